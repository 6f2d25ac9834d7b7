/*
 * Queues balloons whose controller may have moved, with separate queues for client and server. On
 * each tick it moves every queued balloon out of the sublevel that contained its old position and
 * into the one containing its current controller position. Because putIfAbsent is used, only the
 * first old position recorded before a tick is kept, so several moves collapse into one. Each
 * queue is cleared after its pass.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator;

import com.elrobex.betterdiagram.feature.balloon_volume_calculator.api.IBalloonCalc_SubLevel;
import com.elrobex.betterdiagram.mixin.accessors.BalloonAccessors;
import com.elrobex.betterdiagram.mixin.accessors.LevelAcceleratorAccessors;

import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.Balloon;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.ClientBalloon;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.ServerBalloon;
import dev.ryanhcode.sable.Sable;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class BalloonIndexUpdate {
  static final Object2ObjectOpenHashMap<ClientBalloon, BlockPos> clientBalloons = new Object2ObjectOpenHashMap<>();
  static final Object2ObjectOpenHashMap<ServerBalloon, BlockPos> serverBalloons = new Object2ObjectOpenHashMap<>();

  public static void ticket(Balloon balloon, BlockPos oldPosition) {
    if (balloon instanceof ClientBalloon clientBalloon) clientBalloons.putIfAbsent(clientBalloon, oldPosition);
    else if (balloon instanceof ServerBalloon serverBalloon) serverBalloons.putIfAbsent(serverBalloon, oldPosition);
  }

  public static void serverTick() {
    updateBalloons(serverBalloons);
  }

  public static void clientTick() {
    updateBalloons(clientBalloons);
  }

  private static void updateBalloons(Object2ObjectOpenHashMap<? extends Balloon, BlockPos> balloons) {
    balloons.forEach((balloon, blockPos)->{
      // The balloon's level is reached through accessor mixins on its level accelerator.
      var levelAccelerator = ((BalloonAccessors)balloon).bcd$accelerator();
      Level level = ((LevelAcceleratorAccessors)levelAccelerator).bcd$level();
      // With no old position, only the add step runs.
      if (blockPos != null) {
        containing(level, blockPos, it->it.bcd$removeBalloon(balloon));
      }
      // Positions that are not inside a sublevel implementing IBalloonCalc_SubLevel are skipped by
      // containing, for both removal and addition.
      containing(level, balloon.getControllerPos(), it->it.bcd$addBalloon(balloon));
    });
    // Emptying the queue makes each ticket processed once, on the next matching tick.
    balloons.clear();
  }

  private static void containing(Level level, BlockPos blockPos, Consumer<@NotNull IBalloonCalc_SubLevel> consumer) {
    // If the lookup finds no sublevel, or one of another type, the instanceof check fails and the
    // consumer is not called.
    if (Sable.HELPER.getContaining(level, blockPos) instanceof IBalloonCalc_SubLevel calculatorSubLevel) {
      consumer.accept(calculatorSubLevel);
    }
  }
}
