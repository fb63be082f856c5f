// Stand-in for Minecraft's Vec3d: an immutable 3D vector of doubles.
package net.minecraft;

public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1019(class_243 v) {
        return method_1031(v.field_1352, v.field_1351, v.field_1350);
    }

    public class_243 method_1020(class_243 v) {
        return method_1031(-v.field_1352, -v.field_1351, -v.field_1350);
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    public class_243 method_1021(double factor) {
        return new class_243(field_1352 * factor, field_1351 * factor, field_1350 * factor);
    }

    public double method_1026(class_243 v) {
        return field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350;
    }

    public double method_1033() {
        return Math.sqrt(method_1026(this));
    }

    public double method_1022(class_243 v) {
        return method_1020(v).method_1033();
    }

    // A zero vector has no direction and stays zero.
    public class_243 method_1029() {
        double length = method_1033();
        // Only an exact zero length is kept; Minecraft's Vec3d also gives zero for lengths below a
        // small threshold.
        return length == 0 ? this : method_1021(1 / length);
    }

    @Override
    public String toString() {
        // Rounds to three decimals here, while Minecraft's Vec3d prints the full doubles.
        return String.format(java.util.Locale.ROOT, "(%.3f, %.3f, %.3f)", field_1352, field_1351, field_1350);
    }
}
