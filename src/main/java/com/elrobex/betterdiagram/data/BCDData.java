/*
 * Holds diagram settings (an eCOM point, per-axis toggles, display and force options, balloon
 * settings) together with values derived from them, all in final fields that are changed by
 * copying. Each with-method builds a copy and passes it, with the current value, to compareReset.
 * compareReset nulls the derived weight stacks, off-centered block list and cache when the inputs
 * they depend on change. For saving, INETERNAL_CODEC writes only the persistent fields, and
 * NON_NULL_CODEC couples it with myTag through BCodecs. SHORT_CODEC nests that under "data" as an
 * optional, and both stream codecs send the same NBT form over the network. A decoded value never
 * carries derived data.
 */
package com.elrobex.betterdiagram.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrobex.betterdiagram.index.BCodecs;
import com.elrobex.betterdiagram.index.BForceGroups;
import com.elrobex.betterdiagram.struct.Weights;
import com.elrobex.betterdiagram.util.CenterMassCalculator;

import dev.ryanhcode.sable.companion.impl.SableCompanionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Generated;
import lombok.Getter;
import lombok.experimental.Accessors;

import net.minecraft.FieldsAreNonnullByDefault;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Lombok supplies fluent getters, toBuilder and an all-args constructor in field order, plus
 * equals and hashCode over every field, which compareReset's default check relies on.
 */
@FieldsAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Getter
@Accessors(fluent = true)
@Builder(toBuilder = true)
@AllArgsConstructor
@EqualsAndHashCode
public class BCDData {
    /**
     * Mask 0b111 sets bits 0, 1 and 2, so all three axes start on, and every derived field starts
     * null. This must stay above INETERNAL_CODEC: static fields initialize in textual order, and
     * that codec calls DEFAULT() while it is being built.
     */
    public static final BCDData DEFAULT_VALUE = new BCDData(
            null,
            null,
            null,
            null,
            0b111,
            OffCenterBlocksShowState.none,
            false,
            EnabledForces.empty(),
            BalloonCalculatorSettings.DEFAULT,
            new CompoundTag()
    );
    /**
     * Sends the optional settings as a single NBT tag converted through SHORT_CODEC, so the
     * network form matches the saved form; where parse or encode reports an error the mapping
     * yields null.
     */
    public static final StreamCodec<? super RegistryFriendlyByteBuf, Optional<BCDData>> STREAM_OPTIONAL_CODEC =
            ByteBufCodecs.TAG.map(x -> BCDData.SHORT_CODEC.parse(NbtOps.INSTANCE, x).result().orElse(null),
                    x -> BCDData.SHORT_CODEC.encodeStart(NbtOps.INSTANCE, x).result().orElse(null));
    /**
     * Same tag round trip as above, but through NON_NULL_CODEC for a value that is always present.
     */
    public static final StreamCodec<? super RegistryFriendlyByteBuf, BCDData> STREAM_CODEC =
            ByteBufCodecs.TAG.map(x -> BCDData.NON_NULL_CODEC.parse(NbtOps.INSTANCE, x).result().orElse(null),
                    x -> BCDData.NON_NULL_CODEC.encodeStart(NbtOps.INSTANCE, x).result().orElse(null));
    /**
     * This shared instance stands in for a missing eCOM while decoding. It is recognised again
     * only by identity, so a stored zero vector stays a zero vector.
     */
    private static final Vector3d NULL_ECOM = new Vector3d();

    /**
     * A missing eCOM decodes to the NULL_ECOM sentinel and becomes null below, while a null eCOM
     * is omitted on encode. A missing axisStates key reads as 0 (every axis off), not the
     * default's 0b111. shouldRenderMergedForces is always written as false; a stored true replaces
     * enabledForces with the default set plus the merged-force display group.
     */
    public static final Codec<BCDData> INETERNAL_CODEC = RecordCodecBuilder.create(i -> i
            .group(
                    SableCompanionUtil.VECTOR_3D_CODEC.optionalFieldOf("eCOM").xmap(x -> x.orElse(NULL_ECOM), Optional::ofNullable).forGetter(BCDData::eCOM_m),
                    Codec.INT.optionalFieldOf("axisStates", 0).forGetter(BCDData::axisStatesMask),
                    OffCenterBlocksShowState.CODEC.optionalFieldOf("offcenterShowState", OffCenterBlocksShowState.none).forGetter(BCDData::offCenterBlocksShowState),
                    Codec.BOOL.optionalFieldOf("shouldRenderMergedForces", false).forGetter(x -> false),
                    Codec.BOOL.optionalFieldOf("shouldMergedForcesWithConnectedSublevels", false).forGetter(BCDData::shouldMergedForcesWithConnectedSublevels),
                    EnabledForces.CODEC.optionalFieldOf("enabledForces", DEFAULT().enabledForces).forGetter(BCDData::enabledForces),
                    BalloonCalculatorSettings.CODEC.optionalFieldOf("balloonCalculatorSettings", BalloonCalculatorSettings.DEFAULT).forGetter(BCDData::balloonCalc))
            .apply(i, (ecom, axisStates, offCenterBlocksShowState, shouldRenderMergedForces, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalculatorSettings) -> {
                //noinspection ObjectEquality
                Vector3d x = ecom == NULL_ECOM ? null : ecom;
                // Starting from DEFAULT() leaves offCenteredBlocks null and myTag as the default's
                // tag instance, and weight stacks and cache are set null, so every decoded value
                // comes without derived data.
                return DEFAULT().toBuilder()
                        .eCOM(x)
                        .weightStacksByAxis(null)
                        .cache(null)
                        .axisStatesMask(axisStates)
                        .offCenterBlocksShowState(offCenterBlocksShowState)
                        .enabledForces(shouldRenderMergedForces ? DEFAULT().enabledForces.addDisplay(BForceGroups.MERGED_FORCE_GROUP) : enabledForces)
                        .shouldMergedForcesWithConnectedSublevels(shouldMergedForcesWithConnectedSublevels)
                        .balloonCalc(balloonCalculatorSettings)
                        .build();
            }));
    /**
     * withMyTag is the setter and myTag the getter handed to the wrapper.
     */
    public static final Codec<BCDData> NON_NULL_CODEC = BCodecs.wrapWithCompound(INETERNAL_CODEC, BCDData::myTag, BCDData::withMyTag);
    /**
     * An absent "data" key decodes to Optional.empty.
     */
    public static final Codec<Optional<BCDData>> SHORT_CODEC = NON_NULL_CODEC.optionalFieldOf("data").codec();
    /**
     * Represents vector in block-space
     */
    @Nullable
    protected final Vector3dc eCOM;


    /// <b>SUBLEVEL-WORLD-SPACE</b>
    public final @Nullable
    Weights[] weightStacksByAxis;
    /// <b>SUBLEVEL-WORLD-SPACE</b>
    public final @Nullable
    ArrayList<OffCenteredBlock> offCenteredBlocks;
    /**
     * None of the three derived fields (weight stacks, off-centered blocks, this cache) is
     * encoded. When the cache appears, disappears or stops being equal, compareReset clears the
     * other two.
     */
    public final @Nullable
    CenterMassCalculator.Cache cache;

    /**
     * Bit i holds the toggle for axis i. A change to this mask clears offCenteredBlocks.
     */
    public final @Getter int axisStatesMask;

    /**
     * A change here also clears offCenteredBlocks.
     */
    public final OffCenterBlocksShowState offCenterBlocksShowState;
    public final @Getter boolean shouldMergedForcesWithConnectedSublevels;
    public final @Getter EnabledForces enabledForces;
    public final @Getter BalloonCalculatorSettings balloonCalc;
    /**
     * Decoding starts from the default's tag instance, and the wrapper restores it through
     * withMyTag.
     */
    public final @Nullable @Getter CompoundTag myTag;

    /**
     * Starts from the defaults, so every field other than these three keeps its default value.
     */
    private static BCDData make(Vector3d x, int axisStates, OffCenterBlocksShowState offCenterBlocksShowState) {
        return DEFAULT().toBuilder().eCOM(x)
                .weightStacksByAxis(null)
                .cache(null)
                .axisStatesMask(axisStates)
                .offCenterBlocksShowState(offCenterBlocksShowState).build();
    }

    /**
     * Codec getter; the cast needs eCOM to be a Vector3d or null, and any other Vector3dc
     * implementation fails with ClassCastException on encode.
     */
    private Vector3d eCOM_m() {
        return (Vector3d) eCOM;
    }


    /**
     * Example: mask 0b101, index 1 gives (0b101 >> 1) & 1 = 0.
     */
    public int axisStateInt(int index) {
        return (axisStatesMask >> index) & 1;
    }

    public boolean axisStateBool(int index) {
        return axisStateInt(index) != 0;
    }

    /**
     * The shift maps any positive value to 1 and zero or a negative value to 0 (5 gives -5 >>> 31
     * = 1), except Integer.MIN_VALUE, whose negation stays negative and gives 1. The bit is
     * flipped by XOR only when it differs, so an unchanged bit returns this.
     */
    public BCDData withAxisStateInt(int index, int value) {
        //noinspection NumericOverflow
        value = (-value) >>> 31;
        return axisStateInt(index) == value ? this : withAxisStatesMask(axisStatesMask ^ (1 << index));
    }

    public static BCDData DEFAULT() {
        return DEFAULT_VALUE;
    }


    @Contract(value = "!null->param1", mutates = "param1")
    public boolean[] axisStatesAsArray(boolean[] def) {
        if (def == null) def = new boolean[3];
        for (int i = 0; i < def.length; i++) {
            def[i] = axisStateBool(i);
        }
        return def;
    }

    public BCDData withEnabledForcesMap(Function<EnabledForces, EnabledForces> function) {
        return withEnabledForces(function.apply(enabledForces));
    }

    /**
     * Treats this as the old value, so the copy is checked against the instance it came from.
     */
    public BCDData onWithReturn(BCDData newValue) {
        return compareReset(this, newValue);
    }

    /**
     * A null old value or the same instance passes newValue through untouched.
     */
    public static BCDData compareReset(BCDData oldValue, BCDData newValue) {
        if (newValue == oldValue || oldValue == null) return newValue;
        //noinspection ConstantValue
        if (newValue.equals(DEFAULT_VALUE)) {
            // A value equal to the default collapses to the shared DEFAULT_VALUE instance,
            // dropping any derived data it held.
            return DEFAULT_VALUE;
        }
        BCDDataBuilder builder = null;
        boolean cacheChanged = (newValue.cache == null) != (oldValue.cache == null) || (newValue.cache != null && !newValue.cache.equals(oldValue.cache));
        // Clearing eCOM also drops the cache and counts as a cache change; moving eCOM to another
        // non-null vector leaves the cache alone.
        if (newValue.eCOM == null && oldValue.eCOM != null) {
            builder = newValue.toBuilder();
            builder.cache(null);
            cacheChanged = true;
        }
        // A new, removed or unequal cache clears both values built from it. Example: old cache C
        // and new eCOM null gives a result with cache, offCenteredBlocks and weightStacksByAxis
        // all null.
        if (cacheChanged) {
            builder = Objects.requireNonNullElseGet(builder, newValue::toBuilder);
            builder
                    .offCenteredBlocks(null)
                    .weightStacksByAxis(null);
        }
        // Axis toggles and show state only invalidate the off-centered block list; weight stacks
        // survive.
        if (newValue.axisStatesMask != oldValue.axisStatesMask || newValue.offCenterBlocksShowState != oldValue.offCenterBlocksShowState) {
            builder = Objects.requireNonNullElseGet(builder, newValue::toBuilder);
            builder.offCenteredBlocks(null);
        }
        // With nothing invalidated, newValue is returned as is, so a copy that only set a derived
        // field keeps it.
        return builder == null ? newValue : builder.build();
    }

    // Every "with" copy goes through onWithReturn so derived caches get reset
    public BCDData withECOM(@Nullable Vector3dc eCOM) {
        // The comparison is by reference: an equal but distinct vector still makes a new copy,
        // which compareReset then judges.
        return onWithReturn(this.eCOM == eCOM ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }

    public BCDData withWeightStacksByAxis(@Nullable Weights[] weightStacksByAxis) {
        return onWithReturn(this.weightStacksByAxis == weightStacksByAxis ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }

    public BCDData withOffCenteredBlocks(@Nullable ArrayList<OffCenteredBlock> offCenteredBlocks) {
        return onWithReturn(this.offCenteredBlocks == offCenteredBlocks ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }

    public BCDData withCache(@Nullable CenterMassCalculator.Cache cache) {
        return onWithReturn(this.cache == cache ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }

    public BCDData withAxisStatesMask(int axisStatesMask) {
        return onWithReturn(this.axisStatesMask == axisStatesMask ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }

    public BCDData withOffCenterBlocksShowState(OffCenterBlocksShowState offCenterBlocksShowState) {
        return onWithReturn(this.offCenterBlocksShowState == offCenterBlocksShowState ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }

    public BCDData withShouldMergedForcesWithConnectedSublevels(boolean shouldMergedForcesWithConnectedSublevels) {
        return onWithReturn(this.shouldMergedForcesWithConnectedSublevels == shouldMergedForcesWithConnectedSublevels ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }

    public BCDData withEnabledForces(EnabledForces enabledForces) {
        return onWithReturn(this.enabledForces == enabledForces ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }

    public BCDData withBalloonCalc(BalloonCalculatorSettings balloonCalc) {
        return onWithReturn(this.balloonCalc == balloonCalc ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }

    /**
     * Also the setter BCodecs uses to reattach the tag after decoding.
     */
    public BCDData withMyTag(@Nullable CompoundTag myTag) {
        return onWithReturn(this.myTag == myTag ? this : new BCDData(eCOM, weightStacksByAxis, offCenteredBlocks, cache, axisStatesMask, offCenterBlocksShowState, shouldMergedForcesWithConnectedSublevels, enabledForces, balloonCalc, myTag));
    }
}
