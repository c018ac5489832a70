/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class XdevDiatomicshell_1Frame extends XdevFrame {
    public XdevDiatomicshell_1Frame(Applet applet) {
        super(applet);
    }
}
