// Stand-in for Sable's SubLevelPhysicsSystem, written for this project.
package dev.ryanhcode.sable.sublevel.system;

/**
 * The part of Sable that steps the physics of a level's sub-levels. The stand-in game does no
 * physics steps, so it has nothing to do; it exists because a mixin of the mod targets it.
 */
public class SubLevelPhysicsSystem {
}
