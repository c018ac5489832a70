/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevf_cmControl_PartFrame extends XdevFrame {
    public Xdevf_cmControl_PartFrame(Applet applet) {
        super(applet);
    }
}
