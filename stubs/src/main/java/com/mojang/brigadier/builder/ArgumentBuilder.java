// Stands in for Brigadier's argument builders and the command nodes they build.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

// The type is null for a literal.
public record ArgumentBuilder<S>(String name, IntegerArgumentType type, List<ArgumentBuilder<S>> children,
        ToIntFunction<CommandContext<S>> command) {

    public ArgumentBuilder(String name, IntegerArgumentType type) {
        this(name, type, new ArrayList<>(), null);
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        return new ArgumentBuilder<>(name, type, children, command);
    }
}
