/*
 * Checks how one client tick moves a chained local player. Each test starts from Host.newWorld,
 * which clears the chains and the world, places a partner with Host.player, ticks Host.CLIENT and
 * reads velocity or position. The cases cover pull by distance and ground contact, what happens
 * past full length, sneaking, distance cut-offs, vehicles, and climbing while holding jump.
 */
package norverix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10185;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_4050;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class ChainPhysicsTest {
    /** The local player's velocity after one tick, chained with length 6 to a partner the given distance away. */
    private static double pullAfterOneTick(double distance, boolean onGround) {
        class_746 me = Host.newWorld();
        me.onGround = onGround;
        Host.player(distance, 0, 0, 6.0);
        Host.CLIENT.tick();
        // Only the x component is read, since the partner stands on the x axis.
        return me.method_18798().field_1352;
    }

    @Test
    void aPartnerPastTheTensionStartPullsHarderInTheAirAndCapped() {
        // At length 6, 5.4 blocks gets no pull and 5.8 gets 0.03 on the ground. The same distance
        // gets half as much again (0.045) in the air, and 20 blocks is held to 0.35.
        assertEquals(0.0, pullAfterOneTick(5.4, true));
        assertEquals(0.03, pullAfterOneTick(5.8, true), 1e-9);
        assertEquals(0.045, pullAfterOneTick(5.8, false), 1e-9);
        assertEquals(0.35, pullAfterOneTick(20, true), 1e-9);
    }

    @Test
    void pastFullLengthOutwardVelocityIsRemovedAndThePlayerDrawnInWithoutLiftingOnTheGround() {
        for (boolean onGround : new boolean[] {true, false}) {
            class_746 me = Host.newWorld();
            me.onGround = onGround;
            // The x velocity of -1 points away from the partner, and the 0.3 on z is sideways to
            // the chain.
            me.method_18800(-1, 0, 0.3);
            class_1657 partner = Host.player(8, 3, 0, 6.0);
            Host.CLIENT.tick();

            // The player started at the origin, so normalising the partner's position gives the
            // chain's direction.
            class_243 direction = partner.method_73189().method_1029();
            assertEquals(0, me.method_18798().method_1026(direction), 1e-9);
            assertEquals(0.3, me.method_18798().field_1350, 1e-9);
            // The player ends halfway to the point 6 blocks short of the partner. For a partner at
            // (8, 3), the distance is 8.544 and the x direction is 0.9363. That point lies at 8 -
            // 5.618 = 2.382, so x = 1.191.
            assertEquals((8 - 6 * direction.field_1352) / 2, me.method_23317(), 1e-9);
            // In the air, y likewise halves the gap: (3 - 6 × 0.3511) / 2 = 0.447. On the ground
            // the player is not lifted.
            assertEquals(onGround ? -0.005 : (3 - 6 * direction.field_1351) / 2, me.method_23318(), 1e-9);
        }
    }

    @Test
    void noPullForASneakerOnFootNorPastThirtyBlocks() {
        class_746 me = Host.newWorld();
        me.pose = class_4050.field_18081;
        // Without the sneaking pose, this 5.8-block setup would give the 0.03 pull seen above.
        Host.player(5.8, 0, 0, 6.0);
        Host.CLIENT.tick();
        assertEquals(0, me.method_18798().method_1033());

        me = Host.newWorld();
        Host.player(31, 0, 0, 6.0);
        Host.CLIENT.tick();
        assertEquals(0, me.method_18798().method_1033());
        // The position staying at length 0 means the player never left the origin.
        assertEquals(0, me.method_73189().method_1033());
    }

    @Test
    void aDriverMovesItsVehicleAndAPassengerWhoDoesNotDriveLeavesItAlone() {
        for (boolean driving : new boolean[] {true, false}) {
            class_746 me = Host.newWorld();
            class_1297 boat = new class_1297(Host.CLIENT.field_1687);
            boat.onGround = true;
            // A passenger mounted first becomes the vehicle's first passenger and so its
            // controller, leaving the local player a non-driving passenger.
            if (!driving) new class_1657(Host.CLIENT.field_1687).startRiding(boat);
            me.startRiding(boat);
            // A vehicle with passengers gets 2 more blocks of chain: tension from 7.5.
            Host.player(7.8, 0, 0, 6.0);
            Host.CLIENT.tick();
            // 7.8 is 0.3 past the 7.5 start, which matches the plain 5.8 case and gives the same
            // 0.03. The pull goes to the boat, not to the rider.
            assertEquals(driving ? 0.03 : 0, boat.method_18798().field_1352, 1e-9);
            assertEquals(0, me.method_18798().method_1033());
        }
    }

    /** A survival player in the air holding jump, after a tick on the ground, under a partner 5 blocks up. */
    private static class_746 hangingUnder(double partnerX) {
        class_746 me = Host.newWorld();
        Host.player(partnerX, 5, 0, 6.0);
        // This tick runs with the player still on the ground, as newWorld leaves it. Only
        // afterwards is the player put in the air.
        Host.CLIENT.tick();
        me.onGround = false;
        me.field_3913.field_54155 = new class_10185(true);
        return me;
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) Host.CLIENT.tick();
    }

    @Test
    void aHangingPlayerHoldingJumpClimbsFromTheFifthTickInTheAirWithTheChainSoundEveryTwentyTicks() {
        class_746 me = hangingUnder(0.5);
        me.field_6012 = 15;
        ticks(4);
        // No climb after four ticks in the air. The fifth tick lifts the player by 0.05.
        assertEquals(0, me.method_18798().field_1351);
        ticks(1);
        assertEquals(0.05, me.method_18798().field_1351, 1e-9);
        // The climbing tick plays one chain sound, and the next tick adds none.
        assertEquals(List.of(class_3417.field_24064), me.playedSounds);
        ticks(1);
        assertEquals(1, me.playedSounds.size());
    }

    @Test
    void climbingFurtherAwayNeedsAWall() {
        class_746 me = hangingUnder(2);
        ticks(5);
        assertEquals(0, me.method_18798().field_1351);

        me = hangingUnder(2);
        // field_5976 stands for the wall that the test name requires at 2 blocks out.
        me.field_5976 = true;
        ticks(5);
        assertEquals(0.05, me.method_18798().field_1351, 1e-9);
    }

    @Test
    void noClimbInCreativeInWaterOrOnTheGround() {
        // Each setup on its own blocks the climb that hangingUnder(0.5) otherwise gets on the
        // fifth tick.
        List<Consumer<class_746>> cases = List.of(p -> p.gameMode = class_1934.CREATIVE, p -> p.touchingWater = true, p -> p.onGround = true);
        for (Consumer<class_746> setup : cases) {
            class_746 me = hangingUnder(0.5);
            setup.accept(me);
            ticks(5);
            assertEquals(0, me.method_18798().field_1351);
        }
    }
}
