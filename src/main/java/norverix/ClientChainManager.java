/*
 * Keeps the client's list of chains up to date from three network payloads and applies tether
 * physics to the local side each client tick. register installs receivers that replace, remove or
 * clear entries on the client thread, plus an end-of-tick hook that calls applyClientPhysics once
 * a world and player exist. applyClientPhysics picks which bodies to move and finds each chained
 * partner among the loaded entities. solvePhysicsForClient then handles climbing, pulling and the
 * distance limit for each pair. clientChains is shared with ChainRenderPipeline, and ticksInAir
 * plus a per-tick climb flag carry state across calls.
 */
package norverix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class ClientChainManager {
    /**
     * Each pair of player UUIDs appears at most once in either order, because adding first removes
     * any entry for the same pair in either orientation; it is mutated only inside tasks queued
     * with execute.
     */
    public static final List<ChainPayload> clientChains = new ArrayList<>();

    // Silikon-Parameter
    private static final double MAX_PULL_FORCE = 0.35;      // maximale Rückzugsgeschwindigkeit
    /**
     * Pull per block of stretch beyond the tension point; capped at MAX_PULL_FORCE before any air
     * multiplier is applied.
     */
    private static final double PULL_STRENGTH = 0.1;        // Federstärke pro Block Dehnung

    private static final double AIR_PULL_MULTIPLIER = 1.5;  // in der Luft zieht die Kette stärker

    private static final double CLIMBING_SPEED = 0.05;      // Geschwindigkeit, mit der der untere Spieler am Seil hochklettert

    /**
     * Free climbing needs the offset below this on X and on Z separately, which makes the allowed
     * region a square rather than a circle.
     */
    private static final double CLIMBING_BLOCK_DISTANCE = 1.25;     // Distanz in horizontal Blöcken, die höchstens vorhanden sein darf, um hoch zu klettern
    private static final double CLIMBING_WALL_BLOCK_DISTANCE = 15.0;     // Distanz in horizontal Blöcken, die höchstens vorhanden sein darf, um hoch zu klettern, wenn der Spieler an einer Wand hängt

    /**
     * Shared across all chains; reset to 0 on any tick the local player is on the ground, and used
     * as the five-tick climb delay.
     */
    private static int ticksInAir = 0; // Ticks seit dem letzten Bodenkontakt

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(ChainPayload.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                // Replaces an existing entry for the same unordered pair, so a new length
                // overrides A-B and B-A alike.
                clientChains.removeIf(c -> (c.player1().equals(payload.player1()) && c.player2().equals(payload.player2())) || (c.player1().equals(payload.player2()) && c.player2().equals(payload.player1())));
                clientChains.add(payload);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ChainBreakPayload.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                clientChains.removeIf(c -> (c.player1().equals(payload.player1()) && c.player2().equals(payload.player2())) || (c.player1().equals(payload.player2()) && c.player2().equals(payload.player1())));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ChainResetPayload.TYPE, (payload, context) -> {
            // Drops every chain at once.
            context.client().execute(() -> clientChains.clear());
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Physics waits until both a world and a local player exist; applyClientPhysics then
            // reads the world without checking it again.
            if (client.field_1687 != null && client.field_1724 != null) {
                applyClientPhysics(client);
            }
        });
    }

    private static void applyClientPhysics(class_310 client) {
        class_746 me = client.field_1724;

        if (me == null)  return;

        // Counts consecutive ticks off the ground.
        if (!me.method_24828()) ticksInAir++;
        else ticksInAir = 0;

        List<class_1297> subjects = new ArrayList<>();

        class_1297 vehicle = me.method_5854();
        if (vehicle != null) {
            // Continues only when the vehicle's method_5642 is the local player; every entity from
            // vehicle.method_5685 is then moved, not just the local player.
            if (vehicle.method_5642() != me) return; // Wenn wir auf dem Rücken oder im Beifahrersitz reiten, sollen die anderen die komplette Physik steuern.
            subjects.addAll(vehicle.method_5685());
        } else {
            subjects.add(me);
        }

        // Shared across all subjects and partners, so at most one climb is applied per tick on
        // this client.
        boolean climbedThisFrame = false;

        for (class_1297 subject : subjects) {
            List<class_1297> currentPartners = new ArrayList<>();
            class_1297 closestPartnerAbove = null;
            double closestDistSq = Double.MAX_VALUE;

            for (ChainPayload chain : clientChains) {
                UUID partnerUUID = null;

                if (chain.player1().equals(subject.method_5667())) {
                    partnerUUID = chain.player2();
                } else if (chain.player2().equals(subject.method_5667())) {
                    partnerUUID = chain.player1();
                }

                if (partnerUUID != null) {
                    // Linear scan of all world entities by UUID that stops at the first match;
                    // partners that are not loaded are simply absent from currentPartners.
                    for (class_1297 e : client.field_1687.method_18112()) {
                        if (e.method_5667().equals(partnerUUID)) {
                            currentPartners.add(e);

                            // Nur den nächstgelegenen Partner oberhalb als klettern-berechtigt finden
                            if (e.method_23318() > subject.method_23318()) {
                                // Only partners strictly higher than subject are candidates, and
                                // the nearest by squared distance wins, so with several partners
                                // above only one can be climbed.
                                double distSq = subject.method_5858(e);
                                if (distSq < closestDistSq) {
                                    closestDistSq = distSq;
                                    closestPartnerAbove = e;
                                }
                            }
                            break;
                        }
                    }
                }
            }

            for (class_1297 partner : currentPartners) {
                boolean isClosestAbove = (partner == closestPartnerAbove);

                // Verhindere, dass bei einem komplizierten 3-Spieler-Turm (A<B<C) A und B im selben Frame klettern
                boolean climbAllowed = !climbedThisFrame && isClosestAbove;
                // Once a climb happens, climbAllowed is false for every later pair this tick;
                // spring and limit physics still run for all pairs.
                climbedThisFrame |= solvePhysicsForClient(subject, partner, climbAllowed);
            }
        }
    }

    /**
     * Moves body1 (subject, or its vehicle) relative to body2 in three stages: an optional climb,
     * a spring pull once stretched past the tension point, and a hard limit at the chain length.
     * Returns true only when a climb was applied, which also suppresses the spring for that pair.
     */
    private static boolean solvePhysicsForClient(class_1297 subject, class_1297 partner, boolean canClimb) {
        class_1297 body1 = subject.method_5854() != null ? subject.method_5854() : subject;
        class_1297 body2 = partner.method_5854() != null ? partner.method_5854() : partner;

        boolean climbedThisFrame = false;

        // The same entity or a shared vehicle on both ends gets no chain forces.
        if (body1 == body2) return climbedThisFrame;

        class_243 pos1 = body1.method_73189();
        class_243 pos2 = body2.method_73189();

        double currentDist = pos1.method_1022(pos2);

        // Ab 30 Blöcken Distanz wird keine Kettenphysik angewendet
        if (currentDist > 30.0) return false;

        // Fallback used only if no entry for the pair is found; otherwise the chain's own length
        // applies.
        double dynamicMax = 6.0;
        for (ChainPayload c : clientChains) {
            boolean isPartner = (c.player1().equals(subject.method_5667()) && c.player2().equals(partner.method_5667())) ||
                    (c.player1().equals(partner.method_5667()) && c.player2().equals(subject.method_5667()));
            if (isPartner) {
                dynamicMax = c.length();
                break;
            }
        }

        // Erhöht die Max-Länge, wenn body1 Passagiere trägt und body2 nicht
        if (body1.method_5782() && !body2.method_5782()) {
            // When body1.method_5782() holds and body2's does not, the allowed length grows by 2:
            // length 6 becomes 8.
            dynamicMax += 2.0;
        }

        // The spring engages 0.5 blocks before the hard limit: length 6 gives 5.5, and lengths
        // under 0.5 give 0.
        double tensionStart = Math.max(0.0, dynamicMax - 0.5);

        double dx = Math.abs(body2.method_23317() - body1.method_23317());
        double dz = Math.abs(body2.method_23321() - body1.method_23321());
        boolean canFreeClimb = dx < CLIMBING_BLOCK_DISTANCE && dz < CLIMBING_BLOCK_DISTANCE;
        // Wall climbing allows up to 15 blocks of offset per axis, but only while body1.field_5976
        // is set.
        boolean canWallClimb = dx < CLIMBING_WALL_BLOCK_DISTANCE && dz < CLIMBING_WALL_BLOCK_DISTANCE && body1.field_5976;

        // Klettern: body1 hängt in der Luft unterhalb von body2 (nicht im Wasser oder in Lava)
        if (!body1.method_5782() && body1.method_23318() < body2.method_23318() && !body1.method_24828() && !body1.method_5799() && !body1.method_5771()) {
            // Climbing also requires body1.method_5782() to be false and applies only when body1
            // is the local player instance itself, not a vehicle.
            if (body1 instanceof class_746 localPlayer) {

                if (localPlayer.field_3913.field_54155.comp_3163() && localPlayer.method_68876().method_8388()) {

                    // Erst nach 5 Ticks in der Luft klettern
                    boolean cooldownOver = ticksInAir >= 5;

                    // Requires five ticks off the ground, the caller's climb permission and either
                    // of the two horizontal ranges.
                    if (cooldownOver && canClimb && (canFreeClimb || canWallClimb)) {

                        // Vektor zum anderen Spieler (einen Block höher)
                        class_243 diff = body2.method_73189().method_1019(new class_243(0, 1.0, 0)).method_1020(body1.method_73189());
                        // The direction aims at a point one block above body2, so the horizontal
                        // pull heads toward the partner's position.
                        class_243 diffNormal = diff.method_1029();

                        class_243 curMovement = body1.method_18798();

                        // Vertical speed rises by 0.09 per tick but never above CLIMBING_SPEED:
                        // falling at -0.3 becomes -0.21, while 0 becomes 0.09 and is capped to
                        // 0.05.
                        double climbAccel = 0.09;

                        // Vertikales Klettern an der Kette durch Beschleunigung
                        double newY = curMovement.field_1351 + climbAccel;
                        // Maximal erlaubte Kletterspeed-Geschwindigkeit
                        if (newY > CLIMBING_SPEED) newY = CLIMBING_SPEED;

                        // Horizontal leicht in Richtung des anderen Spielers ziehen
                        double horizontalPull = 0.05;
                        // Adds 0.05 times the unit direction's X and Z to the current velocity, a
                        // gentle pull toward the partner.
                        double newX = curMovement.field_1352 + diffNormal.field_1352 * horizontalPull;
                        double newZ = curMovement.field_1350 + diffNormal.field_1350 * horizontalPull;

                        body1.method_18800(newX, newY, newZ);

                        // Kettenklettern Soundeffekt
                        if (body1.field_6012 % 20 == 0) {
                            body1.method_5783(class_3417.field_24064, 0.5f, 1.5f);
                        }

                        climbedThisFrame = true; // Für mehr-Spieler Cap der Kette - erlaube jedem nur an einer Kette zu ziehen
                    }
                }
            }
        }

        // Federzug, sobald die Kette gespannt ist (nur wenn in diesem Frame nicht geklettert wurde)
        if (!climbedThisFrame && currentDist > tensionStart && (body1.method_5782() || !body1.method_18276())) {
            // Runs only if body1.method_5782() holds or body1.method_18276() is false.
            class_243 difference = pos2.method_1020(pos1);
            class_243 direction = difference.method_1029();

            // With length 6, distance 7 gives stretch 1.5 and force 0.15, or 0.225 in the air;
            // distance 10 gives 0.45, capped to 0.35, then 0.525 in the air.
            double stretch = currentDist - tensionStart;
            double springForce = stretch * PULL_STRENGTH;

            if (springForce > MAX_PULL_FORCE) {
                springForce = MAX_PULL_FORCE;
            }

            if (!body1.method_24828()) {
                springForce *= AIR_PULL_MULTIPLIER;
            }

            class_243 currentVel = body1.method_18798();
            // The force is added to the existing velocity along the unit vector toward body2, so
            // it accumulates over ticks until the distance falls back to tensionStart.
            class_243 newVel = currentVel.method_1019(direction.method_1021(springForce));

            body1.method_18799(newVel);
        }

        if (currentDist > dynamicMax) {
            class_243 difference = pos2.method_1020(pos1);
            class_243 direction = difference.method_1029();

            class_243 myVel = body1.method_18798();
            double dot = myVel.method_1026(direction);
            // direction points toward body2, so a negative dot product means body1 is moving away;
            // only that component is removed, and motion toward body2 or sideways is kept.
            if (dot < 0) {
                class_243 componentToKill = direction.method_1021(dot);
                body1.method_18799(myVel.method_1020(componentToKill));
            }

            // The target is the point dynamicMax from pos2 on the line to pos1, so error equals
            // direction·(currentDist - dynamicMax): with max 6 and distance 7, body1 moves 0.5
            // toward body2 this tick.
            class_243 targetPos = pos2.method_1020(direction.method_1021(dynamicMax));
            class_243 error = targetPos.method_1020(pos1);

            if (body1.method_24828()) {
                // On the ground the vertical correction is replaced by a small -0.01, so a player
                // below is dragged horizontally rather than lifted.
                error = new class_243(error.field_1352, -0.01, error.field_1350);
            }

            double correctionStrength = 0.5;
            class_243 adjustment = error.method_1021(correctionStrength);
            // Applies half the error per tick through method_5784 instead of setting the position
            // directly.
            body1.method_5784(class_1313.field_6305, adjustment);
        }

        return climbedThisFrame;
    }
}
