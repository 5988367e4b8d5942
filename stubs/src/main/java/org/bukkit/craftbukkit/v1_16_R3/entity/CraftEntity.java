// Stand-in for the Bukkit server API.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class CraftEntity
    implements Entity
{
    private final EntityType type;
    private final Location location;
    private final double width;
    private final double height;
    protected Vector velocity = new Vector(0, 0, 0);

    /**
     * Any size fits any type here; the game takes an entity's size from its type.
     */
    public CraftEntity(EntityType type, Location location, double width, double height)
    {
        this.type = type;
        this.location = location;
        this.width = width;
        this.height = height;
    }

    public EntityType getType()
    {
        return type;
    }

    public Location getLocation()
    {
        return location.clone();
    }

    public World getWorld()
    {
        return location.getWorld();
    }

    public Vector getVelocity()
    {
        return velocity.clone();
    }

    public BoundingBox getBoundingBox()
    {
        return new BoundingBox(location.getX() - width / 2, location.getY(), location.getZ() - width / 2,
                location.getX() + width / 2, location.getY() + height, location.getZ() + width / 2);
    }
}
