/*
 * Builds a small ship with floating blocks and a sail, opens its diagram, and hovers over the
 * centre of mass to read the info tooltip, once with a server that has the mod and once with one
 * that lacks it. It also checks that holding a key, or clicking that point, opens the balloon
 * calculator.
 */
package com.elrobex.betterdiagram.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrobex.betterdiagram.GameSession;

import org.junit.jupiter.api.Test;

class DiagramInfoTooltipTest {
    /**
     * Mass 7: stone, three pressure-scaled floating blocks in two clusters, and a sail facing down.
     */
    private static final String[] SHIP = {"sublevel ship 0 80 0", "place minecraft:stone 0 0 0 in ship",
            "floating minecraft:white_concrete levitite 0.5 1.0 pressure", "place minecraft:white_concrete 2 0 0 in ship",
            "place minecraft:white_concrete 3 0 0 in ship", "place minecraft:white_concrete -2 0 0 in ship",
            "place simulated:sail 0 1 1 in ship", "diagram ship 0 1 0", "use", "tick 30"};
    /**
     * The screen point of the centre-of-mass marker in the opened diagram; hovering there gives
     * the info tooltip and clicking opens the calculator.
     */
    private static final String HOVER_CENTER_OF_MASS = "mouse 370 184";

    private static String play(String join, String... then) {
        // One slot for the join line, then the ship script, then the caller's lines.
        String[] lines = new String[1 + SHIP.length + then.length];
        lines[0] = join;
        System.arraycopy(SHIP, 0, lines, 1, SHIP.length);
        System.arraycopy(then, 0, lines, 1 + SHIP.length, then.length);
        return GameSession.play(lines);
    }

    /**
     * The server's extra data reaches the open diagram: the inertia rows, and a terminal speed
     * whose vertical drag counts both clusters (3 blocks at pressure 0.959, friction 1) and the
     * sail (pressure 0.958, 0.1 + 2): 68.67 N / (2.877 + 2.011 + 7 kg × 0.1) = 12.29.
     */
    @Test
    void extraDataFromTheServerFillsTheInfoLines() {
        String out = play("join", HOVER_CENTER_OF_MASS);
        assertTrue(out.contains("[net] server -> client better_contraption_diagram:extra_diagram"), out);
        // The inertia values appear only after the server has sent the extra diagram packet.
        assertTrue(out.contains("Gravity: 0.00 -9.81 0.00 | Inertia |    2.10 0.32 0.32 |"), out);
        assertTrue(out.contains("| Terminal speed: 0.00 -12.29 0.00"), out);

        out = play("join vanilla", HOVER_CENTER_OF_MASS);
        assertFalse(out.contains("extra_diagram"), out);
        // Without the mod on the server, no extra packet arrives and the inertia row shows dashes.
        assertTrue(out.contains("| Inertia ---  |"), out);
    }

    @Test
    void holdingThePonderKeyOrClickingOpensTheBalloonCalculator() {
        String out = play("join", HOVER_CENTER_OF_MASS, "key w down", "tick 10", "screen", "tick 3", "screen", "key w up", "close",
                "click 370 184", "screen").replaceAll("\\[net].*\n", "");
        assertTrue(out.contains("Hold W to open the balloon calculator"), out);
        // After ten ticks with the key held, the diagram is still open; after three more ticks the
        // calculator is open.
        assertTrue(out.contains("> tick 10\n[game] ticked 10\n> screen\n[game] screen DiagramScreen"), out);
        assertTrue(out.contains("> tick 3\n[game] ticked 3\n> screen\n[game] screen BalloonVolumeCalculatorScreen"), out);
        // A click on the same point opens the calculator directly, and the screen reports the
        // click as taken.
        assertTrue(out.contains("> click 370 184\n[game] clicked 370,184 (button 0): taken by the screen\n> screen\n[game] screen BalloonVolumeCalculatorScreen"), out);
    }
}
