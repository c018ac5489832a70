/*
 * JUnit tests of the Diatomic applet, each on a fresh instance. They run the gas and compare
 * tcount, ball positions and EnergyLabel before and after steps. They also check the grid layout
 * after INITrand, the molecule count and radius sliders, and pixels drawn on the energy strip.
 * Step rates are measured with stepsPerSecond.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DiatomicTest {
    Diatomic a;

    @Before
    public void openIt() throws Exception {
        a = (Diatomic) Ui.open("Diatomic");
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    Particle ball(int n) {
        return a.aWorldXcWorld.particles[n - 1];
    }

    @Test
    public void runMovesTheMoleculesAndKeepsTheirTotalEnergy() throws Exception {
        Ui.slide(a.DELAYXmScale, 0);
        String energy = a.EnergyLabel.getText();
        double x = ball(1).x;
        Ui.check(a.RUNCheckbox, true);
        Ui.waitFor("100 steps", () -> a.tcount > 100);
        assertNotEquals(x, ball(1).x, 0);
        // The energy label must stay within 0.02 of its value before the run.
        assertEquals(Double.parseDouble(energy), Double.parseDouble(a.EnergyLabel.getText()), 0.02);
        Ui.check(a.RUNCheckbox, false);
        Ui.assertStill(() -> a.tcount);
    }

    double stepsPerSecond() throws Exception {
        // Counts steps over one second, after 200 ms for the new delay to take hold.
        Ui.pause(200);
        int steps = a.tcount;
        Ui.pause(1000);
        return a.tcount - steps;
    }

    @Test
    public void delaySliderSlowsTheSteps() throws Exception {
        Ui.check(a.RUNCheckbox, true);
        Ui.slide(a.DELAYXmScale, 0);
        double fast = stepsPerSecond();
        Ui.slide(a.DELAYXmScale, 999);
        double slow = stepsPerSecond();
        // Delay 999 must more than halve the step rate.
        assertTrue(fast + " then " + slow + " steps a second", slow < fast / 2);
    }

    @Test
    public void manyOrLargeMoleculesKeepTheirTotalEnergyInTheCorners() throws Exception {
        Ui.slide(a.DELAYXmScale, 0);
        Ui.slide(a.NMXmScale, 50);
        Ui.slide(a.RADIIXmScale, 22);
        Ui.check(a.RUNCheckbox, true);
        Ui.waitFor("a step", () -> a.tcount > 1);
        double energy = Double.parseDouble(a.EnergyLabel.getText());
        Ui.waitFor("100 steps", () -> a.tcount > 100);
        double now = Double.parseDouble(a.EnergyLabel.getText());
        // NaN is checked separately, because assertEquals with a tolerance gives no clear message
        // for it.
        assertFalse(Double.isNaN(now));
        assertEquals(energy, now, 0.02);
    }

    @Test
    public void initializePutsTheMoleculesBackOnTheGrid() throws Exception {
        Ui.check(a.RUNCheckbox, true);
        Ui.waitFor("some steps", () -> a.tcount > 20);
        Ui.check(a.RUNCheckbox, false);
        Ui.pause(100);
        Ui.clickAtRest(a, a.INITrandButton);
        // (int) sqrt(10) is 3, so the grid spacing is 400/5 = 80.
        double grid = 400.0 / ((int) Math.sqrt(10) + 2);
        assertEquals(grid, a.xcm[1], 1e-9);
        // Ball 1 sits at the centre x minus d·cos(teta[1]).
        assertEquals(grid - a.d * Math.cos(a.teta[1]), ball(1).x, 1e-9);
    }

    @Test
    public void numMoleculesShowsThatMany() throws Exception {
        Ui.slide(a.NMXmScale, 4);
        // Two balls per molecule: 4 molecules show balls 1..8 and hide ball 9.
        assertEquals(Color.yellow, ball(8).col);
        assertEquals(1, ball(8).paintMode);
        assertEquals(0, ball(9).paintMode);
        // Four molecules use segments 0..3, so index 4 is hidden.
        assertEquals(0, a.aWorldXcWorld.segments[4].paintMode);
    }

    @Test
    public void radiusSliderResizesTheBalls() throws Exception {
        Ui.slide(a.RADIIXmScale, 20);
        assertEquals(20.0, ball(1).rx, 0);
        assertEquals(20.0, ball(20).rx, 0);
        // A radius of 20 must give d = 24.0.
        assertEquals(24.0, a.d, 1e-9);
    }

    @Test
    public void aClickOnTheStripDrawsTheEnergyBars() throws Exception {
        Point strip = a.Strip1_WidgetPanel.getLocationOnScreen();
        // Robot reads real screen pixels, so this test needs a visible display.
        Robot robot = new Robot();
        Ui.check(a.RUNCheckbox, true);
        Ui.waitFor("some steps", () -> a.tcount > 5);
        Ui.check(a.RUNCheckbox, false);
        Ui.pause(100);
        // Clearing the strip makes the green pixel found after the press come from that press.
        Ui.on(() -> a.Strip1_WidgetPanel.getGraphics().clearRect(0, 0, 400, 140));
        assertNotEquals(Color.green, robot.getPixelColor(strip.x + 1, strip.y + 115));
        Ui.mouse(a.Strip1_WidgetPanel, MouseEvent.MOUSE_PRESSED, 10, 10);
        assertEquals(Color.green, robot.getPixelColor(strip.x + 1, strip.y + 115));
        // (390, 30) must be dark gray after the redraw.
        assertEquals(Color.darkGray, robot.getPixelColor(strip.x + 390, strip.y + 30));
    }

    @Test
    public void quitClosesTheWindowAndTheButtonReopensIt() throws Exception {
        Ui.assertQuitReopens(a, a.QUITButton, "DIATOMIC GAS");
    }
}
