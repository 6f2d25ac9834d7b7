/*
 * Named colour constants, each built from a 0xRRGGBB value; the green displacement shades rise in
 * strength with their index, so index 0 is the faintest and index 3 the strongest.
 */
package com.elrobex.betterdiagram.index;

import net.createmod.catnip.theme.Color;

public interface Colors {
    Color WHITE = new Color(0xFFFFFF);
    Color LIGHT_GRAY = new Color(0xAAAAAA);
    Color GRAY = new Color(0x777777);
    Color DARK_GRAY = new Color(0x444444);
    Color BLACK = new Color(0x000000);
    Color BLUE = new Color(0x5B8DEF);
    /**
     * From faint to strong.
     */
    Color[] DISPLACEMENT_GREEN_COLORS = {
            new Color(0xC8F0C0),
            new Color(0x98E08A),
            new Color(0x6CCB5C),
            new Color(0x45B036)
    };
}
