/*
 * Inverts the block-to-center-of-mass table from CenterMassCache into a map from center-of-mass
 * vector to the states of each block that share it. calc takes that table when it is ready or
 * otherwise blocks on its future. It then walks every block and center of mass, adds the states to
 * the result and posts each group as a Part to the concurrent queue as it goes. A Part with finish
 * set and null fields ends the stream.
 */
package com.elrobex.betterdiagram.util.async;

import com.mojang.datafixers.util.Either;
import com.elrobex.betterdiagram.BetterContraptionDiagram;
import com.elrobex.betterdiagram.util.CenterMassCache;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import lombok.SneakyThrows;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3dc;

public class CenterMassTo_Block2States extends HashMap<@NotNull Vector3dc, Map<@NotNull Block, List<BlockState>>> {

    @Nullable
    public Map<@NotNull Block, List<BlockState>> get(Vector3dc key) {
        return super.get(key);
    }

    @Override
    public @Nullable Map<@NotNull Block, List<BlockState>> get(Object key) {
        return super.get(key);
    }

    @NotNull
    @SneakyThrows
    public static CenterMassTo_Block2States calc(HolderLookup.RegistryLookup<Block> blocks, Level level, ConcurrentLinkedQueue<CenterMassTo_Block2States.Part> parts) {
        long nano = System.nanoTime();
        CenterMassTo_Block2States resultMap = new CenterMassTo_Block2States();
        ObjectArrayList<ObjectArrayList<BlockState>> lists = new ObjectArrayList<>();
        Either<BlockTo_CenterMass2State, CompletableFuture<BlockTo_CenterMass2State>> block2Pairs =
                CenterMassCache.getBlock2Pairs(blocks, level);

        Optional<BlockTo_CenterMass2State> left = block2Pairs.left();
        BlockTo_CenterMass2State blockToCenterMass2State = left.orElse(null);
        // When no value is ready, the future is awaited with a blocking get, and SneakyThrows lets
        // its checked exceptions propagate undeclared. If neither side holds anything, an empty
        // map is returned and nothing, not even the finish Part, is posted.
        if (left.isEmpty()) {
            CompletableFuture<BlockTo_CenterMass2State> pending = block2Pairs.right().orElse(null);
            if (pending == null) return new CenterMassTo_Block2States();
            blockToCenterMass2State = pending.get();
        }

        if (blockToCenterMass2State != null) {
            for (Map.Entry<Block, Map<Vector3dc, ObjectArrayList<BlockState>>> blockListEntry : blockToCenterMass2State.entrySet()) {
                Block block = blockListEntry.getKey();
                Map<Vector3dc, ObjectArrayList<BlockState>> value = blockListEntry.getValue();
                for (Map.Entry<Vector3dc, ObjectArrayList<BlockState>> COMAndBlockStates : value.entrySet()) {
                    Vector3dc COM = COMAndBlockStates.getKey();
                    ObjectArrayList<BlockState> blockStates = COMAndBlockStates.getValue();
                    resultMap.computeIfAbsent(COM, it -> new HashMap<>())
                            .computeIfAbsent(block,
                                    it -> CenterMassCache.getSaved(lists))
                            .addAll(blockStates);
                    parts.add(new Part(COM, block, blockStates, false));
                }
                // Lists gathered in lists while this block is handled are trimmed to their size to
                // drop spare capacity, and lists is emptied before the next block.
                for (ObjectArrayList<BlockState> list : lists) {
                    list.trim(list.size());
                }
                lists.clear();
            }
        }
        parts.add(new Part(null, null, null, true));

        long endNano = System.nanoTime();
        // Elapsed nanoseconds are divided by one million as a double, so 2,500,000 ns logs as 2.5.
        BetterContraptionDiagram.LOGGER.debug("Time to build com2_block2states cache {}ms", (endNano - nano) / 1_000_000D);

        return resultMap;
    }

    public record Part(Vector3dc COM, Block block, List<BlockState> map,boolean finish) {
    }
}
