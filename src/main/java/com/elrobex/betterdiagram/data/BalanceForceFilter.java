/*
 * Describes which forces count toward balance by an optional application point and an optional
 * force group id, and carries extra compound data through serialization. Instances are built from
 * a force group through ofGroup and encoded by CODEC. Two filters compare equal by location and
 * group alone.
 */
package com.elrobex.betterdiagram.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrobex.betterdiagram.index.BCodecs;
import com.elrobex.betterdiagram.index.BForceGroups;
import com.elrobex.betterdiagram.struct.BCDForceGroup;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;

import foundry.veil.api.util.CodecUtil;

import java.util.Objects;
import java.util.Optional;

import lombok.With;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3dc;

@With
public record BalanceForceFilter(
        /*
         Point the force is applied at.
         Empty means any point matches.
         */
        Optional<Vector3dc> location,
        Optional<ResourceLocation> forceGroup,
        /*
        Extra data kept through serialization, ignored by equals
        */
        CompoundTag futureData) {
    public static final BalanceForceFilter GRAVITY_FORCE_FILTER = ofGroup(ForceGroups.GRAVITY.get());
    /**
     * Only location and forceGroup are fields of the record codec. BCodecs.wrapWithCompound is
     * handed the getter and wither for futureData, so on decode raw first builds the record with
     * futureData set to null.
     */
    public static Codec<BalanceForceFilter> CODEC = BCodecs.wrapWithCompound(RecordCodecBuilder.<BalanceForceFilter>create(
            i -> i.group(
                    CodecUtil.VECTOR3DC_CODEC.optionalFieldOf("location").forGetter(BalanceForceFilter::location),
                    ResourceLocation.CODEC.optionalFieldOf("forceGroup").forGetter(BalanceForceFilter::forceGroup)
            ).apply(i, BalanceForceFilter::raw)
    ), BalanceForceFilter::futureData, BalanceForceFilter::withFutureData);

    /**
     * futureData starts null here; withFutureData is the way to give it a value.
     */
    private static BalanceForceFilter raw(Optional<Vector3dc> location, Optional<ResourceLocation> forceGroup) {
        return new BalanceForceFilter(location, forceGroup, null);
    }

    /**
     * A group with no known path yields an empty forceGroup, which the filter tree files under its
     * catch-all key.
     */
    public static BalanceForceFilter ofGroup(ForceGroup group) {
        return raw(Optional.empty(), Optional.ofNullable(BForceGroups.getPathAny(group)));
    }

    public static BalanceForceFilter ofGroup(BCDForceGroup group) {
        return raw(Optional.empty(), Optional.ofNullable(BForceGroups.getPath(group)));
    }

    /**
     * futureData is left out of equality, so filters for the same point and group are equal
     * however their extra data differs.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BalanceForceFilter that)) return false;
        return Objects.equals(location, that.location) && Objects.equals(forceGroup, that.forceGroup);
    }

    /**
     * Hashes the same two fields that equals compares, keeping hash-based sets consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(location, forceGroup);
    }
}
