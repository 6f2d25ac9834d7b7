/*
 * Computes what one rope strand passes from the attached sublevel to the origin sublevel: a pull,
 * sent only while the whole rope is evenly spaced, and the weight of rope hanging off the origin
 * end. calculateForces reads the strand through calcRopeStat and projects both attachments with
 * projectedStrandPoints. It then picks the end segment directions by startIsOrigin and runs
 * applyRopeForce and applyRopeMass. mergeForces adds both results to the origin Forces, while
 * GroupOfRopesForceMapper calls calculateForces itself so it can share the pulls.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper;

import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.feature.include_subsublevel.struct.Forces;
import com.elrobex.betterdiagram.feature.rope_data.IRopeData;
import com.elrobex.betterdiagram.index.BForceGroups;
import com.elrobex.betterdiagram.index.SomeConstants;
import com.elrobex.betterdiagram.network.rope.RopeDataRequest;
import com.elrobex.betterdiagram.util.CenterMassCalculator;
import com.elrobex.betterdiagram.util.VecUtil;

import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopePoint;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import lombok.Getter;
import lombok.experimental.Accessors;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

@Getter
@Accessors(fluent = true)
public class RopeForceMapper extends AbstractForceMapper {
    /**
     * Tolerance for the cosine test between consecutive segment directions that sets
     * RopeStat.singleDirected.
     */
    private static final double COS_DELTA = 0.01;
    /**
     * True when the strand's start attachment lies on the origin side; it picks the end that
     * segments are walked from and flips signs where directions run from start to end.
     */
    final boolean startIsOrigin;
    private final ClientRopeStrand clientRopeStrand;

    public RopeForceMapper(SubLevelInfo info, ClientRopeStrand clientRopeStrand, boolean startIsOrigin) {
        super(info);
        this.startIsOrigin = startIsOrigin;
        this.clientRopeStrand = clientRopeStrand;
    }

    @Override
    public AbstractForceMapper tryMergeWith(AbstractForceMapper other) {
        if (!(this.toAttachGroup() == other.toAttachGroup() && this.originGroup() == other.originGroup())) {
            return null;
        }

        // Two single ropes form a new group that holds both, and neither rope is changed.
        if (other instanceof RopeForceMapper otherRopeMapper) {
            GroupOfRopesForceMapper mapper = new GroupOfRopesForceMapper(sublevelInfo());
            mapper.mergedRopes.add(this);
            mapper.mergedRopes.add(otherRopeMapper);
            return mapper;
        } else if (other instanceof GroupOfRopesForceMapper group) {
            return group.tryMergeWith(this);
        }
        return null;
    }

    @Override
    public void mergeForces(final Forces origin, final Forces toAttach, final SubLevelDependenciesData subLevelDependenciesData) {
        var ropeForces = calculateForces(origin, toAttach, subLevelDependenciesData);
        if (ropeForces.ropeForce != null) origin.addForce(BForceGroups.ROPE_FORCE, ropeForces.ropeForce);
        if (ropeForces.ropeMassForce != null) origin.addForce(BForceGroups.ROPE_MASS_FORCE, ropeForces.ropeMassForce);
    }

    public RopeForces calculateForces(final Forces origin, final Forces toAttach, final SubLevelDependenciesData subLevelDependenciesData) {
        RopeDataRequest.requestRope(clientRopeStrand);
        RopeStat ropeStat = calcRopeStat(clientRopeStrand);
        ProjectedStrandPoints points = projectedStrandPoints();

        List<Vector3d> segmentDirections = ropeStat.segmentDirections;
        // Index of the strand's last segment; a strand of 5 points has 4 segments, so lastI is 3.
        int lastI = segmentDirections.size() - 1;

        // The walk runs from the origin end: with the start as origin it goes from segment 0 up to
        // the last evenly spaced one, otherwise from equalySpacedIndexFromEnd down to 0.
        int firstSegmentI = 0;
        int lastSegmentI = ropeStat.equalySpacedIndexFromStart;
        int segmentStep = 1;
        if (!startIsOrigin()) {
            firstSegmentI = ropeStat.equalySpacedIndexFromEnd;
            lastSegmentI = 0;
            segmentStep = -1;
        }

        Vector3d originSegment = segmentDirections.get(firstSegmentI);
        Vector3d toAttachSegment = segmentDirections.get(lastSegmentI);

        // Each group's first sublevel serves as its reference frame, the same frame
        // projectedStrandPoints uses.
        SubLevel originSubLevel = originGroup().first();
        SubLevel toAttachSubLevel = toAttachGroup().first();

        // Copies keep RopeStat's direction list unchanged while each direction is moved into its
        // frame.
        originSegment = VecUtil.unprojectDirectionToLocal(originSubLevel.logicalPose(), new Vector3d(originSegment));
        toAttachSegment = VecUtil.unprojectDirectionToLocal(toAttachSubLevel.logicalPose(), new Vector3d(toAttachSegment));

        // Directions run from start to end; negating them makes both run from the origin end
        // toward the attached end when the origin sits at the end.
        if (!startIsOrigin()) {
            originSegment.negate();
            toAttachSegment.negate();
        }


        QueuedForceGroup.PointForce ropeForce = null;

        // Pull is only transmitted when the whole rope is evenly spaced (i.e. taut)
        if (lastI == ropeStat.equalySpacedIndexFromStart) {
            // This holds when calcRopeStat found no uneven segment, because its fallback index is
            // the last segment: with 5 points both values are 3.
            ropeForce = applyRopeForce(origin, originSegment, toAttach, toAttachSegment, points);
        }

        // This runs after the pull because applyRopeMass scales originSegment in place, and
        // applyRopeForce reads it unscaled.
        QueuedForceGroup.PointForce ropeMassForce = applyRopeMass(originSubLevel, originSegment, origin, segmentDirections, firstSegmentI, lastSegmentI, segmentStep, points);

        return new RopeForces(ropeForce, ropeMassForce);
    }


    private QueuedForceGroup.PointForce applyRopeMass(SubLevel originSubLevel, Vector3d originSegment, Forces origin, List<Vector3d> segmentDirections, int firstSegmentI, int lastSegmentI, int segmentStep, ProjectedStrandPoints points) {

        Vector3dc GRAVITY = SomeConstants.gravityVector(originSubLevel.getLevel());

        Vector3d singlePointGravityForce = GRAVITY.mul(SomeConstants.ropePointMass, new Vector3d());

        // The list's directions still run from start to end, so flipping gravity gives the same
        // dot products as reversing each direction to run from the origin end.
        if (!startIsOrigin()) {
            singlePointGravityForce.negate();
        }


        double totalPointMass = 0;

        // Walks from the far end of the range back to the origin-end segment, inclusive; each term
        // counts only the gravity component along a segment leading away from the origin, with
        // negatives clamped to zero.
        for (int i = lastSegmentI; i != firstSegmentI - segmentStep; i -= segmentStep) {
            Vector3d current = segmentDirections.get(i);
            totalPointMass += Math.max(0, singlePointGravityForce.dot(current));
        }

        // The origin-end segment's term is added once more, so k walked segments give k+1 terms.
        totalPointMass += Math.max(0, singlePointGravityForce.dot(segmentDirections.get(firstSegmentI)));

        // A total that CenterMassCalculator.equals3 treats as zero means no rope weight hangs off
        // the origin, so no force is returned.
        if (CenterMassCalculator.equals3(totalPointMass, 0)) {
            return null;
        }


        // The weight pulls along the origin-end direction; mul changes originSegment itself.
        Vector3d massForce = originSegment.mul(totalPointMass);

        if (!startIsOrigin()) {
            singlePointGravityForce.negate();
        }

        return new QueuedForceGroup.PointForce(points.origin, massForce);
    }


    /**
     * Sums the projections of every force recorded on the attached side onto the attached-end
     * direction: forces (0,-10,0) and (0,-5,0) with direction (0,-1,0) give 15, returned as 15
     * times originSegment. Totals not above DELTA, including a net push toward the origin, give no
     * pull.
     */
    private QueuedForceGroup.PointForce applyRopeForce(Forces origin, Vector3d originSegment, Forces toAttach, Vector3d toAttachSegment, ProjectedStrandPoints points) {
        double sumOfProjected = 0;
        for (List<QueuedForceGroup.PointForce> forces : toAttach.values()) {
            for (QueuedForceGroup.PointForce force : forces) {
                sumOfProjected += force.force().dot(toAttachSegment);
            }
        }
        if (sumOfProjected > CenterMassCalculator.DELTA) {
            return new QueuedForceGroup.PointForce(new Vector3d(points.origin), originSegment.mul(sumOfProjected, new Vector3d()));
        }
        return null;
    }

    private static RopeStat calcRopeStat(ClientRopeStrand clientRopeStrand) {
        double totalExtension = 0;
        final ObjectArrayList<ClientRopePoint> points = clientRopeStrand.getPoints();
        double[] lenStat = new double[points.size() - 1];
        boolean singleDirected = true;
        int equalySpacedIndex = -1;
        int equalySpacedIndex2 = -1;
        int lastI = points.size() - 1;
        Vector3d prev = new Vector3d();
        Vector3d tmp = new Vector3d();

        ObjectArrayList<Vector3d> directions = new ObjectArrayList<>();

        double minDistance = Double.MAX_VALUE;
        double maxDistance = 0;
        boolean wasEqualy = true;
        // The strand is read as IRopeData to get its extension goal.
        double extensionGoal = ((IRopeData) clientRopeStrand).bcd$extension_goal();
        // A goal of 0 or more seeds minDistance with the first segment's length divided by the
        // goal, so later segments are measured against that spacing; a first segment of 2.0 with a
        // goal of 4 seeds 0.5.
        if (extensionGoal >= 0) {
            double length = tmp.set(points.get(1).position()).sub(points.get(0).position()).length();
            totalExtension = 0;
            minDistance = length / extensionGoal;

        }
        for (int i = 0; i < lastI; i++) {
            Vector3d next = points.get(i + 1).position();
            Vector3d cur = points.get(i).position();
            // tmp becomes this segment's unit direction; on the first segment prev is still zero,
            // which is why the cosine check skips i == 0.
            double cos = tmp.set(next).sub(cur).normalize().dot(prev);
            directions.add(new Vector3d(tmp));
            if (i != 0 && !org.joml.Runtime.equals(0, cos, COS_DELTA)) {
                singleDirected = false;
            }
            prev.set(tmp);
            double distance = next.distance(cur);
            lenStat[i] = distance;
            // The first segment stays out of min and max, except that a positive goal adds its
            // length divided by the goal to max.
            if (i > 0) {
                minDistance = Math.min(distance, minDistance);
                maxDistance = Math.max(distance, maxDistance);
            } else if (extensionGoal > 0) {
                maxDistance = Math.max(distance / extensionGoal, maxDistance);
            }
            totalExtension += distance;
            // Segments count as evenly spaced while their lengths stay within 20% of each other
            boolean equaly = minDistance == Double.MAX_VALUE || (maxDistance > 0 && org.joml.Runtime.equals(maxDistance / minDistance, 1, 0.2));
            // Records the first segment where spacing turns uneven after being even; lengths 1, 1,
            // 1, 1.5 give index 3, since 1.5 / 1 lies outside 1 ± 0.2.
            if (!equaly && wasEqualy && equalySpacedIndex == -1) {
                equalySpacedIndex = i;
            }
            if (equaly && !wasEqualy) {
                equalySpacedIndex2 = i;
            }
            wasEqualy = equaly;

        }

        // With no transition found, both indices fall back to lastI - 1, the strand's final
        // segment.
        return new RopeStat(totalExtension, lenStat,
                equalySpacedIndex < 0 ? lastI - 1 : equalySpacedIndex,
                equalySpacedIndex2 < 0 ? lastI - 1 : equalySpacedIndex2,
                singleDirected, maxDistance, minDistance, directions);
    }

    /**
     * Projects each attachment with VecUtil.projectPos, passing its group's first sublevel pose
     * and its own sublevel pose, then labels the results both by strand end and by side.
     */
    private ProjectedStrandPoints projectedStrandPoints() {
        Vector3d startAttachment = JOMLConversion.toJOML(clientRopeStrand().startAttachment);
        Vector3d endAttachment = JOMLConversion.toJOML(clientRopeStrand().endAttachment);
        SubLevel start, end;
        SubLevelGroup startGroup, endGroup;
        int originI = 0;
        if (startIsOrigin()) {
            start = originSubLevel();
            startGroup = originGroup();
            end = toAttachSubLevel();
            endGroup = toAttachGroup();
        } else {
            start = toAttachSubLevel();
            startGroup = toAttachGroup();
            end = originSubLevel();
            endGroup = originGroup();
            originI = 1;
        }
        Vector3d[] tmp = new Vector3d[]{
                VecUtil.projectPos(startGroup.first().logicalPose(), start.logicalPose(), startAttachment),
                VecUtil.projectPos(endGroup.first().logicalPose(), end.logicalPose(), endAttachment)
        };

        // originI is 0 when the start is the origin and 1 otherwise, which selects the projected
        // point that belongs to the origin.
        return new ProjectedStrandPoints(tmp[0], tmp[1], tmp[originI], tmp[1 - originI]);
    }

    public record RopeForces(@Nullable QueuedForceGroup.PointForce ropeForce, @Nullable QueuedForceGroup.PointForce ropeMassForce) {
    }


    /**
     * Indices count segments, not points, and segmentDirections holds unit directions running from
     * start to end.
     */
    private record RopeStat(double totalExtension, double[] lenStat,
                            int equalySpacedIndexFromStart,
                            int equalySpacedIndexFromEnd,
                            boolean singleDirected, double maxDistance, double minDistance, List<Vector3d> segmentDirections) {
    }

    record ProjectedStrandPoints(Vector3d start, Vector3d end, Vector3d origin, Vector3d toAttach) {
    }
}
