/*
 * Injects at the start of Window.setTitle and cancels the call when the controller reports a
 * persistent custom title is cached. Otherwise setTitle runs unchanged.
 */
package io.github.eldevex.windowtitlebarinformation.mixin;

import com.mojang.blaze3d.platform.Window;

import io.github.eldevex.windowtitlebarinformation.ClientTitleController;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Window.class)
public abstract class WindowTitleMixin {
    @Inject(method = "setTitle", at = @At("HEAD"), cancellable = true)
    private void windowTitleBarInformation$suppressVanillaTitle(String title, CallbackInfo callbackInfo) {
        // The controller sets its own title through GLFW directly, so this cancel never blocks it.
        if (ClientTitleController.shouldSuppressVanillaTitle()) {
            callbackInfo.cancel();
        }
    }
}
