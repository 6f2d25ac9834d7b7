// Stand-in for Minecraft's Property, written for this project.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/**
 * A named property of a block state, with its possible values.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract List<T> getPossibleValues();

    /**
     * The value as written in a state's text and saved form.
     */
    public abstract String getName(T value);

    public Optional<T> getValue(String name) {
        return getPossibleValues().stream().filter(v -> getName(v).equals(name)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
