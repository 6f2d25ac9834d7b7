// Stand-in for Sable's MassTracker, written for this project.
package dev.ryanhcode.sable.api.physics.mass;

import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3d;
import org.joml.Matrix3dc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Sums the masses of blocks: the total mass, the centre of mass (plot space, null while the mass
 * is zero) and the inertia tensor about the centre of mass. Each block's mass sits at the centre
 * of its block. A negative mass takes a block away again.
 */
public class MassTracker {
    /**
     * The centre of mass of a block state within its block: the centre of its shape.
     */
    public static final BlockProperty<Vector3dc> CENTER_OF_MASS = new BlockProperty<Vector3dc>() {
        @Override
        public Vector3dc apply(BlockState state, BlockGetter level, int x) {
            return _lambda$apply$0(state, level, x);
        }

        protected static Vector3dc _lambda$apply$0(BlockState state, BlockGetter level, int x) {
            AABB shape = state.getBlock().getShape(state);
            return new Vector3d((shape.minX + shape.maxX) / 2, (shape.minY + shape.maxY) / 2, (shape.minZ + shape.maxZ) / 2);
        }
    };

    /**
     * A physical property of a block state.
     */
    public interface BlockProperty<T> {
        T apply(BlockState state, BlockGetter level, int x);
    }

    private static final double EPSILON = 1e-9;

    private @Nullable Vector3d centerOfMass;
    private double mass;
    private Matrix3d inertiaTensor = new Matrix3d().zero();
    private double inverseMass;
    private Matrix3d inverseInertiaTensor = new Matrix3d().zero();

    public @Nullable Vector3dc getCenterOfMass() {
        return centerOfMass;
    }

    public double getMass() {
        return mass;
    }

    public Matrix3dc getInertiaTensor() {
        return inertiaTensor;
    }

    /**
     * Adds a block of the given mass at pos, whose own inertia about its centre per unit of mass
     * has the diagonal blockInertia (so taking a block away with a negative mass takes its inertia
     * away too). The block is added to the tensor about the old centre of mass (parallel axis
     * theorem), and the sum is then moved to the new centre. Offsets are taken from the old centre
     * (or, for the first block, the block) so that far plot coordinates lose no precision.
     */
    public void addBlockMass(LevelAccelerator level, BlockState state, BlockPos pos, double mass, Vector3dc blockInertia) {
        Vector3d blockCenter = new Vector3d(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        Vector3d reference = centerOfMass == null ? new Vector3d(blockCenter) : new Vector3d(centerOfMass);
        Vector3d blockOffset = new Vector3d(blockCenter).sub(reference);

        Matrix3d aboutReference = new Matrix3d(inertiaTensor).add(pointInertia(blockOffset, mass));
        aboutReference.m00 += mass * blockInertia.x();
        aboutReference.m11 += mass * blockInertia.y();
        aboutReference.m22 += mass * blockInertia.z();

        this.mass += mass;
        if (Math.abs(this.mass) < EPSILON) {
            this.mass = 0;
            centerOfMass = null;
            inertiaTensor = new Matrix3d().zero();
            return;
        }
        Vector3d centerOffset = blockOffset.mul(mass / this.mass);
        centerOfMass = reference.add(centerOffset, new Vector3d());
        inertiaTensor = aboutReference.sub(pointInertia(centerOffset, this.mass));
    }

    /**
     * The inertia about the origin of a point mass at p: m (|p|^2 E - p p^T).
     */
    private static Matrix3d pointInertia(Vector3dc p, double mass) {
        double xx = p.x() * p.x(), yy = p.y() * p.y(), zz = p.z() * p.z();
        double xy = p.x() * p.y(), xz = p.x() * p.z(), yz = p.y() * p.z();
        return new Matrix3d(
                yy + zz, -xy, -xz,
                -xy, xx + zz, -yz,
                -xz, -yz, xx + yy).scale(mass);
    }
}
