/*
 * Draws one particle in a shape chosen by mode, with rx and ry as horizontal and vertical radii.
 * Modes 0 to 3 centre an oval or rectangle on pa, pb, and modes 10 to 13 draw a flat shape
 * extending right from pa.
 */
import java.awt.Color;
import java.awt.Graphics;

class Particle extends Point3D {
    public double rx;
    double ry;


    /**
     * The defaults draw a filled black ellipse, mode 0, with radius 5.
     */
    public Particle() {
        super();
        x = 0;
        y = 0;
        z = 0;
        mode = 0;
        col = Color.black;
        rx = 5;
        ry = 5;
        paintMode = 0;
    }

    public void showParticle(Graphics g, double zoom) {
        int p, q;

        // Only mode 0 scales its size by zoom. With rx 5 and zoom 0.6, p is 3, so a 6-pixel-wide
        // oval starts 3 pixels left of pa.
        p = (int) (rx * zoom);
        q = (int) (ry * zoom);
        g.setColor(col);
        // A mode outside the listed cases draws nothing, although the colour is still set.
        switch (mode) {
            case 0:
                g.fillOval((int) (pa - p), (int) (pb - q), 2 * p, 2 * q);
                break;
            case 1:
                g.drawOval((int) (pa - rx), (int) (pb - ry), (int) (2 * rx), (int) (2 * ry));
                break;
            case 2:
                g.fillRect((int) (pa - rx), (int) (pb - ry), (int) (2 * rx), (int) (2 * ry));
                break;
            case 3:
                g.drawRect((int) (pa - rx), (int) (pb - ry), (int) (2 * rx), (int) (2 * ry));
                break;
            // Modes 10 to 13 span 2 * rx to the right of pa and are 2 * zoom tall, with the bottom
            // edge at pb.
            case 10:
                g.fillOval((int) (pa), (int) (pb - 2 * zoom), (int) (2 * rx), (int) (2 * zoom));
                break;
            case 11:
                g.drawOval((int) (pa), (int) (pb - 2 * zoom), (int) (2 * rx), (int) (2 * zoom));
                break;
            case 12:
                g.fillRect((int) (pa), (int) (pb - 2 * zoom), (int) (2 * rx), (int) (2 * zoom));
                break;
            case 13:
                g.drawRect((int) (pa), (int) (pb - 2 * zoom), (int) (2 * rx), (int) (2 * zoom));
                break;
        }
    }
}
