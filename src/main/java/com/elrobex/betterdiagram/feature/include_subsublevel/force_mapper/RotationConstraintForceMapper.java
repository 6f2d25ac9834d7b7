/*
 * Carries forces across a rotary constraint. Each point force queued on the attached side is
 * measured against the rotation axis, and only its part along the turning direction is added to
 * the origin side. The instance mergeForces reads the lazily built configuration and passes its
 * positions and normals to the static mergeForces. That method walks every force group of toAttach
 * and writes into origin through addProjectedForce. The configuration is re-expressed in each
 * group's first sub-level frame once, on first use, and reused after that.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper;

import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.ConstaintKind;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.LocalConstraint;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.feature.include_subsublevel.struct.Forces;
import com.elrobex.betterdiagram.util.CenterMassCalculator;
import com.elrobex.betterdiagram.util.VecUtil;

import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.SubLevel;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.List;

import net.neoforged.neoforge.common.util.Lazy;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public class RotationConstraintForceMapper extends LocalConstraint<RotaryConstraintConfiguration> {
    public RotationConstraintForceMapper(
            RotaryConstraintConfiguration configuration,
            SubLevel originSubLevel,
            SubLevel toAttachSubLevel,
            SubLevelGroup group,
            SubLevelGroup group2
    ) {
        super(configuration, ConstaintKind.Rotary, originSubLevel, toAttachSubLevel, group, group2);
    }

    @Override
    public void mergeForces(Forces origin, Forces toAttach, SubLevelDependenciesData subLevelDependenciesData) {
        // Built on the first call and cached by Lazy, so later pose changes of the sub-levels do
        // not update the positions and normals used here.
        RotaryConstraintConfiguration configuration = projectedConfiguration.get();
        mergeForces(this, origin, toAttach, configuration.pos1(), configuration.pos2(), configuration.normal1(), configuration.normal2());
    }

    public static void mergeForces(AbstractForceMapper mapper, Forces origin, Forces toAttach, Vector3dc originConnectPos, Vector3dc pos2, Vector3dc normal1, Vector3dc normal2) {
        Vector3d r = new Vector3d();
        Vector3d projectedNormal = new Vector3d();
        // The rotation axis is taken from normal2, the normal on the attached side.
        Vector3dc rotation_axis = new Vector3d(normal2);
        Vector3d f = new Vector3d();
        // Poses of the first sub-level in each group; addProjectedForce receives the attached pose
        // as from and the origin pose as to.
        Pose3dc a1 = mapper.originGroup().first().logicalPose();
        Pose3dc bf = mapper.toAttachGroup().first().logicalPose();

        for (ObjectIterator<Object2ObjectMap.Entry<ForceGroup, List<QueuedForceGroup.PointForce>>> iterator = toAttach.object2ObjectEntrySet().iterator(); iterator.hasNext(); ) {
            Object2ObjectMap.Entry<ForceGroup, List<QueuedForceGroup.PointForce>> entry = iterator.next();
            ForceGroup forceGroup = entry.getKey();

            for (QueuedForceGroup.PointForce pointForce : entry.getValue()) {
                // r is the lever arm from the attached pivot pos2 to the point where the force
                // acts.
                r.set(pointForce.point()).sub(pos2);
                // \omega * r
                projectedNormal.set(rotation_axis).cross(r).normalize();
                // The signed size of the force along the tangent direction. A force applied on the
                // axis itself has no tangent (NaN after normalizing) and turns nothing.
                double projectionLength = pointForce.force().dot(projectedNormal);
                // A force that is parallel to the lever arm or to the axis has a dot product that
                // CenterMassCalculator.equals treats as zero, and nothing is added to origin.
                if (Double.isNaN(projectionLength) || CenterMassCalculator.equals(projectionLength, 0)) {
                    f.set(pointForce.force());
                } else {
                    pointForce.force().fma(-projectionLength, pointForce.force(), f);
                    // Example: axis (0,0,1) and r (1,0,0) give the tangent (0,1,0); a force
                    // (2,3,0) has projectionLength 3, so (0,3,0) is added to origin at the same
                    // point.
                    origin.addProjectedForce(forceGroup, bf, a1, new QueuedForceGroup.PointForce(
                            pointForce.point(),
                            projectedNormal.mul(projectionLength, new Vector3d())
                    ));
                }
            }

        }
    }

    /**
     * When the first sub-level of each group is the constraint's own sub-level, the configuration
     * is returned unchanged; otherwise it is rebuilt in those first sub-levels' frames.
     */
    Lazy<RotaryConstraintConfiguration> projectedConfiguration = Lazy.of(() -> {
        SubLevel s_a = originSubLevel();
        SubLevel s_b = toAttachSubLevel();

        SubLevel a = originGroup().all().getFirst();
        SubLevel b = toAttachGroup().all().getFirst();

        RotaryConstraintConfiguration c = configuration;
        if (a == s_a && b == s_b) return c;
        // Each anchor and its normal are converted together, as a point-force pair, from the
        // sub-level's pose to the pose of its group's first sub-level.
        QueuedForceGroup.PointForce aPos = VecUtil.projectForce(s_a.logicalPose(), a.logicalPose(), new QueuedForceGroup.PointForce(c.pos1(), c.normal1()));
        QueuedForceGroup.PointForce bPos = VecUtil.projectForce(s_b.logicalPose(), b.logicalPose(), new QueuedForceGroup.PointForce(c.pos2(), c.normal2()));
        return new RotaryConstraintConfiguration(aPos.point(), bPos.point(),aPos.force(), bPos.force());
    });
}
