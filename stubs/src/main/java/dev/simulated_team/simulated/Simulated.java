// Stand-in for Simulated's mod class, written for this project.
package dev.simulated_team.simulated;

import net.minecraft.resources.ResourceLocation;

public class Simulated {
    public static final String MOD_ID = "simulated";

    public static ResourceLocation path(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
