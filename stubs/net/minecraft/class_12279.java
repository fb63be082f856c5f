// Stand-in for Minecraft's GameRule: its id and value, which here stays the default.
package net.minecraft;

public record class_12279<T>(class_2960 id, T value) {
}
