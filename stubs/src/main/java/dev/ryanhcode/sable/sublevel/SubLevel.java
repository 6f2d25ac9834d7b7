// Stand-in for Sable's SubLevel, written for this project.
package dev.ryanhcode.sable.sublevel;

/**
 * A physics-driven piece of a level.
 */
public abstract class SubLevel {
}
