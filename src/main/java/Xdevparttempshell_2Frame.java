/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevparttempshell_2Frame extends XdevFrame {
    public Xdevparttempshell_2Frame(Applet applet) {
        super(applet);
    }
}
