// Stand-in for Sable's mod class, written for this project.
package dev.ryanhcode.sable;

/**
 * Sable's entry point for other mods.
 */
public class Sable {
    public static final ActiveSableCompanion HELPER = new ActiveSableCompanion();
}
