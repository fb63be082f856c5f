// Stand-in for Minecraft's VertexConsumerProvider: hands out the buffer of a render layer.
package net.minecraft;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);
}
