// Stand-in for Brigadier's RequiredArgumentBuilder, a small working replacement: only what SwordSight calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    /**
     * A failed parse counts as no match here, so the dispatcher reports an unknown command; real
     * Brigadier reports the argument's own error.
     */
    @Override
    public int match(String input, Map<String, Object> values) {
        int length = type.length(input);
        if (length == 0) return 0;
        try {
            values.put(name, type.parse(input.substring(0, length)));
            return length;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
}
