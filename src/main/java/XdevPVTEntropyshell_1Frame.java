/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class XdevPVTEntropyshell_1Frame extends XdevFrame {
    public XdevPVTEntropyshell_1Frame(Applet applet) {
        super(applet);
    }
}
