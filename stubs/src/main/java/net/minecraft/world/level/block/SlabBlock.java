// Stand-in for Minecraft's SlabBlock, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.AABB;

/**
 * Half a block, in the lower or upper half of its space, or two halves making a whole block. It
 * can hold water in the half it leaves free.
 */
public class SlabBlock extends Block {
    public static final EnumProperty<Type> TYPE = EnumProperty.create("type", Type.class);

    public SlabBlock(Properties properties) {
        super(properties, TYPE, BlockStateProperties.WATERLOGGED);
    }

    @Override
    public AABB getShape(BlockState state) {
        return switch (state.getValue(TYPE)) {
            case BOTTOM -> new AABB(0, 0, 0, 1, 0.5, 1);
            case TOP -> new AABB(0, 0.5, 0, 1, 1, 1);
            case DOUBLE -> new AABB(0, 0, 0, 1, 1, 1);
        };
    }

    public enum Type implements StringRepresentable {
        BOTTOM("bottom"),
        TOP("top"),
        DOUBLE("double");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
