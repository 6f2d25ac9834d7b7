/*
 * Checks that the diagram settings record comes through both its NBT codec and the save packet's
 * network codec unchanged. One builder moves every field away from its default. The test compares
 * re-encoded NBT, so any field that a codec drops or alters shows up as a difference.
 */
package com.elrobex.betterdiagram.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonCalculationMode;
import com.elrobex.betterdiagram.index.BForceGroups;
import com.elrobex.betterdiagram.network.bcddata.DiagramSaveBCDDataPacket;

import com.mojang.serialization.Codec;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.OptionalInt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.RegistryFriendlyByteBuf;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class BCDDataRoundTripTest {
    private static BCDData everyFieldSet() {
        // A key written by a newer version, which must be kept.
        CompoundTag unknownKeys = (CompoundTag) Codec.unboundedMap(Codec.STRING, Codec.INT).encodeStart(NbtOps.INSTANCE, Map.of("futureKey", 5)).getOrThrow();
        // Each with-call sets one field away from its default, so a field the codec drops would
        // decode back to the default and differ.
        return BCDData.DEFAULT()
                .withECOM(new Vector3d(1.5, -2, 3.25))
                .withAxisStatesMask(0b101)
                .withOffCenterBlocksShowState(OffCenterBlocksShowState.show)
                .withShouldMergedForcesWithConnectedSublevels(true)
                .withEnabledForces(EnabledForces.empty().addDisplay(BForceGroups.ROPE_FORCE).addBalance(BalanceForceFilter.ofGroup(BForceGroups.ROPE_MASS_FORCE)))
                .withBalloonCalc(new BalloonCalculatorSettings(OptionalInt.of(72), BalloonCalculationMode.values()[3]))
                .withMyTag(unknownKeys);
    }

    private static CompoundTag nbt(BCDData data) {
        // getOrThrow makes an encoding error fail the test instead of yielding a partial tag.
        return (CompoundTag) BCDData.NON_NULL_CODEC.encodeStart(NbtOps.INSTANCE, data).getOrThrow();
    }

    @Test
    void everyFieldSurvivesTheNbtCodec() {
        BCDData data = everyFieldSet();
        BCDData decoded = BCDData.NON_NULL_CODEC.parse(NbtOps.INSTANCE, nbt(data)).getOrThrow();
        // Comparing the re-encoded tags covers every field at once, including the unknown keys in
        // the extra tag.
        assertEquals(nbt(data), nbt(decoded));
        // Reads futureKey from the top level of the decoded data's encoding, which shows the
        // unknown key is written back out and not only held in memory.
        assertEquals(5, Codec.INT.fieldOf("futureKey").codec().parse(NbtOps.INSTANCE, nbt(decoded)).getOrThrow());
        assertEquals(data.eCOM(), decoded.eCOM());
        assertEquals(0b101, decoded.axisStatesMask());
        assertEquals(data.offCenterBlocksShowState, decoded.offCenterBlocksShowState);
        assertEquals(data.enabledForces.display, decoded.enabledForces.display);
        assertEquals(data.balloonCalc(), decoded.balloonCalc());
    }

    @Test
    void everyFieldSurvivesTheSavePacket() {
        BCDData data = everyFieldSet();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // Entity id 7 travels with the data, so the test can check both parts of the decoded
        // packet.
        DiagramSaveBCDDataPacket.CODEC.encode(buf, new DiagramSaveBCDDataPacket(7, data));
        DiagramSaveBCDDataPacket decoded = DiagramSaveBCDDataPacket.CODEC.decode(buf);
        assertEquals(7, decoded.entityId());
        assertEquals(nbt(data), nbt(decoded.data()));
        // No readable bytes left means decode consumed exactly what encode wrote.
        assertEquals(0, buf.readableBytes());
    }
}
