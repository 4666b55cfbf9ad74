/*
 * Checks a spawn-point mod end to end by booting the stub server in a fresh temporary run
 * directory and typing commands as a player or as the console. Each test reads the messages the
 * server prints to standard output and, where it matters, the spawn data file in the config
 * folder. The tests expect that file to hold the next spawn index on its first line, then one line
 * per spawn as x|y|z|yaw|pitch|world.
 */
package com.renmerel;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSpawnModTest {

    @Rule
    public TemporaryFolder runDirectory = new TemporaryFolder();

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    private MinecraftServer server;

    private Path dataFile;

    @Before
    public void start() throws Exception {
        // Autoflush is on, so every message the stubs print is in the buffer before run reads it.
        System.setOut(new PrintStream(output, true));
        // The config folder must exist before the server starts, and dataFile is where the mod is
        // expected to save its spawns.
        dataFile = runDirectory.newFolder("config").toPath().resolve("sspawn-spawns.dat");
        // Mods initialize once per JVM, but each new server registers their commands again and
        // fires the started event, so the mod uses this test's run directory.
        server = new MinecraftServer(runDirectory.getRoot().toPath());
    }

    private static class_3222 player(String world, int level) {
        // Permission level 2 is enough for /setspawn and /delspawn; level 1 is refused.
        return new class_3222(world, 10.3, 64, -3.2, 90, 10, level);
    }

    // An operator who has set spawns at x = 1.5, 2.5 and so on.
    private class_3222 operatorWithSpawns(int count) {
        class_3222 player = player("minecraft:overworld", 2);
        // player.x doubles as the loop counter, so spawn n is saved at block centre n + 0.5.
        for (player.x = 1; player.x <= count; player.x++) {
            run(player, "/setspawn");
        }
        return player;
    }

    // Runs the lines as the start does and returns the messages.
    private String run(class_3222 player, String... lines) {
        // Clearing the buffer keeps only the messages from this call's lines.
        output.reset();
        for (String line : lines) {
            server.run(line, player);
        }
        return output.toString();
    }

    @Test
    public void setSpawnSavesTheBlockCentreFacingAndWorld() throws Exception {
        assertEquals("Spawn #1 set at your location.\n", run(player("minecraft:the_nether", 2), "/setspawn"));
        // The block centre comes from flooring: 10.3 gives 10.5, and -3.2 floors to -4, giving
        // -3.5.
        assertEquals("0\n10.5|64.0|-3.5|90.0|10.0|minecraft:the_nether\n", Files.readString(dataFile));
    }

    @Test
    public void spawnTeleportsRoundRobin() {
        operatorWithSpawns(2);
        class_3222 player = player("minecraft:the_end", 0);
        assertEquals("Teleported to spawn.\n", run(player, "/spawn"));
        // The first /spawn reaches spawn #1 at 1.5, the second #2 at 2.5, and the third wraps back
        // to #1.
        assertEquals("minecraft:overworld 1.5 64.0 -3.5 facing 90.0 10.0", player.toString());
        run(player, "/spawn");
        assertEquals(2.5, player.x, 0);
        run(player, "/spawn");
        assertEquals(1.5, player.x, 0);
    }

    @Test
    public void delSpawnRemovesTheEntryAndKeepsTheNextSpawnNext() throws Exception {
        class_3222 player = operatorWithSpawns(3);
        assertEquals("Teleported to spawn.\nSpawn removed.\n", run(player, "/spawn", "/delspawn 1"));
        // After /spawn has used #1, deleting #1 leaves index 0 on the old #2 at 2.5.
        assertEquals("0\n2.5|", Files.readString(dataFile).substring(0, 6));
        run(player, "/spawn");
        assertEquals(2.5, player.x, 0);
    }

    @Test
    public void savedSpawnsAndIndexLoadWhenTheServerStartsAgain() throws Exception {
        operatorWithSpawns(1);
        // The line x is expected not to count, so index 1 picks the end spawn when the new server
        // reloads the file.
        Files.writeString(dataFile, "1\n0|0|0|0|0|minecraft:overworld\nx\n7.5|70|8.5|45|5|minecraft:the_end\n");
        server = new MinecraftServer(runDirectory.getRoot().toPath());
        class_3222 player = player("minecraft:overworld", 0);
        run(player, "/spawn");
        assertEquals("minecraft:the_end 7.5 70.0 8.5 facing 45.0 5.0", player.toString());
    }

    @Test
    public void theConsoleAndPlayersWithoutPermissionAreRefused() {
        class_3222 player = player("minecraft:overworld", 1);
        // Lines without a slash run as the console, which has no player, so all three commands are
        // refused.
        assertEquals("Only players can use this command.\n".repeat(3), run(player, "spawn", "setspawn", "delspawn 1"));
        assertEquals("You don't have permission to use this command.\n".repeat(2), run(player, "/setspawn", "/delspawn 1"));
        // Level 1 may use /spawn, but the fresh folder holds no spawns.
        assertEquals("No spawn points have been set.\n", run(player, "/spawn"));
    }

    @Test
    public void theSixthSpawnAndBadIdsAreRefused() {
        // After one removal 4 spawns remain, so a second /delspawn 5 is invalid, 6 fails argument
        // parsing, and a missing id leaves the command incomplete.
        assertEquals("Maximum of 5 spawns reached. Remove one first.\nSpawn removed.\nInvalid spawn ID.\n"
                + "Expected 1..5, found 6\nUnknown or incomplete command: delspawn\n",
                run(operatorWithSpawns(5), "/setspawn", "/delspawn 5", "/delspawn 5", "/delspawn 6", "/delspawn"));
    }

    @Test
    public void aSpawnInAMissingWorldIsNotReached() {
        // The spawn is saved, but the server only knows the overworld, the nether and the end.
        assertEquals("Spawn #1 set at your location.\nSpawn world not found.\n", run(player("mymod:sky", 2), "/setspawn", "/spawn"));
    }
}
