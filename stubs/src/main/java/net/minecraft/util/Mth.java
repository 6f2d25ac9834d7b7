// Stand-in for Minecraft's Mth, written for this project.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
}
