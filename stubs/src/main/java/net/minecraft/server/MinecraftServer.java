// Stands in for the Minecraft server: it loads the mods, fires their events and runs typed commands.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class MinecraftServer {

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    private final Path runDirectory;

    private static boolean modsInitialized;

    // Initializes each fabric.mod.json's main entrypoints once a process, as Fabric does.
    public MinecraftServer(Path runDirectory) throws Exception {
        this.runDirectory = runDirectory;
        if (!modsInitialized) {
            for (URL mod : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(mod.openStream())) {
                    for (var entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                            .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                        ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
                    }
                }
            }
        }
        modsInitialized = true;
        CommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, null, null));
        ServerLifecycleEvents.SERVER_STARTED.forEach(listener -> listener.onServerStarted(this));
    }

    public Path method_3831() {
        return runDirectory;
    }

    // The server has the overworld, the nether and the end.
    public class_3218 method_3847(class_5321<class_1937> key) {
        return List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end")
                .contains(key.method_29177().toString()) ? new class_3218(key) : null;
    }

    // Runs a line as the player when it starts with "/", else as the console.
    public void run(String line, class_3222 player) {
        boolean typedByPlayer = line.startsWith("/");
        try {
            dispatcher.execute(line.substring(typedByPlayer ? 1 : 0), typedByPlayer
                    ? new class_2168(this, player, player.level) : new class_2168(this, null, 4));
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        }
    }

    // Arguments: the player's x, y, z, yaw, pitch, world and permission level.
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(""));
        class_3222 player = new class_3222(args[5], Double.parseDouble(args[0]), Double.parseDouble(args[1]),
                Double.parseDouble(args[2]), Float.parseFloat(args[3]), Float.parseFloat(args[4]), Integer.parseInt(args[6]));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            server.run(input.nextLine(), player);
            System.out.println(player);
        }
    }
}
