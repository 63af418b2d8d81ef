/*
 * Stand-in for brigadier's dispatcher: holds the registered command trees (a second registration
 * of the same root joins the first) and runs a typed line: literals match their word, arguments
 * parse theirs, and the node the line ends on runs its command.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    @SuppressWarnings("unchecked")
    public void register(LiteralArgumentBuilder<S> command) {
        for (ArgumentBuilder<S, ?> c : root.getArguments()) {
            if (c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(command.getLiteral())) {
                LiteralArgumentBuilder<S> same = (LiteralArgumentBuilder<S>) l;
                command.getArguments().forEach(same::then);
                if (command.getCommand() != null) same.executes(command.getCommand());
                return;
            }
        }
        root.then(command);
    }

    /** Whether a registered root command starts with {@code word}. */
    public boolean hasRoot(String word) {
        return root.getArguments().stream()
                .anyMatch(c -> c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word));
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Splitting on whitespace gives each argument one word, unlike brigadier, whose argument
        // types read from the rest of the line and may take quoted or greedy text with spaces.
        String[] words = input.strip().split("\\s+");
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            node = child(node.getArguments(), word, source, args);
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input + "<--[HERE]");
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input + "<--[HERE]");
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    private ArgumentBuilder<S, ?> child(List<ArgumentBuilder<S, ?>> children, String word, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        CommandSyntaxException bad = null;
        // The first child in list order that matches wins, whereas brigadier tries a matching
        // literal before any argument.
        for (ArgumentBuilder<S, ?> c : children) {
            if (c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word)) return c;
            if (c instanceof RequiredArgumentBuilder<?, ?> r) {
                try {
                    args.put(r.getName(), r.getType().parse(word));
                    return c;
                } catch (CommandSyntaxException e) {
                    bad = e;
                }
            }
        }
        if (bad != null) throw bad;
        return null;
    }
}
