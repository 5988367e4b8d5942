/*
 * Finds where an attack or a projectile meets a victim and shows a red block-particle burst at
 * that point. Both hit finders step a point along a line, using the step size from the config key
 * "accuracy". Each sample is tested against the victim's widened bounding box, or, on server
 * versions chosen by isBoundingBox, against the spheres in isNoBoundingBox. The first matching
 * point is returned, or null if none matches. getVersion reads the server package name, and
 * isBoundingBox and isParticle choose behaviour from it. particle turns off the command feedback
 * and admin-log game rules, runs the particle command, then turns back on only the rules it
 * changed.
 */
package com.cyvelor.function;

import com.cyvelor.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.util.Vector;

public class HitLocation
{

    /**
     * Returns the first sampled point on a 10-block ray from the attacker's eyes that meets the
     * victim, or null; the returned Location is the start point after it has been moved.
     */
    public static Location getHitLocation_Battle(Player attacker, Entity victim)
    {
        Location Loc1 = attacker.getEyeLocation();
        Location Loc2 = attacker.getEyeLocation()
                .add(attacker.getLocation()
                        .getDirection()
                        .multiply(10));

        // This is the full 10-block offset, not a unit vector, until the first pass normalizes it.
        Vector vector = getDirectionBetweenLocations(Loc1,
                Loc2);
        // Read once per call; it must be positive, since a zero or negative step never lets i pass
        // the distance and the loop never ends.
        double accuracy = Main.getPlugin(Main.class).getConfig()
                .getDouble("accuracy");

        // Loc1 is moved back to the eye after each pass, so the bound stays at about 10 and i
        // counts blocks from the eye; with accuracy 0.5 the passes use i = 1, 1.5, 2 ... 10.
        for (double i = 1;
                i <= Loc1.distance(Loc2);
                i += accuracy)
        {
            // On the first pass vector is still 10 blocks long, so i = 1 tests the ray's end
            // point; later passes test points i blocks out.
            vector.multiply(i);
            Loc1.add(vector);

            if (HitLocation.isBoundingBox())
            {
                boolean isX = false;
                boolean isY = false;
                boolean isZ = false;
                // Each axis test widens the victim's box by 0.5 on both sides; for example, a box
                // from x = 0.2 to 0.8 accepts x from -0.3 to 1.3.
                if ((victim.getBoundingBox()
                        .getMinX()
                        - 0.5 <= Loc1.getX())
                        && (victim.getBoundingBox()
                                .getMaxX()
                                + 0.5 >= Loc1.getX()))
                {
                    isX = true;
                }
                if ((victim.getBoundingBox()
                        .getMinY()
                        - 0.5 <= Loc1.getY())
                        && (victim.getBoundingBox()
                                .getMaxY()
                                + 0.5 >= Loc1.getY()))
                {
                    isY = true;
                }
                if ((victim.getBoundingBox()
                        .getMinZ()
                        - 0.5 <= Loc1.getZ())
                        && (victim.getBoundingBox()
                                .getMaxZ()
                                + 0.5 >= Loc1.getZ()))
                {
                    isZ = true;
                }
                // A point counts as a hit only when all three axes fall inside the widened box.
                if ((isX) && (isY) && (isZ))
                    return Loc1;
            }
            else if (HitLocation.isNoBoundingBox(Loc1,
                    victim))
            {
                return Loc1;
            }

            // Undo the offset so the next pass starts again from the eye instead of adding to the
            // last sample.
            Loc1.subtract(vector);
            // From here on vector has unit length, so the next multiply(i) gives an offset of
            // exactly i blocks.
            vector.normalize();
        }
        return null;
    }

    /**
     * Same search as getHitLocation_Battle, but along a line through the projectile from 3
     * velocity steps behind it to 3 ahead; velocity (0, 0, 2) gives a 12-block line, and zero
     * velocity gives length 0, so the loop is skipped and null is returned.
     */
    public static Location getHitLocation_Projectile(Entity projectile,
            Entity victim)
    {
        Location Loc1 = projectile.getLocation()
                .add(projectile.getVelocity()
                        .multiply(-3));
        Location Loc2 = projectile.getLocation()
                .add(projectile.getVelocity()
                        .multiply(3));

        Vector vector = getDirectionBetweenLocations(Loc1,
                Loc2);
        // The step is read from the config again on every pass, and the bound is recomputed after
        // Loc1 has returned to the start.
        for (double i = 1;
                i <= Loc1.distance(Loc2);
                i += Main.getPlugin(Main.class).getConfig()
                        .getDouble("accuracy"))
        {
            // The first pass moves by the whole 6-velocity offset, to the far end of the line;
            // later passes move i blocks from the start.
            vector.multiply(i);
            Loc1.add(vector);

            if (HitLocation.isBoundingBox())
            {
                boolean isX = false;
                boolean isY = false;
                boolean isZ = false;
                if ((victim.getBoundingBox()
                        .getMinX()
                        - 0.5 <= Loc1.getX())
                        && (victim.getBoundingBox()
                                .getMaxX()
                                + 0.5 >= Loc1.getX()))
                {
                    isX = true;
                }
                if ((victim.getBoundingBox()
                        .getMinY()
                        - 0.5 <= Loc1.getY())
                        && (victim.getBoundingBox()
                                .getMaxY()
                                + 0.5 >= Loc1.getY()))
                {
                    isY = true;
                }
                if ((victim.getBoundingBox()
                        .getMinZ()
                        - 0.5 <= Loc1.getZ())
                        && (victim.getBoundingBox()
                                .getMaxZ()
                                + 0.5 >= Loc1.getZ()))
                {
                    isZ = true;
                }
                if ((isX) && (isY) && (isZ))
                    return Loc1;
            }
            else if (HitLocation.isNoBoundingBox(Loc1,
                    victim))
            {
                return Loc1;
            }

            Loc1.subtract(vector);
            vector.normalize();
        }
        return null;
    }

    /**
     * Offset from Start to End, not normalized, so its length equals the distance between the two
     * points.
     */
    public static Vector getDirectionBetweenLocations(Location Start,
            Location End)
    {
        return End.toVector()
                .subtract(Start.toVector());
    }

    /**
     * Shows 100 red block particles at hitlocation to the given player only; the command runs as
     * the player if they are op, and from the console otherwise.
     */
    public static void particle(Player player,
            Location hitlocation)
    {
        // Records which rules were already false, so that only the ones switched off here are
        // switched back on.
        boolean wasSendCommandFeedbackFalse = false;
        boolean wasLogAdminCommandsFalse = false;

        // Silence command output while the particle command runs; restored afterwards
        if (player.getWorld()
                .getGameRuleValue("sendCommandFeedback")
                .equals("false"))
        {
            wasSendCommandFeedbackFalse = true;
        }
        else
        {
            player.getWorld()
                    .setGameRuleValue("sendCommandFeedback",
                            "false");
        }
        if (player.getWorld()
                .getGameRuleValue("logAdminCommands")
                .equals("false"))
        {
            wasLogAdminCommandsFalse = true;
        }
        else
        {
            player.getWorld()
                    .setGameRuleValue("logAdminCommands",
                            "false");
        }

        // True selects the newer block-state particle syntax; false selects the older blockdust
        // syntax with a numeric block argument.
        if (HitLocation.isParticle() == true)
        {
            if (player.isOp() == true)
            {
                player.performCommand("particle minecraft:block minecraft:redstone_block "
                        + hitlocation.getX() + " " + hitlocation.getY() + " "
                        + hitlocation.getZ() + " 0 0 0 0 100 force "
                        + player.getName());
            }
            else
            {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                        "particle minecraft:block minecraft:redstone_block "
                        + hitlocation.getX() + " " + hitlocation.getY() + " "
                        + hitlocation.getZ() + " 0 0 0 0 100 force "
                        + player.getName());
            }
        }
        else
        {
            if (player.isOp() == true)
            {
                player.performCommand("particle blockdust "
                        + hitlocation.getX() + " " + hitlocation.getY() + " "
                        + hitlocation.getZ() + " 0 0 0 0.075 100 force "
                        + player.getName()
                        + " 152");
            }
            else
            {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                        "particle blockdust "
                        + hitlocation.getX() + " " + hitlocation.getY() + " "
                        + hitlocation.getZ() + " 0 0 0 0.075 100 force "
                        + player.getName()
                        + " 152");
            }
        }
        // A rule that held anything other than "false" before is set to "true", not to its earlier
        // value.
        if (wasSendCommandFeedbackFalse == false)
        {
            player.getWorld()
                    .setGameRuleValue("sendCommandFeedback",
                            "true");
        }
        if (wasLogAdminCommandsFalse == false)
        {
            player.getWorld()
                    .setGameRuleValue("logAdminCommands",
                            "true");
        }
    }

    /**
     * Sphere tests used in place of bounding boxes: a non-slime matches within 1 block of points
     * 0.5 and 1.5 above its feet; a sample 1.2 above the feet is 0.3 from the upper point, so it
     * matches.
     */
    public static boolean isNoBoundingBox(Location loc,
            Entity victim)
    {
        double distance;
        if (victim.getType() != EntityType.SLIME)
        {
            distance = loc.distance(victim.getLocation()
                    .add(0, 0.5, 0));
            if (distance <= 1)
            {
                return true;
            }
            distance = loc.distance(victim.getLocation()
                    .add(0, 1.5, 0));
            if (distance <= 1)
            {
                return true;
            }
        }
        else if (victim.getType() == EntityType.SLIME)
        {
            Slime slime = (Slime)victim;
            // Only slime sizes 1, 2 and 4 are tested; a slime of any other size never matches.
            if (slime.getSize() == 1)
            {
                distance = loc.distance(victim.getLocation()
                        .add(0, 0.25, 0));
                if (distance <= 1)
                {
                    return true;
                }
            }
            else if (slime.getSize() == 2)
            {
                distance = loc.distance(victim.getLocation()
                        .add(0, 0.5, 0));
                if (distance <= 1)
                {
                    return true;
                }
            }
            else if (slime.getSize() == 4)
            {
                // Size-4 slimes use a center 1 block above the feet and a 2-block radius.
                distance = loc.distance(victim.getLocation()
                        .add(0, 1, 0));
                if (distance <= 2)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Last segment of the server class's package name; for example,
     * org.bukkit.craftbukkit.v1_12_R1 gives v1_12_R1.
     */
    public static String getVersion()
    {
        String packageName = Bukkit.getServer()
                .getClass()
                .getPackage()
                .getName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    // Entity bounding boxes are not used on the 1.9 - 1.13 server versions
    public static boolean isBoundingBox()
    {
        // Case-insensitive match against the listed names; any other value, later versions
        // included, returns true and turns on the box test in both hit finders.
        if ((getVersion().equalsIgnoreCase("v1_9_R1")) || (getVersion()
                .equalsIgnoreCase("v1_9_R2"))
                || (getVersion().equalsIgnoreCase("v1_9_R3"))
                || (getVersion().equalsIgnoreCase("v1_9_R4"))
                || (getVersion().equalsIgnoreCase("v1_10_R1"))
                || (getVersion().equalsIgnoreCase("v1_10_R2"))
                || (getVersion().equalsIgnoreCase("v1_10_R3"))
                || (getVersion().equalsIgnoreCase("v1_10_R4"))
                || (getVersion().equalsIgnoreCase("v1_11_R1"))
                || (getVersion().equalsIgnoreCase("v1_11_R2"))
                || (getVersion().equalsIgnoreCase("v1_11_R3"))
                || (getVersion().equalsIgnoreCase("v1_12_R1"))
                || (getVersion().equalsIgnoreCase("v1_12_R2"))
                || (getVersion().equalsIgnoreCase("v1_12_R3"))
                || (getVersion().equalsIgnoreCase("v1_13_R1"))
                || (getVersion().equalsIgnoreCase("v1_13_R2"))
                || (getVersion().equalsIgnoreCase("v1_13_R3")))
        {
            return false;
        }
        return true;
    }

    // The 1.9 - 1.12 server versions use the old "blockdust" particle syntax
    public static boolean isParticle()
    {
        // Unlike isBoundingBox, this list stops at 1.12, so 1.13 servers use the sphere test
        // together with the newer particle syntax.
        if ((getVersion().equalsIgnoreCase("v1_9_R1")) || (getVersion()
                .equalsIgnoreCase("v1_9_R2"))
                || (getVersion().equalsIgnoreCase("v1_9_R3"))
                || (getVersion().equalsIgnoreCase("v1_9_R4"))
                || (getVersion().equalsIgnoreCase("v1_10_R1"))
                || (getVersion().equalsIgnoreCase("v1_10_R2"))
                || (getVersion().equalsIgnoreCase("v1_10_R3"))
                || (getVersion().equalsIgnoreCase("v1_10_R4"))
                || (getVersion().equalsIgnoreCase("v1_11_R1"))
                || (getVersion().equalsIgnoreCase("v1_11_R2"))
                || (getVersion().equalsIgnoreCase("v1_11_R3"))
                || (getVersion().equalsIgnoreCase("v1_12_R1"))
                || (getVersion().equalsIgnoreCase("v1_12_R2"))
                || (getVersion().equalsIgnoreCase("v1_12_R3")))
        {
            return false;
        }
        return true;
    }

}
