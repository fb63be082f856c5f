// Stand-in for Minecraft's PacketByteBuf: a growing netty heap buffer with the UUID calls the mod uses.
package net.minecraft;

import java.util.UUID;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class class_2540 extends UnpooledHeapByteBuf {
    public class_2540() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    public class_2540 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }
}
