/*
 * Turns each of the three rows of a 3x3 matrix into a formatted text component, one per row, and
 * hands them to the caller's consumer in row order.
 */
package com.elrobex.betterdiagram.util.format;

import com.elrobex.betterdiagram.index.Colors;

import java.util.function.Consumer;

import net.createmod.catnip.theme.Color;
import net.minecraft.network.chat.MutableComponent;

import org.joml.Matrix3dc;
import org.joml.Vector3d;

public class MatrixFormat{
    public static void toFormatted(Matrix3dc matrix, Color color, Consumer<MutableComponent> components) {
        // A single scratch vector is refilled by every getRow call, so each row is formatted and
        // passed on before the next row overwrites it.
        Vector3d vec = new Vector3d();
        components.accept(VecFormat.vectorToFormatted(matrix.getRow(0, vec), color, color, color));
        components.accept(VecFormat.vectorToFormatted(matrix.getRow(1, vec), color, color, color));
        components.accept(VecFormat.vectorToFormatted(matrix.getRow(2, vec), color, color, color));
    }
    public interface Presets{
        static void inertia(Matrix3dc matrix, Consumer<MutableComponent> components) {
            // Each row component gets GRAY applied over the component that was built with
            // LIGHT_GRAY before it reaches the caller.
            toFormatted(matrix, Colors.LIGHT_GRAY, component -> components.accept(component.withColor(Colors.GRAY.getRGB())));
        }
    }
}
