// Stand-in for Sable's ServerSubLevelContainer, written for this project.
package dev.ryanhcode.sable.api.sublevel;

import java.util.UUID;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3dc;

/**
 * The sub-levels of a server level.
 */
public class ServerSubLevelContainer extends SubLevelContainer {
    ServerSubLevelContainer(ServerLevel level) {
        super(level);
    }

    public static @Nullable ServerSubLevelContainer getContainer(@Nullable ServerLevel level) {
        return level == null ? null : (ServerSubLevelContainer) SubLevelContainer.getContainer(level);
    }

    @Override
    public ServerLevel getLevel() {
        return (ServerLevel) super.getLevel();
    }

    @Override
    public @Nullable ServerSubLevel getSubLevel(UUID id) {
        return (ServerSubLevel) super.getSubLevel(id);
    }

    /**
     * Makes an empty sub-level in the next free plot. The centre of its plot
     * ({@code getPlot().getCenterBlock()}) is placed at the given world position.
     */
    public ServerSubLevel create(UUID id, @Nullable String name, Vector3dc position) {
        ServerSubLevel subLevel = new ServerSubLevel(this, id, name, nextFreePlotX(), FIRST_PLOT_INDEX);
        subLevel.logicalPose().position().set(position);
        subLevel.lastPose().set(subLevel.logicalPose());
        return add(subLevel);
    }
}
