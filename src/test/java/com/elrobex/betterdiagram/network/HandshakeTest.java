/*
 * Runs scripted sessions through GameSession.play and checks the text log it returns for network
 * traffic. Each test passes its commands in order, then searches the log for lines tagged [net]
 * with a direction and a channel name. Every assertion prints the whole log when it fails.
 */
package com.elrobex.betterdiagram.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrobex.betterdiagram.GameSession;

import org.junit.jupiter.api.Test;

class HandshakeTest {
    @Test
    void serverWithTheModGreetsAndBothSidesExchangeFeatures() {
        String out = GameSession.play("join");
        assertTrue(out.contains("[net] server -> client better_contraption_diagram:hello"), out);
        assertTrue(out.contains("[net] server -> client better_contraption_diagram:api_features1"), out);
        assertTrue(out.contains("[net] client -> server better_contraption_diagram:api_features"), out);
    }

    @Test
    void leavingForgetsWhatTheServerShared() {
        // The client tracks plot masses itself only when its server does not share them.
        String out = GameSession.play("join", "leave", "join vanilla", "sublevel s 0 80 0", "plot s");
        // Only the log from the first "client plot" onward is checked. If that text is missing,
        // indexOf gives -1 and substring throws, so the test fails there.
        String clientPlot = out.substring(out.indexOf("client plot"));
        assertTrue(clientPlot.contains("bcd$shouldTrackMass = true"), out);
    }

    @Test
    void serverWithoutTheModGetsAndSendsNothingOptional() {
        String out = GameSession.play("join vanilla", "tick 3");
        assertTrue(out.contains("without the mods on its side"), out);
        assertFalse(out.contains("[net]"), out);
    }
}
