/*
 * Declares what a client-side balloon exposes: an average position, a physics origin, a center
 * written into a vector the caller passes, and two handlers taking block positions.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator.api;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;

import net.minecraft.core.BlockPos;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public interface IBalloonCalc_ClientBalloon {
    Vector3dc bcd$averagePosition();


    Vector3dc bcd$physicsOrigin();
    Vector3d bcd$getCenter(Vector3d out);

    void bcd$handle_moveController(BlockPos remove);

    void bcd$handle_setAssembling_Tail(SubLevelAssemblyHelper.AssemblyTransform result, BlockPos worldPos);
}
