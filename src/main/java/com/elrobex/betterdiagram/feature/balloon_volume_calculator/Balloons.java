/*
 * Gathers the balloons found on a set of sub-levels and serves them as a cached list that asList
 * and iterator share. findBalloons collects every balloon located on each sub-level and removes
 * duplicates. It then picks a gas-centre source according to the balloon's kind and keeps only
 * balloons whose controller position lies inside some sub-level. The list is rebuilt only once
 * more than DiagramScreen.UPDATE_REQUEST_INTERVAL animation ticks have passed since the last
 * build.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator;

import com.elrobex.betterdiagram.feature.balloon_volume_calculator.api.IBalloonCalc_ClientBalloon;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.api.IBalloonCalc_SubLevel;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;

import dev.eriksonn.aeronautics.content.blocks.hot_air.BlockEntityLiftingGasProvider;
import dev.eriksonn.aeronautics.content.blocks.hot_air.BlockEntityLiftingGasProvider.ClientBalloonInfo;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.Balloon;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.ServerBalloon;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Balloons implements Iterable<BalloonEntry> {
    SubLevelDependenciesData dependenciesData;

    public Balloons(SubLevelDependenciesData dependenciesData) {
        this.dependenciesData = dependenciesData;
    }

    @NotNull
    private List<BalloonEntry> findBalloons() {
        // The main sub-level's level is used to find the containing sub-level for every balloon,
        // including balloons found on other sub-levels.
        ClientSubLevel mainSublevel = (ClientSubLevel) dependenciesData.mainSubLevel();
        ClientLevel level = (ClientLevel) mainSublevel.getLevel();

        // The cast expects every sub-level to implement IBalloonCalc_SubLevel.
        return dependenciesData.allSublevels().map(it -> (IBalloonCalc_SubLevel) it)
                .map(IBalloonCalc_SubLevel::bcd$locatedBalloons)
                .flatMap(Collection::stream)
                .distinct()
                .map(it -> {
                    // The centre source is checked in this order: the client-balloon interface,
                    // then the server balloon's centre, then a heater's stored ClientBalloonInfo,
                    // and finally no source at all.
                    if (it instanceof IBalloonCalc_ClientBalloon clientBalloon) {
                        return balloonEntryOrNull(level, it, clientBalloon::bcd$getCenter);
                    }
                    if (it instanceof ServerBalloon serverBalloon) {
                        return balloonEntryOrNull(level, it, out -> JOMLConversion.toJOML(serverBalloon.getCenter(), out));
                    }
                    // fall back to the gas center stored on one of the heaters
                    ClientBalloonInfo clientBalloonInfo = findClientBalloonInfo(it);
                    if (clientBalloonInfo!=null){
                        return balloonEntryOrNull(level, it, out -> JOMLConversion.toJOML(clientBalloonInfo.gasCenter(), out));
                    }
                    return balloonEntryOrNull(level, it, null);
                }).filter(Objects::nonNull).toList();
    }

    /**
     * Searches only the fields declared directly on each heater's class, and returns the first
     * ClientBalloonInfo value that is not null.
     */
    private @Nullable ClientBalloonInfo findClientBalloonInfo(Balloon balloon) {
        for (BlockEntityLiftingGasProvider heater : balloon.getHeaters()) {
            for (Field field : heater.getClass().getDeclaredFields()) {
                if (field.getType() == ClientBalloonInfo.class){
                    try {
                        field.setAccessible(true);
                        ClientBalloonInfo clientBalloonInfo = (ClientBalloonInfo) field.get(heater);
                        // A null field moves the search on to the next field or heater.
                        if (clientBalloonInfo == null) continue;
                        return clientBalloonInfo;
                    } catch (IllegalAccessException ignored) {}
                }
            }
        }
        return null;
    }

    @Nullable
    private BalloonEntry balloonEntryOrNull(Level level, Balloon balloon, BalloonEntry.GasCenterInfo gasCenterInfo) {
        // A balloon whose controller lies in no sub-level is dropped by the filter in
        // findBalloons.
        SubLevel subLevel = Sable.HELPER.getContaining(level, balloon.getControllerPos());
        if (subLevel != null) {
            return new BalloonEntry(balloon, gasCenterInfo, subLevel);
        }
        return null;
    }

    int lastUpdateTick = Integer.MIN_VALUE;
    List<BalloonEntry> cache;

    public List<BalloonEntry> asList() {
        final int ticks = AnimationTickHolder.getTicks(true);
        // The first call always builds, because cache starts null. For example, with an interval
        // of N and a build at tick 100, a call at tick 100+N reuses the cache, while a call at
        // tick 101+N rebuilds it.
        if (cache == null || (ticks - lastUpdateTick) > DiagramScreen.UPDATE_REQUEST_INTERVAL) {
            cache = findBalloons();
            lastUpdateTick = ticks;
        }
        // Stream.toList gives an unmodifiable list, so callers cannot change the cache.
        return cache;
    }

    @Override
    public @NotNull Iterator<BalloonEntry> iterator() {
        return asList().iterator();
    }
}
