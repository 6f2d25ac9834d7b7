// Stand-in for Simulated's ServerLevelRopeManager, written for this project.
package dev.simulated_team.simulated.content.blocks.rope.strand.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

/**
 * The ropes of a server level, by id.
 */
public class ServerLevelRopeManager {
    private static final Map<ServerLevel, ServerLevelRopeManager> MANAGERS = new WeakHashMap<>();
    private final Map<UUID, ServerRopeStrand> strands = new LinkedHashMap<>();

    /**
     * The level's manager, made on first use; null for no level.
     */
    public static @Nullable ServerLevelRopeManager getOrCreate(@Nullable ServerLevel level) {
        return level == null ? null : MANAGERS.computeIfAbsent(level, l -> new ServerLevelRopeManager());
    }

    public Collection<ServerRopeStrand> getAllStrands() {
        return Collections.unmodifiableCollection(strands.values());
    }

    public @Nullable ServerRopeStrand getStrand(UUID uuid) {
        return strands.get(uuid);
    }

    public void addStrand(ServerRopeStrand strand) {
        strands.put(strand.getUuid(), strand);
    }
}
