// Stand-in for Minecraft's Entity: the state the mod reads and writes, set by the host; no movement of its own.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private class_243 pos = new class_243(0, 0, 0);
    private class_243 lastPos = pos;
    private class_243 velocity = new class_243(0, 0, 0);
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    public boolean onGround;
    public boolean touchingWater;
    public boolean inLava;
    public boolean field_5976;
    public int field_6012;
    public class_4050 pose = class_4050.STANDING;
    /** Every sound the entity played, for the host to show. */
    public final List<class_3414> playedSounds = new ArrayList<>();

    public class_1297(class_1937 world) {
        this.world = world;
    }

    /** Places the entity as if it had stood there last tick too. */
    public void setPos(double x, double y, double z) {
        pos = lastPos = new class_243(x, y, z);
    }

    /** One game tick: the position becomes last tick's, and the entity ages. */
    public void tick() {
        lastPos = pos;
        field_6012++;
    }

    /** Mounts a vehicle; the vehicle's first passenger controls it. */
    public void startRiding(class_1297 vehicle) {
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_243 method_73189() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_243 method_30950(float tickDelta) {
        return lastPos.method_1019(pos.method_1020(lastPos).method_1021(tickDelta));
    }

    public class_2338 method_24515() {
        return new class_2338(pos);
    }

    public double method_5858(class_1297 other) {
        class_243 d = other.pos.method_1020(pos);
        return d.method_1026(d);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    /** Shifts the position; the stand-in has no blocks to collide with. */
    public void method_5784(class_1313 type, class_243 movement) {
        pos = pos.method_1019(movement);
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public boolean method_5771() {
        return inLava;
    }

    public boolean method_18276() {
        return pose == class_4050.field_18081;
    }

    public class_4050 method_18376() {
        return pose;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public class_1309 method_5642() {
        return !passengers.isEmpty() && passengers.get(0) instanceof class_1309 living ? living : null;
    }

    public List<class_1297> method_5685() {
        return passengers;
    }

    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public boolean method_5765() {
        return vehicle != null;
    }
}
