package com.elrobex.betterdiagram.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrobex.betterdiagram.GameSession;
import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.data.BalanceForceFilter;
import com.elrobex.betterdiagram.data.EnabledForces;
import com.elrobex.betterdiagram.index.BForceGroups;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;

import org.junit.jupiter.api.Test;

class ConnectedSubLevelsTest {
    private static final String DIAGRAM = "b7fa31e0-69a7-32f0-abf4-b09a0c8a065f";

    /**
     * A main sub-level docked to a second, a third hanging by a rope and a fourth on a swivel
     * bearing, with a diagram on the main one whose saved data merges connected sub-levels.
     */
    private static Path worldWithMergingOn() throws IOException {
        Path game = Files.createTempDirectory("bcd-game");
        BCDData data = BCDData.DEFAULT()
                .withShouldMergedForcesWithConnectedSublevels(true)
                .withEnabledForces(EnabledForces.empty().addDisplay(BForceGroups.ROPE_FORCE).addDisplay(BForceGroups.ROPE_MASS_FORCE)
                        .addBalance(BalanceForceFilter.ofGroup(BForceGroups.ROPE_FORCE)));
        Path file = game.resolve("saves/world/.bcdiagram/" + DIAGRAM + ".dat");
        Files.createDirectories(file.getParent());
        NbtIo.writeCompressed((CompoundTag) BCDData.NON_NULL_CODEC.encodeStart(NbtOps.INSTANCE, data).getOrThrow(), file);
        return game;
    }

    private static final String[] SCENE = {"join", "sublevel main 0 80 0", "sublevel second 6 80 0", "sublevel third 0 70 0", "sublevel fourth -6 80 0",
            "place minecraft:stone 0 0 0 in main", "place minecraft:iron_block 0 0 0 in second", "place minecraft:stone 0 0 0 in third",
            "place minecraft:stone 0 0 0 in fourth", "dock main 2 0 0 second -2 0 0", "rope main 0 -1 0 third 0 1 0 2.5",
            "bearing main -2 0 0 fourth 2 0 0", "diagram main 0 1 0", "use", "tick 40"};

    @Test
    void mergedDiagramFollowsEveryJointAndSyncsRopes() throws IOException {
        String[] lines = java.util.Arrays.copyOf(SCENE, SCENE.length + 6);
        System.arraycopy(new String[]{"mouse 366 186", "mouse 389 186", "mouse 395 205", "extension 0 11", "tick 20", "mouse 366 187"}, 0, lines, SCENE.length, 6);
        String out = GameSession.play(worldWithMergingOn(), lines);
        // Each connected sub-level is asked for: the host's own request and one per sub-level.
        String firstInterval = out.substring(out.indexOf("> tick 40"), out.indexOf("simulated:diagram_data"));
        assertEquals(5, firstInterval.split("simulated:request_diagram_data", -1).length - 1, out);
        assertTrue(out.contains("[net] client -> server better_contraption_diagram:rope_data_request"), out);
        assertTrue(out.contains("[net] server -> client better_contraption_diagram:rope_data"), out);
        // The hanging sub-level pulls on the rope with its weight; the balance point follows it.
        assertTrue(out.contains("Rope | 29.43 N"), out);
        assertTrue(out.contains("[game] tooltip: Balance centre: 5.07 1.31 0.50"), out);
        // The fixed group (docked) is merged into one gravity force.
        assertTrue(out.contains("[game] tooltip: Gravity | 176.58 N"), out);
        // A rope longer than the gap on the server reaches the client strand, which then hangs: no pull.
        assertTrue(out.substring(out.indexOf("> extension")).contains("Rope Mass |"), out);
        assertFalse(out.substring(out.indexOf("> extension")).contains("Rope |"), out);
    }
}
