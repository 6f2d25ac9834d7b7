/*
 * Reads and writes an EditBox's display and highlight positions.
 */
package com.elrobex.betterdiagram.extend;

import net.minecraft.client.gui.components.EditBox;

public interface EditBoxAccessors {
    /**
     * Throws ClassCastException unless the given EditBox instance implements this interface.
     */
    static EditBoxAccessors of(EditBox editBox) {
        return (EditBoxAccessors) editBox;
    }

    int bcd$displayPos();

    int bcd$highlightPos();

    void bcd$displayPos(int pos);

    void bcd$highlightPos(int pos);
}
