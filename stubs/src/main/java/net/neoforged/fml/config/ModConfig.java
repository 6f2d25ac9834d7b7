// Stand-in for NeoForge's ModConfig, written for this project.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        CLIENT
    }
}
