/*
 * Sums floating-block scale per material over every cluster of every given container, giving one
 * ClusterInfo per distinct material. Clusters whose material scales with pressure contribute their
 * total scale times their latest pressure scale. All other clusters contribute their total scale
 * alone.
 */
package com.elrobex.betterdiagram.network.extradata;

import com.elrobex.betterdiagram.mixin.accessors.FloatingBlockDataAccessors;

import dev.ryanhcode.sable.physics.floating_block.FloatingBlockCluster;
import dev.ryanhcode.sable.physics.floating_block.FloatingBlockMaterial;
import dev.ryanhcode.sable.physics.floating_block.FloatingClusterContainer;

import it.unimi.dsi.fastutil.objects.Object2DoubleOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExtraDataBuilder {
  @NotNull
  static ObjectArrayList<ClusterInfo> collectClustersInfo(List<FloatingClusterContainer> floatingClusterContainers) {
    ObjectArrayList<ClusterInfo> clusters = new ObjectArrayList<>();
    Object2DoubleOpenHashMap<FloatingBlockMaterial> rawCluster = new Object2DoubleOpenHashMap<>();
    for (FloatingClusterContainer container : floatingClusterContainers) {
      for (FloatingBlockCluster cluster : container.clusters) {
        FloatingBlockDataAccessors accessors = (FloatingBlockDataAccessors) cluster.getBlockData();
        double scale = accessors.bcd$totalScale();
        FloatingBlockMaterial material = cluster.getMaterial();
        // Example: total scale 4 with latest pressure scale 0.5 adds 2 if the material scales with
        // pressure, otherwise 4.
        if (material.scaleWithPressure()) {
          scale *= accessors.bcd$latestPressureScale();
        }
        // addTo starts a missing material at 0, so two clusters of one material adding 2 and 3
        // leave 5.
        rawCluster.addTo(material, scale);
      }
    }
    // Output order follows hash map iteration, not container order; an empty container list gives
    // an empty result.
    for (var entry : rawCluster.object2DoubleEntrySet()) {
      clusters.add(new ClusterInfo(entry.getKey(), entry.getDoubleValue()));
    }
    return clusters;
  }
}
