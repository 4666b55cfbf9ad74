/*
 * Keeps up to five saved teleport points, each a {x, y, z, yaw, pitch} array paired by index with
 * a world id string, and hands them out in rotation through /spawn. /setspawn appends the caller's
 * block-centred position and /delspawn removes one by 1-based id; both pass a level-2 permission
 * check and then rewrite the data file. The two lists must stay the same length, since every read,
 * add and remove uses one index for both. The data path is only set when the server-started event
 * fires, so loading and saving depend on that event.
 */
package com.renmerel;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class SSpawnMod implements ModInitializer {

    public static final String MOD_ID = "sspawn";

    /**
     * Caps how many /setspawn adds, and also bounds the id argument /delspawn accepts to 1..5.
     */
    private static final int MAX_SPAWNS = 5;

    /**
     * Each entry is {x, y, z, yaw, pitch}; entry i belongs to the world at spawnWorlds index i.
     */
    private final List<double[]> spawns = new ArrayList<>();

    private final List<String> spawnWorlds = new ArrayList<>();

    /**
     * Position of the spawn the next /spawn uses; it is written as the first line of the data file
     * and read back on load, so the rotation resumes after a restart.
     */
    private int roundRobinIndex = 0;

    /**
     * Stays null until the server-started callback resolves it.
     */
    private Path dataFile;

    /**
     * Set in onInitialize; getInstance returns null before that runs.
     */
    private static SSpawnMod instance;

    @Override
    public void onInitialize() {
        instance = this;

        // The data path is built from a directory the running server supplies, so it cannot be
        // resolved earlier; loading follows at once so the lists reflect the file.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            dataFile = server.method_3831().resolve("config").resolve("sspawn-spawns.dat");
            loadSpawns();
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("spawn")
                    .executes(this::executeSpawn));

            dispatcher.register(class_2170.method_9247("setspawn")
                    .executes(this::executeSetSpawn));

            // The argument type rejects ids outside 1..MAX_SPAWNS before executeDelSpawn runs; ids
            // above the current count are caught inside it.
            dispatcher.register(class_2170.method_9247("delspawn")
                    .then(class_2170.method_9244("id", IntegerArgumentType.integer(1, MAX_SPAWNS))
                            .executes(this::executeDelSpawn)));
        });
    }

    public static SSpawnMod getInstance() {
        return instance;
    }

    // /spawn

    private int executeSpawn(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();

        if (player == null) {
            source.method_9213(class_2561.method_43470("Only players can use this command.").method_27692(class_124.field_1061));
            return 0;
        }

        if (spawns.isEmpty()) {
            player.method_7353(class_2561.method_43470("No spawn points have been set.").method_27692(class_124.field_1061), false);
            return 0;
        }

        // Both entries are read before the index advances, so this call uses the current slot;
        // with 3 spawns, index 2 serves spawn #3 and then wraps to 0.
        double[] spawn = spawns.get(roundRobinIndex);
        String worldName = spawnWorlds.get(roundRobinIndex);

        // The index moves on before the world lookup, so a spawn whose world is missing still uses
        // up its turn.
        roundRobinIndex = (roundRobinIndex + 1) % spawns.size();

        MinecraftServer server = source.method_9211();
        // The stored world id string is turned into a registry key; a null lookup result means no
        // loaded world has that id.
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(worldName));
        class_3218 world = server.method_3847(key);

        if (world == null) {
            player.method_7353(class_2561.method_43470("Spawn world not found.").method_27692(class_124.field_1061), false);
            return 0;
        }

        // Yaw and pitch are kept as doubles in the array and narrowed back to float here.
        player.method_14251(world, spawn[0], spawn[1], spawn[2], (float) spawn[3], (float) spawn[4]);
        player.method_7353(class_2561.method_43470("Teleported to spawn.").method_27692(class_124.field_1060), false);
        return 1;
    }

    // /setspawn

    private int executeSetSpawn(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();

        if (player == null) {
            source.method_9213(class_2561.method_43470("Only players can use this command.").method_27692(class_124.field_1061));
            return 0;
        }

        // The permission check is done inside the handler, so any player can run the command but
        // those without level 2 only get this message.
        if (!source.method_9259(2)) {
            player.method_7353(class_2561.method_43470("You don't have permission to use this command.").method_27692(class_124.field_1061), false);
            return 0;
        }

        if (spawns.size() >= MAX_SPAWNS) {
            player.method_7353(class_2561.method_43470("Maximum of " + MAX_SPAWNS + " spawns reached. Remove one first.").method_27692(class_124.field_1061), false);
            return 0;
        }

        // Adding 0.5 to x and z centres the player on their block while y stays at its floor;
        // block (10, 64, -3) is stored as 10.5, 64.0, -2.5.
        class_2338 pos = player.method_24515();
        String worldName = player.method_37908().method_27983().method_29177().toString();

        spawns.add(new double[]{
                pos.method_10263() + 0.5,
                pos.method_10264(),
                pos.method_10260() + 0.5,
                player.method_36454(),
                player.method_36455()
        });
        spawnWorlds.add(worldName);

        saveSpawns();

        // After appending, the list size equals the new spawn's 1-based id, the same number
        // /delspawn takes.
        player.method_7353(class_2561.method_43470("Spawn #" + spawns.size() + " set at your location.").method_27692(class_124.field_1060), false);
        return 1;
    }

    // /delspawn <id>

    private int executeDelSpawn(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();

        if (player == null) {
            source.method_9213(class_2561.method_43470("Only players can use this command.").method_27692(class_124.field_1061));
            return 0;
        }

        if (!source.method_9259(2)) {
            player.method_7353(class_2561.method_43470("You don't have permission to use this command.").method_27692(class_124.field_1061), false);
            return 0;
        }

        // Converts the 1-based id to a list index.
        int id = IntegerArgumentType.getInteger(context, "id") - 1;

        // The argument only bounds the id to MAX_SPAWNS; with 2 spawns, id 4 gives index 3 and is
        // rejected here.
        if (id < 0 || id >= spawns.size()) {
            player.method_7353(class_2561.method_43470("Invalid spawn ID.").method_27692(class_124.field_1061), false);
            return 0;
        }

        // Removing the same index from both lists keeps them paired.
        spawns.remove(id);
        spawnWorlds.remove(id);

        // Deleting an earlier entry shifts later ones down, so the index moves down with them and
        // the spawn that was next stays next. A past-the-end index then resets to 0: with 3 spawns
        // and index 2, deleting entry 3 leaves size 2.
        if (id < roundRobinIndex) {
            roundRobinIndex--;
        }
        if (roundRobinIndex >= spawns.size() && !spawns.isEmpty()) {
            roundRobinIndex = 0;
        }

        saveSpawns();

        player.method_7353(class_2561.method_43470("Spawn removed.").method_27692(class_124.field_1060), false);
        return 1;
    }

    // persistence

    private void loadSpawns() {
        // Clearing first means a missing file leaves no spawns and index 0; a failure partway
        // through keeps whatever entries were parsed before it.
        spawns.clear();
        spawnWorlds.clear();
        roundRobinIndex = 0;
        if (dataFile == null || !Files.exists(dataFile)) return;
        try (BufferedReader reader = Files.newBufferedReader(dataFile)) {
            // The first line holds the rotation index; on an empty file readLine returns null and
            // trim throws, which the catch below reports.
            roundRobinIndex = Integer.parseInt(reader.readLine().trim());
            String line;
            while ((line = reader.readLine()) != null) {
                // The pipe is escaped because split takes a regex; lines that do not yield exactly
                // six fields are skipped.
                String[] parts = line.split("\\|");
                if (parts.length == 6) {
                    spawns.add(new double[]{
                            Double.parseDouble(parts[0]),
                            Double.parseDouble(parts[1]),
                            Double.parseDouble(parts[2]),
                            Double.parseDouble(parts[3]),
                            Double.parseDouble(parts[4])
                    });
                    spawnWorlds.add(parts[5]);
                }
            }
        } catch (Exception e) {
            System.err.println("[SSpawn] Failed to load spawns: " + e.getMessage());
        }
    }

    private void saveSpawns() {
        try {
            if (dataFile != null) {
                Files.createDirectories(dataFile.getParent());
            }
            // Each save rewrites the whole file in the format loadSpawns reads: the index first,
            // then one line per spawn with its five numbers and world id joined by pipes.
            try (BufferedWriter writer = Files.newBufferedWriter(dataFile)) {
                writer.write(roundRobinIndex + "\n");
                for (int i = 0; i < spawns.size(); i++) {
                    double[] s = spawns.get(i);
                    writer.write(s[0] + "|" + s[1] + "|" + s[2] + "|" + s[3] + "|" + s[4] + "|" + spawnWorlds.get(i) + "\n");
                }
            }
        } catch (IOException e) {
            System.err.println("[SSpawn] Failed to save spawns: " + e.getMessage());
        }
    }
}
