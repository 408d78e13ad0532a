// Stand-in for Minecraft's MutableText (class_5250), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String content) {
        this.content = content;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    /** styled */
    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        // Holds only literal text, so the string is the content followed by each sibling's string,
        // with no translation or other content kinds resolved as in the game.
        StringBuilder builder = new StringBuilder(content);
        for (class_2561 sibling : siblings) builder.append(sibling.getString());
        return builder.toString();
    }
}
