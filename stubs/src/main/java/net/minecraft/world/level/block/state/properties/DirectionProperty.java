// Stand-in for Minecraft's DirectionProperty, written for this project.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

/**
 * A property holding one of the six directions.
 */
public class DirectionProperty extends Property<Direction> {
    private static final List<Direction> VALUES = List.of(Direction.values());

    protected DirectionProperty(String name) {
        super(name);
    }

    public static DirectionProperty create(String name) {
        return new DirectionProperty(name);
    }

    @Override
    public List<Direction> getPossibleValues() {
        return VALUES;
    }

    @Override
    public String getName(Direction value) {
        return value.getName();
    }
}
