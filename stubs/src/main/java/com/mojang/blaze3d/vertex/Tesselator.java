// Stand-in for Minecraft's Tesselator, written for this project.
package com.mojang.blaze3d.vertex;

/**
 * The shared vertex builder handed to panels while they draw. The stand-in GUI draws at once into
 * its image, so it holds no buffer of its own.
 */
public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public static Tesselator getInstance() {
        return INSTANCE;
    }
}
