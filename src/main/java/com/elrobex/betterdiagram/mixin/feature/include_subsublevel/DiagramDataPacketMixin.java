/*
 * Sends diagram data packets that describe a connected sub-level to that sub-level's slot in the
 * screen's dependency data, instead of to the screen itself. The packet's single gravity point is
 * taken as the centre of mass of the body it describes and is matched against the computed centre
 * of mass of each known sub-level. Packets without exactly one gravity force, and screens without
 * dependency data, go to the host's updateData unchanged.
 */
package com.elrobex.betterdiagram.mixin.feature.include_subsublevel;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.elrobex.betterdiagram.feature.include_subsublevel.IDiagramScreenWithDependencies;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.struct.SubLevelWithDistance;
import com.elrobex.betterdiagram.util.CenterMassCalculator;

import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(DiagramDataPacket.class)
public abstract class DiagramDataPacketMixin {


    @WrapOperation(
            method = "handle(Ldev/simulated_team/simulated/network/packets/contraption_diagram/DiagramDataPacket;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/simulated_team/simulated/content/entities/diagram/screen/DiagramScreen;updateData(Ldev/simulated_team/simulated/network/packets/contraption_diagram/DiagramDataPacket;)V"
            )
    )
    private static void handle(DiagramScreen instance, DiagramDataPacket data, Operation<Void> original) {
        // The lookup yields null when the packet holds no gravity group, which sends the packet
        // straight to the host.
        List<QueuedForceGroup.PointForce> gravity = data.forces().get(ForceGroups.GRAVITY.get());

        if (gravity != null && gravity.size() == 1) {
            QueuedForceGroup.PointForce force = gravity.getFirst();
            Vector3dc packetCOM = force.point();
            if (instance instanceof IDiagramScreenWithDependencies dependencies) {
                SubLevelDependenciesData dependenciesData = dependencies.bcd$subLevelDependencies();
                if (dependenciesData == null) {
                    original.call(instance, data);
                    return;
                }

                // Pairs every sub-level with the distance from its centre of mass to the packet's
                // gravity point, keeps those closer than 0.0625 and picks the nearest. Distances
                // 0.01 and 0.05 give the 0.01 one, while a lone 0.07 gives nothing.
                Optional<SubLevelWithDistance> found = dependenciesData.allSublevels().map(x -> new SubLevelWithDistance(x, CenterMassCalculator.centerOfMass(x).distance(packetCOM))).filter(x -> x.distance() < 0.0625).min(Comparator.comparingDouble(SubLevelWithDistance::distance));
                // With no match within that distance the packet is dropped: neither the dependency
                // data nor the host's updateData sees it.
                if (found.isEmpty()) {
                    return;
                }

                //TODO check if those vectors in same coordinate system
                SubLevel subLevel = found.get().subLevel();
                dependenciesData.updateData(subLevel, data);
                return;
            }

        }
        original.call(instance, data);
    }
}
