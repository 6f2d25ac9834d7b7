// Stand-in for Minecraft's Entity, written for this project.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Something in a level with a position. An entity standing on a sub-level has its position in
 * that sub-level's plot.
 */
public abstract class Entity {
    private static int nextId;
    private int id = ++nextId;
    private final Level level;
    private final UUID uuid;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    private @Nullable EntityType<?> type;
    private @Nullable RemovalReason removalReason;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    /**
     * A new entity of the given kind, with a fresh UUID.
     */
    protected Entity(EntityType<?> type, Level level) {
        this(level, UUID.randomUUID());
        this.type = type;
    }

    public Level level() {
        return level;
    }

    /**
     * The entity's number within this run of the game. The client's copy of a server entity is
     * given the same number, which is how packets name it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Vec3 position() {
        return position;
    }

    /**
     * The position drawn at a fraction of the current tick. Stand-in entities only move when
     * placed, so it is the current position.
     */
    public Vec3 getPosition(float partialTicks) {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z));
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    /**
     * The kind of entity, named after its class unless a subclass says otherwise.
     */
    public EntityType<?> getType() {
        if (type != null) return type;
        String name = getClass().getSimpleName().replaceAll("Entity$", "").replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
        return new EntityType<>(ResourceLocation.withDefaultNamespace(name));
    }

    public Component getDisplayName() {
        return Component.translatable(getType().getDescriptionId());
    }

    /**
     * Yaw 0 looks south (+z), 90 west; pitch 90 looks down.
     */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getEyeHeight() {
        return 0;
    }

    public Vec3 getEyePosition() {
        return position.add(new Vec3(0, getEyeHeight(), 0));
    }

    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + Math.max(getEyeHeight() * 1.1, 0.5), position.z + 0.3);
    }

    /**
     * What the entity looks at, up to the distance.
     */
    public HitResult pick(double distance, float partialTicks, boolean hitFluids) {
        Vec3 eye = getEyePosition();
        return level.clip(new ClipContext(eye, eye.add(getLookAngle().scale(distance)), ClipContext.Block.OUTLINE, hitFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    /**
     * Takes the entity out of the game; it is not ticked any more.
     */
    public void setRemoved(RemovalReason reason) {
        this.removalReason = reason;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    /**
     * Why an entity left the game.
     */
    public enum RemovalReason {
        DISCARDED
    }
}
