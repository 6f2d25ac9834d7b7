// Stand-in for Catnip's AnimationTickHolder, written for this project.
package net.createmod.catnip.animation;

/**
 * Counts client ticks for animations. The stand-in game never pauses and draws exactly on ticks,
 * so paused ticks are never left out and the fraction of a tick is always 0.
 */
public class AnimationTickHolder {
    private static int ticks;

    /**
     * Called once per client tick.
     */
    public static void tick() {
        ticks++;
    }

    public static int getTicks(boolean includePaused) {
        return ticks;
    }

    public static int getTicks() {
        return ticks;
    }

    public static float getPartialTicksUI() {
        return 0f;
    }

    public static float getPartialTicks() {
        return 0f;
    }
}
