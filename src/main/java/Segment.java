/*
 * Draws a segment between two points from their screen coordinates pa, pb, truncated to int, as a
 * line, an arrow or a line ending in a filled square, as chosen by mode.
 */
import java.awt.Color;
import java.awt.Graphics;

class Segment
{
   protected Point3D p1, p2;
   Color col = Color.black;
   int mode = 0;
   int paintMode;


   public Segment()
   {
      p1 = new Point3D();
      p2 = new Point3D();
      p1.x = 0;
      p1.y = 0;
      p1.z = 0;
      p2.x = 0;
      p2.y = 0;
      p2.z = 0;
      paintMode = 1;
   }

   public void showSegment(Graphics g)
   {
      final int offset = 5;
      g.setColor(col);


      // 0: linea, 1: freccia, 2: linea con quadrato finale
      switch (mode)
      {
        case 0:
	        g.drawLine((int) (p1.pa), (int) (p1.pb),
                     (int) (p2.pa), (int) (p2.pb));
        break;

        case 1:
           drawArrow(g, p1.pa, p1.pb, p2.pa, p2.pb);
           break;

        case 2:
	        g.drawLine((int) (p1.pa), (int) (p1.pb),
                     (int) (p2.pa), (int) (p2.pb));
           // Square is 2*offset = 10 pixels wide and centred on the second endpoint, e.g. endpoint
           // (50, 40) fills from (45, 35).
           g.fillRect((int) (p2.pa-offset), (int) (p2.pb-offset),
                      2*offset, 2*offset);
        break;

        default:
        break;
      }
  }

  void drawArrow(Graphics g, double x1, double y1, double x2, double y2)
  {
   final int arrowLength = 10;
   final int arrowHalfWidth = 5;
   int sx1 = ((int) x1);
   int sy1 = ((int) y1);
   int sx2 = ((int) x2);
   int sy2 = ((int) y2);
   int dx = sx2 - sx1;
   int dy = sy2 - sy1;

   //
   // dx e dy non possono essere entrambe 0
   // altrimenti non c'è una direzione
   //
   if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
    // Reached only when the endpoints differ by more than one pixel on some axis; otherwise not
    // even the shaft is drawn.
    int arrow1X = sx2;
    int arrow2X = sx2;
    int arrow1Y = sy2;
    int arrow2Y = sy2;
    // Axis-aligned cases place both barbs arrowLength back from the tip and arrowHalfWidth to
    // either side, without dividing.
    if (dx == 0) {
      arrow1X = sx2+arrowHalfWidth;
      arrow2X = sx2-arrowHalfWidth;

      if (dy < 0) arrow1Y = arrow2Y = sy2+arrowLength;
      if (dy > 0) arrow1Y = arrow2Y = sy2-arrowLength;
    } else if (dy == 0) {
      arrow1Y = sy2+arrowHalfWidth;
      arrow2Y = sy2-arrowHalfWidth;

      if (dx > 0) arrow1X = arrow2X = sx2-arrowLength;
      if (dx < 0) arrow1X = arrow2X = sx2+arrowLength;
    } else  {
      // Nonzero here since dx and dy are both nonzero. Example: dx=30, dy=40 gives length 50, so
      // barbs sit at the tip minus (2, 11) and minus (10, 5).
      double length = Math.sqrt(dx*dx + dy*dy);
      double scaleLong = arrowLength/length;
      double scaleShort = arrowHalfWidth/length;
      double dxLen = dx*scaleLong;
      double dyLen = dy*scaleLong;
      double dyWidth = dy*scaleShort;
      double dxWidth = dx*scaleShort;

      arrow1X = sx2 - ((int) (dxLen-dyWidth));
      arrow1Y = sy2 - ((int) (dyLen+dxWidth));
      arrow2X = sx2 - ((int) (dxLen+dyWidth));
      arrow2Y = sy2 - ((int) (dyLen-dxWidth));
    }

    g.drawLine(sx1, sy1, sx2, sy2);
    g.drawLine(sx2, sy2, arrow1X, arrow1Y);
    g.drawLine(sx2, sy2, arrow2X, arrow2Y);
   }
  }
}
