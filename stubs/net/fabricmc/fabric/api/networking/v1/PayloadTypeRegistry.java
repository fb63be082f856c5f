// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, by direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B extends ByteBuf> {
    /** The server-to-client play codecs, by payload id. */
    Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> PLAY_S2C_CODECS = new HashMap<>();

    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    /**
     * Each call makes a new registry object, unlike Fabric API's single instance, though all of
     * them share the one static map.
     */
    static PayloadTypeRegistry<class_9129> playS2C() {
        return new PayloadTypeRegistry<>() {
            @Override
            public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
                if (PLAY_S2C_CODECS.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Payload type " + id.id() + " is already registered");
                return new class_8710.class_9155<>(id, codec);
            }
        };
    }
}
