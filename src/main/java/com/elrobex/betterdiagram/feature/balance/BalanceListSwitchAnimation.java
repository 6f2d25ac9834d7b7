/*
 * Drives one global show/hide animation through a three-state machine that all the static methods
 * share. The appearing list waits for Appearing, then runs the fill action and then the new-icon
 * action. The hiding list waits for Hiding, then runs the hiding action. tick advances both lists
 * each frame, and when hiding finishes it returns to Wait and resets both lists.
 */
package com.elrobex.betterdiagram.feature.balance;

import com.elrobex.betterdiagram.util.animation.Animation;
import com.elrobex.betterdiagram.util.animation.AnimationAction;
import com.elrobex.betterdiagram.util.animation.AnimationList;

import net.createmod.catnip.animation.AnimationTickHolder;

public class BalanceListSwitchAnimation {
    private static final AnimationAction fillAction=Animation.action(null, null, 2f);
    private static final AnimationAction newIconAction=Animation.action(null, null, 1f);
    private static final AnimationAction hiding=Animation.action(null, null, .5f);
    private static enum State{
        Wait,
        Appearing,
        Hiding
    }
    private static State state=State.Wait;
    private static final AnimationList appearingList = Animation.list(Animation.wait(()->state==State.Appearing), fillAction, newIconAction);
    private static final AnimationList hidingList = Animation.list(Animation.wait(()->state==State.Hiding), hiding);

    /**
     * Switching from Hiding reverses the hiding action instead of restarting it, and repeat calls
     * while appearing do nothing.
     */
    public static void show(){
        if(state==State.Appearing){
            return;
        }
        if(state==State.Hiding){
            hiding.reverse();
        }
        state=State.Appearing;
    }
    public static void hide(){
        if(state==State.Wait||state==State.Hiding)return;
        if(state==State.Appearing){
            hiding.resetReverse();
        }
        state=State.Hiding;
    }

    public static float textureProgress() {
        // Returns -1 until the appearing list has moved past its wait step at index 0.
        if(appearingList.currentAnim()<1)return -1;
        return fillAction.progress();
    }
    public static float newIconAppearProgress() {
        if(appearingList.currentAnim()<2)return -1;
        return newIconAction.progress();
    }

    public static float hidingProgress(){
        return hiding.progress();
    }
    public static void tick(){
        float partialTicks = AnimationTickHolder.getPartialTicks();
        appearingList.tick(partialTicks);
        if(hidingList.tick(partialTicks)){
            if(state==State.Hiding){
                state=State.Wait;
                reset();
            }
        }
    }

    public static void reset(){
        appearingList.reset();
        hidingList.reset();
    }
}
