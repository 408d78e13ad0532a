// Stand-in for Brigadier's CommandDispatcher, a small working replacement: only what SwordSight calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the input word by word, literal children before argument children, skipping nodes
     * whose requirement fails, and runs the command of the node it ends on.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        String rest = input;
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            int taken = 0;
            for (ArgumentBuilder<S, ?> child : children) {
                taken = child.match(rest, arguments);
                if (taken > 0 && child.getRequirement().test(source)) {
                    next = child;
                    break;
                }
            }
            if (next == null) throw CommandSyntaxException.unknown(input);
            node = next;
            children = next.getArguments();
            rest = rest.substring(taken);
            if (!rest.isEmpty()) {
                if (rest.charAt(0) != ' ') throw CommandSyntaxException.unknown(input);
                rest = rest.substring(1);
            }
        }
        if (node == null || node.getCommand() == null) throw CommandSyntaxException.unknown(input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
