// Stand-in for Sable's FloatingClusterContainer, written for this project.
package dev.ryanhcode.sable.physics.floating_block;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating-block clusters of one material on a sub-level.
 */
public class FloatingClusterContainer {
    public final List<FloatingBlockCluster> clusters = new ArrayList<>();
}
