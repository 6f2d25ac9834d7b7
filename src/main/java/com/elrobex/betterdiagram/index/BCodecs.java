/*
 * Provides Mojang serialization codecs for types from the Sable physics API, plus a helper that
 * keeps a whole compound tag alongside a codec's own fields. wrapWithCompound decorates any codec
 * so decoding hands the full NBT to a setter and encoding merges back a stored tag. The two
 * constants build records field by field from named keys.
 */
package com.elrobex.betterdiagram.index;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrobex.betterdiagram.feature.client_mass_tracker.SetMethodForMassTracker;

import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider.LiftProviderContext;
import dev.ryanhcode.sable.api.physics.mass.MassTracker;

import foundry.veil.api.util.CodecUtil;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface BCodecs {
    /**
     * On decode the inner codec reads its fields from the tag, then setter receives the decoded
     * object and the entire tag, so keys the codec ignores can still be kept; any parse failure
     * throws through getOrThrow.
     */
    static <T> Codec<T> wrapWithCompound(Codec<T> codec, Function<T, CompoundTag> getter, BiFunction<T, CompoundTag, T> setter) {
        return CompoundTag.CODEC.xmap(
                nbt -> codec.parse(NbtOps.INSTANCE, nbt)
                        .map(data -> setter.apply(data, nbt))
                        .getOrThrow(),
                obj -> {
                    CompoundTag nbt = (CompoundTag) codec.encodeStart(NbtOps.INSTANCE, obj).getOrThrow();
                    CompoundTag compoundTag = getter.apply(obj);
                    if (compoundTag != null) {
                        // Merging into a copy leaves the tag held by the object untouched, and
                        // since the encoded tag is merged last its keys overwrite same-named
                        // stored keys.
                        CompoundTag result = compoundTag.copy();
                        result.merge(nbt);
                        return result;
                    }
                    // With no stored tag, only the codec's own fields are written.
                    return nbt;
                }
        );
    }

    Codec<LiftProviderContext> LIFT_PROVIDER_CONTEXT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BlockPos.CODEC.fieldOf("pos").forGetter(LiftProviderContext::pos),
            BlockState.CODEC.fieldOf("state").forGetter(LiftProviderContext::state),
            Vec3.CODEC.fieldOf("dir").forGetter(LiftProviderContext::dir)
    ).apply(instance, (pos, state, dir) -> new LiftProviderContext(pos, state, dir)));

    /**
     * centerOfMass is optional: a null center is omitted on encode, and a missing key decodes to
     * null. The cast requires MassTracker to implement SetMethodForMassTracker at runtime, and
     * bcd$set's return value becomes the decoded tracker.
     */
    Codec<MassTracker> MASS_TRACKER_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            CodecUtil.VECTOR3DC_CODEC.optionalFieldOf("centerOfMass").forGetter(it -> Optional.ofNullable(it.getCenterOfMass())),
            Codec.DOUBLE.fieldOf("mass").forGetter(MassTracker::getMass),
            CodecUtil.MATRIX3D_CODEC.fieldOf("inertiaTensor").forGetter(MassTracker::getInertiaTensor)
    ).apply(instance, (centerOfMass, mass, inertiaTensor) -> ((SetMethodForMassTracker) new MassTracker()).bcd$set(centerOfMass.orElse(null), mass, inertiaTensor)));
}
