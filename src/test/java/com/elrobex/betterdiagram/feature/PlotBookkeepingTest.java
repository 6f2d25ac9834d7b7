/*
 * Reads the per-sub-level bookkeeping fields that the plot command prints, and checks how they
 * change as blocks, burners and contraptions are added and removed.
 */
package com.elrobex.betterdiagram.feature;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrobex.betterdiagram.GameSession;

import org.junit.jupiter.api.Test;

class PlotBookkeepingTest {
    @Test
    void clientPlotTracksMassAndSailsWhenTheServerLacksTheMod() {
        // With a server that lacks the mod, the client tracks mass itself; the first plot sees
        // three blocks, and the second also sees an iron block and a sail.
        String out = GameSession.play("join vanilla", "sublevel s 0 80 0",
                "place simulated:rope_strand_holder 0 0 0 in s", "place minecraft:stone 1 0 0 in s", "place simulated:swivel_bearing 2 0 0 in s", "plot s",
                "place minecraft:iron_block 1 0 0 in s", "place simulated:sail 0 1 0 in s", "plot s");
        // The mass rises from 6.0000 to 12.5000 between the two plot lines, because of the iron
        // block and the sail placed in between.
        assertTrue(out.contains("bcd$massTracker = mass tracker: mass 6.0000"), out);
        assertTrue(out.contains("bcd$massTracker = mass tracker: mass 12.5000"), out);
        // Exactly one lift provider is listed, the downward-facing sail, with its plot position
        // and its direction.
        assertTrue(out.contains("bcd$liftProviders = 1 entries [LiftProviderContext[pos=[262272, 1, 262272], state=Block{simulated:sail}[facing=down], dir=(0.0, -1.0, 0.0)]]"), out);
    }

    @Test
    void clientPlotKeepsNoTrackerWhenTheServerSharesIt() {
        String out = GameSession.play("join", "sublevel s 0 80 0", "place minecraft:stone 0 0 0 in s", "plot s");
        // When the server has the mod, tracking is off and no tracker line is printed.
        assertTrue(out.contains("bcd$shouldTrackMass = false"), out);
        assertTrue(!out.contains("mass tracker: mass"), out);
    }

    @Test
    void liftingGasProvidersAreListedByPosition() {
        String out = GameSession.play("join", "sublevel s 0 80 0", "place aeronautics:hot_air_burner 0 0 0 in s", "plot s", "break 0 0 0 in s", "plot s");
        assertTrue(out.contains("bcd$blockEntityLiftingGasProviders = 1 entries"), out);
        // Searching only after the break command ensures the 0-entries line comes from the second
        // plot.
        assertTrue(out.substring(out.indexOf("> break")).contains("bcd$blockEntityLiftingGasProviders = 0 entries"), out);
    }

    @Test
    void contraptionsAreListedInTheirPlotUntilRemoved() {
        String out = GameSession.play("join", "sublevel s 0 80 0", "contraption s 0 2 0", "tick 1", "plot s", "discard 3", "tick 1", "plot s");
        assertTrue(out.contains("bcd$contraptions = 1 elements [entity.create.contraption 3]"), out);
        // The empty list must appear after the one-element list, so that it reflects the state
        // after the discard.
        assertTrue(out.lastIndexOf("bcd$contraptions = 0 elements []") > out.indexOf("bcd$contraptions = 1 elements"), out);
    }
}
