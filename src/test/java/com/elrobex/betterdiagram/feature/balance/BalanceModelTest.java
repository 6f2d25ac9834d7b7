/*
 * Calls the balance model directly, without a game session, on a client sub-level that holds one
 * stone block, and checks the weight stacks it computes for each axis. The in-memory Settings
 * holder takes the place of a diagram entity's data. This lets the test see the stacks written
 * back into the settings and whether a second call reuses them.
 */
package com.elrobex.betterdiagram.feature.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.struct.MassStack;
import com.elrobex.betterdiagram.struct.Weights;

import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.junit.jupiter.api.Test;

class BalanceModelTest {
    /**
     * Settings kept in memory, as a diagram entity keeps them.
     */
    private static final class Settings implements WithClientData {
        BCDData data;

        Settings(BCDData data) {
            this.data = data;
        }

        @Override
        public BCDData bcd$dataOrNull() {
            return data;
        }

        @Override
        public BCDData bcd$setDataSilent(BCDData data) {
            return this.data = data;
        }

        @Override
        public BCDData bcd$updateData(BCDData data) {
            return this.data = data;
        }
    }

    /**
     * Builds the sub-level in a new client level and puts stone at the plot's centre block, which
     * both tests use as their origin.
     */
    private static ClientSubLevel oneBlockSubLevel() {
        ClientLevel level = new ClientLevel();
        ClientSubLevel subLevel = ClientSubLevelContainer.getContainer(level).create(UUID.randomUUID(), "s", 1024, 1024);
        level.setBlockAndUpdate(subLevel.getPlot().getCenterBlock(), Blocks.STONE.defaultBlockState());
        return subLevel;
    }

    @Test
    void stacksBalanceTheMomentAlongEachAxis() {
        ClientSubLevel subLevel = oneBlockSubLevel();
        BlockPos min = subLevel.getPlot().getCenterBlock();
        // ECOM is given from the centre block's corner: 2, 0.5, 0.5 is 1.5 blocks along x from the
        // block's middle.
        Settings settings = new Settings(BCDData.DEFAULT().withECOM(new Vector3d(2, 0.5, 0.5)));
        Vector3d expected = new Vector3d(min.getX() + 2, min.getY() + 0.5, min.getZ() + 0.5);
        // The balance point lies 0.5 below the expected point on x and carries 10, so the moment
        // to cancel is 10 × 0.5 = 5 along x.
        BalanceForce balance = new BalanceForce(new Vector3d(expected).sub(0.5, 0, 0), 10, false);

        Weights[] weights = BalanceModel.recalculateStacks(settings, subLevel, balance);

        // A moment of 5 along x, in quarter units 20: stacks of 5, 2.5, 1.25 and 1 at 1, 2, 4 and 5 blocks.
        assertEquals(5, weights[0].totalWeight, 1e-9);
        List<MassStack> stacks = weights[0].stacks;
        // Each row is a mass and its distance along x from the expected point: 5×1 + 2.5×2 +
        // 1.25×4 + 1×5 = 20, the quarter-unit figure.
        double[][] expectedStacks = {{5, 1}, {2.5, 2}, {1.25, 4}, {1, 5}};
        assertEquals(expectedStacks.length, stacks.size());
        for (int i = 0; i < stacks.size(); i++) {
            assertEquals(expectedStacks[i][0], stacks.get(i).mass(), 1e-9);
            Vector3dc position = stacks.get(i).position();
            // Each position is compared component by component within 1e-9.
            assertTrue(position.equals(new Vector3d(expected).add(expectedStacks[i][1], 0, 0), 1e-9), position.toString());
        }
        // The balance point differs from the expected point only on x, so the y and z axes get no
        // stacks.
        assertTrue(weights[1].stacks.isEmpty() && weights[2].stacks.isEmpty());
        // The computed array is stored in the settings as the same object, not a copy.
        assertSame(weights, settings.data.weightStacksByAxis);
        // The same inputs again reuse the stored stacks.
        assertSame(weights, BalanceModel.recalculateStacks(settings, subLevel, balance));
    }

    @Test
    void noStacksWhenTheBalancePointIsAlreadyThere() {
        ClientSubLevel subLevel = oneBlockSubLevel();
        BlockPos min = subLevel.getPlot().getCenterBlock();
        Settings settings = new Settings(BCDData.DEFAULT().withECOM(new Vector3d(0.5, 0.5, 0.5)));
        BalanceForce balance = new BalanceForce(new Vector3d(min.getX() + 0.5, min.getY() + 0.5, min.getZ() + 0.5), 10, false);
        // ECOM and the balance point are both at the block's middle, so there is no moment; the
        // model returns null and stores nothing.
        assertNull(BalanceModel.recalculateStacks(settings, subLevel, balance));
        assertNull(settings.data.weightStacksByAxis);
    }
}
