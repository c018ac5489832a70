/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class XdevPVTEntropyshell_2Frame extends XdevFrame {
    public XdevPVTEntropyshell_2Frame(Applet applet) {
        super(applet);
    }
}
