// Stand-in for Minecraft's PlayerInput: here only the jump key.
package net.minecraft;

public record class_10185(boolean comp_3163) {
}
