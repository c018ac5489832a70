/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevf_cmFu_Can_MovFrame extends XdevFrame {
    public Xdevf_cmFu_Can_MovFrame(Applet applet) {
        super(applet);
    }
}
