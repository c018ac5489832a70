/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevshell1bodiesFrame extends XdevFrame {
    public Xdevshell1bodiesFrame(Applet applet) {
        super(applet);
    }
}
