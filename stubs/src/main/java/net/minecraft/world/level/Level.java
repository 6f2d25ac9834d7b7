// Stand-in for Minecraft's Level, written for this project.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

/**
 * One dimension of the world: its blocks and block entities, kept in chunks, and its entities.
 * The blocks of Sable's sub-levels live here too, in plots far from the origin.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int MAX_BUILD_HEIGHT = 320;

    private final ResourceKey<Level> dimension;
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public final RandomSource random = RandomSource.create(0);

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public abstract boolean isClientSide();

    /**
     * The server of a server level; null on the client.
     */
    public @Nullable MinecraftServer getServer() {
        return null;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public int getMinBuildHeight() {
        return MIN_BUILD_HEIGHT;
    }

    /**
     * The first height above the buildable range.
     */
    public int getMaxBuildHeight() {
        return MAX_BUILD_HEIGHT;
    }

    /**
     * The chunk column at chunk x and z; an empty one is made on first use.
     */
    public LevelChunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(new ChunkPos(x, z), p -> new LevelChunk(this, p));
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (pos.getY() < MIN_BUILD_HEIGHT || pos.getY() >= MAX_BUILD_HEIGHT) return Blocks.AIR.defaultBlockState();
        LevelChunk chunk = chunks.get(new ChunkPos(pos));
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunks.get(new ChunkPos(pos));
        return chunk == null ? null : chunk.getBlockEntity(pos);
    }

    /**
     * Places a block; false outside the buildable height. A position inside a sub-level's plot is
     * handed to that plot, which stores the block and keeps its own books (this stands in for the
     * hook Sable adds to the level).
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (pos.getY() < MIN_BUILD_HEIGHT || pos.getY() >= MAX_BUILD_HEIGHT) return false;
        ChunkPos chunkPos = new ChunkPos(pos);
        LevelPlot plot = SubLevelContainer.getContainer(this).getPlot(chunkPos);
        if (plot != null) plot.onBlockChange(pos, state);
        else getChunk(chunkPos.x, chunkPos.z).setBlockState(pos, state);
        if (!isClientSide()) changedBlocks.add(pos.immutable());
        return true;
    }

    /**
     * The positions a server level changed since they were last sent to the client.
     */
    public final List<BlockPos> changedBlocks = new ArrayList<>();

    /**
     * The strongest redstone signal any of the six neighbours gives.
     */
    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction direction : Direction.values()) {
            BlockState neighbour = getBlockState(pos.relative(direction));
            best = Math.max(best, neighbour.getBlock().getSignal(neighbour));
        }
        return best;
    }

    /**
     * The entries of a registry, found by its key among the game's registries.
     */
    @SuppressWarnings("unchecked")
    public <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(registryKey.location());
        if (registry == null) throw new IllegalStateException("Unknown registry " + registryKey.location());
        return (HolderLookup<T>) registry;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public @Nullable Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id) return entity;
        }
        return null;
    }

    public List<Entity> getEntities() {
        return Collections.unmodifiableList(entities);
    }
}
