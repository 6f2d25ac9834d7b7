// Stand-in for Sable's SubLevelContainer, written for this project.
package dev.ryanhcode.sable.api.sublevel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The sub-levels of one level, by id. Each sub-level owns a plot: a square of
 * 2^PLOT_LOG_SIZE by 2^PLOT_LOG_SIZE chunks of the level, far from the origin, where its blocks
 * are kept. Plot (x, z) covers chunks x * 2^PLOT_LOG_SIZE to (x + 1) * 2^PLOT_LOG_SIZE - 1, and the
 * same for z.
 */
public abstract class SubLevelContainer {
    public static final int PLOT_LOG_SIZE = 4;
    /**
     * Plots are handed out along x from this index, all at this z index: block 262144 and up.
     */
    public static final int FIRST_PLOT_INDEX = 1024;
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();

    private final Level level;
    private final Map<UUID, SubLevel> subLevels = new LinkedHashMap<>();

    protected SubLevelContainer(Level level) {
        this.level = level;
    }

    /**
     * The container of a level, made on first use.
     */
    public static SubLevelContainer getContainer(Level level) {
        return CONTAINERS.computeIfAbsent(level, l -> l.isClientSide()
                ? new ClientSubLevelContainer((ClientLevel) l)
                : new ServerSubLevelContainer((ServerLevel) l));
    }

    public Level getLevel() {
        return level;
    }

    public @Nullable SubLevel getSubLevel(UUID id) {
        return subLevels.get(id);
    }

    /**
     * In the order they were added.
     */
    public List<? extends SubLevel> getAllSubLevels() {
        return List.copyOf(subLevels.values());
    }

    /**
     * The plot that holds a chunk of the level, or null for a chunk of the open world.
     */
    public @Nullable LevelPlot getPlot(ChunkPos chunkPos) {
        for (SubLevel subLevel : subLevels.values()) {
            if (subLevel.getPlot().contains(chunkPos)) return subLevel.getPlot();
        }
        return null;
    }

    protected <T extends SubLevel> T add(T subLevel) {
        if (subLevels.containsKey(subLevel.getUniqueId())) throw new IllegalArgumentException("A sub-level with id " + subLevel.getUniqueId() + " exists already");
        subLevels.put(subLevel.getUniqueId(), subLevel);
        return subLevel;
    }

    /**
     * The first plot x index no sub-level uses yet.
     */
    protected int nextFreePlotX() {
        int x = FIRST_PLOT_INDEX;
        for (SubLevel subLevel : subLevels.values()) {
            x = Math.max(x, subLevel.getPlot().getPlotX() + 1);
        }
        return x;
    }
}
