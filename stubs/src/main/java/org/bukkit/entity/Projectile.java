// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile
    extends Entity
{
    ProjectileSource getShooter();
}
