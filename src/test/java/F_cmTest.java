/*
 * JUnit tests of the F_cm applet. Each starts on a fresh instance, once a.i equals 1. They check
 * the On/Off checkboxes against particle motion and the K and VY sliders against k and vyB. They
 * also check that the Pressure window opens and closes, and that a press and drag on the world
 * opens the particle controls filled from xB, yB and zB.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class F_cmTest {
    F_cm a;

    @Before
    public void openIt() throws Exception {
        a = (F_cm) Ui.open("F_cm");
        Ui.waitFor("first step", () -> a.i == 1);
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    @Test
    public void optionsShowsAndHidesTheControlPanel() throws Exception {
        Ui.assertShowsAndHides(a.CPanelCheckbox, "CONTROL PANEL");
    }

    @Test
    public void onOffStartsAndPausesTheParticle() throws Exception {
        Particle p = a.aWorld_13Xc3DWorld.particles[0];
        Ui.check(a.OffCheckbox, true);
        Ui.assertStill(() -> p.y);
        double y = p.y;
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("moves again", () -> p.y != y);
        // EC label must match nf.format(ECine), the same formatter the applet uses.
        Ui.waitFor("energies shown", () -> a.Label_ECLabel.getText().equals(a.nf.format(a.ECine)));
    }

    @Test
    public void quitClosesAllAndTheButtonReopens() throws Exception {
        Ui.assertQuitReopens(a, a.QuitButton, "PRESSURE", "Control of particles");
    }

    @Test
    public void kSliderSetsTheSpringConstant() throws Exception {
        Ui.slide(a.Scale_KXmScale, 60);
        assertEquals(60.0, a.k, 0);
        // The slider's value label must read the integer 60.
        assertEquals("60", a.Scale_KXmScale.valueLabel.getText());
    }

    @Test
    public void vySliderSetsTheParticleVelocity() throws Exception {
        Ui.check(a.OffCheckbox, true);
        Ui.pause(50);
        Ui.slide(a.Scale_VYXmScale, 7);
        // Set while paused, so the value read is the one from the slider.
        assertEquals(7.0, a.vyB[1], 0);
        Ui.check(a.OnCheckbox, true);
        double y = a.yB[1];
        // With vyB[1] at 7, yB[1] must increase once On.
        Ui.waitFor("particle rises", () -> a.yB[1] > y);
    }

    @Test
    public void showPressureOpensTheForcePlot() throws Exception {
        assertFalse(Ui.shown("Pressure"));
        Ui.check(a.Fuerza_CMCheckbox, true);
        assertTrue(Ui.shown("Pressure"));
        Particle newest = a.aWorld_FXcWorld.particles[0];
        // Waits until particle 0 of aWorld_F has ry above 0.5.
        Ui.waitFor("the particle meets the spring", () -> newest.ry > 0.5);
        Ui.check(a.Fuerza_CMCheckbox, false);
        assertFalse(Ui.shown("Pressure"));
    }

    @Test
    public void aDragOnTheWorldOpensTheParticleControlsWithItsPlace() throws Exception {
        Ui.on(a.Control_PartFrame::hide);
        Ui.check(a.OffCheckbox, true);
        Ui.pause(50);
        Ui.mouse(a.aWorld_13Xc3DWorld, MouseEvent.MOUSE_PRESSED, 100, 100);
        Ui.mouse(a.aWorld_13Xc3DWorld, MouseEvent.MOUSE_DRAGGED, 110, 100);
        assertTrue(Ui.shown("Control of particles"));
        // The (int) cast truncates the position, matching the integer slider value.
        assertEquals((int) a.xB[1], a.Scale_XXmScale.getValue());
        assertEquals((int) a.yB[1], a.Scale_YXmScale.getValue());
        assertEquals((int) a.zB[1], a.Scale_ZXmScale.getValue());
        Ui.on(a.Control_PartFrame::hide);
        Ui.mouse(a.aWorld_13Xc3DWorld, MouseEvent.MOUSE_RELEASED, 110, 100);
        // The frame was hidden just before, so the release must show it again.
        assertTrue(Ui.shown("Control of particles"));
    }
}
