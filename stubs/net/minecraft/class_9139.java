// Stand-in for Minecraft's PacketCodec: writes a value to a buffer and reads it back.
package net.minecraft;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
    /** A codec that writes nothing and always reads the given value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return value;
            }

            @Override
            public void encode(B buf, V v) {
            }
        };
    }
}
