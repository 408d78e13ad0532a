// Stand-in for Brigadier's CommandSyntaxException, a small working replacement: only what SwordSight calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /** True when the dispatcher found no node or no command for the input, as opposed to a command's own error. */
    public final boolean parseError;

    public CommandSyntaxException(String message, boolean parseError) {
        super(message);
        this.parseError = parseError;
    }

    public static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input, true);
    }
}
