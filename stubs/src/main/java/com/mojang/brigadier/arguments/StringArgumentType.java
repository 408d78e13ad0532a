// Stand-in for Brigadier's StringArgumentType, a small working replacement: only what SwordSight calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}

    /** Takes the rest of the line. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public int length(String input) {
        return input.length();
    }

    @Override
    public String parse(String text) {
        return text;
    }
}
