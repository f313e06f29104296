/*
 * Client-only mod entry point whose constructor loads the client config spec into ClientConfig's
 * values, then registers the ClientTitleController class on NeoForge's game event bus.
 */
package io.github.eldevex.windowtitlebarinformation;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "windowtitlebarinformation", dist = Dist.CLIENT)
public final class WindowTitleBarInformation {
    public WindowTitleBarInformation(ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        NeoForge.EVENT_BUS.register(ClientTitleController.class);
    }
}
