/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevparttempshell_1Frame extends XdevFrame {
    public Xdevparttempshell_1Frame(Applet applet) {
        super(applet);
    }
}
