// Stand-in for Simulated's DiagramConfig, written for this project.
package dev.simulated_team.simulated.content.entities.diagram;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * What a diagram shows: the force groups drawn (by id), whether the centre of mass is marked and
 * whether forces close to each other are drawn as one arrow.
 */
public class DiagramConfig {
    private final List<ResourceLocation> enabledForceGroups;
    private boolean displayCenterOfMass;
    private boolean mergeForces;

    public DiagramConfig(List<ResourceLocation> enabledForceGroups, boolean displayCenterOfMass, boolean mergeForces) {
        this.enabledForceGroups = new ArrayList<>(enabledForceGroups);
        this.displayCenterOfMass = displayCenterOfMass;
        this.mergeForces = mergeForces;
    }

    /**
     * The groups displayed by default, the centre of mass shown and forces merged.
     */
    public static DiagramConfig defaults() {
        List<ResourceLocation> enabled = new ArrayList<>();
        for (ForceGroup group : ForceGroups.REGISTRY.values()) {
            if (group.defaultDisplayed()) enabled.add(ForceGroups.REGISTRY.getKeyOrNull(group));
        }
        return new DiagramConfig(enabled, true, true);
    }

    /**
     * The ids of the drawn groups; changing the list changes the config.
     */
    public List<ResourceLocation> enabledForceGroups() {
        return enabledForceGroups;
    }

    public boolean displayCenterOfMass() {
        return displayCenterOfMass;
    }

    public void setDisplayCenterOfMass(boolean displayCenterOfMass) {
        this.displayCenterOfMass = displayCenterOfMass;
    }

    public boolean mergeForces() {
        return mergeForces;
    }

    public void setMergeForces(boolean mergeForces) {
        this.mergeForces = mergeForces;
    }

    public DiagramConfig copy() {
        return new DiagramConfig(enabledForceGroups, displayCenterOfMass, mergeForces);
    }
}
