import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Base of the 3D and 2D worlds: a Canvas holding the scene's points, particles and segments.
 * Callers set the nOf... counts after construction and move elements at once, so every array
 * is already filled, for the largest count an applet sets.
 */
public class World extends Canvas {
    static final int MAXELEMENTS = 1200;

    public Point3D[] points = new Point3D[MAXELEMENTS];
    public Particle[] particles = new Particle[MAXELEMENTS];
    public Segment[] segments = new Segment[MAXELEMENTS];
    public int nOfPoints, nOfParticles, nOfSegments;
    public boolean doubleBuffering = false;
    public boolean traceOn = false;
    Image offImage;
    Graphics offGraphics;
    Dimension offDimension;
    Dimension d;
    /** 1-based index of the element last picked by mouseDown, 0 for none; elementType says
     *  which kind: 1 particle, 2 segment, 3 point. */
    public int elementSelected = 0;
    public int elementType = 0;
    Point posMouse = new Point();
    /** Diameter of a new particle (rx 5). */
    public int defaultSize = 10;

    public World() {
        for (int i = 0; i < MAXELEMENTS; i++) {
            points[i] = new Point3D();
            particles[i] = new Particle();
            segments[i] = new Segment();
        }
    }

    static final String[] colorNames = {"black", "blue", "cyan", "darkgray", "gray", "green",
        "lightgray", "magenta", "orange", "pink", "red", "white", "yellow"};
    static final Color[] colors = {Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray,
        Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red,
        Color.white, Color.yellow};

    /**
     * The colour a name gives to an element: case-insensitive, unknown names give white, and
     * "background" gives null (the element is hidden and keeps its colour).
     */
    static Color namedColor(String name) {
        String col = name.toLowerCase();
        if (col.equals("background")) return null;
        for (int k = 0; k < colorNames.length; k++)
            if (col.equals(colorNames[k])) return colors[k];
        return Color.white;
    }

    public void startUpdate(Graphics g) 
    {
      d = size();
      // The off-screen image is recreated only when the component size changes. Otherwise it is
      // reused and cleared.
      if ((offGraphics == null) || (d.width != offDimension.width)
                                   || (d.height != offDimension.height))
      {
      	offDimension = d;
      	offImage = createImage(d.width, d.height);
      	offGraphics = offImage.getGraphics();
      }

      offGraphics.setColor(getBackground());
      offGraphics.fillRect(0, 0, d.width, d.height);
       
      offGraphics.setColor(Color.black);
      offGraphics.draw3DRect(0, 0, d.width-1, d.height-1, true);
    }

    public void finishUpdate(Graphics g) {
        g.drawImage(offImage, 0, 0, this);
    }

    /**
     * A world with mouse listeners gets no AWT 1.0 events from AWT, so press, release and drag
     * are posted in the old model too: mouseDown runs, and the applet sees them through the
     * world's window.
     */
    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED)
            postOld(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) postOld(e);
    }

    /** MOUSE_PRESSED, MOUSE_RELEASED and MOUSE_DRAGGED share their ids with the old events. */
    void postOld(MouseEvent e) {
        postEvent(new Event(this, e.getWhen(), e.getID(), e.getX(), e.getY(), 0, e.getModifiers()));
    }
}
