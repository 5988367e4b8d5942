// Stand-in for the Bukkit server API.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Slime;

public class CraftSlime
    extends CraftEntity
    implements Slime
{
    private final int size;

    public CraftSlime(Location location, int size)
    {
        super(EntityType.SLIME, location, 0.51 * size, 0.51 * size);
        // The size is fixed at construction here, while Bukkit's CraftSlime reads the live
        // entity's current size.
        this.size = size;
    }

    public int getSize()
    {
        return size;
    }
}
