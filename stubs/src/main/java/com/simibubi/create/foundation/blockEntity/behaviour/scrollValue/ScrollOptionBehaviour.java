// Stand-in for Create's ScrollOptionBehaviour, written for this project.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

/**
 * A block entity setting the player picks from a list of options by scrolling.
 */
public class ScrollOptionBehaviour<E extends Enum<E>> {
    private E value;

    public ScrollOptionBehaviour(E initial) {
        this.value = initial;
    }

    public E get() {
        return value;
    }

    public void setValue(E value) {
        this.value = value;
    }
}
