// Stand-in for Brigadier's LiteralArgumentBuilder, a small working replacement: only what SwordSight calls.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    /**
     * Real Brigadier builders parse nothing; their build() makes the nodes that do.
     */
    @Override
    public int match(String input, Map<String, Object> values) {
        boolean whole = input.equals(literal) || input.startsWith(literal + " ");
        return whole ? literal.length() : 0;
    }
}
