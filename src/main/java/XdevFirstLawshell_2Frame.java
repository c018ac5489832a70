/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class XdevFirstLawshell_2Frame extends XdevFrame {
    public XdevFirstLawshell_2Frame(Applet applet) {
        super(applet);
    }
}
