/*
 * Estimates the lifting gas volume needed to carry the merged mass of a diagram's sublevels at a
 * chosen height. An instance holds the dependency data, balloon list and diagram. calculateVolume
 * asks the configured BalloonCalculationMode for a reference Y and shifts the requested height by
 * the offset from that reference to the balloons' average gas centre. It then passes the shifted
 * height and the mass to calculateVolumeRaw. The static helpers share one scratch vector.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator;

import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.feature.balance.BalanceModel;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.util.VecUtil;

import dev.eriksonn.aeronautics.content.blocks.hot_air.lifting_gas.LiftingGasType;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;

public class BalloonVolumeCalculator {
  private static final Vector3d tmpPos = new Vector3d();
  WithClientData clientData;
  SubLevelDependenciesData dependenciesData;
  Balloons balloons;
  DiagramEntity diagram;

  public BalloonVolumeCalculator(SubLevelDependenciesData dependenciesData, Balloons balloons, DiagramEntity diagram) {
    set(dependenciesData, balloons, diagram);
  }

  public BalloonVolumeCalculator(SubLevelDependenciesData dependenciesData, DiagramEntity diagram) {
    set(dependenciesData, diagram);
  }

  public void set(SubLevelDependenciesData dependenciesData, DiagramEntity diagram) {
    set(dependenciesData, new Balloons(dependenciesData), diagram);
  }

  public void set(SubLevelDependenciesData dependenciesData, Balloons balloons, DiagramEntity diagram) {
    this.dependenciesData = dependenciesData;
    this.balloons = balloons;
    this.diagram = diagram;
    // The diagram must implement WithClientData; otherwise this cast throws ClassCastException.
    clientData = ((WithClientData)diagram);
  }

  public float calculateVolume(Level level, LiftingGasType gasType, float y) {
    BCDData bcdData = clientData.bcdDataNotNull_readOnly();
    float searchY = bcdData.balloonCalc.calculationMode().locateWorldY(
            Minecraft.getInstance().player,
            dependenciesData, this.balloons, diagram);
    // Example: a requested y of 100, a balloon centre of 80 and a reference of 70 give an
    // evaluated height of 110.
    float balloonY = (float)tryLocateBalloonsCenter(balloons);
    double mass = BalanceModel.mergedBalancePointOrCOM(dependenciesData, clientData).mass();
    // NaN means no balloon centre could be found, so the requested y is used without a shift.
    if (Double.isNaN(balloonY)) {
      return BalloonVolumeCalculator.calculateVolumeRaw(level, gasType, y, mass);
    }
    return BalloonVolumeCalculator.calculateVolumeRaw(level, gasType, y + (balloonY - searchY), mass);
  }


  public static float calculateVolumeRaw(Level level, LiftingGasType gasType, float y, double mass) {
    // Only the height matters here, so pressure is sampled at x and z zero.
    double pressure = DimensionPhysicsData.getAirPressure(level, tmpPos.set(0, y, 0));

    // Returns -1 as a no-result value when there is no air pressure or the height is above the
    // build limit.
    if (pressure == 0 ||
            level.getMaxBuildHeight() < y
    ) return -1;
    // Example: mass 1000, pressure 0.5 and lift strength 2 give a lift of 2000 and a volume of
    // 1000.
    double totalLift = mass / pressure;
    return (float)(totalLift / gasType.getLiftStrength());
  }

  public static double tryLocateBalloonsCenter(Iterable<BalloonEntry> balloons) {
    double commonY = 0;
    int amountY = 0;
    Vector3d pos = tmpPos;
    for (BalloonEntry balloon : balloons) {
      BalloonEntry.GasCenterInfo gasCenterInfo = balloon.gasCenterInfo;
      // A single entry without gas info makes the whole result NaN rather than being skipped.
      if (gasCenterInfo == null) {
        return Double.NaN;
      }
      gasCenterInfo.getGasCenterInto(pos);
      // The gas centre is projected into world space in place, inside the shared tmpPos.
      VecUtil.projectToWorld(balloon.subLevel.logicalPose(), pos);
      commonY += pos.y;
      amountY++;
    }
    if (amountY == 0) return Double.NaN;
    commonY /= amountY;
    return commonY;
  }

  public double balloonsY() {
    List<BalloonEntry> balloons = this.balloons.asList();
    // A null or empty list gives NaN, the same result tryLocateBalloonsCenter returns for no
    // balloons.
    if (balloons == null || balloons.isEmpty()) {
      return Double.NaN;
    }
    return tryLocateBalloonsCenter(balloons);
  }
}
