/*
 * Fills the box given by plotPoses with one block pattern per constant, writing through
 * LevelAccelerator.setBlockFast. While the command tree is built, BCDDebugCommand calls
 * addArguments to attach any extra arguments after depth. When the command runs, it calls generate
 * with the context, so a generator can read those arguments. The patterns are solid stone with a
 * bedrock cross, or checkerboards of white concrete and snow.
 */
package com.elrobex.betterdiagram.command.server;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.ryanhcode.sable.util.LevelAccelerator;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public enum PlotGenerator {

    Stone_Bedrock {
        @Override
        public void generate(LevelAccelerator accelerator, int plotX, int plotZ, int radius, int depth, CommandContext<CommandSourceStack> ctx) {
            BlockState stone = Blocks.STONE.defaultBlockState();
            BlockState bedrock = Blocks.BEDROCK.defaultBlockState();
            for (var pos : plotPoses(plotX, plotZ, radius, depth)) {
                accelerator.setBlockFast(pos, stone);
            }


            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            // Draws a bedrock cross on the top layer through the centre; with radius 2 each arm is
            // 5 blocks long and the two arms share the centre block, giving 9 blocks.
            for (int i = -radius; i <= radius; i++) {
                pos.set(plotX + i, 0, plotZ);
                accelerator.setBlockFast(pos, bedrock);
                pos.set(plotX, 0, plotZ + i);
                accelerator.setBlockFast(pos, bedrock);
            }
        }
    },
    Big_Ponder {
        @Override
        public void generate(LevelAccelerator accelerator, int plotX, int plotZ, int radius, int depth, CommandContext<CommandSourceStack> ctx) {
            int gridShiftX = getOrDef(ctx, "shift_x", 0);
            int gridShiftZ = getOrDef(ctx, "shift_z", 0);
            BlockState[] states = new BlockState[]{
                    Blocks.WHITE_CONCRETE.defaultBlockState(),
                    Blocks.SNOW_BLOCK.defaultBlockState()};
            for (var pos : plotPoses(plotX, plotZ, radius, depth)) {
                int x = pos.getX() + gridShiftX;
                int z = pos.getZ() + gridShiftZ;
                // floorDiv and floorMod keep cells 3 wide across negative coordinates, whereas
                // plain division would put x from -2 to 2 all in cell 0. Adding y flips the
                // pattern on each layer.
                int sig = pos.getY() + Math.floorDiv(x, 3) + Math.floorDiv(z, 3);
                // The middle block of each cell takes the opposite colour: at x 4, z 4, y 0 with
                // no shift, sig is 1 + 1 + 1 = 3, giving snow, while x 3, z 3 gives 2 and white
                // concrete.
                if (Math.floorMod(x, 3) == 1 && Math.floorMod(z, 3) == 1) {
                    sig += 1;
                }

                // sig & 1 stays 0 or 1 even when sig is negative, whereas sig % 2 would give -1.
                accelerator.setBlockFast(pos, states[sig & 1]);
            }
        }

        // Getter for the private "arguments" map of CommandContext, used to detect optional arguments
        private static MethodHandle methodHandle;

        static {
            try {
                // If the field can't be found or opened, the exception is rethrown undeclared, and
                // initialisation of this constant's class fails.
                Field field = CommandContext.class.getDeclaredField("arguments");
                field.setAccessible(true);
                methodHandle = MethodHandles.lookup().unreflectGetter(field);
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
        }

        // Brigadier's getArgument throws for a name that was never parsed, so the raw argument map
        // is checked first, and def is returned when the optional argument was left out.
        private int getOrDef(CommandContext<CommandSourceStack> ctx, String name, int def) {
            try {
                Map<String, ParsedArgument<?, ?>> map = (Map<String, ParsedArgument<?, ?>>) methodHandle.invoke(ctx);
                if (!map.containsKey(name)) return def;
                return IntegerArgumentType.getInteger(ctx, name);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public ArgumentBuilder<CommandSourceStack, ?> addArguments(ArgumentBuilder<CommandSourceStack, ?> command, Command<CommandSourceStack> exec) {
            var argumentType = IntegerArgumentType.integer(0, 2);
            SuggestionProvider<CommandSourceStack> suggestionProvider = (context, builder) -> SharedSuggestionProvider.suggest(new String[]{"0", "1", "2"}, builder);
            var shiftX = Commands.argument("shift_x", argumentType).suggests(suggestionProvider);
            var shiftZ = Commands.argument("shift_z", argumentType).suggests(suggestionProvider);

            // Creates three runnable paths after depth: no shifts, shift_x alone, or both shifts;
            // shift_z can't be given without shift_x.
            return command.then(shiftX
                    .then(shiftZ.executes(exec)).executes(exec))
                    .executes(exec);
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call sites and the cast is erased, so
            // checked throwables escape undeclared; the return type lets callers write throw
            // sneakyThrow(e) to satisfy flow analysis.
            throw (T) thrown;
        }
    },
    Ponder {
        @Override
        public void generate(LevelAccelerator accelerator, int plotX, int plotZ, int radius, int depth, CommandContext<CommandSourceStack> ctx) {
            BlockState[] states = new BlockState[]{
                    Blocks.WHITE_CONCRETE.defaultBlockState(),
                    Blocks.SNOW_BLOCK.defaultBlockState()};
            for (var pos : plotPoses(plotX, plotZ, radius, depth)) {
                // The parity of the coordinate sum gives a 3D checkerboard of single blocks: 0,0,0
                // is white concrete and 1,0,0 is snow.
                int sig = pos.getY() + pos.getX() + pos.getZ();
                accelerator.setBlockFast(pos, states[sig & 1]);
            }
        }
    },;

    @NotNull
    private static Iterable<BlockPos> plotPoses(int plotX, int plotZ, int radius, int depth) {
        // The box is inclusive on every side: 2r+1 blocks wide in x and z, and depth+1 layers from
        // -depth to 0.
        return BlockPos.betweenClosed(plotX - radius, -depth, plotZ - radius, plotX + radius, 0, plotZ + radius);
    }

    public abstract void generate(LevelAccelerator accelerator, int plotX, int plotZ, int radius, int depth, CommandContext<CommandSourceStack> ctx);

    public ArgumentBuilder<CommandSourceStack, ?> addArguments(ArgumentBuilder<CommandSourceStack, ?> command, Command<CommandSourceStack> exec) {
        // By default the command runs as soon as depth is given, with no extra arguments.
        return command.executes(exec);
    }
}
