/*
 * Carries two player UUIDs that the server uses to say one chain is gone. TYPE and CODEC are what
 * ChainMod registers for it.
 */
package norverix;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Server to client: the chain between the two players is gone, whichever order they are named in.
 */
public record ChainBreakPayload(UUID player1, UUID player2) implements class_8710 {
    public static final class_8710.class_9154<ChainBreakPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("norverix", "chain_break"));
    /**
     * The codec pairs write with the private constructor, so both must handle the same fields in
     * the same order.
     */
    public static final class_9139<class_2540, ChainBreakPayload> CODEC = class_8710.method_56484(ChainBreakPayload::write, ChainBreakPayload::new);

    private ChainBreakPayload(class_2540 buf) {
        // Reads player1 and then player2, matching write. Swapping the order would swap the names
        // after a round trip.
        this(buf.method_10790(), buf.method_10790());
    }

    private void write(class_2540 buf) {
        buf.method_10797(player1);
        buf.method_10797(player2);
    }

    @Override
    public class_8710.class_9154<ChainBreakPayload> method_56479() {
        return TYPE;
    }
}
