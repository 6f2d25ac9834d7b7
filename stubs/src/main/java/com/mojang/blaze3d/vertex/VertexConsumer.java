// Stand-in for Minecraft's VertexConsumer, written for this project.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/**
 * Takes vertices one by one: a position, transformed by the given matrix, then its colour.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    VertexConsumer setColor(int argb);
}
