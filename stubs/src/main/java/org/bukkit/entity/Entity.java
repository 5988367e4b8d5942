// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public interface Entity
{
    EntityType getType();

    Location getLocation();

    World getWorld();

    Vector getVelocity();

    BoundingBox getBoundingBox();
}
