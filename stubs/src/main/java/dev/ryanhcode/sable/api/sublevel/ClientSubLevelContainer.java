// Stand-in for Sable's ClientSubLevelContainer, written for this project.
package dev.ryanhcode.sable.api.sublevel;

import java.util.List;
import java.util.UUID;

import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import net.minecraft.client.multiplayer.ClientLevel;

import org.jetbrains.annotations.Nullable;

/**
 * The sub-levels of the client's level: copies of the server's, in the same plots.
 */
public class ClientSubLevelContainer extends SubLevelContainer {
    ClientSubLevelContainer(ClientLevel level) {
        super(level);
    }

    public static ClientSubLevelContainer getContainer(ClientLevel level) {
        return (ClientSubLevelContainer) SubLevelContainer.getContainer(level);
    }

    @Override
    public ClientLevel getLevel() {
        return (ClientLevel) super.getLevel();
    }

    @Override
    public @Nullable ClientSubLevel getSubLevel(UUID id) {
        return (ClientSubLevel) super.getSubLevel(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ClientSubLevel> getAllSubLevels() {
        return (List<ClientSubLevel>) super.getAllSubLevels();
    }

    /**
     * Makes the client's copy of a server sub-level, in the plot with the same indices. Its pose
     * is copied from the server's by whoever keeps the two in step.
     */
    public ClientSubLevel create(UUID id, @Nullable String name, int plotX, int plotZ) {
        return add(new ClientSubLevel(this, id, name, plotX, plotZ));
    }
}
