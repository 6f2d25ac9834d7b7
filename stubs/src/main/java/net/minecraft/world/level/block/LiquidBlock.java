// Stand-in for Minecraft's LiquidBlock, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;

/**
 * The block a fluid is placed in the world as. It has no item of its own.
 */
public class LiquidBlock extends Block {
    public final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties properties) {
        super(properties.liquid());
        this.fluid = fluid;
    }
}
