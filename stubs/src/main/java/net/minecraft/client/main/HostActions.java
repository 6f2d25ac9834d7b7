// Stand-in game's typed host actions, written for this project.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.TypedCommands;

/**
 * What a player does in the stand-in game, one typed line each: the action's name, then its
 * words.
 */
public class HostActions {
    private static final Map<String, Action> ACTIONS = new LinkedHashMap<>();

    public record Action(String usage, Consumer<String[]> run) { }

    public static void register(String name, String usage, Consumer<String[]> run) {
        ACTIONS.put(name, new Action(usage, run));
    }

    static void registerDefaults(Minecraft mc) {
        register("help", "help", a -> ACTIONS.forEach((name, action) -> System.out.println("  " + action.usage)));
        register("join", "join [vanilla]  (join the integrated server; 'vanilla': its server side runs without the mod)",
                a -> mc.joinIntegratedServer(!(a.length > 1 && a[1].equals("vanilla"))));
        register("leave", "leave", a -> mc.disconnect());
        register("wait", "wait <ms>  (lets real time pass, as the game's background work goes on)", a -> {
            try {
                Thread.sleep(Long.parseLong(a[1]));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            System.out.println("[game] waited " + a[1] + " ms");
        });
        register("tick", "tick [n]", a -> {
            int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
            for (int i = 0; i < n; i++) mc.tick();
            System.out.println("[game] ticked " + n);
        });
        register("suggest", "suggest <partial command line>[|]  (completions for its end; a closing '|' marks the cursor after a space)",
                a -> TypedCommands.suggest(mc, String.join(" ", Arrays.copyOfRange(a, 1, a.length))));
        registerScreenActions(mc);
        WorldActions.register(mc);
        DiagramActions.register(mc);
        PlotActions.register(mc);
        JoinActions.register(mc);
        BalloonActions.register(mc);
    }

    /**
     * Actions on the open screen. Each input is followed by a drawn frame, so hover state and
     * tooltips follow the mouse.
     */
    private static void registerScreenActions(Minecraft mc) {
        register("screen", "screen  (the open screen, the screens below it and its widgets)", a -> {
            if (mc.screen == null) {
                System.out.println("[game] no screen is open");
                return;
            }
            mc.gameRenderer.renderIfUnseen();
            List<String> below = mc.guiLayers().stream().map(HostActions::name).toList();
            String title = mc.screen.getTitle().getString();
            System.out.println("[game] screen " + name(mc.screen) + (title.isEmpty() ? "" : " \"" + title + "\"") + " " + mc.screen.width + "x" + mc.screen.height
                    + (below.isEmpty() ? "" : " over " + String.join(", ", below.reversed())));
            printWidgets(mc.screen, mc.screen.renderables(), "  ");
        });
        register("screenshot", "screenshot <file.png>  (draws the GUI now and saves it; blank with no screen)", a -> {
            if (!hasArgs(a, 2, "screenshot <file.png>")) return;
            Path file = Path.of(a[1]).toAbsolutePath();
            BufferedImage image = mc.gameRenderer.renderFrame(0);
            try {
                if (file.getParent() != null) Files.createDirectories(file.getParent());
                ImageIO.write(image, "png", file.toFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.out.println("[game] screenshot of " + (mc.screen == null ? "no screen" : name(mc.screen)) + " ("
                    + image.getWidth() + "x" + image.getHeight() + ") saved to " + file);
        });
        register("mouse", "mouse <x> <y>  (moves the mouse, in GUI pixels)", a -> {
            if (!hasArgs(a, 3, "mouse <x> <y>")) return;
            mc.gameRenderer.renderIfUnseen();
            mc.mouseHandler.moveTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            afterInput(mc);
            System.out.println("[game] mouse at " + a[1] + "," + a[2] + hovered(mc));
            for (String tooltip : mc.gameRenderer.lastTooltips) System.out.println("[game] tooltip: " + tooltip);
        });
        register("click", "click <x> <y> [left|right|middle]  (presses and releases a button there)", a -> {
            if (!hasArgs(a, 3, "click <x> <y> [left|right|middle]")) return;
            int button = button(a.length > 3 ? a[3] : "left");
            mc.gameRenderer.renderIfUnseen();
            mc.mouseHandler.moveTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            String taker = taker(mc, mc.mouseHandler.press(button));
            mc.mouseHandler.release(button);
            afterInput(mc);
            System.out.println("[game] clicked " + a[1] + "," + a[2] + " (button " + button + "): " + taker);
        });
        register("drag", "drag <x1> <y1> <x2> <y2>  (holds the left button from the first point to the second)", a -> {
            if (!hasArgs(a, 5, "drag <x1> <y1> <x2> <y2>")) return;
            double x1 = Double.parseDouble(a[1]), y1 = Double.parseDouble(a[2]), x2 = Double.parseDouble(a[3]), y2 = Double.parseDouble(a[4]);
            mc.gameRenderer.renderIfUnseen();
            mc.mouseHandler.moveTo(x1, y1);
            String taker = taker(mc, mc.mouseHandler.press(InputConstants.MOUSE_BUTTON_LEFT));
            // A real mouse sends a move event for each pointer update. Here the path is cut into
            // steps of about 4 GUI pixels, at least 1 and at most 20: a 10-pixel drag gives
            // ceil(2.5) = 3 steps, and a 100-pixel drag gives 25, capped to 20 steps of 5 pixels.
            int steps = (int) Math.clamp(Math.ceil(Math.hypot(x2 - x1, y2 - y1) / 4), 1, 20);
            for (int i = 1; i <= steps; i++) mc.mouseHandler.moveTo(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            mc.mouseHandler.release(InputConstants.MOUSE_BUTTON_LEFT);
            afterInput(mc);
            System.out.println("[game] dragged " + a[1] + "," + a[2] + " to " + a[3] + "," + a[4] + " in " + steps + " steps; press: " + taker);
        });
        register("scroll", "scroll <x> <y> <amount>  (turns the wheel there; positive scrolls up)", a -> {
            if (!hasArgs(a, 4, "scroll <x> <y> <amount>")) return;
            mc.gameRenderer.renderIfUnseen();
            mc.mouseHandler.moveTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            boolean taken = mc.mouseHandler.scroll(Double.parseDouble(a[3]));
            afterInput(mc);
            System.out.println("[game] scrolled " + a[3] + " at " + a[1] + "," + a[2] + ": " + (taken ? "taken" : "not taken"));
        });
        register("key", "key <name> [down|up]  (shift, ctrl, alt, escape, enter, tab, backspace, delete, left, right, up, down, home, end, space, a-z, 0-9; no down/up: press and release)", a -> {
            if (!hasArgs(a, 2, "key <name> [down|up]")) return;
            Integer key = KeyboardHandler.keyByName(a[1]);
            if (key == null) {
                System.out.println("[game] unknown key: " + a[1]);
                return;
            }
            String mode = a.length > 2 ? a[2] : "tap";
            mc.gameRenderer.renderIfUnseen();
            boolean taken = false;
            if (!mode.equals("up")) taken = mc.keyboardHandler.press(key);
            if (mode.equals("tap")) {
                // A letter, digit or space also types its character, as a real key press does.
                char c = a[1].length() == 1 ? a[1].charAt(0) : key == InputConstants.KEY_SPACE ? ' ' : 0;
                if (c != 0) taken |= mc.keyboardHandler.type(Screen.hasShiftDown() ? Character.toUpperCase(c) : Character.toLowerCase(c));
            }
            if (!mode.equals("down")) taken |= mc.keyboardHandler.release(key);
            afterInput(mc);
            System.out.println("[game] key " + a[1] + " " + (mode.equals("tap") ? "pressed and released" : mode) + ": " + (taken ? "taken" : "not taken"));
        });
        register("type", "type <text>  (types the characters, as into a focused text box)", a -> {
            if (!hasArgs(a, 2, "type <text>")) return;
            String text = String.join(" ", Arrays.copyOfRange(a, 1, a.length));
            mc.gameRenderer.renderIfUnseen();
            boolean taken = false;
            // Each character is typed with no key press or release around it. On a real keyboard,
            // a character event follows a key press.
            for (char c : text.toCharArray()) taken |= mc.keyboardHandler.type(c);
            afterInput(mc);
            System.out.println("[game] typed \"" + text + "\": " + (taken ? taker(mc, true) : "not taken"));
        });
        register("close", "close  (closes the open screen; the one below it, if any, shows again)", a -> {
            if (mc.screen == null) {
                System.out.println("[game] no screen is open");
                return;
            }
            String closed = name(mc.screen);
            mc.screen.onClose();
            System.out.println("[game] closed " + closed + "; open now: " + (mc.screen == null ? "none" : name(mc.screen)));
        });
    }

    static boolean hasArgs(String[] a, int count, String usage) {
        if (a.length >= count) return true;
        System.out.println("Usage: " + usage);
        return false;
    }

    private static int button(String name) {
        return switch (name) {
            case "left", "0" -> InputConstants.MOUSE_BUTTON_LEFT;
            case "right", "1" -> InputConstants.MOUSE_BUTTON_RIGHT;
            case "middle", "2" -> InputConstants.MOUSE_BUTTON_MIDDLE;
            default -> throw new IllegalArgumentException("unknown mouse button: " + name);
        };
    }

    private static void afterInput(Minecraft mc) {
        // Minecraft draws frames continuously in its loop. Here a frame is drawn only after an
        // input, and only while a screen is open; with no screen, hover state and tooltips are not
        // refreshed.
        if (mc.screen != null) mc.gameRenderer.renderFrame(0);
    }

    /**
     * Who took an input: the focused child of the screen, then of that child, and so on.
     */
    private static String taker(Minecraft mc, boolean taken) {
        if (!taken) return "not taken";
        if (mc.screen == null || mc.screen.getFocused() == null) return "taken by the screen";
        List<String> chain = new ArrayList<>();
        GuiEventListener focused = mc.screen.getFocused();
        while (focused != null) {
            chain.add(describe(focused));
            focused = focused instanceof ContainerEventHandler container ? container.getFocused() : null;
        }
        return "taken by " + String.join(" > ", chain);
    }

    private static String hovered(Minecraft mc) {
        if (mc.screen == null) return "";
        List<String> over = new ArrayList<>();
        collectHovered(mc.screen.children(), over);
        return over.isEmpty() ? "" : ", over " + String.join(" > ", over);
    }

    private static void collectHovered(List<? extends GuiEventListener> listeners, List<String> out) {
        for (GuiEventListener listener : listeners) {
            if (listener instanceof AbstractWidget widget && widget.isHovered()) out.add(describe(widget));
            if (listener instanceof ContainerEventHandler container) collectHovered(container.children(), out);
        }
    }

    private static void printWidgets(ContainerEventHandler container, List<?> renderables, String indent) {
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Object> all = new ArrayList<>(renderables);
        all.addAll(container.children());
        for (Object element : all) {
            if (!seen.add(element)) continue;
            String flags = element instanceof GuiEventListener listener && container.getFocused() == listener ? " focused" : "";
            System.out.println(indent + describe(element) + flags);
            if (element instanceof ContainerEventHandler inner) printWidgets(inner, List.of(), indent + "  ");
        }
    }

    private static String describe(Object element) {
        if (!(element instanceof AbstractWidget widget)) return name(element);
        String message = widget.getMessage().getString();
        StringBuilder out = new StringBuilder(name(widget));
        if (!message.isEmpty()) out.append(" \"").append(message).append('"');
        out.append(" at ").append(widget.getX()).append(',').append(widget.getY())
                .append(' ').append(widget.getWidth()).append('x').append(widget.getHeight());
        if (widget.isHovered()) out.append(" hovered");
        if (!widget.active) out.append(" inactive");
        if (!widget.visible) out.append(" hidden");
        return out.toString();
    }

    private static String name(Object element) {
        String name = element.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Runs one line; false when the game should quit.
     */
    static boolean run(String line) {
        String[] words = line.split("\\s+");
        if (words[0].equals("quit")) return false;
        Action action = ACTIONS.get(words[0]);
        try {
            if (line.startsWith("/")) TypedCommands.run(Minecraft.getInstance(), line);
            else if (action == null) System.out.println("Unknown action: " + words[0]);
            else action.run.accept(words);
            WorldActions.sync(Minecraft.getInstance());
            Minecraft.getInstance().flushNetwork();
        } catch (RuntimeException e) {
            System.out.println("[game] " + words[0] + " failed: " + e);
            e.printStackTrace(System.out);
        }
        return true;
    }
}
