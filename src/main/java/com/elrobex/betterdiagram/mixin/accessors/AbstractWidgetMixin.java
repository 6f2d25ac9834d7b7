/*
 * Makes AbstractWidget implement AbstractWidgetAccessors, so any widget can be asked whether a
 * mouse button counts as a valid click through its protected check.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import com.elrobex.betterdiagram.extend.accessors.AbstractWidgetAccessors;

import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(AbstractWidget.class)
public abstract class AbstractWidgetMixin implements AbstractWidgetAccessors {

    @Shadow
    protected abstract boolean isValidClickButton(int button);

    @Override
    public boolean bcd$isValidClickButton(int button) {
        return isValidClickButton(button);
    }

}
