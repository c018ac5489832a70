/*
 * Runs an ideal-gas demo as an applet: a button opens a 3D view of a box of particles and a
 * control panel, and a background thread moves the particles, bounces them off the walls and
 * reports pressure, total energy and temperature. init places the button; its press in handleEvent
 * builds both frames in openFrames, seeds the scene in XdevProgram and starts the thread in
 * XdevStart. The thread's run loop and the event callbacks share the particle arrays, counters and
 * loop indices, and both hold this object's monitor while using them. Slider moves are flagged in
 * handleEvent and applied at the start of the next pass, while stop ends the thread and closes
 * both frames.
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
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;

public class Part_temp extends Applet implements Runnable  {
    /**
     * Worker thread; run keeps looping only while this field still refers to that thread, and stop
     * clears it.
     */
    Thread simulationRun = null;
    /**
     * Set once both frames are built; handleEvent uses it to open the frames only once and to
     * ignore control events before the controls exist, and stop clears it.
     */
    boolean framesOpen = false;
     
    /**
     * Pauses or resumes the physics; the On and Off boxes set it, and the loop keeps sleeping
     * while it is false.
     */
    public boolean running = false;
    /**
     * Milliseconds the loop sleeps before each pass.
     */
    int sleepInterval = 5;
    Point posMouse = new Point(0, 0);
    int btnMouse = 0;
    int currElement = -1;
    int currElementType = 0;
    World selectedWorld = null;
 
    Button btnOpen;
         Frame parttempshell_1Frame;
         Panel FormPanel;
         Panel BarraFormPanel;
         Checkbox CPanelCheckbox;
         Button QuitButton;
         Label ComentLabel;
         Xc3DWorld aWorld_PartXc3DWorld;
    Frame parttempshell_2Frame;
     public Rectangle frameRectangle;
         Panel Form2Panel;
         Panel OnOffCheckboxGroupPanel;
         CheckboxGroup  OnOffCheckboxGroup;
         Checkbox OnCheckbox;
         Checkbox OffCheckbox;
         Label Lab_Pre0Label;
         TextField Lab_Pre1Label;
         Label Lab_Ener0Label;
         TextField Lab_Ener1Label;
         XmArrowButton  Arrow_LeftXmArrowButton;
         Label Label_T0Label;
         Panel Separa_3Panel;
         TextField Label_T1Label;
         XmArrowButton  Arrow_RightXmArrowButton;
         XmScale Scale_PXmScale;
         Panel Separa_4Panel;
         XmScale Scale_PartXmScale;
         Panel Separa_5Panel;
         XmScale Scale_Part_SizeXmScale;
         Panel Separa_6Panel;
         Checkbox VectoresCheckbox;
    NumberFormat nf;
     int                         	alfa; 
     /**
      * i and j are fields, not locals, so every method that loops with them shares them; the
      * monitor on this object keeps run's pass and handleEvent's callbacks from using them at the
      * same time.
      */
     int    nOfSeg,nOfPar,i,j;
     /**
      * vectores is 1 while velocity arrows are shown, Pos_Pared is the y of the movable wall, and
      * NOfCalc counts passes since the last readout.
      */
     int    vectores, Pos_Pared,NOfCalc;
     int proceso;
   
   
    public void init()   {

        setLayout(null);
        addNotify();
        btnOpen = new Button("Part_temp");
        btnOpen.resize(70, 35);
        add(btnOpen);
        // Two-decimal format for the readouts, e.g. 1234.5678 shows as 1234.57.
        nf   = new DecimalFormat("####0.00");
}
    
 public void openFrames() {
        
        addNotify();
        setLayout(null);
 
        parttempshell_1Frame = new Xdevparttempshell_1Frame(this);
        parttempshell_1Frame.pack();

        parttempshell_1Frame.setBackground(Color.black);
        parttempshell_1Frame.setTitle("THERMODYNAMICS");
        parttempshell_1Frame.setBounds(0, 0, 438, 359);
        parttempshell_1Frame.show();
        BarraFormPanel = new Panel();
        parttempshell_1Frame.add(BarraFormPanel);
        BarraFormPanel.setBounds(0, 30, 438, 30);
        BarraFormPanel.setForeground(Color.black);
        BarraFormPanel.setBackground(Color.lightGray);
        BarraFormPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        BarraFormPanel.setLayout(null);

         CPanelCheckbox = new Checkbox("CPanel", null, true);
        BarraFormPanel.add(CPanelCheckbox);
        CPanelCheckbox.reshape(5, 0, 70, 30);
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

         // The 3D view holds 500 particle slots and 500 line segments over a 0 to 100 cube;
         // segments 1 to 12 become the box edges, 13 onward the velocity arrows and the last four
         // the movable wall.
         aWorld_PartXc3DWorld = new Xc3DWorld(this);
         parttempshell_1Frame.add( aWorld_PartXc3DWorld);
        aWorld_PartXc3DWorld.reshape(0, 60, 438, 319);
        aWorld_PartXc3DWorld.setForeground(Color.black);
        aWorld_PartXc3DWorld.setBackground(Color.black);
        aWorld_PartXc3DWorld.setFont(new Font("Helvetica", Font.PLAIN, 12));
        aWorld_PartXc3DWorld.nOfPoints = 0;
        aWorld_PartXc3DWorld.nOfParticles = 500;
        aWorld_PartXc3DWorld.nOfSegments = 500;
        aWorld_PartXc3DWorld.xmin = 0.00000000000000E+000;
        aWorld_PartXc3DWorld.xmax = 1.00000000000000E+002;
        aWorld_PartXc3DWorld.ymin = 0.00000000000000E+000;
        aWorld_PartXc3DWorld.ymax = 1.00000000000000E+002;
        aWorld_PartXc3DWorld.zmin = 0.00000000000000E+000;
        aWorld_PartXc3DWorld.zmax = 1.00000000000000E+002;
        aWorld_PartXc3DWorld.doubleBuffering = true;

        parttempshell_2Frame = new Xdevparttempshell_2Frame(this);
        parttempshell_2Frame.pack();
        parttempshell_2Frame.setBackground(Color.black);
        parttempshell_2Frame.setTitle("CONTROL PANEL");
        parttempshell_2Frame.setBackground(Color.lightGray);
        parttempshell_2Frame.reshape(0, 330, 220, 430);
        parttempshell_2Frame.show();
        Form2Panel = new Panel();
        parttempshell_2Frame.add(Form2Panel);
        Form2Panel.reshape(0, 20, 220, 430);
        Form2Panel.setForeground(Color.black);
        Form2Panel.setBackground(Color.lightGray);
        Form2Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Form2Panel.setLayout(null);
 
         OnOffCheckboxGroup = new CheckboxGroup();
   
         OnOffCheckboxGroupPanel = new Panel();
        Form2Panel.add( OnOffCheckboxGroupPanel);
        OnOffCheckboxGroupPanel.reshape(0, 0, 50, 60);
        OnOffCheckboxGroupPanel.setForeground(Color.black);
        OnOffCheckboxGroupPanel.setBackground(Color.lightGray);
        OnOffCheckboxGroupPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        // Both radio boxes start unchecked; XdevProgram checks On once the scene is seeded.
        OnCheckbox = new Checkbox("On",  OnOffCheckboxGroup, false);
        OnOffCheckboxGroupPanel.add( OnCheckbox);
        OnCheckbox.reshape(0, 0, 50, 30);
        OnCheckbox.setForeground(Color.black);
        OnCheckbox.setBackground(Color.lightGray);
        OnCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));

        OnCheckbox.setLabel("On");

        OffCheckbox = new Checkbox("Off",  OnOffCheckboxGroup, false);
        OnOffCheckboxGroupPanel.add( OffCheckbox);
        OffCheckbox.reshape(0, 30, 50, 30);
        OffCheckbox.setForeground(Color.black);
        OffCheckbox.setBackground(Color.lightGray);
        OffCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));

        OffCheckbox.setLabel("Off");

        Lab_Pre0Label = new Label();
        Form2Panel.add( Lab_Pre0Label);
        Lab_Pre0Label.reshape(55, 10, 72, 30);
        Lab_Pre0Label.setForeground(Color.black);
        Lab_Pre0Label.setBackground(Color.lightGray);
        Lab_Pre0Label.setFont(new Font("Helvetica", Font.PLAIN, 12));

        Lab_Pre0Label.setText("PRESSURE");

        Lab_Pre1Label = new TextField();
        Form2Panel.add( Lab_Pre1Label);
        Lab_Pre1Label.reshape(55, 40, 70, 30);
        Lab_Pre1Label.setForeground(Color.black);
        Lab_Pre1Label.setBackground(Color.white);
        Lab_Pre1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));

        Lab_Pre1Label.setText(" ");

        Lab_Ener0Label = new Label();
        Form2Panel.add( Lab_Ener0Label);
        Lab_Ener0Label.reshape(132, 10, 78, 30);
        Lab_Ener0Label.setForeground(Color.black);
        Lab_Ener0Label.setBackground(Color.lightGray);
        Lab_Ener0Label.setFont(new Font("Helvetica", Font.PLAIN, 12));

        Lab_Ener0Label.setText("ENERGY");

        Lab_Ener1Label = new TextField();
        Form2Panel.add( Lab_Ener1Label);
        Lab_Ener1Label.reshape(132, 40, 70, 30);
        Lab_Ener1Label.setForeground(Color.black);
        Lab_Ener1Label.setBackground(Color.white);
        Lab_Ener1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));

        Lab_Ener1Label.setText(" ");

        // The left arrow at x 0 and the right arrow at x 190 flank the temperature field; their
        // presses scale all velocities down or up.
        Arrow_LeftXmArrowButton = new XmArrowButton();
        Form2Panel.add( Arrow_LeftXmArrowButton);
        Arrow_LeftXmArrowButton.reshape(0, 90, 20, 20);
        Arrow_LeftXmArrowButton.setForeground(Color.black);
        Arrow_LeftXmArrowButton.setBackground(Color.lightGray);
        Arrow_LeftXmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));

         Arrow_LeftXmArrowButton.arrowDirection = 1;
 
        Label_T0Label = new Label();
        Form2Panel.add( Label_T0Label);
        Label_T0Label.setBounds(23, 85, 100, 30);
        Label_T0Label.setForeground(Color.black);
        Label_T0Label.setBackground(Color.lightGray);
        Label_T0Label.setFont(new Font("Helvetica", Font.PLAIN, 12));

        Label_T0Label.setText("TEMPERATURE");

        Separa_3Panel = new Panel();
        Form2Panel.add( Separa_3Panel);
        Separa_3Panel.setBounds(0, 75, 210, 4);
        Separa_3Panel.setForeground(Color.black);
        Separa_3Panel.setBackground(Color.gray);
        Separa_3Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Separa_3Panel.setLayout(null);

        Label_T1Label = new TextField();
        Form2Panel.add( Label_T1Label);
        Label_T1Label.reshape(127, 85, 60, 30);
        Label_T1Label.setForeground(Color.black);
        Label_T1Label.setBackground(Color.white);
        Label_T1Label.setFont(new Font("Helvetica", Font.PLAIN, 12));

        Label_T1Label.setText(" ");

        Arrow_RightXmArrowButton = new XmArrowButton();
        Form2Panel.add( Arrow_RightXmArrowButton);
        Arrow_RightXmArrowButton.reshape(190, 90, 20, 20);
        Arrow_RightXmArrowButton.setForeground(Color.black);
        Arrow_RightXmArrowButton.setBackground(Color.lightGray);
        Arrow_RightXmArrowButton.setFont(new Font("Helvetica", Font.PLAIN, 12));

         Arrow_RightXmArrowButton.arrowDirection = 2;
 
        // XdevProgram reads the starting wall position from this slider.
        Scale_PXmScale = new XmScale(Scrollbar.HORIZONTAL, 100, 1, 1, 100, "WALL POSITION");
        Form2Panel.add( Scale_PXmScale);
        Scale_PXmScale.reshape(0, 115, 210, 60);
        Scale_PXmScale.setForeground(Color.black);
        Scale_PXmScale.setBackground(Color.lightGray);
        Scale_PXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
        
        Separa_4Panel = new Panel();
        Form2Panel.add( Separa_4Panel);
        Separa_4Panel.reshape(0, 175, 210, 20);
        Separa_4Panel.setForeground(Color.black);
        Separa_4Panel.setBackground(Color.lightGray);
        Separa_4Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Separa_4Panel.setLayout(null);

        // XdevProgram reads the starting particle count from this slider; the count must stay at
        // most 484, so arrow segment i+12 stays below the wall segments 497 to 500 and indices
        // stay inside the 500-entry arrays.
        Scale_PartXmScale = new XmScale(Scrollbar.HORIZONTAL, 150, 1, 0, 200, "NUM. OF PARTICLES");
        Form2Panel.add( Scale_PartXmScale);
        Scale_PartXmScale.reshape(0, 195, 210, 70);
        Scale_PartXmScale.setForeground(Color.black);
        Scale_PartXmScale.setBackground(Color.lightGray);
        Scale_PartXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));

        Separa_5Panel = new Panel();
        Form2Panel.add( Separa_5Panel);
        Separa_5Panel.reshape(0, 265, 210, 30);
        Separa_5Panel.setForeground(Color.black);
        Separa_5Panel.setBackground(Color.lightGray);
        Separa_5Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Separa_5Panel.setLayout(null);

        Scale_Part_SizeXmScale = new XmScale(Scrollbar.HORIZONTAL, 10, 1, 1, 20, "PARTICLES SIZE");
        Form2Panel.add( Scale_Part_SizeXmScale);
        Scale_Part_SizeXmScale.reshape(0, 295, 210, 70);
        Scale_Part_SizeXmScale.setForeground(Color.black);
        Scale_Part_SizeXmScale.setBackground(Color.lightGray);
        Scale_Part_SizeXmScale.setFont(new Font("Helvetica", Font.PLAIN, 12));
        
        Separa_6Panel = new Panel();
        Separa_6Panel.reshape(0, 365, 210, 30);
        Separa_6Panel.setForeground(Color.black);
        Separa_6Panel.setBackground(Color.lightGray);
        Separa_6Panel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        Separa_6Panel.setLayout(null);

        VectoresCheckbox = new Checkbox("Show Velocities", null, false);
        Form2Panel.add( VectoresCheckbox);
        // Added after the checkbox, which AWT then draws on top of this separator.
        Form2Panel.add( Separa_6Panel);
        VectoresCheckbox.reshape(0, 380, 210, 25);
        VectoresCheckbox.setForeground(Color.black);
        VectoresCheckbox.setBackground(Color.lightGray);
        VectoresCheckbox.setFont(new Font("Helvetica", Font.PLAIN, 12));

        VectoresCheckbox.setLabel("Show Velocities");
        // The readouts are display-only; only the program writes them.
        Label_T1Label.setEditable(false);
        Lab_Pre1Label.setEditable(false);
        Lab_Ener1Label.setEditable(false);
          XdevProgram();
        	framesOpen = true;
}

  /**
   * Per-particle state indexed 1 to nOfPar; every loop starts at 1, so slot 0 is never read or
   * written.
   */
  double[]  m  = new double [500];
  double[] xB  = new double [500];
  double[] yB  = new double [500];
  double[] zB  = new double [500];
  double[] vxB = new double [500];
  double[] vyB = new double [500];
  double[] vzB = new double [500];
  /**
   * Euler time step: each pass moves a particle by velocity times 0.05, e.g. vx 20 moves it 1 unit
   * in x.
   */
  double   dTime = .05;
  /**
   * presion accumulates wall momentum over 200 passes; energia and temperatura hold the last
   * computed sums.
   */
  double presion=0.0,energia=0.0,temperatura=0.0;
  

 
//------------------------------------------------------------------------------
void    XdevProgram() {
    parttempshell_2Frame.show();
    // Fixed camera with no rotation and zoom 0.6.
    aWorld_PartXc3DWorld.angleY = 0;
    aWorld_PartXc3DWorld.angleZ = 0;
    aWorld_PartXc3DWorld.zoom = .6;
    // nOfSeg is 500 here, so the wall segments set by XTOP_LEVEL_PARED_MOVIL are 497 to 500.
    nOfSeg = aWorld_PartXc3DWorld.nOfSegments ;
    nOfPar =Scale_PartXmScale.getValue();
    Pos_Pared = Scale_PXmScale.getValue();
    // All segments turn cyan, the arrow range 13 to 495 gets mode 1, and every particle slot
    // starts hidden in the background color.
    for ( i=1;i<=nOfSeg;i++)aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(i,"Cyan");
    for ( i=13;i<nOfSeg-4;i++)aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentMode(i, 1);
    for ( i=1;i<=nOfSeg;i++)aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor( i, "background");
    // Segments 1 to 12 draw the twelve edges of the 0 to 100 cube; each call gives a segment
    // number, then its two end points.
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( 1,    0,   0,   0, 100, 000, 000);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( 2,    0,   0,   0, 000, 100, 000);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( 3, 100, 100,   0, 100, 000, 000);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( 4, 100, 100,   0, 000, 100, 000);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( 5,   0,   0, 100, 100, 000, 100);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( 6,   0,   0, 100, 000, 100, 100);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( 7, 100, 100, 100, 100, 000, 100);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( 8, 100, 100, 100, 000, 100, 100);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( 9,   0,   0,   0, 000, 000, 100);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(10,   0, 100,   0, 000, 100, 100);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(11, 100, 100,   0, 100, 100, 100);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment(12, 100,   0,   0, 100,   0, 100);
    aWorld_PartXc3DWorld.Xc3DWorldUpdate();
    // Draw the wall at Pos_Pared, then color and scatter the first nOfPar particles; only after
    // that does running let the loop move them.
    XTOP_LEVEL_PARED_MOVIL();
    Scale_Part_valueChangedCallback();
    running=true;
    OnCheckbox.setState( true) ;
}
 //------------------------------------------------------------------------------
 
 
public void    run() {
    // Loops until stop nulls simulationRun; the interrupt from stop only cuts the sleep short.
    while (simulationRun != null) { 
      try {
      Thread.sleep(sleepInterval);
      }  catch (InterruptedException e) {           
      }  
      
      if (running) {
      // A pass and the controls' callbacks (handleEvent, on the event thread) take turns.
      synchronized (this) {
      if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread
  
    // Slider moves were only flagged by handleEvent; they are applied here, inside the lock and
    // before this pass moves anything, so a new particle count or wall position holds for the
    // whole pass.
    if (Scale_PXmScale.changed()) {  Scale_PXmScale.setChanged(false);  Scale_P_valueChangedCallback(); }  
    if (Scale_PartXmScale.changed()) {  Scale_PartXmScale.setChanged(false);  Scale_Part_valueChangedCallback(); }  
    if (Scale_Part_SizeXmScale.changed()) {  Scale_Part_SizeXmScale.setChanged(false);  Scale_Part_Size_valueChangedCallback(); }  
    // The arrow help callbacks also run here whenever the button reports itself activated, besides
    // the direct call from handleEvent.
    if (Arrow_RightXmArrowButton.activated() ) {   Arrow_Right_helpCallback() ;    } 
    if (Arrow_LeftXmArrowButton.activated() ) {   Arrow_Left_helpCallback() ;    } 
      // Kinetic energy is recomputed from scratch each pass as the sum of squared speeds, with no
      // mass or one-half factor.
      energia=0.0;
      for ( i=1;i<=nOfPar;i++) {
        // A particle reflects only when it is past a wall and still moving outward, so one already
        // turning back is not flipped again. After the flip the component is positive at the low
        // walls and negative at the high ones, so both the += and -= lines add 2 times its size;
        // e.g. vx -8 at x 0.05 becomes 8 and adds 16.
        if (xB[i]<.1&&vxB[i]<0) { vxB[i]=-vxB[i]; presion +=2.0*vxB[i];}
        if (yB[i]<.1&&vyB[i]<0) { vyB[i]=-vyB[i]; presion +=2.0*vyB[i];}
        if (zB[i]<.1&&vzB[i]<0) { vzB[i]=-vzB[i]; presion +=2.0*vzB[i];}
        if (xB[i]>99.0&&vxB[i]>0) { vxB[i]=-vxB[i]; presion -=2.0*vxB[i];}
        // The far y wall is the movable one at Pos_Pared rather than 99.
        if (yB[i]>Pos_Pared&&vyB[i]>0)  { vyB[i]=-vyB[i]; presion -=2.0*vyB[i];}
        if (zB[i]>99.0&&vzB[i]>0) { vzB[i]=-vzB[i]; presion -=2.0*vzB[i];}
        // The step comes after the bounce check, so a particle can end a pass slightly beyond a
        // wall before the next check turns it around.
        xB[i]=xB[i]+vxB[i]*dTime;
        yB[i]=yB[i]+vyB[i]*dTime;
        zB[i]=zB[i]+vzB[i]*dTime;
        energia += vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
        aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i , xB[i], yB[i], zB[i]);
        // The arrow for particle i is segment i+12 and runs from the particle to its position plus
        // velocity, so its length equals the speed.
        if (vectores==1) {
          j=i+12;
          aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( j, xB[i], yB[i], zB[i],
          xB[i]+vxB[i], yB[i]+vyB[i],  zB[i]+vzB[i]);
          }
       }
        // Readouts refresh every 200 passes.
        NOfCalc +=1;
      if (NOfCalc==200)  {
        // Divides by the wall area in units of a 100 by 100 face: two full faces plus four faces
        // of 100 by Pos_Pared; at Pos_Pared 100 the divisor is 6.0, at 50 it is 4.0.
        presion /=2.0+4*Pos_Pared*0.01;
        Lab_Pre1Label.setText(nf.format(presion));
        // Resetting the sum and the counter makes the next readout cover the next 200 passes.
        presion=0;
        NOfCalc=0;
        Lab_Ener1Label.setText(nf.format(energia));
        // Temperature is the mean squared speed per particle; with a count of 0 this is 0.0/0,
        // which is NaN.
        temperatura=energia/nOfPar;
        Label_T1Label.setText(nf.format(temperatura));
      }

    // One redraw per pass, after all particles and arrows have moved.
    aWorld_PartXc3DWorld.Xc3DWorldUpdate();  
 
      } // synchronized
}}}
//------------------------------------------------------------------------------

public void     CPanel_valueChangedCallback() {
             boolean	isSet; 
    // The Control box shows or hides the control frame to match its new state.
    isSet = CPanelCheckbox.getState();
    if (isSet )parttempshell_2Frame.show(); 
    if (!isSet )parttempshell_2Frame.hide(); 
}
//------------------------------------------------------------------------------

public void     Off_valueChangedCallback() {
    // Only pauses; the thread keeps sleeping in its loop until On sets running again.
    running = false;
}
//------------------------------------------------------------------------------

public void    XTOP_LEVEL_OFF() {
    // Sets both radio boxes directly, since setState on an AWT checkbox does not pass through
    // handleEvent.
    OnCheckbox.setState( false) ;
    OffCheckbox.setState( true) ;
    running = false;
}
//------------------------------------------------------------------------------

public void     On_valueChangedCallback() {
    running = true;
}
//------------------------------------------------------------------------------

public void     Quit_activateCallback() {
   // Goes through the applet's stop, which clears framesOpen, so the page button can later rebuild
   // the frames and start a new thread.
   stop();
}
//------------------------------------------------------------------------------

public void     Vectores_valueChangedCallback() {
                     boolean	isSet; 
    isSet = VectoresCheckbox.getState();
    // First blank every arrow slot 13 to 496, so arrows of particles beyond a newly lowered count
    // disappear, then color and draw only the first nOfPar.
    for ( i=13;i<=nOfSeg-4;i++)aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(i,"background");
    if (isSet) {
        for ( i=1;i<=nOfPar;i++) {
          j=i+12;
          aWorld_PartXc3DWorld.Xc3DWorldChangeSegmentColor(j, "white");
           }
        vectores=1;
        // Places the arrows at once instead of waiting for the next pass.
        XTOP_LEVEL_VELOCIDADES(); 
      }
    if (!isSet) {
        vectores=0;
        aWorld_PartXc3DWorld.Xc3DWorldUpdate();
     }
    aWorld_PartXc3DWorld.Xc3DWorldUpdate();  
}
//------------------------------------------------------------------------------

public void    XTOP_LEVEL_HIDE() {
    parttempshell_2Frame.hide();
}
//------------------------------------------------------------------------------

public void    XTOP_LEVEL_PARTICULAS() {
  /*     PARTICULAS DOBLES */
  energia=0.0;
  // A fresh generator scatters x and z in [0, 80) and y in [0, Pos_Pared); odd slots get velocity
  // components in [0, 30) and even slots in (-30, 0], so the two halves start heading in opposite
  // directions.
  Random random = new Random();
  for ( i=1;i<=nOfPar;i+=2) {
    xB[i]=random.nextDouble()*80;
    yB[i]=random.nextDouble()*Pos_Pared;
    zB[i]=random.nextDouble()*80;
    vxB[i] =random.nextDouble()*30 ;
    vyB[i] =random.nextDouble()*30 ;
    vzB[i] =random.nextDouble()*30 ;
    aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i , xB[i], yB[i], zB[i]);
    energia += vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
    }
  for ( i=2;i<=nOfPar;i+=2) {
    xB[i]=random.nextDouble()*80;
    yB[i]=random.nextDouble()*Pos_Pared;
    zB[i]=random.nextDouble()*80;
    vxB[i] =-random.nextDouble()*30 ;
    vyB[i] =-random.nextDouble()*30 ;
    vzB[i] =-random.nextDouble()*30 ;
    aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i , xB[i], yB[i], zB[i]);
    energia += vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
    }
  // Energy and temperature show at once from the seeded speeds instead of after 200 passes.
  temperatura=energia/nOfPar;
  Label_T1Label.setText(nf.format(temperatura));
  Lab_Ener1Label.setText(nf.format(energia));
  // Redraws the arrows for the new positions if they are on.
  Vectores_valueChangedCallback();
  aWorld_PartXc3DWorld.Xc3DWorldUpdate();  
}
//------------------------------------------------------------------------------

public void    XTOP_LEVEL_VELOCIDADES() {
    // Checks the box so its state matches vectores, then draws each arrow from the current
    // position and velocity.
    VectoresCheckbox.setState( true);
    for ( i=1;i<=nOfPar;i++) {
       j=i+12;
       aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( j, xB[i], yB[i], zB[i],
       xB[i]+vxB[i], yB[i]+vyB[i],  zB[i]+vzB[i]);
     }
    aWorld_PartXc3DWorld.Xc3DWorldUpdate();  
}
//------------------------------------------------------------------------------


public void    XTOP_LEVEL_PARED_MOVIL() {
                   double                      	a; 
    // The last four segments form the square wall at height y = a across the cube's x and z
    // extent, e.g. a = 40 gives corners (0,40,0), (100,40,0), (100,40,100) and (0,40,100).
    a=Pos_Pared;
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( nOfSeg  , 000, a, 000, 100  , a, 00 );
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( nOfSeg-1, 100, a, 000, 100  , a, 100);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( nOfSeg-2, 100, a, 100, 000  , a, 100);
    aWorld_PartXc3DWorld.Xc3DWorldMoveSegment( nOfSeg-3, 000, a, 100, 000  , a,  00);
    aWorld_PartXc3DWorld.Xc3DWorldUpdate();  
}
//------------------------------------------------------------------------------

public void     Scale_P_valueChangedCallback() {
    // Lowering the wall moves any particle above it to one unit below, e.g. wall 40 moves y 70 to
    // 39; velocities are kept.
    Pos_Pared = Scale_PXmScale.getValue();
    for ( i=1;i<=nOfPar;i++){
     if (yB[i]>Pos_Pared) {
     yB[i]=Pos_Pared-1 ;
     aWorld_PartXc3DWorld.Xc3DWorldMoveParticle(i , xB[i], yB[i], zB[i]);  
    }
    }
    XTOP_LEVEL_PARED_MOVIL();
    Vectores_valueChangedCallback();
    aWorld_PartXc3DWorld.Xc3DWorldUpdate();  
}
//------------------------------------------------------------------------------

public void     Scale_P_dragCallback() {
    Scale_P_valueChangedCallback();
}
//------------------------------------------------------------------------------

public void     Scale_Part_valueChangedCallback() {
    // The old particles are hidden before the new count is read, so shrinking the count clears the
    // extra ones; then every particle gets a new random state.
    for ( i=1;i<=nOfPar;i++)aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor( i, "background");
    nOfPar =Scale_PartXmScale.getValue();
    for ( i=1;i<=nOfPar;i++) {
      aWorld_PartXc3DWorld.Xc3DWorldChangeParticleColor( i, "GREEN");
    }
    XTOP_LEVEL_PARTICULAS();
    aWorld_PartXc3DWorld.Xc3DWorldUpdate();  
}
//------------------------------------------------------------------------------

public void     Scale_Part_dragCallback() {
    Scale_Part_valueChangedCallback();
}
//------------------------------------------------------------------------------

public void     Scale_Part_Size_valueChangedCallback() {
    // Only the first nOfPar particles are resized; slots shown later by a larger count keep their
    // earlier size.
    int tamanyo = Scale_Part_SizeXmScale.getValue();
    for ( i=1;i<=nOfPar;i++) {
      aWorld_PartXc3DWorld.Xc3DWorldChangeParticleSize (i ,tamanyo );
    }
    aWorld_PartXc3DWorld.Xc3DWorldUpdate();  
}
//------------------------------------------------------------------------------

public void     Scale_Part_Size_dragCallback() {
    Scale_Part_Size_valueChangedCallback();
}
//------------------------------------------------------------------------------

public void     Arrow_Right_armCallback() {
    Arrow_RightXmArrowButton.setInterval( 1);
}
//------------------------------------------------------------------------------

public void     Arrow_Right_disarmCallback() {
    Arrow_RightXmArrowButton.setInterval( 0);
}
//------------------------------------------------------------------------------

public void     Arrow_Right_helpCallback() {
 
  // Heats by scaling every velocity by 1.1, which multiplies energy and temperature by 1.21, e.g.
  // 1000 becomes 1210.
  energia=0.0;
  for ( i=1;i<=nOfPar;i++) {
      vxB[i]*=1.1 ;
      vyB[i]*=1.1 ;
      vzB[i]*=1.1 ;
      energia += vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
  }
    temperatura=energia/nOfPar;
    Label_T1Label.setText(nf.format(temperatura));
    Lab_Ener1Label.setText(nf.format(energia));
    Vectores_valueChangedCallback();
}
//------------------------------------------------------------------------------

public void     Arrow_Left_armCallback() {
    Arrow_LeftXmArrowButton.setInterval( 1);
}
//------------------------------------------------------------------------------

public void     Arrow_Left_disarmCallback() {
    Arrow_LeftXmArrowButton.setInterval( 10);
}
//------------------------------------------------------------------------------

public void     Arrow_Left_helpCallback() {
 
    // Cools by scaling every velocity by 0.9, so energy scales by 0.81, e.g. 1000 becomes 810.
    energia=0.0;
    for ( i=1;i<=nOfPar;i++) {
      vxB[i]*=0.9 ;
      vyB[i]*=0.9 ;
      vzB[i]*=0.9 ;
      energia += vxB[i]*vxB[i]+vyB[i]*vyB[i]+vzB[i]*vzB[i];
  }
    temperatura=energia/nOfPar;
    Label_T1Label.setText(nf.format(temperatura));
    Lab_Ener1Label.setText(nf.format(energia));
    Vectores_valueChangedCallback();
}


public      void  XdevStart() {
        // Starts a thread only if none is set, so a second call keeps the existing one.
        if( simulationRun == null ) {
            simulationRun = new Thread(this);
            simulationRun.start();
        }
}

/**
 * This is also the applet's lifecycle stop, so leaving the page ends the run too. Being
 * synchronized, it waits for any pass in progress, and clearing simulationRun makes the loop exit
 * at its next check.
 */
public synchronized void stop() {
        if( simulationRun != null ) {
            simulationRun.interrupt();
        }
        simulationRun = null;
		        if( parttempshell_1Frame != null ) {
            parttempshell_1Frame.dispose();
        }
		        if( parttempshell_2Frame != null ) {
            parttempshell_2Frame.dispose();
        }
	     
      framesOpen = false;
}

public int elementSelected(){
	return 0;
}

/**
 * Holds the same monitor as run's pass, so a callback never runs in the middle of a physics step.
 */
public synchronized boolean handleEvent(Event event){
        if (event.id == Event.ACTION_EVENT && event.target == btnOpen && !framesOpen) {
            openFrames();
            XdevStart();
            framesOpen = true;
            return true;
        } else {
            if (!framesOpen) return super.handleEvent(event); // no control below exists yet
	            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == CPanelCheckbox) {  CPanel_valueChangedCallback();} 
            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == OffCheckbox) {  Off_valueChangedCallback();} 
            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == OnCheckbox) {  On_valueChangedCallback();} 
            if (event.id == Event.ACTION_EVENT &&  event.target == QuitButton) { Quit_activateCallback(); } 
            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == VectoresCheckbox) {  Vectores_valueChangedCallback();} 
            // Any event from a slider's scrollbar only flags that scale; run applies the change at
            // its next pass.
            if (event.target == Scale_PXmScale.bar) {  Scale_PXmScale.setChanged(true); Scale_PXmScale.refresh();} 
            if (event.target == Scale_PartXmScale.bar) {  Scale_PartXmScale.setChanged(true); Scale_PartXmScale.refresh();} 
            if (event.target == Scale_Part_SizeXmScale.bar) {  Scale_Part_SizeXmScale.setChanged(true); Scale_Part_SizeXmScale.refresh();} 
            // A press on an arrow runs its arm, disarm and help callbacks in that order on the
            // same event, so the right arrow's interval ends at 0, the left one's at 10, and the
            // velocities are scaled once per matching event.
            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == Arrow_RightXmArrowButton) {  Arrow_Right_armCallback();} 
            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == Arrow_RightXmArrowButton) {  Arrow_Right_disarmCallback();} 
            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == Arrow_RightXmArrowButton) {  Arrow_Right_helpCallback();} 
            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == Arrow_LeftXmArrowButton) {  Arrow_Left_armCallback();} 
            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == Arrow_LeftXmArrowButton) {  Arrow_Left_disarmCallback();} 
            if ((event.id == Event.MOUSE_DOWN || event.id == Event.ACTION_EVENT ) && event.target == Arrow_LeftXmArrowButton) {  Arrow_Left_helpCallback();} 
        }
        // Events are passed on to the applet even when a callback above handled them.
        return super.handleEvent(event);
}  
 
}
