/*
 * Draws one frame into a VertexCounter and counts its quads as vertices / 4. A chain between two
 * players gives its links plus a 14-link loop at each player's waist, and in first person the
 * local player's own loop is left out. With no chains, the buffer provider must never be asked for
 * a layer.
 */
package norverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_5498;
import norverix.example.ExampleHost.VertexCounter;
import org.junit.jupiter.api.Test;

class ChainRenderTest {
    private static VertexCounter render(class_5498 perspective) {
        // The perspective stays on the shared client after the test because newWorld does not
        // reset it, so every render here sets it first.
        Host.CLIENT.field_1690.perspective = perspective;
        VertexCounter counter = new VertexCounter();
        Host.CLIENT.render(counter);
        return counter;
    }

    private static int quads(class_5498 perspective) {
        return render(perspective).vertices / 4;
    }

    @Test
    void aChainDrawsItsLinksAndTwoWaistLoopsOfFourteenLinksWithTheTextureAndLight() {
        Host.newWorld();
        // The block light set here is expected to reach the vertices as the single packed light
        // value checked below.
        Host.CLIENT.field_1687.blockLight = 7;
        Host.player(3, 0, 0, 6.0);
        VertexCounter counter = render(class_5498.THIRD_PERSON_BACK);

        // Links 0.122 blocks apart cover at least the 3 blocks between the players.
        assertTrue(counter.vertices / 4 - 2 * 14 >= 3 / 0.122);
        assertEquals(Set.of(0xF00070), counter.lights);
        // The layer's texture must exist as a file under assets on the test classpath.
        assertNotNull(getClass().getResource("/assets/" + counter.texture.namespace() + "/" + counter.texture.path()));
    }

    @Test
    void theLocalPlayersOwnLoopIsLeftOutInFirstPersonOnly() {
        Host.newWorld();
        Host.player(3, 0, 0, 6.0);
        int thirdPerson = quads(class_5498.THIRD_PERSON_BACK);
        // In first person, exactly one loop of 14 quads drops out.
        assertEquals(thirdPerson - 14, quads(class_5498.FIRST_PERSON));

        // The same chain between two other players keeps both loops in first person.
        Host.newWorld();
        // A length of 0 keeps Host.player from chaining these two to the local player. They stand
        // 3 blocks apart, as before, so the link count matches.
        class_1657 a = Host.player(3, 0, 0, 0);
        class_1657 b = Host.player(6, 0, 0, 0);
        ClientPlayNetworking.deliver(new ChainPayload(a.method_5667(), b.method_5667(), 6.0));
        assertEquals(thirdPerson, quads(class_5498.FIRST_PERSON));
    }

    @Test
    void withoutChainsNothingIsDrawnAndNoBufferIsAskedFor() {
        Host.newWorld();
        Host.player(3, 0, 0, 0);
        // The lambda is the buffer provider and fails the test if render requests any layer.
        Host.CLIENT.render(layer -> fail("a buffer was asked for"));
    }
}
