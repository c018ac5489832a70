/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevshell2bodiesFrame extends XdevFrame {
    public Xdevshell2bodiesFrame(Applet applet) {
        super(applet);
    }
}
