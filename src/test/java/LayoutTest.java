import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Label;
import java.awt.Rectangle;
import org.junit.Test;

/** The values and controls that the jobs need show whole, and are on top where they are drawn. */
public class LayoutTest {
    /** Every point of the component is its own: no component added before it lies over it. */
    static void assertOnTop(Component c) {
        Rectangle r = c.getBounds();
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.y + r.height; y++)
                assertSame("on top at " + x + "," + y, c, c.getParent().getComponentAt(x, y));
    }

    /** The label's text fits in it, with the two pixels a side that the label leaves. */
    static void assertWhole(Label label) {
        int width = label.getFontMetrics(label.getFont()).stringWidth(label.getText());
        assertTrue(label.getText() + " whole", width + 4 <= label.getWidth());
    }

    @Test
    public void valuesAndControlsShowWholeWhereTheyAreDrawn() throws Exception {
        Boltzmann boltzmann = (Boltzmann) Ui.open("Boltzmann");
        assertOnTop(boltzmann.aWorld_23XcWorld);
        Ui.close(boltzmann);

        PVT_Entropy pvt = (PVT_Entropy) Ui.open("PVT_Entropy");
        assertOnTop(pvt.VectoresCheckbox);
        Ui.close(pvt);

        Part_temp part = (Part_temp) Ui.open("Part_temp");
        assertOnTop(part.VectoresCheckbox);
        Ui.close(part);

        Work_1 work1 = (Work_1) Ui.open("Work_1");
        assertOnTop(work1.Label_Ener_Part_1Label);
        assertOnTop(work1.Label_Ener_Wall_1Label);
        Ui.close(work1);

        Work_2 work2 = (Work_2) Ui.open("Work_2");
        assertOnTop(work2.Label_Ener_Part_1Label);
        assertOnTop(work2.Label_Ener_Wall_1Label);
        assertWhole(work2.Scale_PXmScale.valueLabel);
        Ui.close(work2);

        F_cm fcm = (F_cm) Ui.open("F_cm");
        Ui.waitFor("energies shown", () -> fcm.Label_ETLabel.getText().contains("."));
        assertWhole(fcm.Label_ECLabel);
        assertWhole(fcm.Label_EPLabel);
        assertWhole(fcm.Label_ETLabel);
        Ui.close(fcm);
    }
}
