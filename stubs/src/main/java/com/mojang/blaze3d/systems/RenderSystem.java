// Stand-in for Minecraft's RenderSystem, written for this project.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static Thread renderThread;

    public static void setShaderTexture(int slot, ResourceLocation texture) {
        shaderTextures[slot] = texture;
    }

    public static ResourceLocation getShaderTexture(int slot) {
        return shaderTextures[slot];
    }

    /**
     * Makes the calling thread the one that draws; the client calls this as it starts.
     */
    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }
}
