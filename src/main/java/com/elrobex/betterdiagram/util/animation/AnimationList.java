/*
 * Plays child animations one after another and keeps the index of the running one in current.
 * Leftover ticks from a finishing child are fed to the next child within the same tick, so one
 * large tick can finish several children. When the last child finishes, its leftover goes to the
 * caller's holder. invokeAfterAll appends to this same list, and reverse reorders the children in
 * place.
 */
package com.elrobex.betterdiagram.util.animation;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collections;

public class AnimationList extends Animation{
    public ObjectArrayList<Animation> animations = new ObjectArrayList<>();
    protected int current=0;
    protected final AnimationUnusedTimeLeft ownTimeLeft = new AnimationUnusedTimeLeft();

    @Override
    public boolean tick(float partialTicks, AnimationUnusedTimeLeft timeLeft) {
        if(current>=animations.size()){
            timeLeft.value = partialTicks;
            return true;
        }
        timeLeft.value=0;

        ownTimeLeft.value=partialTicks;

        // Example: if A needs 3 more ticks, a tick of 5 finishes A with 2 left, and B then
        // receives those 2. A child that does not finish ends the loop with 0 passed up.
        while (animations.get(current).tick(ownTimeLeft.value,ownTimeLeft)){
            current++;
            if(current>=animations.size()){
                timeLeft.value=ownTimeLeft.value;
                return true;
            }
            // The negated test also stops on a leftover of zero or NaN.
            if(!(ownTimeLeft.value>0))break;
        }
        return false;
    }

    @Override
    public void reset() {
        // Only animations already reached, up to the running one at current, are reset.
        int len = Math.min(current + 1, animations.size());
        for (int i = 0; i < len; i++) {
            animations.get(i).reset();
        }
        current=0;
    }

    @Override
    public void reverse() {
        ObjectArrayList<Animation> list = animations;
        int size = list.size();
        int lastI = size - 1;
        for(int i = 0; i < size / 2; i++ ){
            Animation a = list.get(i);
            Animation b = list.get(lastI - i);

            list.set(lastI-i,a);
            list.set(i,b);
        }
        for (Animation animation : list) {
            animation.reverse();
        }

        //invert index; a finished list starts again from its first animation
        current=Math.max(0, lastI-current);
    }

    @Override
    public AnimationList invokeAfterAll(Animation... animations) {
        if(animations.length==0)return this;
        ObjectArrayList<Animation> myList = this.animations;
        myList.ensureCapacity(myList.size()+animations.length);
        Collections.addAll(myList,animations);
        return this;
    }

    public int currentAnim() {
        return current;
    }
}
