/*
 * Runs the mod outside the game and prints what it does. loadMod reads the entrypoints from
 * fabric.mod.json and starts them. main then builds a world with three players and delivers two
 * chain payloads through ClientPlayNetworking. It ticks the client three times, renders one frame
 * into a VertexCounter, and finally breaks one chain and resets them all, printing
 * ClientChainManager's chain list after each change. loadMod has to come first, because deliver
 * throws unless the payload type has both a codec and a receiver, and ChainMod's onInitialize
 * registers the codecs.
 */
package norverix.example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_746;
import norverix.ChainBreakPayload;
import norverix.ChainPayload;
import norverix.ChainResetPayload;
import norverix.ClientChainManager;
import org.joml.Matrix4f;

/**
 * Plays the host's part through the stand-in in stubs/: Fabric Loader starts the mod, the server
 * sends chains, and the client ticks and draws a frame.
 */
public class ExampleHost {
    public static void main(String[] args) throws Exception {
        loadMod();
        // Rules exist only once loadMod has run. They print in registration order, and each shows
        // its default value.
        GameRuleBuilder.RULES.forEach((id, rule) -> System.out.println("game rule " + id + " = " + rule.value()));

        class_310 client = class_310.method_1551();
        class_638 world = new class_638();
        class_746 me = new class_746(world);
        class_1657 partner = new class_1657(world);
        class_1657 third = new class_1657(world);
        // The local player and the partner stand 8 blocks apart, longer than their 6-block chain.
        // The partner and the third player stand 4 blocks apart.
        me.setPos(0, 64, 0);
        partner.setPos(8, 64, 0);
        third.setPos(8, 64, 4);
        for (class_1657 player : new class_1657[] {me, partner, third}) {
            // Each player is marked as on the ground before joining the world, since ground
            // contact changes the pull (see ChainPhysicsTest).
            player.onGround = true;
            world.addEntity(player);
        }
        // The world and local player are set by hand before any payload, because the payloads name
        // players of this world by UUID.
        client.field_1687 = world;
        client.field_1724 = me;

        // deliver encodes the payload with its registered codec and decodes it again before the
        // receiver sees it, so a broken codec would show up here.
        ClientPlayNetworking.deliver(new ChainPayload(me.method_5667(), partner.method_5667(), 6.0));
        ClientPlayNetworking.deliver(new ChainPayload(partner.method_5667(), third.method_5667(), 6.0));
        printChains("after two chains arrived");

        for (int tick = 1; tick <= 3; tick++) {
            client.tick();
            System.out.println("tick " + tick + ": local player at " + me.method_73189() + ", velocity " + me.method_18798());
        }

        VertexCounter counter = new VertexCounter();
        client.render(counter);
        // Each quad is four vertices. The lights come out as distinct values in hex.
        System.out.println("frame: " + counter.vertices / 4 + " quads, texture " + counter.texture + ", light " + counter.lights.stream().map(Integer::toHexString).toList());

        // The pair is named in the opposite order from the ChainPayload that made it. A break
        // applies whichever order is used.
        ClientPlayNetworking.deliver(new ChainBreakPayload(partner.method_5667(), me.method_5667()));
        printChains("after the chain break");
        ClientPlayNetworking.deliver(new ChainResetPayload());
        printChains("after the chain reset");
    }

    /** Calls the main entrypoints named in fabric.mod.json, then the client ones, as Fabric Loader does on a client. */
    public static void loadMod() throws Exception {
        JsonObject entrypoints;
        // If fabric.mod.json is missing from the classpath, getResourceAsStream gives null and the
        // InputStreamReader constructor throws NullPointerException. Try-with-resources closes the
        // reader either way.
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // The file needs an "entrypoints" object holding "main" and "client" arrays. If either
            // key is missing, getAsJsonArray gives null and the loop below fails.
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Main entrypoints run before client ones, so the payload codecs are registered before
        // anything that uses them.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) instantiate(main)).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) instantiate(client)).onInitializeClient();
        }
    }

    private static Object instantiate(JsonElement className) throws Exception {
        // Each entry must be a plain class name whose class has an accessible no-argument
        // constructor. Reflection failures propagate to the caller.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static void printChains(String when) {
        System.out.println("chains " + when + ": " + ClientChainManager.clientChains.size());
        for (ChainPayload chain : ClientChainManager.clientChains) {
            System.out.println("  " + chain.player1() + " - " + chain.player2() + ", " + chain.length() + " blocks");
        }
    }

    /** Hands itself out as every layer's buffer and counts the vertices it gets, with the layer's texture and the lights used. */
    public static class VertexCounter implements class_4597, class_4588 {
        public int vertices;
        public class_2960 texture;
        /**
         * The TreeSet keeps each light value once, in sorted order, so the count of vertices does
         * not affect it.
         */
        public final Set<Integer> lights = new TreeSet<>();

        @Override
        public class_4588 method_73477(class_1921 layer) {
            // Overwritten on every layer request, so after several layers only the last texture
            // remains.
            texture = layer.texture();
            return this;
        }

        @Override
        public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
            // Counts one vertex per position call. Callers divide by four to get quads.
            vertices++;
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            // The colour, UV, overlay and normal calls are ignored. They only return this so that
            // chained builder calls keep working.
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            lights.add(light);
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }
    }
}
