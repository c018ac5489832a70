import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IdealGasTest {
    IdealGas a;

    @Before
    public void openIt() throws Exception {
        a = (IdealGas) Ui.open("IdealGas");
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    @Test
    public void runningPausesAndResumesTheGas() throws Exception {
        Particle p = a.aWorld_PartXc3DWorld.particles[49];
        Ui.check(a.statusCheckbox, false);
        Ui.pause(100);
        double x = p.x, y = p.y, z = p.z;
        Ui.pause(200);
        assertEquals(x, p.x, 0);
        assertEquals(y, p.y, 0);
        assertEquals(z, p.z, 0);
        Ui.check(a.statusCheckbox, true);
        Ui.waitFor("moves again", () -> p.x != x || p.y != y || p.z != z);
    }

    @Test
    public void quitClosesTheWindowAndTheButtonReopensIt() throws Exception {
        Ui.quit(a, a.IzstopButton);
        assertNull(Ui.frame("THERMODYNAMICS"));
        Ui.click(a.btnOpen);
        assertTrue(Ui.shown("THERMODYNAMICS"));
    }
}
