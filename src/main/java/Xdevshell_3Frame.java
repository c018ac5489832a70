/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevshell_3Frame extends XdevFrame {
    public Xdevshell_3Frame(Applet applet) {
        super(applet);
    }
}
