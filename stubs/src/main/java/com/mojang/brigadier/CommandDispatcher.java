// Stands in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    // Walks the words down the nodes and runs the command where the line ends. A word that no node
    // takes leads to an empty node.
    public int execute(String line, S source) {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : line.trim().split(" +")) {
            node = node.children().stream().filter(child -> child.type() != null || child.name().equals(word))
                    .findFirst().orElse(new ArgumentBuilder<>(word, null));
            if (node.type() != null) {
                arguments.put(node.name(), node.type().parse(word));
            }
        }
        if (node.command() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + line);
        }
        return node.command().applyAsInt(new CommandContext<>(source, arguments));
    }
}
