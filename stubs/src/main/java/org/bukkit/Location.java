// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location
{
    private final World world;
    private double x;
    private double y;
    private double z;
    private final float yaw;
    private final float pitch;

    public Location(World world, double x, double y, double z)
    {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld()
    {
        return world;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public Location add(Vector vec)
    {
        return add(vec.getX(), vec.getY(), vec.getZ());
    }

    public Location add(double x, double y, double z)
    {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location subtract(Vector vec)
    {
        return add(-vec.getX(), -vec.getY(), -vec.getZ());
    }

    public double distance(Location o)
    {
        // Ignores the worlds; Bukkit throws IllegalArgumentException when they differ or either is
        // null.
        return toVector().subtract(o.toVector()).length();
    }

    public Vector getDirection()
    {
        double rotX = Math.toRadians(yaw);
        double rotY = Math.toRadians(pitch);
        return new Vector(-Math.sin(rotX) * Math.cos(rotY), -Math.sin(rotY), Math.cos(rotX) * Math.cos(rotY));
    }

    public Vector toVector()
    {
        return new Vector(x, y, z);
    }

    @Override
    public Location clone()
    {
        return new Location(world, x, y, z, yaw, pitch);
    }
}
