/*
 * Runs an applet that simulates an ideal gas: particles bounce inside a 100-unit box whose upper y
 * wall can be moved, and a control panel shows pressure, the summed squared speed and its
 * per-particle average. Pressing the applet's single button builds a display frame and a control
 * frame, sets up the box, wall and particles, and starts a thread whose run loop advances every
 * particle on each pass. Checkboxes and arrow buttons run their callbacks directly from
 * handleEvent. The three sliders only raise a changed flag, which the run loop picks up at the
 * start of its next pass. handleEvent and the run loop's pass both hold the applet's lock, so on
 * those paths the shared arrays, counters and field loop indices i and j are not used by both
 * threads at once.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.util.Random;

public class PVT_Entropy extends Applet implements Runnable {
	/**
	 * The simulation thread, or null when none runs. XdevStart creates one only when this is null.
	 * stop() clears it, and run() returns once it no longer names its own thread.
	 */
	Thread simulationRun = null;
/**
 * True once openFrames has built the frames. Until then handleEvent ignores control events. stop()
 * resets it so the applet button can build the frames again.
 */
boolean framesOpen = false;
/**
 * Pauses or resumes motion without ending the thread. While false, the run loop still applies
 * slider changes but skips motion, the readout counter and the redraw.
 */
boolean running = false;
/**
 * Milliseconds the run loop sleeps before each pass.
 */
int sleepInterval = 5;
java.awt.Point posMouse = new java.awt.Point(0, 0);
int btnMouse = 0;
int currElement = -1;
int currElementType = 0;
World selectedWorld = null;  
	Button btnOpen;
	Frame PVTEntropyshell_1Frame;
	java.awt.Panel FormPanel;
	java.awt.Panel BarraFormPanel;
	java.awt.Checkbox CPanelCheckbox;
	java.awt.Button QuitButton;
	java.awt.Label ComentLabel;
	Xc3DWorld aWorld_PartXc3DWorld;
	Frame PVTEntropyshell_2Frame;
	java.awt.Panel Form2Panel;
	java.awt.Panel OnOffCheckboxGroupPanel;
	java.awt.CheckboxGroup OnOffCheckboxGroup;
	java.awt.Checkbox OnCheckbox;
	java.awt.Checkbox OffCheckbox;
	java.awt.Panel Separa_1Panel;
	java.awt.Label Lab_Pre0Label;
	java.awt.TextField Lab_Pre1Label;
	java.awt.Label Lab_Ener0Label;
	java.awt.TextField Lab_Ener1Label;
	XmArrowButton Arrow_LeftXmArrowButton;
	java.awt.Label Label_T0Label;
	java.awt.Panel Separa_3Panel;
	java.awt.TextField Label_T1Label;
	XmArrowButton Arrow_RightXmArrowButton;
	XmScale Scale_PXmScale;
	java.awt.Panel Separa_4Panel;
	XmScale Scale_PartXmScale;
	java.awt.Panel Separa_5Panel;
	XmScale Scale_Part_SizeXmScale;
	java.awt.Panel Separa_6Panel;
	java.awt.Checkbox VectoresCheckbox;

/**
 * Shows only the button that opens the simulation. The frames are built later, by openFrames, when
 * that button is pressed while no frames are open.
 */
public void init() {
  setLayout(null);
  addNotify();
  btnOpen = new java.awt.Button("PVT_Entropy");
  btnOpen.resize(100, 35);
  add(btnOpen);
	setLayout(null);
}

/**
 * Builds both frames with null layouts and fixed pixel positions. It then calls XdevProgram, which
 * reads the world and slider values, so that call must come after all of them exist.
 */
public void openFrames() {
  setLayout(null);
  addNotify();
  PVTEntropyshell_1Frame = new XdevPVTEntropyshell_1Frame(this);
  PVTEntropyshell_1Frame.pack();
  PVTEntropyshell_1Frame.setBackground(java.awt.Color.black);
  PVTEntropyshell_1Frame.setTitle("THERMODYNAMICS");
  PVTEntropyshell_1Frame.reshape(0, 0, 438, 329);
  PVTEntropyshell_1Frame.show();
  FormPanel = new java.awt.Panel();
  PVTEntropyshell_1Frame.add(FormPanel);
  FormPanel.reshape(0, 20, 438, 329);
  FormPanel.setForeground(java.awt.Color.black);
  FormPanel.setBackground(java.awt.Color.lightGray);
  FormPanel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  FormPanel.setLayout(null);
  BarraFormPanel = new java.awt.Panel();
  FormPanel.add(BarraFormPanel);
  BarraFormPanel.reshape(0, 0, 438, 30);
  BarraFormPanel.setForeground(java.awt.Color.black);
  BarraFormPanel.setBackground(java.awt.Color.lightGray);
  BarraFormPanel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  BarraFormPanel.setLayout(null);
  CPanelCheckbox = new java.awt.Checkbox("CPanel", null, false);
  BarraFormPanel.add(CPanelCheckbox);
  CPanelCheckbox.reshape(5, 0, 70, 30);
  CPanelCheckbox.setForeground(java.awt.Color.black);
  CPanelCheckbox.setBackground(java.awt.Color.lightGray);
  CPanelCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  CPanelCheckbox.setLabel("Control");
  QuitButton = new java.awt.Button();
  BarraFormPanel.add(QuitButton);
  QuitButton.reshape(388, 0, 50, 30);
  QuitButton.setForeground(java.awt.Color.black);
  QuitButton.setBackground(java.awt.Color.lightGray);
  QuitButton.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  QuitButton.setLabel("Quit");
  ComentLabel = new java.awt.Label();
  BarraFormPanel.add(ComentLabel);
  ComentLabel.reshape(100, 0, 338, 30);
  ComentLabel.setForeground(java.awt.Color.black);
  ComentLabel.setBackground(java.awt.Color.lightGray);
  ComentLabel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  ComentLabel.setText("IDEAL GAS");
  // These world fields are set before XdevProgram copies nOfSegments into nOfSeg. With 400
  // segments, 1 to 12 become box edges, 13 onward velocity arrows, and the last four the movable
  // wall.
  aWorld_PartXc3DWorld = new Xc3DWorld(this);
  FormPanel.add(aWorld_PartXc3DWorld);
  aWorld_PartXc3DWorld.reshape(0, 30, 438, 319);
  aWorld_PartXc3DWorld.setForeground(java.awt.Color.black);
  aWorld_PartXc3DWorld.setBackground(java.awt.Color.black);
  aWorld_PartXc3DWorld.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  aWorld_PartXc3DWorld.nOfPoints = 0;
  aWorld_PartXc3DWorld.nOfParticles = 500;
  aWorld_PartXc3DWorld.nOfSegments = 400;
  aWorld_PartXc3DWorld.xmin = 0.0;
  aWorld_PartXc3DWorld.xmax = 100.0;
  aWorld_PartXc3DWorld.ymin = 0.0;
  aWorld_PartXc3DWorld.ymax = 100.0;
  aWorld_PartXc3DWorld.zmin = 0.0;
  aWorld_PartXc3DWorld.zmax = 100.0;
  aWorld_PartXc3DWorld.doubleBuffering = true;
  // The control frame is packed and placed below the display frame but not shown here. XdevProgram
  // shows it during setup, then hides it until the Control checkbox is ticked.
  PVTEntropyshell_2Frame = new XdevPVTEntropyshell_2Frame(this);
  PVTEntropyshell_2Frame.pack();
  PVTEntropyshell_2Frame.setBackground(java.awt.Color.black);
  PVTEntropyshell_2Frame.setTitle("CONTROL PANEL");
  PVTEntropyshell_2Frame.reshape(0, 330, 220, 430);
  Form2Panel = new java.awt.Panel();
  PVTEntropyshell_2Frame.add(Form2Panel);
  Form2Panel.reshape(0, 20, 220, 430);
  Form2Panel.setForeground(java.awt.Color.black);
  Form2Panel.setBackground(java.awt.Color.lightGray);
  Form2Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Form2Panel.setLayout(null);
  OnOffCheckboxGroup = new java.awt.CheckboxGroup();
  OnOffCheckboxGroupPanel = new java.awt.Panel();
  Form2Panel.add(OnOffCheckboxGroupPanel);
  OnOffCheckboxGroupPanel.reshape(0, 0, 50, 60);
  OnOffCheckboxGroupPanel.setForeground(java.awt.Color.black);
  OnOffCheckboxGroupPanel.setBackground(java.awt.Color.lightGray);
  OnOffCheckboxGroupPanel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  OnCheckbox = new java.awt.Checkbox("On", OnOffCheckboxGroup, false);
  OnOffCheckboxGroupPanel.add(OnCheckbox);
  OnCheckbox.reshape(0, 0, 50, 30);
  OnCheckbox.setForeground(java.awt.Color.black);
  OnCheckbox.setBackground(java.awt.Color.lightGray);
  OnCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  OnCheckbox.setLabel("On");
  OffCheckbox = new java.awt.Checkbox("Off", OnOffCheckboxGroup, false);
  OnOffCheckboxGroupPanel.add(OffCheckbox);
  OffCheckbox.reshape(0, 30, 50, 30);
  OffCheckbox.setForeground(java.awt.Color.black);
  OffCheckbox.setBackground(java.awt.Color.lightGray);
  OffCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  OffCheckbox.setLabel("Off");
  Lab_Pre0Label = new java.awt.Label();
  Form2Panel.add(Lab_Pre0Label);
  Lab_Pre0Label.reshape(55, 10, 72, 30);
  Lab_Pre0Label.setForeground(java.awt.Color.black);
  Lab_Pre0Label.setBackground(java.awt.Color.lightGray);
  Lab_Pre0Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Lab_Pre0Label.setText("PRESSURE");
  Lab_Pre1Label = new java.awt.TextField();
  Form2Panel.add(Lab_Pre1Label);
  Lab_Pre1Label.reshape(55, 40, 72, 30);
  Lab_Pre1Label.setForeground(java.awt.Color.black);
  Lab_Pre1Label.setBackground(java.awt.Color.white);
  Lab_Pre1Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Lab_Pre1Label.setText(" ");
  Lab_Ener0Label = new java.awt.Label();
  Form2Panel.add(Lab_Ener0Label);
  Lab_Ener0Label.reshape(132, 10, 78, 30);
  Lab_Ener0Label.setForeground(java.awt.Color.black);
  Lab_Ener0Label.setBackground(java.awt.Color.lightGray);
  Lab_Ener0Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Lab_Ener0Label.setText("ENERGY");
  Lab_Ener1Label = new java.awt.TextField();
  Form2Panel.add(Lab_Ener1Label);
  Lab_Ener1Label.reshape(132, 40, 70, 30);
  Lab_Ener1Label.setForeground(java.awt.Color.black);
  Lab_Ener1Label.setBackground(java.awt.Color.white);
  Lab_Ener1Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Lab_Ener1Label.setText(" ");
  // The left arrow's help callback scales all velocities down by 1 percent, the right arrow's up
  // by 1 percent.
  Arrow_LeftXmArrowButton = new XmArrowButton();
  Form2Panel.add(Arrow_LeftXmArrowButton);
  Arrow_LeftXmArrowButton.reshape(0, 90, 20, 20);
  Arrow_LeftXmArrowButton.setForeground(java.awt.Color.black);
  Arrow_LeftXmArrowButton.setBackground(java.awt.Color.lightGray);
  Arrow_LeftXmArrowButton.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Arrow_LeftXmArrowButton.arrowDirection = 1;
  Label_T0Label = new java.awt.Label();
  Form2Panel.add(Label_T0Label);
  Label_T0Label.reshape(23, 85, 100, 30);
  Label_T0Label.setForeground(java.awt.Color.black);
  Label_T0Label.setBackground(java.awt.Color.lightGray);
  Label_T0Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Label_T0Label.setText("TEMPERATURE");
  Separa_3Panel = new java.awt.Panel();
  Form2Panel.add(Separa_3Panel);
  Separa_3Panel.reshape(0, 75, 210, 4);
  Separa_3Panel.setForeground(java.awt.Color.black);
  Separa_3Panel.setBackground(java.awt.Color.gray);
  Separa_3Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Separa_3Panel.setLayout(null);
  Label_T1Label = new java.awt.TextField();
  Form2Panel.add(Label_T1Label);
  Label_T1Label.reshape(127, 85, 60, 30);
  Label_T1Label.setForeground(java.awt.Color.black);
  Label_T1Label.setBackground(java.awt.Color.white);
  Label_T1Label.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Label_T1Label.setText(" ");
  Arrow_RightXmArrowButton = new XmArrowButton();
  Form2Panel.add(Arrow_RightXmArrowButton);
  Arrow_RightXmArrowButton.reshape(190, 90, 20, 20);
  Arrow_RightXmArrowButton.setForeground(java.awt.Color.black);
  Arrow_RightXmArrowButton.setBackground(java.awt.Color.lightGray);
  Arrow_RightXmArrowButton.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Arrow_RightXmArrowButton.arrowDirection = 2;
  // This slider's value becomes Pos_Pared, the y at which particles bounce off the movable wall.
  Scale_PXmScale = new XmScale(java.awt.Scrollbar.HORIZONTAL, 100, 1, 0, 100, "WALL POSITION");
  Form2Panel.add(Scale_PXmScale);
  Scale_PXmScale.reshape(0, 115, 210, 60);
  Scale_PXmScale.setForeground(java.awt.Color.black);
  Scale_PXmScale.setBackground(java.awt.Color.lightGray);
  Scale_PXmScale.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Separa_4Panel = new java.awt.Panel();
  Form2Panel.add(Separa_4Panel);
  Separa_4Panel.reshape(0, 175, 210, 20);
  Separa_4Panel.setForeground(java.awt.Color.black);
  Separa_4Panel.setBackground(java.awt.Color.gray);
  Separa_4Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Separa_4Panel.setLayout(null);
  // This slider's value becomes nOfPar, with particles indexed 1 to nOfPar. The 500-entry arrays
  // and the arrow segments 13 to nOfPar+12 both limit how high it can safely go.
  Scale_PartXmScale = new XmScale(java.awt.Scrollbar.HORIZONTAL, 150, 1, 0, 200, "NUM. OF PARTICLES");
  Form2Panel.add(Scale_PartXmScale);
  Scale_PartXmScale.reshape(0, 195, 210, 70);
  Scale_PartXmScale.setForeground(java.awt.Color.black);
  Scale_PartXmScale.setBackground(java.awt.Color.lightGray);
  Scale_PartXmScale.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Separa_5Panel = new java.awt.Panel();
  Form2Panel.add(Separa_5Panel);
  Separa_5Panel.reshape(0, 265, 210, 30);
  Separa_5Panel.setForeground(java.awt.Color.black);
  Separa_5Panel.setBackground(java.awt.Color.gray);
  Separa_5Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Separa_5Panel.setLayout(null);
  // Its value is passed as the display size of each active particle.
  Scale_Part_SizeXmScale = new XmScale(java.awt.Scrollbar.HORIZONTAL, 10, 1, 1, 20, "PARTICLES SIZE");
  Form2Panel.add(Scale_Part_SizeXmScale);
  Scale_Part_SizeXmScale.reshape(0, 295, 210, 70);
  Scale_Part_SizeXmScale.setForeground(java.awt.Color.black);
  Scale_Part_SizeXmScale.setBackground(java.awt.Color.lightGray);
  Scale_Part_SizeXmScale.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Separa_6Panel = new java.awt.Panel();
  Separa_6Panel.reshape(0, 365, 210, 30);
  Separa_6Panel.setForeground(java.awt.Color.black);
  Separa_6Panel.setBackground(java.awt.Color.gray);
  Separa_6Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  Separa_6Panel.setLayout(null);
  VectoresCheckbox = new java.awt.Checkbox("Show Velocities", null, false);
  Form2Panel.add(VectoresCheckbox);
  // Added after the checkbox, which AWT then draws on top of this separator.
  Form2Panel.add(Separa_6Panel);
  VectoresCheckbox.reshape(0, 380, 210, 25);
  VectoresCheckbox.setForeground(java.awt.Color.black);
  VectoresCheckbox.setBackground(java.awt.Color.lightGray);
  VectoresCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
  VectoresCheckbox.setLabel("Show Velocities");
  // Sets up the scene before the thread starts.
  XdevProgram();
  framesOpen = true;
}

/**
 * Per-particle state, indexed from 1 to nOfPar; index 0 is never touched by the loops here. xB, yB
 * and zB are positions in box units, and vxB, vyB and vzB are velocities in box units per unit of
 * dTime.
 */
double [] m = new double [500];
 double [] xB = new double [500];
 double [] yB = new double [500];
 double [] zB = new double [500];
 double [] vxB = new double [500];
 double [] vyB = new double [500];
 double [] vzB = new double [500];
 /**
  * dTime is the time step of each pass. presion accumulates wall impulse between readouts. energia
  * is the sum of squared speeds with no one-half or mass factor, and temperatura is that sum
  * divided by nOfPar.
  */
 double dTime = 0.05, presion = 0.0, energia = 0.0, temperatura = 0.0;
 /**
  * i and j are shared loop indices used by many methods, so a loop on i must not call another
  * method that loops on i from inside the loop. vectores is 1 while arrows are shown, Pos_Pared is
  * the wall's y, and NOfCalc counts passes toward the next readout.
  */
 int alfa,nOfSeg,nOfPar,i,j,vectores,Pos_Pared,NOfCalc,proceso;

 /**
  * Sets up the view, box edges, movable wall and particles each time openFrames runs. It leaves
  * running true with On ticked, so motion begins as soon as XdevStart launches the thread.
  */
 void XdevProgram (){
 	PVTEntropyshell_2Frame.show();
        aWorld_PartXc3DWorld.angleY=0.0;
        aWorld_PartXc3DWorld.angleZ=0.0;
        aWorld_PartXc3DWorld.zoom=0.6;
        nOfSeg=aWorld_PartXc3DWorld.nOfSegments;
        nOfPar=Scale_PartXmScale.getValue();
        Pos_Pared=Scale_PXmScale.getValue();
        // Colours every segment cyan and puts the arrow range (13 to nOfSeg-5, that is 13 to 395
        // for 400 segments) in mode 1. The same loop sets particles 1 to nOfSeg to the background
        // colour, hiding them until Scale_Part_valueChangedCallback colours the active ones green.
        for (i=1;i<=nOfSeg;i++){
          aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(i,"Cyan");
          if(i>12 && i<nOfSeg-4) { aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentMode(i,1);}
          aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i,"background");
         }
          // The 12 box edges: segments 1 to 4 form the square at z=0, 5 to 8 the square at z=100,
          // and 9 to 12 the edges along z joining their corners.
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(1,0.0,0.0,0.0,100.0,0.0,0.0);                                 
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(2,0.0,0.0,0.0,0.0,100.0,0.0);
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(3,100.0,100.0,0.0,100.0,0.0,0.0);                                 
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(4,100.0,100.0,0.0,0.0,100.0,0.0);                                 
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(5,0.0,0.0,100.0,100.0,0.0,100.0);
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(6,0.0,0.0,100.0,0.0,100.0,100.0);                                 
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(7,100.0,100.0,100.0,100.0,0.0,100.0);                                 
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(8,100.0,100.0,100.0,0.0,100.0,100.0);                                 
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(9,0.0,0.0,0.0,0.0,0.0,100.0);
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(10,0.0,100.0,0.0,0.0,100.0,100.0);                                 
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(11,100.0,100.0,0.0,100.0,100.0,100.0);                                 
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(12,100.0,0.0,0.0,100.0,0.0,100.0);
          
       aWorld_PartXc3DWorld.Xc3DWorldUpdate();
       // Draws the wall at the slider's starting value, then fills the particle arrays from the
       // particle slider. The run loop relies on both being done before it starts.
       XTOP_LEVEL_PARED_MOVIL();
       Scale_Part_valueChangedCallback();
       running=true;
       OnCheckbox.setState(true);
       PVTEntropyshell_2Frame.hide();
 }

/**
 * Sleeps, then under the applet's lock applies pending slider changes and, while running, advances
 * every particle by one step. It repeats until stop() clears simulationRun.
 */
public void run() {
    while (simulationRun != null) { 
      try {
        Thread.sleep(sleepInterval);
      } catch (InterruptedException e) {}
      // A pass and the controls' callbacks (handleEvent, on the event thread) take turns.
      synchronized (this) {
      if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread
        // handleEvent only raises this flag. The callback runs here, on this thread, at most once
        // per pass however many slider events arrived in between.
        if (Scale_PXmScale.changed() == true){
        	Scale_PXmScale.setChanged(false);
        	Scale_P_valueChangedCallback();
       	        }
        if (Scale_PartXmScale.changed() == true){
        	Scale_PartXmScale.setChanged(false);
        	Scale_Part_valueChangedCallback();
       	        }
        if (Scale_Part_SizeXmScale.changed() == true){
        	Scale_Part_SizeXmScale.setChanged(false);
        	Scale_Part_Size_valueChangedCallback();
       	        }
       
       if (running == true){ 
       energia=0;
        
       // Each wall test flips only a component heading out of the box, so a particle already
       // turned back is not flipped again while still past the wall. At low walls the flipped
       // component is positive and adds 2v. At high walls it is negative, so subtracting 2v also
       // adds 2|v|. Example: vyB = 3 at yB = 101 with the wall at 100 becomes -3 and adds 6 to
       // presion.
       for (i=1; i<=nOfPar; i++){
    	   if(xB[i]<0.1&&vxB[i]<0){vxB[i]=-vxB[i]; 
    	                 presion=presion+2*vxB[i];
																		  }
    	   if(yB[i]<0.1&&vyB[i]<0){vyB[i]=-vyB[i];
    	   								presion=presion+2*vyB[i];      	
                                                                                 }
       	   if(zB[i]<0.1&&vzB[i]<0){vzB[i]=-vzB[i]; 
       	                                 presion=presion+2*vzB[i];
       	                                }
       	   if(xB[i]>99&&vxB[i]>0){vxB[i]=-vxB[i];
       	                                presion=presion-2*vxB[i];
       	   								}
       	   // The upper y bound is the movable wall at Pos_Pared, while x and z bounce at 99. A
       	   // particle can overshoot a wall by up to |v|*dTime before the next pass turns it back.
       	   if(yB[i]>Pos_Pared&&vyB[i]>0){vyB[i]=-vyB[i];
       	   								   presion=presion-2*vyB[i];
       	   								} 
       	   if(zB[i]>99&&vzB[i]>0){vzB[i]=-vzB[i];
       	                               presion=presion-2*vzB[i];
       	                                }
       	   // Positions advance after the bounce tests, so a component flipped this pass already
       	   // moves the particle back toward the inside.
       	   xB[i]=xB[i]+vxB[i]*dTime;
       	   yB[i]=yB[i]+vyB[i]*dTime;
       	   zB[i]=zB[i]+vzB[i]*dTime;
       	   // energia is rebuilt from zero every pass, so the value shown is the latest pass's sum,
       	   // while presion keeps accumulating across passes.
       	   energia=energia+vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
       	   aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i],zB[i]);
       	   
       	   // Particle i's arrow is segment i+12, drawn from the particle to its position plus
       	   // velocity. It stays clear of the wall segments only while nOfPar+12 is below nOfSeg-3.
       	   if(vectores==1){
       	   			  j=i+12; 
       	   			  aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(j,xB[i],yB[i],zB[i],xB[i]+vxB[i],yB[i]+vyB[i],zB[i]+vzB[i]);
       	   			  
       	   			 }
       	           }    
   // every 200 steps show the accumulated wall impulse scaled by the box's wall area
   NOfCalc++;
   // Example: with the wall at 50 the divisor is 2 + 4*50*0.01 = 4. The two 100 by 100 end faces
   // count 1 each and the four sides 0.5 each. With the wall at 100 the divisor is 6.
   if(NOfCalc == 200){
                        presion=presion/(2+4*Pos_Pared*0.01);
    	                Lab_Pre1Label.setText((new Double(presion)).toString());
                        presion=0;
                        NOfCalc=0; 
   	                Lab_Ener1Label.setText((new Double(energia)).toString());
                         
                         // With nOfPar at 0, energia is 0 and this is 0.0/0, which double
                         // arithmetic makes NaN, and that is what the field shows.
                         temperatura=energia/nOfPar;
                        Label_T1Label.setText((new Double(temperatura)).toString()); 
                       }
        // Redraws only while running, so a paused scene keeps its last frame until a callback
        // redraws it.
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();
 }    
      } // synchronized
}}
/**
 * Reads the Control checkbox after the event and shows or hides the control frame to match.
 */
public void CPanel_valueChangedCallback() {
		boolean state = CPanelCheckbox.getState();
       	if(state == true){ PVTEntropyshell_2Frame.show();}
        if(state == false){PVTEntropyshell_2Frame.hide();}
       	        }

/**
 * Pauses motion only. Particle state is kept and the thread keeps polling the sliders.
 */
public void Off_valueChangedCallback() {
	running=false;      
       	        }
public void On_valueChangedCallback() {
	running=true;      
       	        }
/**
 * Ends the thread and disposes both frames through stop(). The applet button can then build fresh
 * frames and a new thread.
 */
public void Quit_activateCallback() {
	    this.stop();
            }

/**
 * First resets every arrow segment, 13 to nOfSeg-4, to the background colour, which removes arrows
 * left over when nOfPar shrinks. When ticked, it colours the first nOfPar arrows white and moves
 * them to the current velocities. Several methods call this after changing particles so the arrows
 * follow.
 */
public void Vectores_valueChangedCallback() {
		boolean state = VectoresCheckbox.getState();
	
	for (i=13; i<=nOfSeg-4; i++) {aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(i,"background");}	
	
       	if(state == true){
       		for(i=1;i<=nOfPar;i++){j=i+12; aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(j,"White");}
       		vectores=1;
       		XTOP_LEVEL_VELOCIDADES();}
        // Setting vectores to 0 also stops the run loop from moving arrow segments.
        if(state == false){vectores=0; 
        	aWorld_PartXc3DWorld.Xc3DWorldUpdate();
                return;
                }
      aWorld_PartXc3DWorld.Xc3DWorldUpdate();
      }
public void XTOP_LEVEL_HIDE(){
		PVTEntropyshell_2Frame.hide();
	}
	
/**
 * Places each particle at random, with x and z from 0 to 80 and y from 0 to 10. Odd-numbered
 * particles get velocity components from 0 up to 1, even-numbered ones the negatives, so the two
 * halves start out in opposite diagonal directions. Each squared component averages 1/3, so the
 * starting temperatura is about 1. The generator is unseeded, so each call gives a new layout.
 */
public void XTOP_LEVEL_PARTICULAS() {
		Random aleatorio = new Random();
		
		 energia=0.0;
		 for(i=1;i<=nOfPar;i+=2){ 
				xB[i]=aleatorio.nextDouble()*80;
        			yB[i]=aleatorio.nextDouble()*10;
        			zB[i]=aleatorio.nextDouble()*80;
        			vxB[i]=aleatorio.nextDouble();
        			vyB[i]=aleatorio.nextDouble();
        			vzB[i]=aleatorio.nextDouble();
        			aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i],zB[i]);
                                energia=energia+vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
                                                                  }
              for(i=2;i<=nOfPar;i+=2){ 
        			xB[i]=aleatorio.nextDouble()*80;
        			yB[i]=aleatorio.nextDouble()*10;
        			zB[i]=aleatorio.nextDouble()*80;
        			vxB[i]=-aleatorio.nextDouble();
        			vyB[i]=-aleatorio.nextDouble();
        			vzB[i]=-aleatorio.nextDouble();
        			aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i],zB[i]);
        			energia=energia+vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
            
             }
              temperatura=energia/nOfPar;
              Label_T1Label.setText((new Double(temperatura)).toString());
              Lab_Ener1Label.setText((new Double(energia)).toString());
              // Refreshes the arrows for the new positions and velocities.
              Vectores_valueChangedCallback();
              aWorld_PartXc3DWorld.Xc3DWorldUpdate();
	}
/**
 * Ticks the checkbox to match, then moves arrow segments i+12 from each particle to its position
 * plus velocity for particles 1 to nOfPar. Colours are left to Vectores_valueChangedCallback.
 */
public void XTOP_LEVEL_VELOCIDADES() {
	
		    VectoresCheckbox.setState(true);
			for(i=1;i<=nOfPar;i++){                           
        		j=i+12;
        		
        		aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(j,xB[i],yB[i],zB[i],xB[i]+vxB[i],yB[i]+vyB[i],zB[i]+vzB[i]);
		 				}
		        aWorld_PartXc3DWorld.Xc3DWorldUpdate();
					}

/**
 * Draws the movable wall as the square at y = Pos_Pared spanning x and z from 0 to 100, using the
 * last four segments, nOfSeg-3 to nOfSeg.
 */
public void XTOP_LEVEL_PARED_MOVIL() {
				double d;
				d=Pos_Pared;
				
                 aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg,0.0,d,0.0,100.0,d,0.0);                                 
                 aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg-1,100.0,d,0.0,100.0,d,100.0);                                 
                 aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg-2,100.0,d,100.0,0.0,d,100.0);                                 
                 aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(nOfSeg-3,0.0,d,100.0,0.0,d,0.0);                                 
                 aWorld_PartXc3DWorld.Xc3DWorldUpdate();
 }

/**
 * Moves each particle beyond the new wall to y = Pos_Pared - 1 and keeps its velocity, so lowering
 * the wall compresses the gas. Example: with the wall dropped to 40, a particle at y = 72 goes to
 * 39.
 */
public void Scale_P_valueChangedCallback() {
	Pos_Pared=Scale_PXmScale.getValue();
        for (i=1;i<=nOfPar;i++){
        if(yB[i]>Pos_Pared){ yB[i]=Pos_Pared-1;
                        	      aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i,xB[i],yB[i],zB[i]);
                             }}
      XTOP_LEVEL_PARED_MOVIL();                                  
      Vectores_valueChangedCallback(); 
      aWorld_PartXc3DWorld.Xc3DWorldUpdate();
      }
/**
 * Dragging reuses the value-changed logic.
 */
public void Scale_P_dragCallback() {
         Scale_P_valueChangedCallback();      
      }
      
/**
 * Hides the current particles before reading the new count, so a smaller count leaves none on
 * screen. It then shows the new ones green and re-randomises every particle, which discards any
 * heating or cooling from the arrow buttons.
 */
public void Scale_Part_valueChangedCallback() {
	
        for (i=1;i<=nOfPar;i++){
        	   aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i,"background");
                          }
       nOfPar=Scale_PartXmScale.getValue();                  
       for (i=1;i<=nOfPar;i++){
         	   aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor(i,"GREEN");}
       XTOP_LEVEL_PARTICULAS();
       aWorld_PartXc3DWorld.Xc3DWorldUpdate();
      }
public void Scale_Part_dragCallback() {
         Scale_Part_valueChangedCallback();      
      }      
/**
 * Sends the size slider's value to each active particle, then redraws.
 */
public void Scale_Part_Size_valueChangedCallback() {

        int esc=Scale_Part_SizeXmScale.getValue();
        for (i=1;i<=nOfPar;i++){
        	      aWorld_PartXc3DWorld.Xc3DWorldChangeParticleSize(i,esc);
                          }
       
       aWorld_PartXc3DWorld.Xc3DWorldUpdate();                                                      
       aWorld_PartXc3DWorld.Xc3DWorldUpdate();
      }

public void Scale_Part_Size_dragCallback() {
         Scale_Part_Size_valueChangedCallback();      
      }
 
/**
 * handleEvent calls this on the same events as the help callback; it does nothing.
 */
public void Arrow_Right_armCallback() {
                 } 
public void Arrow_Right_disarmCallback() {
                 } 
/**
 * Scales every velocity by 1.01, which multiplies energia and temperatura by 1.0201. Example: a
 * temperatura of 1.0 becomes 1.0201, and repeated presses compound.
 */
public void Arrow_Right_helpCallback() {
		 energia=0;
	         for(i=1;i<=nOfPar;i++){
					vxB[i]=vxB[i]*1.01;
					vyB[i]=vyB[i]*1.01;
		 			vzB[i]=vzB[i]*1.01;
		 			energia=energia+vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
		       				    }           
                 temperatura=energia/nOfPar;
                 Label_T1Label.setText((new Double(temperatura)).toString()); 
                 Lab_Ener1Label.setText((new Double(energia)).toString());
                 Vectores_valueChangedCallback();
                 } 

public void Arrow_Left_armCallback() {
                 } 
public void Arrow_Left_disarmCallback() {
                 } 
/**
 * Scales every velocity by 0.99, which multiplies energia and temperatura by 0.9801. Example: 1.0
 * becomes 0.9801.
 */
public void Arrow_Left_helpCallback() {
		 energia=0;
	         for(i=1;i<=nOfPar;i++){
					vxB[i]=vxB[i]*0.99;
					vyB[i]=vyB[i]*0.99;
		 			vzB[i]=vzB[i]*0.99;
		 			energia=energia+vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
		 		              	    }   


                 temperatura=energia/nOfPar;
                 Label_T1Label.setText((new Double(temperatura)).toString()); 
                 Lab_Ener1Label.setText((new Double(energia)).toString());
                 Vectores_valueChangedCallback();
                 } 
   
/**
 * Starts a thread only when none exists, so a second call while one is running does nothing.
 */
public void XdevStart() {
      if( simulationRun == null ) { 
      simulationRun = new Thread(this); 
      simulationRun.start(); 
   	}
  		}
/**
 * Also serves as the applet's stop lifecycle method. Interrupting cuts the run loop's sleep short,
 * and clearing simulationRun makes the loop return at its identity check. Holding the same lock as
 * a pass means this waits for any pass in progress before disposing the frames that pass draws
 * into.
 */
public synchronized void stop() {
  if( simulationRun != null ) {
     simulationRun.interrupt();
   }
   simulationRun = null;
   if (PVTEntropyshell_1Frame != null) PVTEntropyshell_1Frame.dispose();
   if (PVTEntropyshell_2Frame != null) PVTEntropyshell_2Frame.dispose();
   framesOpen = false;
}
public int elementSelected() {
	return 0;
}
/**
 * A press of the applet button builds everything and starts the thread only while the frames are
 * closed. Later presses match no branch below and go to the superclass.
 */
public synchronized boolean handleEvent(java.awt.Event event) {
  if (event.id == java.awt.Event.ACTION_EVENT
      && event.target == btnOpen
      && framesOpen == false) {
    openFrames();
    XdevStart();
    framesOpen = true;
    return true;
  }
  if (!framesOpen) return super.handleEvent(event); // no control below exists yet
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == CPanelCheckbox) )
     CPanel_valueChangedCallback();
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == OffCheckbox) )
     Off_valueChangedCallback();
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == OnCheckbox) )
     On_valueChangedCallback();
if( (event.id == java.awt.Event.ACTION_EVENT) && (event.target == QuitButton) )
     Quit_activateCallback();
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == VectoresCheckbox) )
     Vectores_valueChangedCallback();
// Slider events only mark the scale changed and refresh it. The matching callback runs at the
// simulation thread's next pass, so slider changes take effect only while that thread exists.
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.SCROLL_ABSOLUTE)||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == Scale_PXmScale.bar) ) 
{ Scale_PXmScale.setChanged(true);
  Scale_PXmScale.refresh(); 
}
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.SCROLL_ABSOLUTE)||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == Scale_PartXmScale.bar) ) 
{ Scale_PartXmScale.setChanged(true);
  Scale_PartXmScale.refresh(); 
}
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.SCROLL_ABSOLUTE)||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == Scale_Part_SizeXmScale.bar) ) 
{ Scale_Part_SizeXmScale.setChanged(true);
  Scale_Part_SizeXmScale.refresh(); 
}
// Each arrow button fires its arm, disarm and help callbacks in turn on the same event, and only
// help changes any state.
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == Arrow_RightXmArrowButton) )
     Arrow_Right_armCallback();
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == Arrow_RightXmArrowButton) )
     Arrow_Right_disarmCallback();
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == Arrow_RightXmArrowButton) )
     Arrow_Right_helpCallback();
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == Arrow_LeftXmArrowButton) )
     Arrow_Left_armCallback();
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == Arrow_LeftXmArrowButton) )
     Arrow_Left_disarmCallback();
if( ((event.id == java.awt.Event.MOUSE_DOWN) ||(event.id == java.awt.Event.ACTION_EVENT)) && (event.target == Arrow_LeftXmArrowButton) )
     Arrow_Left_helpCallback();
// Every event, whether handled above or not, is passed on to the superclass.
return super.handleEvent(event);
}
}
