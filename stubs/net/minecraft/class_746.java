// Stand-in for Minecraft's ClientPlayerEntity, the local player: its input and game mode.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_744 field_3913 = new class_744();
    public class_1934 gameMode = class_1934.SURVIVAL;

    public class_746(class_1937 world) {
        super(world);
    }

    public class_1934 method_68876() {
        return gameMode;
    }
}
