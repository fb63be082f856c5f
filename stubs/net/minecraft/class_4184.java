// Stand-in for Minecraft's Camera: its position, set by the host.
package net.minecraft;

public class class_4184 {
    public class_243 pos = new class_243(0, 0, 0);

    public class_243 method_71156() {
        return pos;
    }
}
