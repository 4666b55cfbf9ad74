// Stands in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public record IntegerArgumentType(int min, int max) {

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return (Integer) context.arguments().get(name);
    }

    // Integer.parseInt refuses a word that is no number.
    public int parse(String word) {
        int value = Integer.parseInt(word);
        // Out of range throws IllegalArgumentException here; Brigadier throws
        // CommandSyntaxException.
        if (value < min || value > max) {
            throw new IllegalArgumentException("Expected " + min + ".." + max + ", found " + value);
        }
        return value;
    }
}
