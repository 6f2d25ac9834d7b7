// Stand-in for Simulated's ClientLevelRopeManager, written for this project.
package dev.simulated_team.simulated.content.blocks.rope.strand.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The client's ropes of a level, by id.
 */
public class ClientLevelRopeManager {
    private static final Map<Level, ClientLevelRopeManager> MANAGERS = new WeakHashMap<>();
    private final Map<UUID, ClientRopeStrand> strands = new LinkedHashMap<>();

    public static ClientLevelRopeManager getOrCreate(Level level) {
        return MANAGERS.computeIfAbsent(level, l -> new ClientLevelRopeManager());
    }

    public @Nullable ClientRopeStrand getStrand(UUID uuid) {
        return strands.get(uuid);
    }

    public void addStrand(ClientRopeStrand strand) {
        strands.put(strand.getUuid(), strand);
    }
}
