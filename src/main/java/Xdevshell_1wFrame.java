/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevshell_1wFrame extends XdevFrame {
    public Xdevshell_1wFrame(Applet applet) {
        super(applet);
    }
}
