/*
 * Drives the mod's /bcd client commands in a launched game and checks the printed chat, tooltip,
 * suggestion and screen lines. Each test starts its own process in a fresh game folder, so no
 * state carries over from one test to another.
 */
package com.elrobex.betterdiagram.command;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrobex.betterdiagram.GameSession;

import org.junit.jupiter.api.Test;

class ClientCommandsTest {
    @Test
    void comScreenGroupsStatesByCentreOfMass() {
        // The wait and the ticks run before the hover, so the screen has been open for a while
        // when the tooltip at 172,52 is read.
        String out = GameSession.play("join", "/bcd com", "wait 1000", "tick 10", "mouse 172 52");
        assertTrue(out.contains("[game] tooltip: Stone Slab |    Block{minecraft:stone_slab}[type=bottom,waterlogged=false]"), out);
    }

    @Test
    void pressureScreenShowsHeightAndPressureOnHover() {
        String out = GameSession.play("join", "/bcd pressure", "mouse 300 150");
        // Only the format is checked, because height and pressure depend on where the mouse lands;
        // any digits and dots pass.
        assertTrue(out.matches("(?s).*\\[game] tooltip: Height: [0-9.]+ \\| Air pressure: [0-9.]+%.*"), out);
    }

    @Test
    void massSuggestsExistingMassesAndShowsMatchingBlocksOnly() {
        // A mass of 0.3, which is not in the suggested list, leaves no screen open; mass 2 opens a
        // screen whose hover shows stone.
        String out = GameSession.play("join", "suggest /bcd mass |", "/bcd mass 0.3", "screen", "/bcd mass 2", "mouse 176 40");
        assertTrue(out.contains("[suggest] 0.5, 1.0, 1.5, 2.0, 3.0, 8.0"), out);
        assertTrue(out.contains("[game] no screen is open"), out);
        assertTrue(out.contains("[game] tooltip: Stone"), out);
    }

    @Test
    void subLevelInfoListsSelectedSubLevelsOrFails() {
        // The first query runs before any sub-level exists and must fail. The later ones see both
        // sub-levels, then the nearest one, then an unknown selector.
        String out = GameSession.play("join", "/bcd sublevel_info all", "sublevel ship 10 80 0", "sublevel boat 30 80 0",
                "/bcd sublevel_info all", "/bcd sublevel_info nearest", "/bcd sublevel_info foo");
        assertTrue(out.contains("[chat] (error) No sub-levels were found"), out);
        assertTrue(out.contains("[chat] Found 2 sub-level(s)"), out);
        assertTrue(out.contains("- ship [click: copy_to_clipboard 2a3f1166-b041-3280-99e4-e8718d628665]"), out);
        assertTrue(out.contains("[chat] At 10.0, 80.0, 0.0"), out);
        assertTrue(out.contains("[chat] (error) Unknown sub-level selector 'foo'"), out);
    }

    @Test
    void raycastReportsTheHitBlockByNameOrCoordinatesAndMisses() {
        String out = GameSession.play("join", "tp 0.5 70 0.5", "place minecraft:stone 0 65 0",
                "/bcd raycast down 10", "/bcd raycast 0 -1 0 10", "/bcd raycast up 10");
        assertTrue(out.contains("[chat] Hit block: Stone"), out);
        assertTrue(out.contains("[chat] Block position: 0, 65, 0"), out);
        assertTrue(out.contains("[chat] Side: up"), out);
        // The named direction and the vector 0 -1 0 must both hit the top of the stone, at y 66
        // below the player at 70. So the line appears at least twice, and its first and last index
        // differ.
        assertTrue(out.indexOf("[chat] Hit position: 0.50 66.00 0.50") != out.lastIndexOf("[chat] Hit position: 0.50 66.00 0.50"), out);
        // The upward ray of 10 blocks from y 70 finds nothing.
        assertTrue(out.contains("[chat] The ray hit nothing"), out);
    }

    @Test
    void debugPlotTeleportsToTheGridAndFillsIt() {
        // The teleport to cell 2 -1 puts the downward ray over block x 2000, z -1000, where the
        // stone_bedrock fill leaves bedrock at y 0.
        String out = GameSession.play("join", "/bcd debug plot tp 2 -1", "/bcd debug plot generate stone_bedrock 2 3",
                "/bcd raycast down 5", "/bcd debug plot generate big_ponder 4 0 1");
        assertTrue(out.contains("[chat] Hit block: Bedrock"), out);
        assertTrue(out.contains("[chat] Block position: 2000, 0, -1000"), out);
        // Any error line from the commands fails the test, including one from the second generate.
        assertFalse(out.contains("(error)"), out);
    }
}
