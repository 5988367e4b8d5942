/*
 * Turns each entity-on-entity damage event into a hit marker shown to the responsible player. A
 * player striking directly goes through HitLocation's melee lookup; a projectile shot by a player
 * goes through the projectile lookup, which is handed the projectile, not the shooter. Other
 * damagers are dropped, and only a non-null location reaches HitLocation.particle.
 */
package com.cyvelor;

import com.cyvelor.function.HitLocation;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Event
    implements Listener
{

    /**
     * Shows the marker to the player behind a melee hit or behind the arrow that hit.
     */
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event)
    {
        Player player;
        Location hitlocation;
        if (event.getDamager() instanceof Player)
        {
            player = (Player)event.getDamager();
            hitlocation = HitLocation.getHitLocation_Battle(player,
                    event.getEntity());
        }
        else if ((event.getDamager() instanceof Projectile)
                && (((Projectile)event.getDamager())
                        .getShooter() instanceof Player))
        {
            player = (Player)((Projectile)event.getDamager()).getShooter();
            hitlocation = HitLocation.getHitLocation_Projectile(event.getDamager(),
                    event.getEntity());
        }
        else
        {
            // A projectile from a dispenser or any other non-player source also ends up here.
            return;
        }

        if (hitlocation != null)
        {
            HitLocation.particle(player,
                    hitlocation);
        }
    }
}
