/*
 * Plugin entry point: on enable, writes the default config and registers the Event listener.
 */
package com.cyvelor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
    extends JavaPlugin
{

    public void onEnable()
    {
        saveDefaultConfig();

        Bukkit.getPluginManager().registerEvents(new Event(),
                this);
    }
}
