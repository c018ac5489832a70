import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A Canvas showing an image loaded through the applet. Its mouse presses and releases go on, in
 * the AWT 1.0 event model, to the window it sits in.
 */
public class ImageButton extends Canvas {
    Image image;

    public ImageButton(Applet parent, String imageName) {
        image = parent.getImage(parent.getCodeBase(), imageName);
    }

    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }
}
