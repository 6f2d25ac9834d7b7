package com.elrobex.betterdiagram.mixin.leveldata;

import com.elrobex.betterdiagram.BetterContraptionDiagramClient;
import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.feature.leveldata.DiagramEntityData;
import com.elrobex.betterdiagram.network.bcddata.DiagramOpenBCDDataPacket;
import com.elrobex.betterdiagram.network.bcddata.DiagramSaveBCDDataPacket;

import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DiagramEntity.class)
public class DiagramEntityMixin implements WithClientData {
  @Unique
  @Nullable
  BCDData bcd$data;

  @Inject(method = "dropItem", at = @At("TAIL"))
  private void dropItem(Entity entity, CallbackInfo ci) {
    DiagramEntity self = (DiagramEntity) (Object) this;
    DiagramEntityData data = DiagramEntityData.get(self.level());
    // After dropItem has run, null is saved under this entity's UUID in the level data.
    data.saveData(self.getUUID(), null);
  }

  /**
   * A server with the mod hands its data of the diagram to the player who opens it.
   */
  @Inject(method = "interact", at = @At("HEAD"))
  private void interact(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
    if (player instanceof ServerPlayer serverPlayer) {
      new DiagramOpenBCDDataPacket(((DiagramEntity) (Object) this).getId(), Optional.ofNullable(bcd$dataOrNull())).trySend(serverPlayer);
    }
  }

  @Override
  public @Nullable BCDData bcd$dataOrNull() {
    DiagramEntity self = (DiagramEntity) (Object) this;
    // Level data is consulted on the server, and on a client whose server side is not installed.
    // A client of a server with the mod keeps the field null until the server's data is set. A
    // null result is not cached, so the lookup repeats on later calls.
    if (bcd$data == null && !(self.level().isClientSide() && BetterContraptionDiagramClient.isServerSideInstalled)) {
      bcd$data = DiagramEntityData.get(self.level()).locateDataOrNull(self.getUUID());
    }
    return bcd$data;
  }

  /**
   * Updates only the cached field and writes nothing to the level data, unlike bcd$updateData.
   */
  @Override
  public BCDData bcd$setDataSilent(BCDData data) {
    this.bcd$data = data;
    return data;
  }

  @Override
  public BCDData bcd$updateData(BCDData data) {
    this.bcd$data = data;
    DiagramEntity self = (DiagramEntity) (Object) this;
    DiagramEntityData.get(self.level()).saveData(self.getUUID(), data);
    // A client changing the data tells a server that has the mod.
    if (self.level().isClientSide()) new DiagramSaveBCDDataPacket(self.getId(), data).trySendServer();
    return data;
  }
}
