package norverix;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import norverix.example.ExampleHost;

/** The mod loaded once by its fabric.mod.json, as the example host does, and a new world for each test. */
final class Host {
    static final class_310 CLIENT = class_310.method_1551();

    static {
        try {
            ExampleHost.loadMod();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A new world without chains: the local player on the ground at the origin. */
    static class_746 newWorld() {
        ClientPlayNetworking.deliver(new ChainResetPayload());
        CLIENT.field_1687 = new class_638();
        CLIENT.field_1724 = new class_746(CLIENT.field_1687);
        CLIENT.field_1724.onGround = true;
        CLIENT.field_1687.addEntity(CLIENT.field_1724);
        return CLIENT.field_1724;
    }

    /** A player at the given place, on the ground, chained to the local player when length is above 0. */
    static class_1657 player(double x, double y, double z, double length) {
        class_1657 player = new class_1657(CLIENT.field_1687);
        player.setPos(x, y, z);
        player.onGround = true;
        CLIENT.field_1687.addEntity(player);
        if (length > 0) ClientPlayNetworking.deliver(new ChainPayload(CLIENT.field_1724.method_5667(), player.method_5667(), length));
        return player;
    }
}
