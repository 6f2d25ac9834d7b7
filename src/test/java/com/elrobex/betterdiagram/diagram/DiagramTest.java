/*
 * Plays scripted sessions that build a one-block ship, place a diagram on it and open it, then
 * checks the force toggle list, where the settings are stored, and the force tooltips. The
 * settings tests run two or three sessions in one game folder, so what one session writes is what
 * the next one reads.
 */
package com.elrobex.betterdiagram.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrobex.betterdiagram.GameSession;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class DiagramTest {
    /**
     * Creates the sub-level, puts stone in it, places and uses the diagram, then ticks 30 times
     * before the caller's lines run.
     */
    private static final String[] OPEN = {"sublevel ship 0 80 0", "place minecraft:stone 0 0 0 in ship", "diagram ship 0 1 0", "use", "tick 30"};
    private static final String ROPE_TOGGLE = "click 190 199";
    /**
     * Plain RGB with no alpha, to match the masked pixel that ropeSquare returns.
     */
    private static final int ROPE_COLOR = 0xE6AB56;

    private static String[] session(String join, String... then) {
        // One slot for the join line, then OPEN, then the caller's lines; two extra lines give 1 +
        // 5 + 2 = 8 slots.
        String[] lines = new String[then.length + OPEN.length + 1];
        lines[0] = join;
        System.arraycopy(OPEN, 0, lines, 1, OPEN.length);
        System.arraycopy(then, 0, lines, OPEN.length + 1, then.length);
        return lines;
    }

    /**
     * The colour of the rope toggle's square in a screenshot of the open diagram.
     */
    private static int ropeSquare(Path png) throws IOException {
        // Masks off the alpha byte so the value can be compared with ROPE_COLOR; the pixel at
        // 174,199 lies left of the toggle's click point at 190,199.
        return ImageIO.read(png.toFile()).getRGB(174, 199) & 0xFFFFFF;
    }

    @Test
    void customForceTogglesJoinTheHostsInAScrollingList() {
        String out = GameSession.play(session("join", "screen", "scroll 200 160 -3", ROPE_TOGGLE));
        // Counts only the text printed between the screen command and the scroll command, so
        // entries printed later are not included.
        String listed = out.substring(out.indexOf("> screen"), out.indexOf("> scroll"));
        // A split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // equals the number of occurrences, here 9.
        assertEquals(9, listed.split("DiagramForceGroupToggleEntry", -1).length - 1, out);
        assertTrue(out.contains("[game] scrolled -3 at 200,160: taken"), out);
    }

    @Test
    void settingsAreKeptInTheWorldFolderWhenTheServerLacksTheMod() throws IOException {
        Path game = Files.createTempDirectory("bcd-game");
        // With "join vanilla" the server lacks the mod, so the toggled setting must be saved to a
        // file in the world folder.
        GameSession.play(game, session("join vanilla", ROPE_TOGGLE, "close"));
        Path saved = game.resolve("saves/world/.bcdiagram/1ee50bce-6e4e-3bf1-b30d-840b242ae1d2.dat");
        assertTrue(Files.exists(saved));
        GameSession.play(game, session("join vanilla", "screenshot " + game.resolve("again.png")));
        assertEquals(ROPE_COLOR, ropeSquare(game.resolve("again.png")));
        // Closing and then dropping the diagram removes its settings file.
        GameSession.play(game, session("join vanilla", "close", "drop"));
        assertFalse(Files.exists(saved));
    }

    @Test
    void settingsGoThroughTheServerWhenItHasTheMod() throws IOException {
        Path game = Files.createTempDirectory("bcd-game");
        String out = GameSession.play(game, session("join", ROPE_TOGGLE, "close"));
        assertTrue(out.contains("[net] client -> server better_contraption_diagram:diagram_save_data"), out);
        out = GameSession.play(game, session("join", "screenshot " + game.resolve("again.png")));
        // The open packet must report at least 10 bytes, which is two or more digits, so a nearly
        // empty payload fails.
        assertTrue(out.matches("(?s).*server -> client better_contraption_diagram:diagram_open_data \\((\\d{2,}) bytes\\).*"), out);
        assertEquals(ROPE_COLOR, ropeSquare(game.resolve("again.png")));
    }

    @Test
    void holdingShiftShowsAForceAsMass() {
        String out = GameSession.play(session("join", "mouse 366 205", "key shift down", "mouse 366 206"));
        // The trailing newline matches the plain tooltip from before shift is held. With shift
        // held, the same force also shows its mass: 19.62 N / 9.81 = 2.00 kg.
        assertTrue(out.contains("[game] tooltip: Gravity | 19.62 N\n"), out);
        assertTrue(out.contains("[game] tooltip: Gravity | 19.62 N (2.00 kg)"), out);
    }
}
