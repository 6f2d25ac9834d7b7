/*
 * Holds a sequence until the supplier returns true, polling it once per tick. On that tick the
 * whole partialTicks is reported unused, so the next animation gets the full frame. reset and
 * reverse do nothing.
 */
package com.elrobex.betterdiagram.util.animation;

import java.util.function.BooleanSupplier;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class WaitExternalAnimation extends Animation{
    public BooleanSupplier function;

    @Override
    public boolean tick(float partialTicks, AnimationUnusedTimeLeft unusedTime) {
        boolean finish = function.getAsBoolean();
        if(finish){
            unusedTime.value=partialTicks;
        }
        return finish;
    }

    @Override
    public void reset() {

    }

    @Override
    public void reverse() {

    }

    @Override
    public Animation invokeAfterAll(Animation... animations) {
        return list(this).invokeAfterAll(animations);
    }
}
