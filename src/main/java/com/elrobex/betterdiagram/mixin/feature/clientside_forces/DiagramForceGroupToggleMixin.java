/*
 * Adjusts the diagram screen's force group toggle widget to work with this mod's custom groups.
 * Custom toggles supply their own enabled state wherever the widget renders or plays its click
 * sound. A toggle with no group id ignores toggleActive, and the merged force group's count is
 * pinned to 1 after every server data update. Each toggle also keeps the client data of the
 * screen's diagram, taken at construction.
 */
package com.elrobex.betterdiagram.mixin.feature.clientside_forces;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.elrobex.betterdiagram.extend.BAccessors;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.feature.clientside_forces.DiagramBCDForceGroupToggle;
import com.elrobex.betterdiagram.index.BForceGroups;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramForceGroupToggle;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import net.createmod.catnip.theme.Color;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DiagramForceGroupToggle.class)
public abstract class DiagramForceGroupToggleMixin extends AbstractWidget {
    private static final Color DISABLED_TEXT = new Color(0xaaaaaaaa);

    private static final Color ENABLED_TEXT = new Color(0xffe2d9c3);
    @Shadow
    @Final
    private ResourceLocation groupId;

    @Shadow
    @Final
    private ForceGroup group;

    @Shadow private int forceCount;

    /**
     * Mixin does not merge constructors into the target; this one only matches the AbstractWidget
     * super constructor so the class compiles.
     */
    public DiagramForceGroupToggleMixin(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    @Unique
    WithClientData bcd$clientData;
    /**
     * Only the isEnabled calls inside renderWidget, renderTab and playDownSound are wrapped.
     * Custom toggles answer from their own isEnabled, and all other toggles run the original call.
     */
    @WrapOperation(method = {
            "renderWidget", "renderTab","playDownSound"
    },at = @At(value = "INVOKE",target = "Ldev/simulated_team/simulated/content/entities/diagram/screen/DiagramForceGroupToggle;isEnabled()Z"))
    protected boolean isEnabledFor_BCD_group(DiagramForceGroupToggle instance, Operation<Boolean> original) {
        if(instance instanceof DiagramBCDForceGroupToggle forceGroupToggle){
            return forceGroupToggle.isEnabled();
        }
        return  original.call(instance);
    }
    @Inject(method = "toggleActive",at = @At("HEAD"),cancellable = true)
    private void toggleActive_doNothingIfNoId(CallbackInfo ci){
        // Cancelling at the head makes toggleActive do nothing, so a toggle without a group id
        // never changes state.
        if(groupId == null) ci.cancel();
    }

    @Inject(method = "renderWidget",at = @At(value = "INVOKE",target ="Lcom/mojang/blaze3d/vertex/PoseStack;popPose()V"))
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci){

    }

    @Inject(method = "<init>",at = @At("TAIL"))
    private void _init_(DiagramScreen diagramScreen, ForceGroup group, int x, int y, CallbackInfo ci){
        // The screen's diagram is reached through an accessor and cast to WithClientData; a
        // diagram that does not implement it throws ClassCastException here.
        bcd$clientData = (WithClientData) BAccessors.accessors(diagramScreen).bcd$diagram();
    }
    @Inject(method = "updateForceState",at = @At("RETURN"))
    void updateForceState(DiagramDataPacket serverData, CallbackInfo ci){
        // This is an identity comparison against the merged group's instance. The count is written
        // after the original update returns, so it replaces whatever that method computed.
        if(group == BForceGroups.MERGED_FORCE_GROUP.group){
            forceCount = 1;
        }
    }
}
