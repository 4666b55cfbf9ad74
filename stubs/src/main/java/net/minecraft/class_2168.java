// Stands in for Minecraft's ServerCommandSource: who runs a command, and at which permission level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, class_3222 method_44023, int level) {

    public boolean method_9259(int required) {
        return level >= required;
    }

    public void method_9213(class_2561 message) {
        System.out.println(message);
    }
}
