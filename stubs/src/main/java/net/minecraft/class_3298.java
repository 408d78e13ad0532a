// Stand-in for Minecraft's Resource (class_3298), not the game: only what SwordSight calls.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class class_3298 {
    private final URL url;

    public class_3298(URL url) {
        this.url = url;
    }

    /** getInputStream */
    public InputStream method_14482() throws IOException {
        return url.openStream();
    }
}
