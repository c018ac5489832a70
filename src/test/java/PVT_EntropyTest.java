/*
 * Drives the PVT_Entropy applet through the Ui helpers and checks pausing, quitting, velocity
 * arrows, the wall, the particle-count and size sliders and the temperature arrows against state
 * read straight from the applet. openIt waits for the three sliders' first pass so a test's slide
 * is not lost. particle(n) maps the 1-based numbering of the velocity arrays onto the 0-based
 * particles array.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PVT_EntropyTest {
    PVT_Entropy a;

    @Before
    public void openIt() throws Exception {
        a = (PVT_Entropy) Ui.open("PVT_Entropy");
        Ui.waitForFirstPass(a.Scale_PXmScale, a.Scale_PartXmScale, a.Scale_Part_SizeXmScale);
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    Particle particle(int n) {
        return a.aWorld_PartXc3DWorld.particles[n - 1];
    }

    double number(java.awt.TextComponent field) {
        return Double.parseDouble(field.getText());
    }

    @Test
    public void controlShowsAndHidesTheControlPanel() throws Exception {
        // The panel must start hidden before the box toggles it.
        assertFalse("hidden at first", Ui.shown("CONTROL PANEL"));
        Ui.assertShowsAndHides(a.CPanelCheckbox, "CONTROL PANEL");
    }

    @Test
    public void onOffPausesAndResumesAndPressureAppears() throws Exception {
        Ui.waitFor("pressure after 200 steps", () -> !a.Lab_Pre1Label.getText().isBlank());
        Ui.check(a.OffCheckbox, true);
        Ui.assertStill(() -> particle(1).x);
        double x = particle(1).x;
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("moves again", () -> particle(1).x != x);
    }

    @Test
    public void quitClosesAllAndTheButtonReopens() throws Exception {
        Ui.assertQuitReopens(a, a.QuitButton, "THERMODYNAMICS");
    }

    @Test
    public void showVelocitiesDrawsAnArrowOnEachParticle() throws Exception {
        Ui.check(a.OffCheckbox, true);
        // Lets the step under way finish before the arrows are drawn and read.
        Ui.pause(50);
        Ui.check(a.VectoresCheckbox, true);
        // Arrows start at segment index 12, so particle 150's arrow is at 12 + 150 - 1 = 161; it
        // must end at the particle's x plus its x velocity.
        Segment arrow = a.aWorld_PartXc3DWorld.segments[12 + 150 - 1];
        assertEquals(Color.white, arrow.col);
        assertEquals(particle(150).x + a.vxB[150], arrow.p2.x, 1e-9);
        Ui.check(a.VectoresCheckbox, false);
        assertEquals(0, arrow.paintMode);
    }

    @Test
    public void wallPositionMovesTheWallAndKeepsTheGasBelowIt() throws Exception {
        Ui.slide(a.Scale_PXmScale, 5);
        Segment wall = a.aWorld_PartXc3DWorld.segments[a.nOfSeg - 1];
        Ui.waitFor("wall at 5", () -> wall.p1.y == 5);
        Ui.pause(100);
        for (int i = 1; i <= 150; i++) assertTrue(particle(i).y < 6);
    }

    @Test
    public void aParticleStartingAtTheFloorMovingUpLeavesIt() throws Exception {
        // Written while the simulation thread sleeps between steps and under the applet's lock:
        // particle 1 is put just above the floor, moving up.
        Ui.atRest(a, () -> { synchronized (a) { a.yB[1] = 0.05; a.vyB[1] = 0.05; } });
        Ui.waitFor("particle 1 at the floor", () -> particle(1).y < 0.1);
        // It must climb past 0.5, so the floor does not hold a particle that is already leaving
        // it.
        Ui.waitFor("particle 1 rises", () -> particle(1).y > 0.5);
    }

    @Test
    public void numberOfParticlesShowsThatMany() throws Exception {
        Ui.slide(a.Scale_PartXmScale, 20);
        // With the slider at 20, particle 21 is hidden with paintMode 0, while particle 20 stays
        // shown in green.
        Ui.waitFor("20 particles", () -> particle(21).paintMode == 0);
        assertEquals(Color.green, particle(20).col);
        assertEquals(1, particle(20).paintMode);
    }

    @Test
    public void particlesSizeResizesThem() throws Exception {
        Ui.slide(a.Scale_Part_SizeXmScale, 16);
        // The radius rx is half the slider value, so 16 gives 8.
        Ui.waitFor("size 16", () -> particle(150).rx == 8);
    }

    @Test
    public void arrowsRaiseAndLowerTheTemperature() throws Exception {
        Ui.check(a.OffCheckbox, true);
        Ui.pause(50);
        double t = number(a.Label_T1Label);
        // Only a press is sent, and it must scale the temperature by 1.01 twice, so 2.0 becomes
        // 2.0402; the energy label must then be that temperature times 150.
        Ui.mouse(a.Arrow_RightXmArrowButton, MouseEvent.MOUSE_PRESSED, 5, 5);
        double hot = number(a.Label_T1Label);
        assertEquals("one click, one step", t * 1.01 * 1.01, hot, 1e-6 * t);
        assertEquals(hot * 150, number(a.Lab_Ener1Label), 1e-6 * hot);
        Ui.mouse(a.Arrow_LeftXmArrowButton, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertTrue(number(a.Label_T1Label) < hot);
    }

    /** Walls only turn the velocities, so each click alone changes a particle's speed. */
    @Test
    public void arrowsClickedWhileRunningScaleEachParticleOncePerClick() throws Exception {
        // Sized 151 so that indices 1 to 150 match the velocity arrays.
        double[] before = new double[151];
        for (int i = 1; i <= 150; i++) before[i] = Ui.speed2(a.vxB, a.vyB, a.vzB, i);
        for (int k = 0; k < 1000; k++) {
            Ui.mouse(a.Arrow_RightXmArrowButton, MouseEvent.MOUSE_PRESSED, 5, 5);
            Ui.mouse(a.Arrow_LeftXmArrowButton, MouseEvent.MOUSE_PRESSED, 5, 5);
        }
        // Each pair scales a squared speed by (1.01 × 0.99)² = 0.99980001, so 1000 pairs give
        // about 0.8187 for every particle.
        double f = Math.pow(1.01 * 0.99, 2 * 1000);
        for (int i = 1; i <= 150; i++) assertEquals("particle " + i, before[i] * f, Ui.speed2(a.vxB, a.vyB, a.vzB, i), 1e-9 * before[i]);
    }

    @Test
    public void aSliderDraggedWhileRunningEndsOnTheValueItShows() throws Exception {
        Segment wall = a.aWorld_PartXc3DWorld.segments[a.nOfSeg - 1];
        // The wall's y, cut to an int, must end equal to each drag's last slider value.
        Ui.assertLastMoveKept(a.Scale_PXmScale, () -> (int) wall.p1.y);
    }
}
