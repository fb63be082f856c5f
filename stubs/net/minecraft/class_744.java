// Stand-in for Minecraft's Input: the keys the local player holds.
package net.minecraft;

public class class_744 {
    public class_10185 field_54155 = new class_10185(false);
}
