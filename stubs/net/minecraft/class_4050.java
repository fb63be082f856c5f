// Stand-in for Minecraft's EntityPose: standing, and the poses the chain's attachment depends on.
package net.minecraft;

public enum class_4050 {
    STANDING, field_18077, field_18078, field_18079, field_18081
}
