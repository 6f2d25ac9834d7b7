/*
 * Base for objects that turn the forces recorded on an attached sublevel into forces on an origin
 * sublevel, with each sublevel paired with its group. Subclasses implement mergeForces, which
 * reads the attached side's Forces and adds to the origin side's Forces. Two mappers can be
 * combined through tryMergeWith, and isMergable tells callers in advance whether a subclass
 * supports that. SubLevelInfo bundles the four endpoints, so mappers can be built from one value.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper;

import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.feature.include_subsublevel.struct.Forces;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Map;

import lombok.Getter;
import lombok.experimental.Accessors;
import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

@Accessors(fluent = true)
public abstract class AbstractForceMapper {
    @Getter
    private final boolean isMergable;
    @Getter
    private final SubLevel originSubLevel;
    @Getter
    private final SubLevelGroup originGroup;
    @Getter
    private final SubLevel toAttachSubLevel;
    @Getter
    private final SubLevelGroup toAttachGroup;

    public @NotNull SubLevelInfo sublevelInfo() {
        return new SubLevelInfo(originSubLevel, originGroup, toAttachSubLevel, toAttachGroup);
    }

    /**
     * Both groups come from the map, so a sublevel that is absent from it gets a null group.
     */
    public static @NotNull SubLevelInfo sublevelInfo(SubLevel origin, SubLevel toAttach, Map<SubLevel, SubLevelGroup> subLevel2Group) {
        SubLevelGroup originGroup = subLevel2Group.get(origin);
        SubLevelGroup toAttachGroup = subLevel2Group.get(toAttach);
        return new SubLevelInfo(origin, originGroup, toAttach, toAttachGroup);
    }

    /**
     * Returning null means no merge took place; a subclass that overrides this also becomes
     * mergeable.
     */
    public AbstractForceMapper tryMergeWith(AbstractForceMapper other) {
        return null;
    }


    @SneakyThrows
    public AbstractForceMapper(SubLevel originSubLevel, SubLevelGroup originGroup, SubLevel toAttachSubLevel, SubLevelGroup toAttachGroup) {
        // A mapper can be merged only if its class overrides tryMergeWith
        isMergable = !getClass().getMethod("tryMergeWith", AbstractForceMapper.class).equals(AbstractForceMapper.class.getDeclaredMethod("tryMergeWith", AbstractForceMapper.class));

        this.originSubLevel = originSubLevel;
        this.originGroup = originGroup;
        this.toAttachSubLevel = toAttachSubLevel;
        this.toAttachGroup = toAttachGroup;
    }
    public AbstractForceMapper(SubLevelInfo info) {
        this(info.sourceSubLevel(), info.sourceGroup(), info.targetSubLevel(), info.targetGroup());
    }

    public abstract void mergeForces(Forces origin, Forces toAttach, SubLevelDependenciesData subLevelDependenciesData);

    public boolean fixed() {return false;}

    /**
     * The source fields feed the origin side and the target fields feed the attached side.
     */
    public record SubLevelInfo(SubLevel sourceSubLevel, SubLevelGroup sourceGroup, SubLevel targetSubLevel, SubLevelGroup targetGroup) {
    }

}
