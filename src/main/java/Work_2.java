/*
 * An applet whose single button opens two frames: a 3D view of gas particles in a cube closed by a
 * wall that moves along y, and a control panel for that wall. openFrames builds every widget, then
 * XdevProgram draws the cube, places the wall at y = 20, scatters 60 particles below it and shows
 * their starting energies. XdevStart starts a thread whose run loop does one pass every 50 ms
 * while running is true: it reflects particles off the fixed faces, swaps momentum elastically
 * with the wall, redraws, and refreshes the energy fields every 20 passes. handleEvent routes
 * control events to the callbacks, and stop ends the thread and closes both frames.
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

/*-------------------  COMMENT SECTION ----------------------------- 
%        Name of the program: WORK_2 (IDEAL GAS)
%      Language of the program: JAVA Applet
%
%                  OBJECTIVES of the PROGRAM:
% Visual representation of a set of particles enclosed in a vessel. One
% side of the vessel is a mobile wall. The walls and the particles are 
% considered perfectly elastic in the collisions.
% The energy of the particles and the energy accumulated in the wall
% are shown in the control panel.
%
%                 GENERAL PROGRAM BEHAVIOUR:
% When the program starts the vessel appears in 3D form with its mobile wall. 
% The whole area is in range 0,100. 
% The initial configuration of the system is created randomly: each particle 
% is placed inside the space delimited by the sides and the wall itself 
% at its initial position. Only in the 'y' coordinate the mobile wall 
% can move.
%
%                  PARAMETERS used in the PROGRAM:
% Wall's mass, selectable at the control panel.
%-----------------------------------------------------------------*/

public class Work_2 extends Applet implements Runnable {

Thread simulationRun;           
/**
 * True while the two frames exist; handleEvent ignores every control until it is set, and stop
 * clears it so btnOpen can rebuild the frames.
 */
boolean framesOpen = false;     

// simulationRun is used internally to control calls to the run() method

boolean running       = false;
/**
 * Milliseconds slept before each pass of run, so one pass with dTime 0.05 happens about twenty
 * times a second.
 */
int sleepInterval     = 50;

Point posMouse      = new Point(0,0);
int   btnMouse      = 0;
int   currElement   = -1;
int   currElementType   = 0;
World selectedWorld = null;


Button btnOpen;

// Widget related variables

Frame shell_1Work2Frame;
Panel BarraFormPanel;
Checkbox CPanelCheckbox;
Button QuitButton;
Label ComentLabel;
Xc3DWorld aWorld_PartXc3DWorld;
Frame shell_2Work2Frame;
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

public void init() {
   setLayout(null);
 addNotify();
   btnOpen = new Button("Work_2");
   btnOpen.resize(70,35);
   add(btnOpen);
   // Energies are shown with two decimals and no grouping, e.g. 1234.5 becomes "1234.50".
   nf = new DecimalFormat("###0.00");

   setLayout(null);
}

//
// allocate widgets
//
// Managed widgets are added to containers.

public void openFrames() {

   setLayout(null);
   addNotify();

   /* Create the shell and widgets for the interface */

   shell_1Work2Frame = new Xdevshell_1Work2Frame(this);
   shell_1Work2Frame.pack();
   shell_1Work2Frame.setBackground(Color.black);
   shell_1Work2Frame.setTitle("THERMODYNAMICS");
   shell_1Work2Frame.reshape(0,0,438,359);
   shell_1Work2Frame.show();
   BarraFormPanel = new Panel();
   shell_1Work2Frame.add(BarraFormPanel);
   BarraFormPanel.reshape(0,30,438,30);
   BarraFormPanel.setForeground(Color.black);
   BarraFormPanel.setBackground(Color.lightGray);
   BarraFormPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
   BarraFormPanel.setLayout(null);
   CPanelCheckbox = new Checkbox("CPanel",null,false);
   BarraFormPanel.add(CPanelCheckbox);
   CPanelCheckbox.reshape(0,0,70,30);
   CPanelCheckbox.setForeground(Color.black);
   CPanelCheckbox.setBackground(Color.lightGray);
   CPanelCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
   CPanelCheckbox.setLabel("Control");
   QuitButton = new Button();
   BarraFormPanel.add(QuitButton);
   QuitButton.reshape(388,0,50,30);
   QuitButton.setForeground(Color.black);
   QuitButton.setBackground(Color.lightGray);
   QuitButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
   QuitButton.setLabel("Quit");
   ComentLabel = new Label();
   BarraFormPanel.add(ComentLabel);
   ComentLabel.reshape(100,0,288,30);
   ComentLabel.setForeground(Color.black);
   ComentLabel.setBackground(Color.lightGray);
   ComentLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
   ComentLabel.setText("IDEAL GAS");
   // create a 3D world
   aWorld_PartXc3DWorld = new Xc3DWorld(this);
   shell_1Work2Frame.add(aWorld_PartXc3DWorld);
   aWorld_PartXc3DWorld.reshape(0,60,438,319);
   aWorld_PartXc3DWorld.setForeground(Color.black);
   aWorld_PartXc3DWorld.setBackground(Color.black);
   aWorld_PartXc3DWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
   // The world is given 500 particle slots and 490 segments in a cube spanning 0 to 100 on each
   // axis; later code numbers particles and segments from 1 within these counts.
   aWorld_PartXc3DWorld.nOfPoints = 0;
   aWorld_PartXc3DWorld.nOfParticles = 500;
   aWorld_PartXc3DWorld.nOfSegments = 490;
   aWorld_PartXc3DWorld.xmin = 0;
   aWorld_PartXc3DWorld.xmax = 100;
   aWorld_PartXc3DWorld.ymin = 0;
   aWorld_PartXc3DWorld.ymax = 100;
   aWorld_PartXc3DWorld.zmin = 0;
   aWorld_PartXc3DWorld.zmax = 100;
	aWorld_PartXc3DWorld.doubleBuffering = true;
   shell_2Work2Frame = new Xdevshell_2Work2Frame(this);
   shell_2Work2Frame.pack();
   shell_2Work2Frame.setBackground(Color.black);
   shell_2Work2Frame.setTitle("CONTROL PANEL");
   // The control frame is placed at y = 329, below the main frame.
   shell_2Work2Frame.reshape(0,329,220,270);
   shell_2Work2Frame.setBackground(Color.lightGray);
   shell_2Work2Frame.show();
   OnOffCheckboxGroup = new CheckboxGroup();
   OnOffCheckboxGroupPanel = new Panel();
   shell_2Work2Frame.add(OnOffCheckboxGroupPanel);
   OnOffCheckboxGroupPanel.reshape(0,30,50,80);
   OnOffCheckboxGroupPanel.setForeground(Color.black);
   OnOffCheckboxGroupPanel.setBackground(Color.lightGray);
   OnOffCheckboxGroupPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
   OnCheckbox = new Checkbox("On",OnOffCheckboxGroup,false);
   OnOffCheckboxGroupPanel.add(OnCheckbox);
   OnCheckbox.reshape(10,10,50,30);
   OnCheckbox.setForeground(Color.black);
   OnCheckbox.setBackground(Color.lightGray);
   OnCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
   OnCheckbox.setLabel("On");
   OffCheckbox = new Checkbox("Off",OnOffCheckboxGroup,false);
   OnOffCheckboxGroupPanel.add(OffCheckbox);
   OffCheckbox.reshape(10,50,50,30);
   OffCheckbox.setForeground(Color.black);
   OffCheckbox.setBackground(Color.lightGray);
   OffCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
   OffCheckbox.setLabel("Off");
   Scale_PXmScale = new XmScale(Scrollbar.HORIZONTAL,7000,1,1,10000,"WALL MASS");
   shell_2Work2Frame.add(Scale_PXmScale);
   Scale_PXmScale.reshape(55,50,145,60);
   Scale_PXmScale.setForeground(Color.black);
   Scale_PXmScale.setBackground(Color.lightGray);
   Scale_PXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
   Label_Ener_Part_0Label = new Label();
   Label_Ener_Part_0Label.reshape(10,110,120,30);
   Label_Ener_Part_0Label.setForeground(Color.black);
   Label_Ener_Part_0Label.setBackground(Color.lightGray);
   Label_Ener_Part_0Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
   Label_Ener_Part_0Label.setText("Particle Ener.");
   Label_Ener_Part_1Label = new TextField();
   shell_2Work2Frame.add(Label_Ener_Part_1Label);
   Label_Ener_Part_1Label.reshape(120,110,80,30);
   Label_Ener_Part_1Label.setForeground(Color.black);
   Label_Ener_Part_1Label.setBackground(Color.white);
   Label_Ener_Part_1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
   Label_Ener_Part_1Label.setText("Label_Ener_Part_1");
   Label_Ener_Wall_0Label = new Label();
   Label_Ener_Wall_0Label.reshape(10,148,120,30);
   Label_Ener_Wall_0Label.setForeground(Color.black);
   Label_Ener_Wall_0Label.setBackground(Color.lightGray);
   Label_Ener_Wall_0Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
   Label_Ener_Wall_0Label.setText("Wall Energy");
   Label_Ener_Wall_1Label = new TextField();
   shell_2Work2Frame.add(Label_Ener_Wall_1Label);
   // The names are added after the energy fields, which AWT then draws on top of them.
   shell_2Work2Frame.add(Label_Ener_Part_0Label);
   shell_2Work2Frame.add(Label_Ener_Wall_0Label);
   Label_Ener_Wall_1Label.reshape(120,148,80,30);
   Label_Ener_Wall_1Label.setForeground(Color.black);
   Label_Ener_Wall_1Label.setBackground(Color.white);
   Label_Ener_Wall_1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));
   Label_Ener_Wall_1Label.setText("Label_Ener_Wall_1");
   VectoresCheckbox = new Checkbox("Show Velocities",null,false);
   shell_2Work2Frame.add(VectoresCheckbox);
   VectoresCheckbox.reshape(90,190,200,30);
   VectoresCheckbox.setForeground(Color.black);
   VectoresCheckbox.setBackground(Color.lightGray);
   VectoresCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));
   VectoresCheckbox.setLabel("Show Velocities");
   IniciaButton = new Button();
   shell_2Work2Frame.add(IniciaButton);
   IniciaButton.reshape(15,190,70,30);
   IniciaButton.setForeground(Color.black);
   IniciaButton.setBackground(Color.lightGray);
   IniciaButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
   IniciaButton.setLabel("Reset");
   // The energy fields only display values, so the user cannot type into them.
   Label_Ener_Part_1Label.setEditable(false);
   Label_Ener_Wall_1Label.setEditable(false);
   // XdevProgram runs last because it reads the wall-mass scale and writes to the energy fields,
   // so every widget must already exist.
   XdevProgram();
   framesOpen = true;

}

// Declare global variables and private methods
   int nOfPar;
   int nOfSeg;
   int i;
   int j;
   /**
    * Pass counter for the energy display; starting at 9, the fields first refresh after 11 passes
    * and then every 20.
    */
   int vueltas = 9;
	/**
	 * Wall mass taken from the scale, used both in the collision formulas and in the wall energy
	 * M·V²/2.
	 */
	int Masa_Pared;
	/**
	 * Particle masses, numbered from 1 like the other per-particle arrays; XdevProgram sets every
	 * mass used to 1.
	 */
	double [] m = new double[500];
   double [] xB = new double[500];
   double [] yB = new double[500];
   double [] zB = new double[500];
   /**
    * Wall velocity along y; a positive value moves the wall toward y = 100.
    */
   double vPared;
   double [] vxB = new double[500];
   double [] vyB = new double[500];
   double [] vzB = new double[500];
   double energia;
   double EPred;
	double dTime = 0.05;
   /**
    * Set to 1 while velocity arrows are shown, so that run redraws them on each pass.
    */
   int vectores;
	double presion = 0.0;
   /**
    * y position of the mobile wall; particles with a y greater than this collide with it.
    */
   double Pos_Pared;

NumberFormat nf;

void XdevProgram(){

   shell_2Work2Frame.show();
   // The view angles and zoom are reset on each opening, so a reopened view starts from the same
   // viewpoint.
   aWorld_PartXc3DWorld.angleY=0;
   aWorld_PartXc3DWorld.angleZ=0;
   aWorld_PartXc3DWorld.zoom = 0.6;
	nOfSeg = aWorld_PartXc3DWorld.nOfSegments;
	nOfPar = 60;
	Masa_Pared = Scale_PXmScale.getValue();

   // Segments 1–490 become cyan and particle slots 1–490 get the background colour, so any
   // particle not later coloured green blends in; only segments 13 up to nOfSeg − 5 get mode 1,
   // which leaves the cube edges and the wall outline untouched.
   for(i=1;i<=nOfSeg;i++) {
    	aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(i,"Cyan");
		if (i >12 && i < nOfSeg - 4) {
			 aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentMode(i,1);
		} 
		m[i] = 1;
        aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i,"background");
	}

	// The twelve cube edges: four on the z = 0 face, four on the z = 100 face, and four joining
	// the two faces.
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(1, 0,0,0, 100,0,0);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(2, 0,0,0, 0,100,0);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(3, 100,100,0, 100,0,0);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(4, 100,100,0, 0,100,0);

	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(5, 0,0,100, 100,0,100);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(6, 0,0,100, 0,100,100);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(7, 100,100,100, 100,0,100);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(8, 100,100,100, 0,100,100);

	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(9, 0,0,0, 0,0,100);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(10, 0,100,0, 0,100,100);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(11, 100,100,0, 100,100,100);
	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(12, 100,0,0, 100,0,100);

   aWorld_PartXc3DWorld.Xc3DWorldUpdate();

	// The wall must be placed before XTOP_LEVEL_PARTICULAS runs, because that method draws each
	// particle's y between 0 and Pos_Pared.
	Pos_Pared = 20;
	// A reopened run starts paused, with the wall at rest, as the first one does.
	running = false;
	vPared = 0;

	XTOP_LEVEL_PARED_MOVIL();
	XTOP_LEVEL_PARTICULAS();
   
	 // Particle energy is summed once after setup, starting from zero, and shown before the
	 // first step.
	 energia = 0;
	 for(i=1;i<=nOfPar;i++) {
		energia = energia + vxB[i]*vxB[i] + vyB[i]*vyB[i] + vzB[i]*vzB[i];
		Label_Ener_Part_1Label.setText(nf.format(energia));
	}
		// With vPared just set to 0, the wall energy shown is 0 whatever the mass.
		energia = Masa_Pared*vPared*vPared/2;
		Label_Ener_Wall_1Label.setText(nf.format(energia));
      // The checkbox is ticked because XdevProgram has just shown the control frame.
      CPanelCheckbox.setState(true);
}
public void run(){

 while(simulationRun != null) {
    try {  Thread.sleep(sleepInterval); } catch (InterruptedException e) {}
    // A pass and the controls' callbacks (handleEvent, on the event thread) take turns.
    synchronized (this) {
    if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread

	if (running){

    energia = 0;
    // The counter is bumped even though the field text changes only when it reaches 20.
    vueltas = vueltas + 1;

	for(i=1;i<=nOfPar;i++) {
		// A particle is reflected only while it is still moving outward, so one that is inside the
		// 0.1 band but already heading back is not flipped again.
		if (xB[i] < 0.1 && vxB[i] < 0) { vxB[i] = -vxB[i]; }
		if (yB[i] < 0.1 && vyB[i] < 0) { vyB[i] = -vyB[i]; }
		if (zB[i] < 0.1 && vzB[i] < 0) { vzB[i] = -vzB[i]; }
		if (xB[i] > 99 && vxB[i] > 0) { vxB[i] = -vxB[i]; }
		// The mobile wall is the only y limit above the particles; it is tested by position alone,
		// without checking which way the particle moves.
		if (yB[i] > Pos_Pared) { 
			// elastic collision with the mobile wall
			double tempo = vyB[i];
		   // A 1-D elastic collision of masses m and M: with m = 1, M = 7000, v = 3 and V = 0, the
		   // particle goes to (1−7000)·3/7001 ≈ −2.9991 and the wall to 2·1·3/7001 ≈ 0.000857.
		   vyB[i] = ((m[i] - Masa_Pared)*vyB[i] + 2*Masa_Pared*vPared) / (m[i] + Masa_Pared);
			vPared = (2*m[i]*tempo + (Masa_Pared - m[i])*vPared) / (m[i] + Masa_Pared);
			// Right after the exchange, both the particle and the wall are advanced by one step
			// with their new velocities.
			yB[i] = yB[i] + vyB[i]*dTime;
			Pos_Pared = Pos_Pared + vPared*dTime;
		}
		if (zB[i] > 99 && vzB[i] > 0) { vzB[i] = -vzB[i]; }

		xB[i] = xB[i] + vxB[i]*dTime;
		yB[i] = yB[i] + vyB[i]*dTime;
		zB[i] = zB[i] + vzB[i]*dTime;
		// Particle energy is the sum of vx²+vy²+vz² over the particles, with no mass factor or
		// one-half, unlike the wall's M·V²/2.
		energia = energia + vxB[i]*vxB[i] + vyB[i]*vyB[i] + vzB[i]*vzB[i];
        aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i],zB[i]);
        if (vectores == 1) {
			// Particle i owns segment i + 12, so particle 1 uses segment 13, just past the twelve
			// cube edges; its arrow runs from the particle to the particle plus twice its
			// velocity.
			j = i + 12;
        	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(j,xB[i],yB[i],zB[i], xB[i]+vxB[i]*2,yB[i]+vyB[i]*2,zB[i]+vzB[i]*2);
        }
	}
	// The wall moves once a step, as each particle does.
	Pos_Pared = Pos_Pared + vPared*dTime;

    // Both fields are written only here, so between refreshes they hold values up to 20 passes
    // old.
    if(vueltas == 20) {
		 Label_Ener_Part_1Label.setText(nf.format(energia));
	 	 energia = Masa_Pared*vPared*vPared/2;
	 	 Label_Ener_Wall_1Label.setText(nf.format(energia));
		 vueltas = 0;
     }
	 // The wall outline is redrawn on every running pass to follow Pos_Pared.
	 XTOP_LEVEL_PARED_MOVIL();
	}
    } // synchronized
	}

}

//
// registered callbacks
//
   public void Off_valueChangedCallback(){
		running = false;
	}
   public void CPanel_valueChangedCallback(){
		// The control frame is shown or hidden to match the checkbox; the simulation keeps running
		// either way.
		boolean state;
      state = CPanelCheckbox.getState();
 	   if (state) { shell_2Work2Frame.show(); }
 	   if (!state) { shell_2Work2Frame.hide(); }
	}
   public void On_valueChangedCallback(){
		running=true;
	}
   public void Quit_activateCallback(){
		stop();
	}
   public void Vectores_valueChangedCallback(){
		boolean state;
      state = VectoresCheckbox.getState();
		// Showing arrows whitens segments 13 to nOfPar+12 and redraws them at the current
		// velocities; hiding them paints the same segments the background colour instead.
		if (state){
			for(i=1;i<=nOfPar;i++) {
				j = i + 12;
   		   	aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(j,"White");
			}
			vectores = 1;
			XTOP_LEVEL_VELOCIDADES();
		}
		if (state==false){
			for(i=1;i<=nOfPar;i++) {
				j = i + 12;
   		   	aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(j,"background");
			}
			vectores = 0;
			aWorld_PartXc3DWorld.Xc3DWorldUpdate();
		} else {
			aWorld_PartXc3DWorld.Xc3DWorldUpdate();
		}
	}
/* ______________________________________________ Top Level */

	public void XTOP_LEVEL_HIDE() {
      shell_2Work2Frame.hide();
	}

	/**
	 * Odd-numbered particles get positive velocity components and even-numbered ones negative, so
	 * the 60 particles start split between the two directions; x and z lie in [0, 80), y lies in
	 * [0, Pos_Pared), vy has magnitude below 5 and vx and vz below 1.
	 */
	public void XTOP_LEVEL_PARTICULAS() {

		Random random = new Random();

		for(i=1;i<=nOfPar;i+=2) {
			xB[i] = random.nextDouble() * 80;
			yB[i] = random.nextDouble() * Pos_Pared;
			zB[i] = random.nextDouble() * 80;
			vxB[i] = random.nextDouble() ;
			vyB[i] = random.nextDouble() * 5;
			vzB[i] = random.nextDouble() ;
         	aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i],zB[i]);
         	aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i,"Green");
         	aWorld_PartXc3DWorld.Xc3DWorldChangeParticleSize(i,5);
		}
		for(i=2;i<=nOfPar;i+=2) {
			xB[i] = random.nextDouble() * 80;
			yB[i] = random.nextDouble() * Pos_Pared;
			zB[i] = random.nextDouble() * 80;
			vxB[i] = -random.nextDouble() ;
			vyB[i] = -random.nextDouble() * 5;
			vzB[i] = -random.nextDouble() ;
         	aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i],zB[i]);
         	aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i,"Green");
         	aWorld_PartXc3DWorld.Xc3DWorldChangeParticleSize(i,5);
		}
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();
	}

	public void XTOP_LEVEL_VELOCIDADES() {
		VectoresCheckbox.setState(true);
		for(i=1;i<=nOfPar;i++) {
			j = i + 12;
        	aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(j,xB[i],yB[i],zB[i], xB[i]+vxB[i]*2,yB[i]+vyB[i]*2,zB[i]+vzB[i]*2);
		}
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();
	}

	public void XTOP_LEVEL_PARED_MOVIL() {
		// The last four segments, 487 to 490 for nOfSeg = 490, outline the square wall at height
		// Pos_Pared across the full x and z range.
		aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg, 0,Pos_Pared,0, 100,Pos_Pared,0);
		aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg-1, 100,Pos_Pared,0, 100,Pos_Pared,100);
		aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg-2, 100,Pos_Pared,100, 0,Pos_Pared,100);
		aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg-3, 0,Pos_Pared,100, 0,Pos_Pared,0);
		aWorld_PartXc3DWorld.Xc3DWorldUpdate();
	}

	public void Scale_P_valueChangedCallback(){
		Masa_Pared = Scale_PXmScale.getValue();
      }

	/**
	 * Dragging sets the wall mass the same way as a value change, so the new mass applies from the
	 * next pass.
	 */
	public void Scale_P_dragCallback(){
		Scale_P_valueChangedCallback();
      }

	public void Inicia_activateCallback(){

		vPared = 0;
	 	// Since vPared was just zeroed, the wall energy shown is 0.
	 	energia = Masa_Pared*vPared*vPared/2 ;
		Label_Ener_Wall_1Label.setText(nf.format(energia));
		Pos_Pared = 20;
		XTOP_LEVEL_PARED_MOVIL();
		XTOP_LEVEL_PARTICULAS();
		// This call redraws the velocity arrows at the new particle positions if the checkbox is
		// ticked, and keeps them hidden otherwise.
		Vectores_valueChangedCallback();

	 	// After a reset the mass goes back to 7000 and the simulation is paused, with the Off box
	 	// ticked so the radio buttons match running.
	 	Masa_Pared = 7000;
		Scale_PXmScale.setValue(Masa_Pared);
		running = false;
		OnCheckbox.setState(false);
   		OffCheckbox.setState(true);
	}
	
/*----------------  Control routines  ----------------------- */

public void XdevStart(){
  // The null guard stops a second simulation thread from starting while one is already alive.
  if (simulationRun == null) {
      simulationRun = new Thread(this);
      simulationRun.start();
   }
}

/**
 * Applet's own stop also runs this when the browser leaves the page. The interrupt wakes run from
 * its sleep, and run then sees simulationRun is no longer its own thread and returns. The frames
 * are disposed and framesOpen cleared, so a later click on btnOpen rebuilds them and starts a
 * fresh thread.
 */
public synchronized void stop(){
   if (simulationRun != null) simulationRun.interrupt();
   simulationRun = null;
   if (shell_1Work2Frame != null) shell_1Work2Frame.dispose();
   if (shell_2Work2Frame != null) shell_2Work2Frame.dispose();
   framesOpen = false;
}

/*------------------  Event handling ------------------- */

   public int elementSelected() {
      return 0;
   }

   public synchronized boolean handleEvent(Event evt) {

      // btnOpen acts only while the frames are closed; a click while they are open falls through
      // to the checks below.
      if ((evt.id == Event.ACTION_EVENT) && (evt.target == btnOpen)){
         if (!framesOpen) {
            openFrames();
            XdevStart();
            framesOpen = true;
            return true;
         }
    }
      if (!framesOpen) return super.handleEvent(evt); // no control below exists yet

      // Checkboxes react to either a mouse press or an action event, so a single click can fire
      // the same callback more than once; the callbacks only set state, so repeats are harmless.
      if (((evt.id == Event.MOUSE_DOWN) || (evt.id == Event.ACTION_EVENT)) && (evt.target == OffCheckbox)){
         Off_valueChangedCallback();
      }
      if (((evt.id == Event.MOUSE_DOWN) || (evt.id == Event.ACTION_EVENT)) && (evt.target == CPanelCheckbox)){
         CPanel_valueChangedCallback();
      }
      if (((evt.id == Event.MOUSE_DOWN) || (evt.id == Event.ACTION_EVENT)) && (evt.target == OnCheckbox)){
         On_valueChangedCallback();
      }
      if ((evt.id == Event.ACTION_EVENT) && (evt.target == QuitButton)){
         Quit_activateCallback();
      }
      if (((evt.id == Event.MOUSE_DOWN) || (evt.id == Event.ACTION_EVENT)) && (evt.target == VectoresCheckbox)){
         Vectores_valueChangedCallback();
      }
      // Any event from the scale's bar, whatever its id, reads the mass and refreshes the scale,
      // and the next check does the same again through the drag callback.
      if (evt.target == Scale_PXmScale.bar) {
        Scale_P_valueChangedCallback();
         Scale_PXmScale.refresh();
      }
      if (evt.target == Scale_PXmScale.bar) {
        Scale_P_dragCallback();
         Scale_PXmScale.refresh();
      }
      if ((evt.id == Event.ACTION_EVENT) && (evt.target == IniciaButton)){
         Inicia_activateCallback();
      }

      return super.handleEvent(evt);
  }

}
