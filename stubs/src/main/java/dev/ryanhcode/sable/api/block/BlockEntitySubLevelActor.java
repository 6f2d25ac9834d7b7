// Stand-in for Sable's BlockEntitySubLevelActor, written for this project.
package dev.ryanhcode.sable.api.block;

import dev.ryanhcode.sable.sublevel.SubLevel;

import org.jetbrains.annotations.Nullable;

/**
 * A block entity on a sub-level that acts on the sub-level's physics, e.g. a joint to another
 * sub-level.
 */
public interface BlockEntitySubLevelActor {
    /**
     * The other sub-levels this block entity joins its own to; null when it joins none.
     */
    default @Nullable Iterable<SubLevel> sable$getConnectionDependencies() {
        return null;
    }
}
