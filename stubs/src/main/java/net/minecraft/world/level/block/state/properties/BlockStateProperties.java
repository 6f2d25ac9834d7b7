// Stand-in for Minecraft's BlockStateProperties, written for this project.
package net.minecraft.world.level.block.state.properties;

/**
 * State properties shared by several blocks.
 */
public class BlockStateProperties {
    /**
     * Whether a block that does not fill its whole space has water in the rest of it.
     */
    public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");
}
