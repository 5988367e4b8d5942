// Stand-in for the Bukkit server API.
package org.bukkit.craftbukkit.v1_16_R3;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftSlime;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class CraftServer
    implements Server, PluginManager
{
    private final List<Listener> listeners = new ArrayList<>();
    private final ConsoleCommandSender console = () -> "CONSOLE";

    public PluginManager getPluginManager()
    {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin)
    {
        // Ignores the plugin, where Bukkit refuses listeners from a plugin that is not enabled.
        listeners.add(listener);
    }

    public void callEvent(Event event)
    {
        // Handlers run in registration order, while Bukkit orders them by their EventPriority.
        for (Listener listener : listeners)
        {
            for (Method method : listener.getClass().getMethods())
            {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(listener, event);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        // A throwing handler stops the event here, while Bukkit logs the error and
                        // calls the remaining handlers.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public ConsoleCommandSender getConsoleSender()
    {
        return console;
    }

    // Stands in for the game running the command: it only logs it.
    public boolean dispatchCommand(CommandSender sender, String commandLine)
    {
        System.out.println(sender.getName() + " issued server command: /" + commandLine);
        return true;
    }

    // Loads the plug-in named by plugin.yml and stages a melee hit and an arrow hit.
    public static void main(String[] args) throws Exception
    {
        Bukkit.setServer(new CraftServer());
        Map<String, Object> description = new Yaml().load(CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();

        World world = new CraftWorld();
        Player player = new CraftPlayer("Steve", new Location(world, 0, 64, 0), false);
        CraftEntity zombie = new CraftEntity(EntityType.ZOMBIE, new Location(world, 0, 64, 2), 0.6, 1.95);
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, zombie));
        CraftArrow arrow = new CraftArrow(new Location(world, 0, 64.5, 5.5), new Vector(0, 0, 1.5), player);
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(arrow, new CraftSlime(new Location(world, 0, 64, 6), 2)));
    }
}
