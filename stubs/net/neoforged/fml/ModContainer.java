// Stands in for NeoForge's ModContainer: registerConfig loads config/<modid>-<type>.toml into the spec's values.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    @SuppressWarnings("unchecked")
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        spec.getValues().forEach((path, value) -> {
            // Values are set at once with no type or range check, unlike NeoForge, which validates
            // and corrects the file against the spec.
            if (config.contains(path)) {
                ((ModConfigSpec.ConfigValue<Object>) value).set(config.get(path));
            }
        });
    }
}
