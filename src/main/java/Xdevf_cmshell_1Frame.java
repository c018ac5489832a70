/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevf_cmshell_1Frame extends XdevFrame {
    public Xdevf_cmshell_1Frame(Applet applet) {
        super(applet);
    }
}
