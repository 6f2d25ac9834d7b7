/*
 * Launches the game, joins and ticks, then checks the log for each mixin listed in the mod's mixin
 * config, both mod entry classes, the client config, and the join, tick and stop messages.
 */
package com.elrobex.betterdiagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void loaderAppliesEveryMixinConstructsTheModAndTheGameRuns() throws IOException {
        // GameSession appends a quit line after these, which is what lets the game print its stop
        // message.
        String out = GameSession.play("join", "tick 5");
        String config;
        // Reads the mixin config from the test classpath, so the expected list of mixins follows
        // the config file.
        try (InputStream in = ModStartTest.class.getClassLoader().getResourceAsStream("better_contraption_diagram.mixins.json")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches quoted names that begin with one of four package prefixes; a name such as
        // "feature.X" expects the log line for com.elrobex.betterdiagram.mixin.feature.X.
        Matcher mixin = Pattern.compile("\"((?:accessors|debug|feature|leveldata)\\.[A-Za-z_.0-9]+)\"").matcher(config);
        int mixins = 0;
        while (mixin.find()) {
            mixins++;
            assertTrue(out.contains("[mixin] com.elrobex.betterdiagram.mixin." + mixin.group(1) + " applied to "), mixin.group(1));
        }
        // Pins the count, so that adding or removing a config entry, or a name the pattern no
        // longer matches, fails the test instead of being passed over.
        assertEquals(43, mixins);
        assertTrue(out.contains("[loader] constructed mod better_contraption_diagram (com.elrobex.betterdiagram.BetterContraptionDiagram)"), out);
        assertTrue(out.contains("[loader] constructed mod better_contraption_diagram (com.elrobex.betterdiagram.BetterContraptionDiagramClient)"), out);
        assertTrue(out.contains("[loader] config better_contraption_diagram-client.toml loaded"), out);
        assertTrue(out.contains("[game] joined the integrated server (with the mods on its side)"), out);
        assertTrue(out.contains("[game] ticked 5"), out);
        assertTrue(out.contains("[game] stopped"), out);
    }
}
