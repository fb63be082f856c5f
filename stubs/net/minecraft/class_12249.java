// Stand-in for Minecraft's factory of render layers.
package net.minecraft;

public class class_12249 {
    /** The entity render layer for a texture. */
    public static class_1921 method_75994(class_2960 texture) {
        return new class_1921(texture);
    }
}
