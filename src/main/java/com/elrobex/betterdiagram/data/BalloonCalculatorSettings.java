/*
 * Holds the balloon calculator settings, an optional selected balloon Y level and a calculation
 * mode, with a codec for saving them.
 */
package com.elrobex.betterdiagram.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonCalculationMode;

import java.util.Optional;
import java.util.OptionalInt;

import lombok.NonNull;
import lombok.With;

public record BalloonCalculatorSettings(@With @NonNull OptionalInt selectedBalloonY,
                                        @With BalloonCalculationMode calculationMode) {
    /**
     * Starts with no Y level selected and the playerPosition mode; the codec also falls back to
     * this mode.
     */
    public static BalloonCalculatorSettings DEFAULT = new BalloonCalculatorSettings(OptionalInt.empty(), BalloonCalculationMode.playerPosition);
    /**
     * selectedBalloonY maps between the codec's Optional<Integer> and OptionalInt, so an absent
     * field decodes as empty and an empty value is not written. A missing calculationMode decodes
     * to DEFAULT's mode, while on encode the mode is wrapped and written.
     */
    public static Codec<BalloonCalculatorSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("selectedBalloonY")
                    .xmap(x -> x.map(OptionalInt::of).orElseGet(OptionalInt::empty), x -> x.isEmpty() ? Optional.empty() : Optional.of(x.getAsInt()))
                    .forGetter(BalloonCalculatorSettings::selectedBalloonY),
            BalloonCalculationMode.CODEC.optionalFieldOf("calculationMode", Optional.empty()).xmap(x -> x.orElse(DEFAULT.calculationMode), Optional::of).forGetter(BalloonCalculatorSettings::calculationMode)
    ).apply(i, BalloonCalculatorSettings::new));
}
