/*
 * A window of its applet, adding nothing to what XdevFrame does.
 */
import java.applet.Applet;

public class XdevPart_NivelesFrame extends XdevFrame {
    public XdevPart_NivelesFrame(Applet applet) {
        super(applet);
    }
}
