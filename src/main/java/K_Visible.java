/*
 * Builds the AWT main window of an interactive closed B-spline curve viewer and forwards every
 * user action to one SplineManager canvas. The constructor lays out a button bar holding five
 * drop-down panels and the cursor-mode controls, two scroll bars around the canvas, and a file
 * menu, and the window registers itself as the listener for all of them. Four listener methods
 * find the control by comparing the event source with stored fields. They then either call a
 * display toggle on the canvas and recolor the pressed button from the flag it reports, or resend
 * a full set of checkbox states or parsed text parameters. File menu branches write control points
 * or sampled curve points as "x y" text lines, export the canvas image as GIF, and read control
 * points back. virtualclear returns every control to its construction-time value and is called by
 * the Clear button.
 */
import java.awt.AWTException;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The frame is its own listener for button, checkbox, scroll bar and text events, so one method
 * per event kind must tell controls apart by object identity.
 */
public class K_Visible extends Frame implements
ActionListener,ItemListener,AdjustmentListener,TextListener

{
	int w=900;
	//virtual window Size
	int h=800;
	//colors
	Color blanchedalmond = new Color(1,(float)0.921569,(float)0.803922);
	Color teal = new Color(0,(float)0.501961,(float)0.501961);
	/**
	 * Each of these buttons, except clear, center and rescale, flips a display mode on the canvas.
	 * actionPerformed paints it red when the canvas flag reads on and teal when it reads off.
	 */
	Button normalon,curvature,tangentV,envelop,evolute,osculate,offset,
	oneosculate,skeleton1,skeleton1O,caustic,orthotomic,normalor,skeleton2,
	laplace,cdriven1,cdriven2,voronoid,contourmap,onenormal,oneoffset,
	clear,center,rescale;
	/**
	 * True while a second K_Visible window opened by closew exists; flipped on each press of that
	 * button.
	 */
	boolean framesw=false;
	Menu file,save;
	MenuItem loadp, savep, savei, savepop, quit;
	MenuBar mfield;
	Checkbox skeleton1circle,skeleton1normal,skeleton1center,skeleton1movin,
	skeleton1circleO,skeleton1normalO,skeleton1centerO,skeleton1movinO,skeleton1Oacce,
	tracekminimalap,tracekminimacd1,tracekminimacd2,tracekminimacmap;
	/**
	 * Iteration and display counts for the four flows plus the c, d and distance constants. Any
	 * edit to any field makes setEvolutionParameter re-read them all.
	 */
	TextField maxitcd1,maxitcd2,maxitlap,maxitcon,disnumcd1,disnumcd2,
	disnumlap,disnumcon,sparam,constparam1,constparam2,LEparam,distparam;
	Label constlabel1,constlabel2;
	/**
	 * Seventeen rating checkboxes spread across the panels: indices 0-2 in Basic, 3-12 in Curves,
	 * 13-16 in Skeleton. 14 and 15 start checked. The whole vector goes to setRating, so the
	 * canvas sees every state at once.
	 */
	Vector Rating;
	Button samplinginit;
	Label labbfield,labbfield2;
	Panel bfield;

	/**
	 * Holds the extra window between the open and close presses of closew.
	 */
	K_Visible windowv;
	/**
	 * For an AWT Scrollbar the largest reachable value is maximum minus visible. So scrX runs
	 * -600..550, scrY -400..350, and bparam 8..240, starting at 160.
	 */
	Scrollbar scrX,scrY,bparam;
	Checkbox move,scale,pick;
	/**
	 * Pick, Move and Zoom share this group, so exactly one of them is selected; itemStateChanged
	 * reads the selection rather than the event source.
	 */
	CheckboxGroup cursortype;
	Checkbox bsccolorcb,oneosccolorcb,osccolorcb,orcolorcb,evocolorcb,offcolorcb,
	efncolorcb,cacolorcb,norcolorcb,onencolorcb,oneoffcolorcb;
	AppletMenu system;
	AppletMenu2 curves,evolution,basic,skeleton;

	Button closew;
	Button addmorep;
	Checkbox drawcontrolp,curvev,samplingvis,sampling;
	GridBagLayout gridbagl;
	GridBagConstraints gridbagc;

	/**
	 * The curve model handed to drawClosedCurve at construction. Clear replaces it and passes the
	 * new one through clearimage, and the split button reads its split flag.
	 */
	B_SplineClosed bscc;
	SplineManager drawClosedCurve = null;

	/**
	 * Sizes the window to 900x600 before showing it; the layout's internal paddings ask for more,
	 * so the frame may clip until resized.
	 */
	public static void main(String[] argv)
	{
		K_Visible app= new K_Visible();
		app.setSize(900,600);
		app.setTitle("Curve Simulator Vr. 1.3");
		app.setVisible(true);
	}

	/**
	 * Order matters here. The scroll bars must exist before setScrollbar receives them, bfield
	 * must exist before makeMenuBar colors it and adds the menus, and the canvas is created after
	 * makeMenuBar. The text fields therefore exist while drawClosedCurve is still null.
	 */
	public K_Visible()
	{

		//make window layout
		gridbagl=new GridBagLayout();
		//make GridBagConstraints
		gridbagc=new GridBagConstraints();

		//making cursor-type bar
		cursortype = new CheckboxGroup();
		move = new Checkbox("Move", cursortype, false);
		pick = new Checkbox("Pick", cursortype, true);
		scale = new Checkbox("Zoom", cursortype, false);

		center = new Button("Center");
		rescale = new Button("Init Zoom");
		rescale.setFont(new Font("TimesRoman",Font.ITALIC,10));
		move.setFont(new Font("TimesRoman",Font.ITALIC,12));
		center.setFont(new Font("TimesRoman",Font.ITALIC,10));
		scale.setFont(new Font("TimesRoman",Font.ITALIC,12));
		pick.setFont(new Font("TimesRoman",Font.ITALIC,12));

		//making scroll bars
		scrX = new Scrollbar(Scrollbar.HORIZONTAL,0,50,-600,600);
		scrY = new Scrollbar(Scrollbar.VERTICAL,0,50,-400,400);
		bparam = new Scrollbar(Scrollbar.HORIZONTAL,160,20,8,260);

		//setting scroll increments
		bparam.setUnitIncrement(1);
		bparam.setBlockIncrement(1);
		scrX.setUnitIncrement(10);
		scrX.setBlockIncrement(20);
		scrY.setUnitIncrement(10);
		scrY.setBlockIncrement(20);

		//making listener
		rescale.addActionListener(this);
		center.addActionListener(this);
		scrX.addAdjustmentListener(this);
		scrY.addAdjustmentListener(this);
		bparam.addAdjustmentListener(this);

		pick.addItemListener(this);
		scale.addItemListener(this);
		move.addItemListener(this);

		//making icon panel
		bfield = new Panel();

		//making menu bar in upper area
		makeMenuBar();

		//setting cursor bar
		bfield.add(center);
		bfield.add(rescale);
		bfield.add(pick);
		bfield.add(move);
		bfield.add(scale);


		//sample curve
		bscc = new B_SplineClosed(800,400);
		drawClosedCurve = new SplineManager(800,400,bscc);
		drawClosedCurve.setScrollbar(scrX,scrY);
		//makeIOMenuBar
		mfield = makeIOMenuBar();

		//add!
		setLayout(gridbagl);
		setMenuBar(mfield);

		//place buttons
		gridbagc.weightx = 1.0;
		gridbagc.weighty = 1.0;
		gridbagc.gridwidth=GridBagConstraints.REMAINDER;
		gridbagl.setConstraints(bfield,gridbagc);
		add(bfield);

		//place horizonal scroll bar
		gridbagc.ipadx = 800; //drawingWindow Width
		// gridwidth is still REMAINDER from the button bar, so the horizontal scroll bar fills its
		// own row.
		gridbagc.ipady = 0;
		gridbagc.gridy = GridBagConstraints.RELATIVE;
		gridbagl.setConstraints(scrX,gridbagc);
		add(scrX);

		//place canvas
		gridbagc.ipadx = 800; //DrawingWindow Width
		gridbagc.ipady = 400; //Drawing Window Height
		// RELATIVE width leaves the last cell of the row for scrY. A weight of 15 against scrY's 0
		// gives the canvas all extra horizontal space.
		gridbagc.weightx = 15.0;
		gridbagc.gridwidth = GridBagConstraints.RELATIVE;
		gridbagc.gridy = GridBagConstraints.RELATIVE;
		gridbagl.setConstraints(drawClosedCurve,gridbagc);
		add(drawClosedCurve);

		//place vertical Scroll bars
		gridbagc.gridx = GridBagConstraints.RELATIVE;
		gridbagc.ipadx = 0; //scrollbar Length
		gridbagc.ipady = 400; //same Size as Drawing Window Height
		gridbagc.weightx = 0.0;
		gridbagc.gridwidth = GridBagConstraints.REMAINDER;
		gridbagl.setConstraints(scrY,gridbagc);
		add(scrY);


		System.out.println("Visualization Curvature");
		System.out.println("by the 2D closed 5-degree B-Spline Curve");

		setForeground(teal);
		setBackground(blanchedalmond);
	}

	/**
	 * Builds the single "file" menu. Its items appear in the order exit, save, save poly, save
	 * image, load, and each reports back to actionPerformed.
	 */
	public MenuBar makeIOMenuBar()
	{
		MenuBar mb = new MenuBar();
		quit = new MenuItem("exit program");
		file = new Menu("file");
		file.setFont(new Font("TimesRoman", Font.PLAIN, 20));
		savei = new MenuItem("save image");
		savei.setFont(new Font("TimesRoman", Font.PLAIN, 20));
		savei.addActionListener(this);

		quit.addActionListener(this);
		loadp = new MenuItem("load");
		loadp.setFont(new Font("TimesRoman", Font.PLAIN, 20));
		savep = new MenuItem("save");
		savep.setFont(new Font("TimesRoman", Font.PLAIN, 20));
		savepop = new MenuItem("save poly");
		savepop.setFont(new Font("TimesRoman", Font.PLAIN, 20));

		loadp.addActionListener(this);
		savep.addActionListener(this);
		savepop.addActionListener(this);

		file.add(quit);
		file.add(savep);
		file.add(savepop);
		file.add(savei);
		file.add(loadp);
		mb.add(file);

		return mb;
	}

	//making editline
	public TextField makeTextF(String val, int size)
	{
		TextField TF = new TextField(val,size);
		TF.setForeground(teal);
		TF.setBackground(blanchedalmond);
		TF.addTextListener(this);
		return TF;
	}

	//making Button
	public Button makeButton(String label)
	{
		Button bt = new Button(label);
		bt.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		bt.addActionListener(this);
		bt.setForeground(teal);
		bt.setBackground(blanchedalmond);

		return bt;
	}

	//making Checkbox
	public Checkbox makeCheckbox(String label)
	{
		Checkbox cb = new Checkbox(label,false);
		cb.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		cb.addItemListener(this);
		cb.setForeground(teal);
		cb.setBackground(blanchedalmond);
		return cb;
	}

	//making Menu Bar
	public void makeMenuBar()
	{
		bfield.setForeground(teal);
		bfield.setBackground(blanchedalmond);

		//setting Basic Menu Bars
		system 	= new AppletMenu("System",5,1);
		basic	= new AppletMenu2("Basic Properties");
		curves	= new AppletMenu2("Curves");
		evolution	= new AppletMenu2("Evolutions");
		skeleton	= new AppletMenu2("Skeleton");

		// All 17 rating boxes are created first, so later panels can pick them by index.
		Rating = new Vector(17);
		for (int i=0; i<17; i++){
			Rating.addElement(makeCheckbox(" "));
		}
		((Checkbox)Rating.elementAt(14)).setState(true);
		((Checkbox)Rating.elementAt(15)).setState(true);


		//SystemBar
		clear = makeButton("Clear Memory");
		closew = makeButton("Open New Window");
		addmorep = makeButton("Split Control Points");
		// Starts checked. Its state goes out through ColorSelect, not setRating, even though it
		// concerns rating.
		sampling = makeCheckbox("Rate for only skeleton");
		samplinginit= makeButton("Initialize Rate");
		sampling.setState(true);

		system.Badd(clear);
		system.Badd(addmorep);
		system.Badd(closew);
		system.Badd(samplinginit);
		// The sampling scroll bar lives in the System panel; its value goes straight to
		// changeParam.
		system.Badd(bparam);

		system.finishadd();
		bfield.add(system);

		//BasicPanel
		Panel bs = new Panel();
		Panel bs2 = new Panel();
		Panel bs3 = new Panel();
		// Six rows each. The three labels in bs3 put Rating 0, 1 and 2 beside Normals, Curvature
		// Normals and Tangents.
		bs2.setLayout(new GridLayout(6,1));
		bs3.setLayout(new GridLayout(6,1));

		//Basic Properties
		drawcontrolp = makeCheckbox("Control Points");
		drawcontrolp.setState(true);
		samplingvis = makeCheckbox("Sampling");
		samplingvis.setState(true);
		curvev = makeCheckbox("B-Spline");
		curvev.setState(true);

		normalon = makeButton("Normals");
		curvature = makeButton("Curvature Normals");
		tangentV = makeButton("Tangents");
		bs2.add(drawcontrolp);
		bs2.add(curvev);
		bs2.add(samplingvis);
		bs2.add(normalon);
		bs2.add(curvature);
		bs2.add(tangentV);

		bs3.add(new Label(" "));
		bs3.add(new Label(" "));
		bs3.add(new Label("Rating"));
		for (int i=0; i<3; i++){
			bs3.add((Checkbox)Rating.elementAt(i));
		}

		bs.add(bs2);
		bs.add(bs3);

		basic.Badd(bs);
		basic.finishadd();
		bfield.add(basic);


		//MenuPanel3
		Panel Menu3 = new Panel();
		Panel Menu3a = new Panel();
		Panel Menu3b = new Panel();
		Panel Menu3c = new Panel();
		// Eleven rows: a header plus ten entries in each column, so the osculating circles button,
		// osccolorcb and Rating 3 share a row, and so on down to caustics with Rating 12.
		Menu3a.setLayout(new GridLayout(11,1));
		Menu3b.setLayout(new GridLayout(11,1));
		Menu3c.setLayout(new GridLayout(11,1));

		Label sl1 = new Label("Methods");
		Label sl2 = new Label("Coloring");
		Label sl3 = new Label("Rating");

		sl1.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		bsccolorcb =  makeCheckbox("Inital Curve Color");
		// The initial-curve color box goes into the Curves panel ahead of the three-column grid.
		curves.Badd(bsccolorcb);
		oneosculate = makeButton("Moving Osculating Circle");
		oneosccolorcb = makeCheckbox(" ");

		osculate = makeButton("Osculating Circles");
		osccolorcb = makeCheckbox(" ");

		offset = makeButton("Offset Curves");
		offcolorcb = makeCheckbox(" ");
		oneoffset = makeButton("Moving Offset Curve");
		oneoffcolorcb = makeCheckbox(" ");
		envelop = makeButton("Family of Normals");
		efncolorcb = makeCheckbox(" ");
		onenormal = makeButton("Moving Normal");
		onencolorcb = makeCheckbox(" ");

		evolute =  makeButton("Evolute");
		evocolorcb = makeCheckbox(" ");
		orthotomic =  makeButton("Orthotomic Curve");
		orcolorcb = makeCheckbox(" ");
		normalor = makeButton("Family of Orthotomic Normals");
		norcolorcb = makeCheckbox(" ");
		caustic = makeButton("Caustics");
		cacolorcb = makeCheckbox(" ");

		Menu3a.add(sl1);

		Menu3a.add(osculate);
		Menu3a.add(oneosculate);
		Menu3a.add(offset);
		Menu3a.add(oneoffset);
		Menu3a.add(envelop);
		Menu3a.add(onenormal);
		Menu3a.add(evolute);

		Menu3a.add(orthotomic);
		Menu3a.add(normalor);
		Menu3a.add(caustic);

		//Menu3b
		Menu3b.add(sl2);
		Menu3b.add(osccolorcb);
		Menu3b.add(oneosccolorcb);

		Menu3b.add(offcolorcb);
		Menu3b.add(oneoffcolorcb);
		Menu3b.add(efncolorcb);
		Menu3b.add(onencolorcb);

		Menu3b.add(evocolorcb);
		Menu3b.add(orcolorcb);
		Menu3b.add(norcolorcb);
		Menu3b.add(cacolorcb);
		Menu3c.add(sl3);
		for (int i=3; i<13; i++){
			Menu3c.add((Checkbox)Rating.elementAt(i));
		}

		Menu3.add(Menu3a);
		Menu3.add(Menu3b);
		Menu3.add(Menu3c);

		curves.Badd(Menu3);
		curves.finishadd();
		bfield.add(curves);



		//MenuPanel4
		Panel Menu4 = new Panel();
		Panel Menu4a = new Panel();
		Panel Menu4b = new Panel();
		Panel Menu4c = new Panel();
		Panel Menu4d = new Panel();
		// Six rows per column. The spacer panels in columns b, c and d fill the row taken by the c
		// and d inputs in column a, so each flow's k-min box and fields line up with its button.
		Menu4a.setLayout(new GridLayout(6,1));
		Menu4b.setLayout(new GridLayout(6,1));
		Menu4c.setLayout(new GridLayout(6,1));
		Menu4d.setLayout(new GridLayout(6,1));

		Label rl1 = new Label("Flows");
		Label rl2 = new Label("k-min");
		Label rl3 = new Label("Iteration");
		Label rl4 = new Label("Display");
		rl1.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		rl3.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		rl4.setFont(new Font("TimesRoman", Font.PLAIN, 18));

		cdriven1 = makeButton("Curvature Driven F = k");
		tracekminimacd1 = makeCheckbox(" ");
		cdriven2 = makeButton("Curvature Driven F = c + d*k");
		tracekminimacd2 = makeCheckbox(" ");
		// These texts match the starting values in setEvolutionParameter and the texts
		// virtualclear writes back.
		constparam1 = makeTextF("-2.0",4);
		constlabel1 = new Label("c = ");
		constlabel1.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		constparam2 = makeTextF("0.5",4);
		constlabel2 = new Label("d (<> 0) = ");
		constlabel2.setFont(new Font("TimesRoman", Font.PLAIN, 18));

		laplace = makeButton("Laplacian Flow");
		tracekminimalap = makeCheckbox(" ");
		LEparam = makeTextF("0.5",4);
		distparam = makeTextF("0.02",4);

		contourmap = makeButton("Distance Function Flow");
		tracekminimacmap = makeCheckbox(" ");

		Menu4a.add(rl1);
		Menu4a.add(cdriven1);
		Menu4a.add(cdriven2);
		Panel Menu4ap3 = new Panel();
		Menu4ap3.add(constlabel1);
		Menu4ap3.add(constparam1);
		Menu4ap3.add(constlabel2);
		Menu4ap3.add(constparam2);
		Menu4a.add(Menu4ap3);

		Menu4a.add(laplace);
		Menu4a.add(contourmap);

		Menu4b.add(rl2);
		Menu4b.add(tracekminimacd1);
		Menu4b.add(tracekminimacd2);

		Label dei1 = new Label(" ");
		dei1.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		Panel Menu4bb = new Panel();
		Menu4bb.add(dei1);
		Menu4b.add(Menu4bb);

		Menu4b.add(tracekminimalap);
		Menu4b.add(tracekminimacmap);

		// Starting iteration and display counts. Changing them here also needs the same change in
		// virtualclear, which resets the same texts.
		maxitcd1 = makeTextF("1000",4);
		maxitcd2 = makeTextF("1000",4);
		maxitlap = makeTextF("500",4);
		maxitcon = makeTextF("50",4);

		disnumcd1 = makeTextF("100",4);
		disnumcd2 = makeTextF("50",4);
		disnumlap = makeTextF("50",4);
		disnumcon = makeTextF("4",4);

		Menu4c.add(rl3);
		Menu4c.add(maxitcd1);
		Menu4c.add(maxitcd2);

		Label bi1 = new Label(" ");
		bi1.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		Panel icef1 = new Panel();
		icef1.add(bi1);
		Menu4c.add(icef1);

		Menu4c.add(maxitlap);
		Menu4c.add(maxitcon);

		//Menu4d
		Menu4d.add(rl4);
		Menu4d.add(disnumcd1);
		Menu4d.add(disnumcd2);

		Label li1 = new Label(" ");
		li1.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		Panel icef2 = new Panel();
		icef2.add(li1);
		Menu4d.add(icef2);

		Menu4d.add(disnumlap);
		Menu4d.add(disnumcon);

		Menu4.add(Menu4a);
		Menu4.add(Menu4b);
		Menu4.add(Menu4c);
		Menu4.add(Menu4d);

		evolution.Badd(Menu4);
		evolution.finishadd();
		bfield.add(evolution);

		//MenuPanel5
		Panel Menu5 = new Panel();
		Panel Menu5a = new Panel();
		Panel Menu5b = new Panel();
		// Fourteen rows. Rating 13 lines up with the inner skeleton button (row 2), Rating 16 with
		// the outer one (row 7), and Ratings 14 and 15 with the Voronoi skeleton and diagram
		// buttons (rows 13 and 14); blank labels fill the rows between.
		Menu5a.setLayout(new GridLayout(14,1));
		Menu5b.setLayout(new GridLayout(14,1));

		Label tl1 = new Label("Medial Axis");
		tl1.setFont(new Font("TimesRoman", Font.PLAIN, 18));
		skeleton1 = makeButton("Inner Skeleton via bitangent circles");
		skeleton1movin = makeCheckbox("moving bitangent circle");
		skeleton1circle= makeCheckbox("bitangent circle");
		skeleton1normal= makeCheckbox("normal to skeleton");
		skeleton1center= makeCheckbox("center of bitangent");

		Menu5a.add(tl1);
		Menu5a.add(skeleton1);
		Menu5a.add(skeleton1movin);
		Menu5a.add(skeleton1circle);
		Menu5a.add(skeleton1normal);
		Menu5a.add(skeleton1center);

		skeleton1O = makeButton("Outer Skeleton via bitangent circles");
		skeleton1movinO = makeCheckbox("moving bitangent circle");
		skeleton1circleO= makeCheckbox("bitangent circle");
		skeleton1normalO= makeCheckbox("normal to skeleton");
		skeleton1centerO= makeCheckbox("center of bitangent");

		Menu5a.add(skeleton1O);
		Menu5a.add(skeleton1movinO);
		Menu5a.add(skeleton1circleO);
		Menu5a.add(skeleton1normalO);
		Menu5a.add(skeleton1centerO);
		skeleton1Oacce = makeCheckbox("Acceleration");
		skeleton1Oacce.setState(true);
		Menu5a.add(skeleton1Oacce);

		skeleton2 = makeButton("Skeleton via Voronoi diagram");
		voronoid = makeButton("Voronoi diagram");
		Menu5a.add(skeleton2);
		Menu5a.add(voronoid);



		Menu5b.add(new Label("Rating"));
		Menu5b.add(((Checkbox)Rating.elementAt(13)));
		for (int i=0; i<4; i++){
			Menu5b.add(new Label(" "));
		}
		Menu5b.add(((Checkbox)Rating.elementAt(16)));
		for (int i=0; i<5; i++){
			Menu5b.add(new Label(" "));
		}

		Menu5b.add(((Checkbox)Rating.elementAt(14)));
		Menu5b.add(((Checkbox)Rating.elementAt(15)));

		Menu5.add(Menu5a);
		Menu5.add(Menu5b);

		skeleton.Badd(Menu5);
		skeleton.finishadd();
		bfield.add(skeleton);
	}


	//action for respond of scroll bar
	public void adjustmentValueChanged(AdjustmentEvent e)
	{

		if (e.getSource() == scrX || e.getSource() == scrY)
			drawClosedCurve.moveCenter(scrX.getValue(),scrY.getValue());
		else if (e.getSource() == bparam)
			drawClosedCurve.changeParam(bparam.getValue());
	}

	//to check application of Parameter
	public int getIntTF(TextField TP)
	{
		double val =1.0;
		try
		{
			val = Double.valueOf(TP.getText().trim()).doubleValue();
		}
		catch (NumberFormatException ex)
		{
			getToolkit().beep();
			System.out.println("Erorr ! This is not a number.");
			System.out.println("Please input again.");
		}
		return (int)val;
	}

	//to check application of Parameter
	public double getDoubleTF(TextField TP)
	{
		double val =1.0;
		try
		{
			val = Double.valueOf(TP.getText().trim()).doubleValue();
		}
		catch (NumberFormatException ex)
		{
			getToolkit().beep();
			System.out.println("Erorr ! This is not a number.");
			System.out.println("Please input again.");
		}

		return val;
	}

	/**
	 * Rejects only negative counts; zero passes.
	 */
	public boolean checkEP(int p1,int p2)
	{
		if ((p1<0) ||(p2<0)){
			getToolkit().beep();
			System.out.println("Erorr ! Parameter does not correct range.");
			System.out.println("Please input again.");
			return false;
		}
		return true;
	}


	/**
	 * Any edit in any parameter field, even a partial number while typing, re-reads and resends
	 * the whole parameter set.
	 */
	public void textValueChanged(TextEvent e)
	{

		setEvolutionParameter();
	}


	/**
	 * The local defaults are overwritten by parsing. A field that fails to parse gives 1 or 1.0,
	 * not these defaults, and fe is always sent as 0.5.
	 */
	public void setEvolutionParameter()
	{
		double fc = -2.0; // default
		double fd = 0.5; // default
		double fe = 0.5; //default
		double ff = 0.02; // default

		int tm1 = getIntTF(maxitcd1);
		int dm1 = getIntTF(disnumcd1);
		int tm2 = getIntTF(maxitcd2);
		int dm2 = getIntTF(disnumcd2);
		int tm3 = getIntTF(maxitlap);
		int dm3 = getIntTF(disnumlap);
		int tm4 = getIntTF(maxitcon);
		int dm4 = getIntTF(disnumcon);

		fc = getDoubleTF(constparam1);
		fd = getDoubleTF(constparam2);
		ff = getDoubleTF(distparam);

		fe = 0.5;

		// All four iteration and display pairs must be non-negative. One negative field stops the
		// whole set from being sent.
		if ((checkEP(tm1,dm1))&&(checkEP(tm2,dm2))
				&&(checkEP(tm3,dm3))&&(checkEP(tm4,dm4))){
			// Parameter fields exist before drawClosedCurve is assigned in the constructor; this
			// check covers any call made in that window.
			if (drawClosedCurve != null){
				drawClosedCurve.setEvolutionP(tm1, dm1, tm2, dm2, tm3, dm3, tm4,
						dm4, fc, fd, fe, ff);
			}
		}

	}

	//action for checkbox and rbutton
	public void itemStateChanged(ItemEvent evt)
	{
		Object paraobj = evt.getSource();

		if (paraobj==pick||paraobj==move||paraobj == scale){
			// The group's current selection is used, so the event for the box being deselected
			// still applies the mode of the box now selected.
			if (cursortype.getSelectedCheckbox() == pick)
				drawClosedCurve.FreePick();
			else if (cursortype.getSelectedCheckbox() == move)
				drawClosedCurve.FreeMove();
			else if (cursortype.getSelectedCheckbox() == scale)
				drawClosedCurve.FreeScale();
			return;
		}

		boolean sw_para=false;
		// Membership is tested by reference across all 17 entries.
		for (int i=0; i<Rating.size(); i++){
			if (paraobj==Rating.elementAt(i)){
				sw_para = true;
			}
		}
		if (sw_para){
			setratingstates();
		} else{
			setcolorstates();

		}
	}


	private void setratingstates()
	{
		drawClosedCurve.setRating(Rating);

	}

	/**
	 * Sends every color and visibility state at once, whichever box changed. Argument order must
	 * match ColorSelect and newboxcbSelect exactly, since all arguments are plain booleans.
	 */
	private void setcolorstates()
	{
		drawClosedCurve.ColorSelect(bsccolorcb.getState(),
				evocolorcb.getState(),
				osccolorcb.getState(),
				offcolorcb.getState(),
				efncolorcb.getState(),
				oneosccolorcb.getState(),
				cacolorcb.getState(),
				orcolorcb.getState(),
				norcolorcb.getState(),
				onencolorcb.getState(),
				oneoffcolorcb.getState(),
				drawcontrolp.getState(),
				curvev.getState(),
				sampling.getState(),
				samplingvis.getState()
				);

		drawClosedCurve.newboxcbSelect(
				skeleton1circle.getState(),
				skeleton1normal.getState(),
				skeleton1center.getState(),
				tracekminimalap.getState(),
				tracekminimacd1.getState(),
				tracekminimacd2.getState(),
				tracekminimacmap.getState(),
				skeleton1movin.getState(),
				skeleton1circleO.getState(),
				skeleton1normalO.getState(),
				skeleton1centerO.getState(),
				skeleton1movinO.getState(),
				skeleton1Oacce.getState()
				);
	}

	/**
	 * Puts every control back to its construction-time state: boxes, button colors, cursor mode,
	 * scroll values and parameter texts. Setting values from code does not fire AWT listener
	 * events, so the canvas is updated with explicit calls at the end.
	 */
	private void virtualclear()
	{
		bsccolorcb.setState(false);
		osccolorcb.setState(false);
		evocolorcb.setState(false);
		offcolorcb.setState(false);
		efncolorcb.setState(false);
		cacolorcb.setState(false);
		orcolorcb.setState(false);
		oneosccolorcb.setState(false);
		oneoffcolorcb.setState(false);
		onencolorcb.setState(false);
		norcolorcb.setState(false);

		cursortype.setSelectedCheckbox(pick);

		skeleton1movin.setState(false);
		skeleton1circle.setState(false);
		skeleton1normal.setState(false);
		skeleton1center.setState(false);
		skeleton1movinO.setState(false);
		skeleton1Oacce.setState(true);
		skeleton1circleO.setState(false);
		skeleton1normalO.setState(false);
		skeleton1centerO.setState(false);
		tracekminimalap.setState(false);
		tracekminimacd1.setState(false);
		tracekminimacd2.setState(false);
		tracekminimacmap.setState(false);

		contourmap.setForeground(teal);
		cdriven1.setForeground(teal);
		cdriven2.setForeground(teal);
		laplace.setForeground(teal);
		skeleton1.setForeground(teal);
		skeleton1O.setForeground(teal);
		skeleton2.setForeground(teal);
		voronoid.setForeground(teal);
		normalor.setForeground(teal);

		curvature.setForeground(teal);
		tangentV.setForeground(teal);
		envelop.setForeground(teal);
		evolute.setForeground(teal);
		osculate.setForeground(teal);
		offset.setForeground(teal);
		oneosculate.setForeground(teal);
		onenormal.setForeground(teal);
		oneoffset.setForeground(teal);

		drawcontrolp.setState(true);
		curvev.setState(true);
		sampling.setState(true);

		// Same rating pattern as construction: 0-13 off, 14 and 15 on, 16 off.
		for (int i=0; i<14; i++){
			((Checkbox)Rating.elementAt(i)).setState(false);
		}
		((Checkbox)Rating.elementAt(14)).setState(true);
		((Checkbox)Rating.elementAt(15)).setState(true);
		((Checkbox)Rating.elementAt(16)).setState(false);
		samplingvis.setState(true);

		caustic.setForeground(teal);
		orthotomic.setForeground(teal);
		normalon.setForeground(teal);

		scrX.setValue(0);
		scrY.setValue(0);
		bparam.setValue(160);

		maxitcd1.setText("1000");
		maxitcd2.setText("1000");
		maxitlap.setText("500");
		maxitcon.setText("50");

		disnumcd1.setText("100");
		disnumcd2.setText("50");
		disnumlap.setText("50");
		disnumcon.setText("4");


		constparam1.setText("-2.0");
		constparam2.setText("0.5");
		// Pushes the default parameters directly instead of relying on text events from the
		// setText calls above.
		setEvolutionParameter();

		drawClosedCurve.setScrollbar(scrX,scrY);
		drawClosedCurve.changeParam(160);
	}


	//action for buttons and menu items
	public void actionPerformed(ActionEvent evt)
	{
		System.out.println(evt.getSource());

		if (evt.getSource() == quit)
		{
			// Exiting goes through the checkquit dialog.
			checkquit check = new checkquit(this);
			check.show();

		}
		else if (evt.getSource() == savei)
		{
			// show blocks while the dialog is modal. getFile returns null on cancel, in which case
			// only the wait and finish messages print.
			FileDialog fd = new FileDialog(this, "Save File", FileDialog.SAVE);
			fd.pack();
			fd.show();
			System.out.println("Please wait...");
			if ( fd.getFile() != null )
			{
				// The canvas image is GIF-encoded into the chosen file; afterwards mydg on the
				// canvas is disposed.
				final String filen = fd.getDirectory() + fd.getFile();
				try{
					final Image pic = drawClosedCurve.getImage();
					final GIFEncoder encoder = new GIFEncoder(pic);
					final OutputStream outputStream= new BufferedOutputStream(new FileOutputStream(filen));
					encoder.Write(outputStream);
					outputStream.close();
					drawClosedCurve.mydg.dispose();
				}catch (IOException ioe){
					System.out.println("Error ! IOException in NLSMSimulator.java");
				}catch (AWTException ae){
					System.out.println("Error ! AWTException in NLSMSimulator.java");
				}
			}
			System.out.println("Save finish !");
		}

		// Save
		else if (evt.getSource() == savep && bscc.numberofpoint != 0)
		{

			FileDialog fd = new FileDialog(this, "Save File", FileDialog.SAVE);
			fd.setFont(new Font("TimesRoman", Font.BOLD, 18));
			fd.pack();
			fd.show();

			if ( fd.getFile() != null )
			{
				String filen =fd.getDirectory() + fd.getFile();
				try
				{
					FileOutputStream os = new FileOutputStream(filen);
					PrintWriter pw = new PrintWriter(os);
					Knot Pr = drawClosedCurve.mycurve.Head;

					// The test looks one node ahead, so the loop stops on the last node before
					// Tail after printing it.
					while(Next(Pr) != drawClosedCurve.mycurve.Tail)
					{
						Pr = Next(Pr);
						pw.print(Pr.x);
						pw.print(' ');
						pw.println(Pr.y);
					}
					pw.close();
					os.close();
				}

				catch (IOException ex)
				{
					System.out.println("IOException");
				}
			}
		}
		else if (evt.getSource() == savepop && bscc.numberofpoint != 0)
		{

			FileDialog fd = new FileDialog(this, "Save File", FileDialog.SAVE);
			fd.setFont(new Font("TimesRoman", Font.BOLD, 18));
			fd.pack();
			fd.show();

			if ( fd.getFile() != null )
			{
				String filen =fd.getDirectory() + fd.getFile();
				try
				{
					FileOutputStream os = new FileOutputStream(filen);
					PrintWriter pw = new PrintWriter(os);

					// Samples the curve at parameter steps of PARAM from 0 up to numberofpoint
					// inclusive. For example, 10 points with a step of 0.25 give 41 lines for
					// parameters 0, 0.25, ... 10.
					for(double i=0;i<=drawClosedCurve.mycurve.numberofpoint;i+=drawClosedCurve.mycurve.PARAM)
					{
						if (i > drawClosedCurve.mycurve.numberofpoint)
							i = drawClosedCurve.mycurve.numberofpoint;
						DoubleVector p = drawClosedCurve.mycurve.getPoint(i);
						pw.print(p.x);
						pw.print(' ');
						pw.println(p.y);
					}

					pw.close();
					os.close();
				}

				catch (IOException ex)
				{
					System.out.println("IOException");
				}
			}
		}

		// Load
		else if (evt.getSource() == loadp)
		{
			// Reads one "x y" line per knot between the sentinels, in list order. Extra lines and
			// extra tokens on a line are ignored.
			FileDialog fd = new FileDialog(this, "Load File", FileDialog.LOAD);
			fd.setFont(new Font("TimesRoman", Font.BOLD, 18));
			fd.pack();
			fd.show();

			if ( fd.getFile() != null )
			{
				String filen =fd.getDirectory() + fd.getFile();

				try (FileInputStream is = new FileInputStream(filen);
					LineNumberReader lnr = new LineNumberReader (new InputStreamReader(is)))
				{
					Knot Pr = drawClosedCurve.mycurve.Head;
					Knot[] read = new Knot[drawClosedCurve.mycurve.numberofpoint];	//file全体が読めてから制御点に書き込む
					int i = 0;

					// Reading is driven by the knot list, not by the file. A short file makes
					// readLine return null and the tokenizer throw, and that is caught below with
					// the knots left unchanged.
					while(Next(Pr) != drawClosedCurve.mycurve.Tail)
					{
						Pr = Next(Pr);
						String xyd = lnr.readLine();
						StringTokenizer st = new StringTokenizer(xyd);
						double xd = (Double.valueOf(st.nextToken())).doubleValue();
						double yd = (Double.valueOf(st.nextToken())).doubleValue();
						System.out.println("x = " + xd + " y = " + yd);
						read[i++] = new Knot(xd, yd);

					}
					// The second pass walks the list in the same order as the read, so read[i]
					// lands on the same knot the i-th line was read for.
					Pr = drawClosedCurve.mycurve.Head;
					for (Knot k : read)
					{
						Pr = Next(Pr);
						Pr.x = k.x;
						Pr.y = k.y;
					}
					// Called only after all knots hold the new coordinates.
					drawClosedCurve.mycurve.setInitControlPs();
				}

				catch (IOException ex)
				{
					System.out.println("IOException");
				}
				catch (NullPointerException | NoSuchElementException | NumberFormatException ex)
				{
					System.out.println("Error ! Each line must be a point \"x y\".");
				}
			}
			// Repaints on cancel and on error as well.
			drawClosedCurve.repaint();
		}

		//clear
		else if (evt.getSource()==clear)
		{
			//clear item
			virtualclear();
			System.out.println("in clear");
			//clear main
			bscc=new B_SplineClosed(800,400);
			drawClosedCurve.clearimage(bscc);
			addmorep.setForeground(teal);
			addmorep.setLabel("Split Control Points");
		}

		else if (evt.getSource() == samplinginit)
		{
			// setValue fires no adjustment event, so changeParam is called here directly with the
			// reset value.
			bparam.setValue(160);
			drawClosedCurve.changeParam(bparam.getValue());
		}


		//SplitPointButton
		else if (evt.getSource()==addmorep)
		{
			// The curve model's split flag picks the direction. The model and the canvas both get
			// the same split or collapse call, and the button label then shows the opposite
			// action.
			if (!bscc.split){
				bscc.SplitCP();
				drawClosedCurve.SplitCP();
				addmorep.setForeground(Color.red);
				addmorep.setLabel("Collapse Points");
			}
			else{
				bscc.CollapseCP();
				drawClosedCurve.CollapseCP();
				addmorep.setForeground(teal);
				addmorep.setLabel("Split Control Points");
			}
		}//end of addmorep

		else if (evt.getSource()==closew)
		{
			// The second window is a full independent K_Visible with its own curve and controls.
			// Its own closew opens yet another window, since framesw is kept per instance.
			if (!framesw){
				closew.setLabel("Close Frame Window");
				closew.setForeground(Color.red);
				windowv = new K_Visible();
				windowv.pack();
				windowv.show();
				windowv.setVisible(true);
				framesw=true;
			}
			else{
				closew.setLabel("Open New Window");
				closew.setForeground(teal);

				windowv.setVisible(false);
				// Each drop-down panel's bfield is disposed before the window itself.
				windowv.basic.bfield.dispose();
				windowv.evolution.bfield.dispose();
				windowv.skeleton.bfield.dispose();
				windowv.curves.bfield.dispose();
				windowv.system.bfield.dispose();

				windowv.dispose();

				framesw=false;
			}
		}

		else if (evt.getSource()==center)
		{

			// Scroll values are reset without firing events, so the canvas is recentered by its
			// own call.
			scrX.setValue(0);
			scrY.setValue(0);
			drawClosedCurve.CenterMove();
		}

		else if (evt.getSource() == rescale)
		{
			drawClosedCurve.Rescale();
		}


		else if (evt.getSource()== normalor )	{
			drawClosedCurve.normalorVisible();
			if (drawClosedCurve.norsw==1)
				normalor.setForeground(Color.red);
			else
				normalor.setForeground(teal);
		}
		else if (evt.getSource()== contourmap )	{
			drawClosedCurve.contourmapVisible();
			if (drawClosedCurve.contourmap)
				contourmap.setForeground(Color.red);
			else
				contourmap.setForeground(teal);
		}

		else if (evt.getSource() == cdriven1)	{
			drawClosedCurve.cdriven1Visible();
			if (drawClosedCurve.cdriven1)
				cdriven1.setForeground(Color.red);
			else
				cdriven1.setForeground(teal);
		}
		else if (evt.getSource() == cdriven2)	{
			drawClosedCurve.cdriven2Visible();
			if (drawClosedCurve.cdriven2)
				cdriven2.setForeground(Color.red);
			else
				cdriven2.setForeground(teal);
		}
		else if (evt.getSource()== laplace )	{
			drawClosedCurve.laplaceVisible();
			if (drawClosedCurve.laplace)
				laplace.setForeground(Color.red);
			else
				laplace.setForeground(teal);
		}


		else if (evt.getSource()== skeleton1 )	{
			drawClosedCurve.skeleton1Visible();
			if (drawClosedCurve.skeleton1)
				skeleton1.setForeground(Color.red);
			else
				skeleton1.setForeground(teal);
		}

		else if (evt.getSource()== skeleton1O )	{
			drawClosedCurve.skeleton1OVisible();
			if (drawClosedCurve.skeleton1O)
				skeleton1O.setForeground(Color.red);
			else
				skeleton1O.setForeground(teal);
		}
		else if (evt.getSource()== skeleton2 )	{
			drawClosedCurve.skeleton2Visible();
			if (drawClosedCurve.skeleton2)
				skeleton2.setForeground(Color.red);
			else
				skeleton2.setForeground(teal);
		}
		else if (evt.getSource()== voronoid )	{
			drawClosedCurve.voronoidVisible();
			if (drawClosedCurve.voronoid)
				voronoid.setForeground(Color.red);
			else
				voronoid.setForeground(teal);
		}


		else if (evt.getSource()== caustic )	{
			drawClosedCurve.causticVisible();
			if (drawClosedCurve.casw==1)
				caustic.setForeground(Color.red);
			else
				caustic.setForeground(teal);
		}

		else if (evt.getSource()== orthotomic )	{
			drawClosedCurve.orthotomicVisible();
			if (drawClosedCurve.orsw==1){
				orthotomic.setForeground(Color.red);
			}else
				orthotomic.setForeground(teal);

		}
		else if (evt.getSource()== envelop )	{
			drawClosedCurve.familyNVisible();
			if (drawClosedCurve.fnsw==1)
				envelop.setForeground(Color.red);
			else
				envelop.setForeground(teal);
		}

		else if (evt.getSource() == offset)
		{
			drawClosedCurve.offsetVisible();
			if (drawClosedCurve.ofsw==1){
				offset.setForeground(Color.red);
			}else
				offset.setForeground(teal);
		}

		else if (evt.getSource() == oneosculate)
		{
			drawClosedCurve.oneosculatingVisible();
			if (drawClosedCurve.oneosw==1)
				oneosculate.setForeground(Color.red);
			else
				oneosculate.setForeground(teal);
		}
		else if (evt.getSource() == onenormal)
		{
			drawClosedCurve.onenormalVisible();
			if (drawClosedCurve.onensw)
				onenormal.setForeground(Color.red);
			else
				onenormal.setForeground(teal);
		}
		else if (evt.getSource() == oneoffset)
		{
			drawClosedCurve.oneoffVisible();
			if (drawClosedCurve.oneoffsw)
				oneoffset.setForeground(Color.red);
			else
				oneoffset.setForeground(teal);
		}
		else if (evt.getSource() == osculate)
		{
			drawClosedCurve.osculatingVisible();
			if (drawClosedCurve.osw==1)
				osculate.setForeground(Color.red);
			else
				osculate.setForeground(teal);
		}


		else if (evt.getSource() == evolute)
		{
			drawClosedCurve.evoluteVisible();
			if (drawClosedCurve.esw==1)
				evolute.setForeground(Color.red);
			else
				evolute.setForeground(teal);
		}

		else if (evt.getSource()== normalon )	{
			drawClosedCurve.normalVisible();
			if (drawClosedCurve.nsw==1)
				normalon.setForeground(Color.red);
			else
				normalon.setForeground(teal);
		}

		else if (evt.getSource()== curvature )	{
			drawClosedCurve.curvatureVisible();
			if (drawClosedCurve.csw==1)
				curvature.setForeground(Color.red);
			else
				curvature.setForeground(teal);
		}

		else if (evt.getSource()== tangentV )	{
			drawClosedCurve.tangentVisible();
			if (drawClosedCurve.tsw==1)
				tangentV.setForeground(Color.red);
			else
				tangentV.setForeground(teal);

		}
	}
	// functions for double direction link list
	// calculate next point of the list
	private Knot Next(Knot p)
	{
		// The list is doubly linked through next and back, with Head and Tail as the ends the save
		// and load loops stop at.
		return p.next;
	}
	// calculate previous point of the list
	private Knot Back(Knot p)
	{
		return p.back;
	}
	// insert point p before q in the list
	private void Append(Knot p, Knot q)
	{
		// Inserts p just before q: a<->q becomes a<->p<->q. q.back must be read before it is
		// overwritten, and q must have a predecessor, because a.next is written.
		Knot a;
		a = q.back;
		p.next = q;
		q.back = p;
		p.back = a;
		a.next = p;
	}
}
