// Stand-in for Minecraft's MinecraftClient: the world, player, options and camera that the host sets,
// and the client tick and world frame that fire Fabric API's events, as its hooks into the game do.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    public float tickProgress;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_9779 method_61966() {
        return ignoreFreeze -> tickProgress;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** One client tick: the world's entities tick and its time goes on, then END_CLIENT_TICK. */
    public void tick() {
        if (field_1687 != null) {
            field_1687.method_18112().forEach(class_1297::tick);
            field_1687.time++;
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame of the world: AFTER_ENTITIES with a new matrix stack and the given buffers. */
    public void render(class_4597 consumers) {
        class_4587 matrices = new class_4587();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext() {
            @Override
            public class_4587 matrices() {
                return matrices;
            }

            @Override
            public class_4597 consumers() {
                return consumers;
            }
        });
    }
}
