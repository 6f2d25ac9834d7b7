/*
 * Hooks into three points of a balloon's life: construction, a controller move, and the start of
 * assembly. At each point it calls BalloonIndexUpdate.ticket with the balloon and its previous
 * controller position, which is null at construction. On client balloons, the new controller
 * position is also passed to the client mixin so that its physics origin follows.
 */
package com.elrobex.betterdiagram.mixin.feature.balloon_volume_calculator;

import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonIndexUpdate;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.api.IBalloonCalc_ClientBalloon;

import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.Balloon;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph.BalloonLayerGraph;
import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.util.LevelAccelerator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Balloon.class)
public class BalloonCalc_Balloon_Mixin {
    @Shadow
    protected BlockPos controllerPos;


    @Inject(method = "<init>",at = @At("TAIL"))
    void on_init(Level level, LevelAccelerator accelerator, BlockPos controllerPos, BalloonLayerGraph graph, ObjectArrayList heaters, CallbackInfo ci){
        // At construction there is no earlier controller position, so null is passed as the old
        // position.
        BalloonIndexUpdate.ticket((Balloon) (Object) this, null);
    }

    @Inject(method = "moveController", at = @At("HEAD"))
    void on_move(BlockPos newControllerPos, CallbackInfo ci){
        // A move to the same position skips both the ticket and the client update.
        if(controllerPos.equals(newControllerPos))  return;
        
        // This injects at HEAD, so controllerPos still holds the old position here.
        BalloonIndexUpdate.ticket((Balloon) (Object) this, controllerPos);

        if(this instanceof IBalloonCalc_ClientBalloon clientBalloon){
            clientBalloon.bcd$handle_moveController(newControllerPos);
        }
    }

    @Inject(method = "setAssembling", at = @At("HEAD"))
    void on_assemble(SubLevelAssemblyHelper.AssemblyTransform transform, CallbackInfo ci){
        BalloonIndexUpdate.ticket((Balloon) (Object) this, controllerPos);
        if(this instanceof IBalloonCalc_ClientBalloon clientBalloon){
            // Applying the assembly transform to the current controller position gives the
            // position the client copy stores as its new physics origin.
            clientBalloon.bcd$handle_setAssembling_Tail(transform, transform.apply(controllerPos));
        }
    }

}
