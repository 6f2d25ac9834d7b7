// Stand-in for Brigadier's Message, written for this project.
package com.mojang.brigadier;

/**
 * Text of an error or tooltip.
 */
@FunctionalInterface
public interface Message {
    String getString();
}
