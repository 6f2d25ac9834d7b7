// Stand-in for Minecraft's MultiBufferSource, written for this project.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

/**
 * Gives the vertex buffer for a render type.
 */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /**
     * Buffers made by a function, one per render type, that can be drawn out at once.
     */
    class BufferSource implements MultiBufferSource {
        private final Function<RenderType, VertexConsumer> buffers;

        public BufferSource(Function<RenderType, VertexConsumer> buffers) {
            this.buffers = buffers;
        }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffers.apply(type);
        }
    }
}
