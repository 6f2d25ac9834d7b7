/*
 * Toggle button in the diagram screen that shows or hides one BCDForceGroup using client-side data
 * attached to the screen's diagram. isEnabled reads the current data and falls back to the group's
 * default display setting when no data is available. toggleActive builds replacement data with the
 * group added to or removed from the display set, stores it with bcd$updateData and marks the
 * screen's config dirty. A click toggles directly.
 */
package com.elrobex.betterdiagram.feature.clientside_forces;

import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.extend.BAccessors;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.index.BForceGroups;
import com.elrobex.betterdiagram.struct.BCDForceGroup;

import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramForceGroupToggle;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import net.minecraft.resources.ResourceLocation;

public class DiagramBCDForceGroupToggle extends DiagramForceGroupToggle {
    private final WithClientData clientData;
    private final ResourceLocation groupId;
    private final BCDForceGroup forceGroup;
    private final DiagramScreen diagramScreen;

    public DiagramBCDForceGroupToggle(final DiagramScreen diagramScreen, final BCDForceGroup forceGroup, final int x, final int y) {
        super(diagramScreen, forceGroup.group(), x, y);
        this.diagramScreen = diagramScreen;
        this.groupId = BForceGroups.getPath(forceGroup);
        this.forceGroup = forceGroup;
        // The diagram returned by the accessor is cast to WithClientData; if it doesn't implement
        // that interface, the cast throws ClassCastException here.
        this.clientData = (WithClientData) BAccessors.accessors(diagramScreen).bcd$diagram();
    }

    @Override
    public boolean isEnabled() {
        BCDData data = clientData.bcdDataOrTryDefault();
        if (data == null) return forceGroup.group.defaultDisplayed();
        return data.enabledForces.display.contains(forceGroup);
    }

    @Override
    public void toggleActive() {
        BCDData data = clientData.bcdDataOrTryDefault();
        // Without data there is nothing to update, so the click has no effect.
        if (data == null) return;

        BCDData newData;

        if (isEnabled()) {
            newData = data.withEnabledForces(data.enabledForces.removeDisplay(forceGroup));
        } else {
            newData = data.withEnabledForces(data.enabledForces.addDisplay(forceGroup));
        }

        // When the with-methods return the same instance, nothing is stored and the screen isn't
        // marked dirty.
        if (data == newData) return;

        clientData.bcd$updateData(newData);
        diagramScreen.setConfigDirty();
    }

    @Override
    public void onClick(final double mouseX, final double mouseY) {
        this.toggleActive();
    }
}
