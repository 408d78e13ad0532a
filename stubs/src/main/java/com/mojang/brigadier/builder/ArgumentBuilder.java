// Stand-in for Brigadier's ArgumentBuilder, a small working replacement: only what SwordSight calls.
// The builders double as the nodes of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    /** Characters of {@code input} this node takes (storing an argument's value), 0 when it doesn't match. */
    public abstract int match(String input, Map<String, Object> values);

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        // Literal children are tried before argument children.
        arguments.sort(Comparator.comparingInt(a -> a instanceof LiteralArgumentBuilder ? 0 : 1));
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }
}
