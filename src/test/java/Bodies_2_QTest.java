/*
 * JUnit tests of the Bodies_2_Q applet, each run on a fresh instance built in openIt and closed in
 * quit. The white group takes particles 1 onward and the red group follows it, so indices shift
 * whenever the white count changes. The helpers gas, hold and assertStillRunning are shared. The
 * tests check colours, paint modes, speeds, energies and labels, and that the simulation thread
 * survives heavy slider and arrow use.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Bodies_2_QTest {
    Bodies_2_Q a;

    @Before
    public void openIt() throws Exception {
        a = (Bodies_2_Q) Ui.open("Bodies_2_Q");
        Ui.waitForFirstPass(a.Scale_8XmScale, a.Scale_20XmScale, a.Scale_4XmScale);
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    Particle particle(int n) {
        // n is 1-based, matching the world's own element indices, so particle(1) is particles[0].
        return a.aWorld_13Xc3DWorld.particles[n - 1];
    }

    /** Holds an arrow down for a moment, as a user's press does. */
    void hold(XmArrowButton arrow) throws Exception {
        Ui.mouse(arrow, MouseEvent.MOUSE_PRESSED, 5, 5);
        Ui.pause(50);
        Ui.mouse(arrow, MouseEvent.MOUSE_RELEASED, 5, 5);
    }

    /** The simulation thread lives on and the gas still moves. */
    void assertStillRunning() throws Exception {
        assertTrue("simulation thread alive", a.simulationRun.isAlive());
        Particle p = particle(1);
        // Copied into locals because the lambda needs effectively final values to compare against.
        double x = p.x, y = p.y;
        Ui.waitFor("still moving", () -> p.x != x || p.y != y);
    }

    /** Both groups placed and heated, so that they move once Run is on. */
    void gas() throws Exception {
        Ui.slide(a.Scale_17XmScale, 100);
        Ui.slide(a.Scale_8XmScale, 100);
        // With 100 white and 100 red, the red group fills 101..200, so particle 200 turning red
        // marks it as placed.
        Ui.waitFor("red group placed", () -> particle(200).col == Color.red);
        // Arrow 25 raises Energiatotal1 and arrow 26 raises Energiatotal2, as
        // arrowsHeatAndCoolEachGroup checks.
        hold(a.arrowButton_25XmArrowButton);
        hold(a.arrowButton_26XmArrowButton);
    }

    @Test
    public void controlShowsAndHidesTheControlPanel() throws Exception {
        Ui.assertShowsAndHides(a.CPanelCheckbox, "CONTROL PANEL");
    }

    @Test
    public void quitClosesAllAndTheButtonReopens() throws Exception {
        Ui.assertQuitReopens(a, a.QuitButton, "THERMODYNAMICS", "CONTROL PANEL");
    }

    @Test
    public void whiteAndRedSlidersSetTheGroups() throws Exception {
        Ui.slide(a.Scale_17XmScale, 50);
        assertEquals(Color.white, particle(50).col);
        Ui.slide(a.Scale_8XmScale, 30);
        // White 50 plus red 30 puts the last red particle at index 80.
        Ui.waitFor("30 red particles", () -> particle(80).col == Color.red);
        assertEquals(Color.white, particle(50).col);
        Ui.slide(a.Scale_8XmScale, 10);
        // Red 10 leaves red at 51..60, so 61 is the first one hidden.
        Ui.waitFor("20 red ones hidden", () -> particle(61).paintMode == 0);
        assertEquals(Color.red, particle(60).col);
        // lowering White moves the red group down onto its own places; the old copies are hidden
        Ui.slide(a.Scale_17XmScale, 40);
        // White 40 moves red to 41..50, and the old places 51..60 are hidden.
        for (int n = 41; n <= 50; n++) assertEquals(Color.red, particle(n).col);
        for (int n = 51; n <= 60; n++) assertEquals("hidden " + n, 0, particle(n).paintMode);
    }

    @Test
    public void changingWhiteKeepsTheRedSpeeds() throws Exception {
        gas();
        // Size 101 so that indices 1..100 can be used directly.
        double[] red = new double[101];
        Ui.atRest(a, () -> { for (int n = 1; n <= 100; n++) red[n] = a.vx[100 + n]; });
        Ui.slide(a.Scale_17XmScale, 60);
        // Red speeds read at vx[100 + n] must reappear exactly (tolerance 0) at vx[60 + n] once
        // white is 60.
        for (int n = 1; n <= 100; n++) assertEquals("red " + n, red[n], a.vx[60 + n], 0);
    }

    @Test
    public void distanceSliderMovesTheRedPlane() throws Exception {
        Ui.slide(a.Scale_8XmScale, 10);
        Ui.slide(a.Scale_20XmScale, 40);
        // segments[4] is the fifth segment, and its z must equal 40 exactly.
        Ui.waitFor("plane at 40", () -> a.aWorld_13Xc3DWorld.segments[4].p1.z == 40);
        Ui.waitFor("red particles at 40", () -> particle(1).z == 40);
    }

    @Test
    public void delaySliderSetsTheStepPause() throws Exception {
        Ui.slide(a.Scale_4XmScale, 25);
        Ui.waitFor("delay 25", () -> a.sleepInterval == 25);
        assertEquals("25", a.Scale_4XmScale.valueLabel.getText());
    }

    @Test
    public void runStartsAndPausesTheGas() throws Exception {
        gas();
        Particle p = particle(1);
        double x = p.x;
        Ui.pause(200);
        // Heated but not yet running, the particle must not have moved.
        assertEquals(x, p.x, 0);
        Ui.check(a.toggle_15Checkbox, true);
        Ui.waitFor("particle moves", () -> p.x != x);
        Ui.check(a.toggle_15Checkbox, false);
        Ui.assertStill(() -> p.x);
    }

    @Test
    public void arrowsHeatAndCoolEachGroup() throws Exception {
        Ui.slide(a.Scale_17XmScale, 100);
        Ui.slide(a.Scale_8XmScale, 100);
        Ui.waitFor("red group placed", () -> particle(200).col == Color.red);
        Particle whiteMark = a.aWorld_23XcWorld.particles[0], redMark = a.aWorld_23XcWorld.particles[1];
        hold(a.arrowButton_25XmArrowButton);
        double hot = a.Energiatotal1;
        assertTrue(hot > 0);
        assertEquals(a.nf.format(hot), a.label_3Label.getText());
        // The white mark's x is the white energy divided by 200, to within 1e-9.
        assertEquals(hot / 200, whiteMark.x, 1e-9);
        hold(a.arrowButton_22XmArrowButton);
        assertTrue(a.Energiatotal1 < hot);
        assertEquals(a.nf.format(a.Energiatotal1), a.label_3Label.getText());
        // The red group is not heated yet, so its label still reads 0.00.
        assertEquals("0.00", a.label_21Label.getText());

        hold(a.arrowButton_26XmArrowButton);
        double redHot = a.Energiatotal2;
        assertEquals(a.nf.format(redHot), a.label_21Label.getText());
        assertEquals(redHot / 200, redMark.x, 1e-9);
        hold(a.arrowButton_24XmArrowButton);
        assertTrue(a.Energiatotal2 < redHot);
        assertEquals(a.nf.format(a.Energiatotal2), a.label_21Label.getText());
    }

    @Test
    public void movingWhiteWhileRunningKeepsTheSimulationRunning() throws Exception {
        gas();
        Ui.check(a.toggle_15Checkbox, true);
        // 600 moves, cycling the white count through 100..149 via k % 50.
        for (int k = 0; k < 600; k++) Ui.slide(a.Scale_17XmScale, 100 + k % 50);
        assertStillRunning();
    }

    @Test
    public void heatingWithoutEndWhileRunningKeepsTheSimulationRunning() throws Exception {
        gas();
        Ui.slide(a.Scale_4XmScale, 30);
        Ui.check(a.toggle_15Checkbox, true);
        // clicked on and on, the speeds pass every bin of the speed histogram, then overflow
        for (int k = 0; k < 20000 && !Double.isInfinite(a.Energiatotal1); k++) Ui.press(a.arrowButton_25XmArrowButton);
        assertTrue(Double.isInfinite(a.Energiatotal1));
        Ui.pause(100);
        assertStillRunning();
    }

    @Test
    public void aSliderDraggedWhileRunningEndsOnTheValueItShows() throws Exception {
        gas();
        Ui.check(a.toggle_15Checkbox, true);
        Ui.assertLastMoveKept(a.Scale_8XmScale, () -> {
            int red = 0;
            // Counts the visible red particles among 101..200.
            for (int n = 101; n <= 200; n++) if (particle(n).paintMode == 1 && particle(n).col == Color.red) red++;
            return red;
        });
    }
}
