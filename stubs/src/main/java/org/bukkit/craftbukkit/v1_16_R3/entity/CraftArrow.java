// Stand-in for the Bukkit server API.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class CraftArrow
    extends CraftEntity
    implements Projectile
{
    private final ProjectileSource shooter;

    public CraftArrow(Location location, Vector velocity, ProjectileSource shooter)
    {
        super(EntityType.ARROW, location, 0.5, 0.5);
        // Only stored: unlike game arrows, this arrow never moves.
        this.velocity = velocity;
        this.shooter = shooter;
    }

    public ProjectileSource getShooter()
    {
        return shooter;
    }
}
