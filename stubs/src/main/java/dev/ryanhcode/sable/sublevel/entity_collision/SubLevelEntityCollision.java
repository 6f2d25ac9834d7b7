// Stand-in for Sable's SubLevelEntityCollision, written for this project.
package dev.ryanhcode.sable.sublevel.entity_collision;

/**
 * The part of Sable that lets entities collide with sub-levels. The stand-in game moves entities
 * only by placing them, so it has nothing to do; it exists because a mixin of the mod targets it.
 */
public class SubLevelEntityCollision {
}
