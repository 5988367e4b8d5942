// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration
{
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values)
    {
        this.values = values;
    }

    public double getDouble(String path)
    {
        // Dotted paths stay flat here; Bukkit walks nested sections.
        Object value = values.get(path);
        return value instanceof Number ? ((Number)value).doubleValue() : 0;
    }
}
