// Stand-in for Fabric API's ClientPlayNetworking: receivers of server payloads, and the host's
// delivery of one, which crosses a buffer with the payload's registered codec as a connection does.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    /** Refused for a type with no registered codec; false when the type has a receiver already. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.PLAY_S2C_CODECS.containsKey(type)) throw new IllegalArgumentException("No codec registered for payload type " + type.id());
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Host side: a payload the server sent arrives at its receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void deliver(T payload) {
        class_8710.class_9154<?> type = payload.method_56479();
        class_9139<? super class_9129, T> codec = (class_9139<? super class_9129, T>) PayloadTypeRegistry.PLAY_S2C_CODECS.get(type);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(type);
        if (codec == null || handler == null) throw new IllegalStateException("No receiver for payload type " + type.id());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        handler.receive(codec.decode(buf), () -> class_310.method_1551());
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
