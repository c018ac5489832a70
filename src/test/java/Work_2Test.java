/*
 * Drives the Work_2 applet through the Ui helpers: On lets the gas push the wall up from 20. The
 * tests check that the wall rises and stops on Off, and that it moves by vPared × dTime in a step
 * with no bounce. They also check that reset and quit leave it at 20 with the run paused, along
 * with the arrows, the mass slider and the labels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Work_2Test {
    Work_2 a;

    @Before
    public void openIt() throws Exception {
        a = (Work_2) Ui.open("Work_2");
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    double wall() {
        return a.aWorld_PartXc3DWorld.segments[a.nOfSeg - 1].p1.y;
    }

    @Test
    public void onLetsTheGasPushTheWallUp() throws Exception {
        String wallEnergy = a.Label_Ener_Wall_1Label.getText();
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("wall rises", () -> wall() > 20.01);
        Ui.waitFor("wall energy shown", () -> !a.Label_Ener_Wall_1Label.getText().equals(wallEnergy));
        Ui.check(a.OffCheckbox, true);
        Ui.assertStill(() -> wall());
    }

    @Test
    public void theWallMovesOnceAStepAtItsSpeed() throws Exception {
        Ui.slide(a.Scale_PXmScale, 100);
        Ui.check(a.OnCheckbox, true);
        // Waits for a nonzero vPared so that the step measured has a moving wall.
        Ui.waitFor("wall pushed", () -> a.vPared != 0);
        double[] s = new double[6];
        int tries = 0;
        do {
            assertTrue("a step with no bounce", tries++ < 200);
            // Read between steps and under the applet's lock: s[0] to s[2] before a step, s[3] to
            // s[5] after it.
            Ui.atRest(a, () -> { synchronized (a) { s[0] = a.Pos_Pared; s[1] = a.vPared; s[2] = a.vueltas; } });
            Ui.waitFor("a step", () -> a.vueltas != s[2]);
            Ui.atRest(a, () -> { synchronized (a) { s[3] = a.Pos_Pared; s[4] = a.vPared; s[5] = a.vueltas; } });
        } while ((s[5] - s[2] + 20) % 20 != 1 || s[4] != s[1]); // one step, with no bounce
        // For example, Pos_Pared 20.5 with vPared 0.3 and a dTime of 0.01 must give 20.503.
        assertEquals(s[0] + s[1] * a.dTime, s[3], 1e-12);
    }

    @Test
    public void controlShowsAndHidesTheControlPanel() throws Exception {
        Ui.assertShowsAndHides(a.CPanelCheckbox, "CONTROL PANEL");
    }

    @Test
    public void showVelocitiesDrawsAnArrowOnEachParticle() throws Exception {
        // Arrows start at index 12, so particle 60's arrow is at 71 and must end at yB plus twice
        // vyB.
        Segment arrow = a.aWorld_PartXc3DWorld.segments[12 + 60 - 1];
        Ui.check(a.VectoresCheckbox, true);
        assertEquals(Color.white, arrow.col);
        assertEquals(a.yB[60] + 2 * a.vyB[60], arrow.p2.y, 1e-9);
        Ui.check(a.VectoresCheckbox, false);
        assertEquals(0, arrow.paintMode);
    }

    @Test
    public void wallMassSliderSetsTheMass() throws Exception {
        Ui.slide(a.Scale_PXmScale, 500);
        assertEquals(500.0, a.Masa_Pared, 0);
        assertEquals("500", a.Scale_PXmScale.valueLabel.getText());
    }

    @Test
    public void resetPutsTheWallBackAndPauses() throws Exception {
        Ui.slide(a.Scale_PXmScale, 10);
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("wall pushed", () -> wall() > 20.5);
        Ui.clickAtRest(a, a.IniciaButton);
        Ui.pause(100);
        assertEquals(20, wall(), 0.01);
        assertEquals("0.00", a.Label_Ener_Wall_1Label.getText());
        // After reset the mass slider shows 7000, not the 10 slid before, and all 60 particles lie
        // below the wall's 20.
        assertEquals("7000", a.Scale_PXmScale.valueLabel.getText());
        assertTrue(a.OffCheckbox.getState());
        for (int i = 1; i <= 60; i++) assertTrue(a.aWorld_PartXc3DWorld.particles[i - 1].y < 20);
    }

    @Test
    public void quitClosesAllAndTheButtonReopensANewPausedRun() throws Exception {
        Ui.slide(a.Scale_PXmScale, 10);
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("wall rises", () -> wall() > 20.5);
        Ui.assertQuitReopens(a, a.QuitButton, "THERMODYNAMICS");
        double energy = 0;
        // Sums the squared speeds of particles 1 to 60 with no mass factor, and the label must
        // show this sum through nf.
        for (int i = 1; i <= 60; i++) energy += a.vxB[i] * a.vxB[i] + a.vyB[i] * a.vyB[i] + a.vzB[i] * a.vzB[i];
        assertEquals(a.nf.format(energy), a.Label_Ener_Part_1Label.getText());
        assertEquals("0.00", a.Label_Ener_Wall_1Label.getText());
        assertEquals(20, wall(), 0);
        Ui.assertStill(() -> wall());
    }
}
