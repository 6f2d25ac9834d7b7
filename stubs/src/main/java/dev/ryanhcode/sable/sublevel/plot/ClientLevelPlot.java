// Stand-in for Sable's ClientLevelPlot, written for this project.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

/**
 * A client plot: it only stores blocks.
 */
public class ClientLevelPlot extends LevelPlot {
    public ClientLevelPlot(SubLevelContainer container, int x, int z, int logSize, ClientSubLevel subLevel) {
        super(container, x, z, logSize, subLevel);
    }
}
