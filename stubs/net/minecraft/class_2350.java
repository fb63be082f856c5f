// Stand-in for Minecraft's Direction, horizontal ones only (a sleeping player's bed direction).
package net.minecraft;

public enum class_2350 {
    NORTH(0, -1), SOUTH(0, 1), WEST(-1, 0), EAST(1, 0);

    private final int offsetX;
    private final int offsetZ;

    class_2350(int offsetX, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetZ = offsetZ;
    }

    public int method_10148() {
        return offsetX;
    }

    public int method_10165() {
        return offsetZ;
    }
}
