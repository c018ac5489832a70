/*
 * Simulates a gas of two-disc molecules bouncing inside a square box and shows their energies in
 * an AWT applet. init shows one button; pressing it makes handleEvent call openFrames, which
 * builds the controls and calls XdevProgram to set constants and place the molecules on a grid,
 * and then XdevStart launches the thread that executes run. While RUN is checked, each pass of run
 * advances every molecule by dt and derives disc positions and velocities from centre, angle and
 * spin. It then resolves any wall or molecule contact by an impulse before redrawing. The
 * XTOP_LEVEL_ helpers share state through fields, above all the current molecule index mn, and run
 * and handleEvent synchronize on the applet so a callback never interleaves with a pass. Molecule
 * arrays are 1-based: molecule mn uses slots 1 and 2 of the disc arrays and is drawn as particles
 * 2*mn-1 and 2*mn joined by segment mn.
 */
import java.text.DecimalFormat;
import java.text.NumberFormat;

////////////////////////////////////////////
//          Diatomic gas simulation
////////////////////////////////////////////


public class Diatomic extends java.applet.Applet implements Runnable {
////////////////////////////////////////////
//        Applet Attributes
////////////////////////////////////////////
	Thread simulationRun = null;
	/**
	 * True once openFrames has built the controls; handleEvent ignores control events until then,
	 * and stop clears it so the open button can rebuild the window.
	 */
	boolean		framesOpen		= false;
	/**
	 * Mirrors the RUN checkbox; while false, run skips the physics but still refreshes the canvas.
	 */
	boolean 	running			= false;
	/**
	 * Milliseconds each loop of run sleeps outside the lock, which gives the event thread a chance
	 * to take the monitor between passes.
	 */
	int 		sleepInterval 	= 5;
	java.awt.Point 		posMouse 		= new java.awt.Point(0, 0);
	int 		btnMouse		= 0;
	int 		currElement		= -1;
	int 		currElementType	= 0;
	World 		selectedWorld	= null; 
	java.awt.Button btnOpen;
	java.awt.Frame Diatomicshell_1Frame;
	java.awt.Panel bboard_1Panel;
	/**
	 * Drawing canvas whose particles and segments are addressed by number.
	 */
	XcWorld   aWorldXcWorld;
	java.awt.Button QUITButton;
    java.awt.Checkbox RUNCheckbox;
	/**
	 * Its value becomes simD, the per-step pause.
	 */
	XmScale   DELAYXmScale;
	java.awt.Label EnergyLabel;
	java.awt.Label EnergyTLabel;
	java.awt.Label EnergyRLabel;
	java.awt.Button INITrandButton;
	java.awt.Panel Strip1_WidgetPanel;
	/**
	 * Its value becomes nMax, the number of molecules.
	 */
	XmScale   NMXmScale;
	/**
	 * Its value becomes radius, which also sets d and IM.
	 */
	XmScale   RADIIXmScale;
	java.awt.Label RotTransLabel;
	/**
	 * These four labels only show fixed captions; the numbers go to EnergyLabel, EnergyTLabel,
	 * EnergyRLabel and RotTransLabel beside them.
	 */
	java.awt.Label rotEnergy;
	java.awt.Label traEnergy;
	java.awt.Label totEnergy;
	java.awt.Label ratioEnergy;
////////////////////////////////////////////
//            Applet Methods
////////////////////////////////////////////
    public void init() {
        // A null layout keeps btnOpen at its explicit size, and addNotify creates the peer before
        // the button is added.
        setLayout(null);
        addNotify();
	    btnOpen = new java.awt.Button("Diatomic");
	    btnOpen.resize(70,35);
		add(btnOpen);
        setLayout(null);
		// Must exist before the first XTOP_LEVEL_KinEnPrint, which formats every energy label with
		// two decimals through it.
		nf = new DecimalFormat("####0.00");
    }

	/**
	 * Builds the window with absolute coordinates, all controls on bboard_1Panel, and ends by
	 * running XdevProgram, which needs these controls to exist already.
	 */
	public void openFrames() {
		setLayout(null);
		addNotify();
  		Diatomicshell_1Frame = new XdevDiatomicshell_1Frame(this);
		Diatomicshell_1Frame.pack();
   		Diatomicshell_1Frame.setBackground(java.awt.Color.black);
		Diatomicshell_1Frame.setTitle("DIATOMIC GAS");
		Diatomicshell_1Frame.reshape(0,0,606,660);
   		Diatomicshell_1Frame.show();
		bboard_1Panel = new java.awt.Panel();
		Diatomicshell_1Frame.add(bboard_1Panel);
		bboard_1Panel.reshape(0,20,606,660);
		bboard_1Panel.setForeground(java.awt.Color.black);
		bboard_1Panel.setBackground(java.awt.Color.lightGray);
		bboard_1Panel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		bboard_1Panel.setLayout(null);
		aWorldXcWorld = new XcWorld();
		bboard_1Panel.add(aWorldXcWorld);
		// The canvas is 400 by 400 pixels, matching worldHW; the 0..100 world range set just below
		// is replaced by 0..400 in XdevProgram.
		aWorldXcWorld.reshape(31,26,400,400);
		aWorldXcWorld.setForeground(java.awt.Color.black);
		aWorldXcWorld.setBackground(java.awt.Color.black);
		aWorldXcWorld.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		aWorldXcWorld.nOfPoints = 0;
		// Capacity matches the array sizes below: 220 particle slots for x and y, 110 segment
		// slots for xcm and ycm.
		aWorldXcWorld.nOfParticles = 220;
		aWorldXcWorld.nOfSegments = 110;
		aWorldXcWorld.xmin = 0.000000;
		aWorldXcWorld.xmax = 100.000000;
		aWorldXcWorld.ymin = 0.000000;
		aWorldXcWorld.ymax = 100.000000;
		aWorldXcWorld.doubleBuffering = true;
		QUITButton = new java.awt.Button();
		bboard_1Panel.add(QUITButton);
		QUITButton.reshape(520,25,70,35);
		QUITButton.setForeground(java.awt.Color.black);
		QUITButton.setBackground(java.awt.Color.lightGray);
		QUITButton.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		QUITButton.setLabel("QUIT");
		RUNCheckbox = new java.awt.Checkbox("RUN",null,false);
		bboard_1Panel.add(RUNCheckbox);
		RUNCheckbox.reshape(450,25,90,35);
		RUNCheckbox.setForeground(java.awt.Color.black);
		RUNCheckbox.setBackground(java.awt.Color.lightGray);
		RUNCheckbox.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		RUNCheckbox.setLabel("RUN");
		// Its starting value is overwritten by XdevProgram with simD.
		DELAYXmScale = new XmScale(java.awt.Scrollbar.HORIZONTAL,300,1,0,1000,"Delay");
		bboard_1Panel.add(DELAYXmScale);
		DELAYXmScale.reshape(440,80,150,70);
		DELAYXmScale.setForeground(java.awt.Color.black);
		DELAYXmScale.setBackground(java.awt.Color.lightGray);
		DELAYXmScale.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		EnergyLabel = new java.awt.Label();
		bboard_1Panel.add(EnergyLabel);
		EnergyLabel.reshape(540,534,80,30);
		EnergyLabel.setForeground(java.awt.Color.black);
		EnergyLabel.setBackground(java.awt.Color.lightGray);
		EnergyLabel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		EnergyLabel.setText("Energy");
		EnergyTLabel = new java.awt.Label();
		bboard_1Panel.add(EnergyTLabel);
		EnergyTLabel.reshape(540,509,80,30);
		EnergyTLabel.setForeground(java.awt.Color.black);
		EnergyTLabel.setBackground(java.awt.Color.lightGray);
		EnergyTLabel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		EnergyTLabel.setText("EnergyT");
		EnergyRLabel = new java.awt.Label();
		bboard_1Panel.add(EnergyRLabel);
		EnergyRLabel.reshape(540,486,80,30);
		EnergyRLabel.setForeground(java.awt.Color.black);
		EnergyRLabel.setBackground(java.awt.Color.lightGray);
		EnergyRLabel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		EnergyRLabel.setText("EnergyR");
		INITrandButton = new java.awt.Button();
		bboard_1Panel.add(INITrandButton);
		INITrandButton.reshape(475,371,80,31);
		INITrandButton.setForeground(java.awt.Color.black);
		INITrandButton.setBackground(java.awt.Color.lightGray);
		INITrandButton.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		INITrandButton.setLabel("Initialize");
		// Painted directly by Strip1_Widget_helpCallback as three energy bars, so it has no
		// layout.
		Strip1_WidgetPanel = new java.awt.Panel();
		bboard_1Panel.add(Strip1_WidgetPanel);
		Strip1_WidgetPanel.reshape(30,431,400,140);
		Strip1_WidgetPanel.setForeground(java.awt.Color.black);
		Strip1_WidgetPanel.setBackground(java.awt.Color.gray);
		Strip1_WidgetPanel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		Strip1_WidgetPanel.setLayout(null);
		NMXmScale = new XmScale(java.awt.Scrollbar.HORIZONTAL,10,1,1,100,"Num. molecules");
		bboard_1Panel.add(NMXmScale);
		NMXmScale.reshape(440,220,150,70);
		NMXmScale.setForeground(java.awt.Color.black);
		NMXmScale.setBackground(java.awt.Color.lightGray);
		NMXmScale.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		RADIIXmScale = new XmScale(java.awt.Scrollbar.HORIZONTAL,15,1,5,25,"Radius");
		bboard_1Panel.add(RADIIXmScale);
		RADIIXmScale.reshape(440,150,150,70);
		RADIIXmScale.setForeground(java.awt.Color.black);
		RADIIXmScale.setBackground(java.awt.Color.lightGray);
		RADIIXmScale.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		RotTransLabel = new java.awt.Label();
		bboard_1Panel.add(RotTransLabel);
		RotTransLabel.reshape(540,461,80,30);
		RotTransLabel.setForeground(java.awt.Color.black);
		RotTransLabel.setBackground(java.awt.Color.lightGray);
		RotTransLabel.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		RotTransLabel.setText("RotTrans");
		totEnergy = new java.awt.Label();
		bboard_1Panel.add(totEnergy);
		totEnergy.reshape(440,534,60,30);
		EnergyLabel.setForeground(java.awt.Color.black);
		totEnergy.setBackground(java.awt.Color.lightGray);
		totEnergy.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		totEnergy.setText("Tot.Energy");
		traEnergy = new java.awt.Label();
		bboard_1Panel.add(traEnergy);
		traEnergy.reshape(440,509,60,30);
		traEnergy.setForeground(java.awt.Color.black);
		traEnergy.setBackground(java.awt.Color.lightGray);
		traEnergy.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		traEnergy.setText("Tran.Energy");
		rotEnergy= new java.awt.Label();
		bboard_1Panel.add(rotEnergy);
		rotEnergy.reshape(440,486,60,30);
		rotEnergy.setForeground(java.awt.Color.black);
		rotEnergy.setBackground(java.awt.Color.lightGray);
		rotEnergy.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		rotEnergy.setText("Rot.Energy");
		ratioEnergy = new java.awt.Label();
		bboard_1Panel.add(ratioEnergy);
		ratioEnergy.reshape(440,461,60,30);
		ratioEnergy.setForeground(java.awt.Color.black);
		ratioEnergy.setBackground(java.awt.Color.lightGray);
		ratioEnergy.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12));
		ratioEnergy.setText("Rot/Trans");

		// Must stay after every control is built: it sets DELAYXmScale and writes the energy
		// labels through Monitor_activateCallback.
		XdevProgram();
		framesOpen = true;
	}

 	/**
 	 * Supplies the random initial velocities, spins and angles.
 	 */
 	java.util.Random rn = new java.util.Random();
	/**
	 * Disc centres in world units, indexed [molecule][disc] with disc 1 or 2; index 0 of both
	 * dimensions is never touched by the loops.
	 */
	double x[][] = new double[220][3];
	double y[][] = new double[220][3];
	/**
	 * Molecule centres; the ...0 copies hold the state at the start of a step so that the contact
	 * corrections can re-integrate from it.
	 */
	double xcm[] = new double[110];
	double ycm[] = new double[110];
	double xcm0[] = new double[110];
	double ycm0[] = new double[110];
	/**
	 * Disc velocities, derived from centre velocity plus spin by XTOP_LEVEL_BallValues and
	 * XTOP_LEVEL_KinEn.
	 */
	double vx[][] = new double[220][3];
	double vy[][] = new double[220][3];

	double vxcm[] = new double[110];
	double vycm[] = new double[110];
	/**
	 * Spin rate w and angle teta of each molecule, with start-of-step copies w0 and teta0.
	 */
	double w[] = new double[110];
	double vxcm0[] = new double[110];
	double vycm0[] = new double[110];
	double w0[] = new double[110];
	/**
	 * IM is 2*m*d*d, two masses m at distance d from the centre.
	 */
	double IM;
	/**
	 * KE is the total, KET the translational and KER the rotational energy; KEratio adds up
	 * KER/KET once per XTOP_LEVEL_KinEn call and tEnerAv counts those calls for the average.
	 */
	double KE;
	double KET;
	double KER;
	double KEratio;

	/**
	 * Disc radius in world units; XdevProgram and the Radius scale overwrite it.
	 */
	int radius = 10;
	double teta[] = new double[110];
	double teta0[] = new double[110];
	double fi, fi1, fi2;
	/**
	 * Distance from molecule centre to each disc centre, 1.2*radius; at radius 15 it is 18, so the
	 * disc centres are 36 apart and the discs do not touch.
	 */
	double d;
	double mass[][] = new double[220][3];
	double m;
	/**
	 * Both are 400, so one world unit maps to one pixel.
	 */
	int worldHW = 400;
	int worldXYmax = 400;
	double sizeScale;

	/**
	 * mn is the molecule every XTOP_LEVEL_ helper works on; nMax is the molecule count, and loops
	 * run mn from 1 to nMax.
	 */
	int mn, nMax;
	/**
	 * Step counter; while it is 0, XTOP_LEVEL_BallValues also draws the molecule, which gives the
	 * initial picture before any step.
	 */
	int tcount = 0;
	int tEnerAv = 0;			
	double theTime = 0.0;
	double dt = 0.005;
	/**
	 * Time since wall contact for disc 1 or 2, set in XTOP_LEVEL_WallBounce or
	 * XTOP_LEVEL_whichBallFirst.
	 */
	double dt2[] = new double[3];
	/**
	 * Time since the latest molecule contact, estimated from the overlap depth.
	 */
	double dtPenet;
	int wc1 = 0;
	int wc2 = 0;
	/**
	 * wc is the wall code (1 right, 2 top, 3 left, 4 bottom, 0 none) and cb the disc touching it;
	 * wcn counts discs touching a wall, and wc0 and cb0 record disc 1 when both do.
	 */
	int cb, cb0, wc = 0, wc0, wcn = 0;
	int simD = 100;
	
	/**
	 * Partner molecule, the touching disc of each molecule, and their overlap depth, all set by
	 * XTOP_LEVEL_BallContact.
	 */
	int mnC, mn_cb, mnC_cb;
	double ballPenet;

	/**
	 * Sets constants, colours the molecules and places them; radius 15 gives d = 18 and IM =
	 * 2*1*18*18 = 648.
	 */
	void XdevProgram() {
	// Declare physical constants
		nMax  = 10;
		mn    = 1;
		dt    = 0.005;
		m     = 1.0;
		radius      = 15;
		d     = 1.2*radius;
		IM    = 2*m*d*d; // moment of inertia of the particle
	// Initial values
		simD = 300;
		DELAYXmScale.setValue(simD);
	// Resize the Application Window
		sizeScale = (worldHW/worldXYmax);
		aWorldXcWorld.size().width = worldHW; 
		aWorldXcWorld.size().height = worldHW; 
		aWorldXcWorld.xmax = worldXYmax;
		aWorldXcWorld.ymax = worldXYmax;
	// Draw Initial configuration
		while(mn<nMax+1) {
			aWorldXcWorld.XcWorldChangeParticleColor( 2*mn-1,"cyan");
			aWorldXcWorld.XcWorldChangeParticleColor( 2*mn,"yellow");
			aWorldXcWorld.XcWorldChangeParticleSize(2*mn-1,2*radius);
			aWorldXcWorld.XcWorldChangeParticleSize(2*mn,2*radius);
			aWorldXcWorld.XcWorldChangeSegmentColor( mn,"white");
			aWorldXcWorld.XcWorldChangeSegmentMode( mn, 0 );
			mn++;
		}
		// Leaves mn at 1; Monitor_activateCallback then fills the energy labels.
		XTOP_LEVEL_InitSemiRandValues();
		Monitor_activateCallback();
	// Initialize Multiple Thermometer
		Strip1_scale = 10/(Strip1_maximum - Strip1_minimum)/100000;
	}

	/**
	 * Loops until stop clears simulationRun; each pass moves every molecule once when running.
	 */
	public void run() {
		while (simulationRun != null) {
			try { Thread.sleep(sleepInterval); } catch (InterruptedException e){}
			// A pass and the controls' callbacks (handleEvent, on the event thread) take turns.
			synchronized (this) {
			if (simulationRun != Thread.currentThread()) return; // stop() has ended this thread
			if (running) {
			// Compute
			// The delay waits simD/20 ms per step, e.g. 300 gives 15 ms.
			try { Thread.sleep(simD/20); } catch (InterruptedException e){}
			// After the first step tcount is nonzero, so XTOP_LEVEL_BallValues stops drawing and
			// XTOP_LEVEL_DrawDiat does it instead.
			tcount++;
			theTime    = theTime + dt;
			// Molecules are handled in order, so later ones see the already updated positions of
			// earlier ones.
			mn = 1;
			while(mn<nMax+1) {
				// Set state vector
				teta0[mn] = teta[mn];
				xcm0[mn] = xcm[mn];
				ycm0[mn] = ycm[mn];
				vxcm0[mn] = vxcm[mn]; 
				vycm0[mn] = vycm[mn];
				w0[mn] = w[mn]; 
				// Update deterministic state
				teta[mn] = teta0[mn] + w[mn]*dt;
				xcm[mn] = xcm0[mn] + vxcm[mn]*dt;
				ycm[mn] = ycm0[mn] + vycm[mn]*dt;
				// Update transformed coordinates
		        XTOP_LEVEL_BallValues();
			// Check contact with the walls
		        XTOP_LEVEL_WallContact();
			// Wall bounce 
		        if(wc!=0) {
		          // Bounce computes the impulse and the time since contact dt2[cb], the correction
		          // re-integrates with it, and the last two calls refresh disc values and
		          // energies; the correction also clears wc, which XTOP_LEVEL_WallContact never
		          // resets, so the order matters.
		          XTOP_LEVEL_WallBounce();
		          XTOP_LEVEL_WallCorrectPos();
		          XTOP_LEVEL_BallValues();
		          XTOP_LEVEL_KinEn();
		        }
			// Check contact with other balls
			        mnC = 0;
			        XTOP_LEVEL_BallContact();
		        // Only the first contact found is resolved for this molecule in this step.
		        if(mnC > 0) {
		          XTOP_LEVEL_BallBounce();
		          XTOP_LEVEL_BallCorrectPos();
		          XTOP_LEVEL_BallValues();
		          XTOP_LEVEL_KinEn();
		        }
			// Rendering
			        XTOP_LEVEL_DrawDiat();
		        mn++;
		    }
			// The bars show the energies last computed, by a contact in this pass or by
			// XTOP_LEVEL_KinEnPrint in the previous one.
			Strip1_values[0] = KE;
			Strip1_values[1] = KET;
			Strip1_values[2] = KER;
			Strip1_Widget_helpCallback();

				} /* if running */ 
				// Runs even when paused, so the canvas keeps being refreshed.
				aWorldXcWorld.XcWorldUpdate();
			} // synchronized
		}
	}

	public void DELAY_valueChangedCallback() {
		simD = DELAYXmScale.getValue();
	}

	/**
	 * Re-places the current molecules on the grid with new random motion and resets the averages.
	 */
	public void INITrand_activateCallback() {
		XTOP_LEVEL_InitSemiRandValues();
		mn  = 1;
	}

	/**
	 * The placeholder texts are replaced within this same call, since XTOP_LEVEL_KinEnPrint sets
	 * both labels.
	 */
	public void Monitor_activateCallback() {
	// get counters set
		EnergyTLabel.setText("Testing, wait..");
		EnergyRLabel.setText("Testing, wait..");
		XTOP_LEVEL_KinEnPrint();
	}

	/**
	 * Hides the old molecules, switches nMax and reinitialises; the erase loop must run with the
	 * old nMax so no molecule beyond the new count stays visible.
	 */
	public void NM_valueChangedCallback() {
		int NM;
		
		NM = NMXmScale.getValue();
		mn = 1;
		// erasing Initial configuration
		while(mn<nMax+1) {
			aWorldXcWorld.XcWorldChangeParticleColor( 2*mn-1,"background");
			aWorldXcWorld.XcWorldChangeParticleColor( 2*mn,"background");
			aWorldXcWorld.XcWorldChangeSegmentColor( mn,"background");
			mn++;
		}
		mn = 1;
		// Must stay below 110, or the molecule arrays are indexed out of bounds.
		nMax = NM;
		// Draw New Initial configuration
		while(mn<nMax+1) {
			aWorldXcWorld.XcWorldChangeParticleColor(2*mn-1,"cyan");
			aWorldXcWorld.XcWorldChangeParticleColor(2*mn,"yellow");
			aWorldXcWorld.XcWorldChangeParticleSize(2*mn-1,2*radius);
			aWorldXcWorld.XcWorldChangeParticleSize(2*mn,2*radius);
			aWorldXcWorld.XcWorldChangeSegmentColor( mn,"white");
			aWorldXcWorld.XcWorldChangeSegmentMode( mn, 0 );
			mn++;
		}
		XTOP_LEVEL_InitSemiRandValues();
		mn = 1;
		aWorldXcWorld.XcWorldUpdate();
	}

	public void QUIT_activateCallback() {
		stop();
	}

	/**
	 * Changes the disc size around unchanged centres: radius 10 gives d = 12 and IM = 2*1*12*12 =
	 * 288. Zeroing tcount makes XTOP_LEVEL_BallValues redraw each molecule, and the saved mn is
	 * put back so the shared index is left as it was found.
	 */
	public void RADII_valueChangedCallback() {
		radius = RADIIXmScale.getValue();
		int savedMn = mn;
		mn = 1;
		d     = 1.2*radius;
		IM    = 2*m*d*d; // Moment of inertia of the particle
		tcount = 0;
		tEnerAv = 0;
		KEratio = 0.0;
		while(mn<nMax+1) {
			aWorldXcWorld.XcWorldChangeParticleSize(2*mn-1,2*radius);
			aWorldXcWorld.XcWorldChangeParticleSize(2*mn,2*radius);
			XTOP_LEVEL_BallValues();
			mn++;
		}
		mn = savedMn;
		aWorldXcWorld.XcWorldUpdate();
		aWorldXcWorld.XcWorldUpdate();
	}

	public void RUN_valueChangedCallback() {
		// Takes effect on the next pass of run.
		running = RUNCheckbox.getState();
	}

	/**
	 * Bar origin: a bar's width is (value - Strip1_minimum) * Strip1_scale.
	 */
	double Strip1_minimum = -1.000000;
	double Strip1_maximum = 1.000000;
	double Strip1_scale;
	double Strip1_values[] = new double[3];

	/**
	 * Draws total (green), translational (white) and rotational (red) energy bars; widths are cast
	 * to int, so at Strip1_scale 0.00005 any energy below about 20,000 draws nothing. It then
	 * refreshes the labels.
	 */
	public void Strip1_Widget_helpCallback() {
		java.awt.Graphics graphics = Strip1_WidgetPanel.getGraphics();
		graphics.setColor(java.awt.Color.darkGray);
		graphics.fillRect(0,0,400,140);
		graphics.setColor(java.awt.Color.red);
		graphics.fillRect(0,70,(int) ((Strip1_values[2]-Strip1_minimum)*Strip1_scale),15);
		graphics.setColor(java.awt.Color.white);
		graphics.fillRect(0,90,(int) ((Strip1_values[1]-Strip1_minimum)*Strip1_scale),15);
		graphics.setColor(java.awt.Color.green);
		graphics.fillRect(0,110,(int) ((Strip1_values[0]-Strip1_minimum)*Strip1_scale),15);
		graphics.dispose();
			XTOP_LEVEL_KinEnPrint();
	}
	NumberFormat nf;
	/**
	 * Disc centres lie at xcm minus and plus d*(cos teta, sin teta), and disc velocity is centre
	 * velocity plus the spin term; with teta 0, d 18 and centre (100,100) the discs sit at
	 * (82,100) and (118,100), and w = 1 gives them vy of -18 and +18.
	 */
	public void XTOP_LEVEL_BallValues() {
	// Find position of circle centers at current coordinates
		double deltax = d*Math.cos(teta[mn]);
		double deltay = d*Math.sin(teta[mn]);

		x[mn][1] = xcm[mn] - deltax;
		y[mn][1] = ycm[mn] - deltay;

		x[mn][2] = xcm[mn] + deltax;
		y[mn][2] = ycm[mn] + deltay;

		vx[mn][1] = vxcm[mn] + w[mn]*d*(Math.sin(teta[mn]));
		vx[mn][2] = vxcm[mn] - w[mn]*d*(Math.sin(teta[mn]));

		vy[mn][1] = vycm[mn] - w[mn]*d*(Math.cos(teta[mn]));
		vy[mn][2] = vycm[mn] + w[mn]*d*(Math.cos(teta[mn]));
	
		if(tcount==0) {
			XTOP_LEVEL_DrawDiat();
		}
	}

	/**
	 * Re-runs the step using the pre-bounce motion for dt - dt2[cb] and the post-bounce motion for
	 * dt2[cb], then clears wc so run does not bounce again.
	 */
	public void XTOP_LEVEL_WallCorrectPos() {
		wc = 0;

		teta[mn] = teta0[mn] + w0[mn]*(dt -dt2[cb]) + w[mn]*(dt2[cb]);

		xcm[mn] = xcm0[mn] + vxcm0[mn]*(dt-dt2[cb]) + vxcm[mn]*(dt2[cb]);
		ycm[mn] = ycm0[mn] + vycm0[mn]*(dt-dt2[cb]) + vycm[mn]*(dt2[cb]);
	}

	/**
	 * Each molecule triggers its own canvas update.
	 */
	public void XTOP_LEVEL_DrawDiat() {
	// Draw diatomic Gas

		aWorldXcWorld.XcWorldMoveParticle(2*mn-1,x[mn][1],y[mn][1]);
		aWorldXcWorld.XcWorldMoveParticle(2*mn,x[mn][2],y[mn][2]);
		aWorldXcWorld.XcWorldMoveSegment(mn,x[mn][1],y[mn][1],x[mn][2],y[mn][2]);
		aWorldXcWorld.XcWorldUpdate();
	}

	/**
	 * Gives only molecule mn a random start: centre within 0.2..0.8 of the box (80..320 here),
	 * velocity components in -250..250, spin in -50..50 and angle in -7..7.
	 */
	public void XTOP_LEVEL_InitRandValues() {
		// Init averages

		theTime = 0.0;
		tcount = 0;
		tEnerAv = 0;
		KEratio = 0.0;
		double r;
	
		r = 0.2+ rn.nextDouble() * 0.6;
		xcm[mn] = r*worldXYmax;
		r = 0.2+ rn.nextDouble() * 0.6;
		ycm[mn] = r*worldXYmax;

		r  = (rn.nextDouble() - 0.5)*2.0;
		vxcm[mn] = r*250.0;
	
		r  = (rn.nextDouble() - 0.5)*2.0;
		vycm[mn] = r*250.0;

		r  = (rn.nextDouble() - 0.5)*2.0;
		w[mn] = r*50.0; 

		r  = (rn.nextDouble() - 0.5)*2.0;
		teta[mn] = r*7.0;

		XTOP_LEVEL_BallValues();
		aWorldXcWorld.XcWorldUpdate();
      		Monitor_activateCallback();
		aWorldXcWorld.XcWorldUpdate();
	}
	/**
	 * Recomputes disc velocities and energy sums over all molecules, with mass 2m for translation;
	 * KER/KET is then added to KEratio, and with KET zero that quotient is infinite or NaN.
	 */
	public void XTOP_LEVEL_KinEn() {
		int i = 1;
		KET = 0.0;
		KER = 0.0;
		while(i<nMax+1) {
			vx[i][1] = vxcm[i] + w[i]*d*(Math.sin(teta[i]));
			vx[i][2] = vxcm[i] - w[i]*d*(Math.sin(teta[i]));

			vy[i][1] = vycm[i] - w[i]*d*(Math.cos(teta[i]));
			vy[i][2] = vycm[i] + w[i]*d*(Math.cos(teta[i]));
	
			KET += 0.5*(2*m)*(vxcm[i]*vxcm[i] + vycm[i]*vycm[i]);
			KER += 0.5*IM*w[i]*w[i];
			i++;
		}
	
		KE = KET + KER; 
		KEratio = KEratio + KER/KET;
		tEnerAv++;
	}

	/**
	 * Same sums as XTOP_LEVEL_KinEn without touching the averages; labels show values divided by
	 * 100, and right after a reset tEnerAv is 0, so 0.0/0 gives NaN for the ratio.
	 */
	public void XTOP_LEVEL_KinEnPrint() {
		int i = 1;
		KET = 0.0;
		KER = 0.0;
		while(i<nMax+1) {
			vx[i][1] = vxcm[i] + w[i]*d*(Math.sin(teta[i]));
			vx[i][2] = vxcm[i] - w[i]*d*(Math.sin(teta[i]));

			vy[i][1] = vycm[i] - w[i]*d*(Math.cos(teta[i]));
			vy[i][2] = vycm[i] + w[i]*d*(Math.cos(teta[i]));
	
			KET += 0.5*(2*m)*(vxcm[i]*vxcm[i] + vycm[i]*vycm[i]);
			KER += 0.5*IM*w[i]*w[i];
			i++;
		}

		KE = KET + KER; 
		EnergyLabel.setText(nf.format((KE)/(100.0)));
		EnergyTLabel.setText(nf.format(KET/100.0));
		EnergyRLabel.setText(nf.format(KER/100.0));
		double ratio = KEratio/tEnerAv;
		RotTransLabel.setText(nf.format(ratio));
	}
	/**
	 * When both discs touch a wall, XTOP_LEVEL_whichBallFirst first picks the disc and wall used
	 * here.
	 */
	public void XTOP_LEVEL_WallBounce() {
		double nx = 0.0;
		double ny = 0.0;
		if(wcn>1) {
			XTOP_LEVEL_whichBallFirst();
		}

		mn_cb = cb;
		// Index of the other disc of the same molecule.
		int cb1 =  3 - cb;

	// unitary vector normal to wall surface 
		if(wc==1) { nx=1.0;ny=0.0; }
		if(wc==2) { nx=0.0;ny=1.0; }
		if(wc==3) { nx=-1.0;ny=0.0; }
		if(wc==4) { nx=0.0;ny=-1.0; }
	//
	// correct time of contact
	//
		double Delta = x[mn][cb]*nx + y[mn][cb]*ny + radius;

		if((wc==1)||(wc==2)) { Delta = Delta - 1.0*worldXYmax;}

		Delta = Delta/(vx[mn][cb]*nx + vy[mn][cb]*ny);
		dt2[cb] = Delta;
	
	//
	// compute velocities before the bounce
	//
	double wo = w[mn];
  	double norm = Math.sqrt(nx*nx + ny*ny);  
	double vn1 = (vxcm[mn]*nx + vycm[mn]*ny)/norm;

  	// contact forces
  	double ft = -((nx*(y[mn][cb1] - y[mn][mn_cb]) - ny*(x[mn][cb1] - x[mn][mn_cb]))/(2.0*norm));
	// Impulse that reverses the normal speed vn1 - ft*wo of the contact point, shared with
	// rotation through the denominator; with ft 0 and vn1 200, F is -400 and the normal speed
	// becomes -200 with no spin change.
	double F = -2.0*(vn1-ft*wo)/(1+ft/d*(ft/d));
	double dw = -(ft/(d*d))*F;

	// Store values at the collision
	XTOP_LEVEL_KinEn();
	vxcm0[mn] = vxcm[mn];
	vycm0[mn] = vycm[mn];
	w0[mn] = w[mn];
	w0[mnC] = w[mnC];

	// Update ball state after the collision
	vxcm[mn] = vxcm0[mn] + F*nx/norm;
	vycm[mn] = vycm0[mn] + F*ny/norm;
	w[mn]  = w0[mn] + dw;
	XTOP_LEVEL_KinEn();
	}

	/**
	 * Each disc is tested against right, top, left and bottom in that order and gets only the
	 * first wall it is past; when both discs are past a wall, disc 2 sets cb and wc and disc 1 is
	 * kept in cb0 and wc0.
	 */
	public void XTOP_LEVEL_WallContact() {
	//
	// check contact of any ball with the walls
		wc1 = 0;				// wall contact flag-1
		wc2 = 0;				// wall contact flag-2

		cb = 0;					// ball code    
		cb0 = 0;				// another ball in contact

		wcn = 0;	// wall contact counter	

	// Ball 1
		if((x[mn][1]+radius)>worldXYmax) { wc1 = 1; }
		else if((y[mn][1]+radius)>worldXYmax) { wc1 = wc1+2; }
		else if((x[mn][1]-radius)<0) { wc1 = wc1+3;}
		else if((y[mn][1]-radius)<0) { wc1 = wc1+4;}
	// Ball 2
		if((x[mn][2]+radius)>worldXYmax) { wc2 = 1; }
		else if((y[mn][2]+radius)>worldXYmax) { wc2 = wc2+2; }
		else if((x[mn][2]-radius)<0) { wc2 = wc2+3;}
		else if((y[mn][2]-radius)<0) { wc2 = wc2+4;}

		if(wc1!=0) {
			wcn++;
			cb=1;
			wc=wc1;
		}
		if(wc2!=0) {
			wcn++;
			if(wcn>1) {
				cb0=1;
				wc0=wc1;    
			}
			cb=2;
			wc=wc2;
		}
	}

	/**
	 * Time since contact is depth over speed for each disc; the larger time means the earlier hit,
	 * so disc 2 is chosen only when it has been past its wall longer than disc 1.
	 */
	public void XTOP_LEVEL_whichBallFirst() {
	// check which ball first hits the wall
		double wall_first[] = new double[3];
		int wall;
		wall = wc;
		double time, dt1;

		for(int id=1; id <3; id++) {
			if(id==1) { wall=wc0;}
			if(id==2) { wall=wc;}

			time = 0.0;
			if((wall)==1){ time = (x[mn][id]+radius-1.0*worldXYmax)/vx[mn][id] ;}
			if((wall)==2){ time = (y[mn][id]+radius-1.0*worldXYmax)/vy[mn][id]; }
			if((wall)==3){ time = -(radius-x[mn][id])/vx[mn][id]; }
			if((wall)==4){ time = -(radius-y[mn][id])/vy[mn][id]; }

			wall_first[id] = time;
		}

	// ball first
		cb   = 1;
		wc  = wc0;
		dt1  = wall_first[1];
		dt2[cb] = dt1;
		if((wall_first[2]) > dt1) {
			cb  = 2;
			wc = wall;
			dt2[cb] = wall_first[2];
		}


	}
	/**
	 * Two discs overlap when their squared centre distance is below (2*radius)^2; with radius 15
	 * and distance 28, ballPenet is 2.
	 */
	public void XTOP_LEVEL_BallContact() {
	// check contact of any ball with all the others; stops at the first contact found
		mnC = 0;
		for(int mn2=1; mn2<nMax+1; mn2++) {
			if(mn2!=mn) {
				for(int ib=1; ib<3; ib++) {
					for(int jb=1; jb<3; jb++) {
						double deltaSquare = (x[mn][ib]-x[mn2][jb])*(x[mn][ib]-x[mn2][jb])+
						((y[mn][ib]-y[mn2][jb])*(y[mn][ib]-y[mn2][jb]));

						if(deltaSquare<(4*radius*radius)) {
							mnC=mn2;
							mn_cb=ib;
							mnC_cb=jb;
							ballPenet = 2.0*radius - Math.sqrt(deltaSquare);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * The local cb and cb1 are the non-touching discs of each molecule and shadow the field cb;
	 * the normal runs from the touching disc of mn to that of mnC.
	 */
	public void XTOP_LEVEL_BallBounce() {
		double nx = 0.0;
		double ny = 0.0;

		int cb1;
		int cb;
		if(mn_cb==1) { cb=2;}else { cb=1;}
		if(mnC_cb==1) { cb1=2;}else { cb1=1;}
		
	// unitary vector directed from the centers-1 to centers-2 
		nx = x[mnC][mnC_cb]-x[mn][mn_cb];
		ny = y[mnC][mnC_cb]-y[mn][mn_cb];

		double wo1 = w[mn];
		double wo2 = w[mnC];

  	double norm  = Math.sqrt(nx*nx + ny*ny);
	double vn1a = (vxcm[mn]*nx + vycm[mn]*ny)/norm;
	double vn2a = (vxcm[mnC]*nx + vycm[mnC]*ny)/norm;
	double vt1 = (vx[mn][mn_cb]*nx + vy[mn][mn_cb]*ny)/norm;
	double vt2 = (vx[mnC][mnC_cb]*nx + vy[mnC][mnC_cb]*ny)/norm;
	
	// correct time of contact
	double dt = ballPenet/Math.abs(vt1-vt2);
	dtPenet = dt;

  	// contact on ball-1
  	double fp = -((nx*(y[mn][cb]-y[mn][mn_cb]) - ny*(x[mn][cb]-x[mn][mn_cb]))/(2.0*norm));
	// contact on ball-2
	double fp1 = -((nx*(y[mnC][cb1]-y[mnC][mnC_cb]) - ny*(x[mnC][cb1]-x[mnC][mnC_cb]))/(2.0*norm));

  	// impulse for ball-1 and ball-2
	double F = 2.0*((vn2a - fp1*wo2) - (vn1a - fp*wo1))/(1.0+ fp/d*(fp/d) + (m/m)*(1+ fp1/d*(fp1/d)));
	double F2 = 2.0*((vn1a - fp*wo1) - (vn2a - fp1*wo2))/(1.0+ fp1/d*(fp1/d) + (m/m)*(1+ fp/d*(fp/d)));

	double dw = -(fp/(d*d))*F;
	double dw1 = -(fp1/(d*d))*F2;

	XTOP_LEVEL_KinEn();

	// Store values at the collision
	vxcm0[mn] = vxcm[mn];
	vycm0[mn] = vycm[mn];
	vxcm0[mnC] = vxcm[mnC];
	vycm0[mnC] = vycm[mnC];

	w0[mn] = w[mn];
	w0[mnC] = w[mnC];

	// Update ball state after the collision
	vxcm[mn] = vxcm0[mn] + F*nx/norm;
	vycm[mn] = vycm0[mn] + F*ny/norm;
	vxcm[mnC] = vxcm0[mnC] + F2*nx/norm;
	vycm[mnC] = vycm0[mnC] + F2*ny/norm;

	w[mn]  = w0[mn] + dw;
	w[mnC]  = w0[mnC] + dw1;
	XTOP_LEVEL_KinEn();
	}

	/**
	 * Same re-integration as the wall case, applied to both molecules with dtPenet.
	 */
	public void XTOP_LEVEL_BallCorrectPos() {
	teta[mn] = teta0[mn] + w0[mn]*(dt - dtPenet) + w[mn]*dtPenet;
	xcm[mn] = xcm0[mn] + vxcm0[mn]*(dt - dtPenet) + vxcm[mn]*(dtPenet);
	ycm[mn] = ycm0[mn] + vycm0[mn]*(dt - dtPenet) + vycm[mn]*(dtPenet);

	teta[mnC] = teta0[mnC] + w0[mnC]*(dt - dtPenet) + w[mnC]*dtPenet;

	xcm[mnC] = xcm0[mnC] + vxcm0[mnC]*(dt - dtPenet) + vxcm[mnC]*(dtPenet);

	ycm[mnC] = ycm0[mnC] + vycm0[mnC]*(dt - dtPenet) + vycm[mnC]*(dtPenet);
	}

	/**
	 * Grid placement: nMax 10 gives sidemax 4 and spacing 400/5 = 80, so molecules 1-4 sit at y
	 * 80, 5-8 at y 160 and 9-10 at y 240. At radius 15 a molecule spans at most 2*(d+radius) = 66
	 * < 80, so neighbours start apart.
	 */
	public void XTOP_LEVEL_InitSemiRandValues() {
	// Init averages
	theTime = 0.0;
	tcount = 0;
	tEnerAv = 0;
	KEratio = 0.0;
	double r;
	// Place molecules on a grid, sidemax per row
	int sidemax = (int) (Math.sqrt(nMax*1.0)+1.);
	int row = 0;
	mn  = 1;
	double xInt = worldXYmax/(sidemax+1);
	while(mn<nMax+1) {
		int a =  (mn-1)%sidemax;
		if(a==0) { row++;}
		xcm[mn] = (xInt)*(a+1); 
		ycm[mn] = xInt*row; 

		r  = (rn.nextDouble() - 0.5)*2.0;
		vxcm[mn] = r*250.0;

		r  = (rn.nextDouble() - 0.5)*2.0;
		vycm[mn] = r*250.0;

		r  = (rn.nextDouble() - 0.5)*2.0;
		w[mn] = r*50.0; 

		r  = (rn.nextDouble() - 0.5)*2.0;
		teta[mn] = r*7.0;

		XTOP_LEVEL_BallValues();
		mn++;
	}
	mn  = 1;
	aWorldXcWorld.XcWorldUpdate();
      	Monitor_activateCallback();
	aWorldXcWorld.XcWorldUpdate();
	}

////////////////////////////////////////////
//           Simulation Control
////////////////////////////////////////////

	public void XdevStart() {
		// Only starts a thread if none is running.
		if (simulationRun == null) {
			simulationRun = new Thread(this);
			simulationRun.start();
		}
	}

	/**
	 * Synchronized so it cannot cut a pass short; clearing simulationRun makes run return at its
	 * next check, and interrupt wakes its sleep.
	 */
	public synchronized void stop() {
		if (simulationRun != null)
			simulationRun.interrupt();
		simulationRun = null;
		if (Diatomicshell_1Frame != null)
			Diatomicshell_1Frame.dispose();
		framesOpen = false;
		running=false;
	}

////////////////////////////////////////////
//            Event Processing
////////////////////////////////////////////

	public int elementSelected() {
		return 0;
	}

	/**
	 * Routes each event to the callback whose control is its target, then always passes it on to
	 * super.handleEvent; holding the lock keeps callbacks from overlapping a pass of run.
	 */
	public synchronized boolean handleEvent(java.awt.Event evt) {
		if(evt.id==java.awt.Event.ACTION_EVENT && evt.target==btnOpen && !framesOpen) {
			openFrames();
			XdevStart();
			framesOpen = true;
			return true;
		}
		if (!framesOpen) return super.handleEvent(evt); // no control below exists yet
		if( ((evt.id==java.awt.Event.MOUSE_DOWN) ||
			(evt.id==java.awt.Event.SCROLL_ABSOLUTE) ||
			(evt.id==java.awt.Event.ACTION_EVENT)) &&
			(evt.target==DELAYXmScale.bar)
			) {
			// The scale reports changes through its bar component, so mouse, scroll and action
			// events on it all count.
			DELAY_valueChangedCallback();
			DELAYXmScale.refresh();
		}
		if( (evt.id==java.awt.Event.ACTION_EVENT) &&
			(evt.target==INITrandButton)
			) {
			INITrand_activateCallback();
		}
		if( ((evt.id==java.awt.Event.MOUSE_DOWN) ||
			(evt.id==java.awt.Event.SCROLL_ABSOLUTE) ||
			(evt.id==java.awt.Event.ACTION_EVENT)) &&
			(evt.target==NMXmScale.bar)
			) {
			NM_valueChangedCallback();
			NMXmScale.refresh();
		}
		if( (evt.id==java.awt.Event.ACTION_EVENT) &&
			(evt.target==QUITButton)
			) {
			QUIT_activateCallback();
		}
		if( ((evt.id==java.awt.Event.MOUSE_DOWN) ||
			(evt.id==java.awt.Event.SCROLL_ABSOLUTE) ||
			(evt.id==java.awt.Event.ACTION_EVENT)) &&
			(evt.target==RADIIXmScale.bar)
			) {
			RADII_valueChangedCallback();
			RADIIXmScale.refresh();
		}
		if( ((evt.id==java.awt.Event.MOUSE_DOWN) ||
			(evt.id==java.awt.Event.ACTION_EVENT)) &&
			(evt.target==RUNCheckbox)
			) {
			RUN_valueChangedCallback();
		}
		if( ((evt.id==java.awt.Event.MOUSE_DOWN) ||
			(evt.id==java.awt.Event.ACTION_EVENT)) &&
			(evt.target==Strip1_WidgetPanel)
			) {
			Strip1_Widget_helpCallback();
		}
		return super.handleEvent(evt);
	}
}
