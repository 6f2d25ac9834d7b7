/*
 * Points LevelData at a ".bcdiagram" path resolved inside the given world folder.
 */
package com.elrobex.betterdiagram.feature.leveldata;

import java.nio.file.Path;

public class SinglePlayerData extends LevelData {
    public SinglePlayerData(Path worldFolder) {
        super(worldFolder.resolve(".bcdiagram"));
    }
}
