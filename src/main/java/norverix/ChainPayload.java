/*
 * Carries two player UUIDs and a chain length in blocks from the server. It is encoded by write
 * and decoded by the private constructor under the id norverix:chain.
 */
package norverix;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Server to client: the two players are chained, with a chain of the given length in blocks.
 */
public record ChainPayload(UUID player1, UUID player2, double length) implements class_8710 {
    public static final class_8710.class_9154<ChainPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("norverix", "chain"));
    public static final class_9139<class_2540, ChainPayload> CODEC = class_8710.method_56484(ChainPayload::write, ChainPayload::new);

    private ChainPayload(class_2540 buf) {
        // The two UUIDs are read before the double, as write puts them. The order matters because
        // the buffer is read in sequence.
        this(buf.method_10790(), buf.method_10790(), buf.readDouble());
    }

    private void write(class_2540 buf) {
        buf.method_10797(player1);
        buf.method_10797(player2);
        buf.writeDouble(length);
    }

    @Override
    public class_8710.class_9154<ChainPayload> method_56479() {
        return TYPE;
    }
}
