import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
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


public class Bodies_2_Q extends Applet implements Runnable
{


	Thread  simulationRun = null;                // Define thread


    // Assign variables for frames and dialog boxes

	boolean framesOpen = false;

    // External control variables and flags

    boolean running              = false;        // Simulation status flag

    // Interval in milliseconds between simulation steps

    int     sleepInterval = 10;

	// State variables for mouse

	Point   posMouse = new Point(0,0);
	int   btnMouse = 0;

	// State variables for drawing and editing objects

	int currElement        = -1;         // Object currently handled or selected
	int currElementType    = 0;          // Type of object currently handled or selected
    World selectedWorld = null;        // World currently handled or selected


    // Define UI variables

	Button              btnOpen;                         // Main AWT Button

	Frame               shell1bodiesFrame;               

	Panel               FormPanel;                       

	Panel               BarraFormPanel;                  

	Checkbox                  CPanelCheckbox;                      

	Button                    QuitButton;                        

	Label               ComentLabel;                       

	Xc3DWorld         aWorld_13Xc3DWorld;                

	Frame               shell2bodiesFrame;               

	Panel               bboard_12Panel;                  

	Checkbox                  toggle_15Checkbox;                        

	XmScale          Scale_17XmScale;                   

	XmScale          Scale_8XmScale;                    

	Panel               Separator_19Panel;               

	Label               label_7Label;                      

	TextField                 label_3Label;                           

	TextField                 label_21Label;                           

	Label               label_6Label;                      

	Label               labelEnergy;                        

	XcWorld         aWorld_23XcWorld;                  

	XmScale          Scale_4XmScale;                    

	Panel               Separator_10Panel;               

	Panel               Separator_11Panel;               

	Panel               Separator_16Panel;               

	Panel               Separator_18Panel;               

	XmScale          Scale_20XmScale;                 

	Panel               Separator_5Panel;                

	XmArrowButton           arrowButton_22XmArrowButton;        

	XmArrowButton           arrowButton_24XmArrowButton;         

	XmArrowButton           arrowButton_25XmArrowButton;        

	XmArrowButton           arrowButton_26XmArrowButton;        



    public void init() {

        // Main AWT Button

        setLayout(null);
        addNotify();
        btnOpen = new Button("Bodies_2_Q");
		btnOpen.resize(70,35);
		add(btnOpen);

		// Two decimals with at least one integer digit. For example, 1960.2 is shown as "1960.20".
		nf = new DecimalFormat("###0.00");

        setLayout(null);

    }

	public void openFrames() {

        setLayout(null);
        addNotify();

        // Frame shell1bodies component

        shell1bodiesFrame = new Xdevshell1bodiesFrame(this);
        shell1bodiesFrame.pack();
        shell1bodiesFrame.setBackground(Color.black);
        shell1bodiesFrame.setTitle("THERMODYNAMICS");
        shell1bodiesFrame.reshape(0,0,433,400);
        shell1bodiesFrame.show();

        FormPanel = new java.awt.Panel();
        shell1bodiesFrame.add(FormPanel);
        FormPanel.reshape(0,30,433,400);
        FormPanel.setForeground(Color.black);
        FormPanel.setBackground(Color.lightGray);
        FormPanel.setLayout(null);

        BarraFormPanel = new java.awt.Panel();
        FormPanel.add(BarraFormPanel);
        BarraFormPanel.reshape(0,0,433,30);
        BarraFormPanel.setForeground(Color.black);
        BarraFormPanel.setBackground(Color.lightGray);
        BarraFormPanel.setLayout(null);

        CPanelCheckbox = new Checkbox("CPanel",null,false);
        BarraFormPanel.add(CPanelCheckbox);
        CPanelCheckbox.reshape(5,0,70,30);
        CPanelCheckbox.setForeground(Color.black);
        CPanelCheckbox.setBackground(Color.lightGray);
        CPanelCheckbox.setLabel("Control");

        QuitButton = new Button();
        BarraFormPanel.add(QuitButton);
        QuitButton.reshape(380,0,50,30);
        QuitButton.setForeground(Color.black);
        QuitButton.setBackground(Color.lightGray);
        QuitButton.setLabel("Quit");

        ComentLabel = new Label();
        BarraFormPanel.add(ComentLabel);
        ComentLabel.reshape(100,0,333,30);
        ComentLabel.setForeground(Color.black);
        ComentLabel.setBackground(Color.lightGray);
        ComentLabel.setText("IDEAL GAS");

        aWorld_13Xc3DWorld = new Xc3DWorld(this);
        FormPanel.add(aWorld_13Xc3DWorld);
        aWorld_13Xc3DWorld.reshape(0,30,433,369);
        aWorld_13Xc3DWorld.setForeground(Color.black);
        aWorld_13Xc3DWorld.setBackground(Color.black);
        aWorld_13Xc3DWorld.nOfPoints = 0;
        aWorld_13Xc3DWorld.nOfParticles = 800;
        aWorld_13Xc3DWorld.nOfSegments = 50;
        aWorld_13Xc3DWorld.xmin = 0.0;
        aWorld_13Xc3DWorld.xmax = 100;
        aWorld_13Xc3DWorld.ymin = 0;
        aWorld_13Xc3DWorld.ymax = 100.0D;
        aWorld_13Xc3DWorld.zmin = 0.0;
        aWorld_13Xc3DWorld.zmax = 100.0;
        aWorld_13Xc3DWorld.doubleBuffering = true;

        // Frame shell2bodies component

        shell2bodiesFrame = new Xdevshell2bodiesFrame(this);
        shell2bodiesFrame.pack();
        shell2bodiesFrame.setBackground(Color.black);
        shell2bodiesFrame.setTitle("CONTROL PANEL");
        shell2bodiesFrame.reshape(0,400,390,330);
        shell2bodiesFrame.setBackground(Color.lightGray);

        bboard_12Panel = new java.awt.Panel();
        shell2bodiesFrame.add(bboard_12Panel);
        bboard_12Panel.reshape(0,30,390,330);
        bboard_12Panel.setForeground(Color.black);
        bboard_12Panel.setBackground(Color.lightGray);
        bboard_12Panel.setLayout(null);

        toggle_15Checkbox = new Checkbox("Run",null,false);
        bboard_12Panel.add(toggle_15Checkbox);
        toggle_15Checkbox.reshape(17,20,120,30);
        toggle_15Checkbox.setForeground(Color.black);
        toggle_15Checkbox.setBackground(Color.lightGray);
        toggle_15Checkbox.setLabel("Run");

        Scale_17XmScale = new XmScale(Scrollbar.HORIZONTAL,200,1,0,400,"     White");
        bboard_12Panel.add(Scale_17XmScale);
        Scale_17XmScale.reshape(100,130,130,60);
        Scale_17XmScale.setForeground(Color.black);
        Scale_17XmScale.setBackground(Color.lightGray);

        Scale_8XmScale = new XmScale(Scrollbar.HORIZONTAL,200,1,0,400,"       Red");
        bboard_12Panel.add(Scale_8XmScale);
        Scale_8XmScale.reshape(240,130,130,60);
        Scale_8XmScale.setForeground(Color.black);
        Scale_8XmScale.setBackground(Color.lightGray);

        Separator_19Panel = new java.awt.Panel();
        bboard_12Panel.add(Separator_19Panel);
        Separator_19Panel.reshape(258,14,3,113);
        Separator_19Panel.setForeground(Color.black);
        Separator_19Panel.setBackground(Color.gray);
        Separator_19Panel.setLayout(null);

        label_7Label = new Label();
        bboard_12Panel.add(label_7Label);
        label_7Label.reshape(10,150,163,31);
        label_7Label.setForeground(Color.black);
        label_7Label.setBackground(Color.lightGray);
        label_7Label.setText("Num.particles");

        label_3Label = new TextField();
        bboard_12Panel.add(label_3Label);
        label_3Label.reshape(130,195,70,28);
        label_3Label.setForeground(Color.black);
        label_3Label.setBackground(Color.white);
        label_3Label.setText("label_3");

        label_21Label = new TextField();
        bboard_12Panel.add(label_21Label);
        label_21Label.reshape(270,195,70,28);
        label_21Label.setForeground(Color.black);
        label_21Label.setBackground(Color.white);
        label_21Label.setText("label_21");

        label_6Label = new Label();
        bboard_12Panel.add(label_6Label);
        label_6Label.reshape(8,244,100,35);
        label_6Label.setForeground(Color.black);
        label_6Label.setBackground(Color.lightGray);
        label_6Label.setText("Temperature");

        labelEnergy = new Label();
        bboard_12Panel.add(labelEnergy);
        labelEnergy.reshape(8,195,80,35);
        labelEnergy.setForeground(Color.black);
        labelEnergy.setBackground(Color.lightGray);
        labelEnergy.setText("Energy");

        aWorld_23XcWorld = new XcWorld();
        bboard_12Panel.add(aWorld_23XcWorld);
        aWorld_23XcWorld.reshape(193,244,177,35);
        aWorld_23XcWorld.setForeground(Color.black);
        aWorld_23XcWorld.setBackground(Color.black);
        aWorld_23XcWorld.nOfPoints = 0;
        aWorld_23XcWorld.nOfParticles = 2;
        aWorld_23XcWorld.nOfSegments = 0;

        aWorld_23XcWorld.xmin = 0.0;
        aWorld_23XcWorld.xmax = 50.0;
        aWorld_23XcWorld.ymin = 0.0;
        aWorld_23XcWorld.ymax = 1.0;

		aWorld_23XcWorld.doubleBuffering = true;

        Scale_4XmScale = new XmScale(Scrollbar.HORIZONTAL,5,1,0,30,"Delay");
        bboard_12Panel.add(Scale_4XmScale);
        Scale_4XmScale.reshape(15,60,110,60);
        Scale_4XmScale.setForeground(Color.black);
        Scale_4XmScale.setBackground(Color.lightGray);

        Separator_10Panel = new java.awt.Panel();
        bboard_12Panel.add(Separator_10Panel);
        Separator_10Panel.reshape(9,13,3,114);
        Separator_10Panel.setForeground(Color.black);
        Separator_10Panel.setBackground(Color.gray);
        Separator_10Panel.setLayout(null);

        Separator_11Panel = new java.awt.Panel();
        bboard_12Panel.add(Separator_11Panel);
        Separator_11Panel.reshape(142,14,3,113);
        Separator_11Panel.setForeground(Color.black);
        Separator_11Panel.setBackground(Color.gray);
        Separator_11Panel.setLayout(null);

        Separator_16Panel = new java.awt.Panel();
        bboard_12Panel.add(Separator_16Panel);
        Separator_16Panel.reshape(10,12,366,3);
        Separator_16Panel.setForeground(Color.black);
        Separator_16Panel.setBackground(Color.gray);
        Separator_16Panel.setLayout(null);

        Separator_18Panel = new java.awt.Panel();
        bboard_12Panel.add(Separator_18Panel);
        Separator_18Panel.reshape(11,125,364,3);
        Separator_18Panel.setForeground(Color.black);
        Separator_18Panel.setBackground(Color.gray);
        Separator_18Panel.setLayout(null);

        Scale_20XmScale = new XmScale(Scrollbar.HORIZONTAL,100,1,0,100,"Distance");
        bboard_12Panel.add(Scale_20XmScale);
        Scale_20XmScale.reshape(265,60,105,60);
        Scale_20XmScale.setForeground(Color.black);
        Scale_20XmScale.setBackground(Color.lightGray);

        Separator_5Panel = new java.awt.Panel();
        bboard_12Panel.add(Separator_5Panel);
        Separator_5Panel.reshape(372,13,3,115);
        Separator_5Panel.setForeground(Color.black);
        Separator_5Panel.setBackground(Color.gray);
        Separator_5Panel.setLayout(null);

        arrowButton_22XmArrowButton = new XmArrowButton();
        bboard_12Panel.add(arrowButton_22XmArrowButton);
        arrowButton_22XmArrowButton.reshape(100,195,23,23);
        arrowButton_22XmArrowButton.setForeground(Color.black);
        arrowButton_22XmArrowButton.setBackground(Color.lightGray);
        arrowButton_22XmArrowButton.arrowDirection=1;

        arrowButton_24XmArrowButton = new XmArrowButton();
        bboard_12Panel.add(arrowButton_24XmArrowButton);
        arrowButton_24XmArrowButton.reshape(240,195,23,23);
        arrowButton_24XmArrowButton.setForeground(Color.black);
        arrowButton_24XmArrowButton.setBackground(Color.lightGray);
        arrowButton_24XmArrowButton.arrowDirection=1;

        arrowButton_25XmArrowButton = new XmArrowButton();
        bboard_12Panel.add(arrowButton_25XmArrowButton);
        arrowButton_25XmArrowButton.reshape(207,195,23,23);
        arrowButton_25XmArrowButton.setForeground(Color.black);
        arrowButton_25XmArrowButton.setBackground(Color.lightGray);
        arrowButton_25XmArrowButton.arrowDirection=2;

        arrowButton_26XmArrowButton = new XmArrowButton();
        bboard_12Panel.add(arrowButton_26XmArrowButton);
        arrowButton_26XmArrowButton.reshape(347,195,23,23);
        arrowButton_26XmArrowButton.setForeground(Color.black);
        arrowButton_26XmArrowButton.setBackground(Color.lightGray);
        arrowButton_26XmArrowButton.arrowDirection=2;

        // The energy fields are for display only. They are written by the callbacks and the run
        // loop.
        label_3Label.setEditable(false);
        label_21Label.setEditable(false);

        // End of XDEV generated code
        
        XdevProgram();

        framesOpen = true;

	}


    int retraso = 10;               // Time in ms to delay movements
	double alfa, beta;              // Angle and constant of particle movement
	int proceso;                    // Variable of particle process
	int contacto;                   // Depth of the second (red) group

	/**
	 * Arrays hold 2000 entries and index 0 is never used for a particle.
	 */
	double xx[]=new double[2000];   // Variable of the particle X position
	double xx_1[]=new double[2000]; // Variable to preserve the previous RED position
	double yy[]=new double[2000];   // Variable of the particle Y position
	double yy_1[]=new double[2000]; // Variable to preserve the previous position
	double zz[]=new double[2000];   // Variable of the particle Z position
	double vx[]=new double[2000];   // Velocity X component
	double vy[]=new double[2000];   // Velocity Y component
	double vx_1[]=new double[2000]; // Variable to preserve the previous RED velocity
	double vy_1[]=new double[2000]; // Variable to preserve the previous RED velocity
	double vv;                      // Velocity (dummy variable)
	double tt;                      // Time lapse
	double xmax;                    // Right wall limit
	double ymax;                    // Upper wall limit
	double zmax;                    // Depth wall limit
	double ymax2;                   // Temporal variable for Ymax
	double NTeor[] = new double[1000]; // Theoretical speed distribution
	double NPart;                   // Sum of the theoretical distribution
	double Denominador=0;           // Distribution denominator
	double Exponente=0;             // Distribution exponent
	boolean bandera;                // Run toggle state
	int T1, T2;                     // Probe sizes (Temperatures)
	int nOfSeg;                     // Number of segments of the box
	int Part_W,Part_H;              // Particle position
	double fi;                      // Angle of incidence
	double vn1, vt1;                // Collision variables
	double vt2, vn2;                // Collision variables
	int coll;                       // Flag to check collision
	double distance2;               // Distance between particles
	double vpn1, vpn2;              // Normal velocities of the colliding particles
	double masa=1.0;                // Mass of the particles
	double rc=1.0;                  // Colision ray
	int E1[] = new int[600];        // Speed histogram of group 1
	int E2[] = new int[600];        // Speed histogram of group 2
	int temporal;                   // Temporal auxiliary valuation
	double tamanointer = 1.0;       // Resolution
	int numinter;                   // Number of intervals in temperatures
	double giro;                    // Angle of rotation
	int vueltas = 49;               // Counter for data update
	double PI = 3.1415926;          // PI
	int num1, num2;                 // Number of particles in each group
	int num1old;                    // Number of particles of previous group
	double Energiatotal1;           // Total energy of the group 1
	double Energiatotal2;           // Total energy of the group 2
	int i, j;                       // Loop counters
	int num;

		
    // Number format for the energy fields (display 0.00)

    NumberFormat nf;


	void XdevProgram() 

        {

		shell2bodiesFrame.show();

		aWorld_13Xc3DWorld.angleY = 0.0; 	// Initialize the 3DWoldd.
		aWorld_13Xc3DWorld.angleZ = 0.0;
		aWorld_13Xc3DWorld.zoom = 0.6; 	
       	// tt is the time step per pass. The positions advance by v*tt.
       	tt = 0.1;
        tamanointer = 1.5;
		numinter = 30;
        sleepInterval = retraso;
		Scale_4XmScale.setValue(retraso);
		running = false;
		// nf must already exist here. It is created in init, which runs before any frame is
		// opened.
		label_3Label.setText(nf.format(Energiatotal1));
		label_21Label.setText(nf.format(Energiatotal2));
		aWorld_13Xc3DWorld.zoom = 0.6;
		xmax = aWorld_13Xc3DWorld.xmax;
		ymax = aWorld_13Xc3DWorld.ymax;
		zmax = aWorld_13Xc3DWorld.zmax;
		nOfSeg = aWorld_13Xc3DWorld.nOfSegments;
		for (i=1; i<=nOfSeg; i++)
			aWorld_13Xc3DWorld.Xc3DWorldChangeSegmentColor(i, "Cyan");
		// Segments 1-4 draw the 100x100 square at z = 0 and segments 5-8 draw the one at z = 100.
		// Each edge starts from corner (0,0) or (100,100).
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(1,0,0,0,100,0,0);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(2,0,0,0,0,100,0);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(3,100,100,0,100,0,0);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(4,100,100,0,0,100,0);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(5,0,0,100,100,0,100);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(6,0,0,100,0,100,100);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(7,100,100,100,100,0,100);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(8,100,100,100,0,100,100);
		// Thermometer markers: white on the row at y = 0.75, red on the row at y = 0.25.
		aWorld_23XcWorld.XcWorldMoveParticle(1,0.0, 0.75);
		aWorld_23XcWorld.XcWorldChangeParticleColor(1,"white");
		aWorld_23XcWorld.XcWorldChangeParticleMode(1,2);
		aWorld_23XcWorld.XcWorldMoveParticle(2,0.0, 0.25);
		aWorld_23XcWorld.XcWorldChangeParticleColor(2,"red");
		aWorld_23XcWorld.XcWorldChangeParticleMode(2,2);
		num1 = 0;
		num2 = 0;
		Scale_17XmScale.setValue(num1);
		Scale_8XmScale.setValue(num2);
		num = num1 + num2;
		}
	



    public void run()
    {

        // Simulation thread. Clearing simulationRun ends this loop. Each pass sleeps, then handles
        // the scale and arrow changes flagged by the event thread, then advances the particles if
        // the Run box is checked.
        while (simulationRun != null) {

            // Pause the Thread for a while before another run

            try {
                Thread.sleep(sleepInterval);
            }
            catch (InterruptedException e) {}
            // A pass and the controls' callbacks (handleEvent, on the event thread) take turns.
            synchronized (this) {
            if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread

			// Check Callbacks for XDevelop components

            if ( Scale_8XmScale.changed() ) {
				Scale_8XmScale.setChanged(false);
                this.Scale_8_valueChangedCallback(  );
            }

            if ( Scale_4XmScale.changed() ) {
				Scale_4XmScale.setChanged(false);
                this.Scale_4_valueChangedCallback(  );
            }

            if ( Scale_20XmScale.changed() ) {
				Scale_20XmScale.setChanged(false);
                this.Scale_20_valueChangedCallback(  );
            }

            if ( arrowButton_22XmArrowButton.activated() ) {
                this.arrowButton_22_helpCallback(  );
            }

            if ( arrowButton_24XmArrowButton.activated() ) {
                this.arrowButton_24_helpCallback(  );
            }

            if ( arrowButton_25XmArrowButton.activated() ) {
                this.arrowButton_25_helpCallback(  );
            }

            if ( arrowButton_26XmArrowButton.activated() ) {
                this.arrowButton_26_helpCallback(  );
            }

	

	if (running) {  
				// From here on, it is only "custom code", not affected
				// by XDevelop
				vueltas++;
				// Particles are indexed from 1. Indices 1..num1 are the white group and
				// num1+1..num are the red group. Every callback that changes num1 or num2 must
				// keep this split.
				for (i=1; i<=num; i++) { // Calculate the movement of each particle
					xx[i] = xx[i] + vx[i] * tt;
					yy[i] = yy[i] + vy[i] * tt;
					aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
					// Walls sit at 2 and 98 inside the drawn 0..100 box. A particle past a wall is
					// clamped to it, its velocity component is reversed, and it is pushed 1.1
					// steps back inside. For example, with vx = 10 and tt = 0.1 it ends at 98 -
					// 1.1 = 96.9.
					if (xx[i] > 98) {
							xx[i] = 98;
							vx[i] = -vx[i];
							xx[i] = xx[i] + vx[i] * tt*1.1;
					}
					if (yy[i] > 98){
							yy[i] = 98;
							vy[i] = -vy[i];
							yy[i] = yy[i] + vy[i] * tt*1.1;
					}
					if (xx[i] < 2) {
							xx[i] = 2;
							vx[i] =- vx[i];
							xx[i] = xx[i] + vx[i] * tt*1.1;
					}
					if (yy[i] < 2) {
							yy[i] = 2;
							vy[i] =- vy[i];
							yy[i] = yy[i] + vy[i] * tt*1.1;      
					}
					// Here begins the check of the colissions between particles.
					// Process the collision if found.

					for (j=i+1; j<=num; j++){
						// A pair collides only when its squared 3D distance is at most 2, about
						// 1.41 units. White particles sit at z = 0 and red ones at z = contacto,
						// an integer, so white and red can only meet when contacto is 0 or 1. At
						// contacto = 2 the z term alone is 4.
						distance2 = (xx[i]-xx[j])*(xx[i]-xx[j])+(yy[i]-yy[j])*(yy[i]-yy[j])+(zz[i]-zz[j])*(zz[i]-zz[j]);
						coll=1;
						if (distance2 > 2) coll=0;
						if (i==j) coll=0;
						// Collission proccess, separate 2 particulas
						if (coll==1){ 
							// fi is the direction from particle i to particle j. atan only covers
							// -90..90 degrees, so pi is added when j lies to the left of i.
							fi = Math.atan( (yy[j]-yy[i])/(xx[j]-xx[i]));
							if (xx[j]-xx[i] < 0) fi = fi + PI;
							// The velocities are split into a component along fi (normal) and one
							// across it (tangential).
							vn1 = vx[i]*Math.cos(fi)+ vy[i]*Math.sin(fi);
							vt1 = -vx[i]*Math.sin(fi)+ vy[i]*Math.cos(fi);
							vn2 = vx[j]*Math.cos(fi)+ vy[j]*Math.sin(fi);
							vt2 = -vx[j]*Math.sin(fi)+ vy[j]*Math.cos(fi);
							// The two normal components are swapped and each particle keeps its
							// own tangential component, as in an elastic collision of equal
							// masses.
							vpn1=vn2; vpn2=vn1;
							vx[i]=vpn1*Math.cos(fi) -vt1*Math.sin(fi);
							vy[i]=vpn1*Math.sin(fi) +vt1*Math.cos(fi);
							vx[j]=vpn2*Math.cos(fi) -vt2*Math.sin(fi);
							vy[j]=vpn2*Math.sin(fi) +vt2*Math.cos(fi);
							// After the swap, both particles are pushed 1.1 steps along their new
							// velocities so the pair is moved apart before the next check.
							xx[i] = xx[i] + vx[i] * tt*1.1;
							yy[i] = yy[i] + vy[i] * tt*1.1;
							xx[j] = xx[j] + vx[j] * tt*1.1;
							yy[j] = yy[j] + vy[j] * tt*1.1;
							aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
							aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(j,xx[j],yy[j],zz[i]);
						}
					}
				// Update the particle position
				aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
				}
				 // from here on, it is only Code "custom", not affected
				 // by XDevelop

				for (i=1; i<=numinter; i++) {
					E1[i]=0;
					E2[i]=0;
				}

				i=1;
				Energiatotal1 = 0;
				while (i<=num1) {
					// Histogram bin = floor(speed / tamanointer) + 1. With tamanointer = 1.5, a
					// speed of 4.0 falls in bin 3. Faster ones, past bin 599, count in bin 599.
					temporal = Math.min((int) (Math.sqrt(vx[i]*vx[i] + vy[i]*vy[i])/tamanointer), 598) +1;
					E1[temporal] = E1[temporal]+1;
					// Kinetic energy uses unit mass, (vx^2 + vy^2) / 2 per particle.
					Energiatotal1 = Energiatotal1 + (vx[i]*vx[i] + vy[i]*vy[i])/2;
					i++;
				}
				
				i=num1+1;
				num=num1 + num2;
				Energiatotal2 = 0;
				while (i<=num) {
					temporal = Math.min((int) (Math.sqrt(vx[i]*vx[i] + vy[i]*vy[i])/tamanointer), 598) + 1;
					E2[temporal] = E2[temporal]+1;
					Energiatotal2 = Energiatotal2 + (vx[i]*vx[i] + vy[i]*vy[i])/2;
					i++;
				}

				// vueltas starts at 49, so the energy fields refresh on the first running step and
				// then every 50 steps.
				if (vueltas==50){
					label_3Label.setText(nf.format(Energiatotal1));
					label_21Label.setText(nf.format(Energiatotal2));
					vueltas = 0;
				}
				
				label_6_helpCallback();

				aWorld_13Xc3DWorld.Xc3DWorldUpdate(); 	             

        	} // End of running  
		
            } // synchronized
	}	// End of run; cycle again...
        
    }

    public void CPanel_valueChangedCallback(  ) {

        // Initialize local variables 
    	boolean state = CPanelCheckbox.getState(	 ); 

        // The Control checkbox shows or hides the control panel frame.
        if ( state ) {
            this.shell2bodiesFrame.show(  );
        }      

        if ( ! state ) {
            this.shell2bodiesFrame.hide(  );
        }      

    }

    public void Quit_activateCallback(  ) {

		// Quit goes through stop, which ends the simulation thread and disposes both frames.
		this.stop();	

   }


    public void Scale_17_dragCallback(  ) {

        this.Scale_17_valueChangedCallback(  );

    }

    public void Scale_17_valueChangedCallback(  ) {
		int i; // its own counter: this also runs on the event thread, beside run()

		for (i=1; i<=num; i++) {
              // Every current particle is hidden before the groups are rebuilt.
              aWorld_13Xc3DWorld.Xc3DWorldChangeParticleColor(i,"background");
		      // The red group starts right after the white one, so changing num1 shifts its
		      // indices. The red positions and velocities are saved under their old indices here
		      // and read back from num1old below, so red particles keep their places and speeds.
		      xx_1[i+num1]=xx[i+num1];
              yy_1[i+num1]=yy[i+num1];
		      vx_1[i+num1]=vx[i+num1];
		      vy_1[i+num1]=vy[i+num1];
		}

		num1old=num1;
        num1 = Scale_17XmScale.getValue();
		contacto=Scale_20XmScale.getValue();
		num = num1+num2;
		for (i=1; i<=num2; i++) {
   	
			xx[i+num1]=xx_1[i+num1old];           
			yy[i+num1]=yy_1[i+num1old];
			vx[i+num1]=vx_1[i+num1old];
			vy[i+num1]=vy_1[i+num1old];
			zz[i+num1]=contacto;
			aWorld_13Xc3DWorld.Xc3DWorldChangeParticleColor(i+num1,"red");
			aWorld_13Xc3DWorld.Xc3DWorldChangeParticleSize(i+num1,5);
			aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i+num1,xx[i+num1],yy[i+num1],zz[i+num1]);
		}

		i = 1;

		Random rand=new Random();

		Energiatotal1 = 0; // summed anew over the new white group
        while (i<=num1){
 			// New white particles are placed in the central 20..80 square, at depth 0.
 			xx[i]= 20 + 60 * rand.nextDouble();
 			yy[i]= 20 + 60 * rand.nextDouble();
 			zz[i]= 0;
 			Energiatotal1 += ((vx[i]*vx[i] + vy[i]*vy[i])/2);
			aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
            aWorld_13Xc3DWorld.Xc3DWorldChangeParticleColor(i,"white");
			aWorld_13Xc3DWorld.Xc3DWorldChangeParticleSize(i,5);
			i++;
        }

        aWorld_13Xc3DWorld.Xc3DWorldUpdate();

        Denominador = 0;
               
        // Expected speed curve sampled at steps of tamanointer/3. With tamanointer = 1.5 and
        // numinter = 30, that is 91 samples at 0.5 apart, covering speeds 0..45. vv is the squared
        // speed at each sample.
        for (i = 0; i <= 3*numinter; i++) {
		    vv = tamanointer*i/3.0 * (tamanointer*i/3.0); 
			Exponente = -vv*num1/Energiatotal1;
			Denominador = Denominador + Math.sqrt(vv) * Math.exp(Exponente);
		}
          
        NPart = 0;
        
        i = 0;
        while (i <= 3*numinter) {
		    vv = tamanointer*i/3.0 * (tamanointer*i/3.0); 
			Exponente = -vv*num1/Energiatotal1;
			// Each sample is scaled by num1/Denominador, so the 91 values of NTeor add up to num1.
			NTeor[i] = Math.sqrt(vv) * num1 * Math.exp(Exponente)/Denominador;
			i++;
			NPart = NPart + NTeor[i];
		}
       
	   aWorld_13Xc3DWorld.Xc3DWorldUpdate();
    }

    public void arrowButton_22_armCallback(  ) {

		arrowButton_22XmArrowButton.setInterval(1);

    }

    public void arrowButton_22_disarmCallback(  ) {

		arrowButton_22XmArrowButton.setInterval(0);
		
    }

    public void arrowButton_22_helpCallback(  ) {
		int i; // its own counter: this also runs on the event thread, beside run()
        
		Energiatotal1 = 0;
		num1=Scale_17XmScale.getValue();
		// With an empty white group there is nothing to cool and the field is left as it was.
		if (num1==0) return;
		for (i=1;i<=num1;i++){
			// Each component is multiplied by 0.99, so energy falls by 0.9801 per press. For
			// example, 2000 becomes 1960.2.
			vx[i]=vx[i]*0.99;
			vy[i]=vy[i]*0.99;
			Energiatotal1 = Energiatotal1 + (vx[i]*vx[i] + vy[i]*vy[i])/2;
		}

		label_3Label.setText(nf.format(Energiatotal1));
		label_6_helpCallback();

		// A total below 0.1 is stored as 0, but only after the field has already shown the smaller
		// value.
		if (Energiatotal1 < 0.1) {
			Energiatotal1 = 0;
            return;
		}

    }

    public void arrowButton_25_armCallback(  ) {

 		arrowButton_25XmArrowButton.setInterval(1);
		
   }

    public void arrowButton_25_disarmCallback(  ) {
    }

    public void arrowButton_25_helpCallback(  ) {
		int i; // its own counter: this also runs on the event thread, beside run()
        
		Energiatotal1 = 0;
		num1=Scale_17XmScale.getValue();
		if (num1==0) return;
		for (i=1;i<=num1;i++){
			// Each component is scaled by 1.05, so energy grows by about 1.1025 per press. The
			// +0.01 lets a particle at rest start moving. The (-1)^i factor reverses the direction
			// of odd-indexed particles on every press.
			vx[i]=(vx[i]*1.05+0.01)*Math.pow(-1,i);
			vy[i]=(vy[i]*1.05+0.01)*Math.pow(-1,i);
			Energiatotal1 = Energiatotal1 + (vx[i]*vx[i] + vy[i]*vy[i])/2;
		}
		label_3Label.setText(nf.format(Energiatotal1));
		label_6_helpCallback();
		
    }

    public void arrowButton_24_armCallback(  ) {
       
		arrowButton_24XmArrowButton.setInterval(1);
		
    }

    public void arrowButton_24_disarmCallback(  ) {
    }

    public void arrowButton_24_helpCallback(  ) {
		int i; // its own counter: this also runs on the event thread, beside run()
        
		Energiatotal2 = 0;
		// num2 is re-read from the scale, so num is recomputed before the red range is walked.
		num2=Scale_8XmScale.getValue();
		num = num1+num2;
		for (i=num1+1;i<=num;i++){
			vx[i]=vx[i]*0.99;
			vy[i]=vy[i]*0.99;
			Energiatotal2 = Energiatotal2 + (vx[i]*vx[i] + vy[i]*vy[i])/2;
		}
		label_21Label.setText(nf.format(Energiatotal2));
		label_6_helpCallback();

		if (Energiatotal2 < 0.01) {
			Energiatotal2 = 0;
			return;
		}

    }

    public void arrowButton_26_armCallback(  ) {
       
		arrowButton_26XmArrowButton.setInterval(1);
		
   }

    public void arrowButton_26_disarmCallback(  ) {
    }

    public void arrowButton_26_helpCallback(  ) {
		int i; // its own counter: this also runs on the event thread, beside run()
        
		Energiatotal2 = 0;
		num = num1+num2;
		for (i=num1+1;i<=num;i++){
			vx[i]=(vx[i]*1.05+0.01)*Math.pow(-1,i);
			vy[i]=(vy[i]*1.05+0.01)*Math.pow(-1,i);
			Energiatotal2 = Energiatotal2 + (vx[i]*vx[i] + vy[i]*vy[i])/2;
		}
		label_21Label.setText(nf.format(Energiatotal2));
        label_6_helpCallback();
		
   }

    public void Scale_20_dragCallback(  ) {

        this.Scale_20_valueChangedCallback(  );

    }

    public void Scale_20_valueChangedCallback(  ) {

		contacto=Scale_20XmScale.getValue();

		// Draw the limits of the 3d world
            
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(5,0,0,contacto*1.0,100,0,contacto*1.0);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(6,0,0,contacto*1.0,0,100,contacto*1.0);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(7,100,100,contacto*1.0,100,0,contacto*1.0);
		aWorld_13Xc3DWorld.Xc3DWorldMoveSegment(8,100,100,contacto*1.0,0,100,contacto*1.0);

		num = num1+num2;
		for (i=num1+1; i<=num; i++) {
			zz[i] = contacto;
			aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
		}
            
		aWorld_13Xc3DWorld.Xc3DWorldUpdate();

    }

    public void Scale_4_valueChangedCallback(  ) {

        // The scale value is used directly as the sleep in milliseconds for each pass of run.
        retraso = Scale_4XmScale.getValue(	 );

        sleepInterval = retraso;

    }

    public void Scale_8_dragCallback(  ) {

        this.Scale_8_valueChangedCallback(  );

    }

    public void Scale_8_valueChangedCallback(  ) {

		// Red indices under the old count are hidden first, so a smaller red group leaves no
		// stale particles drawn.
		for (i=num1+1;i<=num;i++) {
              aWorld_13Xc3DWorld.Xc3DWorldChangeParticleColor(i,"background");
		}

		contacto=Scale_20XmScale.getValue();
		num2=Scale_8XmScale.getValue();

   		Random rand=new Random();

		num = num1+num2;
        for (i=num1+1; i<=num; i++){
   			// Red particles are placed anywhere in 0..100 at the current depth, not just in the
   			// central square used for white.
   			xx[i]= 100*rand.nextDouble();
   			yy[i]= 100*rand.nextDouble();
   			zz[i]= contacto;
			aWorld_13Xc3DWorld.Xc3DWorldMoveParticle(i,xx[i],yy[i],zz[i]);
            aWorld_13Xc3DWorld.Xc3DWorldChangeParticleColor(i,"red");
			aWorld_13Xc3DWorld.Xc3DWorldChangeParticleSize(i,5);
        }

        aWorld_13Xc3DWorld.Xc3DWorldUpdate();

    }

    public void toggle_15_valueChangedCallback(  ) {
        
		// Run checkbox state drives the running flag read by the simulation loop.
		bandera      = toggle_15Checkbox.getState();
   
		if (bandera)   running = true;
          else running = false;

    }

    public void label_6_helpCallback(  ) {
		
		// Thermometer: the marker x is the mean energy per particle halved, and its size is 6
		// times the mean. For example, E = 2000 with 100 particles gives x = 10 and size 120. The
		// thermometer world spans x = 0..50.
		// Each marker is moved only when its group has particles.
		if (num1 > 0) {
		aWorld_23XcWorld.XcWorldMoveParticle(1,Energiatotal1/(2*num1),0.75);
		T1 = (int) (6*Energiatotal1/num1);
		aWorld_23XcWorld.XcWorldChangeParticleSizes(1,T1,15);
		}
		if (num2 > 0) {
			aWorld_23XcWorld.XcWorldMoveParticle(2,Energiatotal2/(2*num2),0.25);
			T2 = (int) (6*Energiatotal2/num2);
			aWorld_23XcWorld.XcWorldChangeParticleSizes(2,T2,15);
		}
		aWorld_23XcWorld.XcWorldUpdate();

    }

	/**
	 * Gives each particle velocity components of ±sqrt(2000/n), with the sign alternating by
	 * index. Each particle then has energy 2000/n, so each group totals 2000. With n = 100, each
	 * component is ±4.472 and each particle has energy 20.
	 */
	public void XTOP_LEVEL_ENERGIA_INTERNA() {

		Energiatotal1=2000;
        
	    for (i=1; i<=num1; i++){
 		    vx[i]=Math.pow(Energiatotal1/num1,0.5)*Math.pow(-1,i);
		    vy[i]=Math.pow(Energiatotal1/num1,0.5)*Math.pow(-1,i);
	    }	
        
		
		Energiatotal1 = 0;
		for (i=1; i<=num1; i++)
 			Energiatotal1 = Energiatotal1 + (vx[i]*vx[i] + vy[i]*vy[i])/2;			    
  		label_3Label.setText(nf.format(Energiatotal1));

		Energiatotal2=2000;
        
		for (i=num1+1; i<=num; i++){
 			vx[i]=Math.pow(Energiatotal2/num2,0.5)*Math.pow(-1,i);
			vy[i]=Math.pow(Energiatotal2/num2,0.5)*Math.pow(-1,i);
		}
		
		Energiatotal2 = 0;
		for (i=num1+1; i<=num; i++)
 			Energiatotal2 = Energiatotal2 + (vx[i]*vx[i] + vy[i]*vy[i])/2;				    
        
  		label_21Label.setText(nf.format(Energiatotal2));

	}

    public void XdevStart() {

        // The guard keeps a second simulation thread from starting while one is running.
        if (simulationRun == null) {
            simulationRun = new Thread(this);
            simulationRun.start();
        }

        }

    public synchronized void stop() {

    	// This procedure is automatically invoked by Java
		// when the user stops the applet. We therefore use
	    // it to stop + shut down the simulation and cleanly
		// dispose of all the frames.

		if (simulationRun != null) {
			simulationRun.interrupt();
		}
		// Clearing the thread reference lets XdevStart create a new thread if the frames are
		// opened again.
		simulationRun = null;

		if ( (shell1bodiesFrame != null) ) {
			shell1bodiesFrame.dispose();
		}

		if ( (shell2bodiesFrame != null) ) {
			shell2bodiesFrame.dispose();
		}

		// Resetting framesOpen allows btnOpen to rebuild the frames after Quit.
		framesOpen = false;

	}


    public int elementSelected() {
    // No element selection is used; always reports none.
    return 0;
    }


    public synchronized boolean handleEvent(Event e) {

    // Check button opening the frames
    if ( (e.id == e.ACTION_EVENT) && (e.target == btnOpen) && (!framesOpen) ) {
       openFrames();
       XdevStart();
       framesOpen = true;
       return true;
    }
    if (!framesOpen) return super.handleEvent(e); // no control below exists yet

    // Check component CPanel

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == CPanelCheckbox) ) {
        this.CPanel_valueChangedCallback(  );
    }

    // Check component Quit

     if ( ((e.id == e.ACTION_EVENT) && (e.target == QuitButton)) ) {
        this.Quit_activateCallback(  );
    }

    // Check component Scale_17

    if ( e.target == this.Scale_17XmScale.bar ) {
      this.Scale_17_valueChangedCallback(  );
      this.Scale_17XmScale.refresh();
    }

    // Check component arrowButton_22

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_22XmArrowButton) ) {
        // One press runs arm, disarm and help in that order on the same event, so the interval set
        // by arm is reset to 0 by disarm before help runs.
        this.arrowButton_22_armCallback(  );
    }

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_22XmArrowButton) ) {
        this.arrowButton_22_disarmCallback(  );
    }

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_22XmArrowButton) ) {
        this.arrowButton_22_helpCallback(  );
    }

    // Check component arrowButton_25

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_25XmArrowButton) ) {
        this.arrowButton_25_armCallback(  );
    }

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_25XmArrowButton) ) {
        this.arrowButton_25_disarmCallback(  );
    }

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_25XmArrowButton) ) {
        this.arrowButton_25_helpCallback(  );
    }

    // Check component arrowButton_24

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_24XmArrowButton) ) {
        this.arrowButton_24_armCallback(  );
    }

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_24XmArrowButton) ) {
        this.arrowButton_24_disarmCallback(  );
    }

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_24XmArrowButton) ) {
        this.arrowButton_24_helpCallback(  );
    }

    // Check component arrowButton_26

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_26XmArrowButton) ) {
        this.arrowButton_26_armCallback(  );
    }

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_26XmArrowButton) ) {
        this.arrowButton_26_disarmCallback(  );
    }

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == arrowButton_26XmArrowButton) ) {
        this.arrowButton_26_helpCallback(  );
    }

    // Check component Scale_20

    if ( e.target == this.Scale_20XmScale.bar ) {
      this.Scale_20XmScale.setChanged(true);
      this.Scale_20XmScale.refresh();
    }

    // Check component Scale_4

    if ( e.target == this.Scale_4XmScale.bar ) {
      this.Scale_4XmScale.setChanged(true);
      this.Scale_4XmScale.refresh();
    }

    // Check component Scale_8

    if ( e.target == this.Scale_8XmScale.bar ) {
      this.Scale_8XmScale.setChanged(true);
      this.Scale_8XmScale.refresh();
    }

    // Check component toggle_15

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == toggle_15Checkbox) ) {
        this.toggle_15_valueChangedCallback(  );
    }

    // Check component label_6

     if ( ((e.id == e.MOUSE_DOWN) || (e.id == e.ACTION_EVENT)) && (e.target == label_6Label) ) {
        this.label_6_helpCallback(  );
    }

    // Call superclass
    return super.handleEvent(e);
	}

}
