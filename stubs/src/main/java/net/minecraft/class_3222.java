// Stands in for Minecraft's ServerPlayerEntity: a world, position and facing, and its messages printed.
package net.minecraft;

public class class_3222 {

    public class_1937 world;

    public double x, y, z;

    public float yaw, pitch;

    public final int level;

    public class_3222(String worldId, double x, double y, double z, float yaw, float pitch, int level) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(worldId));
        method_14251(new class_3218(key), x, y, z, yaw, pitch);
        this.level = level;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_14251(class_1937 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * Ignores overlay and only prints the message; Minecraft sends it to the player's client, on
     * the action bar when overlay is true.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println(message);
    }

    @Override
    public String toString() {
        return world.method_27983().method_29177() + " " + x + " " + y + " " + z + " facing " + yaw + " " + pitch;
    }
}
