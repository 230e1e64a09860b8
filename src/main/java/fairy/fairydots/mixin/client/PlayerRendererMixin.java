package fairy.fairydots.mixin.client;

import com.welvelin.fairydots.TypingPlayersManager;
import com.welvelin.fairydots.factories.DotsStringFactory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {
    /**
     * The signature must match the target class's own method exactly, because Mixin binds this
     * abstract declaration to that method rather than supplying a body.
     */
    @Shadow
    protected abstract void method_4213(class_742 abstractClientPlayerEntity, class_2561 text, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light);

    /**
     * Render the dots above the player's name tag after the player has been rendered.
     */
    @Inject(method = "render*", at = @At(value = "RETURN"))
    private void renderDots(class_742 abstractClientPlayerEntity,
                            float yaw, float tickDelta, class_4587 matrixStack,
                            class_4597 vertexConsumerProvider, int light, CallbackInfo ci) {
        boolean isPlayerTyping = TypingPlayersManager.Companion.getInst().isTyping(abstractClientPlayerEntity);

        // Don't continue if nothing needs to be visible
        String dotsToRender = DotsStringFactory.Companion.getInst().getAnimatedDotsIfVisible(isPlayerTyping);
        // Returning before the matrix calls leaves the stack untouched when no dots are shown.
        if (dotsToRender == null) return;

        // Keep this paired with method_22909 below so the upward shift stays confined to the dots.
        matrixStack.method_22903();
        // Shift the label upward so the dots sit above the name tag
        matrixStack.method_22904(0.0, 0.25, 0.0);

        // Draw the dots text with the renderer's own label method
        method_4213(abstractClientPlayerEntity, class_2561.method_30163(dotsToRender),
            matrixStack, vertexConsumerProvider, light);

        matrixStack.method_22909();
    }
}
