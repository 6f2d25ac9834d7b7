// Stand-in for Sable's ClientSubLevel, written for this project.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;

import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.plot.ClientLevelPlot;

import net.minecraft.client.multiplayer.ClientLevel;

import org.jetbrains.annotations.Nullable;

/**
 * The client's copy of a sub-level. It keeps no mass of its own; its pose is copied from the
 * server's.
 */
public class ClientSubLevel extends SubLevel {
    private final ClientLevel level;
    private final ClientLevelPlot plot;

    public ClientSubLevel(ClientSubLevelContainer container, UUID uniqueId, @Nullable String name, int plotX, int plotZ) {
        super(uniqueId, name);
        this.level = container.getLevel();
        this.plot = new ClientLevelPlot(container, plotX, plotZ, SubLevelContainer.PLOT_LOG_SIZE, this);
        centreOnPlot();
    }

    @Override
    public ClientLevel getLevel() {
        return level;
    }

    @Override
    public ClientLevelPlot getPlot() {
        return plot;
    }
}
