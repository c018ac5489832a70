
/*
 * Hosts the IdealGas applet for each test and checks that the status box freezes and restarts the
 * gas, and that the stop button disposes the THERMODYNAMICS window, which the applet's button then
 * reopens.
 */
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
        Ui.assertStill(() -> p.x + p.y + p.z);
        double x = p.x, y = p.y, z = p.z;
        Ui.check(a.statusCheckbox, true);
        Ui.waitFor("moves again", () -> p.x != x || p.y != y || p.z != z);
    }

    @Test
    public void quitClosesTheWindowAndTheButtonReopensIt() throws Exception {
        Ui.assertQuitReopens(a, a.IzstopButton, "THERMODYNAMICS");
    }
}
