// Stand-in for Minecraft's World: one sky and one block light level, set by the host, for every block.
package net.minecraft;

public class class_1937 {
    public int skyLight = 15;
    public int blockLight = 0;

    public int method_8314(class_1944 type, class_2338 pos) {
        return type == class_1944.field_9284 ? skyLight : blockLight;
    }
}
