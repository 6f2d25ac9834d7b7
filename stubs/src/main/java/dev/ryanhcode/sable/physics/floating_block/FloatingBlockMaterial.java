// Stand-in for Sable's FloatingBlockMaterial, written for this project.
package dev.ryanhcode.sable.physics.floating_block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * How a kind of floating block floats: whether its lift scales with air pressure and with gravity,
 * and its friction against fast motion across and along gravity.
 */
public record FloatingBlockMaterial(String name, boolean scaleWithPressure, boolean scaleWithGravity,
                                    double fastHorizontalFriction, double fastVerticalFriction) {
    public static final Codec<FloatingBlockMaterial> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("name").forGetter(FloatingBlockMaterial::name),
            Codec.BOOL.fieldOf("scale_with_pressure").forGetter(FloatingBlockMaterial::scaleWithPressure),
            Codec.BOOL.fieldOf("scale_with_gravity").forGetter(FloatingBlockMaterial::scaleWithGravity),
            Codec.DOUBLE.fieldOf("fast_horizontal_friction").forGetter(FloatingBlockMaterial::fastHorizontalFriction),
            Codec.DOUBLE.fieldOf("fast_vertical_friction").forGetter(FloatingBlockMaterial::fastVerticalFriction)
    ).apply(i, FloatingBlockMaterial::new));
}
