/*
 * Simulates one particle bouncing inside a 100-unit cube whose face at height Pos_Pared is a wall
 * of adjustable mass that the particle can push. The applet shows only an open button; its
 * ACTION_EVENT in handleEvent calls openFrames, which builds a 3D view window and a control window
 * and then calls XdevProgram to set the starting state, and then XdevStart launches a thread
 * running run. Each pass of run reflects the particle at the fixed faces, applies a
 * one-dimensional elastic collision with the wall, advances positions by dTime and redraws. The
 * thread and the AWT event callbacks share the position, velocity and wall fields and even the
 * loop counters i and j, so run's pass, handleEvent and stop all hold the applet's monitor. stop
 * clears simulationRun, which ends the loop, and disposes both windows so the button can open them
 * again.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;

public class Work_1 extends Applet implements Runnable {

    /**
     * The simulation thread; run keeps looping only while this still refers to that same thread,
     * so setting it to null in stop ends the loop.
     */
    Thread simulationRun = null;
    /**
     * Stays false until the open button builds the windows, and returns to false in stop, so
     * handleEvent ignores control events until the controls exist.
     */
    boolean framesOpen = false;
    Point posMouse = new Point(0, 0);
    int btnMouse = 0;
    int currElement = -1;
    int currElementType = 0;
    World selectedWorld = null;

    public void init() {

        // A null layout lets resize fix the button's size directly, and addNotify creates the peer
        // before the button is added.
        setLayout(null);
        addNotify();
        btnOpen = new java.awt.Button("Work_1");
        btnOpen.resize(70, 35);
        add(btnOpen);

        // Formats the energy fields with two decimals, for example 200 becomes "200.00" and 7.84
        // stays "7.84".
        nf = new DecimalFormat("###0.00");

        setLayout(null);
    }

    int alfa;
    int i;
    int j;
    int vectores;
    double Masa_Pared;
    NumberFormat nf;
    /**
     * Time step per pass: a particle with vy = 20 moves 1 unit of y each pass.
     */
    double dTime = 0.05;
    double Pos_Pared;

    boolean running = false;
    /**
     * Milliseconds run sleeps between passes.
     */
    int sleepInterval = 10;
    /**
     * Pass counter for the periodic energy refresh; starting at 49 makes the first running pass
     * reach 50 and fill the fields at once.
     */
    int vueltas = 49;
    /**
     * Per-particle arrays indexed from 1 up to nOfPar, slot 0 being left unused; 500 matches the
     * particle and segment counts given to the 3D view in openFrames.
     */
    double[] m = new double[500];
    double[] xB = new double[500];
    double[] yB = new double[500];
    double[] zB = new double[500];
    double[] vxB = new double[500];
    double[] vyB = new double[500];
    double[] vzB = new double[500];
    /**
     * Wall velocity along y; with Masa_Pared and Pos_Pared it fully describes the wall.
     */
    double vPared;
    double energia;
    double EPred;
    double presion = 0;
    int nOfSeg;
    int nOfPar;

    /**
     * Resets the scene: shows the control window, sets the view, places particle 1 of mass 1 at
     * (50,10,50) moving +20 in y, puts the wall at y = 20 at rest, paints the box edges as
     * segments 1 to 12 and the wall as the last four segments. It reads nOfSegments, so openFrames
     * must set that on the view first.
     */
    void XdevProgram() {
        shell_2wFrame.show();

        aWorld_PartXc3DWorld.angleY = 0.0;
        aWorld_PartXc3DWorld.angleZ = 0.0;
        aWorld_PartXc3DWorld.zoom = 0.6;
        nOfSeg = aWorld_PartXc3DWorld.nOfSegments;

        // Only particle 1 is simulated; every per-particle loop runs from 1 to nOfPar.
        nOfPar = 1;

        m[1] = 1;
        aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(1, "GREEN");
        xB[1] = 50;
        yB[1] = 10;
        zB[1] = 50;
        vyB[1] = 20;
        aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(1, xB[1], yB[1], zB[1]);
        energia = (m[1] * vyB[1] * vyB[1] / 2);
        // Kinetic energy m*v*v/2 = 1*20*20/2 = 200, shown as "200.00".
        Label_Ener_Part_1Label.setText(nf.format(energia));

        Pos_Pared = 20;
        // A reopened run starts paused, with the wall at rest, as the first one does.
        running = false;
        vPared = 0;

        // vPared is 0 here, so the wall energy shows 0.00 whatever mass is used.
        energia = (Masa_Pared * vPared * vPared / 2);
        Label_Ener_Wall_1Label.setText(nf.format(energia));
        // The wall mass comes from the slider's current value from here on, and each slider event
        // copies it again.
        Masa_Pared = Scale_PXmScale.getValue();

        // Every segment is first coloured cyan; the ones from 13 up to nOfSeg-5 (13 to 495 with
        // 500 segments) also get mode 1, leaving out the box edges and the wall.
        for (i = 1; i <= nOfSeg; i++) {
            aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(i, "Cyan");
            if (i > 12 && i < (nOfSeg - 4)) {
                aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentMode(i, 1);
            }
        }

        // Edges of the box: segments 1-12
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

        aWorld_PartXc3DWorld.Xc3DWorldUpdate();
        // Draws the wall rectangle at the new Pos_Pared of 20.
        XTOP_LEVEL_PARED_MOVIL();

        // Ticks the Control box because the control window was just shown, keeping the box and
        // window in step.
        CPanelCheckbox.setState(true);

    }

    /**
     * Thread body: sleeps sleepInterval ms, then under the applet's monitor checks it is still the
     * current simulation thread and, if running is set, does one pass. An interrupt from stop only
     * cuts the sleep short; the identity check is what ends the loop.
     */
    public void run() {
        while ((simulationRun != null)) {
            try {
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
            }
            // A pass and the controls' callbacks (handleEvent, on the event thread) take turns.
            synchronized (this) {
            if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread
            if (running) {
                //Paredes
                vueltas++;
                for (i = 1; i <= nOfPar; i++) {
                    // Only the velocity sign flips, while the particle moves outward, and the
                    // position is not clamped, so a particle can sit slightly past a face for a
                    // tick. The 0.1 and 99 thresholds are the reflection faces.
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
                    // Fires whenever the particle is above the wall, whatever the direction of
                    // either body, and exchanges momentum with the wall's mass along y only.
                    if (yB[i] > Pos_Pared) {
                        // elastic collision between the particle and the moving wall
                        double vybb = vyB[i];
                        // Worked case: m = 1, Masa_Pared = 100, vy = 20, vPared = 0 gives vy =
                        // (1-100)*20/101 = -19.60 and vPared = 2*1*20/101 = 0.396; the energies
                        // 192.2 and 7.84 still add up to 200. vybb keeps the pre-collision vy for
                        // the wall's formula.
                        vyB[i] = ((m[i] - Masa_Pared) * vyB[i] + 2 * Masa_Pared * vPared) / (m[i] + Masa_Pared);
                        vPared = (2 * m[i] * vybb + (Masa_Pared - m[i]) * vPared) / (m[i] + Masa_Pared);

                        // Both bodies advance one step here and again in the common step below, so
                        // a colliding pass moves them by 2*dTime in total.
                        yB[i] = yB[i] + vyB[i] * dTime;//particula
                        Pos_Pared = Pos_Pared + vPared * dTime;//pared
                        XTOP_LEVEL_PARED_MOVIL();

                        // The energy fields are refreshed at each collision as well as every 50
                        // passes.
                        energia = (m[1] * vyB[1] * vyB[1] / 2);
                        Label_Ener_Part_1Label.setText(nf.format(energia));

                        energia = (Masa_Pared * vPared * vPared / 2);
                        Label_Ener_Wall_1Label.setText(nf.format(energia));
                    }
                    if (zB[i] > 99 && vzB[i] > 0) {
                        vzB[i] = -vzB[i];
                    }
                    // Explicit Euler step: the new position is the old one plus velocity times
                    // dTime, after any reflection above has set the velocity's sign.
                    xB[i] = xB[i] + vxB[i] * dTime;
                    yB[i] = yB[i] + vyB[i] * dTime;
                    zB[i] = zB[i] + vzB[i] * dTime;
                    Pos_Pared = Pos_Pared + vPared * dTime;
                    XTOP_LEVEL_PARED_MOVIL();

                    aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i, xB[i], yB[i], zB[i]);

                    // With vectors shown, segment i+12 runs from the particle to where it would be
                    // two time units ahead, for example from (50,10,50) to (50,50,50) when vy =
                    // 20.
                    if (vectores == 1) {
                        j = i + 12;
                        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(j, xB[i], yB[i], zB[i], xB[i] + vxB[i] * 2, yB[i] + vyB[i] * 2, zB[i] + vzB[i] * 2);
                    }

                }

                aWorld_PartXc3DWorld.Xc3DWorldUpdate();

                // About every 50 passes, roughly half a second at the 10 ms sleep, the energy
                // fields are rewritten and the counter restarts.
                if (vueltas == 50) {

                    energia = (m[1] * vyB[1] * vyB[1] / 2);
                    Label_Ener_Part_1Label.setText(nf.format(energia));
                    energia = (Masa_Pared * vPared * vPared / 2);
                    Label_Ener_Wall_1Label.setText(nf.format(energia));

                    vueltas = 0;
                }
            }
            } // synchronized
        }
    }

    /**
     * Pauses the simulation; the thread keeps looping but skips each pass while running is false.
     */
    public void Off_valueChangedCallback() {
        running = false;
    }

    Frame shell_1wFrame;
    Button btnOpen;
    Panel BarraFormPanel;
    Checkbox CPanelCheckbox;
    Button QuitButton;
    Label ComentLabel;
    Xc3DWorld aWorld_PartXc3DWorld;
    Frame shell_2wFrame;
    Panel OnOffCheckboxGroupPanel;
    CheckboxGroup OnOffCheckboxGroup;
    Checkbox OnCheckbox;
    Checkbox OffCheckbox;
    XmScale Scale_PXmScale;
    Label Label_Ener_Part_0Label;
    TextField Label_Ener_Part_1Label;
    Label Label_Ener_Wall_0Label;
    TextField Label_Ener_Wall_1Label;
    Checkbox VectoresCheckbox;
    Button IniciaButton;

    /**
     * Builds both windows with absolute positions: the view window with a bar holding the Control
     * box, a title and Quit, the 3D view spanning 0 to 100 on each axis, and the control window
     * with On/Off, the wall-mass slider, energy fields, Show Velocity and Reset. It then calls
     * XdevProgram, which needs all these controls to exist.
     */
    public void openFrames() {
        setLayout(null);
        addNotify();
        shell_1wFrame = new Xdevshell_1wFrame(this);
        shell_1wFrame.pack();
        shell_1wFrame.setBackground(Color.black);
        shell_1wFrame.setTitle("TERMODYNAMICS");
        shell_1wFrame.reshape(0, 0, 438, 359);
        shell_1wFrame.show();
        BarraFormPanel = new Panel();
        shell_1wFrame.add(BarraFormPanel);
        BarraFormPanel.reshape(0, 30, 438, 30);
        BarraFormPanel.setForeground(Color.black);
        BarraFormPanel.setBackground(Color.lightGray);
        BarraFormPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        BarraFormPanel.setLayout(null);
        CPanelCheckbox = new Checkbox("CPanel", null, false);
        BarraFormPanel.add(CPanelCheckbox);
        CPanelCheckbox.reshape(5, 0, 90, 30);
        CPanelCheckbox.setForeground(Color.black);
        CPanelCheckbox.setBackground(Color.lightGray);
        CPanelCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
        CPanelCheckbox.setLabel("Control");
        QuitButton = new Button();
        BarraFormPanel.add(QuitButton);
        QuitButton.reshape(385, 0, 50, 30);
        QuitButton.setForeground(Color.black);
        QuitButton.setBackground(Color.lightGray);
        QuitButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        QuitButton.setLabel("Quit");
        ComentLabel = new Label();
        BarraFormPanel.add(ComentLabel);
        ComentLabel.reshape(100, 0, 338, 30);
        ComentLabel.setForeground(Color.black);
        ComentLabel.setBackground(Color.lightGray);
        ComentLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        ComentLabel.setText("IDEAL GAS");

        aWorld_PartXc3DWorld = new Xc3DWorld(this);
        shell_1wFrame.add(aWorld_PartXc3DWorld);
        aWorld_PartXc3DWorld.reshape(0, 60, 438, 319);
        aWorld_PartXc3DWorld.setForeground(Color.black);
        aWorld_PartXc3DWorld.setBackground(Color.black);
        aWorld_PartXc3DWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
        // Room for 500 particles and 500 segments; XdevProgram takes the wall's segment numbers
        // from this count.
        aWorld_PartXc3DWorld.nOfPoints = 0;
        aWorld_PartXc3DWorld.nOfParticles = 500;
        aWorld_PartXc3DWorld.nOfSegments = 500;
        aWorld_PartXc3DWorld.xmin = 0.0;
        aWorld_PartXc3DWorld.xmax = 100.0;
        aWorld_PartXc3DWorld.ymin = 0.0;
        aWorld_PartXc3DWorld.ymax = 100.0;
        aWorld_PartXc3DWorld.zmin = 0.0;
        aWorld_PartXc3DWorld.zmax = 100.0;
        aWorld_PartXc3DWorld.doubleBuffering = true;
        shell_2wFrame = new Xdevshell_2wFrame(this);
        shell_2wFrame.pack();
        shell_2wFrame.setBackground(Color.black);
        shell_2wFrame.setTitle("CONTROL PANEL");
        shell_2wFrame.reshape(0, 329, 220, 270);
        shell_2wFrame.setBackground(Color.lightGray);
        shell_2wFrame.show();
        OnOffCheckboxGroup = new CheckboxGroup();
        OnOffCheckboxGroupPanel = new Panel();
        shell_2wFrame.add(OnOffCheckboxGroupPanel);
        OnOffCheckboxGroupPanel.reshape(0, 30, 50, 60);
        OnOffCheckboxGroupPanel.setForeground(Color.black);
        OnOffCheckboxGroupPanel.setBackground(Color.lightGray);
        OnOffCheckboxGroupPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        // On and Off share one CheckboxGroup, so choosing one clears the other.
        OnCheckbox = new Checkbox("On", OnOffCheckboxGroup, false);
        OnOffCheckboxGroupPanel.add(OnCheckbox);
        OnCheckbox.reshape(5, 0, 50, 30);
        OnCheckbox.setForeground(Color.black);
        OnCheckbox.setBackground(Color.lightGray);
        OnCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
        OnCheckbox.setLabel("On");
        OffCheckbox = new Checkbox("Off", OnOffCheckboxGroup, false);
        OnOffCheckboxGroupPanel.add(OffCheckbox);
        OffCheckbox.reshape(5, 30, 50, 30);
        OffCheckbox.setForeground(Color.black);
        OffCheckbox.setBackground(Color.lightGray);
        OffCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
        OffCheckbox.setLabel("Off");
        Scale_PXmScale = new XmScale(Scrollbar.HORIZONTAL, 100, 1, 1, 200, "WALL MASS");
        shell_2wFrame.add(Scale_PXmScale);
        Scale_PXmScale.reshape(55, 50, 145, 60);
        Scale_PXmScale.setForeground(Color.black);
        Scale_PXmScale.setBackground(Color.lightGray);
        Scale_PXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Label_Ener_Part_0Label = new Label();
        Label_Ener_Part_0Label.reshape(10, 120, 120, 30);
        Label_Ener_Part_0Label.setForeground(Color.black);
        Label_Ener_Part_0Label.setBackground(Color.lightGray);
        Label_Ener_Part_0Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Label_Ener_Part_0Label.setText("Particle Energy");
        Label_Ener_Part_1Label = new TextField();
        shell_2wFrame.add(Label_Ener_Part_1Label);
        Label_Ener_Part_1Label.reshape(120, 120, 75, 28);
        Label_Ener_Part_1Label.setForeground(Color.black);
        Label_Ener_Part_1Label.setBackground(Color.white);
        Label_Ener_Part_1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Label_Ener_Part_1Label.setText("Label_Ener_Part_1");
        Label_Ener_Wall_0Label = new Label();
        Label_Ener_Wall_0Label.reshape(10, 148, 120, 30);
        Label_Ener_Wall_0Label.setForeground(Color.black);
        Label_Ener_Wall_0Label.setBackground(Color.lightGray);
        Label_Ener_Wall_0Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Label_Ener_Wall_0Label.setText("Wall Energy");
        Label_Ener_Wall_1Label = new TextField();
        shell_2wFrame.add(Label_Ener_Wall_1Label);
        // The names are added after the energy fields, which AWT then draws on top of them.
        shell_2wFrame.add(Label_Ener_Part_0Label);
        shell_2wFrame.add(Label_Ener_Wall_0Label);
        Label_Ener_Wall_1Label.reshape(120, 148, 75, 28);
        Label_Ener_Wall_1Label.setForeground(Color.black);
        Label_Ener_Wall_1Label.setBackground(Color.white);
        Label_Ener_Wall_1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Label_Ener_Wall_1Label.setText("Label_Ener_Wall_1");
        VectoresCheckbox = new Checkbox("Show Velocity", null, false);
        shell_2wFrame.add(VectoresCheckbox);
        VectoresCheckbox.reshape(90, 190, 200, 30);
        VectoresCheckbox.setForeground(Color.black);
        VectoresCheckbox.setBackground(Color.lightGray);
        VectoresCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
        VectoresCheckbox.setLabel("Show Velocity");
        IniciaButton = new Button();
        shell_2wFrame.add(IniciaButton);
        IniciaButton.reshape(5, 190, 70, 30);
        IniciaButton.setForeground(Color.black);
        IniciaButton.setBackground(Color.lightGray);
        IniciaButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        IniciaButton.setLabel("Reset");

        // The energy fields only display values written by the simulation.
        Label_Ener_Part_1Label.setEditable(false);
        Label_Ener_Wall_1Label.setEditable(false);

        XdevProgram();

        framesOpen = true;
    }

    /**
     * Shuts down the thread and both windows through stop; the open button can then rebuild them.
     */
    public void Quit_activateCallback() {
        stop();
    }

    /**
     * Shows or hides the control window to match the Control box.
     */
    public void CPanel_valueChangedCallback() {
        boolean state = CPanelCheckbox.getState();

        if (state) {
            shell_2wFrame.show();
        }
        if (!state) {
            shell_2wFrame.hide();
        }

    }

    public void On_valueChangedCallback() {
        running = true;
    }

    /**
     * Show Velocity: colours the vector segments 13 to 12+nOfPar white and draws them, or colours
     * them black, matching the view's black background, and clears the vectores flag so run stops
     * moving them.
     */
    public void Vectores_valueChangedCallback() {
        boolean state = VectoresCheckbox.getState();

        if (state) {
            for (i = 1; i <= nOfPar; i++) {
                j = i + 12;
                aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(j, "White");
            }

            vectores = 1;

            XTOP_LEVEL_VELOCIDADES();
        }
        if (!state) {
            for (i = 1; i <= nOfPar; i++) {
                j = i + 12;
                aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(j, "black");
            }

            vectores = 0;

        }
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();

    }

    public void XTOP_LEVEL_HIDE() {

        shell_2wFrame.hide();

    }

    /**
     * Places each particle at random, x and z in [0,80), y in [0,Pos_Pared) so it starts below the
     * wall, for example 0.5*20 = 10, with each velocity component in [-5,5).
     */
    public void XTOP_LEVEL_PARTICULAS() {
        Random random = new Random();
        for (i = 1; i <= nOfPar; i++) {
            xB[i] = random.nextDouble() * 80.0;//entre 0 y 80  
            yB[i] = random.nextDouble();
            yB[i] = yB[i] * Pos_Pared;//entre 0 y Pos_Pared
            zB[i] = random.nextDouble() * 80.0;
            vxB[i] = random.nextDouble() * 10 - 5;
            vyB[i] = random.nextDouble() * 10 - 5;
            vzB[i] = random.nextDouble() * 10 - 5;
            aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i, xB[i], yB[i], zB[i]);
        }
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();

    }

    /**
     * Ticks Show Velocity so the box matches, then draws each particle's vector segment once from
     * the current state.
     */
    public void XTOP_LEVEL_VELOCIDADES() {

        VectoresCheckbox.setState(true);
        for (i = 1; i <= nOfPar; i++) {
            j = i + 12;
            aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(j, xB[i], yB[i], zB[i], xB[i] + vxB[i] * 2, yB[i] + vyB[i] * 2, zB[i] + vzB[i] * 2);
        }
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();
    }

    /**
     * Redraws the wall as the four sides of a square at height Pos_Pared, using the last four
     * segments: (0,P,0) to (100,P,0) to (100,P,100) to (0,P,100) and back.
     */
    public void XTOP_LEVEL_PARED_MOVIL() {
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment((nOfSeg), 0, Pos_Pared, 0, 100, Pos_Pared, 0);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment((nOfSeg - 1), 100, Pos_Pared, 0, 100, Pos_Pared, 100);

        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment((nOfSeg - 2), 100, Pos_Pared, 100, 0, Pos_Pared, 100);
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment((nOfSeg - 3), 0, Pos_Pared, 100, 0, Pos_Pared, 0);

        aWorld_PartXc3DWorld.Xc3DWorldUpdate();

    }

    /**
     * Copies the slider value into the wall mass; the next collision uses it.
     */
    public void Scale_P_valueChangedCallback() {
        Masa_Pared = Scale_PXmScale.getValue();
    }

    public void Scale_P_dragCallback() {
        Scale_P_valueChangedCallback();

    }

    /**
     * Reset: puts particle 1 and the wall back to their starting positions and speeds, redraws the
     * vectors according to Show Velocity, sets the wall mass to 100 and pauses with the On/Off
     * boxes showing Off.
     */
    public void Inicia_activateCallback() {
        // Condiciones Iniciales nada mas
        xB[1] = 50;
        yB[1] = 10;
        zB[1] = 50;
        vyB[1] = 20;
        aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(1, xB[1], yB[1], zB[1]);
        energia = (m[1] * vyB[1] * vyB[1] / 2);
        Label_Ener_Part_1Label.setText(nf.format(energia));
        vPared = 0;
        // vPared was just set to 0, so this shows 0.00.
        energia = (Masa_Pared * vPared * vPared / 2);
        Label_Ener_Wall_1Label.setText(nf.format(energia));
        Pos_Pared = 20;
        XTOP_LEVEL_PARED_MOVIL();
        // Reuses the checkbox handler so the vector segment is redrawn at the new position or left
        // hidden, as the box says.
        Vectores_valueChangedCallback();
        //PARED NORMAL 100
        Masa_Pared = 100.0;
        // Moves the slider to 100 as well, so the next slider event reads the same mass.
        Scale_PXmScale.setValue((int) Masa_Pared);
        //PARAR SIMULACION
        running = false;
        // Setting the boxes in code raises no event, so running is set directly above.
        OnCheckbox.setState(false);
        OffCheckbox.setState(true);
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();

    }

    /**
     * Starts the simulation thread only when none is running, so repeated opens never start a
     * second one.
     */
    public void XdevStart() {
        if (simulationRun == null) {
            simulationRun = new Thread(this);
            simulationRun.start();
        }
    }

    /**
     * Also the applet's own stop, which the applet host calls. Holding the monitor means a pass in
     * run is never cut in half; after stop returns, that thread's next check sees a different
     * simulationRun and returns.
     */
    public synchronized void stop() {
        // Perform cleanup
        if (simulationRun != null) {
            simulationRun.interrupt();
        }
        simulationRun = null;

        if (shell_1wFrame != null) {
            shell_1wFrame.dispose();
        }
        if (shell_2wFrame != null) {
            shell_2wFrame.dispose();
        }

        framesOpen = false;
    }

    public int elementSelected() {
        return 0;
    }

    /**
     * Routes AWT 1.0 events to the callbacks by target and id while holding the monitor, then
     * always passes the event on to Applet's handler. The open button is handled first because the
     * other controls are null until openFrames runs.
     */
    public synchronized boolean handleEvent(Event event) {
        if (event.id == Event.ACTION_EVENT && event.target == btnOpen
                && framesOpen == false) {
            openFrames();
            this.XdevStart();
            // openFrames already sets this; setting it again here keeps the guard right however
            // openFrames returns.
            framesOpen = true;
            return true;
        }
        if (!framesOpen) return super.handleEvent(event); // no control below exists yet

        if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT) && event.target == OffCheckbox) {
            Off_valueChangedCallback();
        }

        if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT) && event.target == CPanelCheckbox) {
            CPanel_valueChangedCallback();
        }

        if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT) && event.target == OnCheckbox) {
            On_valueChangedCallback();
        }

        if (event.id == Event.ACTION_EVENT && event.target == QuitButton) {
            Quit_activateCallback();
        }

        if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT) && event.target == VectoresCheckbox) {
            Vectores_valueChangedCallback();
        }

        // Any event from the slider's bar copies the mass and refreshes the slider; for
        // mouse-down, absolute-scroll and action events the second branch runs as well and reads
        // the same value again.
        if (event.target == Scale_PXmScale.bar) {
            Scale_P_valueChangedCallback();
            Scale_PXmScale.refresh();
        }
        if ((event.id == Event.MOUSE_DOWN || event.id == Event.SCROLL_ABSOLUTE || event.id == Event.ACTION_EVENT) && event.target == Scale_PXmScale.bar) {
            Scale_P_dragCallback();
            Scale_PXmScale.refresh();
        }

        if (event.id == Event.ACTION_EVENT && event.target == IniciaButton) {
            Inicia_activateCallback();
        }

        return super.handleEvent(event);
    }

}
