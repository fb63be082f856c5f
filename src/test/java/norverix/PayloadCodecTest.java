/*
 * Checks that each payload's codec writes a value that reads back equal to it. Record equality
 * compares every component, including the UUIDs and the length.
 */
package norverix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_9139;
import org.junit.jupiter.api.Test;

class PayloadCodecTest {
    private static <T> T roundTrip(class_9139<class_2540, T> codec, T payload) {
        // Each round trip uses a new buffer, so decode reads only what encode just wrote.
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    @Test
    void eachPayloadComesOutOfItsCodecAsItWentIn() {
        ChainPayload chain = new ChainPayload(UUID.randomUUID(), UUID.randomUUID(), 6.5);
        ChainBreakPayload chainBreak = new ChainBreakPayload(UUID.randomUUID(), UUID.randomUUID());
        assertEquals(chain, roundTrip(ChainPayload.CODEC, chain));
        assertEquals(chainBreak, roundTrip(ChainBreakPayload.CODEC, chainBreak));
        assertEquals(new ChainResetPayload(), roundTrip(ChainResetPayload.CODEC, new ChainResetPayload()));
    }
}
