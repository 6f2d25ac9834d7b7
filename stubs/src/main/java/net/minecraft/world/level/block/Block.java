// Stand-in for Minecraft's Block, written for this project.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;

/**
 * A kind of block. Besides its state properties it carries the plain physical values the
 * stand-in game uses: a mass (read by Sable's mass tracking) and the redstone signal it gives off.
 */
public class Block {
    private final double mass;
    private final int signal;
    private final boolean liquid;
    private final BlockState defaultState;
    private final StateDefinition stateDefinition;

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
        this.stateDefinition = new StateDefinition(stateProperties);
    }

    public StateDefinition getStateDefinition() {
        return stateDefinition;
    }

    /**
     * The states a block can be in: every combination of its properties' values.
     */
    public class StateDefinition {
        private final List<BlockState> states = new ArrayList<>();

        StateDefinition(Property<?>[] properties) {
            states.add(defaultState);
            for (Property<?> property : properties) {
                List<BlockState> next = new ArrayList<>();
                for (BlockState state : states) {
                    for (Object value : property.getPossibleValues()) next.add(with(state, property, value));
                }
                states.clear();
                states.addAll(next);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static BlockState with(BlockState state, Property property, Object value) {
            return state.setValue(property, (Comparable) value);
        }

        public List<BlockState> getPossibleStates() {
            return states;
        }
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

    /**
     * The part of its block the state fills; a whole block unless a block says otherwise.
     */
    public AABB getShape(BlockState state) {
        return new AABB(0, 0, 0, 1, 1, 1);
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
