package com.elrobex.betterdiagram.index;

import com.elrobex.betterdiagram.struct.BAnimatedTexture;
import com.elrobex.betterdiagram.struct.BTexture;

/**
 * The mod's textures, under assets/better_contraption_diagram/textures/.
 */
public interface BTextures {
    interface BalloonScreen {
        /**
         * The graph panel of the balloon calculator and pressure screens.
         */
        BTexture BACKGROUND = BTexture.texture("gui/balloon_screen", 0, 0, 240, 180);
        BTexture MODE_BACKGROUND = BTexture.texture("gui/balloon_screen", 0, 184, 96, 18);
        /**
         * 16 by 16, drawn around a hovered curve point.
         */
        BTexture ICON_CIRCLE = BTexture.texture(0, 0);
    }

    interface Diagram {
        BTexture ICON_LIST_ARROW = BTexture.texture("icons", 16, 0, 16, 8);
        BTexture ICON_BALANCE_CENTER = BTexture.texture(2, 0);
    }

    interface Anim {
        /**
         * 8 frames of 32 by 32, side by side.
         */
        BAnimatedTexture linesFill = BTexture.texture("anim/lines_fill", 0, 0, 32, 32).asAnimation(8, 32, 0);
    }
}
