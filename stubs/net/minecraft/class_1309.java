// Stand-in for Minecraft's LivingEntity: body yaw and the direction of the bed it sleeps in.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float field_6220;
    public float field_6283;
    public class_2350 sleepingDirection;

    public class_1309(class_1937 world) {
        super(world);
    }

    @Override
    public void tick() {
        super.tick();
        field_6220 = field_6283;
    }

    public class_2350 method_18401() {
        return sleepingDirection;
    }
}
