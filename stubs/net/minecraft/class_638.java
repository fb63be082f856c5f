// Stand-in for Minecraft's ClientWorld: the entities the client has loaded, and the time in ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();
    public long time;

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    public long method_75260() {
        return time;
    }
}
