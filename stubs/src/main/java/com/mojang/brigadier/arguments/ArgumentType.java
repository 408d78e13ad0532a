// Stand-in for Brigadier's ArgumentType, a small working replacement: only what SwordSight calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** How many characters of {@code input} this argument takes, 0 when it can't start here. */
    int length(String input);

    T parse(String text) throws CommandSyntaxException;
}
