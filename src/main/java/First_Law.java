/*
 * Runs an ideal-gas demonstration as an applet: a launch button opens three frames, and a worker
 * thread steps 200 particles in a box whose upper y face is a movable piston of adjustable mass.
 * Each pass reflects particles off the fixed faces, exchanges momentum with the piston, redraws
 * them, and advances a shadow copy of the gas against a piston held still. Every 200 passes the
 * shadow copy's summed wall impulses give one pressure sample, which is plotted against the piston
 * height as one more segment of the PV diagram. After each sample the shadow copy is resynced to
 * the real gas. The worker thread and the AWT event handler share all state through instance
 * fields, including the loop counters i and j, so both run under the applet's monitor.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;

/**
 * Except for the launch button, every component field below stays null until openFrames builds it.
 */
public class First_Law extends Applet
	implements Runnable {
	/**
	 * Current worker thread; run keeps looping only while this refers to the calling thread, so
	 * setting it to null ends the worker at its next check.
	 */
	Thread simulationRun = null;
	/**
	 * True between openFrames and stop; while false, handleEvent skips every control test, since
	 * those controls are still null.
	 */
	boolean framesOpen = false;
	
	/**
	 * Simulation Class needed declarations
	 */	         

	boolean running = false;
	/**
	 * Pause before each pass, in milliseconds.
	 */
	int sleepInterval = 5;	
    Point posMouse = new Point(0,0);
	int btnMouse = 0;
	int currElement = -1;
	int currElementType = 0;
	World selectedWorld = null;
	
	/**
	 * Generated Component Declarations
	 */	      
	Button btnOpen;
	Frame FirstLawshell_1Frame;
	Panel BarraFormPanel;
	Checkbox CPanelCheckbox;
	Button QuitButton;
	Label ComentLabel;
	/**
	 * 3D gas view. Particles 1..nOfPar are the gas, segments 1..12 the box edges, 13..212 the
	 * velocity arrows, and the last four segments the piston outline.
	 */
	Xc3DWorld aWorld_PartXc3DWorld;
	Frame FirstLawshell_2Frame;
	Panel Form2Panel;
	Panel OnOffCheckboxGroupPanel;
	CheckboxGroup OnOffCheckboxGroup;
	Checkbox OnCheckbox;
	Checkbox OffCheckbox;
	Panel Separa_1Panel;
	Panel Separa_2Panel;
	/**
	 * Wall-mass slider; its value times 1000 becomes Masa_Pared.
	 */
	XmScale Scale_PXmScale;
	Label Label_Ener_Part_0Label;
	TextField Label_Ener_Part_1Label;
	Label Label_Ener_Wall_0Label;
	TextField Label_Ener_Wall_1Label;
	Panel Separa_3Panel;
	XmArrowButton Arrow_LeftXmArrowButton;
	Label Label_T0Label;
	Panel Separa_4Panel;
	TextField Label_T1Label;
	XmArrowButton Arrow_RightXmArrowButton;
	Checkbox VectoresCheckbox;
	Panel Iso_AdiCheckboxGroupPanel;
	CheckboxGroup Iso_AdiCheckboxGroup;
	Checkbox AdiCheckbox;
	Checkbox IsoCheckbox;
	Button IniciaButton;
	Frame FirstLawDIAGRAMA_PVFrame;
	Panel Form3Panel;
	/**
	 * PV diagram; the pass draws the pressure curve here one segment per sample.
	 */
	XcWorld aWorld_PVXcWorld;
	Label LabelPression;
	Label LabelVolume;
	TextField Label_PresLabel;
	TextField Label_VolLabel;
	// number formatter for translating numbers
	NumberFormat nf;
	
	/**
	 * Simulation class instance initialization
	 */
	public void init() {
		// init builds only the launch button; every other component is built in openFrames after
		// that button is pressed.
		setLayout(null);
		addNotify();
		btnOpen = new Button("First_Law");
		btnOpen.resize(70,35);
		add(btnOpen);
		// Two decimals with no grouping, e.g. 1234.5 prints as 1234.50 and 0 as 0.00.
		nf = new DecimalFormat("###0.00");

		setLayout(null);
	}
	
	/**
	 * Frame Opening Method for First_Law
	 */
    public void openFrames() {
		// Builds the three frames with null layouts and fixed pixel bounds, then calls
		// XdevProgram. handleEvent calls it on each launch press while frames are closed, so each
		// call makes fresh components.
		setLayout(null);
		addNotify();
		FirstLawshell_1Frame = new XdevFirstLawshell_1Frame(this);
		FirstLawshell_1Frame.pack();
		FirstLawshell_1Frame.setBackground(java.awt.Color.black);
		FirstLawshell_1Frame.setTitle("THERMODYNAMICS");
		FirstLawshell_1Frame.reshape(0,0,438,359);
		FirstLawshell_1Frame.show();
		BarraFormPanel = new Panel();
		FirstLawshell_1Frame.add(BarraFormPanel);
		BarraFormPanel.reshape(0,30,438,30);
		BarraFormPanel.setForeground(java.awt.Color.black);
		BarraFormPanel.setBackground(java.awt.Color.lightGray);
		BarraFormPanel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		BarraFormPanel.setLayout(null);
		CPanelCheckbox = new Checkbox("CPanel", null, false);
		BarraFormPanel.add(CPanelCheckbox);
		CPanelCheckbox.reshape(5,0,80,30);
		CPanelCheckbox.setForeground(java.awt.Color.black);
		CPanelCheckbox.setBackground(java.awt.Color.lightGray);
		CPanelCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		CPanelCheckbox.setLabel("Control");
		QuitButton = new Button();
		BarraFormPanel.add(QuitButton);
		QuitButton.reshape(385,0,50,30);
		QuitButton.setForeground(java.awt.Color.black);
		QuitButton.setBackground(java.awt.Color.lightGray);
		QuitButton.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		QuitButton.setLabel("Quit");
		ComentLabel = new Label();
		BarraFormPanel.add(ComentLabel);
		ComentLabel.reshape(100,0,338,30);
		ComentLabel.setForeground(java.awt.Color.black);
		ComentLabel.setBackground(java.awt.Color.lightGray);
		ComentLabel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		ComentLabel.setText("IDEAL GAS");
		// The world spans 0..100 on each axis. Gas y values are divided by 5 when drawn, so piston
		// heights up to 500 stay inside the view.
		aWorld_PartXc3DWorld = new Xc3DWorld(this);
		FirstLawshell_1Frame.add(aWorld_PartXc3DWorld);
		aWorld_PartXc3DWorld.reshape(0,60,438,319);
		aWorld_PartXc3DWorld.setForeground(java.awt.Color.black);
		aWorld_PartXc3DWorld.setBackground(java.awt.Color.black);
		aWorld_PartXc3DWorld.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		aWorld_PartXc3DWorld.nOfPoints = 0;
		// The 500 particle and 499 segment slots exceed the 200 particles used; XdevProgram hides
		// the spare particles and divides the segments into box, arrow and piston ranges.
		aWorld_PartXc3DWorld.nOfParticles = 500;
		aWorld_PartXc3DWorld.nOfSegments = 499;
		aWorld_PartXc3DWorld.xmin = 0.0;
		aWorld_PartXc3DWorld.xmax = 100.0;
		aWorld_PartXc3DWorld.ymin = 0.0;
		aWorld_PartXc3DWorld.ymax = 100.0;
		aWorld_PartXc3DWorld.zmin = 0.0;
		aWorld_PartXc3DWorld.zmax = 100.0;
		aWorld_PartXc3DWorld.doubleBuffering = true;
		FirstLawshell_2Frame = new XdevFirstLawshell_2Frame(this);
		FirstLawshell_2Frame.pack();
		FirstLawshell_2Frame.setBackground(java.awt.Color.black);
		FirstLawshell_2Frame.setTitle("CONTROL PANEL");
		FirstLawshell_2Frame.reshape(0,329,230,320);
		FirstLawshell_2Frame.show();
		Form2Panel = new Panel();
		FirstLawshell_2Frame.add(Form2Panel);
		Form2Panel.reshape(0,20,230,320);
		Form2Panel.setForeground(java.awt.Color.black);
		Form2Panel.setBackground(java.awt.Color.lightGray);
		Form2Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Form2Panel.setLayout(null);
		OnOffCheckboxGroup = new CheckboxGroup();
		OnOffCheckboxGroupPanel = new Panel();
		Form2Panel.add(OnOffCheckboxGroupPanel);
		OnOffCheckboxGroupPanel.reshape(0,5,50,65);
		OnOffCheckboxGroupPanel.setForeground(java.awt.Color.black);
		OnOffCheckboxGroupPanel.setBackground(java.awt.Color.lightGray);
		OnOffCheckboxGroupPanel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		OnCheckbox = new Checkbox("On", OnOffCheckboxGroup, false);
		OnOffCheckboxGroupPanel.add(OnCheckbox);
		OnCheckbox.reshape(10,0,50,30);
		OnCheckbox.setForeground(java.awt.Color.black);
		OnCheckbox.setBackground(java.awt.Color.lightGray);
		OnCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		OnCheckbox.setLabel("On");
		OffCheckbox = new Checkbox("Off", OnOffCheckboxGroup, false);
		OnOffCheckboxGroupPanel.add(OffCheckbox);
		OffCheckbox.reshape(10,30,50,30);
		OffCheckbox.setForeground(java.awt.Color.black);
		OffCheckbox.setBackground(java.awt.Color.lightGray);
		OffCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		OffCheckbox.setLabel("Off");
		Separa_1Panel = new Panel();
		Form2Panel.add(Separa_1Panel);
		Separa_1Panel.reshape(0,70,220,2);
		Separa_1Panel.setForeground(java.awt.Color.black);
		Separa_1Panel.setBackground(java.awt.Color.gray);
		Separa_1Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Separa_1Panel.setLayout(null);
		Separa_2Panel = new Panel();
		Form2Panel.add(Separa_2Panel);
		Separa_2Panel.reshape(50,20,5,30);
		Separa_2Panel.setForeground(java.awt.Color.black);
		Separa_2Panel.setBackground(java.awt.Color.lightGray);
		Separa_2Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Separa_2Panel.setLayout(null);
		// The slider reads in thousands; Scale_P_valueChangedCallback multiplies its value by
		// 1000.
		Scale_PXmScale = new XmScale(Scrollbar.HORIZONTAL,800,1,1,900, "WALL MASS (x1000)"); 
		Form2Panel.add(Scale_PXmScale);
		Scale_PXmScale.reshape(55,10,165,60);
		Scale_PXmScale.setForeground(java.awt.Color.black);
		Scale_PXmScale.setBackground(java.awt.Color.lightGray);
		Scale_PXmScale.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Label_Ener_Part_0Label = new Label();
		Form2Panel.add(Label_Ener_Part_0Label);
		Label_Ener_Part_0Label.reshape(10,75,90,30);
		Label_Ener_Part_0Label.setForeground(java.awt.Color.black);
		Label_Ener_Part_0Label.setBackground(java.awt.Color.lightGray);
		Label_Ener_Part_0Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Label_Ener_Part_0Label.setText("Particle Ener.");
		Label_Ener_Part_1Label = new TextField();
		Form2Panel.add(Label_Ener_Part_1Label);
		Label_Ener_Part_1Label.reshape(120,75,60,30);
		Label_Ener_Part_1Label.setForeground(java.awt.Color.black);
		Label_Ener_Part_1Label.setBackground(java.awt.Color.white);
		Label_Ener_Part_1Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Label_Ener_Part_1Label.setText("Label_Ener_Part_1");
		Label_Ener_Wall_0Label = new Label();
		Form2Panel.add(Label_Ener_Wall_0Label);
		Label_Ener_Wall_0Label.reshape(10,110,90,30);
		Label_Ener_Wall_0Label.setForeground(java.awt.Color.black);
		Label_Ener_Wall_0Label.setBackground(java.awt.Color.lightGray);
		Label_Ener_Wall_0Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Label_Ener_Wall_0Label.setText("Wall Ener.");
		Label_Ener_Wall_1Label = new TextField();
		Form2Panel.add(Label_Ener_Wall_1Label);
		Label_Ener_Wall_1Label.reshape(120,110,60,30);
		Label_Ener_Wall_1Label.setForeground(java.awt.Color.black);
		Label_Ener_Wall_1Label.setBackground(java.awt.Color.white);
		Label_Ener_Wall_1Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Label_Ener_Wall_1Label.setText("Label_Ener_Wall_1");
		Separa_3Panel = new Panel();
		Form2Panel.add(Separa_3Panel);
		Separa_3Panel.reshape(0,140,220,2);
		Separa_3Panel.setForeground(java.awt.Color.black);
		Separa_3Panel.setBackground(java.awt.Color.gray);
		Separa_3Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Separa_3Panel.setLayout(null);
		Arrow_LeftXmArrowButton = new XmArrowButton();
		Form2Panel.add(Arrow_LeftXmArrowButton);
		Arrow_LeftXmArrowButton.reshape(0,145,20,20);
		Arrow_LeftXmArrowButton.setForeground(java.awt.Color.black);
		Arrow_LeftXmArrowButton.setBackground(java.awt.Color.lightGray);
		Arrow_LeftXmArrowButton.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Arrow_LeftXmArrowButton.arrowDirection = 1;
		Label_T0Label = new Label();
		Form2Panel.add(Label_T0Label);
		Label_T0Label.reshape(25,145,93,30);
		Label_T0Label.setForeground(java.awt.Color.black);
		Label_T0Label.setBackground(java.awt.Color.lightGray);
		Label_T0Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Label_T0Label.setText("TEMPERATURE");
		Separa_4Panel = new Panel();
		Form2Panel.add(Separa_4Panel);
		Separa_4Panel.reshape(0,175,220,2);
		Separa_4Panel.setForeground(java.awt.Color.black);
		Separa_4Panel.setBackground(java.awt.Color.gray);
		Separa_4Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Separa_4Panel.setLayout(null);
		Label_T1Label = new TextField();
		Form2Panel.add(Label_T1Label);
		Label_T1Label.reshape(120,145,60,30);
		Label_T1Label.setForeground(java.awt.Color.black);
		Label_T1Label.setBackground(java.awt.Color.white);
		Label_T1Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Label_T1Label.setText(" ");
		Arrow_RightXmArrowButton = new XmArrowButton();
		Form2Panel.add(Arrow_RightXmArrowButton);
		Arrow_RightXmArrowButton.reshape(200,145,20,20);
		Arrow_RightXmArrowButton.setForeground(java.awt.Color.black);
		Arrow_RightXmArrowButton.setBackground(java.awt.Color.lightGray);
		Arrow_RightXmArrowButton.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Arrow_RightXmArrowButton.arrowDirection = 2;
		VectoresCheckbox = new Checkbox("Show Velocities", null, false);
		Form2Panel.add(VectoresCheckbox);
		VectoresCheckbox.reshape(10,180,220,30);
		VectoresCheckbox.setForeground(java.awt.Color.black);
		VectoresCheckbox.setBackground(java.awt.Color.lightGray);
		VectoresCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		VectoresCheckbox.setLabel("Show Velocities");
		Iso_AdiCheckboxGroup = new CheckboxGroup();
		Iso_AdiCheckboxGroupPanel = new Panel();
		Form2Panel.add(Iso_AdiCheckboxGroupPanel);
		Iso_AdiCheckboxGroupPanel.reshape(0,205,220,30);
		Iso_AdiCheckboxGroupPanel.setForeground(java.awt.Color.black);
		Iso_AdiCheckboxGroupPanel.setBackground(java.awt.Color.lightGray);
		Iso_AdiCheckboxGroupPanel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		// Adiabatic and Isothermal share one group, so choosing one clears the other. XdevProgram
		// selects Adiabatic, which matches IsoTermo's starting value of 0.
		AdiCheckbox = new Checkbox("Adiabatic", Iso_AdiCheckboxGroup, false);
		Iso_AdiCheckboxGroupPanel.add(AdiCheckbox);
		AdiCheckbox.reshape(0,0,79,30);
		AdiCheckbox.setForeground(java.awt.Color.black);
		AdiCheckbox.setBackground(java.awt.Color.lightGray);
		AdiCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		AdiCheckbox.setLabel("Adiabatic");
		IsoCheckbox = new Checkbox("Isothermal", Iso_AdiCheckboxGroup, false);
		Iso_AdiCheckboxGroupPanel.add(IsoCheckbox);
		IsoCheckbox.reshape(0,0,86,30);
		IsoCheckbox.setForeground(java.awt.Color.black);
		IsoCheckbox.setBackground(java.awt.Color.lightGray);
		IsoCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		IsoCheckbox.setLabel("Isothermal");
		IniciaButton = new Button();
		Form2Panel.add(IniciaButton);
		IniciaButton.reshape(10,235,60,30);
		IniciaButton.setForeground(java.awt.Color.black);
		IniciaButton.setBackground(java.awt.Color.lightGray);
		IniciaButton.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		IniciaButton.setLabel("RESET");
		FirstLawDIAGRAMA_PVFrame = new XdevFirstLawDIAGRAMA_PVFrame(this);
		FirstLawDIAGRAMA_PVFrame.pack();
		FirstLawDIAGRAMA_PVFrame.setBackground(java.awt.Color.black);
		FirstLawDIAGRAMA_PVFrame.setTitle("PV DIAGRAM");
		FirstLawDIAGRAMA_PVFrame.reshape(230,329,250,320);
		FirstLawDIAGRAMA_PVFrame.show();
		Form3Panel = new Panel();
		FirstLawDIAGRAMA_PVFrame.add(Form3Panel);
		Form3Panel.reshape(0,20,250,270);
		Form3Panel.setForeground(java.awt.Color.black);
		Form3Panel.setBackground(java.awt.Color.lightGray);
		Form3Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Form3Panel.setLayout(null);
		// The range -20..300 leaves a margin around the two axes that XdevProgram draws from 0 to
		// 250.
		aWorld_PVXcWorld = new XcWorld();
		Form3Panel.add(aWorld_PVXcWorld);
		aWorld_PVXcWorld.reshape(0,30,250,200);
		aWorld_PVXcWorld.setForeground(java.awt.Color.black);
		aWorld_PVXcWorld.setBackground(java.awt.Color.black);
		aWorld_PVXcWorld.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		aWorld_PVXcWorld.nOfPoints = 0;
		aWorld_PVXcWorld.nOfParticles = 0;
		aWorld_PVXcWorld.nOfSegments = 499;
		aWorld_PVXcWorld.xmin = -20.0;
		aWorld_PVXcWorld.xmax = 300.0;
		aWorld_PVXcWorld.ymin = -20.0;
		aWorld_PVXcWorld.ymax = 300.0;
		aWorld_PVXcWorld.doubleBuffering = true;
		LabelPression = new Label();
		Form3Panel.add(LabelPression);
		LabelPression.setText("Press.");
		LabelPression.reshape(10,240,40,30);
		LabelVolume = new Label();
		Form3Panel.add(LabelVolume);
		LabelVolume.setText("Vol");
		LabelVolume.reshape(140,240,30,30);
		Label_PresLabel = new TextField();
		Form3Panel.add(Label_PresLabel);
		Label_PresLabel.reshape(55,240,70,30);
		Label_PresLabel.setForeground(java.awt.Color.black);
		Label_PresLabel.setBackground(java.awt.Color.white);
		Label_PresLabel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Label_PresLabel.setText("");
		Label_VolLabel = new TextField();
		Form3Panel.add(Label_VolLabel);
		Label_VolLabel.reshape(170,240,70,30);
		Label_VolLabel.setForeground(java.awt.Color.black);
		Label_VolLabel.setBackground(java.awt.Color.white);
		Label_VolLabel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Label_VolLabel.setText("");
		// Readouts are display-only; the code fills them through setText.
		Label_Ener_Part_1Label.setEditable(false);
		Label_Ener_Wall_1Label.setEditable(false);
		Label_PresLabel.setEditable(false);
		Label_VolLabel.setEditable(false);
		Label_T1Label.setEditable(false);
		// XdevProgram must come after every component exists, because it reads the worlds' bounds
		// and segment counts and writes the labels.
		XdevProgram();
		framesOpen = true;
	}
	
	/**
	 * First_Law Methods and Variables Declarations
	 */
Random rn = new Random();
int alfa;
int nOfSeg;
int nOfSeg_PV;
int nOfPar;
/**
 * Shared loop counters, used by the worker pass and by callbacks on the event thread. They stay
 * consistent only because both sides hold the applet's monitor. No method may call another
 * i-looping method from inside its own i loop.
 */
int i;
int j;
/**
 * 1 while arrows are shown; each pass then redraws every particle's arrow.
 */
int vectores ;
/**
 * Passes since the last label refresh. Starting at 9 makes the first refresh come 11 passes after
 * start, then every 20.
 */
int vueltas = 9;
int proceso;
/**
 * Passes in the current pressure window; reaching 200 takes a sample.
 */
int NOfCalc;
/**
 * Index of the newest curve segment. It is capped at nOfSeg_PV-2, so the two axis segments above
 * it are never reused.
 */
int N_Of_presion;
/**
 * 0 until the first pressure sample. That sample only seeds the previous point; later samples draw
 * a segment from it.
 */
int Pri_Vez = 0;
/**
 * 0 for adiabatic, where the particle bounces elastically off the moving piston. 1 for isothermal,
 * where the particle's y velocity is only reversed.
 */
int IsoTermo = 0;
double Masa_Pared;
double val1;
double val2;
/**
 * Per-particle mass of 0.05. Like every particle array, it is indexed from 1, and cell 0 is never
 * read.
 */
double[] m = new double[500];
double[] xB = new double[500];
double[] yB = new double[500];
double[] zB = new double[500];
/**
 * Shadow gas run against a piston frozen at Pos_Pared_Vir; only its wall impacts feed presion.
 */
double[] xB_Vir = new double[500];        
double[] yB_Vir = new double[500];        
double[] zB_Vir = new double[500];        
double[] vxB_Vir = new double[500];      
double[] vyB_Vir = new double[500];      
double[] vzB_Vir = new double[500];  
double Pos_Pared_Vir;
double energia_Vir;
/**
 * Piston velocity along y, changed only by particle hits and by reset.
 */
double vPared;
double[] vxB = new double[500];
double[] vyB = new double[500];
double[] vzB = new double[500];
double energia = 0.0;
/**
 * Mean kinetic energy per particle, recomputed only when the temperature arrows scale the
 * velocities.
 */
double temperatura = 0.0;
double EPred;
double dTime = 0.05;
/**
 * Impulse summed over the current 200-pass window; at the sample it is divided into a pressure.
 */
double presion = 0.0;
/**
 * Pressure and height of the previous sample, where the next curve segment starts.
 */
double presion_0;
double Pos_Pared_0;
/**
 * Piston height in gas units; the 3D view draws it at one fifth.
 */
double Pos_Pared;
/**
 * Box bounds copied from the particle world. x_max and z_max bound the fixed faces, while y_max
 * only shapes the box outline.
 */
double x_max;
double y_max;
double z_max;

	/**
	 * First_Law User Initialization Code
	 */
void XdevProgram() { 
	// Runs on every open of the frames. It draws the axes and box, places the piston at 10, fills
	// the gas and zeroes the counters, so each opening starts alike.
	FirstLawshell_2Frame.show();
	FirstLawDIAGRAMA_PVFrame.show(); 
	aWorld_PartXc3DWorld.angleY = 0.0;
	aWorld_PartXc3DWorld.angleZ = 0.0;
	aWorld_PartXc3DWorld.zoom = 0.6;
	AdiCheckbox.setState(true);
	x_max = aWorld_PartXc3DWorld.xmax;
    y_max = aWorld_PartXc3DWorld.ymax;
	z_max = aWorld_PartXc3DWorld.zmax;
	nOfSeg = aWorld_PartXc3DWorld.nOfSegments;
	nOfSeg_PV = aWorld_PVXcWorld.nOfSegments;
	// The last two PV segments are the cyan axes, each 250 long from the origin; slots
	// 1..nOfSeg_PV-2 are left for the curve.
	aWorld_PVXcWorld.XcWorldChangeSegmentColor(nOfSeg_PV,"cyan");
	aWorld_PVXcWorld.XcWorldChangeSegmentColor(nOfSeg_PV-1,"cyan");
	aWorld_PVXcWorld.XcWorldMoveSegment(nOfSeg_PV,0.0,0.0,0.0,250.0); 
	aWorld_PVXcWorld.XcWorldMoveSegment(nOfSeg_PV-1,0.0,0.0,250.0,0.0);
	aWorld_PVXcWorld.XcWorldUpdate();
	for(i=1;i<=nOfSeg_PV-2;i++) {
	aWorld_PVXcWorld.XcWorldChangeSegmentMode(i,0); 
    }
	// Only 200 of the 500 particle slots take part in physics and drawing.
	nOfPar = 200;
	// Slider value v gives a mass of v·1000, e.g. 80 gives 80000.
	Masa_Pared = (Scale_PXmScale.getValue())*1000; 
	// Loops over all 499 segment slots. All are colored cyan, 13..494 get mode 1, and every
	// particle slot is painted with the background color until XTOP_LEVEL_PARTICULAS shows the
	// first nOfPar. m is filled up to cell 499 of its 500.
	for(i=1;i<=nOfSeg;i++) {
	aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(i,"Cyan");  
	if(i>12 && i<nOfSeg-4) aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentMode(i,1);        
	m[i] = 0.05;
	aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i,"background");        
    }	         
	// Segments 1..12 are the twelve edges of the box from the origin to (x_max, y_max, z_max).
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(1,0.0,0.0,0.0,x_max,0.0,0.0);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(2,0.0,0.0,0.0,0.0,y_max,0.0);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(3,x_max,y_max,0.0,x_max,0.0,0.0);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(4,x_max,y_max,0.0,0.0,y_max,0.0);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(5,0.0,0.0,z_max,x_max,0.0,z_max);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(6,0.0,0.0,z_max,0.0,y_max,z_max);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(7,x_max,y_max,z_max,x_max,0.0,z_max);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(8,x_max,y_max,z_max,0.0,y_max,z_max);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(9,0.0,0.0,0.0,0.0,0.0,z_max);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(10,0.0,y_max,0.0,0.0,y_max,z_max);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(11,x_max,y_max,0.0,x_max,y_max,z_max);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(12,x_max,0,0.0,x_max,0.0,z_max);
	aWorld_PartXc3DWorld.Xc3DWorldUpdate();	
	// The piston starts at height 10, drawn at 2 in the 0..100 view.
	Pos_Pared = 10;
	Pos_Pared_Vir = Pos_Pared;
	// A reopened run starts paused, with the wall at rest and the fields anew, as the first one.
	running = false;
	vPared = 0.0;
	energia = 0.0;
	temperatura = 0.0;
	Pri_Vez = 0; N_Of_presion = 0; NOfCalc = 0; presion = 0.0;
	// Order matters here: the piston is placed before the gas, because XTOP_LEVEL_PARTICULAS draws
	// y values in [0, Pos_Pared).
	XTOP_LEVEL_PARED_MOVIL();
	XTOP_LEVEL_PARTICULAS();	
	
	// Sums ½·m·v² over the gas; e.g. one particle with components (5,5,5) adds 0.05·75/2 = 1.875.
	// The label is rewritten on every iteration and ends with the total.
	for(i=1;i<=nOfPar;i++) {
	energia += m[i]*(vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i])/2.0;
	Label_Ener_Part_1Label.setText(nf.format(energia));	
	}
	// energia is reused for the wall's energy, which is 0 here since vPared was just zeroed.
	energia = Masa_Pared*vPared*vPared/2.0;
	Label_Ener_Wall_1Label.setText(nf.format(energia));
	Label_T1Label.setText(nf.format(temperatura));
	// Ticking Control matches the control panel that was just shown.
	CPanelCheckbox.setState(true);
}

	/**
	 * First_Law Simulation Methods
	 */
	public void run() {
		// An interrupt from stop only cuts the sleep short; the identity check under the monitor
		// is what ends the thread.
		while (simulationRun != null) {
			try { Thread.sleep(sleepInterval); }
			catch(InterruptedException e){}
			// A pass and the controls' callbacks (handleEvent, on the event thread) take turns.
			synchronized (this) {
			if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread
			// handle Scale_PXmScale moved event
			if( Scale_PXmScale.changed() ) {
				// The flag is cleared before the value is read, so a move made meanwhile is kept.
				Scale_PXmScale.setChanged( false );
				// The new mass applies to collisions from this pass on.
				Scale_P_valueChangedCallback();
			}
			// handle Arrow_RightXmArrowButton armed event
			if( Arrow_RightXmArrowButton.activated() ) {
				// An arrow that reports activated gets the same velocity scaling a press applies.
				Arrow_Right_helpCallback();
			}
			// handle Arrow_LeftXmArrowButton armed event
			if( Arrow_LeftXmArrowButton.activated() ) {
				Arrow_Left_helpCallback();
			}
			// process the simulation			
			if( running ) {
	
	// energia collects this pass's particle kinetic energy.
	energia = 0.0;energia_Vir = 0.0;
	vueltas ++;
	
	// For each particle, the pass reflects it off the fixed faces, collides it with the piston,
	// moves it, then advances its shadow copy.
	for(i=1;i<=nOfPar;i++) {
		
		// A velocity flips only when it points outward, so a particle already turned around is not
		// flipped back while it is still within the 0.1 margin. The high faces use x_max-1 and
		// z_max-1.
		if(xB[i]<0.1&&vxB[i]<0) vxB[i] = -vxB[i];
		if(yB[i]<0.1&&vyB[i]<0) vyB[i] = -vyB[i];
		if(zB[i]<0.1&&vzB[i]<0) vzB[i] = -vzB[i];
		if(xB[i]>x_max-1.0&&vxB[i]>0) vxB[i] = -vxB[i];
			
			// Any particle above the piston collides, whatever its direction, then takes an extra
			// step with its new velocity on top of the regular move below.
			if(yB[i]>Pos_Pared) {
				double vyBefore = vyB[i];
				// 1D elastic collision with the piston. Example with m=0.05, M=80000, V=0, v=5:
				// the particle leaves at about -4.99999.
				if(IsoTermo == 0) vyB[i] = ((m[i]-Masa_Pared)*vyB[i]+2*Masa_Pared*vPared)/(m[i]+Masa_Pared);                       
	        	        
				// Isothermal case: the particle keeps its speed and only reverses.
				if(IsoTermo == 1) vyB[i] = -vyB[i];
				
				// Uses vyBefore, the particle's velocity before the hit, in both modes. In the
				// example above the wall gains 2·0.05·5/80000.05, about 0.00000625.
				vPared = (2.0*m[i]*vyBefore+(Masa_Pared-m[i])*vPared)/(m[i]+Masa_Pared);

	        			        	
	        yB[i] = yB[i]+vyB[i]*dTime;
			}
			if(zB[i]>z_max-1.0&&vzB[i]>0) vzB[i] = -vzB[i];
			
	xB[i] = xB[i]+vxB[i]*dTime;
	yB[i] = yB[i]+vyB[i]*dTime;
	zB[i] = zB[i]+vzB[i]*dTime;
	// The piston moves inside the particle loop, so one pass moves it nOfPar times. e.g. vPared
	// 0.01 moves it 200·0.01·0.05 = 0.1 per pass.
	Pos_Pared += vPared*dTime; 
	energia += m[i]*(vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i])/2.0;
	// y is drawn at one fifth, matching the piston outline.
	aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i]/5.0,zB[i]);
	// Arrow i+12 runs from the particle to its position plus 2·v, with y scaled the same way as
	// the particle.
	if(vectores == 1){
	j = i+12;	
	val1 = (yB[i]+vyB[i]*2.0)/5.0;   
	val2 = zB[i]+vzB[i]*2.0;	
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(j,(xB[i]),yB[i]/5.0,(zB[i]),(xB[i]+vxB[i]*2.0),val1,val2);
	                
	}   
        
	
	// PRESION: copies of the particles bouncing off fixed walls accumulate the momentum transfer
	
	if(xB_Vir[i]<0.1&&vxB_Vir[i]<0){
		// Each shadow bounce adds the impulse 2·m·|v|. On the low faces the flipped velocity is
		// positive, so it is added.
		vxB_Vir[i] = -vxB_Vir[i];
		presion += 2*m[i]*vxB_Vir[i];
	}
	if(yB_Vir[i]<0.1&&vyB_Vir[i]<0){
		vyB_Vir[i] = -vyB_Vir[i];
		presion += 2*m[i]*vyB_Vir[i];
	}
	if(zB_Vir[i]<0.1&&vzB_Vir[i]<0){
		vzB_Vir[i] = -vzB_Vir[i];
		presion += 2*m[i]*vzB_Vir[i];
	}
	// On the high faces the flipped velocity is negative, so subtracting still adds the impulse.
	// 99.0 matches x_max-1 and z_max-1 for the 0..100 box.
	if(xB_Vir[i]>99.0&&vxB_Vir[i]>0){
		vxB_Vir[i] = -vxB_Vir[i];
		presion -= 2*m[i]*vxB_Vir[i];
	}
	// The shadow piston stays at Pos_Pared_Vir for the whole window, so it counts as a fixed face.
	if(yB_Vir[i]>Pos_Pared_Vir&&vyB_Vir[i]>0){
		vyB_Vir[i] = -vyB_Vir[i];
		presion -= 2.0*m[i]*vyB_Vir[i];
	}
	if(zB_Vir[i]>99.0&&vzB_Vir[i]>0){
		vzB_Vir[i] = -vzB_Vir[i];
		presion -= 2.0*m[i]*vzB_Vir[i];
	}
	xB_Vir[i] = xB_Vir[i]+vxB_Vir[i]*dTime;
	yB_Vir[i] = yB_Vir[i]+vyB_Vir[i]*dTime;   
	zB_Vir[i] = zB_Vir[i]+vzB_Vir[i]*dTime;
	energia_Vir += m[i]*(vxB_Vir[i]*vxB_Vir[i]+vyB_Vir[i]*vyB_Vir[i]+vzB_Vir[i]*vzB_Vir[i])/2.0;			
	}   //*****termina for de particulas
	NOfCalc ++;
	// One pressure sample every 200 passes.
	if(NOfCalc == 200){        
	// Divides by the wall area over 10000. The two 100×100 end faces plus four 100×Pos_Pared_Vir
	// sides give 10000·(2+0.04·Pos_Pared_Vir); e.g. at height 10 the divisor is 2.4.
	presion = presion/(2.0+4.0*Pos_Pared_Vir*0.01);
	// Once all the curve segments are drawn, the last one shows the newest step.
	if (N_Of_presion < nOfSeg_PV-2) N_Of_presion ++;
	// From the second sample on, a segment joins the previous (height, pressure) point to the new
	// one.
	if(Pri_Vez == 1) {
	aWorld_PVXcWorld.XcWorldChangeSegmentColor(N_Of_presion,"orange");
	aWorld_PVXcWorld.XcWorldMoveSegment(N_Of_presion,Pos_Pared_0,presion_0,Pos_Pared_Vir,presion);
	
	}
	Pri_Vez = 1;	
	Pos_Pared_0 = Pos_Pared_Vir;
	presion_0 = presion;
	// The volume readout shows the frozen piston height, which is proportional to volume since the
	// x and z spans are fixed.
	Label_PresLabel.setText(nf.format(presion));
	Label_VolLabel.setText(nf.format(Pos_Pared_Vir));
	presion = 0;	
	NOfCalc = 0;        
	aWorld_PVXcWorld.XcWorldUpdate();

	// The shadow gas restarts from the real gas and the real piston height, so the next window
	// measures pressure at the piston's current position.
	for(i=1;i<=nOfPar;i++) {        
	xB_Vir[i] = xB[i]; 
	yB_Vir[i] = yB[i]; 
	zB_Vir[i] = zB[i];
	vxB_Vir[i] = vxB[i];
	vyB_Vir[i] = vyB[i];
	vzB_Vir[i] = vzB[i];        	}
	Pos_Pared_Vir = Pos_Pared;

 
	}
	// energia holds this pass's particle total until it is reused for the wall's ½·M·V².
	if(vueltas == 20){
		Label_Ener_Part_1Label.setText(nf.format(energia));	
		energia = Masa_Pared*vPared*vPared/2.0;
		Label_Ener_Wall_1Label.setText(nf.format(energia));
		vueltas = 0;
	}	
	// Redraws the piston at the height this pass moved it to.
	XTOP_LEVEL_PARED_MOVIL();
						
			} // simulation activated
			} // synchronized
		}	// while !stop
	} // run
	
	/**
	 * Starts a worker only if none is running, so repeated opens do not stack threads.
	 */
	public void XdevStart() {
		if( simulationRun == null) {
			simulationRun = new Thread(this);
			simulationRun.start();
		}
	}

	/**
	 * Method defined by Applet
	 */
	public synchronized void stop() { 
		// Synchronized, so it waits for any pass in progress. Clearing simulationRun makes the
		// worker return at its next check, and disposing the frames lets a later launch press
		// rebuild them.
		if( simulationRun != null) simulationRun.interrupt();
		simulationRun = null;
		if(FirstLawshell_1Frame != null) FirstLawshell_1Frame.dispose();
		if(FirstLawshell_2Frame != null) FirstLawshell_2Frame.dispose();
		if(FirstLawDIAGRAMA_PVFrame != null) FirstLawDIAGRAMA_PVFrame.dispose();
		framesOpen = false;
	}

	// get an integer number coding the selected geometrical element
	public int elementSelected( )
	{
		// Always 0, whatever is shown.
		return ( 0 );
	}

	/**
	 * Applet command methods handler methods
	 */
	public synchronized boolean handleEvent(Event evt) {

			// open the frames on the first press of the applet button
		if( evt.id == Event.ACTION_EVENT && 
			evt.target == btnOpen && !framesOpen ) {
			// The worker starts paused, since XdevProgram clears running; it steps only after On
			// is chosen.
			openFrames();
			XdevStart();
			framesOpen = true;
			return true;
		}
		if (!framesOpen) return super.handleEvent(evt); // no control below exists yet
		// Each control is matched by target and event id, and several tests can fire for one
		// event. After the launch branch, every event ends in super.handleEvent.
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == CPanelCheckbox )
				 CPanel_valueChangedCallback();
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == OnCheckbox )
				 On_valueChangedCallback();
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == OffCheckbox )
				 Off_valueChangedCallback();
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == AdiCheckbox )
				 Adi_valueChangedCallback();
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == IsoCheckbox )
				 Iso_valueChangedCallback();
		if( evt.id == Event.ACTION_EVENT && 
			evt.target == QuitButton )
				 Quit_activateCallback();
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == VectoresCheckbox )
				 Vectores_valueChangedCallback();
		// A slider move only raises a flag; the worker reads the new value at its next pass.
		if( (	evt.id == Event.MOUSE_DOWN ||
		    	evt.id == Event.SCROLL_ABSOLUTE ||
				evt.id == Event.ACTION_EVENT ) &&
			evt.target == Scale_PXmScale.bar ){
			Scale_PXmScale.setChanged( true );
			Scale_PXmScale.refresh();
		}
		if( evt.id == Event.ACTION_EVENT && 
			evt.target == IniciaButton ) {
			Inicia_activateCallback();
		}
		// Arm sets the arrow's interval to 1 and disarm sets it back to 0 within the same event.
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == Arrow_RightXmArrowButton )
				 Arrow_Right_armCallback();
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == Arrow_RightXmArrowButton )
				 Arrow_Right_disarmCallback();
		// A press runs arm, disarm and help in turn, so velocities are scaled by 1.01 once.
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == Arrow_RightXmArrowButton )
				 Arrow_Right_helpCallback();
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == Arrow_LeftXmArrowButton )
				 Arrow_Left_armCallback();
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == Arrow_LeftXmArrowButton )
				 Arrow_Left_disarmCallback();
		if ( (evt.id == Event.MOUSE_DOWN ||
			  evt.id == Event.ACTION_EVENT ) && 
			 evt.target == Arrow_LeftXmArrowButton )
				 Arrow_Left_helpCallback();
		 
		return super.handleEvent(evt);
	}

	/**
	 * First_Law Button Callback Methods
	 */
public void CPanel_valueChangedCallback() {
	// Shows or hides the control panel frame to match the Control checkbox.
	boolean state = CPanelCheckbox.getState();
	if(state == true)FirstLawshell_2Frame.show();
	if(state == false)FirstLawshell_2Frame.hide();
	
}

public void On_valueChangedCallback() {
	// The worker's next pass sees running and steps the gas.
	running = true;
}

public void Off_valueChangedCallback() {
	running = false;
}

public void Adi_valueChangedCallback() {
	// Takes effect at the next piston hit; particles in flight are untouched.
	IsoTermo = 0;
	
}

public void Iso_valueChangedCallback() {
	IsoTermo = 1;
}

public void Quit_activateCallback() {
	// Closes the frames and ends the worker; the launch button can open them again.
	stop();
}

public void Vectores_valueChangedCallback() {
	 boolean  state;
	// Called by the checkbox and after every velocity change, so arrows 13..nOfPar+12 match the
	// checkbox.
	state = VectoresCheckbox.getState();
	if(state == true){
                for(i=1;i<=nOfPar;i++) {
		j = i+12;
                aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(j,"White");
                }
		 // vectores is set before drawing, so the worker keeps the arrows updated each pass.
		 vectores = 1;
		XTOP_LEVEL_VELOCIDADES();
	}        
	if(state == false){
		for(i=1;i<=nOfPar;i++) {
		j = i+12;
                aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(j,"background");
                }		
		vectores = 0;
		aWorld_PartXc3DWorld.Xc3DWorldUpdate();
		return;
	}
	aWorld_PartXc3DWorld.Xc3DWorldUpdate();
}

public void XTOP_LEVEL_HIDE() {
	// Hides the control panel frame; the Control checkbox is left as it is.
	FirstLawshell_2Frame.hide();
}

// odd-numbered particles start with positive velocities, even-numbered ones with negative
public void XTOP_LEVEL_PARTICULAS() {        
// Position components x and z fall in [0,80) and y in [0,Pos_Pared); each velocity component has
// magnitude in [0,10).
for(i=1;i<=nOfPar;i+=2) {
	xB[i] = rn.nextDouble()*80.0 ;	
	yB[i] = rn.nextDouble()*Pos_Pared; 
	zB[i] = rn.nextDouble()*80.0;
	vxB[i] = rn.nextDouble()*10.0;
	vyB[i] = rn.nextDouble()*10.0;
	vzB[i] = rn.nextDouble()*10.0;
        aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i]/5.0,zB[i]);
	aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i,"Green");
        aWorld_PartXc3DWorld.Xc3DWorldChangeParticleSize(i,5);
	// The shadow copy starts identical, so the first pressure window measures this starting gas.
	xB_Vir[i] = xB[i];
	yB_Vir[i] = yB[i];
	zB_Vir[i] = zB[i];
	vxB_Vir[i] = vxB[i];
	vyB_Vir[i] = vyB[i];
	vzB_Vir[i] = vzB[i];
	}
for(i=2;i<=nOfPar;i+=2) {
	xB[i] = rn.nextDouble()*80.0 ;	
	yB[i] = rn.nextDouble()*Pos_Pared; 
	zB[i] = rn.nextDouble()*80.0;
	vxB[i] = -rn.nextDouble()*10.0;
	vyB[i] = -rn.nextDouble()*10.0;
	vzB[i] = -rn.nextDouble()*10.0;
        aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i]/5.0,zB[i]);
	aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i,"Green");
        aWorld_PartXc3DWorld.Xc3DWorldChangeParticleSize(i,5);
	xB_Vir[i] = xB[i];
	yB_Vir[i] = yB[i];
	zB_Vir[i] = zB[i];
	vxB_Vir[i] = vxB[i];
	vyB_Vir[i] = vyB[i];
	vzB_Vir[i] = vzB[i];
	}
	aWorld_PartXc3DWorld.Xc3DWorldUpdate();		
}

public void XTOP_LEVEL_VELOCIDADES() {
 VectoresCheckbox.setState(true);
	// Arrow i+12 runs from the particle to its position plus 2·v, with y drawn at one fifth.
	for(i=1;i<=nOfPar;i++) {
	j = i+12;	
	val1 = (yB[i]+vyB[i]*2.0)/5.0;   
	val2 = zB[i]+vzB[i]*2.0;	
        aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(j,(xB[i]),yB[i]/5.0,(zB[i]),(xB[i]+vxB[i]*2.0),val1,val2);
	}	aWorld_PartXc3DWorld.Xc3DWorldUpdate();
}

public void XTOP_LEVEL_PARED_MOVIL() {
	// Draws the piston as the four edges of a 100×100 square at display height Pos_Pared/5, using
	// the last four segment slots; e.g. height 10 is drawn at 2.
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg,0.0,(Pos_Pared)/5.0,0.0,100.0,(Pos_Pared)/5.0,0.0);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg-1,100.0,(Pos_Pared)/5.0,0.0,100.0,(Pos_Pared)/5.0,100.0);        
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg-2,100.0,(Pos_Pared)/5.0,100.0,0.0,(Pos_Pared)/5.0,100.0);        
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg-3,0.0,(Pos_Pared)/5.0,100.0,0.0,(Pos_Pared)/5.0,0.0);
	aWorld_PartXc3DWorld.Xc3DWorldUpdate();	
}

public void Scale_P_valueChangedCallback() {
// A heavier wall changes velocity less per hit.
Masa_Pared = (Scale_PXmScale.getValue())*1000; 
}

public void Inicia_activateCallback() {
	
	// Reset puts the piston at rest at height 5 and refills the gas below it. It then redraws or
	// hides the arrows, restores the wall mass to 80000 and clears the PV curve.
	vPared = 0.0;
	energia = Masa_Pared*vPared*vPared/2.0;
	Label_Ener_Wall_1Label.setText(nf.format(energia));        
	Pos_Pared = 5;
	Pos_Pared_Vir = Pos_Pared;
	XTOP_LEVEL_PARED_MOVIL();
	XTOP_LEVEL_PARTICULAS();
	Vectores_valueChangedCallback();
// borra pv
Masa_Pared = 80000;
// The slider reads in thousands, so 80000 shows as 80.
Scale_PXmScale.setValue(((int)(Masa_Pared/1000.0)));        
// Only the segments drawn so far are blanked, by repainting them in the background color.
for(i=1;i<=N_Of_presion;i++) {
	aWorld_PVXcWorld.XcWorldChangeSegmentColor(i,"background");
	}
	aWorld_PVXcWorld.XcWorldUpdate();
	// Clearing Pri_Vez makes the next sample a fresh first point instead of joining the old curve.
	Pri_Vez = 0;
	N_Of_presion = 0;
	NOfCalc = 0;
	presion = 0.0;
	presion_0 = 0.0;
// Off is selected, so the radio pair does not show running while the simulation is paused.
running = false;
OffCheckbox.setState(true);
aWorld_PVXcWorld.XcWorldUpdate();
}

public void Arrow_Right_armCallback() {
Arrow_RightXmArrowButton.setInterval( 1 );
}

public void Arrow_Right_disarmCallback() {
Arrow_RightXmArrowButton.setInterval( 0 );
}

public void Arrow_Right_helpCallback() {
energia = 0.0;
for(i=1;i<=nOfPar;i++) {
	vxB[i] = vxB[i]*1.01;
	vyB[i] = vyB[i]*1.01;
	vzB[i] = vzB[i]*1.01;
	energia += m[i]*(vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i])/2.0;
}
                                                        
	 // Total kinetic energy over nOfPar, the mean energy per particle.
	 temperatura = energia/nOfPar;
	Label_T1Label.setText(nf.format(temperatura));
	Label_Ener_Part_1Label.setText(nf.format(energia));
	// Redraws the arrows for the new velocities, or keeps them hidden.
	Vectores_valueChangedCallback();
}

public void Arrow_Left_armCallback() {
Arrow_LeftXmArrowButton.setInterval( 1 );
}

public void Arrow_Left_disarmCallback() {
Arrow_LeftXmArrowButton.setInterval( 0 );
}

public void Arrow_Left_helpCallback() {
	// Cooling: scaling by 0.99 multiplies energy by 0.9801; e.g. 20.00 becomes 19.60.
	energia = 0.0;
	for(i=1;i<=nOfPar;i++) {
		vxB[i] = vxB[i]*0.99;
		vyB[i] = vyB[i]*0.99;
		vzB[i] = vzB[i]*0.99;
		energia += m[i]*(vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i])/2.0;
		}
                                                        
	 temperatura = energia/nOfPar; 
	Label_T1Label.setText(nf.format(temperatura));
	Label_Ener_Part_1Label.setText(nf.format(energia));
	Vectores_valueChangedCallback();
}

}
