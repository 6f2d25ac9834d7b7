/*
 * Animations are advanced by tick with a frame's elapsed ticks and report whether they are done,
 * writing leftover ticks to an AnimationUnusedTimeLeft so a sequence can hand them on. The static
 * factories build the three kinds: lists run children in order, actions feed progress to a
 * consumer, and waits poll a condition.
 */
package com.elrobex.betterdiagram.util.animation;

import com.elrobex.betterdiagram.func.FloatConsumer;

import java.util.function.BooleanSupplier;

import org.jetbrains.annotations.Nullable;

public abstract class Animation {
  public static final @Nullable Runnable DUMMY_RUNNABLE = () -> {
  };

  /**
   * @return Is animation finished
   */
  public boolean tick(float partialTicks) {
    // Callers that ignore leftover time share the NIL holder as the sink.
    return tick(partialTicks, AnimationUnusedTimeLeft.NIL);
  }

  /**
   * @return Is animation finished
   */
  public abstract boolean tick(float partialTicks, AnimationUnusedTimeLeft unusedTime);

  public abstract void reset();

  public abstract void reverse();

  public abstract Animation invokeAfterAll(Animation... animations);

  public static AnimationList list(Animation... animations) {
    return new AnimationList().invokeAfterAll(animations);
  }

  public static AnimationAction action(@Nullable FloatConsumer action, @Nullable Runnable onFinish, float totalTicks) {
    // A null action or onFinish is replaced by a no-op, so tick can call both unconditionally.
    return new AnimationAction(action == null ? FloatConsumer.DUMMY : action, onFinish == null ? DUMMY_RUNNABLE : onFinish, totalTicks);
  }

  public static WaitExternalAnimation wait(BooleanSupplier function) {
    return new WaitExternalAnimation(function);
  }
}
