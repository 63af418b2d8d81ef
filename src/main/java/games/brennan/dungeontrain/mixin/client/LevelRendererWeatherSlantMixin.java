package games.brennan.dungeontrain.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;

import games.brennan.dungeontrain.client.wind.AmbientWind;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Applies the ambient-wind effects to weather: tilts the rain sheet so it leans
 * (each vertex's X/Z is shifted by its height), redraws the rain in extra shifted
 * passes, scrolls the snow texture, and widens the weather radius around the player.
 */
@Mixin(LevelRenderer.class)
public abstract class LevelRendererWeatherSlantMixin {

    @Shadow
    @Final
    private static ResourceLocation SNOW_LOCATION;

    /**
     * Set for each sheet by noteSheet. The vertex, UV and draw wrappers read it so that rain
     * effects skip snow and the scroll touches only snow.
     */
    @Unique
    private boolean dungeontrain$drawingSnow = false;

    @WrapOperation(
        method = "renderSnowAndRain(Lnet/minecraft/client/renderer/LightTexture;FDDD)V",
        at = @At(
            value = "INVOKE",
            target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/resources/ResourceLocation;)V"
        )
    )
    private void dungeontrain$noteSheet(final int slot, final ResourceLocation texture, final Operation<Void> original) {
        // The snow and rain sheets share one loop; their textures tell them apart.
        this.dungeontrain$drawingSnow = SNOW_LOCATION.equals(texture);
        // The flag is set before the texture call, and the sheet's vertices follow it, so the
        // later wrappers see the right sheet.
        original.call(slot, texture);
    }

    /**
     * Replaces the literal 5 in renderSnowAndRain, vanilla's fast-graphics weather radius.
     */
    @ModifyExpressionValue(
        method = "renderSnowAndRain(Lnet/minecraft/client/renderer/LightTexture;FDDD)V",
        at = @At(value = "CONSTANT", args = "intValue=5")
    )
    private int dungeontrain$widenFast(final int radius) {
        return AmbientWind.rainRadius(radius);
    }

    /**
     * Same for the literal 10, the fancy-graphics radius.
     */
    @ModifyExpressionValue(
        method = "renderSnowAndRain(Lnet/minecraft/client/renderer/LightTexture;FDDD)V",
        at = @At(value = "CONSTANT", args = "intValue=10")
    )
    private int dungeontrain$widenFancy(final int radius) {
        return AmbientWind.rainRadius(radius);
    }

    @WrapOperation(
        method = "renderSnowAndRain(Lnet/minecraft/client/renderer/LightTexture;FDDD)V",
        at = @At(
            value = "INVOKE",
            target = "Lcom/mojang/blaze3d/vertex/BufferBuilder;addVertex(FFF)Lcom/mojang/blaze3d/vertex/VertexConsumer;"
        )
    )
    private VertexConsumer dungeontrain$slantSheet(
        final BufferBuilder buffer, final float x, final float y, final float z,
        final Operation<VertexConsumer> original
    ) {
        if (this.dungeontrain$drawingSnow) return original.call(buffer, x, y, z);
        // Example: slantX 0.2 moves a vertex at y = 10 by -2 in x and leaves one at y = 0 where it
        // is. y is unchanged, so the sheet shears instead of moving.
        final double slantX = AmbientWind.rainSlantX();
        final double slantZ = AmbientWind.rainSlantZ();
        // With no wind, vertices pass through untouched.
        if (slantX == 0.0 && slantZ == 0.0) return original.call(buffer, x, y, z);
        // Shift each vertex sideways in proportion to its height, so the sheet leans.
        return original.call(buffer, (float) (x - slantX * y), y, (float) (z - slantZ * y));
    }

    /**
     * Draws the rain sheet again for each extra pass, each shifted sideways by that
     * pass's offset, to thicken the rain. The shift is applied through each pass's own
     * model-view matrix.
     */
    @WrapOperation(
        method = "renderSnowAndRain(Lnet/minecraft/client/renderer/LightTexture;FDDD)V",
        at = @At(
            value = "INVOKE",
            target = "Lcom/mojang/blaze3d/vertex/BufferUploader;drawWithShader(Lcom/mojang/blaze3d/vertex/MeshData;)V"
        )
    )
    private void dungeontrain$redrawLeaningRain(final MeshData mesh, final Operation<Void> original) {
        // The original draw goes first, because the extra passes reuse the buffer it uploaded.
        original.call(mesh);
        if (this.dungeontrain$drawingSnow) return;
        final int passes = AmbientWind.rainPasses();
        // One pass or fewer means only the original draw.
        if (passes <= 1) return;
        // The sheet just drawn is in the particle format, so it still sits in that
        // format's shared immediate-draw buffer.
        final VertexBuffer vbo = DefaultVertexFormat.PARTICLE.getImmediateDrawVertexBuffer();
        // All passes share the projection. Each gets its offset on a copy of the model-view, so
        // the shared matrix stays unchanged.
        final Matrix4f projection = RenderSystem.getProjectionMatrix();
        // Pass 0 is the original draw, so the extra passes start at 1.
        for (int pass = 1; pass < passes; pass++) {
            final Matrix4f modelView = new Matrix4f(RenderSystem.getModelViewMatrix())
                .translate(
                    (float) AmbientWind.rainPassShiftX(pass),
                    0.0F,
                    (float) AmbientWind.rainPassShiftZ(pass)
                );
            // Draws with the shader the original draw left bound.
            vbo.drawWithShader(modelView, projection, RenderSystem.getShader());
        }
    }

    /**
     * Scrolls the snow texture's u coordinate along the quad's axis so the flakes
     * drift. Only the snow sheet is touched.
     */
    @WrapOperation(
        method = "renderSnowAndRain(Lnet/minecraft/client/renderer/LightTexture;FDDD)V",
        at = @At(
            value = "INVOKE",
            target = "Lcom/mojang/blaze3d/vertex/VertexConsumer;setUv(FF)Lcom/mojang/blaze3d/vertex/VertexConsumer;"
        )
    )
    private VertexConsumer dungeontrain$scrollSnow(
        final VertexConsumer buffer, final float u, final float v,
        final Operation<VertexConsumer> original,
        @Local(argsOnly = true) final float partialTicks,
        @Local(ordinal = 3) final double halfAxisX,
        @Local(ordinal = 4) final double halfAxisZ
    ) {
        if (!this.dungeontrain$drawingSnow || !AmbientWind.snowScrolling()) {
            return original.call(buffer, u, v);
        }
        // The captured locals hold half the quad's axis; doubling gives the full axis.
        final double fallX = halfAxisX * 2.0;
        final double fallZ = halfAxisZ * 2.0;
        // Only quads whose full axis is a unit vector are scrolled; the rest keep their UVs.
        final double lenSq = fallX * fallX + fallZ * fallZ;
        // Allows 0.01 of slack on the squared length, to cover float rounding in the axis.
        if (Math.abs(lenSq - 1.0) > 1.0E-2) return original.call(buffer, u, v);
        final float scroll = AmbientWind.snowScrollU(fallX, fallZ, partialTicks);
        return original.call(buffer, u + scroll, v);
    }
}
