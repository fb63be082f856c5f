// Stand-in for Minecraft's BlockPos: the block that holds a point.
package net.minecraft;

public class class_2338 {
    public final int x;
    public final int y;
    public final int z;

    public class_2338(class_243 pos) {
        this.x = (int) Math.floor(pos.field_1352);
        this.y = (int) Math.floor(pos.field_1351);
        this.z = (int) Math.floor(pos.field_1350);
    }
}
