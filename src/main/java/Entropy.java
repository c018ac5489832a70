/*
 * Runs a small 2D animation of five discs that move inside a square drawn on an XcWorld canvas,
 * bounce off its walls and collide elastically with each other. init shows a single button, and
 * pressing it calls openFrames, which builds the window and canvas and then XdevProgram to draw
 * the walls and seed the particles. XdevStart then launches run on its own thread, which advances
 * xB, yB, vxB and vyB every sleepInterval milliseconds and pushes the positions to the canvas.
 * stop ends the thread and disposes the window, after which the button can open a fresh one.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.util.Random;

public class Entropy extends Applet implements Runnable {
    Thread simulationRun = null;
    /**
     * Guards the open button so that a second press while the window is up does nothing; stop
     * clears it.
     */
    boolean framesOpen = false;
    /**
     * Stays false until XdevProgram has seeded the particles, and run skips its step while it is
     * false.
     */
    boolean running = false;
    int sleepInterval = 10;
    Point posMouse = new Point(0, 0);
    int btnMouse = 0;
    int currElement = -1;
    int currElementType = 0;
    World selectedWorld = null;

    public void init() {
        setLayout(null);
        addNotify();
        btnOpen = new Button("Entropy");
        btnOpen.resize(70, 35);
        add(btnOpen);
        setLayout(null);

    }
    Button btnOpen;

    public void openFrames() {
        setLayout(null);
        addNotify();
        Entropyshell_1Frame = new XdevEntropyshell_1Frame(this);
        Entropyshell_1Frame.pack();
        Entropyshell_1Frame.setBackground(Color.black);
        Entropyshell_1Frame.setTitle("THERMODYNAMICS");
        Entropyshell_1Frame.reshape(0, 0, 200, 180);
        Entropyshell_1Frame.show();
        FormPanel = new Panel();
        Entropyshell_1Frame.add(FormPanel);
        FormPanel.reshape(0, 20, 200, 180);
        FormPanel.setForeground(Color.black);
        FormPanel.setBackground(Color.lightGray);
        FormPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        FormPanel.setLayout(null);
        aWorld_PartXcWorld = new XcWorld();
        FormPanel.add(aWorld_PartXcWorld);
        aWorld_PartXcWorld.reshape(0, 0, 200, 120);
        aWorld_PartXcWorld.setForeground(Color.black);
        aWorld_PartXcWorld.setBackground(Color.black);
        aWorld_PartXcWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
        aWorld_PartXcWorld.nOfPoints = 0;
        aWorld_PartXcWorld.nOfParticles = 50;
        aWorld_PartXcWorld.nOfSegments = 50;
        aWorld_PartXcWorld.xmin = 0;
        aWorld_PartXcWorld.xmax = 100;
        aWorld_PartXcWorld.ymin = 0;
        aWorld_PartXcWorld.ymax = 100;
        aWorld_PartXcWorld.doubleBuffering = true;
        XdevProgram();
        framesOpen = true;

    }
    Frame Entropyshell_1Frame;
    Panel FormPanel;
    XcWorld aWorld_PartXcWorld;

    /**
     * Position and velocity per particle; only indices 1 to 5 are read and written here.
     */
    double xB[] = new double[50];
    double yB[] = new double[50];
    double vxB[] = new double[50];
    double vyB[] = new double[50];
    double distance, fi, dTime = 0.1, vn1, vn2, vt1, vt2, vpn1, vpn2;
    int i, j, coll;

    void XdevProgram() {

        for (i = 1; i <= 25; ++i) {
            aWorld_PartXcWorld.XcWorldChangeSegmentColor(i, "cyan");
            aWorld_PartXcWorld.XcWorldChangeSegmentMode(i, 0);
            aWorld_PartXcWorld.XcWorldChangeParticleColor(i, "background");
        }
        // Segments 1 to 4 trace the square from 10 to 90 on both axes, and segments 5 to 8 are
        // vertical lines at x 26, 42, 58 and 74 spanning its height.
        aWorld_PartXcWorld.XcWorldMoveSegment(1, 10, 10, 90, 10);
        aWorld_PartXcWorld.XcWorldMoveSegment(2, 90, 10, 90, 90);
        aWorld_PartXcWorld.XcWorldMoveSegment(3, 90, 90, 10, 90);
        aWorld_PartXcWorld.XcWorldMoveSegment(4, 10, 90, 10, 10);
        aWorld_PartXcWorld.XcWorldMoveSegment(5, 26, 10, 26, 90);
        aWorld_PartXcWorld.XcWorldMoveSegment(6, 42, 10, 42, 90);
        aWorld_PartXcWorld.XcWorldMoveSegment(7, 58, 10, 58, 90);
        aWorld_PartXcWorld.XcWorldMoveSegment(8, 74, 10, 74, 90);

        Random rand = new Random();

        // Particles 1, 3 and 5 start in x 10..60 and y 20..30 with both velocity components in
        // 0..1, so they head toward larger x and y. The loop below gives particles 2 and 4
        // components in -1..0.
        for (i = 1; i <= 5; i += 2) {
            xB[i] = rand.nextDouble() * 50 + 10;
            yB[i] = rand.nextDouble() * 10 + 20;
            vxB[i] = rand.nextDouble();
            vyB[i] = rand.nextDouble();
            aWorld_PartXcWorld.XcWorldChangeParticleColor(i, "green");
            aWorld_PartXcWorld.XcWorldMoveParticle(i, xB[i], yB[i]);
        }

        for (i = 2; i <= 5; i += 2) {
            xB[i] = rand.nextDouble() * 50 + 10;
            yB[i] = rand.nextDouble() * 10 + 20;
            vxB[i] = -rand.nextDouble();
            vyB[i] = -rand.nextDouble();
            aWorld_PartXcWorld.XcWorldChangeParticleColor(i, "green");
            aWorld_PartXcWorld.XcWorldMoveParticle(i, xB[i], yB[i]);
        }

        aWorld_PartXcWorld.XcWorldUpdate();
        running = true;
    }

    public void run() {
        //Running live simulation

        while (simulationRun != null) {
            try {
                Thread.sleep(sleepInterval);
            } catch (java.lang.InterruptedException x) {
            }
            // A pass and stop() take turns, so the windows are never disposed under a pass.
            synchronized (this) {
            if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread

            if (running) {
                for (i = 1; i <= 5; ++i) {
                    // The thresholds 10.1 and 89 keep centres inside the box drawn at 10..90. A
                    // particle past a limit turns only while it still moves outward.
                    if (xB[i] < 10.1 && vxB[i] < 0) {
                        vxB[i] = -vxB[i];
                    }
                    if (yB[i] < 10.1 && vyB[i] < 0) {
                        vyB[i] = -vyB[i];
                    }
                    if (xB[i] > 89 && vxB[i] > 0) {
                        vxB[i] = -vxB[i];
                    }
                    if (yB[i] > 89 && vyB[i] > 0) {
                        vyB[i] = -vyB[i];
                    }
                    xB[i] = xB[i] + vxB[i] * dTime;
                    yB[i] = yB[i] + vyB[i] * dTime;


                    for (j = i + 1; j <= 5; ++j) {
                        // distance holds the squared gap, so the test below treats centres within
                        // the square root of 5, about 2.24 units, as touching.
                        distance = (xB[i] - xB[j]) * (xB[i] - xB[j]) + (yB[i] - yB[j]) * (yB[i] - yB[j]);
                        coll = 1;
                        if (distance > 5) {
                            coll = 0;
                        }
                        if (i == j) {
                            coll = 0;
                        }
                        if (coll == 1) {
                            // elastic collision: swap the normal velocity components along the contact line
                            fi = Math.atan((yB[j] - yB[i]) / (xB[j] - xB[i]));
                            // atan only returns angles between -90 and 90 degrees, so adding pi
                            // when j lies to the left makes fi point from i toward j.
                            if (xB[j] - xB[i] < 0) {
                                fi = fi + 3.1415926;
                            }
                            // Worked case: i at (20,20) moving (1,0) and j at (21,21) at rest give
                            // fi = pi/4, vn1 = 0.707, vt1 = -0.707 and vn2 = vt2 = 0. After the
                            // swap, i moves (0.5,-0.5) and j moves (0.5,0.5), keeping the total
                            // (1,0).
                            vn1 = vxB[i] * Math.cos(fi) + vyB[i] * Math.sin(fi);
                            vt1 = -vxB[i] * Math.sin(fi) + vyB[i] * Math.cos(fi);
                            vn2 = vxB[j] * Math.cos(fi) + vyB[j] * Math.sin(fi);
                            vt2 = -vxB[j] * Math.sin(fi) + vyB[j] * Math.cos(fi);
                            vpn1 = vn2;
                            vpn2 = vn1;
                            vxB[i] = vpn1 * Math.cos(fi) - vt1 * Math.sin(fi);
                            vyB[i] = vpn1 * Math.sin(fi) + vt1 * Math.cos(fi);
                            vxB[j] = vpn2 * Math.cos(fi) - vt2 * Math.sin(fi);
                            vyB[j] = vpn2 * Math.sin(fi) + vt2 * Math.cos(fi);
                            // Moving both a further 1.1 steps along their new velocities separates
                            // them before the next pair test.
                            xB[i] = xB[i] + vxB[i] * dTime * 1.1;
                            yB[i] = yB[i] + vyB[i] * dTime * 1.1;
                            xB[j] = xB[j] + vxB[j] * dTime * 1.1;
                            yB[j] = yB[j] + vyB[j] * dTime * 1.1;

                            aWorld_PartXcWorld.XcWorldMoveParticle(i, xB[i], yB[i]);
                            aWorld_PartXcWorld.XcWorldMoveParticle(j, xB[j], yB[j]);
                        }
                    }
                    aWorld_PartXcWorld.XcWorldMoveParticle(i, xB[i], yB[i]);
                }
                aWorld_PartXcWorld.XcWorldUpdate();
                aWorld_PartXcWorld.XcWorldUpdate();
            }
            } // synchronized
        }
    }

    public void XdevStart() {
        if (simulationRun == null) {
            // The thread is created only when none is running, so repeated calls never start a
            // second simulation loop.
            simulationRun = new Thread(this);
            simulationRun.start();
        }

    }

    /**
     * Overrides Applet.stop, which the applet host calls when the page is left. The interrupt
     * wakes the thread from its sleep, and clearing simulationRun makes its next check return.
     */
    public synchronized void stop() {

        if (simulationRun != null) {
            simulationRun.interrupt();
        }
        simulationRun = null;
        if (Entropyshell_1Frame != null) {
            Entropyshell_1Frame.dispose();
        }
        framesOpen = false;

    }

    public int elementSelected() {
        return 0;
    }

    /**
     * Only a press of the open button while no window is up is handled here; every other event
     * goes to Applet's default handling.
     */
    public boolean handleEvent(Event evt) {

        if (evt.id == Event.ACTION_EVENT && evt.target == btnOpen && !framesOpen) {
            openFrames();
            XdevStart();
            framesOpen = true;
            return true;

        } else {
            return super.handleEvent(evt);
        }

    }
}
