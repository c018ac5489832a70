/*
 * Draws the particles, points and segments of a 2D scene on a Canvas, with world x from xmin to
 * xmax across the width and y from ymin to ymax up the height. Setters change elements by 1-based
 * index. XcWorldUpdate then draws straight to the screen when tracing, asks for a repaint, or
 * renders into the off-screen image. draw sets zoom before any project call, because project reads
 * it.
 */
import java.awt.Color;
import java.awt.Graphics;

/*
   The 2D world: x runs from xmin to xmax across the width, y from ymin to ymax up the height.
*/

public class XcWorld extends World {
    /**
     * Each pair must differ, since draw and project divide by xmax - xmin and ymax - ymin.
     */
    public double xmin = 0, xmax = 1, ymin = 0, ymax = 1;
    /** Pixels per world unit along x, handed to showParticle as its zoom. */
    double zoom = 1;

    public XcWorld() {
    }

    // ====== Element changes; indices are 1-based =========
    public void XcWorldMoveParticle(int i, double x, double y) {
        particles[i-1].x = x;
        particles[i-1].y = y;
    }

    public void XcWorldChangeParticleColor(int i, String backgr) {
        // "background" gives null: paintMode 0 hides the particle in draw, and its old col stays
        // for a later colour name.
        Color col = namedColor(backgr);
        particles[i-1].paintMode = (col == null) ? 0 : 1;
        if (col != null) particles[i-1].col = col;
    }

    public void XcWorldChangeParticleMode(int i, int mode) {
        particles[i-1].mode = mode;
    }

    public void XcWorldChangeParticleSize(int i, int size) {
        // Size is a diameter: 10 gives rx = ry = 5.0.
        particles[i-1].rx = particles[i-1].ry = size * 0.5;
    }

    public void XcWorldChangeParticleSizes(int i, int sizeX, int sizeY) {
        particles[i-1].rx = sizeX * 0.5;
        particles[i-1].ry = sizeY * 0.5;
    }

    public void XcWorldMoveSegment(int i, double x1, double y1, double x2, double y2) {
        segments[i-1].p1.x = x1;
        segments[i-1].p1.y = y1;
        segments[i-1].p2.x = x2;
        segments[i-1].p2.y = y2;
    }

    public void XcWorldChangeSegmentColor(int i, String backgr) {
        Color col = namedColor(backgr);
        segments[i-1].paintMode = (col == null) ? 0 : 1;
        if (col != null) segments[i-1].col = col;
    }

    public void XcWorldChangeSegmentMode(int i, int mode) {
        segments[i-1].mode = mode;
    }

    public void XcWorldUpdate() {
        Graphics g = getGraphics();
        if (traceOn) draw(g);
        else
          if (!doubleBuffering) repaint();
          else { startUpdate(g); draw(offGraphics);
             finishUpdate(g);
          }
        // Each getGraphics call makes a new context, so it is released here.
        if (g != null) g.dispose();
    }

    public void paint(Graphics g) { draw(g); }

    public void draw(Graphics g) {
        // Example: width 400 with x from 0 to 1 gives 400 pixels per unit, so x = 0.25 lands at pa
        // = 100.
        zoom = size().width / (xmax - xmin);
        for (int i = 0; i < nOfParticles; i++) {
            if (particles[i].paintMode > 0) {
                project(particles[i]);
                particles[i].showParticle(g, zoom);
            }
        }
        for (int i = 0; i < nOfPoints; i++) {
            project(points[i]);
            points[i].showPoint(g);
        }
        for (int i = 0; i < nOfSegments; i++) {
            if (segments[i].paintMode > 0) {
                project(segments[i].p1);
                project(segments[i].p2);
                segments[i].showSegment(g);
            }
        }
    }

    /** Screen position of a point, y upwards. */
    void project(Point3D p) {
        p.pa = (p.x - xmin) * zoom;
        // y is flipped: with height 300 and y from 0 to 1, y = 0.25 gives pb = 300 - 75 = 225.
        p.pb = size().height - (p.y - ymin) * size().height / (ymax - ymin);
    }
}
