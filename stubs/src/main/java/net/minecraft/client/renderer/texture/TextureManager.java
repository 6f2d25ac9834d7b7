// Stand-in for Minecraft's TextureManager, written for this project: texture files read from the class path.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private static final Map<ResourceLocation, Optional<BufferedImage>> CACHE = new HashMap<>();

    /**
     * The texture at assets/namespace/path, or null when there is no such file.
     */
    public static synchronized BufferedImage get(ResourceLocation location) {
        return CACHE.computeIfAbsent(location, l -> {
            try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream("assets/" + l.getNamespace() + "/" + l.getPath())) {
                return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
            } catch (Exception e) {
                return Optional.empty();
            }
        }).orElse(null);
    }
}
