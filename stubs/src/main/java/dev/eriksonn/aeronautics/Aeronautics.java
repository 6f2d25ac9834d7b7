// Stand-in for Aeronautics' mod class, written for this project.
package dev.eriksonn.aeronautics;

import net.minecraft.resources.ResourceLocation;

public class Aeronautics {
    public static final String MOD_ID = "aeronautics";

    public static ResourceLocation path(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
