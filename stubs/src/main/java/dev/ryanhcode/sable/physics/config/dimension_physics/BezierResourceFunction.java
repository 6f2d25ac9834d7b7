// Stand-in for Sable's BezierResourceFunction, written for this project.
package dev.ryanhcode.sable.physics.config.dimension_physics;

import java.util.List;

import org.joml.Vector2d;
import org.joml.Vector2dc;

/**
 * A function of one value given as a Bézier curve through 2D control points (input, output). The
 * inputs of the control points must rise from first to last, so the curve gives one output per
 * input. Inputs beyond the ends give the end outputs.
 */
public class BezierResourceFunction {
    private static final int BISECTION_STEPS = 60;
    private final List<Vector2dc> controlPoints;

    public BezierResourceFunction(List<? extends Vector2dc> controlPoints) {
        if (controlPoints.size() < 2) throw new IllegalArgumentException("A curve needs at least 2 control points");
        this.controlPoints = List.copyOf(controlPoints);
    }

    public double evaluateFunction(double input) {
        Vector2dc first = controlPoints.getFirst();
        Vector2dc last = controlPoints.getLast();
        if (input <= first.x()) return first.y();
        if (input >= last.x()) return last.y();
        // The input rises with t, so bisect for the t whose point has this input.
        double low = 0, high = 1;
        Vector2d point = new Vector2d();
        for (int i = 0; i < BISECTION_STEPS; i++) {
            double mid = (low + high) / 2;
            if (pointAt(mid, point).x < input) low = mid;
            else high = mid;
        }
        return pointAt((low + high) / 2, point).y;
    }

    /**
     * The control points, each as the altitude (input) and value (output) it gives.
     */
    public List<BezierPoint> getPoints() {
        return controlPoints.stream().map(p -> new BezierPoint(p.x(), p.y())).toList();
    }

    /**
     * De Casteljau's construction of the curve's point at t.
     */
    private Vector2d pointAt(double t, Vector2d dest) {
        Vector2d[] points = new Vector2d[controlPoints.size()];
        for (int i = 0; i < points.length; i++) points[i] = new Vector2d(controlPoints.get(i));
        for (int n = points.length - 1; n > 0; n--) {
            for (int i = 0; i < n; i++) points[i].lerp(points[i + 1], t);
        }
        return dest.set(points[0]);
    }

    public record BezierPoint(double altitude, double value) {
    }
}
