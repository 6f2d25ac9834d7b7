package com.elrobex.betterdiagram.extend;

import com.elrobex.betterdiagram.BetterContraptionDiagramClient;
import com.elrobex.betterdiagram.data.BCDData;

import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The per-diagram settings held by a diagram entity.
 */
public interface WithClientData {
    @Nullable BCDData bcd$dataOrNull();

    BCDData bcd$setDataSilent(BCDData data);

    BCDData bcd$updateData(BCDData data);

    default BCDData bcd$updateData(UnaryOperator<BCDData> update) {
        return bcd$updateData(update.apply(bcdDataNotNull_readOnly()));
    }

    /**
     * The stored data, or the defaults when this client owns the data; null while the data is still
     * to come from a server that has the mod.
     */
    default @Nullable BCDData bcdDataOrTryDefault() {
        BCDData data = bcd$dataOrNull();
        if (data != null || BetterContraptionDiagramClient.isServerSideInstalled) return data;
        return BCDData.DEFAULT();
    }

    /**
     * The stored data or the defaults; the result must not be stored back as is.
     */
    default @NotNull BCDData bcdDataNotNull_readOnly() {
        BCDData data = bcd$dataOrNull();
        return data == null ? BCDData.DEFAULT() : data;
    }
}
