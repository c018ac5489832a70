/*
 * Drives the First_Law applet through the Ui helpers and checks the gas, the moving wall, the PV
 * curve and the readout labels as its controls are used. openIt hosts a fresh applet for each test
 * and waits for the wall-mass slider's first pass, so a slide made later is not lost. quit stops
 * the simulation between steps and disposes the host window. Fields are read straight from the
 * applet and polled, since the simulation changes them on its own thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class First_LawTest {
    First_Law a;

    @Before
    public void openIt() throws Exception {
        a = (First_Law) Ui.open("First_Law");
        Ui.waitForFirstPass(a.Scale_PXmScale);
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    /** The height the moving wall is drawn at. */
    double wall() {
        // The wall is the last of the nOfSeg segments of the particle world, and the y of its
        // first end is the height; reset expects it back at 1.0.
        return a.aWorld_PartXc3DWorld.segments[a.nOfSeg - 1].p1.y;
    }

    String particleEnergy() {
        // Compared as text, so any change in the shown digits counts as a change of energy.
        return a.Label_Ener_Part_1Label.getText();
    }

    @Test
    public void controlShowsAndHidesTheControlPanel() throws Exception {
        Ui.assertShowsAndHides(a.CPanelCheckbox, "CONTROL PANEL");
    }

    @Test
    public void onMovesTheWallAndDrawsThePVCurve() throws Exception {
        double wall = wall();
        String energy = particleEnergy();
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("wall moves", () -> wall() != wall);
        Ui.waitFor("energy shown", () -> !particleEnergy().equals(energy));
        // the first sample is only a starting point: the curve begins on segment 2
        Segment first = a.aWorld_PVXcWorld.segments[1];
        // Colors are compared with ==, so the segment must hold the Color.orange constant itself,
        // not an equal copy.
        Ui.waitFor("PV curve", () -> first.col == Color.orange);
        Ui.check(a.OffCheckbox, true);
        Ui.assertStill(() -> wall());
        // After Off, the segment at index N_Of_presion - 1 is the last one the run drew, and the
        // volume label must show its right end x through nf.
        Segment last = a.aWorld_PVXcWorld.segments[a.N_Of_presion - 1];
        assertEquals(Color.orange, last.col);
        assertEquals(a.nf.format(last.p2.x), a.Label_VolLabel.getText());
    }

    @Test
    public void aLongRunDrawsNoCurveOverTheAxes() throws Exception {
        // Set on the event thread so the run starts four short of nOfSeg_PV: the curve may reach
        // index nOfSeg_PV - 3, and index nOfSeg_PV - 2 must stay the cyan axis ending at x 250
        // after three more seconds.
        Ui.on(() -> a.N_Of_presion = a.nOfSeg_PV - 4); // as after a long run
        Ui.check(a.OnCheckbox, true);
        Segment lastCurve = a.aWorld_PVXcWorld.segments[a.nOfSeg_PV - 3];
        Ui.waitFor("the curve's last segment", () -> lastCurve.col == Color.orange);
        Ui.pause(3000);
        Segment axis = a.aWorld_PVXcWorld.segments[a.nOfSeg_PV - 2];
        assertEquals(Color.cyan, axis.col);
        assertEquals(250.0, axis.p2.x, 0);
    }

    @Test
    public void isothermalKeepsTheParticleEnergyAndAdiabaticDoesNot() throws Exception {
        Ui.check(a.IsoCheckbox, true);
        String energy = particleEnergy();
        Ui.check(a.OnCheckbox, true);
        int ticks = 100;
        Ui.pause(ticks * 10);
        assertEquals(energy, particleEnergy());
        Ui.check(a.AdiCheckbox, true);
        Ui.waitFor("energy goes to the wall", () -> !particleEnergy().equals(energy));
    }

    @Test
    public void quitClosesAllAndTheButtonReopensANewPausedRun() throws Exception {
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("two PV samples", () -> a.N_Of_presion > 1);
        Ui.press(a.Arrow_RightXmArrowButton);
        Ui.assertQuitReopens(a, a.QuitButton, "PV DIAGRAM");
        double energy = 0;
        // Sums half of m times the squared speed over particles 1 to 200, the arrays being indexed
        // from 1, and the reopened label must show that sum through nf.
        for (int i = 1; i <= 200; i++) energy += a.m[i] * (a.vxB[i] * a.vxB[i] + a.vyB[i] * a.vyB[i] + a.vzB[i] * a.vzB[i]) / 2;
        assertEquals(a.nf.format(energy), particleEnergy());
        assertEquals("0.00", a.Label_Ener_Wall_1Label.getText());
        assertEquals("0.00", a.Label_T1Label.getText());
        Ui.assertStill(() -> wall());
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("a new PV curve", () -> a.aWorld_PVXcWorld.segments[1].col == Color.orange);
    }

    @Test
    public void showVelocitiesDrawsAnArrowOnEachParticle() throws Exception {
        // Arrows start at segment index 12, so this is the arrow of particles[0]; it must begin at
        // that particle's x and y and use paintMode 1, then 0 once hidden.
        Segment arrow = a.aWorld_PartXc3DWorld.segments[12];
        Particle first = a.aWorld_PartXc3DWorld.particles[0];
        Ui.check(a.VectoresCheckbox, true);
        assertEquals(Color.white, arrow.col);
        assertEquals(1, arrow.paintMode);
        assertEquals(first.x, arrow.p1.x, 0);
        assertEquals(first.y, arrow.p1.y, 0);
        Ui.check(a.VectoresCheckbox, false);
        assertEquals(0, arrow.paintMode);
    }

    @Test
    public void wallMassSliderSetsTheMass() throws Exception {
        Ui.slide(a.Scale_PXmScale, 300);
        // Polled because the simulation applies the slide on its own pass; 300 on the slider must
        // end as 300000.
        Ui.waitFor("mass 300000", () -> a.Masa_Pared == 300000);
    }

    @Test
    public void resetPutsTheWallBackAndPauses() throws Exception {
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("wall moves", () -> wall() != 2.0);
        Ui.clickAtRest(a, a.IniciaButton);
        assertEquals(1.0, wall(), 0.001);
        assertTrue(a.OffCheckbox.getState());
        assertEquals("0.00", a.Label_Ener_Wall_1Label.getText());
        assertEquals("80", a.Scale_PXmScale.valueLabel.getText());
        // The wall must still be at 1.0 after 200 ms more, which shows reset left the run paused;
        // On then lifts it above 1.001 again.
        Ui.pause(200);
        assertEquals(1.0, wall(), 0.001);
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("On runs it again", () -> wall() > 1.001);
    }

    /** In isothermal mode walls only turn the velocities, so arrows change all speeds alike. */
    @Test
    public void arrowsClickedWhileRunningScaleEveryParticleAlike() throws Exception {
        Ui.check(a.IsoCheckbox, true);
        Ui.check(a.OnCheckbox, true);
        Ui.assertArrowsScaleEveryParticleAlike(a, a.Arrow_RightXmArrowButton, a.Arrow_LeftXmArrowButton,
            300, 200, a.vxB, a.vyB, a.vzB);
    }

    @Test
    public void arrowsHeatAndCoolTheGas() throws Exception {
        String energy = particleEnergy(), temperature = a.Label_T1Label.getText();
        XmArrowButton right = a.Arrow_RightXmArrowButton;
        Ui.on(() -> { synchronized (a) { // a click so quick that no pass runs while it is held
            right.dispatchEvent(Ui.mouseEvent(right, MouseEvent.MOUSE_PRESSED, 5, 5));
            right.dispatchEvent(Ui.mouseEvent(right, MouseEvent.MOUSE_RELEASED, 5, 5));
        } });
        double hot = Double.parseDouble(particleEnergy());
        // One click scales the energy by 1.01 twice, about 1.0201, so 100.00 becomes about 102.01;
        // the tolerance of 0.02 covers the two-decimal labels.
        assertEquals("one click, one step", 1.01 * 1.01 * Double.parseDouble(energy), hot, 0.02);
        assertNotEquals(temperature, a.Label_T1Label.getText());
        // The temperature label is the energy over 200 particles, so 102.01 reads about 0.51.
        assertEquals(hot / 200, Double.parseDouble(a.Label_T1Label.getText()), 0.01);
        Ui.press(a.Arrow_LeftXmArrowButton);
        assertTrue(Double.parseDouble(particleEnergy()) < hot);
    }
}
