/*
 * Stores a 3D point with a colour and draws it as a tiny oval at screen position pa, pb.
 */
import java.awt.Color;
import java.awt.Graphics;

class Point3D
{
 protected double x, y, z;
 /**
  * pa and pb start at zero; neither constructor sets them.
  */
 double pa, pb, depth;
 int mode;
 Color col;
 int paintMode;


 public Point3D(int xValue, int yValue, int zValue)
 {
  x = xValue;
  y = yValue;
  z = zValue;
  mode = 1;
  col = Color.black;
  paintMode = 1;
 }

 public Point3D()
 {
  x = 0;
  y = 0;
  z = 0;
  mode = 1;
  col = Color.black;
  paintMode = 1;
 }

 public void showPoint(Graphics g)
 {
    g.setColor(col);
    g.drawOval((int) pa, (int) pb, 1, 1);
 }
}
