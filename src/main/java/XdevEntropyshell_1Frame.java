/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class XdevEntropyshell_1Frame extends XdevFrame {
    public XdevEntropyshell_1Frame(Applet applet) {
        super(applet);
    }
}
