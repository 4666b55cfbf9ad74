// Stands in for Minecraft's Formatting: the colours of messages.
package net.minecraft;

public enum class_124 {
    field_1060,
    field_1061
}
