/*
 * Runs a timed animation that passes a 0..1 progress to a consumer each tick and calls onFinish
 * once elapsed ticks pass totalTicks. reverse flips the direction of progress.
 */
package com.elrobex.betterdiagram.util.animation;

import com.elrobex.betterdiagram.func.FloatConsumer;

public class AnimationAction extends Animation {
    public FloatConsumer action;
    public Runnable onFinish;
    public float totalTicks;

    public AnimationAction(FloatConsumer action,Runnable onFinish,float totalTicks){
        this.action=action;
        this.onFinish=onFinish;
        this.totalTicks=totalTicks;
    }

    public float progress(){

        float progress = ticksPassed / totalTicks;

        // scl is only ever 1 or 0, which selects progress or 1-progress: with totalTicks 20 and
        // ticksPassed 5 the result is 0.25, or 0.75 after reverse.
        return progress*scl+(1-scl)*(1-progress);
    }

    private float scl=1;

    @Override
    public boolean tick(float partialTicks, AnimationUnusedTimeLeft unusedTime) {
        ticksPassed+=partialTicks;
        // Overshoot is clipped and reported as unused: total 10, passed 8, tick 3 gives extra 1,
        // passed 10 and progress 1. Reaching exactly 10 does not finish until a later tick.
        float extra=Math.max(0,ticksPassed-totalTicks);
        ticksPassed-=extra;
        action.consume(progress());

        if(extra>0){
            unusedTime.value=extra;
            onFinish.run();
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        this.ticksPassed=0;
    }

    @Override
    public void reverse() {
        scl=1-scl;
    }

    @Override
    public Animation invokeAfterAll(Animation... animations) {
        AnimationList list = new AnimationList();
        list.animations.ensureCapacity(1+animations.length);
        list.animations.add(this);
        return list.invokeAfterAll(animations);
    }


    public float ticksPassed=0;
    public void resetReverse() {
        scl=1;
    }
}
