// Stand-in for Simulated's SimBlocks, written for this project.
package dev.simulated_team.simulated.index;

import dev.simulated_team.simulated.Simulated;
import dev.simulated_team.simulated.content.blocks.docking_connector.DockingConnectorBlock;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBlock;
import dev.simulated_team.simulated.content.blocks.sail.SailBlock;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlock;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block.SwivelBearingPlateBlock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

/**
 * Simulated's blocks that join sub-levels, and its sail.
 */
public class SimBlocks {
    public static final SwivelBearingBlock SWIVEL_BEARING = register("swivel_bearing", new SwivelBearingBlock(Block.Properties.of().mass(3.0)));
    public static final SwivelBearingPlateBlock SWIVEL_BEARING_LINK_BLOCK = register("swivel_bearing_link_block", new SwivelBearingPlateBlock(Block.Properties.of().mass(1.0)));
    public static final DockingConnectorBlock DOCKING_CONNECTOR = register("docking_connector", new DockingConnectorBlock(Block.Properties.of().mass(2.0)));
    public static final RopeStrandHolderBlock ROPE_STRAND_HOLDER = register("rope_strand_holder", new RopeStrandHolderBlock(Block.Properties.of().mass(1.0)));
    public static final SailBlock SAIL = register("sail", new SailBlock(Block.Properties.of().mass(0.5)));

    private static <T extends Block> T register(String name, T block) {
        return Registry.register(BuiltInRegistries.BLOCK, Simulated.path(name), block);
    }
}
