// Stand-in for Catnip's LerpedFloat, written for this project.
package net.createmod.catnip.animation;

/**
 * A float that remembers its value before the last change, so it can be drawn between the two by
 * the fraction of a tick.
 */
public class LerpedFloat {
    private float previousValue;
    private float value;

    /**
     * A value that moves in straight steps between the values it is given.
     */
    public static LerpedFloat linear() {
        return new LerpedFloat();
    }

    /**
     * Sets the value with no step to draw from.
     */
    public LerpedFloat startWithValue(double value) {
        this.previousValue = (float) value;
        this.value = (float) value;
        return this;
    }

    public void setValue(double value) {
        this.previousValue = this.value;
        this.value = (float) value;
    }

    public float getValue() {
        return value;
    }

    public float getValue(float partialTicks) {
        return previousValue + (value - previousValue) * partialTicks;
    }
}
