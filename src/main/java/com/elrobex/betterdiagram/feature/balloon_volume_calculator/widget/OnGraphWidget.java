/*
 * Base for widgets drawn over a GraphBackground. It converts points between grid coordinates,
 * where Y grows upward, and the background's drawable screen region, where Y grows downward. Both
 * directions build an affine matrix with one helper and the two regions swapped. One scratch
 * matrix and one scratch vector are reused on every call, and the projection methods change and
 * return the vector passed in.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget;

import com.elrobex.betterdiagram.struct.math.BoundingBox2i;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2d;
import org.joml.Vector2d;

public abstract class OnGraphWidget extends AbstractSimiWidget {
    private final Matrix3x2d tmpMat = new Matrix3x2d();
    final GraphBackground background;

    public OnGraphWidget(int x, int y, int width, int height, Component message, GraphBackground background) {
        super(x, y, width, height, message);
        this.background = background;
    }

    public OnGraphWidget(GraphBackground background, Component message) {
        super(0, 0, 0, 0, message);
        this.background = background;
    }


    private final Vector2d tmp = new Vector2d();

    public Matrix3x2d projectMatrixGrid2Draw(Matrix3x2d matrix) {
        return flipProjectMatrix(matrix, background.gridDimension, background.drawableRegion);
    }

    // maps "from" onto "to" with the Y axis flipped
    private Matrix3x2d flipProjectMatrix(Matrix3x2d matrix, BoundingBox2i from, BoundingBox2i to) {
        // Steps: move the source minimum to the origin, scale by the size ratio, flip Y, shift
        // down by the target height, then move to the target minimum. Grid 0..100 onto screen Y
        // 20..220 maps y 25 to 25*2 = 50, then -50, then 150, then 170. A zero-sized source makes
        // the float scale infinite or NaN.
        return matrix.translateLocal(from.minCorner(tmp).negate())
                .scaleLocal(((float) to.width()) / from.width(), ((float) to.height()) / from.height())
                .scaleLocal(1, -1).translateLocal(0, to.height()).translateLocal(to.minCorner(tmp));
    }

    public Vector2d projectToScreen(Vector2d position) {
        // The scratch matrix is reset to identity first, because the helper composes onto whatever
        // it holds.
        return position.mulPosition(projectMatrixGrid2Draw(tmpMat.identity()));
    }

    public Vector2d projectToGrid(Vector2d position) {
        return position.mulPosition(projectMatrixDraw2Grid(tmpMat.identity()));
    }

    /**
     * Swapping the regions gives the inverse: screen y 170 maps to 150, then 75, then -75, then
     * back to grid 25.
     */
    public Matrix3x2d projectMatrixDraw2Grid(Matrix3x2d matrix) {
        return flipProjectMatrix(matrix, background.drawableRegion, background.gridDimension);
    }
}
