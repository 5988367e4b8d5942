/*
 * Drives Main against the stub server and checks the particle command each simulated hit makes it
 * run. The stub's dispatchCommand prints each command line, so System.out goes into a buffer for
 * every test; hit clears it, fires a damage event and returns what was printed. Each test calls
 * enable first, since hit reaches the listener only through the server that enable puts into
 * Bukkit.
 */
package com.cyvelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftSlime;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HitLocationTest
{
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream commands = new ByteArrayOutputStream();
    private final World world = new CraftWorld();
    /**
     * Box x -0.3 to 0.3, y 64 to 65.95, z 1.7 to 2.3: straight ahead of a yaw-0 player at the
     * origin.
     */
    private final Entity zombie = new CraftEntity(EntityType.ZOMBIE, new Location(world, 0, 64, 2), 0.6, 1.95);

    @BeforeEach
    void captureCommands()
    {
        System.setOut(new PrintStream(commands, true));
    }

    @AfterEach
    void restoreOutput()
    {
        System.setOut(stdout);
    }

    private void enable(Server server)
    {
        Bukkit.setServer(server);
        // The stub keeps every listener it gets, so enabling twice on one server would leave extra
        // listeners answering each hit.
        new Main().onEnable();
    }

    private Player player(boolean op, float yaw)
    {
        // Yaw 0 looks along +z toward the zombie, yaw 180 along -z away from it.
        return new CraftPlayer("Alex", new Location(world, 0, 64, 0, yaw, 0), op);
    }

    // What the server was asked to run for one hit.
    private String hit(Entity damager, Entity victim)
    {
        commands.reset();
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, victim));
        // Trimming drops println's line end; empty means no command ran.
        return commands.toString().trim();
    }

    private void assertMarker(String command, String sender, Entity victim)
    {
        // Words 7 to 9 are the marker's x, y and z; the five after them are only counted.
        String[] words = command.split(" ");
        assertTrue(command.startsWith(sender + " issued server command: /particle minecraft:block minecraft:redstone_block ")
                && command.endsWith(" force Alex") && words.length == 17, command);
        double x = Double.parseDouble(words[7]);
        double y = Double.parseDouble(words[8]);
        double z = Double.parseDouble(words[9]);
        BoundingBox box = victim.getBoundingBox();
        // Half a block of slack per axis: for the zombie, x -0.8 to 0.8, y 63.5 to 66.45, z 1.2 to
        // 2.8.
        assertTrue(box.getMinX() - 0.5 <= x && x <= box.getMaxX() + 0.5 && box.getMinY() - 0.5 <= y
                && y <= box.getMaxY() + 0.5 && box.getMinZ() - 0.5 <= z && z <= box.getMaxZ() + 0.5, command);
    }

    @Test
    void enablingSavesTheConfigAndRegistersTheListener() throws Exception
    {
        Path config = Paths.get("plugins", "HitLocation", "config.yml");
        // saveDefaultConfig keeps an existing file, so deleting first makes the check read a fresh
        // copy.
        Files.deleteIfExists(config);
        enable(new CraftServer());

        assertTrue(new String(Files.readAllBytes(config), "UTF-8").contains("accuracy: 0.1"));
        assertFalse(hit(player(false, 0), zombie).isEmpty());
    }

    @Test
    void meleeHitMarksTheVictimForTheAttacker()
    {
        enable(new CraftServer());

        // A non-op attacker's command is expected from the console, an op's from Alex; both end in
        // 'force Alex'.
        assertMarker(hit(player(false, 0), zombie), "CONSOLE", zombie);
        assertMarker(hit(player(true, 0), zombie), "Alex", zombie);
        assertEquals("", hit(player(false, 180), zombie));
    }

    @Test
    void arrowHitMarksTheVictimForTheShooter()
    {
        enable(new CraftServer());
        // Size 2 gives a 1.02 cube spanning z 5.49 to 6.51, so the arrow at z 5.5, y 64.5 starts
        // inside it.
        Entity slime = new CraftSlime(new Location(world, 0, 64, 6), 2);
        Location flying = new Location(world, 0, 64.5, 5.5);

        assertMarker(hit(new CraftArrow(flying, new Vector(0, 0, 1.5), player(false, 0)), slime), "CONSOLE", slime);
        ProjectileSource dispenser = new ProjectileSource()
        {
        };
        // A non-Player source makes Event return early, so nothing runs.
        assertEquals("", hit(new CraftArrow(flying, new Vector(0, 0, 1.5), dispenser), slime));
    }

    @Test
    void oldServersScanSpheresAndUseTheBlockdustForm()
    {
        enable(new org.bukkit.craftbukkit.v1_12_R1.CraftServer());

        // A box would take a slime of size 3 too; the spheres know sizes 1, 2 and 4 only.
        for (int size = 1; size <= 4; size++)
        {
            Entity slime = new CraftSlime(new Location(world, 0, 65, 3), size);
            assertEquals(size != 3, !hit(player(false, 0), slime).isEmpty(), "slime of size " + size);
        }
        String run = hit(player(false, 0), zombie);
        // The 1.12 form names blockdust and ends with a numeric block argument; only the
        // coordinates vary.
        assertTrue(run.matches("CONSOLE issued server command: /particle blockdust \\S+ \\S+ \\S+ "
                + "0 0 0 0\\.075 100 force Alex 152"), run);
    }

    @Test
    void gamerulesAreOffOnlyWhileTheCommandRuns()
    {
        enable(new CraftServer());
        List<String> during = new ArrayList<>();
        // Records both rules at the moment the plugin runs its command as this op.
        Player op = new CraftPlayer("Alex", new Location(world, 0, 64, 0), true)
        {
            @Override
            public boolean performCommand(String command)
            {
                during.add(world.getGameRuleValue("sendCommandFeedback"));
                during.add(world.getGameRuleValue("logAdminCommands"));
                return super.performCommand(command);
            }
        };

        hit(op, zombie);
        assertEquals(Arrays.asList("false", "false"), during);
        assertEquals("true", world.getGameRuleValue("sendCommandFeedback"));
        assertEquals("true", world.getGameRuleValue("logAdminCommands"));

        // A rule already off must stay off, so the earlier value comes back, not a fixed true.
        world.setGameRuleValue("logAdminCommands", "false");
        hit(op, zombie);
        assertEquals("true", world.getGameRuleValue("sendCommandFeedback"));
        assertEquals("false", world.getGameRuleValue("logAdminCommands"));
    }
}
