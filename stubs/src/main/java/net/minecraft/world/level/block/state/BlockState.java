// Stand-in for Minecraft's BlockState, written for this project.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A block together with a value for each of its state properties. States are values: two states
 * of the same block with the same property values are equal.
 */
public final class BlockState {
    /**
     * Saved as the block's id and its property values by name, e.g.
     * {Name: "simulated:swivel_bearing_link_block", Properties: {facing: "up"}}.
     */
    public static final Codec<BlockState> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("Name").forGetter(s -> String.valueOf(BuiltInRegistries.BLOCK.getKey(s.block))),
            Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(BlockState::propertyNames)
    ).apply(i, BlockState::fromNames));

    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block block) {
        return this.block == block;
    }

    /**
     * Only plain air counts as air here, unlike Minecraft, where cave air and void air do too.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    /**
     * Throws IllegalArgumentException when the block has no such property.
     */
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        @SuppressWarnings("unchecked") T t = (T) value;
        return t;
    }

    /**
     * Each call builds a new state, unlike Minecraft, which hands back a shared state from a table
     * made once per block.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    private Map<String, String> propertyNames() {
        Map<String, String> names = new LinkedHashMap<>();
        values.forEach((property, value) -> names.put(property.getName(), nameOf(property, value)));
        return names;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    private static BlockState fromNames(String name, Map<String, String> properties) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(name));
        if (block == null) throw new IllegalArgumentException("Unknown block " + name);
        BlockState state = block.defaultBlockState();
        for (Property<?> property : state.values.keySet()) {
            String valueName = properties.get(property.getName());
            if (valueName != null) state = state.withNamedValue(property, valueName);
        }
        return state;
    }

    private <T extends Comparable<T>> BlockState withNamedValue(Property<T> property, String valueName) {
        return property.getValue(valueName).map(v -> setValue(property, v)).orElse(this);
    }

    @Override
    public boolean equals(Object o) {
        // States compare by block and values here, unlike Minecraft, where every state is one
        // shared instance and == is enough.
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(block) + values.hashCode();
    }

    @Override
    public String toString() {
        String id = "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}";
        if (values.isEmpty()) return id;
        return id + propertyNames().entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]"));
    }
}
