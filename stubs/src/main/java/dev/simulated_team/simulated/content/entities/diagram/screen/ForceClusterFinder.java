// Stand-in for Simulated's ForceClusterFinder, written for this project.
package dev.simulated_team.simulated.content.entities.diagram.screen;

import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Groups point forces into the arrows a diagram draws.
 */
public class ForceClusterFinder {
    /**
     * Forces whose points lie within this distance (in blocks) of a cluster's point join it.
     */
    private static final double MERGE_DISTANCE = 1.5;

    /**
     * One arrow: the summed force of count point forces, drawn at point.
     */
    public record Cluster(Vector3dc point, Vector3dc force, int count) {
    }

    /**
     * One cluster per point force.
     */
    public static List<Cluster> passThrough(List<QueuedForceGroup.PointForce> forces) {
        List<Cluster> clusters = new ArrayList<>(forces.size());
        for (QueuedForceGroup.PointForce force : forces) {
            clusters.add(new Cluster(new Vector3d(force.point()), new Vector3d(force.force()), 1));
        }
        return clusters;
    }

    /**
     * Joins each force to the first cluster whose point is within MERGE_DISTANCE of its own, else
     * starts a new cluster. A cluster's force is the sum of its forces, and its point their
     * average weighted by force magnitude (the plain average while all are zero).
     */
    public static List<Cluster> getMergedClusters(List<QueuedForceGroup.PointForce> forces) {
        List<Builder> builders = new ArrayList<>();
        for (QueuedForceGroup.PointForce force : forces) {
            Builder target = null;
            for (Builder builder : builders) {
                if (builder.point().distance(force.point()) <= MERGE_DISTANCE) {
                    target = builder;
                    break;
                }
            }
            if (target == null) {
                target = new Builder();
                builders.add(target);
            }
            target.add(force);
        }
        List<Cluster> clusters = new ArrayList<>(builders.size());
        for (Builder builder : builders) {
            clusters.add(new Cluster(builder.point(), builder.force, builder.count));
        }
        return clusters;
    }

    private static final class Builder {
        private final Vector3d weightedPoints = new Vector3d();
        private final Vector3d plainPoints = new Vector3d();
        private final Vector3d force = new Vector3d();
        private double weight;
        private int count;

        void add(QueuedForceGroup.PointForce pointForce) {
            double magnitude = pointForce.force().length();
            weightedPoints.fma(magnitude, pointForce.point());
            plainPoints.add(pointForce.point());
            force.add(pointForce.force());
            weight += magnitude;
            count++;
        }

        Vector3d point() {
            return weight > 0 ? new Vector3d(weightedPoints).div(weight) : new Vector3d(plainPoints).div(count);
        }
    }
}
