// Stand-in for Minecraft's RenderTickCounter.
package net.minecraft;

public interface class_9779 {
    /** How far the frame lies between the last tick and the next, 0 to 1. */
    float method_60637(boolean ignoreFreeze);
}
