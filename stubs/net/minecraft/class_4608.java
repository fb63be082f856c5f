// Stand-in for Minecraft's OverlayTexture.
package net.minecraft;

public class class_4608 {
    /** The overlay with no tint. Set in a static block, so the compiler does not copy it into callers. */
    public static final int field_21444;

    static {
        field_21444 = 10 << 16;
    }
}
