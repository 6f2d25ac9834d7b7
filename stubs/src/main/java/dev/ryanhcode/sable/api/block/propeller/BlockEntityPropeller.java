// Stand-in for Sable's BlockEntityPropeller, written for this project.
package dev.ryanhcode.sable.api.block.propeller;

/**
 * Marks a block entity as a propeller of the sub-level it is on.
 */
public interface BlockEntityPropeller {
}
