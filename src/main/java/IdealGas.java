/*
 * Animates an ideal gas: 100 particles fly in straight lines inside a 100-unit cube drawn on an
 * Xc3DWorld canvas and reflect off its faces, with no collisions between particles. init shows a
 * button, and pressing it runs openFrames, which builds a window with a bar holding a Running
 * checkbox, a caption and a Quit button. openFrames then sets up the canvas and calls XdevProgram
 * to draw the cube and, through XTOP_LEVEL_PARTICULAS, seed the particles. XdevStart starts run on
 * its own thread, which moves each particle every sleepInterval milliseconds while running is
 * true. The checkbox toggles running, and Quit calls stop, which ends the thread and disposes the
 * window.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.util.Random;

public class IdealGas extends Applet implements Runnable {
    Thread simulationRun = null;
    boolean framesOpen = false;
    /**
     * Read by run before each pass and written from the checkbox through
     * status_valueChangedCallback. While it is false, the thread keeps sleeping and waking without
     * moving anything.
     */
    boolean running = true;
    int sleepInterval = 5;
    Point posMouse = new Point(0, 0);
    int btnMouse = 0;
    int currElement = -1;
    int currElementType = 0;
    World selectedWorld = null;

    public void init() {
        setLayout(null);
        addNotify();
        btnOpen = new Button("IdealGas");
        btnOpen.resize(70, 35);
        add(btnOpen);
        setLayout(null);

    }
    Button btnOpen;

    public void openFrames() {
        setLayout(null);
        addNotify();
        idealgasshell_1Frame = new Xdevidealgasshell_1Frame(this);
        idealgasshell_1Frame.pack();
        idealgasshell_1Frame.setTitle("THERMODYNAMICS");
        idealgasshell_1Frame.reshape(0, 0, 438, 379);
        idealgasshell_1Frame.show();

        BarraFormPanel = new Panel();
        idealgasshell_1Frame.add(BarraFormPanel);
        BarraFormPanel.reshape(0, 30, 438, 30);
        BarraFormPanel.setForeground(Color.black);
        BarraFormPanel.setBackground(Color.lightGray);
        BarraFormPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        BarraFormPanel.setLayout(null);
        statusCheckbox = new Checkbox("Options", null, false);
        BarraFormPanel.add(statusCheckbox);
        statusCheckbox.reshape(0, 0, 70, 30);
        statusCheckbox.setForeground(Color.black);
        statusCheckbox.setBackground(Color.lightGray);
        statusCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
        statusCheckbox.setLabel("Running");
        statusCheckbox.setState(true);
        running = true; // a reopened frame runs, as its box shows
        IzstopButton = new Button();
        BarraFormPanel.add(IzstopButton);
        IzstopButton.reshape(385, 0, 50, 30);
        IzstopButton.setForeground(Color.black);
        IzstopButton.setBackground(Color.lightGray);
        IzstopButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        IzstopButton.setLabel("Quit");
        ComentLabel = new Label();
        BarraFormPanel.add(ComentLabel);
        ComentLabel.reshape(100, 0, 325, 30);
        ComentLabel.setForeground(Color.black);
        ComentLabel.setBackground(Color.lightGray);
        ComentLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        ComentLabel.setText("    IDEAL GAS");
        aWorld_PartXc3DWorld = new Xc3DWorld(this);
        idealgasshell_1Frame.add(aWorld_PartXc3DWorld);
        aWorld_PartXc3DWorld.reshape(0, 60, 438, 319);
        aWorld_PartXc3DWorld.setForeground(Color.black);
        aWorld_PartXc3DWorld.setBackground(Color.black);
        aWorld_PartXc3DWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
        aWorld_PartXc3DWorld.nOfPoints = 0;
        // Sets the canvas capacity; XdevProgram uses 100 particles and 12 cube edges, and run can
        // draw velocity arrows in the segments after the edges.
        aWorld_PartXc3DWorld.nOfParticles = 500;
        aWorld_PartXc3DWorld.nOfSegments = 500;
        aWorld_PartXc3DWorld.xmin = 0;
        aWorld_PartXc3DWorld.xmax = 100;
        aWorld_PartXc3DWorld.ymin = 0;
        aWorld_PartXc3DWorld.ymax = 100;
        aWorld_PartXc3DWorld.zmin = 0;
        aWorld_PartXc3DWorld.zmax = 100;
        aWorld_PartXc3DWorld.doubleBuffering = true;
        XdevProgram();
        framesOpen = true;

    }
    Frame idealgasshell_1Frame;
    Panel BarraFormPanel;
    Checkbox statusCheckbox;
    Button IzstopButton;
    Label ComentLabel;
    Xc3DWorld aWorld_PartXc3DWorld;

    int alfa, nOfSeg, nOfPar;

    /**
     * Indexed from 1 to nOfPar, so nOfPar must stay below 500, the array length.
     */
    double m[] = new double[500];
    double xB[] = new double[500];
    double yB[] = new double[500];
    double zB[] = new double[500];
    double vxB[] = new double[500];
    double vyB[] = new double[500];
    double vzB[] = new double[500];
    double dTime = 0.05;
    /**
     * run draws a velocity arrow for each particle only when vectores equals 1.
     */
    int i, j, vectores;

    void XdevProgram() {

        aWorld_PartXc3DWorld.angleY = 0;
        aWorld_PartXc3DWorld.angleZ = 0;
        aWorld_PartXc3DWorld.zoom = 0.6;
        /*Border settings begin*/
        nOfSeg = aWorld_PartXc3DWorld.nOfSegments;
        // nOfPar sets how many particles are seeded and moved, while the segment loop below still
        // covers all nOfSeg slots.
        nOfPar = 100;
        // Every segment is coloured cyan, those past the first 12 get mode 1, and every particle
        // slot starts black, so only the seeded particles get a different colour.
        for (i = 1; i <= nOfSeg; ++i) {
            aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(i, "Cyan");
            if (i > 12) {
                aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentMode(i, 1);
            }
            aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i, "Black");
        }
        // Edges 1 to 4 form the z = 0 face, edges 5 to 8 the z = 100 face, and edges 9 to 12 join
        // the two faces along z.
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(1, 0, 0, 0, 100, 0, 0);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(2, 0, 0, 0, 0, 100, 0);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(3, 100, 100, 0, 100, 0, 0);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(4, 100, 100, 0, 0, 100, 0);

        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(5, 0, 0, 100, 100, 0, 100);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(6, 0, 0, 100, 0, 100, 100);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(7, 100, 100, 100, 100, 0, 100);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(8, 100, 100, 100, 0, 100, 100);

        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(9, 0, 0, 0, 0, 0, 100);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(10, 0, 100, 0, 0, 100, 100);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(11, 100, 100, 0, 100, 100, 100);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(12, 100, 0, 0, 100, 0, 100);
        /*Border settings end*/
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();
        XTOP_LEVEL_PARTICULAS();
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
                for (i = 1; i <= nOfPar; ++i) {

                    // A component flips when the centre passes 0.1 or 99 moving outward, so one
                    // still outside on the next step goes on inward.
                    if (xB[i] < 0.1 && vxB[i] < 0) {
                        vxB[i] = -vxB[i];
                    }
                    if (yB[i] < 0.1 && vyB[i] < 0) {
                        vyB[i] = -vyB[i];
                    }
                    if (zB[i] < 0.1 && vzB[i] < 0) {
                        vzB[i] = -vzB[i];
                    }
                    if (xB[i] > 99 && vxB[i] > 0) {
                        vxB[i] = -vxB[i];
                    }
                    if (yB[i] > 99 && vyB[i] > 0) {
                        vyB[i] = -vyB[i];
                    }
                    if (zB[i] > 99 && vzB[i] > 0) {
                        vzB[i] = -vzB[i];
                    }
                    // With dTime 0.05 and starting components in -5..5, a particle moves at most
                    // 0.25 units per axis per pass, so it passes a limit by only a small margin
                    // before turning back.
                    xB[i] = xB[i] + vxB[i] * dTime;
                    yB[i] = yB[i] + vyB[i] * dTime;
                    zB[i] = zB[i] + vzB[i] * dTime;


                    aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i, xB[i], yB[i], zB[i]);

                    // velocity vectors use the segments after the 12 cube edges
                    if (vectores == 1) {
                        j = i + 12;
                        // Worked case: particle 1 at (10,20,30) with velocity (1,-2,0.5) draws
                        // segment 13 from (10,20,30) to (12,16,31).
                        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(j, xB[i], yB[i], zB[i], xB[i] + vxB[i] * 2, yB[i] + vyB[i] * 2, zB[i] + vzB[i] * 2);
                    }

                }
                aWorld_PartXc3DWorld.Xc3DWorldUpdate();
            }
            } // synchronized
        }
    }

    /**
     * handleEvent calls this for any event aimed at the checkbox, so running always follows the
     * box's current state.
     */
    public void status_valueChangedCallback() {
        running = statusCheckbox.getState();

    }

    /**
     * Quit goes through the same stop that the applet host uses. Afterward framesOpen is false, so
     * the open button builds a new window and a new thread.
     */
    public void Izstop_activateCallback() {
        stop();

    }

    /**
     * Seeds particles 1 to nOfPar with positions in 0..80 on each axis and velocity components in
     * -5..5. It colours each one green, places it on the canvas and then redraws once.
     */
    public void XTOP_LEVEL_PARTICULAS() {
        i = 1;
        Random generator = new Random();

        while (i <= nOfPar) {
            xB[i] = generator.nextDouble() * 80;
            yB[i] = generator.nextDouble() * 80;
            zB[i] = generator.nextDouble() * 80;
            vxB[i] = generator.nextDouble() * 10 - 5;
            vyB[i] = generator.nextDouble() * 10 - 5;
            vzB[i] = generator.nextDouble() * 10 - 5;
            aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i, "Green");
            aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i, xB[i], yB[i], zB[i]);
            i++;
        }
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();

    }

    public void XdevStart() {
        if (simulationRun == null) {
            simulationRun = new Thread(this);
            simulationRun.start();
        }

    }

    /**
     * Synchronized with the pass in run, so the window is disposed only between passes. The
     * interrupt cuts short the thread's sleep, and the cleared field makes its next check return.
     */
    public synchronized void stop() {

        if (simulationRun != null) {
            simulationRun.interrupt();
        }
        simulationRun = null;
        if (idealgasshell_1Frame != null) {
            idealgasshell_1Frame.dispose();
        }
        framesOpen = false;

    }

    public int elementSelected() {
        return 0;
    }

    /**
     * The open branch returns at once. Checkbox and Quit events are handled and then passed on to
     * Applet's default handling like any other event.
     */
    public boolean handleEvent(Event evt) {

        if (evt.id == Event.ACTION_EVENT && evt.target == btnOpen && !framesOpen) {
            openFrames();
            XdevStart();
            framesOpen = true;
            return true;

        } else if (evt.target == statusCheckbox) {
            status_valueChangedCallback();
        } else if (evt.id == Event.ACTION_EVENT && evt.target == IzstopButton) {
            Izstop_activateCallback();
        }
        return super.handleEvent(evt);

    }
}
