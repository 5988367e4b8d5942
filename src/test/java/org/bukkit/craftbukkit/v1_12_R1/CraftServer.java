package org.bukkit.craftbukkit.v1_12_R1;

// The stand-in server as a 1.12 one: HitLocation reads the version from this package's name.
public class CraftServer
    extends org.bukkit.craftbukkit.v1_16_R3.CraftServer
{
}
