/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class XdevFirstLawDIAGRAMA_PVFrame extends XdevFrame {
    public XdevFirstLawDIAGRAMA_PVFrame(Applet applet) {
        super(applet);
    }
}
