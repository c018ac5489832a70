/*
 * Stand-in for the browser's applet runtime (the host program), which can't be had here: it
 * puts one applet in a window, gives it its code base and images, and runs init() and start();
 * closing the window runs stop() and destroy() and ends the program.
 *
 * Run: java -cp target/classes stubs/AppletViewer.java AppletClassName
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class AppletViewer implements AppletStub, AppletContext {
    Applet applet;

    /** Makes a window for the applet of that class, shows it, and runs init() and start(). */
    public static Applet host(String className) throws Exception {
        AppletViewer viewer = new AppletViewer();
        Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
        viewer.applet = applet;
        applet.setStub(viewer);
        Frame window = new Frame(className);
        window.add(applet);
        window.setSize(200, 120);
        window.setVisible(true);
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        applet.init();
        applet.start();
        return applet;
    }

    public static void main(String[] args) throws Exception {
        host(args[0]);
    }

    /** The folder the compiled classes (and the images beside them) are loaded from. */
    public URL getCodeBase() {
        return applet.getClass().getProtectionDomain().getCodeSource().getLocation();
    }

    public URL getDocumentBase() { return getCodeBase(); }
    public boolean isActive() { return true; }
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return new Vector<Applet>().elements(); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
