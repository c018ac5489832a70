/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevshell_2Frame extends XdevFrame {
    public Xdevshell_2Frame(Applet applet) {
        super(applet);
    }
}
