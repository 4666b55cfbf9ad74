// Stands in for Minecraft's World: a world known by its key.
package net.minecraft;

public interface class_1937 {

    class_5321<class_1937> method_27983();
}
