/*
 * Turns a vector into a chat component of three space-separated coordinates, each printed with two
 * decimals in its own colour; the presets fix the colours.
 */
package com.elrobex.betterdiagram.util.format;

import com.elrobex.betterdiagram.index.BForceGroups;
import com.elrobex.betterdiagram.index.Colors;

import java.util.Locale;

import net.createmod.catnip.theme.Color;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.joml.Vector3dc;

/**
 * Writes a vector as "x y z", each coordinate with two decimals and its own colour.
 */
public class VecFormat {
    public static MutableComponent vectorToFormatted(Vector3dc vector, Color xColor, Color yColor, Color zColor) {
        // For example, (1.5, -2, 3.456) gives "1.50 -2.00 3.46". The two separating spaces are
        // appended as plain strings with no colour of their own.
        return Component.empty()
                .append(coordinate(vector.x(), xColor)).append(" ")
                .append(coordinate(vector.y(), yColor)).append(" ")
                .append(coordinate(vector.z(), zColor));
    }

    private static MutableComponent coordinate(double value, Color color) {
        // Locale.ROOT keeps the decimal separator a dot whatever the default locale is.
        return Component.literal(String.format(Locale.ROOT, "%.2f", value)).withColor(color.getRGB());
    }

    public interface Presets {
        static MutableComponent lightGray(Vector3dc vector) {
            return vectorToFormatted(vector, Colors.LIGHT_GRAY, Colors.LIGHT_GRAY, Colors.LIGHT_GRAY);
        }

        /**
         * Coordinates in the colours of the diagram's axis groups.
         */
        static MutableComponent forceCords(Vector3dc vector) {
            // Each call builds three new Color objects from the axis groups' color values.
            return vectorToFormatted(vector, new Color(BForceGroups.AXIS_X_GROUP.color), new Color(BForceGroups.AXIS_Y_GROUP.color), new Color(BForceGroups.AXIS_Z_GROUP.color));
        }
    }
}
