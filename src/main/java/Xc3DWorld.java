/*
 * Draws the points, particles and segments held in arrays inherited from World as a rotatable
 * perspective view of the box between xmin..xmax, ymin..ymax and zmin..zmax, darkening each
 * element the deeper it lies. The public setters change those arrays by one-based index. draw
 * calls initPerspect first, which turns the view angles into sines and cosines, fits the box to
 * the window and measures the depth of its eight corners. computePerspective then maps each
 * element to screen coordinates and a depth. showPoint and drawLine use that depth to fade colours
 * layer by layer. Mouse drags change the angles and repaint, and mouseDown picks the element under
 * the cursor from the stored screen coordinates.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

/*  
   Modul Xc3DWorld implementuje vizualizaci dat v 3D svete.
*/

public class Xc3DWorld extends World {
    /**
     * Number of equal depth layers between the nearest and farthest box corner; each layer deeper
     * scales colours by FADINGFACTOR once more.
     */
    public static final double NUMDEPTHSEG = 8.0;
    static final double FADINGFACTOR = 0.85;

    /**
     * Depth range of the box corners, set by initPerspect; intDepth is the thickness of one layer.
     */
    double minDepth = 0, maxDepth = 0, intDepth = 0;
    // Posun ziskany tazenim mysi v rezimu 1
    int sx, sy;
    /**
     * zoom + viewDistance, added to every rotated x so that the box centre sits this far in front
     * of the eye.
     */
    double zoomed;
    /**
     * 3 rotates on drag, 2 reprojects, 1 accumulates sx/sy.
     */
    int mouseMode = 3;
    /**
     * Reference point for drag deltas, updated on release and after each drag event, so the first
     * drag event after a press measures from wherever the last release or drag left it.
     */
    Point lastMouseClick = new Point();
    int xDiff, yDiff;
    // 8 vrcholu teliska, v jehoz rohu se nachzeji data (ci casti dat)
    // jsou vyuzivany pri rotaci
    Point3D p000, p001, p010, p011, p100, p101, p110, p111;
    // Parametry rotace
    Vector worldLimits;
    /**
     * Data bounding box; initPerspect needs ymax != ymin and zmax != zmin because it divides by
     * both spans.
     */
    public double xmin, xmax, ymin, ymax, zmin, zmax;
    double angleX = 0;
    public double angleY = 0;
    public double angleZ = 0;
    /**
     * Cached by initPerspect from angleX, angleZ (sinB/cosB) and angleY (sinA/cosA);
     * computePerspective reads them, so it gives stale results until initPerspect runs.
     */
    double sinX, cosX, sinB, cosB, sinA, cosA;
    /**
     * Radians added or removed per qualifying drag event.
     */
    double deltaAngle = 0.01;
    int imageAoffset = 0;
    int imageBoffset = 0;
    /**
     * Set to the window size and then reused as pixels per data unit in y and z.
     */
    int imageWidth = 1;
    int imageHeight = 1;
    public double zoom = 10;
    double viewDistance = 500;
    double viewApos = 0, viewBpos = 0;
   
    // Konstruktor
    public Xc3DWorld(Applet t) { 
       // The box starts as the unit cube; the corners below are moved onto the real box on every
       // initPerspect.
       xmin = ymin = zmin = 0; xmax = ymax = zmax = 1;
	// ======== Vlozime vrcholy krychle  ==========
       worldLimits = new Vector();
       // Corner names read z, y, x from left to right, e.g. p001 is (x=1, y=0, z=0); worldLimits
       // holds the same eight objects, so moving a corner also moves the entry that initPerspect
       // scans.
       p000 = new Point3D(0, 0, 0);	    
       worldLimits.addElement(p000);
       p001 = new Point3D(1, 0, 0);
       worldLimits.addElement(p001);
       p010 = new Point3D(0, 1, 0);
       worldLimits.addElement(p010);
       p011 = new Point3D(1, 1, 0);
       worldLimits.addElement(p011);
       p100 = new Point3D(0, 0, 1);
       worldLimits.addElement(p100);
       p101 = new Point3D(1, 0, 1);
       worldLimits.addElement(p101);
       p110 = new Point3D(0, 1, 1);
       worldLimits.addElement(p110);
       p111 = new Point3D(1, 1, 1);
       worldLimits.addElement(p111);
       // Obsluha mysi
       addMouseListener(new MouseEvents(this));
       addMouseMotionListener(new MouseMotion(this));
    }
    
    
    // ====== Metody pro zmenu prvku sceny =========
    public void Xc3DWorldMovePoint(int i, double x, double y, double z) {
        // i is one-based: i = 1 writes element 0, and i = 0 throws ArrayIndexOutOfBoundsException.
        points[i-1].x = x;
        points[i-1].y = y;
        points[i-1].z = z;
    }
    
    public void Xc3DWorldChangePointColor(int i, String backgr){
      // Names match case-insensitively; a null name throws from toLowerCase.
      String col = backgr.toLowerCase();
      // paintMode is reset to 1 first, so any colour name makes a hidden element visible again.
      points[i-1].paintMode = 1;
      if (col.equals("black")) points[i-1].col = Color.black;
      else if (col.equals("blue")) points[i-1].col = Color.blue;
      else if (col.equals("cyan")) points[i-1].col = Color.cyan;
      else if (col.equals("darkgray")) points[i-1].col = Color.darkGray;
      else if (col.equals("gray")) points[i-1].col = Color.gray;
      else if (col.equals("green")) points[i-1].col = Color.green;
      else if (col.equals("lightgray")) points[i-1].col = Color.lightGray;
      else if (col.equals("magenta")) points[i-1].col = Color.magenta;
      else if (col.equals("orange")) points[i-1].col = Color.orange;
      else if (col.equals("pink")) points[i-1].col = Color.pink;
      else if (col.equals("red")) points[i-1].col = Color.red;
      else if (col.equals("white")) points[i-1].col = Color.white;
      else if (col.equals("yellow")) points[i-1].col = Color.yellow;
      else if (col.equals("background")) points[i-1].paintMode = 0;
      else points[i-1].col = Color.white;
    }
   
    public void Xc3DWorldChangePointMode(int i, int mode){
      points[i-1].mode = mode;
    }

    public void Xc3DWorldMoveParticle(int i, double x, double y, double z){
        particles[i-1].x = x;
        particles[i-1].y = y;
        particles[i-1].z = z;
    }

    public void Xc3DWorldChangeParticleColor(int i, String backgr){
      String col = backgr.toLowerCase();
      // Same mapping as for points; here paintMode 0 makes draw skip the particle entirely.
      particles[i-1].paintMode = 1;
      if (col.equals("black")) particles[i-1].col = Color.black;
      else if (col.equals("blue")) particles[i-1].col = Color.blue;
      else if (col.equals("cyan")) particles[i-1].col = Color.cyan;
      else if (col.equals("darkgray")) particles[i-1].col = Color.darkGray;
      else if (col.equals("gray")) particles[i-1].col = Color.gray;
      else if (col.equals("green")) particles[i-1].col = Color.green;
      else if (col.equals("lightgray")) particles[i-1].col = Color.lightGray;
      else if (col.equals("magenta")) particles[i-1].col = Color.magenta;
      else if (col.equals("orange")) particles[i-1].col = Color.orange;
      else if (col.equals("pink")) particles[i-1].col = Color.pink;
      else if (col.equals("red")) particles[i-1].col = Color.red;
      else if (col.equals("white")) particles[i-1].col = Color.white;
      else if (col.equals("yellow")) particles[i-1].col = Color.yellow;
      else if (col.equals("background")) particles[i-1].paintMode = 0;
      else particles[i-1].col = Color.white;
    }
   
    public void Xc3DWorldChangeParticleMode(int i, int mode){
      particles[i-1].mode = mode;
    }

    
    public void Xc3DWorldChangeParticleSize(int i, int size) {
        // size is a diameter; half of it becomes the radius that draw passes to showPoint, e.g.
        // size 20 gives radius 10 before perspective scaling.
        particles[i-1].rx = particles[i-1].ry = size * 0.5;
    }
   
    public void Xc3DWorldChangeParticleSizes(int i, int sizeX, int sizeY) {
        particles[i-1].rx = sizeX * 0.5;
        particles[i-1].ry = sizeY * 0.5;
    }

 
    public void Xc3DWorldMoveSegment(int i, double x1, double y1, double z1, double x2, double y2, double z2) {
        segments[i-1].p1.x =  x1;
        segments[i-1].p1.y =  y1;
        segments[i-1].p1.z =  z1;
        segments[i-1].p2.x = x2;
        segments[i-1].p2.y = y2;
        segments[i-1].p2.z = z2;
     
    }

    public void Xc3DWorldChangeSegmentColor(int i, String backgr){
      String col = backgr.toLowerCase();
      // Same mapping again; paintMode 0 makes draw skip the segment.
      segments[i-1].paintMode = 1;
      if (col.equals("black")) segments[i-1].col = Color.black;
      else if (col.equals("blue")) segments[i-1].col = Color.blue;
      else if (col.equals("cyan")) segments[i-1].col = Color.cyan;
      else if (col.equals("darkgray")) segments[i-1].col = Color.darkGray;
      else if (col.equals("gray")) segments[i-1].col = Color.gray;
      else if (col.equals("green")) segments[i-1].col = Color.green;
      else if (col.equals("lightgray")) segments[i-1].col = Color.lightGray;
      else if (col.equals("magenta")) segments[i-1].col = Color.magenta;
      else if (col.equals("orange")) segments[i-1].col = Color.orange;
      else if (col.equals("pink")) segments[i-1].col = Color.pink;
      else if (col.equals("red")) segments[i-1].col = Color.red;
      else if (col.equals("white")) segments[i-1].col = Color.white;
      else if (col.equals("yellow")) segments[i-1].col = Color.yellow;
      else if (col.equals("background")) segments[i-1].paintMode = 0;
      else segments[i-1].col = Color.white;
    }
   
    public void Xc3DWorldChangeSegmentMode(int i, int mode){
      segments[i-1].mode = mode;
    }

    public void Xc3DWorldUpdate()
    {
       // Vypln podkladu obrazku - prekresleni
       Graphics g = getGraphics();

       // With tracing on, the scene is drawn straight onto the window graphics without the
       // double-buffer path.
       if (traceOn) draw(g);
       else
         if (!doubleBuffering) repaint();
         else { startUpdate(g); draw(offGraphics);
            // The frame is drawn into offGraphics between startUpdate and finishUpdate, both
            // inherited, so it appears on screen in one step.
            finishUpdate(g);
         }
       // getGraphics hands out a new context that the caller must release, and it can return null.
       if (g != null) g.dispose();
    }
    
    public void paint(Graphics g) { draw(g); }

    public void draw(Graphics g)
    {
       // Vykresleni customizovanych casti sceny
    	 bounds();
	     // prenese 3D souradnice bodu 
       double prevx = 0, prevy = 0;
	     // on thinks that x = depth
       initPerspect();
       for (int i = 0; i < nOfParticles; i++) {
           Particle dr = particles[i];
           if (dr.paintMode > 0) {
                // Hidden particles are not projected, so their stored pa/pb keep the values from
                // their last visible frame, which is what mouseDown then tests.
                computePerspective(dr);
                showPoint(g, dr, dr.rx);
           }
       }
       
       for (int i = 0; i < nOfPoints; i++) {
           Point3D q = points[i];
           // Every point is projected, even hidden ones, so its screen position is current for the
           // next point's connecting line and for hit testing.
           computePerspective(q);
           // Mode 1 joins this point to the previous one; i > 0 keeps the first point from drawing
           // a line from the initial (0, 0).
           if ((q.mode == 1) && (i > 0) && (q.paintMode > 0)) {
                g.setColor(q.col);
                g.drawLine((int)prevx, (int)prevy, (int)q.pa, (int)q.pb);
           }
           // Points always use a radius of 10 data units, scaled by depth inside showPoint.
           showPoint(g, q, 10);
           prevx = q.pa; prevy = q.pb;
       }
       
       for (int i = 0; i < nOfSegments; i++) {
           Segment s = segments[i];
           if (s.paintMode > 0) {
              computePerspective(s.p1);
              computePerspective(s.p2);
              drawLine(g, s.p1, s.p2, s.col);
           }
       }
     }

    
    // ================ Zpracovani 3D sceny ===============
    public void initPerspect()
    {
       // X and Y angles are negated before use, angleZ is not, which fixes the sense of each
       // rotation for the mouse handlers.
       sinX = Math.sin(-angleX); cosX = Math.cos(-angleX);
       sinB = Math.sin(angleZ); cosB = Math.cos(angleZ);
       sinA = Math.sin(-angleY); cosA = Math.cos(-angleY);

       zoomed = zoom + viewDistance;
       // Centre of the box in y and z; computePerspective subtracts it so the box centre projects
       // onto the window centre.
       viewApos = 0.5 * (ymax + ymin);
       viewBpos = 0.5 * (zmax + zmin);
       imageWidth =  size().width;
            // malinko vynecham
       imageHeight = size().height - 40;
       imageAoffset = (int)(0.5 * imageWidth);
       imageBoffset = (int)(0.5 * imageHeight - 0);
       // Pixels per data unit: e.g. a 400-pixel width and ymin..ymax = 0..1 give offset 200 and
       // scale 360, so the y span fills 90% of the width at depth viewDistance.
       imageWidth = (int)(0.9 * imageWidth / (ymax - ymin));
       imageHeight = (int)(0.9 * imageHeight / (zmax - zmin));
       // Corners are placed on the current box and projected only after the trig, centre and scale
       // values above are set, because computePerspective reads all of them.
       p000.x = xmin; p000.y = ymin; p000.z = zmin;
       p001.x = xmax; p001.y = ymin; p001.z = zmin;
       p010.x = xmin; p010.y = ymax; p010.z = zmin;
       p011.x = xmax; p011.y = ymax; p011.z = zmin;
       p100.x = xmin; p100.y = ymin; p100.z = zmax;
       p101.x = xmax; p101.y = ymin; p101.z = zmax;
       p110.x = xmin; p110.y = ymax; p110.z = zmax;
       p111.x = xmax; p111.y = ymax; p111.z = zmax;
       computePerspective(p000); computePerspective(p100); 
       computePerspective(p001); computePerspective(p101); 
       computePerspective(p010); computePerspective(p110); 
       computePerspective(p011); computePerspective(p111); 
       // Only the eight corners set the depth range, so data outside the box falls outside the
       // layer bands.
       minDepth = 100000000; maxDepth = -100000000;
       for (int i = 0; i < worldLimits.size(); i++) {
          Point3D te = (Point3D)worldLimits.elementAt(i);
          if (te.depth > maxDepth) maxDepth = te.depth;
          if (te.depth < minDepth) minDepth = te.depth;
       }
       // Widening maxDepth by 6% makes each layer a little thicker, so the farthest corner no
       // longer sits exactly on the last boundary.
       maxDepth *= 1.06;
       intDepth = (maxDepth-minDepth) / NUMDEPTHSEG;
  }
    
    /**
     * Centres T on the box, rotates by angleZ in the x-z plane, then by angleY in x-y, then by
     * angleX in z-y, and shifts x by zoomed so x becomes the depth. y and z are then scaled by
     * viewDistance / depth and by the pixel scales. Example: the box centre stays (0, 0, 0)
     * through every rotation, gets depth 510 with the default zoom and view distance, and lands
     * exactly on (imageAoffset, imageBoffset).
     */
    void computePerspective(Point3D T)
    {
        double x1 = T.x-0.5*(xmax + xmin);
        double y1 = T.y-viewApos;  // y
        double z1 = T.z-viewBpos;  // z
        double a1 = x1 * cosB - z1 * sinB;
        double b1 = z1 * cosB + x1 * sinB;
        x1 = a1; z1 = b1;
        a1 = x1 * cosA + y1 * sinA;
        b1 = y1 * cosA - x1 * sinA;
        x1 = a1; y1 = b1;
        a1 = z1 * cosX - y1 * sinX;
        b1 = y1 * cosX + z1 * sinX;
        z1 = a1; y1 = b1;
        x1 += zoomed;    // x = depth
        T.depth = x1;
        a1 = viewDistance / T.depth;
        T.pa = y1 * a1 * imageWidth + imageAoffset;
        // z is negated because screen y grows downwards, so larger z is drawn higher.
        T.pb = -z1 * a1 * imageHeight + imageBoffset;
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
    double dx, dy;
    // Hit tolerance in pixels: a click matches when both |dx| and |dy| are under 5.
    double w = 5;

        // 0 means nothing was hit; otherwise this holds a one-based index, with elementType 1 for
        // a particle, 2 for a segment and 3 for a point.
        elementSelected = 0;
        // Souradnice mysi
        posMouse.x = x;
        posMouse.y = y;
        double zx = posMouse.x;
        double zy = posMouse.y;

        // Testuj, jestli kliknu na nektery prvek (index od 1)
        for (int i = 1; elementSelected==0 && i <= nOfParticles; i++) {
           dx = Math.abs(particles[i-1].pa - zx);
           dy = Math.abs(particles[i-1].pb - zy);
           if (dx < w && dy < w){
                 elementSelected = i;
                 elementType = 1;
           }
        }

        for (int i = 1; elementSelected==0 && i <= nOfSegments; i++) {
           dx = Math.abs(segments[i-1].p1.pa - zx);
           dy = Math.abs(segments[i-1].p1.pb - zy);
           if (dx < w && dy < w){
                 elementSelected = i;
                 elementType = 2;
           }
           // Both ends of the same segment are tested in one pass; either one selects segment i.
           dx = Math.abs(segments[i-1].p2.pa - zx);
           dy = Math.abs(segments[i-1].p2.pb - zy);
           if (dx < w && dy < w){
                 elementSelected = i;
                 elementType = 2;
           }
        }
        for (int i = 1; elementSelected==0 && i <= nOfPoints; i++) {
           dx = Math.abs(points[i-1].pa - zx);
           dy = Math.abs(points[i-1].pb - zy);
           if (dx < w && dy < w){
                 elementSelected = i;
                 elementType = 3;
           }
        }
        
        // Kurzor mysi se nachazi v blizkosti geometrickeho objektu
        if (elementSelected > 0) {
        }
        // Returning false in the old AWT event model leaves the event marked as not handled.
        return false;
    }

    public void showPoint(Graphics g, Point3D p, double rx)
    {
       // The radius shrinks with depth, e.g. rx 10 at depth 510 gives (int)9.8 = 9 pixels.
       int rad = (int)(rx*viewDistance/p.depth); 
       double damp = 1.0;
       double tresh = minDepth + intDepth;
       // damp is multiplied by 0.85 once for each layer boundary at or in front of the point, up
       // to 7 times: a point in the third layer gets 0.85^2 = 0.7225, the farthest layer about
       // 0.32.
       for (int cd = 1; cd < NUMDEPTHSEG; cd++) {
          if (p.depth < tresh) break;
          tresh += intDepth;
          damp *= FADINGFACTOR;
       }

       int xtr = (int) p.pa;
       int ytr = (int) p.pb;
        
 
      g.setColor(new Color((int)(p.col.getRed() * damp), (int)(p.col.getGreen() * damp),
                (int)(p.col.getBlue() * damp)));
      
        g.fillOval(xtr-rad, ytr-rad, 2*rad, 2*rad);

    }
  
  
    
    
    public void drawLine(Graphics g,Point3D A, Point3D B, Color col)
    {
        // Swapping makes A the nearer end, so the line is walked from front to back and its colour
        // only ever darkens.
        if (A.depth > B.depth) {
             Point3D tmp = A; A = B; B = tmp;
        }
        double tresh = minDepth + intDepth, es = A.depth;

        int xa = (int) A.pa, ya = (int) A.pb, xb = (int) B.pa, yb = (int) B.pb;
        g.setColor(col);
      
        int rT =  col.getRed(), gT =  col.getGreen(), bT =  col.getBlue();

        // Usek cary v kazde hloubkove vrstve kreslim tmavsi barvou
        for (int cd = 1; cd < NUMDEPTHSEG; cd++) {
          if (es < tresh) {
            // Once the far end also lies in front of this boundary, the loop stops and the rest is
            // drawn in the current colour after the loop.
            if (B.depth < tresh) break;
            // This is the fraction of the rest of the line's depth span, from its current start to
            // the current layer boundary, used to cut the line at that boundary on screen.
            double rat = (tresh - es) / (B.depth - es);
            int xb1 = (int) ((xb - xa) * rat + xa);
            int yb1 = (int) ((yb - ya) * rat + ya);
            g.drawLine(xa, ya, xb1, yb1);
            xa = xb1; ya = yb1; es = tresh;
          }
          tresh += intDepth;
         
          // Channels are truncated to int at each step, so a colour can lose one unit more than
          // 0.85^n alone would remove.
          rT = (int)(rT * FADINGFACTOR);
          gT = (int)(gT * FADINGFACTOR);
          bT = (int)(bT * FADINGFACTOR);
          g.setColor(new Color(rT, gT, bT));
      }
      // Draws whatever is left of the line, from the last cut to B.
      g.drawLine(xa, ya, xb, yb);
    }
    
    
    //===========================================================================
    
    static class MouseEvents extends MouseAdapter 
    {
     private final Xc3DWorld engine;
	 
	 
     MouseEvents(Xc3DWorld engine) 
     {
        this.engine = engine;
     }
	 
     /**
      * Stores where the button was released as the reference point for the next drag.
      */
     public void mouseReleased(MouseEvent e) 
     {
         engine.lastMouseClick.x = e.getX();
         engine.lastMouseClick.y = e.getY();
     }

   }
    
    
    /** Obsluha tazeni mysi.
    * <p>Podle mouseMode rotuje pohled, meni meritko nebo posouva.
    */
    static class MouseMotion extends MouseMotionAdapter 
    {

       private final Xc3DWorld engine;

       MouseMotion(Xc3DWorld engine) 
       {
         this.engine = engine;
       }

       public void mouseDragged(MouseEvent e) 
       {
         engine.yDiff = e.getY() - engine.lastMouseClick.y;
         engine.xDiff = e.getX() - engine.lastMouseClick.x;

	     // Rotace pohledu
         if (engine.mouseMode == 3){ 
	           // delX and delY end up as the cosines of the drag direction against the x and y
	           // axes. For a drag of (1, 4) pixels, d is about 4.12 and delY about 0.97, which is
	           // at least sqrt(3)/2, so angleZ changes. For (3, 4), delY is 0.8, which falls
	           // between the two limits, so no angle changes. With no movement d is 0, both become
	           // NaN, and neither test passes.
	           double delX = engine.lastMouseClick.x - e.getX(); 
    	       double delY = engine.lastMouseClick.y - e.getY();
	           double d = Math.sqrt(Math.pow(delX, 2) + Math.pow(delY, 2));
       	     delX = engine.xDiff / d;
             delY = engine.yDiff / d;
       	     // cosin uhlu = +- 0,3
           	 // Rotace kolem Y
              if (Math.abs(delY) < 0.3) 
              {
		           // A mostly horizontal drag, within about 73 degrees of the x axis, turns
		           // angleY; dragging left increases it.
		           if (delX < 0)
                   engine.angleY += engine.deltaAngle;
		           else engine.angleY -= engine.deltaAngle;
              }
	           // Rotace kolem Z
	           else if (Math.abs(delY) >= Math.sqrt(3)/2)
             {
          		  // A drag within 30 degrees of vertical turns angleZ; dragging up decreases it.
          		  if (delY < 0)
                   engine.angleZ -= engine.deltaAngle;
          		  else engine.angleZ += engine.deltaAngle;
             }
           // The cached sines and cosines must be refreshed before repainting, otherwise the new
           // angle would not show.
           engine.initPerspect();
           engine.repaint();
         }


         // Zmena meritka(zoom) pohledu
         else if (engine.mouseMode == 2) 
         {
	           double yd = (engine.zoomed * 0.01) * engine.yDiff;
    	       if (yd > 32000) yd = 32000;
           engine.initPerspect();
           engine.repaint();
         }

         // Posun
         else if (engine.mouseMode == 1) 
         {
            // Pan offsets only build up here; this branch does not call initPerspect.
            engine.sy += engine.yDiff;
            engine.sx += engine.xDiff;
           engine.repaint();
        }
        // Moving the reference point to this event makes each later event measure only its own
        // step.
        engine.lastMouseClick.x = e.getX();
        engine.lastMouseClick.y = e.getY();
     }

   }
   
   
   
   //------------------
   
   
   static class posluh extends MouseAdapter 
    {
     private final Xc3DWorld engine;
	 
     posluh(Xc3DWorld engine) 
     {
        this.engine = engine;
     }
	 
     public void mouseReleased1(MouseEvent e) 
     {
        System.out.println("released");
         engine.lastMouseClick.x = e.getX();
         engine.lastMouseClick.y = e.getY();
     }
	 
	 /**
	  * MouseAdapter also implements the motion listener, so this method overrides the drag
	  * callback if an instance is ever registered as a motion listener.
	  */
	 public void mouseDragged(MouseEvent e) 
     {
		 System.out.println("aaa");
		 engine.yDiff = e.getY() - engine.lastMouseClick.y;
         engine.xDiff = e.getX() - engine.lastMouseClick.x;
		 System.out.println("aaa");
	     // Rotace pohledu
         if (engine.mouseMode == 3){ 
	           double delX = engine.lastMouseClick.x - e.getX(); 
    	       double delY = engine.lastMouseClick.y - e.getY();
	           double d = Math.sqrt(Math.pow(delX, 2) + Math.pow(delY, 2));
       	     delX = engine.xDiff / d;
             delY = engine.yDiff / d;
       	     // cosin uhlu = +- 0,3
           	 // Rotace kolem Z
              if (Math.abs(delY) < 0.3) 
              {
		           if (delX < 0)
                   engine.angleZ -= engine.deltaAngle;
		           else engine.angleZ += engine.deltaAngle;
              }
	           // Rotace kolem X
	           else if (Math.abs(delY) >= Math.sqrt(3)/2)
             {
          		  if (delY < 0)
                   engine.angleX -= engine.deltaAngle;
          		  else engine.angleX += engine.deltaAngle;
             }
           engine.initPerspect();
           engine.repaint();
         }


         // Zmena meritka(zoom) pohledu
         else if (engine.mouseMode == 2) 
         {
	           double yd = (engine.zoomed * 0.01) * engine.yDiff;
    	       if (yd > 32000) yd = 32000;
           engine.initPerspect();
           engine.repaint();
         }

         // Posun
         else if (engine.mouseMode == 1) 
         {
            engine.sy += engine.yDiff;
            engine.sx += engine.xDiff;
           engine.repaint();
        }
        engine.lastMouseClick.x = e.getX();
        engine.lastMouseClick.y = e.getY();
		System.out.println("drag!!!");
     }

   }
   
}
