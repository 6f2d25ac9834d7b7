/*
 * Defines the ways to choose a reference world Y for balloon volume estimates: player height,
 * diagram position, ground below, sublevel bounds, centre of mass, bounds centre, or balloon gas
 * centre. Each constant registers its identifier in a shared string map, which the codec uses for
 * decoding and displayName uses for translation keys. Each constant's lambda writes its answer
 * into one static CalcSink and returns the sink's reusable YValue. So a returned value is
 * overwritten by the next locate call, including the nested call that the raycast modes make into
 * bottomOfSublevel.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator;

import com.mojang.serialization.Codec;
import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.feature.balance.CenterMassMerger;
import com.elrobex.betterdiagram.feature.client_mass_tracker.MassTrackerLevelPlotI;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.network.features.ModFeature;
import com.elrobex.betterdiagram.util.RaycastHelper;
import com.elrobex.betterdiagram.util.VecUtil;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.physics.mass.MassTracker;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.experimental.Accessors;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3d;
import org.joml.Vector3dc;

@Accessors(fluent = true)
public enum BalloonCalculationMode {
  playerPosition("player_position", (player, dependenciesData, balloons, diagram, sink)->sink.worldY(player.getY())),
  /**
   * The diagram position at the current partial tick is copied into sink.tmp. It is projected
   * through the containing sublevel's logical pose when there is one; otherwise it is used as a
   * world position.
   */
  diagramPosition("diagram_position", (player, dependenciesData, balloons, diagram, sink)->{
    SubLevel containing = Sable.HELPER.getContaining(diagram);
    Vector3d pos = JOMLConversion.toJOML(diagram.getPosition(AnimationTickHolder.getPartialTicks()), sink.tmp);
    return sink.subLevel(pos, containing);
  }),
  /**
   * Casts a ray straight down from the diagram. This mode ignores liquids, while the next one
   * stops at them.
   */
  aboveTheGround("above_the_ground", (player, dependenciesData, balloons, diagram, sink)->hitBellow(dependenciesData, diagram, sink, false)),
  aboveTheGroundOrLiquid("above_the_ground_or_liquid", (player, dependenciesData, balloons, diagram, sink)->hitBellow(dependenciesData, diagram, sink, true)),

  bottomOfSublevel("bottom_of_sublevel", (player, dependenciesData, balloons, diagram, sink)->{
    BCDData data = ((WithClientData)diagram).bcdDataNotNull_readOnly();
    // Starting at MAX_VALUE lets the first bounding box lower it. If the group yields no
    // sublevels, the result stays Double.MAX_VALUE.
    double y = Double.MAX_VALUE;
    for (SubLevel level : dependenciesData.mergedMainGroup(data)) {
      y = Math.min(y, level.boundingBox().minY());
    }
    return sink.worldY(y);
  }),
  topOfSublevel("top_of_sublevel", (player, dependenciesData, balloons, diagram, sink)->{
    BCDData data = ((WithClientData)diagram).bcdDataNotNull_readOnly();
    // Mirrors bottomOfSublevel: it starts at the lowest double and keeps the highest box top.
    double y = -Double.MAX_VALUE;
    for (SubLevel level : dependenciesData.mergedMainGroup(data)) {
      y = Math.max(y, level.boundingBox().maxY());
    }
    return sink.worldY(y);
  }),
  COMOfSublevel("com_of_sublevel", (player, dependenciesData, balloons, diagram, sink)->{
    BCDData data = ((WithClientData)diagram).bcdDataNotNull_readOnly();
    DiagramDataPacket forces = dependenciesData.mergedForces(data);
    SubLevel mainSubLevel = dependenciesData.mainSubLevel();
    // The first choice is the first gravity point force in the merged diagram data, projected to
    // world space through the main sublevel.
    if (forces != null) {
      List<QueuedForceGroup.PointForce> list = forces.forces().get(ForceGroups.GRAVITY.get());
      if (list != null && !list.isEmpty()) {
        return sink.subLevel(list.getFirst().point(), mainSubLevel);
      }
    }

    SubLevelGroup subLevels = dependenciesData.mergedMainGroup(data);
    // With shared mass tracking and more than one sublevel, the pose positions are weighted by
    // each sublevel's mass. Otherwise the main sublevel's pose position is used.
    if (ModFeature.SHARE_MASS_TRACKER.supportsOnServer() && !subLevels.single()) {

      CenterMassMerger merger = new CenterMassMerger();
      for (SubLevel level : subLevels) {
        MassTracker massTracker = ((MassTrackerLevelPlotI)level.getPlot()).bcd$massTracker();
        merger.add(level.logicalPose().position(), massTracker.getMass());
      }
      merger.finish();
      return sink.worldY(merger.centerOfMass.y);
    }
    return sink.worldY(mainSubLevel.logicalPose().position().y);
  }),
  centerOfSublevel("center_of_sublevel", (player, dependenciesData, balloons, diagram, sink)->{
    BCDData data = ((WithClientData)diagram).bcdDataNotNull_readOnly();
    SubLevelGroup subLevels = dependenciesData.mergedMainGroup(data);
    Vector3d sum = new Vector3d();
    for (SubLevel level : subLevels) {
      // Each box centre is written into sink.tmp and added to the sum. For example, centres at y
      // 10 and 20 average to 15.
      sum.add(level.boundingBox().center(sink.tmp));
    }
    return sink.worldY(sum.y / subLevels.amount());
  }),
  /**
   * This gives NaN when there are no balloons or when any balloon lacks gas centre info.
   */
  centerOfBalloons("center_of_balloons", (player, dependenciesData, balloons, diagram, sink)-> sink.worldY(BalloonVolumeCalculator.tryLocateBalloonsCenter(balloons))),
  ;
  // an absent mode is written as "\n", which maps back to an empty Optional
  public static final Codec<Optional<BalloonCalculationMode>> CODEC = Codec.STRING.xmap(x-> Optional.ofNullable(CalcSink.map.get(x)), x->x.map(BalloonCalculationMode::identifier).orElse("\n"));

  @NotNull
  private static YValue hitBellow(SubLevelDependenciesData dependenciesData, DiagramEntity diagram, CalcSink sink, boolean hitLiquid) {
    // On a miss, the ray uses the level's minimum build height as the hit Y. The result is
    // measured from the bottom of the sublevel.
    return hit(diagram, sink, VecUtil.NY_V, hitLiquid, dependenciesData, bottomOfSublevel, diagram.level().getMinBuildHeight());
  }

  private static YValue hit(DiagramEntity diagram, CalcSink sink, Vector3dc direction, boolean hitLiquid, SubLevelDependenciesData dependenciesData, BalloonCalculationMode edgeOfSublevel, int onMiss) {
    Level level = diagram.level();
    // The ray length is the larger of the distance down to the minimum build height and the height
    // above the maximum build height. For example, at y 64 with a minimum of -64 the length is
    // 128.
    HitResult hitResult = RaycastHelper.getHitResult(level,
            Sable.HELPER.projectOutOfSubLevel(level, diagram.position()),
            direction,
            (float)Math.max(Math.abs(diagram.getY() - level.getMinBuildHeight()), diagram.getY() - level.getMaxBuildHeight()), diagram, hitLiquid, false, false
    );
    // Moves one block past the hit along the ray. For a downward ray, a hit at 62 gives 61.
    double v = hitResult.getType() == HitResult.Type.MISS ? onMiss : hitResult.getLocation().y + Math.copySign(1, direction.y());
    // Player and balloons are passed as null; the bottomOfSublevel lambda does not read them. The
    // sink's YValue is then reduced in place. For example, a bottom at 70 minus 61 gives 9, the
    // height above the ground.
    YValue worldY = edgeOfSublevel.locate.locateY(null, dependenciesData, null, diagram, sink);
    worldY.y -= v;
    return worldY;
  }

  /**
   * The id equals the ordinal, so reordering the constants changes every id.
   */
  public final @Getter int id = ordinal();
  private final @Getter String identifier;
  private final @Getter LocalLocateY locate;

  public Component displayName() {
    return Component.translatable("balloon_calculation_mode." + identifier);
  }


  BalloonCalculationMode(String identifier, LocalLocateY locate) {
    this.locate = locate;
    this.identifier = identifier;
    // Registration happens during enum construction. A repeated identifier would replace the
    // earlier constant in the map.
    CalcSink.map.put(identifier, this);
  }

  private interface LocalLocateY {
    /**
     * Interface fields are implicitly static final, so every mode and every call shares this one
     * sink.
     */
    CalcSink sink = new CalcSink();

    YValue locateY(Player player, SubLevelDependenciesData dependenciesData, Balloons balloons, DiagramEntity diagram, CalcSink sink);
  }

  public float locateWorldY(Player player, SubLevelDependenciesData dependenciesData, Balloons balloons, DiagramEntity diagram) {
    return (float)locate.locateY(player, dependenciesData, balloons, diagram, LocalLocateY.sink).y;
  }

  public static class CalcSink {
    public static final Object2ObjectOpenHashMap<String, BalloonCalculationMode> map = new Object2ObjectOpenHashMap<>();
    /**
     * tmp serves as scratch for positions and box centres. subLevel copies pos into tmp2 before
     * projecting, so a pos that is tmp itself is not overwritten mid-use.
     */
    public final Vector3d tmp = new Vector3d();
    public final Vector3d tmp2 = new Vector3d();
    public final YValue tmpYValue = new YValue();

    YValue subLevel(Vector3dc pos, SubLevel subLevel) {
      // Without a containing sublevel, the position is taken to be in world space already.
      if (subLevel == null) return tmpYValue.set(pos.y());
      return tmpYValue.set(VecUtil.projectToWorld(subLevel.logicalPose(), tmp2.set(pos)).y);
    }

    YValue worldY(double y) {
      return tmpYValue.set(y);
    }
  }

  public static class YValue {
    double y;

    public YValue set(double y) {
      this.y = y;
      return this;
    }

  }

  public static final BalloonCalculationMode[] all = values();

}
