/* Stand-in for Minecraft's FriendlyByteBuf: values written, then read back in order. */
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer buf = ByteBuffer.allocate(1 << 16);

    /** Turns to reading once the writing is done. */
    private ByteBuffer in() {
        if (buf.limit() == buf.capacity()) buf.flip();
        return buf;
    }

    public FriendlyByteBuf writeLong(long v) {
        buf.putLong(v);
        return this;
    }

    public long readLong() {
        return in().getLong();
    }

    public FriendlyByteBuf writeBoolean(boolean v) {
        buf.put((byte) (v ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return in().get() != 0;
    }

    public FriendlyByteBuf writeUtf(String v) {
        byte[] b = v.getBytes(StandardCharsets.UTF_8);
        // The length goes as a four-byte int, where the game writes a VarInt and limits the
        // string's length.
        buf.putInt(b.length).put(b);
        return this;
    }

    public String readUtf() {
        byte[] b = new byte[in().getInt()];
        buf.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
