/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class Xdevidealgasshell_1Frame extends XdevFrame {
    public Xdevidealgasshell_1Frame(Applet applet) {
        super(applet);
    }
}
