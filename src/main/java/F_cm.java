/*
 * Runs a one-particle spring-and-piston demonstration as an applet: a button opens four windows, a
 * 3D view of a 100-unit box holding a spring and a piston, a control panel with on/off, spring
 * constant and energy readouts, a force-versus-time plot, and a panel of particle scales.
 * openFrames builds every component and then calls XdevProgram to draw the box, the spring and the
 * starting particle, after which XdevStart launches run on its own thread. Each pass of run finds
 * the spring force on particle 1 when it is within 2.5 units of the piston, plots that force if
 * asked, redraws the spring, moves the particle one time step and refreshes the energy labels. The
 * AWT event handler and the simulation thread share the particle arrays and the k, delta, running
 * and RepreGraf fields. stop is synchronized with each pass, so it ends the thread and disposes
 * the windows between passes.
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
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class F_cm extends Applet implements Runnable {
	/**
	 * Simulation thread; null means no run is active. stop clears it, and run exits as soon as
	 * this no longer refers to the running thread.
	 */
	Thread simulationRun = null;
	/**
	 * Guards handleEvent: until it is true none of the window components exist, so events other
	 * than the open button are passed straight to the superclass.
	 */
	boolean framesOpen = false;
	/**
	 * Gates the physics in run; On and Off set it, and openFrames starts it as true to match the
	 * On box being checked.
	 */
	boolean running = false;	
	/**
	 * Milliseconds slept between passes, so at most about 100 passes a second before any work is
	 * counted.
	 */
	int sleepInterval = 10;
	Point posMouse = new Point(0, 0);
	int btnMouse = 0;

	int currElement = -1;
	int currElementType = 0;

	World selectedWorld = null;
	
	Button btnOpen;
	
	Frame f_cmshell_1Frame;
	Panel BarraFormPanel;
	Checkbox CPanelCheckbox;
	Button QuitButton;
	Label ComentLabel;
	Xc3DWorld aWorld_13Xc3DWorld;
	Frame f_cmshell_2Frame;
	Panel Form2Panel;
	Panel OnOffCheckboxGroupPanel;
	CheckboxGroup OnOffCheckboxGroup;
	Checkbox OnCheckbox;
	Checkbox OffCheckbox;
	Panel Separa_1Panel;
	XmScale Scale_KXmScale;	
	Checkbox Fuerza_CMCheckbox;
	Frame Fu_Can_MovFrame;
	Panel Form4Panel;
	XcWorld aWorld_FXcWorld;
	Panel Separa_2Panel;
	Label Label_EC1Label;
	Label Label_ECLabel;
	Label Label_EP1Label;
	Label Label_EPLabel;
	Label Label_ET1Label;
	Label Label_ETLabel;
	Frame Control_PartFrame;
	Panel Form3Panel;
	Panel BarraForm3Panel;
	XmScale Scale_XXmScale;
	XmScale Scale_YXmScale;
	XmScale Scale_ZXmScale;
	Label Label_VLabel;
	XmScale Scale_VXXmScale;
	XmScale Scale_VYXmScale;
	XmScale Scale_VZXmScale;

	/**
	 * Formats the energy labels with at least one integer digit and exactly two decimals, so 1250
	 * shows as "1250.00" and 0.5 as "0.50".
	 */
	NumberFormat nf;
	//===========================
  public void init() {
		// Only the open button is placed here with absolute layout. The four windows are built
		// later, on demand, by openFrames.
		setLayout(null);
	  	addNotify();
	  	btnOpen = new Button("Pressure");
  		btnOpen.resize(70,35);
  		add(btnOpen);
	  	nf = new DecimalFormat("###0.00");
  		setLayout(null);
	}
	/**
	 * Builds every window and control with fixed pixel bounds, then runs XdevProgram. It must
	 * finish before XdevStart, because run reads the worlds and labels created here.
	 */
	public void openFrames() {
		setLayout(null);
		addNotify();

		f_cmshell_1Frame = new Xdevf_cmshell_1Frame(this);
		f_cmshell_1Frame.pack();
		f_cmshell_1Frame.setBackground(Color.black);
		f_cmshell_1Frame.setTitle("PRESSURE");
		f_cmshell_1Frame.reshape(0, 0, 438, 359);
		f_cmshell_1Frame.show();
	    BarraFormPanel = new Panel();
	    f_cmshell_1Frame.add(BarraFormPanel);
	    BarraFormPanel.reshape(0, 30, 438, 30);
	    BarraFormPanel.setForeground(Color.black);
		BarraFormPanel.setBackground(Color.lightGray);
	    BarraFormPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    BarraFormPanel.setLayout(null);
	    CPanelCheckbox = new Checkbox("CPanel", null, true);
	    BarraFormPanel.add(CPanelCheckbox);
	    CPanelCheckbox.reshape(0, 0, 70, 30);
	    CPanelCheckbox.setForeground(Color.black);
		CPanelCheckbox.setBackground(Color.lightGray);
	    CPanelCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    CPanelCheckbox.setLabel("Options");
	    QuitButton = new Button();
	    BarraFormPanel.add(QuitButton);
	    QuitButton.reshape(388, 0, 50, 30);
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
	    // The 3D world spans 0 to 100 on each axis. XdevProgram copies these limits into xmax,
	    // ymax and zmax, so they must be set before it runs.
	    aWorld_13Xc3DWorld = new Xc3DWorld(this);
	    f_cmshell_1Frame.add(aWorld_13Xc3DWorld);
	    aWorld_13Xc3DWorld.reshape(0, 60, 438, 319);
	    aWorld_13Xc3DWorld.setForeground(Color.black);
		aWorld_13Xc3DWorld.setBackground(Color.black);
	    aWorld_13Xc3DWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    aWorld_13Xc3DWorld.nOfPoints = 0;
	    aWorld_13Xc3DWorld.nOfParticles = 1200;
	    aWorld_13Xc3DWorld.nOfSegments = 490;
	    aWorld_13Xc3DWorld.xmin = 0;
	    aWorld_13Xc3DWorld.xmax = 100;
	    aWorld_13Xc3DWorld.ymin = 0;
	    aWorld_13Xc3DWorld.ymax = 100;
	    aWorld_13Xc3DWorld.zmin = 0;
	    aWorld_13Xc3DWorld.zmax = 100;
	    aWorld_13Xc3DWorld.doubleBuffering = true;
		f_cmshell_2Frame = new Xdevf_cmshell_2Frame(this);
		f_cmshell_2Frame.pack();
		f_cmshell_2Frame.setBackground(Color.black);
		f_cmshell_2Frame.setTitle("CONTROL PANEL");
		f_cmshell_2Frame.reshape(0, 330, 190, 250);
	    Form2Panel = new Panel();
	    f_cmshell_2Frame.add(Form2Panel);
	    Form2Panel.reshape(0, 20, 190, 230);
	    Form2Panel.setForeground(Color.black);
		Form2Panel.setBackground(Color.lightGray);
	    Form2Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Form2Panel.setLayout(null);
	    OnOffCheckboxGroup = new CheckboxGroup();
	    OnOffCheckboxGroupPanel = new Panel();
	    Form2Panel.add(OnOffCheckboxGroupPanel);
	    OnOffCheckboxGroupPanel.reshape(0, 20, 60, 60);
	    OnOffCheckboxGroupPanel.setForeground(Color.black);
		OnOffCheckboxGroupPanel.setBackground(Color.lightGray);
	    OnOffCheckboxGroupPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    OnCheckbox = new Checkbox("On", OnOffCheckboxGroup, true);
	    OnOffCheckboxGroupPanel.add(OnCheckbox);
	    OnCheckbox.reshape(10, 0, 50, 30);
	    OnCheckbox.setForeground(Color.black);
		OnCheckbox.setBackground(Color.lightGray);
	    OnCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    OnCheckbox.setLabel("On");
	    OffCheckbox = new Checkbox("Off", OnOffCheckboxGroup, false);
	    OnOffCheckboxGroupPanel.add(OffCheckbox);
	    OffCheckbox.reshape(10, 40, 50, 30);
	    OffCheckbox.setForeground(Color.black);
		OffCheckbox.setBackground(Color.lightGray);
	    OffCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    OffCheckbox.setLabel("Off");
	    Separa_1Panel = new Panel();
	    Form2Panel.add(Separa_1Panel);
	    Separa_1Panel.reshape(50, 20, 10, 70);
	    Separa_1Panel.setForeground(Color.black);
		Separa_1Panel.setBackground(Color.lightGray);
	    Separa_1Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Separa_1Panel.setLayout(null);
	    // The K scale starts at 15 to match the field k = 15.0, and its range allows spring
	    // constants from 0 to 100.
	    Scale_KXmScale = new XmScale(Scrollbar.HORIZONTAL, 15, 1, 0, 100, "K");
	    Form2Panel.add(Scale_KXmScale);
	    Scale_KXmScale.reshape(70, 20, 100, 60);
	    Scale_KXmScale.setForeground(Color.black);
		Scale_KXmScale.setBackground(Color.lightGray);
	    Scale_KXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    // Starts unchecked to match RepreGraf = 0, so the force plot stays off and its window
	    // stays hidden until the box is ticked.
	    Fuerza_CMCheckbox = new Checkbox("Force-C Mov", null, false);
	    Form2Panel.add(Fuerza_CMCheckbox);
	    Fuerza_CMCheckbox.reshape(0, 90, 190, 30);
	    Fuerza_CMCheckbox.setForeground(Color.black);
		Fuerza_CMCheckbox.setBackground(Color.lightGray);
	    Fuerza_CMCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Fuerza_CMCheckbox.setLabel("Show Pressure");
	    f_cmshell_2Frame.show();
		// This pressure window is sized and filled but not shown here;
		// Fuerza_CM_valueChangedCallback shows or hides it.
		Fu_Can_MovFrame = new Xdevf_cmFu_Can_MovFrame(this);
		Fu_Can_MovFrame.pack();
		Fu_Can_MovFrame.setBackground(Color.black);
		Fu_Can_MovFrame.setTitle("Pressure");
		Fu_Can_MovFrame.reshape(190, 330, 220, 250);
	    Form4Panel = new Panel();
	    Fu_Can_MovFrame.add(Form4Panel);
	    Form4Panel.reshape(0, 20, 220, 200);
	    Form4Panel.setForeground(Color.black);
		Form4Panel.setBackground(Color.lightGray);
	    Form4Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Form4Panel.setLayout(null);
	    // The plot spans x 0 to 50, one unit per stored force sample, and y from -500 to 500 for
	    // the force values.
	    aWorld_FXcWorld = new XcWorld();
	    Form4Panel.add(aWorld_FXcWorld);
	    aWorld_FXcWorld.reshape(0, 20, 220, 250);
	    aWorld_FXcWorld.setForeground(Color.black);
		aWorld_FXcWorld.setBackground(Color.black);
	    aWorld_FXcWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    aWorld_FXcWorld.nOfPoints = 0;
	    aWorld_FXcWorld.nOfParticles = 500;
	    aWorld_FXcWorld.nOfSegments = 500;
	    aWorld_FXcWorld.xmin = 0;
	    aWorld_FXcWorld.xmax = 50;
	    aWorld_FXcWorld.ymin = -500;
	    aWorld_FXcWorld.ymax = 500;
	    aWorld_FXcWorld.doubleBuffering = true;
	    Separa_2Panel = new Panel();
	    Form2Panel.add(Separa_2Panel);
	    Separa_2Panel.reshape(0, 80, 190, 5);
	    Separa_2Panel.setForeground(Color.black);
		Separa_2Panel.setBackground(Color.gray);
	    Separa_2Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Separa_2Panel.setLayout(null);
	    Label_EC1Label = new Label();
	    Form2Panel.add(Label_EC1Label);
	    Label_EC1Label.reshape(10, 110, 90, 30);
	    Label_EC1Label.setForeground(Color.black);
		Label_EC1Label.setBackground(Color.lightGray);
	    Label_EC1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Label_EC1Label.setText("E kinetic =");
	    Label_ECLabel = new Label();
	    Form2Panel.add(Label_ECLabel);
	    Label_ECLabel.reshape(110, 110, 80, 30);
	    Label_ECLabel.setForeground(Color.black);
		Label_ECLabel.setBackground(Color.lightGray);
	    Label_ECLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Label_ECLabel.setText("Label_EC");
	    Label_EP1Label = new Label();
	    Form2Panel.add(Label_EP1Label);
	    Label_EP1Label.reshape(10, 140, 90, 30);
	    Label_EP1Label.setForeground(Color.black);
		Label_EP1Label.setBackground(Color.lightGray);
	    Label_EP1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Label_EP1Label.setText("E Potencial =");
	    Label_EPLabel = new Label();
	    Form2Panel.add(Label_EPLabel);
	    Label_EPLabel.reshape(110, 140, 80, 30);
	    Label_EPLabel.setForeground(Color.black);
		Label_EPLabel.setBackground(Color.lightGray);
	    Label_EPLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Label_EPLabel.setText("Label_EP");
	    Label_ET1Label = new Label();
	    Form2Panel.add(Label_ET1Label);
	    Label_ET1Label.reshape(10, 170, 90, 30);
	    Label_ET1Label.setForeground(Color.black);
		Label_ET1Label.setBackground(Color.lightGray);
	    Label_ET1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Label_ET1Label.setText("E Total     =");
	    Label_ETLabel = new Label();
	    Form2Panel.add(Label_ETLabel);
	    Label_ETLabel.reshape(110, 170, 80, 30);
	    Label_ETLabel.setForeground(Color.black);
		Label_ETLabel.setBackground(Color.lightGray);
	    Label_ETLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		// Right alignment lines up the decimal points of the three energy values that run rewrites
		// each pass.
		Label_ECLabel.setAlignment(Label.RIGHT);
		Label_EPLabel.setAlignment(Label.RIGHT);
		Label_ETLabel.setAlignment(Label.RIGHT);
		Label_ETLabel.setText("Label_ET");
		Control_PartFrame = new Xdevf_cmControl_PartFrame(this);
		Control_PartFrame.pack();
		Control_PartFrame.setBackground(Color.black);
		Control_PartFrame.setTitle("Control of particles");
		Control_PartFrame.reshape(0, 580, 250, 250);
	    Form3Panel = new Panel();
	    Control_PartFrame.add(Form3Panel);
	    Form3Panel.reshape(0, 20, 240, 320);
	    Form3Panel.setForeground(Color.black);
		Form3Panel.setBackground(Color.lightGray);
	    Form3Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Form3Panel.setLayout(null);
	    BarraForm3Panel = new Panel();
	    Form3Panel.add(BarraForm3Panel);
	    BarraForm3Panel.reshape(0, 0, 240, 100);
	    BarraForm3Panel.setForeground(Color.black);
		BarraForm3Panel.setBackground(Color.lightGray);
	    BarraForm3Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    BarraForm3Panel.setLayout(null);
	    // Each of the six particle scales runs from 0 to 1000. Of these, only the velocity Y scale
	    // feeds back into the simulation, through Scale_VY_valueChangedCallback.
	    Scale_XXmScale = new XmScale(Scrollbar.HORIZONTAL, 0, 1, 0, 1000, "X");
	    BarraForm3Panel.add(Scale_XXmScale);
	    Scale_XXmScale.reshape(0, 20, 80, 60);
	    Scale_XXmScale.setForeground(Color.black);
		Scale_XXmScale.setBackground(Color.lightGray);
	    Scale_XXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Scale_YXmScale = new XmScale(Scrollbar.HORIZONTAL, 0, 1, 0, 1000, "Y");
	    BarraForm3Panel.add(Scale_YXmScale);
	    Scale_YXmScale.reshape(80, 20, 80, 60);
	    Scale_YXmScale.setForeground(Color.black);
		Scale_YXmScale.setBackground(Color.lightGray);
	    Scale_YXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Scale_ZXmScale = new XmScale(Scrollbar.HORIZONTAL, 0, 1, 0, 1000, "Z");
	    BarraForm3Panel.add(Scale_ZXmScale);
	    Scale_ZXmScale.reshape(160, 20, 80, 60);
	    Scale_ZXmScale.setForeground(Color.black);
		Scale_ZXmScale.setBackground(Color.lightGray);
	    Scale_ZXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Label_VLabel = new Label();
	    Form3Panel.add(Label_VLabel);
	    Label_VLabel.reshape(0, 100, 240, 30);
	    Label_VLabel.setForeground(Color.black);
		Label_VLabel.setBackground(Color.lightGray);
	    Label_VLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Label_VLabel.setText("Velocity Control");
	    Scale_VXXmScale = new XmScale(Scrollbar.HORIZONTAL, 0, 1, 0, 1000, "Vx");
	    Form3Panel.add(Scale_VXXmScale);
	    Scale_VXXmScale.reshape(0, 130, 80, 60);
	    Scale_VXXmScale.setForeground(Color.black);
		Scale_VXXmScale.setBackground(Color.lightGray);
	    Scale_VXXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Scale_VYXmScale = new XmScale(Scrollbar.HORIZONTAL, 0, 1, 0, 1000, "Vy");
	    Form3Panel.add(Scale_VYXmScale);
	    Scale_VYXmScale.reshape(80, 130, 80, 60);
	    Scale_VYXmScale.setForeground(Color.black);
		Scale_VYXmScale.setBackground(Color.lightGray);
	    Scale_VYXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    Scale_VZXmScale = new XmScale(Scrollbar.HORIZONTAL, 0, 1, 0, 1000, "Vz");
	    Form3Panel.add(Scale_VZXmScale);
	    Scale_VZXmScale.reshape(160, 130, 80, 60);
	    Scale_VZXmScale.setForeground(Color.black);
		Scale_VZXmScale.setBackground(Color.lightGray);
	    Scale_VZXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));

		// Called last because it colours, moves and labels components that all exist only from
		// this point on.
		XdevProgram();

		framesOpen = true;
		running = true;
	}
	//===================

    int elementPicked = 0;
    int nOfSeg;
    int diameter;
    int i;
    int alfa;
    int RepreGraf = 0;
    double xmax;
    double ymax;
    double zmax;
    /**
     * Spring spacing; the spring drawn from ymax down to the piston top is 11.5 times delta long,
     * and run changes it while the particle presses the piston.
     */
    double delta = 2.0;
    double k = 15.0;
    /**
     * Y of the piston's lower face, recomputed by XTOP_LEVEL_spring each time the spring is
     * redrawn.
     */
    double PosPis;
    /**
     * Rest position of the spring: the force and potential energy are zero when the particle's y
     * equals this value.
     */
    double LongM;
    double Desplazamiento = 0.0;
    double fxi = 0.0;
    double fyi = 0.0;
    double fzi = 0.0;
    double [] fuerza = new double [50];//Apuntador para comprobar valor anterior
    /**
     * Per-particle state indexed from 1, so slot 0 is never used; run only ever moves particle 1.
     */
    double [] m = new double [500];
    double [] xB = new double [500];
    double [] yB = new double [500];
    double [] zB = new double [500];
    double [] vxB = new double [500];
    double [] vyB = new double [500];
    double [] vzB = new double [500];
    double [] acxB = new double [500];
    double [] acyB = new double [500];
    double [] aczB = new double [500];
    /**
     * Time step of 0.005 per pass; at the starting speed of 50 the particle moves 0.25 units each
     * pass.
     */
    double dTime = 5.0 * .001;
    double ECine;       //Energía cinética del sistema (sin incluir energía del pistón)
    double EPote = 0.0; //Energía potencial del sistema (sin incluir energía del pistón)
    double ETot;       //Energía total del sistema

    /**
     * Sets the starting scene: view angles and zoom, colours, masses, the twelve box edges, the
     * spring and piston, and particle 1's starting state and energy labels.
     */
    void XdevProgram(){

	    Control_PartFrame.show();

	    //Colocar parámetros de visualización
	    aWorld_13Xc3DWorld.angleY = 0.0;
 	    aWorld_13Xc3DWorld.angleZ = 0.0;
	    aWorld_13Xc3DWorld.zoom = 0.6;
	    // Copies the box limits from the 3D world so that the physics and the spring geometry use
	    // the same extents.
	    xmax = aWorld_13Xc3DWorld.xmax;
	    ymax = aWorld_13Xc3DWorld.ymax;
	    zmax = aWorld_13Xc3DWorld.zmax;
	    nOfSeg = aWorld_13Xc3DWorld.nOfSegments;

	    //Colores normales de segmentos y partículas
	    for (i = 1; i <= nOfSeg; i++){
	    aWorld_13Xc3DWorld.Xc3DWorldChangeSegmentColor(i, "Cyan");
	    aWorld_FXcWorld.XcWorldChangeSegmentColor(i,"cyan");
	    aWorld_FXcWorld.XcWorldChangeSegmentMode (i,0);
	    aWorld_FXcWorld.XcWorldChangeParticleColor (i,"yellow");
	    aWorld_FXcWorld.XcWorldChangeParticleMode(i,2);
	    }
	    //Valores normales de las partículas
	    for (i = 1; i <= 300; i++){
	    m [i] = 1.0;
	    aWorld_13Xc3DWorld.Xc3DWorldChangeParticleColor (i, "GREEN");
	    }
	    //Dibujamos caja de partículas y pistón
	    aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(1, 0.0,0.0, 0.0, 100.0,0.0, 0.0);
	    aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(2, 0.0,0.0, 0.0, 0.0,100.0, 0.0);
	    aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(3, 100.0,100.0, 0.0, 100.0,0.0, 0.0);
	    aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(4, 100.0,100.0, 0.0, 0.0,100.0, 0.0);
	   	aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(5, 0.0,0.0, 100.0, 100.0,0.0, 100.0);
	   aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(6, 0.0,0.0, 100.0, 0.0,100.0, 100.0);
	   aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(7, 100.0,100.0, 100.0, 100.0,0.0, 100.0);
	   aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(8, 100.0,100.0, 100.0, 0.0,100.0, 100.0);
	   aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(9, 0.0,0.0, 0.0, 0.0,0.0, 100.0);
	   aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(10, 0.0,100.0, 0.0, 0.0,100.0, 100.0);
	   aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(11, 100.0,100.0, 0.0, 100.0,100.0, 100.0);
	   aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(12, 100.0,0.0, 0.0, 100.0,0.0, 100.0);
		 diameter = aWorld_13Xc3DWorld.defaultSize; //tamaño por defecto de las partículas
	   delta = 2.0; // a reopened run starts from the spring at rest, as the first one
	   // Computed once, while delta holds its starting 2.0, and never updated after. With
	   // ymax 100 the piston sits at 100 - 23 - 20 = 57, and LongM is 57 - 0.2*diameter. Later
	   // changes to delta move the piston but not this rest point.
	   LongM = ymax-11.5*delta-20.0-(diameter*.2); //Apuntador a riel de movimiento pistón
     // Segment 13 sits at the spring-end height for the starting delta, 100 - 22 = 78, and is not
     // redrawn when delta changes.
     aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(13, 50.0,ymax-11.0*delta, 73.0, 50.0,ymax-11.0*delta, 85.0);
	   XTOP_LEVEL_spring();

     //Condiciones iniciales de las partículas

	     xB [1] = xmax/2.0;
	     yB [1] = 40.0;
	     zB [1] = zmax/2;
	     vyB [1] = 50.0;
	     // With mass 1 and vy 50, the kinetic energy is 1 * 50 * 50 / 2 = 1250.
	     ECine = m[1]*vyB[1]*vyB[1]/2.0;
	     aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(1,xB[1],yB[1],zB[1]);
	   aWorld_13Xc3DWorld.Xc3DWorldUpdate();
	     Label_ECLabel.setText (nf.format(ECine));
	     Label_EPLabel.setText (nf.format(EPote));
	     // Shows ETot as it stands at this point; run sets it to ECine + EPote on its first pass.
	     Label_ETLabel.setText (nf.format(ETot));
	}
    //=========Main
	public void run() {
		// Each loop sleeps first, so an interrupt from stop cuts the sleep short. The identity
		// check then makes the thread return.
		while (simulationRun != null){
			try { Thread.sleep(sleepInterval);
			} catch (InterruptedException e){ }
			// A pass and stop() take turns, so the windows are never disposed under a pass.
			synchronized (this) {
			if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread
		//   ************* Comienza el movimiento *********************
			if (running == true){
			//*******************TRATAMIENTO DE E POTENCIAL
					i = 1;
					// Treats the particle as touching the piston when it lies less than 2.5 units
					// below PosPis. The potential energy is then the spring energy k*(y -
					// LongM)^2/2, and otherwise 0. Just below this, a particle under y 0.1 has vy
					// reversed, so the floor is the only wall tested.
					if ((PosPis-yB[i]) < 2.5) //Probabilidad de choque (aproximación)
					{
						EPote = k*(yB[i]-LongM)*(yB[i]-LongM)/2.0;
					}else{
						EPote = 0;
					}
					Label_EPLabel.setText (nf.format(EPote));
		//.........TRATAMIENTO DE LOS CHOQUES CONTRA LAS PAREDES
					if (yB[i] < .1) vyB [i] = -vyB [i];

		//******************* CÁLCULO DE FUERZAS
					if ((PosPis-yB[i]) < 2.5) //Probabilidad de choque (aproximación)
					{
						// Spring force toward LongM, applied only while touching. For example,
						// with k 15 and the particle 1 unit past LongM, fyi is -15, which with
						// mass 1 and dTime 0.005 lowers vy by 0.075 in one pass.
						fyi = -k*(yB[i]-LongM);
					}else{
						fyi = 0.0;
					}
					// The newest force goes into slot 0. XTOP_LEVEL_REPREGRAF shifts the history
					// so that slot 1 gets this value.
					fuerza [0] = fyi; //Valor de la fuerza actual
      //******************** REPRESENTACIÓN GRÁFICA DE LA FUERZA EJERCIDA
					if (RepreGraf == 1) XTOP_LEVEL_REPREGRAF();
		//......................Control del tamaño del resorte
					if (yB [i] > LongM && (PosPis-yB[i]) < 2.5){
						delta = (ymax-20-yB[i]-(diameter*.2))/11.5;
				XTOP_LEVEL_spring();}
      	// Force first, then motion: XTOP_LEVEL_Calculus reads the fyi set above. The energies
      	// below therefore use the velocity after the step.
      	XTOP_LEVEL_Calculus();
				aWorld_13Xc3DWorld.Xc3DWorldUpdate();
				//...................CÁLCULO DE LAS ENERGÍAS
				ECine = m[1]*vyB[1]*vyB[1]/2.0;
				Label_ECLabel.setText (nf.format(ECine));
				ETot = ECine + EPote;
				Label_ETLabel.setText (nf.format(ETot));
	    }
			} // synchronized
		}
	}
	//=======================
	public void CPanel_valueChangedCallback() {
		// Shows the control panel when the Options box is checked and hides it when unchecked.
		boolean state = CPanelCheckbox.getState();
		if (state)
		{
				f_cmshell_2Frame.show();
		}
		if (!state)
		{
			f_cmshell_2Frame.hide();
		}
	}
	//========================
	public void Off_valueChangedCallback() {
		 // Stops the physics but not the thread; run keeps sleeping and skipping passes until On
		 // sets this back.
		 running = false;
	}
	//=========================
	public void On_valueChangedCallback() {
		 running = true;
	}
	//==========
	public void Quit_activateCallback() {
	  // Salimos del applet
	  stop();
	}
	//======================
	public void Scale_VY_valueChangedCallback() {
		// Writes the scale value straight into the y velocity of particle i, the shared index that
		// run sets to 1 on each pass.
		int value = Scale_VYXmScale.getValue();
      vyB [i] = value;
	}
	//==========================
	 public void XTOP_LEVEL_Calculus(){
	//************** Movemos partícula i-ésima
			acxB [i] = fxi/m[i];
			acyB [i] = fyi/m[i];
			aczB [i] = fzi/m[i];
			vxB [i] = vxB[i]+acxB [i]*dTime;
			vyB [i] = vyB[i]+acyB [i]*dTime;
			vzB [i] = vzB[i]+aczB [i]*dTime;
			xB [i] = xB[i]+vxB [i]*dTime;
			yB [i] = yB[i] + vyB[i]*dTime;
			zB [i] = zB[i]+vzB [i]*dTime;
			aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i],zB[i]);
      aWorld_13Xc3DWorld.Xc3DWorldUpdate();
	}
    //================================
	 public void XTOP_LEVEL_hide(){
	  // Hides the three side windows without disposing them, so they can be shown again.
	  f_cmshell_2Frame.hide();
	  Control_PartFrame.hide();
	  Fu_Can_MovFrame.hide();
	}

	 public void XTOP_LEVEL_spring(){
		// Redraws the spring and piston as segments 21 to 36 for the current delta. It starts at
		// ymax and zigzags in z between 45 and 55 along y, and it sets PosPis as it goes.
		int step = 0;
	  int firstSegment = 21;
		double ymax1=ymax;
	  //primer segmento
	  aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(firstSegment, 50.0,ymax1, 50.0, 50.0,ymax1-0.5*delta, 50.0);
	  firstSegment++;
	  //Curva
	  aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(firstSegment, 50.0,ymax1-0.5*delta, 50.0, 50.0,ymax1-delta, 55.0);
	  //elementos centrales
	  for (step = 1; step < 6; step++)
	  {
	    // Each of the 5 passes adds two zigzag segments and lowers ymax1 by 2*delta, so after the
	    // loop ymax1 is ymax - 10*delta. Segments 23 to 32 are used.
	    firstSegment++;
	    aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(firstSegment, 50.0,ymax1-delta, 55.0, 50.0,ymax1-2.0*delta, 45.0);
		firstSegment++;
	    aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(firstSegment, 50.0,ymax1-2.0*delta, 45.0, 50.0,ymax1-3.0*delta, 55.0);
		ymax1=ymax1-2.0*delta;
	  }
	  firstSegment++;
	  // Segment 33 is switched to mode 1 before being drawn as the last arc, at y = ymax -
	  // 11*delta.
	  aWorld_13Xc3DWorld.Xc3DWorldChangeSegmentMode (firstSegment, 1);
	  //último arco
	  aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(firstSegment, 50.0,ymax1-delta, 55.0, 50.0,ymax1-delta, 70.0);
	  // The last stretch ends at ymax - 11.5*delta. The piston face PosPis lies 20 units below
	  // that; with delta 2 and ymax 100 it is at 57.
	  firstSegment++;
  	  //último tramo
	  aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(firstSegment, 50.0,ymax1-delta, 55.0, 50.0,ymax1-1.5*delta, 50.0);
	  //Posición aproximada del pistón
      PosPis = ymax1-1.5*delta-20;
  	  firstSegment++;
  	  //Pistón
	  aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(firstSegment, 50.0,ymax1-1.5*delta, 50.0, 50.0,PosPis, 50.0);
	  firstSegment++;
	  aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(firstSegment, 50.0,PosPis, 0.0, 50.0,PosPis, 100.0);
  	  aWorld_13Xc3DWorld.Xc3DWorldUpdate();

	}
    //=====================================================
	public void aWorld_13_pointedCallback() {
		// Copies particle i's position, cut to whole numbers, onto the X, Y and Z scales. For
		// example, y 40.7 shows as 40.
		int x, y, z;
		x = (int) xB[i];
		y = (int) yB[i];
		z = (int) zB[i];
    	Scale_XXmScale.setValue(x);
    	Scale_YXmScale.setValue(y);
    	Scale_ZXmScale.setValue(z);
	}
	//===========================
	public void aWorld_13_selectedCallback() {
		// Shows the particle panel on any select. elementPicked ends at 0 either way: it returns
		// early when already 0, and otherwise clears it.
		elementPicked = aWorld_13Xc3DWorld.elementSelected;
		Control_PartFrame.show();

		if(elementPicked == 0)
			return;
		elementPicked=0;
	}
	//=========================
	public void Scale_K_valueChangedCallback() {
		// Takes the K scale value, 0 to 100, as the new spring constant for the next pass of run.
		k = Scale_KXmScale.getValue();
	}
	//======================================
	public void Fuerza_CM_valueChangedCallback() {
		// Keeps the plot window's visibility and RepreGraf in step with the Show Pressure box, so
		// run only plots when the window is visible.
		boolean state = Fuerza_CMCheckbox.getState();
		if (state)
		{
				Fu_Can_MovFrame.show();
				RepreGraf = 1;
		}
		if (!state)
		{
				Fu_Can_MovFrame.hide();
				RepreGraf = 0;
		}
	}
	//========================================
	public void XTOP_LEVEL_REPREGRAF() {
		// Scrolls the force history one slot: slots 49 down to 1 each take their lower neighbour,
		// so slot 0's newest force moves to 1 and slot 49's oldest value is lost. Segment 1 is
		// redrawn first as the zero axis from x 0 to 50.
		int particle = 49;
		//Representación gráfica de la fuerza en función del tiempo
	    //Desplazamiento de los valores anteriores
	    aWorld_FXcWorld.XcWorldMoveSegment(1, 0.0, 0.0, 50.0, 0.0);
		  for (particle = 49; particle > 0; particle--){
	        fuerza [particle] = fuerza [particle-1];
			//Representación de esos valores
	        int size = (int) (-fuerza [particle]/2.0);
			aWorld_FXcWorld.XcWorldChangeParticleSizes (particle,2,size);
	        aWorld_FXcWorld.XcWorldMoveParticle(particle,particle*1.0, -size/.5);
	  	 		  }
	    aWorld_FXcWorld.XcWorldUpdate();
      }
	//===============
	public void XdevStart() {
		// Starts a thread only when none is running, so a second call does nothing while a run is
		// active.
		if (simulationRun == null){
			simulationRun = new Thread(this);
			simulationRun.start();
		}
	}
	//===================
	public synchronized void stop() {
		// Holding the lock means no pass is halfway through. Clearing simulationRun after the
		// interrupt makes run's identity check fail, so the thread returns. Each frame is
		// null-checked because stop can be called before openFrames has run.
		if (simulationRun != null){
			simulationRun.interrupt();
		}
		simulationRun = null;
		if (f_cmshell_1Frame != null) f_cmshell_1Frame.dispose();
		if (f_cmshell_2Frame != null) f_cmshell_2Frame.dispose();
		if (Fu_Can_MovFrame != null) Fu_Can_MovFrame.dispose();
		if (Control_PartFrame != null) Control_PartFrame.dispose();
		framesOpen = false;
	}
	//========================================
	public int elementSelected(){
		// Always reports 0, whatever is selected.
		return 0;
	}
	//=====================================
	public boolean handleEvent(Event event) {
		// The first click on the open button builds the windows and starts the thread; after that,
		// framesOpen blocks a second open. The other tests are not exclusive, so one event can run
		// several callbacks before it reaches the superclass.
		if (event.id == Event.ACTION_EVENT && event.target == btnOpen && !framesOpen) {
			openFrames();
			XdevStart();
			framesOpen = true;
			return true;
		}
		if (!framesOpen) return super.handleEvent(event); // no control below exists yet
		if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == CPanelCheckbox) CPanel_valueChangedCallback();
		if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == OffCheckbox) Off_valueChangedCallback();
		if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == OnCheckbox) On_valueChangedCallback();
		if (event.id == Event.ACTION_EVENT && event.target == QuitButton) Quit_activateCallback();
		// The scale's inner scrollbar is the event target. The callback applies the value first,
		// and refresh then updates the scale's own display.
		if ((event.id == Event.MOUSE_DOWN || event.id == Event.SCROLL_ABSOLUTE || event.id == Event.ACTION_EVENT ) && event.target == Scale_VYXmScale.bar) Scale_VY_valueChangedCallback();
		if ((event.id == Event.MOUSE_DOWN || event.id == Event.SCROLL_ABSOLUTE || event.id == Event.ACTION_EVENT ) && event.target == Scale_VYXmScale.bar) Scale_VYXmScale.refresh();
		// A drag over the 3D view runs the select handling and then copies particle i's position
		// onto the X, Y and Z scales.
		if (event.id == Event.MOUSE_DRAG && event.target == aWorld_13Xc3DWorld) {
			aWorld_13_selectedCallback();
			aWorld_13_pointedCallback();
		}
		if (event.id == Event.MOUSE_UP && event.target == aWorld_13Xc3DWorld) aWorld_13_selectedCallback();
		if ((event.id == Event.MOUSE_DOWN || event.id == Event.SCROLL_ABSOLUTE || event.id == Event.ACTION_EVENT ) && event.target == Scale_KXmScale.bar) Scale_K_valueChangedCallback();
		if ((event.id == Event.MOUSE_DOWN || event.id == Event.SCROLL_ABSOLUTE || event.id == Event.ACTION_EVENT ) && event.target == Scale_KXmScale.bar) Scale_KXmScale.refresh();
		if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == Fuerza_CMCheckbox) Fuerza_CM_valueChangedCallback();

		return super.handleEvent(event);
	}
}
