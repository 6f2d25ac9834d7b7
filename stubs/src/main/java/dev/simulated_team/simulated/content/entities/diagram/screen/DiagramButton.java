// Stand-in for Simulated's DiagramButton, written for this project.
package dev.simulated_team.simulated.content.entities.diagram.screen;

import dev.simulated_team.simulated.index.SimGUITextures;

import java.util.function.BooleanSupplier;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A square icon button of the diagram window that switches a setting; it is lit while the setting
 * is on, and its tooltip names it.
 */
public class DiagramButton extends AbstractSimiWidget {
    public static final int SIZE = 16;
    private final SimGUITextures icon;
    private final BooleanSupplier on;
    private final Runnable onPress;

    public DiagramButton(int x, int y, SimGUITextures icon, Component tooltip, BooleanSupplier on, Runnable onPress) {
        super(x, y, SIZE, SIZE, tooltip);
        this.icon = icon;
        this.on = on;
        this.onPress = onPress;
        toolTip.add(tooltip);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.run();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        int face = on.getAsBoolean() ? 0xFF5F86B0 : isHovered ? 0xFF5A5A6E : 0xFF40404E;
        graphics.fill(getX(), getY(), getX() + SIZE, getY() + SIZE, 0xFF15151B);
        graphics.fill(getX() + 1, getY() + 1, getX() + SIZE - 1, getY() + SIZE - 1, face);
        icon.render(graphics, getX(), getY());
    }
}
