/*
 * JUnit tests of the Boltzmann applet, each on a fresh instance. They set particle counts and
 * delay, run the gas, and check energies, the speed curve, the height bars and vueltas. The level
 * arrows are checked against N_PartLabel, E_ParcialLabel and the Calcula result. Each wait on
 * vueltas also ends if simulationRun dies, so the following assert reports a dead thread instead
 * of timing out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BoltzmannTest {
    Boltzmann a;

    @Before
    public void openIt() throws Exception {
        a = (Boltzmann) Ui.open("Boltzmann");
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    @Test
    public void controlsShowsAndHidesTheControlPanel() throws Exception {
        Ui.assertShowsAndHides(a.CPanelCheckbox, "CONTROL PANEL");
    }

    @Test
    public void quitClosesAllAndTheButtonReopens() throws Exception {
        Ui.assertQuitReopens(a, a.QuitButton, "BOLTZMANN", "Distribution of Particles in Levels", "HEIGHT DISTR.");
    }

    @Test
    public void numParticlesPlacesTheGasAndShowsItsTotalEnergy() throws Exception {
        Ui.slide(a.Scale_17XmScale, 40);
        Particle last = a.aWorld_13Xc3DWorld.particles[39];
        assertEquals(Color.white, last.col);
        // The 40th particle is particles[39], and its x must be exactly 20.0.
        assertEquals(20.0, last.x, 0);
        double energy = 0;
        // Sum of vx² + vy² + vz² over particles 1..40, with no factor one half, must equal label_3
        // to 1e-9.
        for (int i = 1; i <= 40; i++) energy += a.vx[i] * a.vx[i] + a.vy[i] * a.vy[i] + a.vz[i] * a.vz[i];
        assertTrue(energy > 0);
        assertEquals(energy, Double.parseDouble(a.label_3Label.getText()), 1e-9);
        // the speed curve: 91 segments whose heights add up to about three times the count
        double heights = 0;
        // Segments 0..90 of the speed curve; their p1.y heights must sum to 120 plus or minus 3.
        for (int i = 0; i <= 90; i++) heights += a.aWorld_2XcWorld.segments[i].p1.y;
        assertEquals(3 * 40, heights, 3);
    }

    @Test
    public void delaySliderSetsTheStepPause() throws Exception {
        Ui.slide(a.Scale_4XmScale, 3);
        assertEquals(3, a.sleepInterval);
    }

    @Test
    public void runDropsTheGasAndKeepsRunning() throws Exception {
        Ui.slide(a.Scale_17XmScale, 599);
        Ui.slide(a.Scale_4XmScale, 0);
        Ui.check(a.toggle_15Checkbox, true);
        Ui.waitFor("a height bar drawn", () -> {
            // Passes once any of the first 50 height particles has a nonzero rx.
            for (int j = 0; j < 50; j++) if (a.aWorld_AlturaXcWorld.particles[j].rx > 0) return true;
            return false;
        });
        int steps = a.vueltas;
        Ui.waitFor("600 steps", () -> a.vueltas > steps + 600 || !a.simulationRun.isAlive());
        assertTrue("animation alive", a.simulationRun.isAlive());
        double z = a.zz[1];
        Ui.waitFor("the gas moves", () -> a.zz[1] != z);
        Ui.check(a.toggle_15Checkbox, false);
        Ui.assertStill(() -> a.vueltas);
    }

    @Test
    public void gravityMovesTheHeightOnceAPass() throws Exception {
        Ui.slide(a.Scale_17XmScale, 1);
        Ui.slide(a.Scale_4XmScale, 10);
        Ui.check(a.toggle_15Checkbox, true);
        double[] s = new double[4];
        Ui.atRest(a, () -> { s[0] = a.zz[1]; s[1] = a.vz[1]; });
        Ui.pause(100);
        Ui.atRest(a, () -> { s[2] = a.zz[1]; s[3] = a.vz[1]; });
        // The test takes vz to fall by G*tt on each pass, so the number of passes is the drop
        // divided by that step, rounded.
        double passes = Math.round((s[1] - s[3]) / (a.G * a.tt));
        assertTrue("passes", passes > 0);
        // After p passes, with vz lowered before each position step, z = z0 + tt·(p·v0 -
        // G·tt·p(p+1)/2); for example, p = 2 gives tt·(2v0 - 3G·tt).
        assertEquals(s[0] + a.tt * (passes * s[1] - a.G * a.tt * passes * (passes + 1) / 2), s[2], 1e-9);
    }

    @Test
    public void levelArrowsAddAndRemoveParticlesUpToTheCap() throws Exception {
        Ui.slide(a.Scale_PartXmScale, 2);
        assertEquals(2, a.N_Part_Total);
        assertEquals("2", a.Scale_EnerXmScale.valueLabel.getText());
        Ui.slide(a.Scale_EnerXmScale, 100);
        Ui.mouse(a.aWorld_13Xc3DWorld, java.awt.event.MouseEvent.MOUSE_PRESSED, 50, 50);
        // The press on the 3D world at (50, 50) must leave Scale_Ener at 100.
        assertEquals("a click elsewhere leaves the sliders", 100, a.Scale_EnerXmScale.getValue());
        Ui.press(a.arrowUP_3XmArrowButton);
        Ui.press(a.arrowUP_1XmArrowButton);
        Ui.press(a.arrowUP_1XmArrowButton);
        assertEquals("2.0", a.N_PartLabel.getText());
        // With Scale_Part at 2, three UP presses leave 2.0 particles; 4.0 is 3 + 1, for one
        // particle in level 3 and one in level 1.
        assertEquals("4.0", a.E_ParcialLabel.getText());
        Particle dot = a.World_NivelesXcWorld.particles[1];
        assertEquals(Color.yellow, dot.col);
        assertEquals("in level 3", 2.5, dot.y, 0);
        Ui.press(a.arrowDOWN_3XmArrowButton);
        assertEquals("1.0", a.N_PartLabel.getText());
        // Removing the level-3 particle leaves one in level 1, so the energy is 1.0.
        assertEquals("1.0", a.E_ParcialLabel.getText());
        assertEquals(Color.black, dot.col);
        Ui.press(a.arrowDOWN_3XmArrowButton);
        // A second DOWN on level 3 leaves the count at 1.0.
        assertEquals("1.0", a.N_PartLabel.getText());
    }

    @Test
    public void calculaShowsTheNumberOfWays() throws Exception {
        Ui.slide(a.Scale_PartXmScale, 4);
        Ui.press(a.arrowUP_1XmArrowButton);
        Ui.press(a.arrowUP_1XmArrowButton);
        Ui.press(a.arrowUP_2XmArrowButton);
        Ui.press(a.arrowUP_5XmArrowButton);
        java.awt.Point button = a.Button_CalcButton.getLocation(), result = a.Label_CalculoLabel.getLocation();
        // getComponentAt at a point inside each widget must return that widget, so nothing else
        // covers it.
        assertSame("Calcula on top", a.Button_CalcButton, a.BB_NivPanel.getComponentAt(button.x + 25, button.y + 10));
        assertSame("result on top", a.Label_CalculoLabel, a.BB_NivPanel.getComponentAt(result.x + 50, result.y + 10));
        assertSame(a.Separator_H_Gordo_3Panel, a.BB_NivPanel.getComponentAt(300, 410));
        Ui.click(a.Button_CalcButton);
        // 12.0 is 4!/(2!·1!·1!) for two particles in level 1 and one each in levels 2 and 5.
        assertEquals("12.0", a.Label_CalculoLabel.getText());
    }

    @Test
    public void arrowsNumParticlesAndCalculaActWhileTheGasRuns() throws Exception {
        Ui.slide(a.Scale_17XmScale, 599);
        Ui.slide(a.Scale_4XmScale, 0);
        Ui.slide(a.Scale_PartXmScale, 40);
        Ui.check(a.toggle_15Checkbox, true);
        for (int k = 1; k <= 20; k++) {
            // Fields are looked up by name; get works here without setAccessible because the test
            // shares the applet's package.
            XmArrowButton up = (XmArrowButton) Boltzmann.class.getDeclaredField("arrowUP_" + k + "XmArrowButton").get(a);
            Ui.press(up);
            Ui.press(up);
        }
        assertEquals("40.0", a.N_PartLabel.getText());
        // Two particles in each level k from 1 to 20 give 2·(1 + … + 20) = 420.
        assertEquals("420.0", a.E_ParcialLabel.getText());
        Ui.click(a.Button_CalcButton);
        double w = 1;
        // Multiplies n and halves on even n, giving 40!/2^20, the count for pairs in 20 levels.
        for (int n = 2; n <= 40; n++) w = w * n / (n % 2 == 0 ? 2 : 1);
        // The tolerance is relative, w·1e-9, because w is far too large for an absolute tolerance.
        assertEquals(w, Double.parseDouble(a.Label_CalculoLabel.getText()), w * 1e-9);
        for (int k = 0; k < 100; k++) Ui.slide(a.Scale_17XmScale, 500 + k);
        int steps = a.vueltas;
        Ui.waitFor("more steps", () -> a.vueltas > steps + 50 || !a.simulationRun.isAlive());
        assertTrue("animation alive", a.simulationRun.isAlive());
    }
}
