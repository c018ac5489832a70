/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class XdevFirstLawshell_1Frame extends XdevFrame {
    public XdevFirstLawshell_1Frame(Applet applet) {
        super(applet);
    }
}
