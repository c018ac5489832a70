/*
 * Drives the Work_1 applet through the Ui helpers. With On, the particle pushes the wall from 20,
 * and its energy label falls while the wall's rises, the two summing to 200 within label rounding.
 * Other tests check the velocity arrow and the wall-mass slider. They also check that reset and
 * quit put the particle at 10 and the wall at 20, with the run on Off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Work_1Test {
    Work_1 a;

    @Before
    public void openIt() throws Exception {
        a = (Work_1) Ui.open("Work_1");
    }

    @After
    public void quit() throws Exception {
        Ui.close(a);
    }

    double wall() {
        return a.aWorld_PartXc3DWorld.segments[a.nOfSeg - 1].p1.y;
    }

    /**
     * Parses a label's text, so values carry the two-decimal rounding that the labels show.
     */
    double shown(java.awt.TextField field) {
        return Double.parseDouble(field.getText());
    }

    @Test
    public void onTradesEnergyBetweenParticleAndWallKeepingTheSum() throws Exception {
        assertEquals("200.00", a.Label_Ener_Part_1Label.getText());
        assertEquals("0.00", a.Label_Ener_Wall_1Label.getText());
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("wall pushed", () -> wall() > 20 && shown(a.Label_Ener_Wall_1Label) > 0);
        Ui.check(a.OffCheckbox, true);
        Ui.pause(100);
        assertTrue(shown(a.Label_Ener_Part_1Label) < 200);
        // Each label rounds to two decimals, hence the 0.02 tolerance on the sum.
        assertEquals(200, shown(a.Label_Ener_Part_1Label) + shown(a.Label_Ener_Wall_1Label), 0.02);
        Ui.assertStill(() -> wall());
    }

    @Test
    public void controlShowsAndHidesTheControlPanel() throws Exception {
        Ui.assertShowsAndHides(a.CPanelCheckbox, "CONTROL PANEL");
    }

    @Test
    public void showVelocityDrawsTheParticlesArrow() throws Exception {
        Segment arrow = a.aWorld_PartXc3DWorld.segments[12];
        Ui.check(a.VectoresCheckbox, true);
        assertEquals(Color.white, arrow.col);
        // The arrow must end at 50, the particle's starting y of 10 plus 2 × 20.
        assertEquals(10 + 2 * 20, arrow.p2.y, 0);
        Ui.check(a.VectoresCheckbox, false);
        // Hidden here by turning black, where the other applets' arrows use paintMode 0.
        assertEquals(Color.black, arrow.col);
    }

    @Test
    public void wallMassSliderSetsTheMass() throws Exception {
        Ui.slide(a.Scale_PXmScale, 150);
        // Checked without polling, because the slide has already set Masa_Pared when send returns.
        assertEquals(150.0, a.Masa_Pared, 0);
        assertEquals("150", a.Scale_PXmScale.valueLabel.getText());
    }

    @Test
    public void resetPutsParticleAndWallBackAndPauses() throws Exception {
        Ui.slide(a.Scale_PXmScale, 150);
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("wall pushed", () -> wall() > 20.5);
        Ui.click(a.IniciaButton);
        // Thirty rounds of On followed by reset 5 to 14 ms later, as a plain click that may land
        // mid-step; each round must leave the wall at 20 and the particle at 10.
        for (int k = 0; k < 30; k++) {
            Ui.pause(50);
            assertEquals(20, wall(), 0);
            assertEquals("particle back at 10", 10, a.aWorld_PartXc3DWorld.particles[0].y, 0);
            Ui.check(a.OnCheckbox, true);
            Ui.pause(5 + k % 10);
            Ui.click(a.IniciaButton);
        }
        Ui.pause(100);
        assertEquals("200.00", a.Label_Ener_Part_1Label.getText());
        assertEquals("100", a.Scale_PXmScale.valueLabel.getText());
        assertTrue(a.OffCheckbox.getState());
        Ui.pause(200);
        assertEquals(20, wall(), 0.01);
    }

    @Test
    public void quitClosesAllAndTheButtonReopensANewPausedRun() throws Exception {
        Ui.check(a.OnCheckbox, true);
        Ui.waitFor("wall pushed", () -> wall() > 20.5);
        Ui.assertQuitReopens(a, a.QuitButton, "TERMODYNAMICS");
        assertEquals("200.00", a.Label_Ener_Part_1Label.getText());
        assertEquals("0.00", a.Label_Ener_Wall_1Label.getText());
        assertEquals(20, wall(), 0);
        Ui.assertStill(() -> wall());
    }
}
