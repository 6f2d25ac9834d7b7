/*
 * Defines the client config's three integer options with their defaults and allowed ranges, then
 * builds the spec once all of them are defined.
 */
package com.elrobex.betterdiagram;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue MAX_ITERATION = BUILDER
            .comment("Most counterweight stack options per axis of the balance point")
            .defineInRange("maxIteration", 4, 1, 64);
    public static final ModConfigSpec.IntValue MAX_FIX_DISTANCE = BUILDER
            .comment("Farthest a counterweight stack may be from the expected centre of mass, in blocks")
            .defineInRange("maxFixDistance", 32, 1, 256);
    public static final ModConfigSpec.IntValue BALANCE_CENTER_COLOR = BUILDER
            .comment("Colour of the balance point marker and its tooltip, as RGB")
            .defineInRange("balanceCenterColor", 0x45B036, 0, 0xFFFFFF);

    static final ModConfigSpec SPEC = BUILDER.build();
}
