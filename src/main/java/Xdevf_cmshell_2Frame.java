/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevf_cmshell_2Frame extends XdevFrame {
    public Xdevf_cmshell_2Frame(Applet applet) {
        super(applet);
    }
}
