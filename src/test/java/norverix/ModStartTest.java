/*
 * Checks what loading the mod sets up: its three boolean game rules, and how server payloads
 * change ClientChainManager's chain list.
 */
package norverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void theThreeGameRulesAreBooleansDefaultingToTrue() {
        // Calling Host first runs its static loadMod, and only after that are the rules
        // registered.
        Host.newWorld();
        for (String rule : List.of("share_inventory", "share_vitality", "respawn_together")) {
            assertEquals(Boolean.TRUE, GameRuleBuilder.RULES.get(class_2960.method_60655("norverix", rule)).value());
        }
    }

    @Test
    void payloadsFromTheServerAddReplaceBreakAndResetChains() {
        Host.newWorld();
        UUID a = UUID.randomUUID();
        UUID b = UUID.randomUUID();
        ClientPlayNetworking.deliver(new ChainPayload(a, b, 6.0));
        ClientPlayNetworking.deliver(new ChainPayload(b, a, 8.0));
        // The reversed pair replaces the first chain rather than joining it, and the new length,
        // 8, is kept.
        assertEquals(List.of(new ChainPayload(b, a, 8.0)), ClientChainManager.clientChains);

        // A break naming the pair in its original order still removes the chain that was stored
        // reversed.
        ClientPlayNetworking.deliver(new ChainBreakPayload(a, b));
        assertTrue(ClientChainManager.clientChains.isEmpty());

        ClientPlayNetworking.deliver(new ChainPayload(a, b, 6.0));
        // The chain goes to a UUID with no player behind it, and reset clears it along with the
        // other.
        ClientPlayNetworking.deliver(new ChainPayload(a, UUID.randomUUID(), 6.0));
        ClientPlayNetworking.deliver(new ChainResetPayload());
        assertTrue(ClientChainManager.clientChains.isEmpty());
    }
}
