/*
 * Runs an applet that opens four windows for a gas-in-a-box demonstration: a 3D box of spheres
 * falling and bouncing under gravity, a control panel with an expected speed curve and an energy
 * marker, a height histogram, and an exercise that places particles on 20 energy levels and counts
 * their arrangements. A click on the Boltzmann button reaches handleEvent, which calls openFrames
 * to build every widget and world and then XdevProgram to draw the static parts; XdevStart then
 * runs run() on its own thread. After that, handleEvent routes each control's events by target to
 * a callback. The callbacks write shared fields such as the particle arrays, num1, running and
 * sleepInterval, and each pass of run() reads them. stop() ends the thread and disposes the
 * windows, after which the button can open them again.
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
import java.awt.Scrollbar;
import java.util.Random;

/**
 * Holds every widget, the simulation state and the thread body in one object. The event thread
 * runs handleEvent and the callbacks, and the simulation thread runs run(); both use the same
 * fields. Each pass of run() and the whole of stop() lock this object.
 */
public class Boltzmann extends Applet implements Runnable {
    /**
     * Thread that runs run(). It is null until XdevStart and null again after stop(). run()
     * compares it with the current thread to learn that it has been stopped or replaced.
     */
    Thread simulationRun = null;
    /**
     * True from openFrames until stop(). handleEvent uses it to open the windows only once, and to
     * pass events to the superclass while the controls it tests do not yet exist.
     */
    boolean framesOpen = false;
    /**
     * Set by the Run checkbox. While it is false, run() keeps sleeping and waking but skips the
     * whole step. XdevProgram forces it false when the windows open, so a new window set never
     * starts moving on its own.
     */
    boolean running = false;
    /**
     * Milliseconds that run() sleeps between passes. XdevProgram copies this starting value of 10
     * into the Delay scale, and the scale's callback copies the user's choice back.
     */
    int sleepInterval = 10;
    Point posMouse = new Point(0,0);
    int btnMouse = 0;
    int currElement = -1;
    int currElementType = 0;
    World selectedWorld = null;
    Button btnOpen;
    Frame shell_1Frame;
    Panel FormPanel;
    Panel BarraFormPanel;
    Checkbox CPanelCheckbox;
    Button QuitButton;
    Label ComentLabel;
    Label label_TLabel;
   /**
    * 3D view in the BOLTZMANN window. Simulation particle i is drawn as this world's particle i,
    * and segments 1 to 12 outline the box.
    */
   Xc3DWorld aWorld_13Xc3DWorld;
    Frame shell_2Frame;
    Panel bboard_12Panel;
    Checkbox toggle_15Checkbox;
    XmScale Scale_17XmScale;
    Label label_5Label;
    /**
     * Energy Distribution plot. The count callback fills its segments with the expected speed
     * curve and resets its ymax.
     */
    XcWorld aWorld_2XcWorld;
    Label label_3Label;
    XmScale Scale_4XmScale;
   /**
    * Thin strip under the energy label. Its particle 1 is the marker that run() moves and widens
    * on every pass to show the energy per particle.
    */
   XcWorld aWorld_23XcWorld;
    Frame shell_3Frame;
    Panel Form_AlturaPanel;
    /**
     * Height histogram. Each of its particles 1 to 50 is a bar for one 2-unit band of z.
     */
    XcWorld aWorld_AlturaXcWorld;
    Frame Part_NivelesFrame;
    Panel BB_NivPanel;
    Label N_PartLabel;
    Label E_ParcialLabel;
    Panel Separator_H_Gordo_1Panel;
    Panel Separator_H_Gordo_2Panel;
    Panel Separator_H_Gordo_3Panel;
    XmArrowButton arrowDOWN_20XmArrowButton;
    XmArrowButton arrowDOWN_19XmArrowButton;
    XmArrowButton arrowDOWN_18XmArrowButton;
    XmArrowButton arrowDOWN_17XmArrowButton;
    XmArrowButton arrowDOWN_16XmArrowButton;
    XmArrowButton arrowDOWN_15XmArrowButton;
    XmArrowButton arrowDOWN_14XmArrowButton;
    XmArrowButton arrowDOWN_13XmArrowButton;
    XmArrowButton arrowDOWN_12XmArrowButton;
    XmArrowButton arrowDOWN_11XmArrowButton;
    XmArrowButton arrowDOWN_10XmArrowButton;
    XmArrowButton arrowDOWN_9XmArrowButton;
    XmArrowButton arrowDOWN_8XmArrowButton;
    XmArrowButton arrowDOWN_7XmArrowButton;
    XmArrowButton arrowDOWN_6XmArrowButton;
    XmArrowButton arrowDOWN_5XmArrowButton;
    XmArrowButton arrowDOWN_4XmArrowButton;
    XmArrowButton arrowDOWN_3XmArrowButton;
    XmArrowButton arrowDOWN_2XmArrowButton;
    XmArrowButton arrowDOWN_1XmArrowButton;
    XmArrowButton arrowUP_20XmArrowButton;
    XmArrowButton arrowUP_19XmArrowButton;
    XmArrowButton arrowUP_18XmArrowButton;
    XmArrowButton arrowUP_17XmArrowButton;
    XmArrowButton arrowUP_16XmArrowButton;
    XmArrowButton arrowUP_15XmArrowButton;
    XmArrowButton arrowUP_14XmArrowButton;
    XmArrowButton arrowUP_13XmArrowButton;
    XmArrowButton arrowUP_12XmArrowButton;
    XmArrowButton arrowUP_11XmArrowButton;
    XmArrowButton arrowUP_10XmArrowButton;
    XmArrowButton arrowUP_9XmArrowButton;
    XmArrowButton arrowUP_8XmArrowButton;
    XmArrowButton arrowUP_7XmArrowButton;
    XmArrowButton arrowUP_6XmArrowButton;
    XmArrowButton arrowUP_5XmArrowButton;
    XmArrowButton arrowUP_4XmArrowButton;
    XmArrowButton arrowUP_3XmArrowButton;
    XmArrowButton arrowUP_2XmArrowButton;
    XmArrowButton arrowUP_1XmArrowButton;
    /**
     * Levels plot. It is 20 units tall, so level k owns the band from k-1 to k.
     */
    XcWorld World_NivelesXcWorld;
    XmScale Scale_PartXmScale;
    XmScale Scale_EnerXmScale;
    Button Button_CalcButton;
    Label Label_CalculoLabel;
    
    /**
     * Shows only the Boltzmann button. The null layout keeps the 70x35 size set here, and the
     * windows wait until handleEvent sees a click on it.
     */
    public void init() {
        setLayout(null);
	addNotify();
        btnOpen = new Button("Boltzmann");
        btnOpen.resize(70,35);
        add(btnOpen);
    }
    
    /**
     * Builds the four windows in a fixed order with absolute bounds, since every panel uses a null
     * layout, and sets each world's ranges and slot counts. It then calls XdevProgram, which draws
     * into these worlds and so must run after they exist. handleEvent calls it only while
     * framesOpen is false.
     */
    public void openFrames() {
	setLayout(null);
	addNotify();
        shell_1Frame = new Xdevshell_1Frame(this);
        shell_1Frame.pack();
        shell_1Frame.setBackground(Color.black);
        shell_1Frame.setTitle("BOLTZMANN");
        // The BOLTZMANN window sits at the top left and is 200x350. The height window at 200,0
        // sits beside it, and the control panel at 0,350 sits below it.
        shell_1Frame.reshape(0,0,200,350);
        shell_1Frame.show();
        FormPanel = new Panel();
        shell_1Frame.add(FormPanel);
        FormPanel.reshape(0,20,200,350);
        FormPanel.setForeground(Color.black);
        FormPanel.setBackground(Color.lightGray);
        FormPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        FormPanel.setLayout(null);
        BarraFormPanel = new Panel();
        FormPanel.add(BarraFormPanel);
        BarraFormPanel.reshape(0,0,200,30);
        BarraFormPanel.setForeground(Color.black);
        BarraFormPanel.setBackground(Color.lightGray);
        BarraFormPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        BarraFormPanel.setLayout(null);
        CPanelCheckbox = new Checkbox("CPanel", null, true);
        BarraFormPanel.add(CPanelCheckbox);
        CPanelCheckbox.reshape(0,0,70,30);
        CPanelCheckbox.setForeground(Color.black);
        CPanelCheckbox.setBackground(Color.lightGray);
        CPanelCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
        CPanelCheckbox.setLabel("Controls");
        QuitButton = new Button();
        BarraFormPanel.add(QuitButton);
        QuitButton.reshape(150,0,50,30);
        QuitButton.setForeground(Color.black);
        QuitButton.setBackground(Color.lightGray);
        QuitButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        QuitButton.setLabel("Quit");
        ComentLabel = new Label();
        BarraFormPanel.add(ComentLabel);
        ComentLabel.reshape(70,0,100,30);
        ComentLabel.setForeground(Color.black);
        ComentLabel.setBackground(Color.lightGray);
        ComentLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        ComentLabel.setText("  Ideal gas ");
        aWorld_13Xc3DWorld = new Xc3DWorld(this);
        FormPanel.add(aWorld_13Xc3DWorld);
            aWorld_13Xc3DWorld.reshape(0,30,200,340);
            aWorld_13Xc3DWorld.setForeground(Color.black);
            aWorld_13Xc3DWorld.setBackground(Color.black);
            aWorld_13Xc3DWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
            aWorld_13Xc3DWorld.nOfPoints = 0;
            // 1200 particle slots and 50 segments. XdevProgram places segments 1 to 12 as the box
            // edges and colours all 50.
            aWorld_13Xc3DWorld.nOfParticles = 1200;
            aWorld_13Xc3DWorld.nOfSegments = 50;
            // The box spans x 0..50, y 0..100 and z 0..100. run() reads xmax back for its upper x
            // wall, and the 12 edge segments trace this same box.
            aWorld_13Xc3DWorld.xmin = 0.0;
            aWorld_13Xc3DWorld.xmax = 50.0;
            aWorld_13Xc3DWorld.ymin = 0.0;
            aWorld_13Xc3DWorld.ymax = 100.0;
            aWorld_13Xc3DWorld.zmin = 0.0;
            aWorld_13Xc3DWorld.zmax = 100.0;
            aWorld_13Xc3DWorld.doubleBuffering = true;
        shell_2Frame = new Xdevshell_2Frame(this);
        shell_2Frame.pack();
        shell_2Frame.setBackground(Color.black);
        shell_2Frame.setTitle("CONTROL PANEL");
        shell_2Frame.reshape(0,350,400,400);
        shell_2Frame.show();
        bboard_12Panel = new Panel();
        shell_2Frame.add(bboard_12Panel);
        bboard_12Panel.reshape(0,20,440,450);
        bboard_12Panel.setForeground(Color.black);
        bboard_12Panel.setBackground(Color.lightGray);
        bboard_12Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        bboard_12Panel.setLayout(null);
        toggle_15Checkbox = new Checkbox("Run", null, false);
        bboard_12Panel.add(toggle_15Checkbox);
        toggle_15Checkbox.reshape(15,20,70,40);
        toggle_15Checkbox.setForeground(Color.black);
        toggle_15Checkbox.setBackground(Color.lightGray);
        toggle_15Checkbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
        toggle_15Checkbox.setLabel("Run");
        // Particle-count scale. Its callback discards the old gas, creates a new one with this
        // many particles and recomputes the expected curve.
        Scale_17XmScale = new XmScale(Scrollbar.HORIZONTAL,0,1,0,600,"Num. particles");
        bboard_12Panel.add(Scale_17XmScale);
        Scale_17XmScale.reshape(260,10,130,60);
        Scale_17XmScale.setForeground(Color.black);
        Scale_17XmScale.setBackground(Color.lightGray);
        Scale_17XmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
        label_5Label = new Label();
        label_5Label.reshape(8,120,413,35);
        label_5Label.setForeground(Color.black);
        label_5Label.setBackground(Color.lightGray);
        label_5Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
        label_5Label.setText("Energy Distribution");
        aWorld_2XcWorld = new XcWorld();
        bboard_12Panel.add(aWorld_2XcWorld);
            aWorld_2XcWorld.reshape(10,160,390,180);
            aWorld_2XcWorld.setForeground(Color.black);
            aWorld_2XcWorld.setBackground(Color.black);
            aWorld_2XcWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
            aWorld_2XcWorld.nOfPoints = 0;
            aWorld_2XcWorld.nOfParticles = 50;
            aWorld_2XcWorld.nOfSegments = 1000;
            aWorld_2XcWorld.xmin = 0.0;
            // This x range of 0..100 is cut to numinter/2 by XdevProgram. The count callback also
            // replaces ymax with 5 times the mean squared speed.
            aWorld_2XcWorld.xmax = 100.0;
            aWorld_2XcWorld.ymin = -1.0;
            aWorld_2XcWorld.ymax = 20.0;
            aWorld_2XcWorld.doubleBuffering = true;
        label_TLabel = new Label();
        bboard_12Panel.add(label_TLabel);
        label_TLabel.reshape(10,80,100,31);
        label_TLabel.setForeground(Color.black);
        label_TLabel.setBackground(Color.lightGray);
        label_TLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        label_TLabel.setText("Total Energy:");
        label_3Label = new Label();
        bboard_12Panel.add(label_3Label);
        label_3Label.reshape(120,80,118,31);
        label_3Label.setForeground(Color.black);
        label_3Label.setBackground(Color.lightGray);
        label_3Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
        label_3Label.setText("__");
        // Delay scale. Its callback copies the value into sleepInterval, the length of run()'s
        // sleep in milliseconds.
        Scale_4XmScale = new XmScale(Scrollbar.HORIZONTAL,50,1,0,10,"Delay");
        bboard_12Panel.add(Scale_4XmScale);
        Scale_4XmScale.reshape(100,10,130,60);
        Scale_4XmScale.setForeground(Color.black);
        Scale_4XmScale.setBackground(Color.lightGray);
        Scale_4XmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
            aWorld_23XcWorld = new XcWorld();
            bboard_12Panel.add(aWorld_23XcWorld);
        // Added after the marker world, which AWT then draws on top of this label.
        bboard_12Panel.add(label_5Label);
                aWorld_23XcWorld.reshape(240,100,177,37);
                aWorld_23XcWorld.setForeground(Color.black);
                aWorld_23XcWorld.setBackground(Color.black);
                aWorld_23XcWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
                aWorld_23XcWorld.nOfPoints = 0;
                // The marker strip's x range of 0..50 is the scale against which run() places the
                // energy per particle.
                aWorld_23XcWorld.nOfParticles = 2;
                aWorld_23XcWorld.nOfSegments = 0;
                aWorld_23XcWorld.xmin = 0.0;
                aWorld_23XcWorld.xmax = 50.0;
                aWorld_23XcWorld.ymin = 0.0;
                aWorld_23XcWorld.ymax = 1.0;
                aWorld_23XcWorld.doubleBuffering = true;
        shell_3Frame = new Xdevshell_3Frame(this);
        shell_3Frame.pack();
        shell_3Frame.setBackground(Color.black);
        shell_3Frame.setTitle("HEIGHT DISTR.");
        shell_3Frame.reshape(200,0,200,350);
        shell_3Frame.show();
        Form_AlturaPanel = new Panel();
        shell_3Frame.add(Form_AlturaPanel);
        Form_AlturaPanel.reshape(0,20,200,350);
        Form_AlturaPanel.setForeground(Color.black);
        Form_AlturaPanel.setBackground(Color.lightGray);
        Form_AlturaPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Form_AlturaPanel.setLayout(null);
        aWorld_AlturaXcWorld = new XcWorld();
        Form_AlturaPanel.add(aWorld_AlturaXcWorld);
            aWorld_AlturaXcWorld.reshape(0,20,200,340);
            aWorld_AlturaXcWorld.setForeground(Color.black);
            aWorld_AlturaXcWorld.setBackground(Color.black);
            aWorld_AlturaXcWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
            aWorld_AlturaXcWorld.nOfPoints = 0;
            // 50 bars, one per 2-unit z band. This matches the range of heights that run() bins
            // into N_Alt between the walls at 2 and 98.
            aWorld_AlturaXcWorld.nOfParticles = 50;
            aWorld_AlturaXcWorld.nOfSegments = 0;
            aWorld_AlturaXcWorld.xmin = 0.0;
            aWorld_AlturaXcWorld.xmax = 50.0;
            aWorld_AlturaXcWorld.ymin = 0.0;
            aWorld_AlturaXcWorld.ymax = 100.0;
            aWorld_AlturaXcWorld.doubleBuffering = true;
        Part_NivelesFrame = new XdevPart_NivelesFrame(this);
        Part_NivelesFrame.pack();
        Part_NivelesFrame.setBackground(Color.black);
        Part_NivelesFrame.setTitle("Distribution of Particles in Levels");
        Part_NivelesFrame.reshape(400,200,410,450);
        Part_NivelesFrame.show();
        BB_NivPanel = new Panel();
        Part_NivelesFrame.add(BB_NivPanel);
        BB_NivPanel.reshape(0,20,410,450);
        BB_NivPanel.setForeground(Color.black);
        BB_NivPanel.setBackground(Color.lightGray);
        BB_NivPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        BB_NivPanel.setLayout(null);
        N_PartLabel = new Label();
        BB_NivPanel.add(N_PartLabel);
        N_PartLabel.reshape(1,1,122,27);
        N_PartLabel.setForeground(Color.black);
        N_PartLabel.setBackground(Color.lightGray);
        N_PartLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        N_PartLabel.setText("Num. particles");
        E_ParcialLabel = new Label();
        BB_NivPanel.add(E_ParcialLabel);
        E_ParcialLabel.reshape(150,1,122,27);
        E_ParcialLabel.setForeground(Color.black);
        E_ParcialLabel.setBackground(Color.lightGray);
        E_ParcialLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        E_ParcialLabel.setText("Partial Energy");
        Separator_H_Gordo_3Panel = new Panel();
        Separator_H_Gordo_3Panel.reshape(0,395,400,30);
        Separator_H_Gordo_3Panel.setForeground(Color.black);
        Separator_H_Gordo_3Panel.setBackground(Color.darkGray);
        Separator_H_Gordo_3Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Separator_H_Gordo_3Panel.setLayout(null);
        // Twenty down arrows and twenty up arrows, one pair per level. Arrow k sits at y = 30 +
        // 15*(20-k): level 20 is at the top at 30 and level 1 at the bottom at 315, which follows
        // the bands of the levels plot. Down arrows sit in the column at x 45 and up arrows at x
        // 1.
        arrowDOWN_20XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_20XmArrowButton);
        arrowDOWN_20XmArrowButton.reshape(45,30,19,19);
        arrowDOWN_20XmArrowButton.setForeground(Color.black);
        arrowDOWN_20XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_20XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_20XmArrowButton.arrowDirection = 4;
        arrowDOWN_19XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_19XmArrowButton);
        arrowDOWN_19XmArrowButton.reshape(45,45,19,19);
        arrowDOWN_19XmArrowButton.setForeground(Color.black);
        arrowDOWN_19XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_19XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_19XmArrowButton.arrowDirection = 4;
        arrowDOWN_18XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_18XmArrowButton);
        arrowDOWN_18XmArrowButton.reshape(45,60,19,19);
        arrowDOWN_18XmArrowButton.setForeground(Color.black);
        arrowDOWN_18XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_18XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_18XmArrowButton.arrowDirection = 4;
        arrowDOWN_17XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_17XmArrowButton);
        arrowDOWN_17XmArrowButton.reshape(45,75,19,19);
        arrowDOWN_17XmArrowButton.setForeground(Color.black);
        arrowDOWN_17XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_17XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_17XmArrowButton.arrowDirection = 4;
        arrowDOWN_16XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_16XmArrowButton);
        arrowDOWN_16XmArrowButton.reshape(45,90,19,19);
        arrowDOWN_16XmArrowButton.setForeground(Color.black);
        arrowDOWN_16XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_16XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_16XmArrowButton.arrowDirection = 4;
        arrowDOWN_15XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_15XmArrowButton);
        arrowDOWN_15XmArrowButton.reshape(45,105,19,19);
        arrowDOWN_15XmArrowButton.setForeground(Color.black);
        arrowDOWN_15XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_15XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_15XmArrowButton.arrowDirection = 4;
        arrowDOWN_14XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_14XmArrowButton);
        arrowDOWN_14XmArrowButton.reshape(45,120,19,19);
        arrowDOWN_14XmArrowButton.setForeground(Color.black);
        arrowDOWN_14XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_14XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_14XmArrowButton.arrowDirection = 4;
        arrowDOWN_13XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_13XmArrowButton);
        arrowDOWN_13XmArrowButton.reshape(45,135,19,19);
        arrowDOWN_13XmArrowButton.setForeground(Color.black);
        arrowDOWN_13XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_13XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_13XmArrowButton.arrowDirection = 4;
        arrowDOWN_12XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_12XmArrowButton);
        arrowDOWN_12XmArrowButton.reshape(45,150,19,19);
        arrowDOWN_12XmArrowButton.setForeground(Color.black);
        arrowDOWN_12XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_12XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_12XmArrowButton.arrowDirection = 4;
        arrowDOWN_11XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_11XmArrowButton);
        arrowDOWN_11XmArrowButton.reshape(45,165,19,19);
        arrowDOWN_11XmArrowButton.setForeground(Color.black);
        arrowDOWN_11XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_11XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_11XmArrowButton.arrowDirection = 4;
        arrowDOWN_10XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_10XmArrowButton);
        arrowDOWN_10XmArrowButton.reshape(45,180,19,19);
        arrowDOWN_10XmArrowButton.setForeground(Color.black);
        arrowDOWN_10XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_10XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_10XmArrowButton.arrowDirection = 4;
        arrowDOWN_9XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_9XmArrowButton);
        arrowDOWN_9XmArrowButton.reshape(45,195,19,19);
        arrowDOWN_9XmArrowButton.setForeground(Color.black);
        arrowDOWN_9XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_9XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_9XmArrowButton.arrowDirection = 4;
        arrowDOWN_8XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_8XmArrowButton);
        arrowDOWN_8XmArrowButton.reshape(45,210,19,19);
        arrowDOWN_8XmArrowButton.setForeground(Color.black);
        arrowDOWN_8XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_8XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_8XmArrowButton.arrowDirection = 4;
        arrowDOWN_7XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_7XmArrowButton);
        arrowDOWN_7XmArrowButton.reshape(45,225,19,19);
        arrowDOWN_7XmArrowButton.setForeground(Color.black);
        arrowDOWN_7XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_7XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_7XmArrowButton.arrowDirection = 4;
        arrowDOWN_6XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_6XmArrowButton);
        arrowDOWN_6XmArrowButton.reshape(45,240,19,19);
        arrowDOWN_6XmArrowButton.setForeground(Color.black);
        arrowDOWN_6XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_6XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_6XmArrowButton.arrowDirection = 4;
        arrowDOWN_5XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_5XmArrowButton);
        arrowDOWN_5XmArrowButton.reshape(45,255,19,19);
        arrowDOWN_5XmArrowButton.setForeground(Color.black);
        arrowDOWN_5XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_5XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_5XmArrowButton.arrowDirection = 4;
        arrowDOWN_4XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_4XmArrowButton);
        arrowDOWN_4XmArrowButton.reshape(45,270,19,19);
        arrowDOWN_4XmArrowButton.setForeground(Color.black);
        arrowDOWN_4XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_4XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_4XmArrowButton.arrowDirection = 4;
        arrowDOWN_3XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_3XmArrowButton);
        arrowDOWN_3XmArrowButton.reshape(45,285,19,19);
        arrowDOWN_3XmArrowButton.setForeground(Color.black);
        arrowDOWN_3XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_3XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_3XmArrowButton.arrowDirection = 4;
        arrowDOWN_2XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_2XmArrowButton);
        arrowDOWN_2XmArrowButton.reshape(45,300,19,19);
        arrowDOWN_2XmArrowButton.setForeground(Color.black);
        arrowDOWN_2XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_2XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_2XmArrowButton.arrowDirection = 4;
        arrowDOWN_1XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowDOWN_1XmArrowButton);
        arrowDOWN_1XmArrowButton.reshape(45,315,19,19);
        arrowDOWN_1XmArrowButton.setForeground(Color.black);
        arrowDOWN_1XmArrowButton.setBackground(Color.lightGray);
        arrowDOWN_1XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowDOWN_1XmArrowButton.arrowDirection = 4;
        arrowUP_20XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_20XmArrowButton);
        arrowUP_20XmArrowButton.reshape(1,30,19,19);
        arrowUP_20XmArrowButton.setForeground(Color.black);
        arrowUP_20XmArrowButton.setBackground(Color.lightGray);
        arrowUP_20XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_20XmArrowButton.arrowDirection = 3;
        arrowUP_19XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_19XmArrowButton);
        arrowUP_19XmArrowButton.reshape(1,45,19,19);
        arrowUP_19XmArrowButton.setForeground(Color.black);
        arrowUP_19XmArrowButton.setBackground(Color.lightGray);
        arrowUP_19XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_19XmArrowButton.arrowDirection = 3;
        arrowUP_18XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_18XmArrowButton);
        arrowUP_18XmArrowButton.reshape(1,60,19,19);
        arrowUP_18XmArrowButton.setForeground(Color.black);
        arrowUP_18XmArrowButton.setBackground(Color.lightGray);
        arrowUP_18XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_18XmArrowButton.arrowDirection = 3;
        arrowUP_17XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_17XmArrowButton);
        arrowUP_17XmArrowButton.reshape(1,75,19,19);
        arrowUP_17XmArrowButton.setForeground(Color.black);
        arrowUP_17XmArrowButton.setBackground(Color.lightGray);
        arrowUP_17XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_17XmArrowButton.arrowDirection = 3;
        arrowUP_16XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_16XmArrowButton);
        arrowUP_16XmArrowButton.reshape(1,90,19,19);
        arrowUP_16XmArrowButton.setForeground(Color.black);
        arrowUP_16XmArrowButton.setBackground(Color.lightGray);
        arrowUP_16XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_16XmArrowButton.arrowDirection = 3;
        arrowUP_15XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_15XmArrowButton);
        arrowUP_15XmArrowButton.reshape(1,105,19,19);
        arrowUP_15XmArrowButton.setForeground(Color.black);
        arrowUP_15XmArrowButton.setBackground(Color.lightGray);
        arrowUP_15XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_15XmArrowButton.arrowDirection = 3;
        arrowUP_14XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_14XmArrowButton);
        arrowUP_14XmArrowButton.reshape(1,120,19,19);
        arrowUP_14XmArrowButton.setForeground(Color.black);
        arrowUP_14XmArrowButton.setBackground(Color.lightGray);
        arrowUP_14XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_14XmArrowButton.arrowDirection = 3;
        arrowUP_13XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_13XmArrowButton);
        arrowUP_13XmArrowButton.reshape(1,135,19,19);
        arrowUP_13XmArrowButton.setForeground(Color.black);
        arrowUP_13XmArrowButton.setBackground(Color.lightGray);
        arrowUP_13XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_13XmArrowButton.arrowDirection = 3;
        arrowUP_12XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_12XmArrowButton);
        arrowUP_12XmArrowButton.reshape(1,150,19,19);
        arrowUP_12XmArrowButton.setForeground(Color.black);
        arrowUP_12XmArrowButton.setBackground(Color.lightGray);
        arrowUP_12XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_12XmArrowButton.arrowDirection = 3;
        arrowUP_11XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_11XmArrowButton);
        arrowUP_11XmArrowButton.reshape(1,165,19,19);
        arrowUP_11XmArrowButton.setForeground(Color.black);
        arrowUP_11XmArrowButton.setBackground(Color.lightGray);
        arrowUP_11XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_11XmArrowButton.arrowDirection = 3;
        arrowUP_10XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_10XmArrowButton);
        arrowUP_10XmArrowButton.reshape(1,180,19,19);
        arrowUP_10XmArrowButton.setForeground(Color.black);
        arrowUP_10XmArrowButton.setBackground(Color.lightGray);
        arrowUP_10XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_10XmArrowButton.arrowDirection = 3;
        arrowUP_9XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_9XmArrowButton);
        arrowUP_9XmArrowButton.reshape(1,195,19,19);
        arrowUP_9XmArrowButton.setForeground(Color.black);
        arrowUP_9XmArrowButton.setBackground(Color.lightGray);
        arrowUP_9XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_9XmArrowButton.arrowDirection = 3;
        arrowUP_8XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_8XmArrowButton);
        arrowUP_8XmArrowButton.reshape(1,210,19,19);
        arrowUP_8XmArrowButton.setForeground(Color.black);
        arrowUP_8XmArrowButton.setBackground(Color.lightGray);
        arrowUP_8XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_8XmArrowButton.arrowDirection = 3;
        arrowUP_7XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_7XmArrowButton);
        arrowUP_7XmArrowButton.reshape(1,225,19,19);
        arrowUP_7XmArrowButton.setForeground(Color.black);
        arrowUP_7XmArrowButton.setBackground(Color.lightGray);
        arrowUP_7XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_7XmArrowButton.arrowDirection = 3;
        arrowUP_6XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_6XmArrowButton);
        arrowUP_6XmArrowButton.reshape(1,240,19,19);
        arrowUP_6XmArrowButton.setForeground(Color.black);
        arrowUP_6XmArrowButton.setBackground(Color.lightGray);
        arrowUP_6XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_6XmArrowButton.arrowDirection = 3;
        arrowUP_5XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_5XmArrowButton);
        arrowUP_5XmArrowButton.reshape(1,255,19,19);
        arrowUP_5XmArrowButton.setForeground(Color.black);
        arrowUP_5XmArrowButton.setBackground(Color.lightGray);
        arrowUP_5XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_5XmArrowButton.arrowDirection = 3;
        arrowUP_4XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_4XmArrowButton);
        arrowUP_4XmArrowButton.reshape(1,270,19,19);
        arrowUP_4XmArrowButton.setForeground(Color.black);
        arrowUP_4XmArrowButton.setBackground(Color.lightGray);
        arrowUP_4XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_4XmArrowButton.arrowDirection = 3;
        arrowUP_3XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_3XmArrowButton);
        arrowUP_3XmArrowButton.reshape(1,285,19,19);
        arrowUP_3XmArrowButton.setForeground(Color.black);
        arrowUP_3XmArrowButton.setBackground(Color.lightGray);
        arrowUP_3XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_3XmArrowButton.arrowDirection = 3;
        arrowUP_2XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_2XmArrowButton);
        arrowUP_2XmArrowButton.reshape(1,300,19,19);
        arrowUP_2XmArrowButton.setForeground(Color.black);
        arrowUP_2XmArrowButton.setBackground(Color.lightGray);
        arrowUP_2XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_2XmArrowButton.arrowDirection = 3;
        arrowUP_1XmArrowButton = new XmArrowButton();
        BB_NivPanel.add(arrowUP_1XmArrowButton);
        arrowUP_1XmArrowButton.reshape(1,315,19,19);
        arrowUP_1XmArrowButton.setForeground(Color.black);
        arrowUP_1XmArrowButton.setBackground(Color.lightGray);
        arrowUP_1XmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        arrowUP_1XmArrowButton.arrowDirection = 3;
        // A particle of level k is drawn at y = k - 0.5, the middle of its band. Its x is its
        // position within the level, counted from 1.
        World_NivelesXcWorld = new XcWorld();
        BB_NivPanel.add(World_NivelesXcWorld);
            World_NivelesXcWorld.reshape(100,30,290,300);
            World_NivelesXcWorld.setForeground(Color.black);
            World_NivelesXcWorld.setBackground(Color.black);
            World_NivelesXcWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
            World_NivelesXcWorld.nOfPoints = 0;
            World_NivelesXcWorld.nOfParticles = 500;
            World_NivelesXcWorld.nOfSegments = 20;
            World_NivelesXcWorld.xmin = 0.0;
            World_NivelesXcWorld.xmax = 20.0;
            World_NivelesXcWorld.ymin = 0.0;
            World_NivelesXcWorld.ymax = 20.0;
            World_NivelesXcWorld.doubleBuffering = true;
        // Largest number of particles that the up arrows may place. Its callback also moves the
        // Energy scale to the same value.
        Scale_PartXmScale = new XmScale(Scrollbar.HORIZONTAL,0,1,0,100,"Num. Particles");
        BB_NivPanel.add(Scale_PartXmScale);
        Scale_PartXmScale.reshape(1,330,200,70);
        Scale_PartXmScale.setForeground(Color.black);
        Scale_PartXmScale.setBackground(Color.lightGray);
        Scale_PartXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Scale_EnerXmScale = new XmScale(Scrollbar.HORIZONTAL,0,1,0,300,"Energy");
        BB_NivPanel.add(Scale_EnerXmScale);
        Scale_EnerXmScale.reshape(210,330,200,70);
        Scale_EnerXmScale.setForeground(Color.black);
        Scale_EnerXmScale.setBackground(Color.lightGray);
        Scale_EnerXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
        // Calcula computes the number of arrangements, N!/(n1!n2!...), for the current placement
        // and writes it into Label_CalculoLabel.
        Button_CalcButton = new Button();
        BB_NivPanel.add(Button_CalcButton);
        Button_CalcButton.reshape(1,400,50,30);
        Button_CalcButton.setForeground(Color.black);
        Button_CalcButton.setBackground(Color.lightGray);
        Button_CalcButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Button_CalcButton.setLabel("Calcula");
        Label_CalculoLabel = new Label();
        BB_NivPanel.add(Label_CalculoLabel);
        Label_CalculoLabel.reshape(80,400,200,30);
        Label_CalculoLabel.setForeground(Color.black);
        Label_CalculoLabel.setBackground(Color.lightGray);
        Label_CalculoLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Label_CalculoLabel.setText("N!/(n1!n2!...ni!...)");
        // Added last: AWT draws the first-added component on top, and this one must lie under the
        // Calcula button and its result.
        BB_NivPanel.add(Separator_H_Gordo_3Panel);
        // Must come after every world and scale above exists, because it draws into them and sets
        // the Delay scale.
        XdevProgram();
	framesOpen = true;
    }
    
    /**
     * The count callback draws each new particle's starting position and velocity from this
     * generator.
     */
    Random rn=new Random();   //generate random numbers
    /**
     * i is the callbacks' loop counter (run() has its own). The arrow callbacks also use it to
     * pass the level number to XTOP_LEVEL_Aumento_Part and XTOP_LEVEL_Disminucion_Part.
     */
    int i;
    /**
     * Loop counter shared by the callbacks and by the level routines, which use it alongside i.
     */
    int j=1;
    /**
     * Number of particles that run() moves. The count callback sets it equal to num1.
     */
    int num;
    int alfa;
    int proceso;
    int contacto;
    /**
     * Particula is the particle slot that the level routines are currently placing, and nivel is
     * the level they are scanning.
     */
    int Particula=0;
    int nivel=0;
    /**
     * Position of each particle, indexed from 1. The loops never read or write slot 0.
     */
    double[] xx= new double[2000];
    double[] yy= new double[2000];
    double[] zz= new double[2000];
    /**
     * Height histogram for the current pass. Bin b counts spheres with z in [2b, 2b+2). run()
     * fills it, draws it and clears it.
     */
    double[] N_Alt= new double[100];
    /**
     * Velocity of each particle, indexed like the positions.
     */
    double[] vx= new double[2000];
    double[] vy= new double[2000];
    double[] vz= new double[2000];
    /**
     * Mass and radius of each particle. XdevProgram sets them to 1 and 0.5 for slots 1 to 1999.
     */
    double[] m= new double[2000];
    double[] r= new double[2000];
    /**
     * Gravity acceleration. Each pass applies it as G*tt to vz.
     */
    double G=2.0;
    /**
     * Gravity switch. run() applies G only while this equals 1.0 exactly.
     */
    double Gravedad=1.0;
    /**
     * Copies of the 3D world's bounds, taken by XdevProgram. Only xmax is used, for the x wall.
     */
    double xmax,ymax,zmax;
    double ymax2;
    /**
     * Expected particle count at each sampled speed, filled by the count callback.
     */
    double[] NTeor= new double[1000];
    /**
     * Energiatotal1 is the sum of v² over the particles created by the count callback. Denominador
     * and Exponente are that callback's working values for the curve.
     */
    double NPart,Denominador=0,Energiatotal1,Exponente=0;
    /**
     * Particles per level, indices 1 to 20. Index 0 is never read or written.
     */
    int[] N_Of_Part= new int[21];
    /**
     * N_Of_Total is the number of particles placed on levels. N_Part_Total is the cap on it, taken
     * from the Num. Particles scale.
     */
    int N_Of_Total=0;
    int N_Part_Total=0;
    /**
     * N_Veces is the argument to XTOP_LEVEL_FACTORIAL. Ener_Parc is the sum of the level numbers
     * of all placed particles. T1 is the marker's width. nOfSeg is the 3D world's segment count.
     */
    int N_Veces,Ener_Parc,Energia,T1,nOfSeg;
    int aWorld_2H,aWorld_2W,Part_W,Part_H;
    /**
     * factorial holds XTOP_LEVEL_FACTORIAL's result. estados holds the arrangement count shown by
     * Calcula.
     */
    double factorial, estados,masa=1,rc=1;
    int[] E1= new int[600];
    int temporal;
    /**
     * Speed step of the expected curve is tamanointer/3. XdevProgram sets it to 1.5, which gives
     * steps of 0.5.
     */
    double tamanointer=1.0;
    int numinter;
    /**
     * Scratch values for run()'s contact test and response, kept as fields. tt is the time step.
     */
    double vv,deltax,deltay,deltaz,g12,d2,d,v1c,v2c,a,b,c,d1,tt,giro;
    int vueltas=49;
    double PI=3.1415926;
    int num1=0;
    int num2=0;

    /**
     * Draws the static parts once the widgets exist: the box edges, the level separators, the
     * curve and marker styles and the view settings. It also fixes the constants that later code
     * relies on: the time step tt, the mass and radius of every particle, and the sampling of the
     * speed curve.
     */
    void XdevProgram() {
        shell_3Frame.show();
        Part_NivelesFrame.show();
        aWorld_13Xc3DWorld.angleY = 0.0;
        aWorld_13Xc3DWorld.angleZ = 0.0;
        aWorld_13Xc3DWorld.zoom = 0.6;
        // Time step used by run(). On each pass a particle moves by v*0.1, and gravity lowers vz
        // by G*0.1.
        tt=.1;
        i=1;
        while (i <= num) {
            xx[i]=xx[i]+vx[i]*tt;
            yy[i]=yy[i]+vy[i]*tt;
            aWorld_13Xc3DWorld.Xc3DWorldChangeParticleSize(i,4);
            aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
            aWorld_13Xc3DWorld.Xc3DWorldChangeParticleColor(i,"white");
            i++;
        }
        i=1;
        // Slots 1 to 1999 get mass 1 and radius 0.5. In run(), g12 is therefore always 1, and two
        // spheres touch when their centres are 1 apart.
        while (i < 2000)
        {
            m[i]=1;
            r[i]=.5;
            i++;
        }
        running=false;
        // Sampling for the count callback. It takes 3*numinter+1 = 91 points at speeds v = 1.5*i/3
        // = 0.5*i, so speeds run from 0 to 45.
        tamanointer=1.5;
        numinter=30;
        i=1;
        while (i <= 100)
            {
            aWorld_2XcWorld.XcWorldChangeSegmentColor(i,"green");
            aWorld_2XcWorld.XcWorldChangeSegmentMode(i,0);
            i++;
            }
        aWorld_2XcWorld.XcWorldUpdate();
        // Shows the starting delay of 10 on the Delay scale. From then on, the scale is the source
        // of the delay.
        Scale_4XmScale.setValue(sleepInterval);
        running=false;
        // Energiatotal1 is still 0.0 here unless an earlier opening changed it, so the label
        // starts as 0.0.
        label_3Label.setText(new Double(Energiatotal1).toString());
        aWorld_13Xc3DWorld.zoom=.6;
        // The box is 50 wide, so the upper x wall in run() is at 49. The y and z walls in run()
        // are fixed at 2 and 98 and are not read from these fields.
        xmax=aWorld_13Xc3DWorld.xmax;
        ymax=aWorld_13Xc3DWorld.ymax;
        zmax=aWorld_13Xc3DWorld.zmax;
        nOfSeg= aWorld_13Xc3DWorld.nOfSegments;
        i=1;
           // nOfSeg is 50 from openFrames. All 50 segments turn cyan, and run() repaints segments
           // 1 to 12 and 46 to 50 on every pass.
           while (i <= nOfSeg)
                 {
                 aWorld_13Xc3DWorld.Xc3DWorldChangeSegmentColor(i, "Cyan");
                 i++;
                 }
        // Segments 1 to 12 are the edges of the box 0..50 by 0..100 by 0..100. There are four
        // edges at z=0, four at z=100, and four running along z at the corners.
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(1,  0.0, 0.0 , 0.0, 50.0,   0.0,0.0 );
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(2,  0.0, 0.0 , 0.0, 0.0 , 100.0,0.0 );
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(3,  50.0,100.0, 0.0, 50.0,   0.0,0.0 );
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(4,  50.0,100.0, 0.0, 0.0 , 100.0,0.0 );
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(5,  0.0, 0.0 , 100.0, 50.0,   0.0, 100.0);
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(6,  0.0, 0.0 , 100.0, 0.0, 100.0, 100.0);
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(7,  50.0,100.0, 100.0, 50.0,   0.0,100.0);
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(8,  50.0,100.0, 100.0, 0.0,100.0,  100.0);
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(9,  0.0, 0.0 , 0.0,  0.0, 0.0,100.0);
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(10, 0.0, 100.0,0.0, 0.0,  100.0,100.0);
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(11, 50.0,100.0 ,0.0, 50.0, 100.0, 100.0);
        aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(12, 50.0,0.0, 0.0, 50.0,  0.0, 100.0);
        i=num1+1;    //initially 1+0
        num=num1+num2;
        while (i <= num) {
            aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
            i++;
        }
        // Integer division makes 30/2 equal 15, so the energy plot shows x from 0 to 15.
        aWorld_2XcWorld.xmax=numinter/2;
        aWorld_2H=aWorld_2XcWorld.size().height;
        aWorld_2W=aWorld_2XcWorld.size().width;
        i=1;
        // Slots 1 to 50 of the energy plot and of the height histogram get mode 2. The histogram
        // bars also turn white so they show against the black background.
        while (i <= 50)
            {
            aWorld_2XcWorld.XcWorldChangeParticleMode(i,2);
            aWorld_AlturaXcWorld.XcWorldChangeParticleMode(i,2);
            aWorld_AlturaXcWorld.XcWorldChangeParticleColor(i,"white");
            i++;
            }
        // The marker starts at x 0, since the expression evaluates to 0, and at y 0.25. run()
        // keeps that y while moving the marker along x.
        aWorld_23XcWorld.XcWorldMoveParticle(1,2.0*0.0/2.0,0.25);
        aWorld_23XcWorld.XcWorldChangeParticleColor(1,"white");
        aWorld_23XcWorld.XcWorldChangeParticleMode(1,2);
        aWorld_2XcWorld.XcWorldUpdate();
        aWorld_23XcWorld.XcWorldUpdate();
        i=1;
        while (i <= 20)
        {
            i++;
        }
        i=1;
        // 19 white lines at y = 1 to 19 split the range 0..20 into the 20 level bands that the
        // level routines fill.
        while (i <= 19)
        {
            World_NivelesXcWorld.XcWorldChangeSegmentMode(i,0);
            World_NivelesXcWorld.XcWorldChangeSegmentColor(i,"white");
            World_NivelesXcWorld.XcWorldMoveSegment(i, 0.0, 1.0*i, 20.0, 1.0*i);
            i++;
        }
    }
    
    /**
     * Body of the simulation thread. Each pass sleeps sleepInterval ms and then, holding the
     * object lock and only while running is true, does the following for every particle: it
     * applies gravity, steps the position, reflects the particle from the walls, bins its height,
     * and resolves contacts with higher-numbered particles. At the end of the pass it redraws the
     * energy marker and the height histogram. The loop ends when stop() clears or replaces
     * simulationRun.
     */
    public void run() {
        int i, j; // its own counters: the callbacks on the event thread use the fields
	while (simulationRun != null) {
            // An interrupt from stop() cuts the sleep short. The exception is swallowed, and the
            // check inside the lock then ends the thread.
            try {Thread.sleep(sleepInterval);}
            catch (InterruptedException e){}
            // A pass and stop() take turns, so the windows are never disposed under a pass.
            synchronized (this) {
            if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread
            if (running)
            {
                i=1;
                vueltas++;
                // Only particles 1 to num move. num is 0 until the count callback has run, so
                // until then a pass only redraws the marker and histogram.
                while (i <= num)
                {
                    // Gravedad is compared with exactly 1.0. G=2 with tt=0.1 lowers vz by 0.2 per
                    // step; z then moves once, with the other coordinates.
                    if (Gravedad==1.0){
                    vz[i]=vz[i]-G*tt;
                    }
                    // Explicit Euler step. It uses the velocities as they stand after gravity and
                    // after the contacts already applied in this pass.
                    xx[i]=xx[i]+vx[i]*tt;
                    yy[i]=yy[i]+vy[i]*tt;
                    zz[i]=zz[i]+vz[i]*tt;
                    // Draws the particle before the wall and contact corrections. It is drawn
                    // again after them, at the end of the particle's turn.
                    aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
                    // Every face follows the same rule: clamp to the wall, reverse the normal
                    // velocity, then step 1.1*v*tt back inside. Example: xx 50 with vx 4 becomes
                    // 49, vx becomes -4, and xx becomes 49 - 0.44 = 48.56.
                    if (xx[i]>xmax-1)
                    {
                            xx[i]=xmax-1;
                            vx[i]=-vx[i];
                            xx[i]=xx[i]+vx[i]*tt*1.1;
                    }
                    // The y and z faces are fixed at 2 and 98, not taken from ymax or zmax.
                    if (yy[i]>98.0)
                    {
                            yy[i]=98.0;
                            vy[i]=-vy[i];
                            yy[i]=yy[i]+vy[i]*tt*1.1;
                    }
                    if (xx[i]<2.0 )
                    {
                            xx[i]=2;
                            vx[i]=-vx[i];
                            xx[i]=xx[i]+vx[i]*tt*1.1;
                    }
                    if (yy[i]<2.0)
                    {
                            yy[i]=2;
                            vy[i]=-vy[i];
                            yy[i]=yy[i]+vy[i]*tt*1.1;
                    }
                    if (zz[i]>98.0){
                            zz[i]=98.0;
                            vz[i]=-vz[i];
                            zz[i]=zz[i]+vz[i]*tt*1.1;
                                     }
                    // This is the floor that gravity pushes toward. Example: zz 1 with vz -3
                    // becomes 2, vz becomes 3, and zz becomes 2 + 0.33 = 2.33.
                    if (zz[i]<2.0){
                            zz[i]=2;
                            vz[i]=-vz[i];
                            zz[i]=zz[i]+vz[i]*tt*1.1;
                                  }
                    // height histogram bin of the particle, taken once the walls have brought z
                    // back inside the box (a collision shift can leave it below 0)
                    temporal=(int)(zz[i]/2.0);
                    // Counts this sphere in the current pass's histogram. The drawing loop after
                    // the particle loop clears the counts again.
                    N_Alt[temporal]=N_Alt[temporal]+1.0;
                    j=i+1;  //particle j is the next particle from particle i
                    // Only pairs with j > i are tested, so each pair is checked once per pass.
                    // When compared, particles above i still hold their positions from the
                    // previous pass.
                    while (j <= num)
                    {
                        deltax=xx[j]-xx[i];
                        deltay=yy[j]-yy[i];
                        deltaz=zz[j]-zz[i];
                        g12=m[i]/m[j];
                        d2=deltax*deltax+deltay*deltay+deltaz*deltaz;
                        d=Math.sqrt(d2);
                        // Counts as a contact when the centre distance is within 0.1 of r[i]+r[j].
                        // With radii of 0.5, that means d is between 0.9 and 1.1.
                        if (Math.abs(d-r[i]-r[j])<=0.1)
                            {
                            // v1c and v2c are the two velocities projected on the unit vector
                            // delta/d, which points from i to j.
                            v1c=(vx[i]*deltax+vy[i]*deltay+vz[i]*deltaz)/d;
                            v2c=(vx[j]*deltax+vy[j]*deltay+vz[j]*deltaz)/d;
                            // Impulse along the line of centres. With equal masses, g12 is 1, a
                            // becomes (v2c-v1c)/d and b is -a, so the two normal components swap.
                            // Example: delta (1,0,0), d 1, vx[i] 2 and vx[j] 0 give a = -2, so
                            // vx[i] becomes 0 and vx[j] becomes 2.
                            a=2.0*(v2c-v1c)/(1.0+g12)/(d);
                            b=-a*g12;
                            vx[i]=vx[i]+a*deltax;
                            vy[i]=vy[i]+a*deltay;
                            vz[i]=vz[i]+a*deltaz;
                            vx[j]=vx[j]+b*deltax;
                            vy[j]=vy[j]+b*deltay;
                            vz[j]=vz[j]+b*deltaz;
                            // Shift that moves the pair along delta. The sign term is +1 when v1c
                            // > v2c and -1 otherwise. With equal masses, d 0.95 and sign +1, c =
                            // -(1-0.95)/0.95 ≈ -0.053, so i moves back by 1.1*0.053*delta and j
                            // moves forward by the same amount. With sign -1, c = -(1+d)/d, which
                            // is about -2 at d 1.
                            c=-2.0*(r[i]+r[j]-(v1c-v2c)/Math.abs(v1c-v2c)*d)/(1.0+g12)/d;
                            d1=-c*g12;
                            xx[i]=xx[i]+c*deltax*1.1;
                            yy[i]=yy[i]+c*deltay*1.1;
                            zz[i]=zz[i]+c*deltaz*1.1;
                            xx[j]=xx[j]+d1*deltax*1.1;
                            yy[j]=yy[j]+d1*deltay*1.1;
                            zz[j]=zz[j]+d1*deltaz*1.1;
                            }
                        j++;
                      }
                    // Final drawing of the particle for this pass, taken after the wall and
                    // contact corrections.
                    aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
                    i++;
                }
                ymax2=aWorld_2XcWorld.ymax;
                // The marker's x is half the mean v² per particle. Example: num1 100 and
                // Energiatotal1 1000 put it at 5, and T1 = (int)(6000/100) = 60 sets its width.
                // Energiatotal1 changes only in the count callback, so the marker stays in place
                // between count changes.
                aWorld_23XcWorld.XcWorldMoveParticle(1,Energiatotal1/(2.0*num1),0.25);
                T1=(int)(6*Energiatotal1/num1);
                aWorld_23XcWorld.XcWorldChangeParticleSizes(1,T1,15);
                i=1;
                // Repaints the box edges, segments 1 to 12, and the last five segments, 46 to 50,
                // cyan on every pass.
                while (i <= 12)
                {
                    aWorld_13Xc3DWorld.Xc3DWorldChangeSegmentColor(i, "Cyan");
                    i++;
                }
                i=nOfSeg-4;
                while (i <= nOfSeg)
                {
                    aWorld_13Xc3DWorld.Xc3DWorldChangeSegmentColor(i, "Cyan");
                    i++;
                }
                j=1;
                // Bar j shows bin j. Its width is N_Alt[j]*5, its x is that width/8.5, and its
                // height is 20 + 0.97*(j-1). Example: 4 spheres in bin 10 give width 20 at x ≈
                // 2.35 and y ≈ 28.73.
                while (j <= 50)
                {
                    Part_W=(int)(N_Alt[j]*5);
                    aWorld_AlturaXcWorld.XcWorldChangeParticleSizes(j,Part_W,5);
                    aWorld_AlturaXcWorld.XcWorldMoveParticle(j,(Part_W)/8.5,20+1*(j-1)*.97);
                    // Clearing here makes each bar show only the current pass, not a running
                    // total.
                    N_Alt[j]=0.0;
                    j++;
                }
                // The two worlds are redrawn once per pass, after all particles have moved,
                // instead of once per particle.
                aWorld_AlturaXcWorld.XcWorldUpdate();
	        aWorld_13Xc3DWorld.Xc3DWorldUpdate();
                aWorld_23XcWorld.XcWorldUpdate();
            }
            } // synchronized
        }
    }
    
    /**
     * Shows or hides the control panel to match the Controls checkbox. The checkbox starts
     * checked, just as the window starts shown.
     */
    public void CPanel_valueChangedCallback() {
        if(CPanelCheckbox.getState())
            shell_2Frame.show();
        else
            shell_2Frame.hide();
    }
    
    /**
     * Goes through stop(), so the thread ends and all four windows are disposed. The applet's own
     * Boltzmann button remains and can open them again.
     */
    public void Quit_activateCallback() {
        stop();
    }
    
    /**
     * Dragging and setting a value are treated alike: both rebuild the gas.
     */
    public void Scale_17_dragCallback() {
        Scale_17_valueChangedCallback();
        return;
    }
    
    /**
     * Replaces the gas with num1 new particles and recomputes the expected speed curve. New
     * particles start at x 20, with y and z in 50..70, vy in -5..5 and vz in 0..1. vx is not set
     * here, so each slot keeps the value left by earlier collisions, or 0 for a fresh slot.
     */
    public void Scale_17_valueChangedCallback() 
    {
        i=1;
        // Paints the old particles 1 to num1 black, the world's background colour, so a lower new
        // count leaves no old spheres visible.
        while (i <= num1)
          {
         aWorld_13Xc3DWorld.Xc3DWorldChangeParticleColor(i,"black");
         i++;
          }
        // Energiatotal1 is the sum of v² with no factor of 1/2. Divided by num1, it gives the mean
        // squared speed that the curve and the marker use.
        Energiatotal1=0.0;
        num1=Scale_17XmScale.getValue();
        num=num1;
        i=1;
        //make/generate random values 'positions/velocities'
        while (i <= num1)
        {
            xx[i]=20;
            yy[i]=rn.nextDouble()*20+50;
            vy[i]=rn.nextDouble()*10-5;
            zz[i]=rn.nextDouble()*20+50;
            vz[i]=rn.nextDouble();
            Energiatotal1=Energiatotal1+vx[i]*vx[i]+vy[i]*vy[i]+vz[i]*vz[i];
            aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
            aWorld_13Xc3DWorld.Xc3DWorldChangeParticleColor(i,"white");
            aWorld_13Xc3DWorld.Xc3DWorldChangeParticleSize(i,7);
            i++;
        }
        // Normalising sum of sqrt(vv)*exp(-vv*num1/Energiatotal1) over the 91 sample speeds, so
        // that the NTeor values sum to num1. Example: with a mean v² of 25, i = 10 gives v 5, an
        // exponent of -1, and a term of 5/e ≈ 1.84. With num1 0 the ratio is 0/0, and every term
        // is NaN.
        Denominador=0;
        i=0;
        while(i<=3*numinter)
                       {
                        vv=(tamanointer*i/3.0)*(tamanointer*i/3.0);
                        Exponente=-1.0*vv*num1/Energiatotal1;
                        Denominador=Denominador+Math.sqrt(vv)*Math.exp(Exponente*1.0);
                        i=i+1;
                       }
        NPart=0;
        i=0;
        while(i<=3*numinter)
                      {
                       vv=(tamanointer*i/3.0)*(tamanointer*i/3.0);
                       Exponente=-1.0*vv*num1/Energiatotal1;
                       // Expected count at speed 0.5*i, which is this sample's share of the
                       // normalising sum times num1.
                       NTeor[i]=num1*Math.sqrt(vv)*(Math.exp(Exponente*1.0))/Denominador;
                       i=i+1;
                       NPart=NPart+NTeor[i];
                      }
        // Scales the plot's height to 5 times the mean v².
        aWorld_2XcWorld.ymax=5*Energiatotal1/num1;
        i=0;
        // Segment i+1 runs from (i/3, 3*NTeor[i]) to ((i+1)/3, 3*NTeor[i+1]). x advances by a
        // third per sample, so sample 45 reaches x 15, the plot's xmax.
        while(i<=3*numinter)
              {
               aWorld_2XcWorld.XcWorldMoveSegment(i+1,1.0*i/3.0,NTeor[i]*3.0,1.0*(i+1)/3.0,NTeor[i+1]*3.0);
               i++;
              }
        // Shows the new total v² beside Total Energy.
        label_3Label.setText(new Double(Energiatotal1).toString());
        aWorld_2XcWorld.XcWorldUpdate();
        aWorld_13Xc3DWorld.Xc3DWorldUpdate();
    }
    
    /**
     * run() reads sleepInterval when it next sleeps, so the new delay applies from the next pass.
     */
    public void Scale_4_valueChangedCallback() {
        sleepInterval=Scale_4XmScale.getValue();
    }
    
    /**
     * run() checks this flag inside its lock at the start of each pass, so a pass already in
     * progress finishes before the change takes effect.
     */
    public void toggle_15_valueChangedCallback() {
        running=toggle_15Checkbox.getState();
    }
    
    /**
     * Each arrow callback stores its level in the field i before calling the shared routine, which
     * reads i as the level number. The routine uses j and Particula as its own counters.
     */
    public void arrowUP_1_activateCallback() {
        i=1;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_1_activateCallback() {
        i=1;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_2_activateCallback() {
        i=2;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_2_activateCallback() {
        i=2;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_3_activateCallback() {
        i=3;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_3_activateCallback() {
        i=3;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_4_activateCallback() {
        i=4;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_4_activateCallback() {
        i=4;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_5_activateCallback() {
        i=5;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_5_activateCallback() {
        i=5;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_6_activateCallback() {
        i=6;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_6_activateCallback() {
        i=6;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_7_activateCallback() {
        i=7;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_7_activateCallback() {
        i=7;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_8_activateCallback() {
        i=8;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_8_activateCallback() {
        i=8;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_9_activateCallback() {
        i=9;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_9_activateCallback() {
        i=9;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_10_activateCallback() {
        i=10;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_10_activateCallback() {
        i=10;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_11_activateCallback() {
        i=11;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_11_activateCallback() {
        i=11;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_12_activateCallback() {
        i=12;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_12_activateCallback() {
        i=12;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_13_activateCallback() {
        i=13;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_13_activateCallback() {
        i=13;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_14_activateCallback() {
        i=14;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_14_activateCallback() {
        i=14;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_15_activateCallback() {
        i=15;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_15_activateCallback() {
        i=15;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_16_activateCallback() {
        i=16;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_16_activateCallback() {
        i=16;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_17_activateCallback() {
        i=17;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_17_activateCallback() {
        i=17;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_18_activateCallback() {
        i=18;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_18_activateCallback() {
        i=18;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_19_activateCallback() {
        i=19;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_19_activateCallback() {
        i=19;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    public void arrowUP_20_activateCallback() {
        i=20;
        XTOP_LEVEL_Aumento_Part();
    }
    
    public void arrowDOWN_20_activateCallback() {
        i=20;
        XTOP_LEVEL_Disminucion_Part();
    }
    
    /**
     * Adds one particle to level i, which runs from 1 to 20, unless that would make N_Of_Total
     * exceed N_Part_Total. Particles in the levels plot are numbered in level order. After the
     * count rises, the new particle takes slot sum(N_Of_Part[1..i]), and every particle of a
     * higher level moves up one slot. Example: counts of 2 on level 1 and 1 on level 3; adding to
     * level 1 places slot 3 at (3, 0.5) and redraws the level-3 particle as slot 4 at (1, 2.5).
     */
    public void XTOP_LEVEL_Aumento_Part() {
        N_Of_Total++;
        // The count is raised first and lowered again when it exceeds the cap. With N_Part_Total
        // 0, no particle can be added.
        if (N_Of_Total > N_Part_Total)
            {
            N_Of_Total--;
            return;
            }
        // The slot numbered N_Of_Total becomes visible. The renumbering below puts the right
        // particle into it.
        World_NivelesXcWorld.XcWorldChangeParticleColor(N_Of_Total,"yellow");
        World_NivelesXcWorld.XcWorldChangeParticleSize(N_Of_Total,1);
        N_Of_Part[i]++;
        // Level k is worth k units, so Ener_Parc is the sum of the level numbers of all placed
        // particles.
        Ener_Parc+=i;
        // The int values are widened to double, so the labels read like 5.0.
        E_ParcialLabel.setText(new Double(Ener_Parc).toString());
        N_PartLabel.setText(new Double(N_Of_Total).toString());
        Particula=0;
        j=1;
        // Prefix sum of the counts of levels 1 to i. After the increment, this is the slot of the
        // particle just added.
        while (j <= i)
            {
            Particula+=N_Of_Part[j];
            j++;
            }
        nivel=i+1;
        World_NivelesXcWorld.XcWorldMoveParticle(Particula,1.0*N_Of_Part[i],1.0*i-.5);
        // Higher levels are redrawn one slot further on, in level order, so that slots stay
        // grouped by level.
        while (nivel <= 20)
            {
            if (N_Of_Part[nivel] > 0)
                {
                j=1;
                while ( j <= N_Of_Part[nivel])
                    {
                    Particula++;
                    World_NivelesXcWorld.XcWorldMoveParticle(Particula,1.0*j,1.0*nivel-.5);
                    j++;
                    }
                }
            nivel++;
            }
        World_NivelesXcWorld.XcWorldUpdate();
    }
    
    /**
     * Removes one particle from level i and does nothing when the level is empty. Particula starts
     * at sum(N_Of_Part[1..i]), the last slot of level i, and each particle of a higher level is
     * redrawn one slot lower. The loop stops on the old last slot, which is painted black.
     * Example: counts of 3 on level 1 and 1 on level 3; removing from level 1 redraws the level-3
     * particle as slot 3 and hides slot 4.
     */
    public void XTOP_LEVEL_Disminucion_Part() {
        if (N_Of_Part[i] == 0)
            return;
        Particula=0;
        j=1;
        while (j <= i)
        {
        Particula+=N_Of_Part[j];
        j++;
        }
        nivel=i+1;
        while (nivel <= 20)
        {
            if (N_Of_Part[nivel] > 0)
            {
                j=1;
                while ( j <= N_Of_Part[nivel])
                {
                    World_NivelesXcWorld.XcWorldMoveParticle(Particula,1.0*j,1.0*nivel-.5);
                    Particula++;
                    j++;
                }
            }
            nivel++;
        }
        World_NivelesXcWorld.XcWorldChangeParticleColor(Particula,"black");
        // The counts and labels change only after the redraw, because the loop above needs the old
        // counts.
        N_Of_Total--;
        N_Of_Part[i]--;
        Ener_Parc-=i;
        E_ParcialLabel.setText(new Double(Ener_Parc).toString());
        N_PartLabel.setText(new Double(N_Of_Total).toString());
        World_NivelesXcWorld.XcWorldUpdate();
        World_NivelesXcWorld.XcWorldUpdate();
    }
    
    /**
     * Sets the cap used by the up arrows. Lowering it does not remove particles that are already
     * placed.
     */
    public void Scale_Part_valueChangedCallback() {
        N_Part_Total=Scale_PartXmScale.getValue();
        // The Energy scale is set to the particle cap.
        Scale_EnerXmScale.setValue(N_Part_Total);
    }
    
    public void Scale_Part_dragCallback() {
        Scale_Part_valueChangedCallback();
    }
    
    /**
     * Writes N_Part_Total and Energia back into the two scales.
     */
    public void XTOP_LEVEL_INI_Part_Ener() {
        Scale_PartXmScale.setValue(N_Part_Total);
        Scale_EnerXmScale.setValue(Energia);
    }
    
    /**
     * Hides the control panel and the levels window, leaving the two simulation windows on screen.
     */
    public void XTOP_LEVEL_Unmanage() {
        shell_2Frame.hide();
        Part_NivelesFrame.hide();
    }
    
    /**
     * Computes the arrangement count N!/(n1! n2! ... n20!), where N is N_Of_Total and nk is the
     * count on level k. Empty levels are skipped because 0! is 1. Example: n1 2 and n3 1 give
     * 3!/(2!*1!) = 3. With no particles placed, the result shown is 1.0.
     */
    public void Button_Calc_activateCallback() {
        i=1;
        estados=1;
        while (i <= 20)
        {
            N_Veces=N_Of_Part[i];
            if (N_Veces > 0)
            {
                XTOP_LEVEL_FACTORIAL();
                estados=estados * factorial;
            }
            i++;
        }
        N_Veces=N_Of_Total;
        XTOP_LEVEL_FACTORIAL();
        // Factorials are doubles, so any factorial above 170! becomes Infinity, and the quotient
        // then shows as Infinity or NaN.
        estados=factorial/estados;
        Label_CalculoLabel.setText(new Double(estados).toString());
    }
    
    /**
     * Takes its argument from the field N_Veces and leaves N_Veces! in the field factorial. The
     * local d hides the distance field d used by run(). For N_Veces 0 or less, the loop does not
     * run and factorial is 1.
     */
    public void XTOP_LEVEL_FACTORIAL() {
        double d=1;
        factorial=1;
        while ( d <= N_Veces)
        {
            factorial=factorial*d;
            d=d+1;
        }
    }
    
    /**
     * Starts the simulation thread only when none exists, so a second call while the thread runs
     * has no effect.
     */
    public void XdevStart() {
	if (simulationRun == null) {
	    simulationRun = new Thread(this);
	    simulationRun.start();
	}
    }

    /**
     * Waits for any pass of run() to finish, because both hold the same lock. The interrupt wakes
     * the thread from its sleep, and clearing simulationRun makes its next check return. Each
     * frame is disposed only if openFrames created it. Setting framesOpen to false lets the button
     * open new windows, and XdevStart then starts a new thread. Being Applet.stop, it is also
     * called by the applet's host.
     */
    public synchronized void stop() {
	if (simulationRun != null) {
	  simulationRun.interrupt();
	}
	simulationRun = null;
	if (shell_1Frame != null) {
	    shell_1Frame.dispose();
	}
	if (shell_2Frame != null)
	    shell_2Frame.dispose();
	if (shell_3Frame != null)
	    shell_3Frame.dispose();
	if (Part_NivelesFrame != null)
	    Part_NivelesFrame.dispose();
	framesOpen = false;
    }

    public int elementSelected() {
	return 0;
    }
    
    /**
     * Dispatches old-style AWT events by target. The first click on the Boltzmann button opens the
     * windows and starts the thread. After that, each control's events go to its callback. The
     * tests are separate ifs, so an event that matches several tests runs each of them. The method
     * always ends with super.handleEvent and returns its result.
     */
    public boolean handleEvent(Event event) {
        if (event.id == Event.ACTION_EVENT && event.target == btnOpen && !framesOpen)
	{
            // openFrames must come before XdevStart, so that run() finds the worlds and fields it
            // draws into already built.
            openFrames();
	    XdevStart();
	    framesOpen = true;
	    return true;
	}
	if (!framesOpen) return super.handleEvent(event); // no control below exists yet
	if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == CPanelCheckbox) CPanel_valueChangedCallback();
	if (event.id == Event.ACTION_EVENT && event.target == QuitButton) Quit_activateCallback();
        // Scale tests compare the target with the scale's bar component, not with the XmScale
        // itself.
        if ((event.id == Event.MOUSE_DOWN || event.id == Event.SCROLL_ABSOLUTE || event.id==Event.ACTION_EVENT) && event.target == Scale_17XmScale.bar) {
		Scale_17_dragCallback();
                Scale_17XmScale.refresh();
        }
        if ((event.id == Event.MOUSE_DOWN || event.id == Event.SCROLL_ABSOLUTE || event.id==Event.ACTION_EVENT) && event.target == Scale_17XmScale.bar) {
		Scale_17_valueChangedCallback();
                Scale_17XmScale.refresh();
        }
        if ((event.id == Event.MOUSE_DOWN || event.id == Event.SCROLL_ABSOLUTE || event.id==Event.ACTION_EVENT) && event.target == Scale_4XmScale.bar) {
		Scale_4_valueChangedCallback();
                Scale_4XmScale.refresh();
        }
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == toggle_15Checkbox) toggle_15_valueChangedCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_1XmArrowButton ) arrowUP_1_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_1XmArrowButton ) arrowDOWN_1_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_2XmArrowButton ) arrowUP_2_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_2XmArrowButton ) arrowDOWN_2_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_3XmArrowButton ) arrowUP_3_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_3XmArrowButton ) arrowDOWN_3_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_4XmArrowButton ) arrowUP_4_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_4XmArrowButton ) arrowDOWN_4_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_5XmArrowButton ) arrowUP_5_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_5XmArrowButton ) arrowDOWN_5_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_6XmArrowButton ) arrowUP_6_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_6XmArrowButton ) arrowDOWN_6_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_7XmArrowButton ) arrowUP_7_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_7XmArrowButton ) arrowDOWN_7_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_8XmArrowButton ) arrowUP_8_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_8XmArrowButton ) arrowDOWN_8_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_9XmArrowButton ) arrowUP_9_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_9XmArrowButton ) arrowDOWN_9_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_10XmArrowButton ) arrowUP_10_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_10XmArrowButton ) arrowDOWN_10_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_11XmArrowButton ) arrowUP_11_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_11XmArrowButton ) arrowDOWN_11_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_12XmArrowButton ) arrowUP_12_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_12XmArrowButton ) arrowDOWN_12_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_13XmArrowButton ) arrowUP_13_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_13XmArrowButton ) arrowDOWN_13_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_14XmArrowButton ) arrowUP_14_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_14XmArrowButton ) arrowDOWN_14_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_15XmArrowButton ) arrowUP_15_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_15XmArrowButton ) arrowDOWN_15_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_16XmArrowButton ) arrowUP_16_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_16XmArrowButton ) arrowDOWN_16_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_17XmArrowButton ) arrowUP_17_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_17XmArrowButton ) arrowDOWN_17_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_18XmArrowButton ) arrowUP_18_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_18XmArrowButton ) arrowDOWN_18_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_19XmArrowButton ) arrowUP_19_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_19XmArrowButton ) arrowDOWN_19_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowUP_20XmArrowButton ) arrowUP_20_activateCallback();
        if ((event.id == Event.MOUSE_DOWN || event.id==Event.ACTION_EVENT) && event.target == arrowDOWN_20XmArrowButton ) arrowDOWN_20_activateCallback();
        // This test does not check the event id, so any event whose target is this bar updates
        // N_Part_Total.
        if (event.target == Scale_PartXmScale.bar) {
		Scale_Part_valueChangedCallback();
                Scale_PartXmScale.refresh();
        }
        // Events targeted at the scale component itself, rather than at its bar, reach the same
        // callback through the drag callback.
        if ((event.id == Event.MOUSE_DOWN || event.id == Event.SCROLL_ABSOLUTE || event.id==Event.ACTION_EVENT) && event.target == Scale_PartXmScale) Scale_Part_dragCallback();
        // Calcula recomputes the arrangement count from the current level counts each time it is
        // pressed.
        if (event.id == Event.ACTION_EVENT && event.target == Button_CalcButton) Button_Calc_activateCallback();
        return super.handleEvent(event);
    }
    }
