/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevshell_1Frame extends XdevFrame {
    public Xdevshell_1Frame(Applet applet) {
        super(applet);
    }
}
