// Stands in for Minecraft's Identifier: "namespace:path".
package net.minecraft;

public record class_2960(String namespace, String path) {

    // The namespace is minecraft where none is given.
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return new class_2960(colon < 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
