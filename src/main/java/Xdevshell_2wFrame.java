/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevshell_2wFrame extends XdevFrame {
    public Xdevshell_2wFrame(Applet applet) {
        super(applet);
    }
}
