// Stand-in for Minecraft's PacketByteBuf (class_2540), not the game: it really holds the bytes.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes separate buffers, unlike the game's single buffer, and prefixes strings with a
 * four-byte length rather than a VarInt.
 */
public final class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ByteBuffer readable;

    public class_2540() {
        this.readable = null;
    }

    public class_2540(byte[] bytes) {
        this.readable = ByteBuffer.wrap(bytes);
    }

    /** A UTF-8 string after its length. */
    public void writeString(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        written.writeBytes(bytes);
    }

    public String readString() {
        byte[] bytes = new byte[readable.getInt()];
        readable.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** One byte. */
    public void writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readable.get() != 0;
    }

    public byte[] toByteArray() {
        return written.toByteArray();
    }
}
