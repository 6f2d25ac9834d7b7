/*
 * Tracks two values for a client balloon: a physics origin, which is the controller block's corner
 * coordinates, and the average offset of its non-solid blocks from that origin. The average is
 * computed at construction and again when the balloon is removed. Controller moves and assembly
 * only reset the origin, and bcd$getCenter adds the two values together to give a world-space
 * center.
 */
package com.elrobex.betterdiagram.mixin.feature.balloon_volume_calculator;

import com.elrobex.betterdiagram.feature.balloon_volume_calculator.api.IBalloonCalc_ClientBalloon;

import dev.eriksonn.aeronautics.content.blocks.hot_air.BlockEntityLiftingGasProvider;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.Balloon;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.ClientBalloon;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph.BalloonLayerData;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph.BalloonLayerGraph;
import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.util.LevelAccelerator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientBalloon.class)
public abstract class BalloonCalc_ClientBalloon_Mixin extends Balloon implements IBalloonCalc_ClientBalloon {
    /**
     * Scratch vector shared by all instances; it holds one block's offset at a time inside
     * bcd$updateAveragePosition.
     */
    @Unique
    private static final Vector3d bcd$POSITION_TEMP = new Vector3d();
    @Unique
    private final Vector3d bcd$averagePosition = new Vector3d();

    @Override
    public Vector3d bcd$getCenter(Vector3d dest) {
        // Overwrites dest and returns it. For example, an origin of (10, 64, 3) with an average of
        // (0.5, 2, -1) gives (10.5, 66, 2).
        return dest.set(bcd$averagePosition).add(bcd$physicsOrigin);
    }

    @Unique
    private final Vector3d bcd$physicsOrigin = new Vector3d();

    @Override
    public Vector3dc bcd$physicsOrigin() {
        return bcd$physicsOrigin;
    }


    @Override
    public Vector3dc bcd$averagePosition() {
        return bcd$averagePosition;
    }

    protected BalloonCalc_ClientBalloon_Mixin(Level level, LevelAccelerator accelerator, BlockPos controllerPos, BalloonLayerGraph graph, ObjectArrayList<BlockEntityLiftingGasProvider> heaters) {
        super(level, accelerator, controllerPos, graph, heaters);
    }

    /**
     * Averages the centers of all non-solid balloon blocks, relative to the physics origin.
     */
    @Inject(method = "onRemoved", at = @At("HEAD"))
    void onRemoved(CallbackInfo ci) {
        bcd$updateAveragePosition();
    }

    @Unique
    private void bcd$updateAveragePosition() {
        // The field is reset first because the loop below accumulates into it.
        bcd$averagePosition.zero();
        for (List<BalloonLayerData> layers : graph.getAllLayers()) {
            for (BalloonLayerData layer : layers) {
                for (Iterator<BlockPos> iter = layer.nonSolidBlockIterator(); iter.hasNext(); ) {
                    BlockPos pos = iter.next();
                    // Adding 0.5 takes each block's center. For example, block (12, 70, 5) with
                    // origin (10, 64, 3) contributes (2.5, 6.5, 2.5).
                    bcd$POSITION_TEMP.set(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)
                            .sub(bcd$physicsOrigin);
                    bcd$averagePosition.add(bcd$POSITION_TEMP);
                }
            }
        }
        // The sum is divided by getCapacity() rather than by the number of blocks visited.
        bcd$averagePosition.div(getCapacity());
    }


    @Inject(method = "<init>", at = @At("TAIL"))
    void onInit(Level level, LevelAccelerator accelerator, BlockPos controllerPos, BalloonLayerGraph graph, ObjectArrayList<?> heaters, CallbackInfo ci) {
        // The origin must be set before averaging, because each offset is measured from it.
        bcd$physicsOrigin.set(controllerPos.getX(), controllerPos.getY(), controllerPos.getZ());
        // The gas centre is needed while the balloon lives, not only once it is removed.
        bcd$updateAveragePosition();
    }

    @Override
    public void bcd$handle_moveController(BlockPos newControllerPos) {
        // The average offset is not recomputed here, so the center returned by bcd$getCenter
        // shifts by exactly the distance the origin moves.
        bcd$physicsOrigin.set(newControllerPos.getX(), newControllerPos.getY(), newControllerPos.getZ());
    }

    /**
     * @see Balloon#setAssembling(SubLevelAssemblyHelper.AssemblyTransform)
     */
    @Override
    public void bcd$handle_setAssembling_Tail(SubLevelAssemblyHelper.AssemblyTransform transform, BlockPos newControllerPos) {
        // The transform argument is not used; only the already-transformed controller position is
        // stored.
        bcd$physicsOrigin.set(newControllerPos.getX(), newControllerPos.getY(), newControllerPos.getZ());
    }
}
