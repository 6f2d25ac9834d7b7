// Stand-in for Minecraft's TooltipFlag, written for this project.
package net.minecraft.world.item;

/**
 * Whether tooltips show their advanced lines (such as the item's id).
 */
public interface TooltipFlag {
    boolean isAdvanced();

    enum Default implements TooltipFlag {
        NORMAL(false),
        ADVANCED(true);

        private final boolean advanced;

        Default(boolean advanced) {
            this.advanced = advanced;
        }

        @Override
        public boolean isAdvanced() {
            return advanced;
        }
    }
}
