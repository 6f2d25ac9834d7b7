// Stand-in for Minecraft's CommandBuildContext, written for this project.
package net.minecraft.commands;

/**
 * What argument types may look up while commands are built. The game's registries are global in
 * the stand-in game and no argument type the commands use needs one, so it carries nothing; it is
 * handed to the registration events so that register methods get what they ask for.
 */
public class CommandBuildContext {
}
