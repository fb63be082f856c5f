/*
 * Draws every chain in ClientChainManager's list whose two players are both loaded, once per world
 * render pass after entities: a sagging line of flat link quads between the two waists, plus a
 * rectangular loop of links around each waist. onInitializeClient wires up the manager's network
 * and tick hooks and the render callback. render resolves the players and their waist points.
 * renderSaggingChain then walks a quadratic Bézier curve and renderWaistChain walks a box
 * perimeter, and both emit quads through drawQuad and addVertex into one buffer bound to
 * CHAIN_TEXTURE. All geometry is placed relative to the camera position, and each link saves and
 * restores poseStack around its own transforms.
 */
package norverix;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1657;
import net.minecraft.class_1944;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class ChainRenderPipeline implements ClientModInitializer {

    /**
     * Texture for every link quad; render requests a single buffer for it, so every quad of every
     * chain goes into that one buffer.
     */
    private static final class_2960 CHAIN_TEXTURE = class_2960.method_12829("together-forever:textures/entity/chain_link.png");

    @Override
    public void onInitializeClient() {
        // Must run here so the chain list gets filled by the payload receivers and the tether
        // physics runs each tick; render only reads that list.
        ClientChainManager.register();

        // Registriert sich an der Fabric-Welt-Render-Schleife: die Kette wird nach den Entities gezeichnet,
        // der Z-Buffer übernimmt die Tiefe.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            // Partial-tick fraction passed down so player positions and body rotations are
            // interpolated between ticks, keeping chains attached to smoothly moving models.
            float tickDelta = class_310.method_1551().method_61966().method_60637(true);
            this.render(context.matrices(), tickDelta, context.consumers());
        });
    }

    private void render(class_4587 poseStack, float tickDelta, class_4597 bufferSource) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn without a world, a local player or at least one chain; later steps read
        // the world and local player without further null checks.
        if (mc.field_1687 == null || mc.field_1724 == null || ClientChainManager.clientChains.isEmpty()) return;

        // Buffer direkt von Minecraft abholen und an die freischwebenden Kettenglieder geben!
        class_4588 buffer = bufferSource.method_73477(class_12249.method_75994(CHAIN_TEXTURE));
        // The camera position is subtracted from every world position below, because vertices are
        // written relative to the camera.
        class_243 cameraPos = mc.field_1773.method_19418().method_71156();

        // Read once per frame; decides whether the local player's own waist loop is skipped.
        boolean isFirstPerson = mc.field_1690.method_31044().method_31034();

        for (ChainPayload chain : ClientChainManager.clientChains) {
            // Players are looked up by UUID in the current world; a chain whose other end is not
            // loaded here comes back null and is skipped entirely.
            class_1657 p1 = mc.field_1687.method_18470(chain.player1());
            class_1657 p2 = mc.field_1687.method_18470(chain.player2());

            if (p1 != null && p2 != null) {
                // Swapping puts the local player, when part of the chain, at the start end, so the
                // sagging chain begins at their waist and is lit with their light value.
                if (p2 == mc.field_1724) { class_1657 temp = p1; p1 = p2; p2 = temp; }

                class_243 start = getWaistPos(p1, tickDelta);
                class_243 end = getWaistPos(p2, tickDelta);

                int light1 = getLight(p1);
                int light2 = getLight(p2);

                double maxLength = chain.length();
                // Only light1 is passed, so the whole sagging chain uses the start player's light,
                // while each waist loop uses its own player's light.
                this.renderSaggingChain(poseStack, buffer, start, end, cameraPos, light1, maxLength, tickDelta);

                // In first person only the local player's own loop is skipped; other players'
                // loops, and every loop in other camera modes, are drawn.
                if (p1 != mc.field_1724 || !isFirstPerson) this.renderWaistChain(poseStack, buffer, p1, start, cameraPos, tickDelta, light1);
                if (p2 != mc.field_1724 || !isFirstPerson) this.renderWaistChain(poseStack, buffer, p2, end, cameraPos, tickDelta, light2);
            }
        }
    }

    /**
     * Builds a quadratic Bézier from start to end with a control point below the midpoint, and
     * places links along it at roughly even arc spacing. Sag grows with slack (chain length minus
     * current distance): length 6 at distance 4 gives slack 2 and sag 0.8, while slack 5 gives
     * 2.0, capped at 1.7. Because mid is a control point, the curve's lowest point at t=0.5 lies
     * halfway between the chord midpoint and mid, so the visible dip is half of sag. A taut or
     * overstretched chain (slack 0) is a straight line with no sway.
     */
    private void renderSaggingChain(class_4587 poseStack, class_4588 buffer, class_243 start, class_243 end, class_243 cameraPos, int light, double maxChainLength, float tickDelta) {
        double sagMultiplier = 0.4;
        double currentDist = start.method_1022(end);
        double slack = Math.max(0, maxChainLength - currentDist);

        double sag = 0;
        if (slack > 0) {
            double rawSag = slack * sagMultiplier;
            double maxAllowedSag = 1.7;
            sag = Math.min(rawSag, maxAllowedSag);
        }

        double swayX = 0;
        double swayZ = 0;
        if (slack > 0) {
            // Sway reaches full strength at 3 blocks of slack: slack 1.5 gives intensity 0.5 and
            // at most 0.025 blocks of horizontal offset.
            double swayIntensity = Math.min(1.0, slack / 3.0);
            class_310 mc = class_310.method_1551();
            // Time is the world tick value plus tickDelta, so sway moves smoothly between ticks; X
            // and Z use different frequencies (factor 0.8), so the control point drifts on an
            // irregular path rather than a circle.
            double time = mc.field_1687 != null ? mc.field_1687.method_75260() + tickDelta : 0;
            double swaySpeed = 0.1;
            double maxSway = 0.05;

            swayX = Math.sin(time * swaySpeed) * maxSway * swayIntensity;
            swayZ = Math.cos(time * swaySpeed * 0.8) * maxSway * swayIntensity;
        }

        // Control point: the chord midpoint lowered by sag and shifted sideways by sway.
        class_243 mid = new class_243((start.field_1352 + end.field_1352) / 2.0 + swayX, (start.field_1351 + end.field_1351) / 2.0 - sag, (start.field_1350 + end.field_1350) / 2.0 + swayZ);

        float scale = 1.0f;
        float halfWidth = 0.10f * scale;
        float linkLength = 0.20f * scale;
        float overlapPercentage = 0.39f;
        // Links are placed every 0.122 blocks but each is 0.20 long, so neighbours overlap by
        // about 0.078 blocks.
        float stepSize = linkLength * (1.0f - overlapPercentage);

        if (stepSize <= 0.01f) stepSize = 0.01f; // Verhindert eine unendliche While-Schleife, wenn overlapPercentage = 1.0 ist.

        // These control-point differences are reused every iteration in the derivative
        // B'(t)=2(1-t)(mid-start)+2t(end-mid).
        double startToMidX = mid.field_1352 - start.field_1352;
        double startToMidY = mid.field_1351 - start.field_1351;
        double startToMidZ = mid.field_1350 - start.field_1350;
        double midToEndX = end.field_1352 - mid.field_1352;
        double midToEndY = end.field_1351 - mid.field_1351;
        double midToEndZ = end.field_1350 - mid.field_1350;

        double t = 0;
        int linkIndex = 0;
        class_243 currentPos = start;

        // Das Seil wird von "start" entlang der Bogenkurve bis "end" durchlaufen
        while (t < 1.0) {
            // Mathematische Ableitung B'(t) der Bézierkurve -> Berechnet die Tangente an der aktuellen Kurvenposition (die Richtung, in die die Kurve zum Zeitpunkt t verläuft)
            double tInvert = 1.0 - t;
            double dx = 2.0 * tInvert * startToMidX + 2.0 * t * midToEndX;
            double dy = 2.0 * tInvert * startToMidY + 2.0 * t * midToEndY;
            double dz = 2.0 * tInvert * startToMidZ + 2.0 * t * midToEndZ;
            // Speed is |B'(t)|, blocks of curve per unit of t; dividing stepSize by it turns the
            // wanted arc spacing into a t increment. A straight 4-block chain without sag has
            // speed 4, so t advances 0.0305 per link, giving about 33 links.
            double speed = Math.sqrt(dx * dx + dy * dy + dz * dz);

            // Vorrück-Schritt für das Segment abhängig von der Geschwindigkeit
            double nextT = t + (stepSize / speed);
            // Clamping makes the final link end exactly at end, so the last step may be shorter
            // than stepSize. If start equals end, speed is 0, the increment is infinite and nextT
            // becomes 1 at once.
            if (nextT >= 1.0) nextT = 1.0;

            // Genaue Kurvenposition des nächsten Kettenglieds am Ende des aktuellen Glieds
            double u = 1.0 - nextT;
            // Point on the curve: B(t)=u²·start+2u·t·mid+t²·end with u=1-t.
            double nx = u * u * start.field_1352 + 2.0 * u * nextT * mid.field_1352 + nextT * nextT * end.field_1352;
            double ny = u * u * start.field_1351 + 2.0 * u * nextT * mid.field_1351 + nextT * nextT * end.field_1351;
            double nz = u * u * start.field_1350 + 2.0 * u * nextT * mid.field_1350 + nextT * nextT * end.field_1350;
            class_243 nextPos = new class_243(nx, ny, nz);

            // Berechnung der Richtung und des Abstands zur nächsten Position
            class_243 diff = nextPos.method_1020(currentPos);
            double segmentLen = diff.method_1033();
            // Stops on a degenerate segment, e.g. start equal to end, where nextPos equals
            // currentPos and the direction could not be normalised; nothing is drawn then.
            if (segmentLen < 0.001) break;
            class_243 direction = diff.method_1029(); // Normalisierter Vektor (Länge 1)

            // Berechnung der Winkel a.k.a. in Rotationen umrechnen
            double yaw = Math.atan2(direction.field_1352, direction.field_1350); // Rotation um Y-Achse
            // Yaw from atan2(x,z) and pitch from asin(-y) turn the link's local +Z axis onto
            // direction, which is the axis the quad extends along.
            double pitch = Math.asin(-direction.field_1351); // Rotation um X-Achse

            // Each link's transforms are undone by the matching restore at the end of the
            // iteration, so translations do not accumulate from link to link.
            poseStack.method_22903();

            // Relativ zur Kamera an die aktuelle Kurvenposition verschieben
            poseStack.method_22904(currentPos.field_1352 - cameraPos.field_1352, currentPos.field_1351 - cameraPos.field_1351, currentPos.field_1350 - cameraPos.field_1350);

            poseStack.method_22907(class_7833.field_40716.rotation((float) yaw));
            poseStack.method_22907(class_7833.field_40714.rotation((float) pitch));

            // Odd and even links get rolls 90 degrees apart (160 vs 70), so consecutive flat quads
            // stand crosswise like interlocking links.
            if (linkIndex % 2 != 0) {
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(160.0f));
            } else {
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(70.0f));
            }

            Matrix4f pose = poseStack.method_23760().method_23761();
            Matrix3f normal = poseStack.method_23760().method_23762();

            // The quad always has the full linkLength regardless of segmentLen, so the last,
            // shorter segment still draws a whole link that reaches slightly past end.
            this.drawQuad(buffer, pose, normal, -halfWidth, 0, 0, halfWidth, 0, linkLength, 1f, light);
            poseStack.method_22909();
            currentPos = nextPos;
            t = nextT;
            linkIndex++;
        }
    }

    /**
     * Emits one quad spanning x1..x2 and z1..z2 (here in the y=0 plane), visiting its four corners
     * in order around the perimeter. u runs 0 to 1 across the width and v runs 0 to vMax along the
     * length, so the texture covers each link once.
     */
    private void drawQuad(class_4588 buffer, Matrix4f pose, Matrix3f normal, float x1, float y1, float z1, float x2, float y2, float z2, float vMax, int light) {
        this.addVertex(buffer, pose, normal, x1, y1, z1, 0, 0, light);
        this.addVertex(buffer, pose, normal, x1, y1, z2, 0, vMax, light);
        this.addVertex(buffer, pose, normal, x2, y2, z2, 1, vMax, light);
        this.addVertex(buffer, pose, normal, x2, y2, z1, 1, 0, light);
    }

    private void addVertex(class_4588 buffer, Matrix4f pose, Matrix3f normalMatrix, float x, float y, float z, float u, float v, int light) {
        // Berechne die korrekte Normale für die Beleuchtung
        Vector3f normalVec = new Vector3f(0, 1, 0);
        // The normal is the quad's face direction (local +Y) carried through the current normal
        // matrix, so shading follows each link's rotation.
        normalVec.mul(normalMatrix);

        // Every vertex gets 255 for all four channel values, the constant class_4608.field_21444
        // and the packed light from getLight.
        buffer.method_22918(pose, x, y, z)
                .method_1336(255, 255, 255, 255)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_22914(normalVec.x(), normalVec.y(), normalVec.z());
    }

    /**
     * Returns an interpolated attachment point on the player's body, chosen by pose. By default
     * the point is 0.9 above the interpolated position; three other poses and riding use their own
     * height and forward offsets.
     */
    private class_243 getWaistPos(class_1657 player, float tickDelta) {
        class_243 pos = player.method_30950(tickDelta);
        class_4050 pose = player.method_18376();

        // Sleep-Block
        if (pose == class_4050.field_18078) {
            // With a bed direction, the point moves 0.6 blocks against that direction and 0.1 up;
            // without one it falls through to the offsets below.
            class_2350 bedDir = player.method_18401();
            if (bedDir != null) {
                double bedHeight = 0.1;
                double downBedOffset = 0.6;
                return pos.method_1031(bedDir.method_10148() * -downBedOffset, bedHeight, bedDir.method_10165() * -downBedOffset);
            }
        }

        float bodyRot = class_3532.method_16439(tickDelta, player.field_6220, player.field_6283);
        float rad = bodyRot * ((float)Math.PI / 180F);
        double fwdX = -Math.sin(rad);
        // Unit forward vector for a body yaw in degrees: bodyRot 90 gives rad π/2 and (fwdX,
        // fwdZ)=(-1, 0), so a forwardOffset of -0.25 shifts the point 0.25 blocks toward +X.
        double fwdZ = Math.cos(rad);

        // Default für Standing
        double yOffset = 0.9;
        double forwardOffset = 0.0;

        if (pose == class_4050.field_18081) {
            yOffset = 0.75;
            forwardOffset = -0.25;
        } else if (pose == class_4050.field_18079) {
            yOffset = 0.3;
            forwardOffset = 0.0;
        } else if (pose == class_4050.field_18077) {
            yOffset = 0.1;
            forwardOffset = 0.6;
        } else if (player.method_5765()) { // Reiten
            yOffset = 0.8;
            forwardOffset = -0.1;
        }

        return pos.method_1031(fwdX * forwardOffset, yOffset, fwdZ * forwardOffset);
    }

    private int getLight(class_1657 player) {
        int blockLight = player.method_73183().method_8314(class_1944.field_9282, player.method_24515());
        int skyLight = player.method_73183().method_8314(class_1944.field_9284, player.method_24515());
        // Packs sky light from bit 20 up and block light from bit 4 up: sky 15 and block 7 give
        // 15728640 | 112 = 15728752.
        return skyLight << 20 | blockLight << 4;
    }

    /**
     * Draws a rectangular loop of links, 0.55 wide and 0.30 deep, centred on the waist point and
     * turned with the player's interpolated body rotation. Per-side link counts are rounded from
     * the target spacing: 0.55/0.122 rounds to 5 and 0.30/0.122 to 2. That gives steps of 0.11 and
     * 0.15 and 14 links in total, so the links exactly fill each side.
     */
    private void renderWaistChain(class_4587 poseStack, class_4588 buffer, class_1657 player, class_243 waistPos, class_243 cameraPos, float tickDelta, int light) {
        poseStack.method_22903();
        poseStack.method_22904(waistPos.field_1352 - cameraPos.field_1352, waistPos.field_1351 - cameraPos.field_1351, waistPos.field_1350 - cameraPos.field_1350);

        // Rotiere die Kettenschleife statisch mit dem Körper des Spielers
        float bodyRot = class_3532.method_16439(tickDelta, player.field_6220, player.field_6283);
        poseStack.method_22907(class_7833.field_40715.rotationDegrees(bodyRot));

        float scale = 1.0f;
        float halfWidth = 0.10f * scale;
        float linkLength = 0.20f * scale;
        float overlapPercentage = 0.39f;

        float targetStepSize = linkLength * (1.0f - overlapPercentage);
        float boxWidth = 0.55f;
        float boxDepth = 0.30f;

        float wX = boxWidth / 2f;
        float wZ = boxDepth / 2f;

        // Math.max keeps at least one link per side, even if a side were shorter than half a step.
        int linksX = Math.max(1, Math.round(boxWidth / targetStepSize));
        int linksZ = Math.max(1, Math.round(boxDepth / targetStepSize));

        float stepX = boxWidth / linksX;
        float stepZ = boxDepth / linksZ;
        int totalLinks = (linksX + linksZ) * 2;

        // Wickle das Seil um den Körper-Box und belege exakt das gewünschte Bounding-Volumen
        for (int i = 0; i < totalLinks; i++) {
            float x = 0, z = 0, yaw = 0;

            // Sides are walked in order back, right, front, left; each link sits at the middle of
            // its slot, d = index·step + step/2, so no link lands on a corner twice.
            if (i < linksX) { // Rück-Seite
                float d = i * stepX + stepX / 2;
                x = -wX + d; z = -wZ; yaw = -90f;
            } else if (i < linksX + linksZ) { // Rechte Seite
                float d = (i - linksX) * stepZ + stepZ / 2;
                x = wX; z = -wZ + d; yaw = 0f;
            } else if (i < 2 * linksX + linksZ) { // Front-Seite
                float d = (i - (linksX + linksZ)) * stepX + stepX / 2;
                x = wX - d; z = wZ; yaw = 90f;
            } else { // Linke Seite
                float d = (i - (2 * linksX + linksZ)) * stepZ + stepZ / 2;
                x = -wX; z = wZ - d; yaw = 180f;
            }

            poseStack.method_22903();
            poseStack.method_46416(x, 0, z);

            poseStack.method_22907(class_7833.field_40716.rotationDegrees(yaw));

            // Shifts back half a link so the quad, which runs from z=0 to linkLength, is centred
            // on its slot.
            poseStack.method_46416(0, 0, -linkLength / 2f);

            // Alternating 45 and 135 degree rolls, 90 degrees apart, give the same interlocking
            // look as the sagging chain.
            if (i % 2 != 0) {
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(135f));
            } else {
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(45f));
            }

            Matrix4f pose = poseStack.method_23760().method_23761();
            Matrix3f normal = poseStack.method_23760().method_23762();

            this.drawQuad(buffer, pose, normal, -halfWidth, 0, 0, halfWidth, 0, linkLength, 1f, light);
            poseStack.method_22909();
        }
        // Restores the save made at the top of the method, undoing the waist translation and body
        // rotation.
        poseStack.method_22909();
    }
}
