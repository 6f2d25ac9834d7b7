package com.elrobex.betterdiagram.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrobex.betterdiagram.GameSession;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class BalloonCalculatorTest {
    /**
     * Mass 10 at world y 79.5 to 80.5, a balloon whose gas (3x3x3) is centred 2 blocks above the
     * centre of mass, the player at 100, stone under the ship at 60 with water at 62.
     */
    private static final List<String> SHIP = List.of("join", "gas helium 4", "gas hot_air 2", "tp 0 100 0",
            "place minecraft:stone 0 60 0", "place minecraft:water 0 62 0", "sublevel ship 0 80 0",
            "place minecraft:stone 0 0 0 in ship", "place minecraft:iron_block 1 0 0 in ship", "balloon ship 0 1 0 2 3 2",
            "diagram ship 0 1 0", "use", "tick 30");
    private static final String OPEN = "click 370 184", NEXT_MODE = "scroll 480 98 1", GRAPH = "mouse 300 150";
    private static final Pattern SELECTED = Pattern.compile("tooltip: Height: (-?\\d+)\\.00 \\| Scroll to modify");

    private static String play(String... then) {
        List<String> lines = new ArrayList<>(SHIP);
        lines.addAll(List.of(then));
        return GameSession.play(lines.toArray(String[]::new));
    }

    /**
     * Opened with no height picked, the line starts at the mode's reference height; at the centre
     * of the balloons the volume is mass / pressure / lift: 10 / 0.9569 / 4 = 2.61 at y 82.
     */
    @Test
    void eachModeStartsTheLineAtItsReferenceHeight() {
        List<String> lines = new ArrayList<>();
        for (int mode = 0; mode < 9; mode++) lines.addAll(List.of(OPEN, "tick 1", GRAPH, NEXT_MODE, "close"));
        lines.addAll(List.of("balloon-move 0 0 5 0 in ship", "tick 12", OPEN, "tick 1", GRAPH));
        String out = play(lines.toArray(String[]::new));
        List<Integer> heights = new ArrayList<>();
        Matcher m = SELECTED.matcher(out);
        while (m.find()) heights.add(Integer.parseInt(m.group(1)));
        // player, diagram, above ground, above ground or liquid, bottom, top, centre of mass,
        // centre, balloons; then the balloons again after the controller moved up 4
        assertEquals(List.of(100, 80, 19, 17, 79, 80, 80, 80, 82, 86), heights, out);
        assertTrue(out.contains("tooltip: Helium: 2.61 m³ at Y 82.00 | Hot Air: 5.23 m³ at Y 82.00"), out);
    }

    @Test
    void thePickedHeightAndModeAreKeptAndShownInTheInfoTooltip() {
        String out = play(OPEN, "tick 1", NEXT_MODE, "click 300 150", GRAPH, "key shift down", "scroll 300 150 1", "key shift up", GRAPH,
                "drag 300 150 300 200", "mouse 300 200", "close", "mouse 370 184", OPEN, "tick 1", GRAPH);
        assertTrue(out.contains("Height: 197.00\n[game] tooltip: Height: 197.00 | Scroll"), out);
        assertTrue(out.contains("tooltip: Height: 207.00 | Scroll"), out);
        assertTrue(out.contains("[game] tooltip: Height: 86.00\n[game] tooltip: Height: 86.00 | Scroll"), out);
        assertTrue(out.contains("| Balloon volume (Diagram position, Y 86): |    Helium: 2.64 m³ |    Hot Air: 5.27 m³ |"), out);
        Matcher m = SELECTED.matcher(out);
        String last = null;
        while (m.find()) last = m.group(1);
        assertEquals("86", last, out);
    }
}
