package norverix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Main entrypoint: registers the game rules and the codecs of the server-to-client payloads, which
 * the client's receivers need.
 */
public class ChainMod implements ModInitializer {
    @Override
    public void onInitialize() {
        ModGameRules.register();
        PayloadTypeRegistry.playS2C().register(ChainPayload.TYPE, ChainPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ChainBreakPayload.TYPE, ChainBreakPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ChainResetPayload.TYPE, ChainResetPayload.CODEC);
    }
}
