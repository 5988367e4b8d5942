// Stand-in for the Bukkit server API.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class CraftPlayer
    extends CraftEntity
    implements Player
{
    private final String name;
    private final boolean op;

    public CraftPlayer(String name, Location location, boolean op)
    {
        super(EntityType.PLAYER, location, 0.6, 1.8);
        this.name = name;
        this.op = op;
    }

    public String getName()
    {
        return name;
    }

    public boolean isOp()
    {
        return op;
    }

    public Location getEyeLocation()
    {
        // Always standing height; the game lowers the eyes while sneaking or swimming.
        return getLocation().add(0, 1.62, 0);
    }

    public boolean performCommand(String command)
    {
        return Bukkit.getServer().dispatchCommand(this, command);
    }
}
