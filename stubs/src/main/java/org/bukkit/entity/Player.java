// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.projectiles.ProjectileSource;

public interface Player
    extends Entity, CommandSender, ProjectileSource
{
    boolean isOp();

    Location getEyeLocation();

    boolean performCommand(String command);
}
