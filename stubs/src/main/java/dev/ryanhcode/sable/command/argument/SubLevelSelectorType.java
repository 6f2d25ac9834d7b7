// Stand-in for Sable's SubLevelSelectorType, written for this project.
package dev.ryanhcode.sable.command.argument;

/**
 * Which sub-levels a selector picks, relative to the command's source.
 */
public enum SubLevelSelectorType {
    /** Every sub-level. */
    ALL,
    /** The one closest to the source. */
    NEAREST,
    /** One picked at random. */
    RANDOM,
    /** The one the source's position is in. */
    INSIDE,
    /** The one the source's entity is tracking (standing on or riding with). */
    TRACKING,
    /** The one whose block the source's entity is looking at. */
    VIEWED,
    /** The one added last. */
    LATEST
}
