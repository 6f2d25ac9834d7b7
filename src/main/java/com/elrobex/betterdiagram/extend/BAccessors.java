/*
 * Views a diagram screen through its accessor interface; a screen that lacks the interface at
 * runtime throws ClassCastException.
 */
package com.elrobex.betterdiagram.extend;

import com.elrobex.betterdiagram.extend.accessors.DiagramScreenAccessors;

import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

public interface BAccessors {
    static DiagramScreenAccessors accessors(DiagramScreen screen) {
        return (DiagramScreenAccessors) (Object) screen;
    }
}
