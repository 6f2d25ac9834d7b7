// Stand-in for Simulated's DiagramScreen, written for this project.
package dev.simulated_team.simulated.content.entities.diagram.screen;

import dev.ryanhcode.sable.sublevel.ClientSubLevel;

/**
 * The screen that draws a sub-level's diagram: its forces and centre of mass.
 */
public class DiagramScreen {
    /**
     * Ticks between two requests for the server's diagram data.
     */
    public static final int UPDATE_REQUEST_INTERVAL = 10;
    public final ClientSubLevel subLevel;

    public DiagramScreen(ClientSubLevel subLevel) {
        this.subLevel = subLevel;
    }
}
