// Stands in for Fabric API's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public interface ServerLifecycleEvents {

    /**
     * Listeners sit in a plain list here; Fabric fires this event through its invoker instead.
     */
    Event<ServerStarted> SERVER_STARTED = new Event<>();

    interface ServerStarted {

        void onServerStarted(MinecraftServer server);
    }
}
