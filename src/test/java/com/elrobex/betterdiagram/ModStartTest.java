package com.elrobex.betterdiagram;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void loaderAppliesMixinsConstructsTheModAndTheGameRuns() {
        String out = GameSession.play("join", "tick 5");
        assertTrue(out.contains("[mixin] com.elrobex.betterdiagram.mixin.accessors.AbstractWidgetMixin applied to net.minecraft.client.gui.components.AbstractWidget"), out);
        assertTrue(out.contains("[loader] constructed mod better_contraption_diagram (com.elrobex.betterdiagram.BetterContraptionDiagram)"), out);
        assertTrue(out.contains("[loader] constructed mod better_contraption_diagram (com.elrobex.betterdiagram.BetterContraptionDiagramClient)"), out);
        assertTrue(out.contains("[game] joined the integrated server (with the mods on its side)"), out);
        assertTrue(out.contains("[loader] config better_contraption_diagram-client.toml loaded"), out);
        assertTrue(out.contains("[game] ticked 5"), out);
        assertTrue(out.contains("[game] stopped"), out);
    }
}
