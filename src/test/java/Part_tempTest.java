/*
 * Drives the Part_temp applet through the Ui helpers and checks its sliders, arrows, pausing and
 * quitting, comparing the readouts with energy(). energy() sums the squared speeds of particles 1
 * to nOfPar with no mass factor, so it follows the particle-count slider. The energy label must
 * show that sum through nf, and the temperature label must show the sum over 150. openIt first
 * waits for the three sliders' first pass.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Part_tempTest {
    Part_temp a;

    @Before
    public void openIt() throws Exception {
        a = (Part_temp) Ui.open("Part_temp");
        Ui.waitForFirstPass(a.Scale_PXmScale, a.Scale_PartXmScale, a.Scale_Part_SizeXmScale);
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    Particle particle(int n) {
        return a.aWorld_PartXc3DWorld.particles[n - 1];
    }

    /**
     * Callers check Off and pause first, so the sum does not change while it is taken.
     */
    double energy() {
        double sum = 0;
        for (int i = 1; i <= a.nOfPar; i++) sum += a.vxB[i] * a.vxB[i] + a.vyB[i] * a.vyB[i] + a.vzB[i] * a.vzB[i];
        return sum;
    }

    @Test
    public void controlShowsAndHidesTheControlPanel() throws Exception {
        Ui.assertShowsAndHides(a.CPanelCheckbox, "CONTROL PANEL");
    }

    @Test
    public void readoutsUpdateAndOnOffPausesAndResumes() throws Exception {
        Ui.waitFor("pressure shown", () -> !a.Lab_Pre1Label.getText().isBlank());
        Ui.check(a.OffCheckbox, true);
        Ui.pause(100);
        // For example, a sum of 300 must show a temperature of 2 through nf.
        assertEquals(a.nf.format(energy()), a.Lab_Ener1Label.getText());
        assertEquals(a.nf.format(energy() / 150), a.Label_T1Label.getText());
        Ui.assertStill(() -> particle(1).x);
        double x = particle(1).x;
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("moves again", () -> particle(1).x != x);
    }

    @Test
    public void quitClosesAllAndTheButtonReopens() throws Exception {
        // Quitting must dispose the CONTROL PANEL window, and the applet's button must bring it
        // back.
        Ui.assertQuitReopens(a, a.QuitButton, "CONTROL PANEL");
    }

    @Test
    public void showVelocitiesDrawsAnArrowOnEachParticle() throws Exception {
        Ui.check(a.OffCheckbox, true);
        Ui.pause(50);
        Ui.check(a.VectoresCheckbox, true);
        Segment arrow = a.aWorld_PartXc3DWorld.segments[12];
        assertEquals(Color.white, arrow.col);
        // Arrow segment 12 belongs to particle 1 and must end at its y plus its y velocity.
        assertEquals(particle(1).y + a.vyB[1], arrow.p2.y, 1e-9);
        Ui.check(a.VectoresCheckbox, false);
        assertEquals(0, arrow.paintMode);
    }

    @Test
    public void slidersSetTheWallTheCountAndTheSize() throws Exception {
        Ui.slide(a.Scale_PXmScale, 30);
        Segment wall = a.aWorld_PartXc3DWorld.segments[a.nOfSeg - 1];
        Ui.waitFor("wall at 30", () -> wall.p1.y == 30);
        Ui.slide(a.Scale_PartXmScale, 40);
        // For a count of 40, particle 41 is hidden and particle 40 is shown.
        Ui.waitFor("40 particles", () -> particle(41).paintMode == 0);
        assertEquals(1, particle(40).paintMode);
        // placed below the wall, which a particle passes by at most one step (speed 30 or less)
        for (int i = 1; i <= 40; i++) assertTrue(particle(i).y <= 30 + 30 * a.dTime);
        Ui.slide(a.Scale_Part_SizeXmScale, 4);
        // The radius is half the size, so 4 gives 2.
        Ui.waitFor("size 4", () -> particle(40).rx == 2);
    }

    @Test
    public void arrowsHeatAndCoolTheGas() throws Exception {
        Ui.check(a.OffCheckbox, true);
        Ui.pause(50);
        double before = energy();
        Ui.press(a.Arrow_RightXmArrowButton);
        // A right click multiplies the summed squared speeds by 1.21 and a left click by 0.81, so
        // 100 becomes 121 and then 98.01.
        assertEquals(1.21 * before, energy(), 1e-6 * before);
        assertEquals(a.nf.format(energy()), a.Lab_Ener1Label.getText());
        assertEquals(a.nf.format(energy() / 150), a.Label_T1Label.getText());
        Ui.press(a.Arrow_LeftXmArrowButton);
        assertEquals(0.81 * 1.21 * before, energy(), 1e-6 * before);
        assertEquals(a.nf.format(energy()), a.Lab_Ener1Label.getText());
    }

    /** Walls only turn the velocities, so the arrows change every particle's speed alike. */
    @Test
    public void arrowsClickedWhileRunningScaleEveryParticleAlike() throws Exception {
        // 500 pairs of clicks over 150 particles while the gas runs.
        Ui.assertArrowsScaleEveryParticleAlike(a, a.Arrow_RightXmArrowButton, a.Arrow_LeftXmArrowButton,
            500, 150, a.vxB, a.vyB, a.vzB);
    }

    @Test
    public void aSliderDraggedWhileRunningEndsOnTheValueItShows() throws Exception {
        Segment wall = a.aWorld_PartXc3DWorld.segments[a.nOfSeg - 1];
        // The wall's y, cut to an int, must end on each drag's last value.
        Ui.assertLastMoveKept(a.Scale_PXmScale, () -> (int) wall.p1.y);
    }
}
