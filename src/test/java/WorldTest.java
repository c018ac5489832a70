/*
 * Tests open applets through the Ui helpers, draw a world into an off-screen image with picture,
 * and check pixels or fields after synthetic mouse, slider and window events. Each test stores its
 * applet in the shared field so that quit can close it after the test, whether it passes or fails.
 * Screen positions (pa, pb) are read only after a picture call has painted the world.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;

/** The shared parts: the 3D and 2D worlds, their mouse events, and ArrowFrame. */
public class WorldTest {
    /**
     * Set by each test as it opens its applet, and read by quit.
     */
    Applet applet;

    @After
    public void quit() throws Exception {
        Ui.close(applet);
    }

    /** What the world shows, drawn as its window draws it. */
    static BufferedImage picture(World world) throws Exception {
        BufferedImage image = new BufferedImage(world.getWidth(), world.getHeight(), BufferedImage.TYPE_INT_RGB);
        // The paint runs through Ui.on, with the world's own paint method drawing onto the image's
        // graphics.
        Ui.on(() -> world.paint(image.getGraphics()));
        return image;
    }

    @Test
    public void the3DViewShadesTheBoxByDepthAndADragRotatesIt() throws Exception {
        F_cm a = (F_cm) (applet = Ui.open("F_cm"));
        Xc3DWorld world = a.aWorld_13Xc3DWorld;
        BufferedImage image = picture(world);
        Set<Integer> cyans = new HashSet<>();
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++) {
                Color c = new Color(image.getRGB(x, y));
                // Keeps only pixels with no red and equal green and blue, which are cyan shades,
                // and records their green level: (0,128,128) adds 128 and (0,255,255) adds 255.
                if (c.getRed() == 0 && c.getGreen() > 0 && c.getGreen() == c.getBlue()) cyans.add(c.getGreen());
            }
        // At least three distinct shades, and full brightness (255) among them.
        assertTrue("edges in several depth shades: " + cyans, cyans.size() >= 3);
        assertTrue(cyans.contains(255));

        double before = world.segments[0].p2.pa;
        Ui.mouse(world, MouseEvent.MOUSE_RELEASED, 100, 100);
        // Ten drag steps of 10 pixels carry the pointer 100 pixels to the right at a fixed y,
        // after a release at (100,100).
        for (int x = 110; x <= 200; x += 10) Ui.mouse(world, MouseEvent.MOUSE_DRAGGED, x, 100);
        // Repaints after the drag, before the rotated positions are compared.
        picture(world);
        assertNotEquals(0.0, world.angleY, 0);
        assertNotEquals(before, world.segments[0].p2.pa, 0.5);
    }

    @Test
    public void the2DViewMapsTheWorldOntoItsAreaWithYUpwards() throws Exception {
        Diatomic a = (Diatomic) (applet = Ui.open("Diatomic"));
        XcWorld world = a.aWorldXcWorld;
        Ui.slide(a.NMXmScale, 1);
        Particle ball = world.particles[0];
        BufferedImage image = picture(world);
        // Pixels per world unit across the 400-pixel area. If xmax is 20, the scale is 20, and a
        // ball at (5,5) lands at pa 100 and pb 400 - 100 = 300, because y grows upwards.
        double scale = 400 / world.xmax;
        assertEquals(ball.x * scale, ball.pa, 1e-6);
        assertEquals(400 - ball.y * scale, ball.pb, 1e-6);
        // a ball of size 2*radius is 2*radius world units wide on the screen
        int reach = (int) (2 * a.radius * scale), left = 400, right = 0;
        // Scans a square of half-side reach around the ball's centre, clipped to the 400 by 400
        // area, and tracks the leftmost and rightmost cyan pixels.
        for (int x = (int) ball.pa - reach; x <= ball.pa + reach; x++)
            for (int y = (int) ball.pb - reach; y <= ball.pb + reach; y++)
                if (x >= 0 && y >= 0 && x < 400 && y < 400 && image.getRGB(x, y) == Color.cyan.getRGB()) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
        int width = right - left + 1;
        assertEquals(2 * a.radius * scale, width, 3);
    }

    @Test
    public void aLevelDotOfSizeOneFillsItsLevel() throws Exception {
        Boltzmann a = (Boltzmann) (applet = Ui.open("Boltzmann"));
        Ui.slide(a.Scale_PartXmScale, 1);
        // The press at (5,5) falls inside the up-arrow button.
        Ui.mouse(a.arrowUP_4XmArrowButton, MouseEvent.MOUSE_PRESSED, 5, 5);
        Particle dot = a.World_NivelesXcWorld.particles[0];
        BufferedImage image = picture(a.World_NivelesXcWorld);
        int yellow = 0;
        for (int y = 0; y < image.getHeight(); y++)
            if (image.getRGB((int) dot.pa, y) == Color.yellow.getRGB()) yellow++;
        // Counts yellow pixels down the dot's column: 300 / 20 = 15, and the test allows 14 ± 1.
        assertEquals("one level of 300/20 pixels", 14, yellow, 1);
        assertEquals(Color.yellow.getRGB(), image.getRGB((int) dot.pa, (int) dot.pb));
        // 300 - 3.5 * 15 = 247.5.
        assertEquals(300 - 3.5 * 15, dot.pb, 1e-9);
    }

    @Test
    public void aWindowsCloseBoxQuitsTheApplet() throws Exception {
        applet = Ui.open("Entropy");
        Frame window = Ui.frame("THERMODYNAMICS");
        // After the closing event, no frame with that title may remain. Clicking the applet's
        // first component, cast to Button, must show the frame again.
        Ui.atRest(applet, () -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        assertNull(Ui.frame("THERMODYNAMICS"));
        Ui.click((Button) applet.getComponent(0));
        assertTrue(Ui.shown("THERMODYNAMICS"));
    }

    @Test
    public void aPressOnTheWorldPicksTheParticleUnderIt() throws Exception {
        F_cm a = (F_cm) (applet = Ui.open("F_cm"));
        Xc3DWorld world = a.aWorld_13Xc3DWorld;
        // Clears running and waits 50 ms before painting and pressing on the particle's painted
        // spot.
        Ui.on(() -> a.running = false);
        Ui.pause(50);
        picture(world);
        Particle p = world.particles[0];
        Ui.mouse(world, MouseEvent.MOUSE_PRESSED, (int) p.pa, (int) p.pb);
        assertEquals(1, world.elementSelected);
        assertEquals(1, world.elementType);
    }

    @Test
    public void arrowFrameHoldsTheCodeOfTheArrowHeld() throws Exception {
        ArrowFrameExample a = (ArrowFrameExample) (applet = Ui.open("ArrowFrameExample"));
        assertTrue(Ui.shown("Cube controls"));
        ArrowFrame arrows = a.arrows;
        ImageButton[] buttons = {arrows.imageButtonRi, arrows.imageButtonLe, arrows.imageButtonUp,
            arrows.imageButtonDn, arrows.imageButtonOu, arrows.imageButtonIn};
        // Codes 1 to 6 follow the array order Ri, Le, Up, Dn, Ou, In. A press sets arrowMode to
        // the code, and a release resets it to 0. The label is polled with waitFor rather than
        // read once.
        for (int code = 1; code <= 6; code++) {
            Ui.mouse(buttons[code - 1], MouseEvent.MOUSE_PRESSED, 20, 20);
            assertEquals(code, arrows.arrowMode);
            String shown = "arrowMode " + code;
            Ui.waitFor(shown, () -> a.modeLabel.getText().equals(shown));
            Ui.mouse(buttons[code - 1], MouseEvent.MOUSE_RELEASED, 20, 20);
            assertEquals(0, arrows.arrowMode);
        }
        // The arrow window is disposed here.
        arrows.dispose();
    }
}
