// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
    implements Plugin
{
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();
    private FileConfiguration config;

    public JavaPlugin()
    {
        // Bukkit's constructor throws unless a plugin class loader loaded the class; this one
        // accepts any caller.
        PLUGINS.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz)
    {
        return clazz.cast(PLUGINS.get(clazz));
    }

    public void onEnable()
    {
    }

    public void saveDefaultConfig()
    {
        Path file = getConfigFile();
        if (Files.exists(file))
        {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
        {
            Files.createDirectories(file.getParent());
            Files.copy(in, file);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            // A missing file throws here; Bukkit gives an empty configuration instead.
            try (InputStream in = Files.newInputStream(getConfigFile()))
            {
                Map<String, Object> values = new Yaml().load(in);
                config = new FileConfiguration(values == null ? new HashMap<>() : values);
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    private Path getConfigFile()
    {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        return Paths.get("plugins", (String)description.get("name"), "config.yml");
    }
}
