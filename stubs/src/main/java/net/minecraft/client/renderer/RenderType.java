// Stand-in for Minecraft's RenderType, written for this project.
package net.minecraft.client.renderer;

/**
 * A kind of geometry a buffer takes. The stand-in GUI knows one: flat coloured quads.
 */
public class RenderType {
    private static final RenderType GUI = new RenderType("gui");
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    /**
     * Quads of four vertices, each quad filled with a colour.
     */
    public static RenderType gui() {
        return GUI;
    }

    @Override
    public String toString() {
        return name;
    }
}
