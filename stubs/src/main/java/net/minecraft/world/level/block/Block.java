// Stand-in for Minecraft's Block, written for this project.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A kind of block. Besides its state properties it carries the plain physical values the
 * stand-in game uses: a mass (read by Sable's mass tracking) and the redstone signal it gives off.
 */
public class Block {
    private final double mass;
    private final int signal;
    private final boolean liquid;
    private final BlockState defaultState;

    /**
     * Each state property starts at its first possible value.
     */
    public Block(Properties properties, Property<?>... stateProperties) {
        this.mass = properties.mass;
        this.signal = properties.signal;
        this.liquid = properties.liquid;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : stateProperties) {
            values.put(property, property.getPossibleValues().getFirst());
        }
        this.defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /**
     * A liquid is passed through by rays that do not hit liquids.
     */
    public boolean isLiquid() {
        return liquid;
    }

    public double getMass() {
        return mass;
    }

    /**
     * The redstone signal this block gives to each neighbour.
     */
    public int getSignal(BlockState state) {
        return signal;
    }

    public Component getName() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return Component.translatable(id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath());
    }

    /**
     * How a block is made.
     */
    public static class Properties {
        private double mass = 1.0;
        private int signal;
        private boolean liquid;

        public static Properties of() {
            return new Properties();
        }

        public Properties mass(double mass) {
            this.mass = mass;
            return this;
        }

        public Properties liquid() {
            this.liquid = true;
            return this;
        }

        public Properties signal(int signal) {
            this.signal = signal;
            return this;
        }
    }
}
