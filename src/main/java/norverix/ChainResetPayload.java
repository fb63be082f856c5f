/*
 * Tells the client to drop every chain. It has no fields, so its codec works from a fixed
 * instance.
 */
package norverix;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Server to client: every chain is gone. It carries no data.
 */
public record ChainResetPayload() implements class_8710 {
    public static final class_8710.class_9154<ChainResetPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("norverix", "chain_reset"));
    /**
     * A record with no components equals every other instance, so any decoded value equals a new
     * ChainResetPayload().
     */
    public static final class_9139<class_2540, ChainResetPayload> CODEC = class_9139.method_56431(new ChainResetPayload());

    @Override
    public class_8710.class_9154<ChainResetPayload> method_56479() {
        return TYPE;
    }
}
