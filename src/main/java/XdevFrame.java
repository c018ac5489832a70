import java.applet.Applet;
import java.awt.Event;
import java.awt.Frame;

/**
 * A window of an applet. Its children are placed by reshape, and every event that reaches it is
 * handed to the applet's handleEvent, where the controls inside it are answered; a Frame has no
 * parent to pass them to. The close box stops the applet, as its Quit does.
 */
public class XdevFrame extends Frame {
    Applet applet;

    public XdevFrame(Applet applet) {
        this.applet = applet;
        setLayout(null);
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
            applet.stop();
            return true;
        }
        return applet.handleEvent(evt);
    }
}
