/*
 * Draws a closed B-spline curve, held in mycurve, on an AWT panel together with figures derived
 * from it: normals, tangents, curvature, osculating circles, offsets, the evolute, the orthotomic
 * and caustic seen from a movable light source, two kinds of skeleton, a Voronoi diagram, and
 * families of curves evolved by level-set, curvature-driven and Laplacian flows. Public toggle
 * methods flip integer or boolean switches. The make* builders sample the curve and fill the
 * Skeleton, Voronoi and fcurve buffers; draw, mydraw and paint replay those buffers, while drawR,
 * reached through renewalpaint, rebuilds most of them as it draws. Nearly every routine sets
 * mycurve.PARAM, the sampling step on the shared curve, to its own value and restores it
 * afterwards, so these calls must stay paired. Reparametrization turns world coordinates into
 * pixels, and the mouse handlers drag control points, the light source and single-point markers,
 * or zoom and pan in the free modes.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Scrollbar;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class SplineManager extends Panel implements MouseMotionListener,MouseListener{
	
	/**
	 * Named colours given as RGB fractions and shared by the drawing routines. For example,
	 * deeppink draws skeleton segments, palevioletred inscribed circles, teal skeleton centres and
	 * the sign-change rays of the evolute, and darkorange normal lines.
	 */
	Color tomato = new Color((float)1.0,(float)0.388235, (float)0.278431);
	Color deeppink = new Color((float)1.0,(float)0.078431, (float)0.576471);
	Color darkorange = new Color((float)1.0,(float)0.54902, (float)0.0);
	Color cornflowerblue = new Color((float)0.392157,(float)0.584314, (float)0.929412);
	Color teal = new Color((float)0.0,(float)0.501961, (float)0.501961);
	Color blanchedalmond = new Color((float)1.0,(float)0.921569, (float)0.803922);
	Color forestgreen = new Color((float)0.133333,(float)0.545098, (float)0.133333);
	Color mediumorchid = new Color((float)0.729412,(float)0.333333, (float)0.827451);
	Color darkcyan = new Color((float)0.0,(float)0.545098, (float)0.545098);
	Color firebrick = new Color((float)0.698039,(float)0.133333, (float)0.133333);
	Color palevioletred = new Color((float)0.858824,(float)0.439216, (float)0.576471);
	
	/**
	 * Off-screen image of size dd, made by doLayout; dg draws into it and paint copies it to the
	 * screen. clearimage and draw write to dg directly, so both depend on doLayout having run
	 * first.
	 */
	Image double_buffer = null;
	Graphics dg = null;
	/**
	 * dummyg holds the panel's own graphics only while renewalpaint runs. mydg is the graphics of
	 * the last image made by getImage.
	 */
	Graphics dummyg = null;

	Graphics mydg = null;

	/**
	 * Passed to makeSkeleton1Outer. When true, only samples whose knot span has a curvature sign
	 * change get an outer circle; when false, every sample is tried.
	 */
	boolean accelS1=true;

	/**
	 * mycurve supplies points, normals, tangents and curvatures by a parameter in [0,
	 * numberofpoint], and holds the sampling step PARAM and the view scale. dd is the image size
	 * given to the constructor.
	 */
	B_SplineClosed mycurve;
	Dimension dd;
	/**
	 * target is the knot being dragged, or the NULL sentinel below when nothing is held.
	 * backtarget keeps the last drag position in world units for the markers, or the press
	 * position in centre-shifted pixels in the free modes.
	 */
	Knot target;
	Knot backtarget;
	/**
	 * LightSource drives the orthotomic and caustic. The marker knots that follow sit on the curve
	 * or on a skeleton. For every one of them, error == 1 means not grabbed and error == 0 means
	 * the mouse holds it.
	 */
	Knot LightSource;
	Knot OscPoint;			//oneosculating
	Knot SkePoint;	//skeleton1 & movin
	Knot SkePointO;	//skeleton1O & movin

	Knot NorPoint;			//one-sided normal
	Knot OffPoint;			//one-sided offset

	/**
	 * Sentinel compared by identity, as in target != NULL, rather than a null reference.
	 * mouseReleased puts target and backtarget back to it.
	 */
	Knot NULL = new Knot(0.0,0.0,0);
	/**
	 * scrX and scrY are moved along with Center during a pan drag. aread is the panel size, plus
	 * 10 each way in the constructor but plain in clearimage; its height flips y in
	 * Reparametrization. Center is the pan offset in pixels.
	 */
	Scrollbar scrX, scrY;
	Dimension aread;
	Knot Center;

	/**
	 * Voronoi-edge skeleton: edge starts and ends, filled by makeSkeleton2 and drawSkeleton2R,
	 * with the count of entries in use.
	 */
	DoubleVector Skeleton_Buffer_S[];
	DoubleVector Skeleton_Buffer_E[];
	int numberofSkeleton_Buffer;

	/**
	 * fcurve holds the settings and the stored results of the evolved families (contour, the two
	 * curvature-driven flows, Laplace), plus the skeleton used by the Chi contour views.
	 */
	FamiliesofCurves fcurve;

	/**
	 * Inner disc skeleton from makeSkeleton1 and drawSkeleton1R. Each entry is a curve sample
	 * whose speed is the signed radius along its normal, and whose next is a copy of the following
	 * valid sample, so each entry is one segment. Only the first numberofSkeleton_Buffer2 entries
	 * are set.
	 */
	Vertex Skeleton_Buffer2[];
	int numberofSkeleton_Buffer2;

	/**
	 * Same layout for the outer skeleton that makeSkeleton1Outer builds.
	 */
	Vertex Skeleton_Buffer3[];
	int numberofSkeleton_Buffer3;

	/**
	 * Every Voronoi edge of the sampled curve, from makeVoronoi or drawVoronoiR, with the count in
	 * use.
	 */
	DoubleVector Voronoi_Buffer_S[];
	DoubleVector Voronoi_Buffer_E[];
	int numberofVoronoi_Buffer;

	/**
	 * Clamped to 0.10..10.00 by the scale drag. All drawing uses mycurve.scale instead.
	 */
	double scale;

	/**
	 * Sample count last asked for through changeParam. When it differs from 160, the sampled curve
	 * is drawn in teal.
	 */
	int virtualN = 160;

	/**
	 * When sampling is 1, the family toggles build at step 0.05. samplingvis draws the curve at
	 * its own step, and curvev draws it at the fine step.
	 */
	int sampling = 1;
	int samplingvis = 1;
	int curvev = 1;

	// 1: free scale / free move mode on, 0: off (pick)
	int freescalesw = 0;
	int freemovesw = 0;
	/**
	 * Visibility switches, 1 meaning shown: orthotomic, orthotomic normals, caustic, normals,
	 * curvature, tangents and osculating circles.
	 */
	int orsw = 0,norsw=0,casw = 0, nsw = 0,csw = 0,tsw = 0,osw = 0;
	/**
	 * Besides drawing the control points, drawcontrolp == 1 is what lets mousePressed pick them.
	 */
	int drawcontrolp = 1;
	/**
	 * Single-offset and single-normal markers, single osculating circle, evolute, offset family
	 * and normal-line envelope.
	 */
	boolean oneoffsw = false, onensw = false;
	int oneosw = 0,esw=0,ofsw = 0,fnsw = 0;

	/**
	 * Each switch at 1 selects the hue-coloured variant of its figure, the hue running with
	 * parameter / numberofpoint from red round the colour wheel.
	 */
	int orcolorsw = 0, norcolorsw = 0, 	cacolorsw = 0, cvcolorsw = 0, 	evcolorsw = 0, 	oscolorsw = 0,
	oneoscolorsw = 0,		ofcolorsw = 0, 	fncolorsw = 0, oneoffcolorsw = 0,	onencolorsw = 0;
	/**
	 * Per-marker drag state: 0 until the first drag event of a grab stores a reference position, 1
	 * afterwards. mouseReleased clears all of them.
	 */
	int oscdvsw = 0, skedvsw = 0,skedvswO=0, offdvsw = 0, nordvsw =0;

	/**
	 * paramosc, paramoff and paramnor are curve parameters in [0, numberofpoint]. paramske and
	 * paramskeO index the skeleton buffers. offparam is the single offset distance times 100, kept
	 * within -800..800.
	 */
	double paramosc=0;
	int paramske=0,paramskeO=0;		//int
	double paramoff = 0;
	double offparam=0;
	double paramnor = 0;

	/**
	 * Family, skeleton and Voronoi toggles. Turning one on builds its data once; draw then replays
	 * it and drawR rebuilds it.
	 */
	boolean contourmap,cdriven1,laplace,cdriven2,skeleton1,skeleton1O,skeleton2,voronoid;

	/**
	 * Working vertex list shared by the skeleton and level-set builders. Each of them starts with
	 * listinitialize, so only the last builder's vertices survive.
	 */
	LevelSet medialaxes;
	/**
	 * Separate list for the two curvature-driven flows.
	 */
	K_Driven medialKn;

	/**
	 * Voronoi engine for the Voronoi diagram and the Voronoi skeleton; clearimage replaces it.
	 */
	Voronoi vgraph;

	/**
	 * Display options for the inner skeleton (circles, centre-to-curve normals, centre dots,
	 * moving marker) and the same four for the outer one, marked by the O suffix.
	 */
	boolean skeleton1circle,skeleton1normal,skeleton1center,skeleton1movin,skeleton1circleO,skeleton1normalO,skeleton1centerO,skeleton1movinO;

	//selecting multi-Tracing Curves
	boolean tracekminimalap;
	/**
	 * Draw the paths of the tracked negative curvature minima for the Laplace, first and second
	 * curvature-driven and contour families.
	 */
	boolean tracekminimacd1;
	boolean tracekminimacd2;
	boolean tracekminimacmap;

	/**
	 * Step chosen per figure: false draws with the fine step 0.05, true with the curve's own
	 * PARAM. setRating fills it from 17 checkboxes in order. Index use: 0 normals, 1 curvature, 2
	 * tangents, 3 osculating circles, 4 osculating-marker drag step, 5 offsets, 6 single offset, 7
	 * normal envelope, 8 normal-marker drag step, 9 evolute, 10 orthotomic, 11 orthotomic normals,
	 * 12 caustic, 13 inner skeleton, 14 Voronoi skeleton, 15 Voronoi, 16 outer skeleton.
	 */
	boolean[] Rating = new boolean[17];
	Cursor defc;


	/**
	 * Keeps the curve reference, puts every marker at the origin in the not-grabbed state, clears
	 * all buffers and switches, and registers the panel as its own mouse listener. The off-screen
	 * image is not made here; doLayout makes it.
	 */
	public SplineManager(int width, int height,B_SplineClosed cv)
	{
		dd = new Dimension();
		dd.width = width;	dd.height = height;
		mycurve = cv;

		target = NULL;
		backtarget = NULL;

		OscPoint = new Knot(0.0,0.0);
		OscPoint.error =1;

		SkePoint = new Knot(0.0,0.0);
		SkePoint.error =1;

		SkePointO = new Knot(0.0,0.0);
		SkePointO.error =1;

		NorPoint = new Knot(0.0,0.0);
		NorPoint.error =1;

		OffPoint = new Knot(0.0,0.0);
		OffPoint.error =1;

		Center = new Knot(0.0,0.0);

		medialaxes = new LevelSet();
		medialKn  = new K_Driven();
	    vgraph = new Voronoi(2000);

		Skeleton_Buffer_S = null;
		Skeleton_Buffer_E = null;
		numberofSkeleton_Buffer = 0;

		Skeleton_Buffer2 = null;
		numberofSkeleton_Buffer2 = 0;

		Skeleton_Buffer3 = null;
		numberofSkeleton_Buffer3 = 0;

		numberofVoronoi_Buffer=0;
		Voronoi_Buffer_S = null;
		Voronoi_Buffer_E = null;

		for(int i=0;i<14;i++){
			Rating[i] = false;
		}
		// The Voronoi skeleton and the Voronoi diagram start on the curve's own step; every other
		// figure starts on the fine step.
		Rating[14] = true;
		Rating[15] = true;
		Rating[16] = false;

		skeleton1movin=false;
		skeleton1circle=false;
		skeleton1normal=false;
		skeleton1center=false;
		skeleton1movinO=false;
		skeleton1circleO=false;
		skeleton1normalO=false;
		skeleton1centerO=false;


		tracekminimalap=false;
		tracekminimacd1=false;
		tracekminimacd2=false;
		tracekminimacmap=false;

		contourmap=false;
		cdriven1=false;
		cdriven2=false;
		laplace=false;

		skeleton1=false;
		skeleton1O=false;
		skeleton2=false;
		voronoid=false;

		fcurve = new FamiliesofCurves();

		scale =1.0;

		setForeground(Color.black);	setBackground(Color.white);
		addMouseListener(this);		addMouseMotionListener(this);
		defc = new Cursor(Cursor.DEFAULT_CURSOR);
		setSize(width,height);
		// aread gets 10 added to each side of the size. Its height is the y flip used by
		// Reparametrization and InReparametrization.
		aread = getSize();	aread.width+=10;	aread.height+=10;

		double a,b;
		// Fixed numbers divided by the curve's scale, so the light's world position depends on
		// mycurve.scale at this moment.
		a = 395.0 / mycurve.scale;
		b = (aread.height - 205) / mycurve.scale;
		LightSource = new Knot(a,b);
		LightSource.error = 1;
	}

	/**
	 * Forwards the twelve settings to fcurve.setInit unchanged. The family builders later read
	 * them back as fcurve's iteration limits, display intervals and flow constants.
	 */
	public void setEvolutionP(int mxCD1,int dpCD1,int mxCD2,int dpCD2,
							  int mxLp,int dpLp,int mxCon,int dpCon,
							  double cvC, double cvD, double LE,double cvon){
		fcurve.setInit(mxCD1,dpCD1,mxCD2,dpCD2,
					   mxLp,dpLp,mxCon,dpCon,
					   cvC, cvD, LE,cvon);
	}

	/**
	 * Resets the panel for the new curve cv. It drops every computed buffer, replaces fcurve,
	 * medialaxes and vgraph, turns every figure and colour switch off, returns markers, light
	 * source, zoom and cursor to their start, clears the off-screen image and repaints.
	 */
	public void clearimage(B_SplineClosed cv){


		Skeleton_Buffer_S = null;		Skeleton_Buffer_E = null;		numberofSkeleton_Buffer = 0;

		Skeleton_Buffer2 = null;		numberofSkeleton_Buffer2 = 0;

		Skeleton_Buffer3 = null;		numberofSkeleton_Buffer3 = 0;

		// The old families are cleared before a fresh fcurve replaces them.
		fcurve.clear();
		fcurve = new FamiliesofCurves();

		numberofVoronoi_Buffer=0;	Voronoi_Buffer_S = null;	Voronoi_Buffer_E = null;

		oneoffsw = false;			onensw = false;
		drawcontrolp = 1;	curvev = 1;
		sampling = 1;		virtualN = 160;	samplingvis = 1;
		freemovesw = 0;		nsw = 0;csw = 0;tsw = 0;osw = 0;	oneosw = 0;esw=0;
		oscdvsw = 0;	skedvsw = 0;skedvswO=0;offdvsw = 0;nordvsw =0;
		ofsw = 0;		fnsw = 0;
		casw = 0;orsw = 0;norsw=0;

		orcolorsw = 0;		norcolorsw = 0;
		cacolorsw = 0;		cvcolorsw = 0;
		evcolorsw = 0;		oscolorsw = 0;
		ofcolorsw = 0;		fncolorsw = 0;
		freescalesw = 0;	oneoscolorsw = 0;	oneoffcolorsw = 0;	onencolorsw = 0;

		paramosc = 0;		paramske = 0;paramskeO = 0;		paramoff = 0;	offparam = 0;
		paramnor = 0;

		skeleton1movin=false;
		skeleton1circle=false;
		skeleton1normal=false;
		skeleton1center=false;
		skeleton1movinO=false;
		skeleton1circleO=false;
		skeleton1normalO=false;
		skeleton1centerO=false;

		tracekminimalap=false;
		tracekminimacd1=false;
		tracekminimacd2=false;
		tracekminimacmap=false;

		contourmap=false;
		cdriven1=false;
		cdriven2=false;
		laplace=false;

		skeleton1=false;
		skeleton1O=false;
		skeleton2=false;
		voronoid=false;

		medialaxes = new LevelSet();

		vgraph = new Voronoi(200);

		target = NULL;
		backtarget = NULL;
		// dg is made only by doLayout, so this clear needs a laid-out panel.
		dg.setColor(Color.white);
		dg.fillRect(0,0,dd.width,dd.height);
		mycurve = cv;

		double a,b;
		// Recomputed from the new curve's scale, as in the constructor.
		a = 395.0 / mycurve.scale;
		b = (aread.height - 205) / mycurve.scale;
		LightSource = new Knot(a,b);
		LightSource.error = 1;

		OscPoint = new Knot(0.0,0.0);
		OscPoint.error =1;
		SkePoint = new Knot(0.0,0.0);
		SkePoint.error =1;
		SkePointO = new Knot(0.0,0.0);
		SkePointO.error =1;
		NorPoint = new Knot(0.0,0.0);
		NorPoint.error =1;
		OffPoint = new Knot(0.0,0.0);
		OffPoint.error =1;
		Center = new Knot(0.0,0.0);

		scale = 1.0;
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		defc = new Cursor(Cursor.DEFAULT_CURSOR);
		// Here aread is the bare panel size, without the +10 the constructor added.
		aread = getSize();
		repaint();
	}


	/**
	 * Puts the curve back to its initial scale iscale and repaints.
	 */
	public void Rescale(){
		mycurve.scale = mycurve.iscale;
		repaint();
	}

	/**
	 * These scrollbars are updated during a pan drag, so they must be set before free-move mode is
	 * used.
	 */
	public void setScrollbar(Scrollbar scrX, Scrollbar scrY){	this.scrX = scrX;	this.scrY = scrY;	}

	/**
	 * Undoes any panning by zeroing the pixel offset.
	 */
	public void CenterMove(){
		Center = new Knot(0.0,0.0);
		repaint();
	}

	/**
	 * Mouse modes: pick (both switches 0) drags points, scale changes mycurve.scale, and move pans
	 * Center. These three setters keep at most one switch at 1.
	 */
	public void FreePick(){
		freescalesw=0; freemovesw =0;
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	public void FreeScale(){
		freescalesw=1; freemovesw =0;
		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
	}
	public void FreeMove(){ freemovesw =1;  freescalesw=0;
		setCursor(new Cursor(Cursor.MOVE_CURSOR));
	}


	/**
	 * Copies the skeleton display options, the trace switches and the outer-acceleration flag from
	 * the arguments, then repaints. accelS1 takes effect the next time the outer skeleton is
	 * built.
	 */
	public void newboxcbSelect(boolean skeleton1circleB,
		      boolean skeleton1normalB,
			  boolean skeleton1centerB,
			  boolean tracekminimalapB,
			  boolean tracekminimacd1B,
			  boolean tracekminimacd2B,
			  boolean tracekminimacmapB,
			  boolean skeleton1movinB,
		      boolean skeleton1circleBO,
		      boolean skeleton1normalBO,
			  boolean skeleton1centerBO,
			  boolean skeleton1movinBO,boolean accelS1B){

		if(skeleton1circleB)  skeleton1circle = true;  else skeleton1circle = false;
		if(skeleton1normalB)  skeleton1normal = true;  else skeleton1normal = false;
		if(skeleton1centerB)  skeleton1center = true;  else skeleton1center = false;

		if(tracekminimalapB) tracekminimalap = true;	else tracekminimalap = false;
		if(tracekminimacd1B) tracekminimacd1 = true;	else tracekminimacd1 = false;
		if(tracekminimacd2B) tracekminimacd2 = true;	else tracekminimacd2 = false;
		if(tracekminimacmapB)tracekminimacmap = true;	else tracekminimacmap = false;

		if(skeleton1movinB)  skeleton1movin = true;  else skeleton1movin = false;

		if(skeleton1circleBO)  skeleton1circleO = true;  else skeleton1circleO = false;
		if(skeleton1normalBO)  skeleton1normalO = true;  else skeleton1normalO = false;
		if(skeleton1centerBO)  skeleton1centerO = true;  else skeleton1centerO = false;
		if(skeleton1movinBO)  skeleton1movinO = true;  else skeleton1movinO = false;

		if(accelS1B)  accelS1 = true;  else accelS1 = false;

		repaint();
	}


	/**
	 * Reads 17 Checkbox objects from ratingboxes in order, so the vector must hold at least that
	 * many. When the coarse step is picked for a shown marker, its position is snapped: paramosc
	 * 2.35 becomes 2, and paramnor is truncated the same way. The skeleton indices restart at 0.
	 * renewalpaint then rebuilds everything at the new steps.
	 */
	public void setRating(Vector ratingboxes){

		for(int i=0;i<Rating.length;i++)Rating[i] = ((Checkbox)ratingboxes.elementAt(i)).getState();

		if(Rating[4] && oneosw==1)  paramosc = (int)paramosc;
		if(Rating[8] && onensw)   	paramnor = (int)paramnor;
		if(Rating[13] && skeleton1movin)  		paramske = 0;
		if(Rating[16] && skeleton1movinO)  		paramskeO = 0;

		renewalpaint();
	}

	/**
	 * Sets each colour and display switch from its boolean. Only a change in sampling triggers
	 * renewalpaint; any other change is a plain repaint that replays stored data.
	 */
	public void ColorSelect(boolean cvS,boolean evS,boolean oscS,
					boolean ofS,boolean fnS,boolean oneoscS,boolean caS,boolean orS,boolean norS,
					boolean onenS,boolean oneoffS,boolean drawcontrolS,boolean curveS,boolean samplingS,boolean samplingvisS){

	 	if(cvS)   cvcolorsw = 1; else cvcolorsw =0;
	 	if(evS)   evcolorsw = 1; else evcolorsw =0;
		if(oscS)   oscolorsw = 1; else oscolorsw =0;
		if(ofS)   ofcolorsw = 1; else ofcolorsw =0;
	 	if(fnS)   fncolorsw = 1; else fncolorsw =0;
		if(oneoscS)oneoscolorsw = 1; else oneoscolorsw =0;
		if(caS)   cacolorsw = 1; else cacolorsw =0;
		if(orS)   orcolorsw = 1; else orcolorsw =0;
		if(norS)   norcolorsw = 1; else norcolorsw =0;
	 	if(onenS)   onencolorsw = 1; else onencolorsw =0;
		if(oneoffS)oneoffcolorsw = 1; else oneoffcolorsw =0;
		if(drawcontrolS)drawcontrolp = 1; else drawcontrolp = 0;
		if(curveS)  curvev = 1; else curvev = 0;

		int oldsampling = sampling;
		if(samplingS)  sampling = 1; else sampling = 0;
		if(samplingvisS)  samplingvis = 1; else samplingvis = 0;

		if(oldsampling == sampling)
			repaint();
		else
			renewalpaint();
	}


	/**
	 * Each of these toggles turns its figure on only when the curve has at least 3 control points;
	 * switching off needs no check. draw itself shows figures only from 5 control points up.
	 */
	public void causticVisible(){
		if(casw==0 && mycurve.numberofpoint>=3)	casw = 1;	else casw = 0;
		repaint();
	}

	public void curvatureVisible(){
		if(csw==0 && mycurve.numberofpoint>=3)	csw = 1;	else csw = 0;
		repaint();
	}


	public void normalVisible(){
		if(nsw==0 && mycurve.numberofpoint>=3)	nsw = 1;	else nsw = 0;
		repaint();
	}


	public void tangentVisible(){
		if(tsw==0 && mycurve.numberofpoint>=3)	tsw = 1;	else tsw = 0;
		repaint();
	}


	public void orthotomicVisible(){
		if(orsw==0 && mycurve.numberofpoint>=3)	orsw = 1;	else orsw = 0;
		repaint();
	}


	public void normalorVisible(){
		if(norsw==0 && mycurve.numberofpoint>=3)	norsw = 1;	else norsw = 0;
		repaint();
	}

	public void evoluteVisible(){
		if(esw==0 && mycurve.numberofpoint>=3)	esw = 1;	else esw = 0;
		repaint();
	}

	/**
	 * On turning on, the normal marker is placed at parameter 0, not grabbed, so drags start from
	 * the curve's first point.
	 */
	public void onenormalVisible(){
		if(onensw==false && mycurve.numberofpoint>=3){
			onensw = true;
			DoubleVector p = mycurve.getPoint(0.0); 
			NorPoint = new Knot(p.x,p.y);
			NorPoint.error = 1;
			paramnor=0;
		}  else onensw = false;
		repaint();
	}

	/**
	 * The offset marker starts at parameter 0 with zero offset distance.
	 */
	public void oneoffVisible(){
		if(oneoffsw==false && mycurve.numberofpoint>=3){
			oneoffsw = true;
			DoubleVector p = mycurve.getPoint(0.0);  
			OffPoint = new Knot(p.x,p.y);
			OffPoint.error = 1;
			paramoff=0; offparam=0;
		}  else oneoffsw = false;
		repaint();
	}

	/**
	 * The osculating marker starts at parameter 0.
	 */
	public void oneosculatingVisible(){
		if(oneosw==0 && mycurve.numberofpoint>=3){
			oneosw = 1;
			DoubleVector p = mycurve.getPoint(0.0);  
			OscPoint = new Knot(p.x,p.y);    
			OscPoint.error = 1;
			paramosc=0;
		}  else oneosw = 0;
		repaint();
	}

	public void osculatingVisible(){
		if(osw==0 && mycurve.numberofpoint>=3)	osw =1;	else osw = 0;
		repaint();
	}

	public void offsetVisible(){
		if(ofsw==0 && mycurve.numberofpoint>=3)	ofsw = 1;else ofsw = 0;
		repaint();
	}

	/**
	 * Builds the contour family once when turned on, at step 0.05 if sampling is 1 and otherwise
	 * at the current step. The old PARAM is restored so later drawing is not affected. Turning off
	 * only hides it.
	 */
	public void contourmapVisible(){
		if(contourmap==false){
			contourmap=true;
			double oldPARAM = mycurve.PARAM;
			if(sampling==1)  mycurve.changePARAM(0.05);
			makeContour();
			mycurve.changePARAM(oldPARAM);
		}
		else contourmap=false;
		repaint();
	}

	public void cdriven1Visible(){
		if(cdriven1==false){
			cdriven1=true;
			double oldPARAM = mycurve.PARAM;
			if(sampling==1)  mycurve.changePARAM(0.05);
			makeCDriven();		
			mycurve.changePARAM(oldPARAM);
		}
		else cdriven1=false;
		repaint();
	}

	public void cdriven2Visible(){
		if(cdriven2==false){
			cdriven2=true;
			double oldPARAM = mycurve.PARAM;
			if(sampling==1)  mycurve.changePARAM(0.05);
			makeCDriven2();
			mycurve.changePARAM(oldPARAM);
		}
		else cdriven2=false;
		repaint();
	}

	public void laplaceVisible(){
		if(laplace==false){
			laplace=true;
			double oldPARAM = mycurve.PARAM;
			if(sampling==1)  mycurve.changePARAM(0.05);
			makeLaplace();
			mycurve.changePARAM(oldPARAM);
		}
		else laplace=false;
		repaint();
	}

	/**
	 * Besides building the inner skeleton, this places the moving marker at parameter 0 and
	 * restarts its index at the first buffer entry.
	 */
	public void skeleton1Visible(){
		if(skeleton1==false){
			skeleton1=true;
			double oldPARAM = mycurve.PARAM;
			if(sampling==1)  mycurve.changePARAM(0.05);   
			makeSkeleton1();
			mycurve.changePARAM(oldPARAM);

			DoubleVector p = mycurve.getPoint(0.0);  
			SkePoint = new Knot(p.x,p.y);
			SkePoint.error = 1;
			paramske=0;
		}
		else{	skeleton1=false;	}
		repaint();
	}

	/**
	 * Builds the outer skeleton with the current accelS1, then resets both skeleton markers to the
	 * curve's start and the outer index to 0.
	 */
	public void skeleton1OVisible(){
		if(skeleton1O==false){
			skeleton1O=true;
			double oldPARAM = mycurve.PARAM;
			if(sampling==1)  mycurve.changePARAM(0.05);       makeSkeleton1Outer(accelS1);	
				mycurve.changePARAM(oldPARAM);

			DoubleVector p = mycurve.getPoint(0.0);  
			// Both the inner and the outer marker positions are reset here.
			SkePoint = new Knot(p.x,p.y);    SkePoint.error = 1;
			SkePointO = new Knot(p.x,p.y);    SkePointO.error = 1;
			paramskeO = 0;

		}
		else{
			skeleton1O=false;
		}
		repaint();
	}

	/**
	 * Built at whatever step the curve has; no sampling override applies.
	 */
	public void skeleton2Visible(){
		if(skeleton2==false){
			skeleton2=true;
			makeSkeleton2();
		} else{
			skeleton2=false;	
		}
		repaint();
	}

	/**
	 * Also built at the current step.
	 */
	public void voronoidVisible(){
		if(voronoid==false){
			voronoid=true;
			makeVoronoi();
		}
		else{
			voronoid=false;	
		}
		repaint();
	}


	public void familyNVisible(){
		if(fnsw==0 && mycurve.numberofpoint>=3)	fnsw = 1;  else fnsw = 0;
		repaint();
	}


	/**
	 * Sets the step so the curve yields n samples: numberofpoint 8 with n 160 gives 0.05, and with
	 * n 80 gives 0.1. The skeleton marker indices restart at 0 because the rebuilt buffers may be
	 * shorter. renewalpaint then rebuilds everything.
	 */
	public void changeParam(int n){
		virtualN = n;			//int
		double delta = (double)mycurve.numberofpoint/(double)n;
		mycurve.changePARAM(delta);

		if(skeleton1 && skeleton1movin) paramske = 0;							//int
		if(skeleton1O && skeleton1movinO) paramskeO = 0;

		renewalpaint();
	}

		/**
		 * Sets the pan offset directly, in pixels, and repaints.
		 */
		public void moveCenter(int ax, int ay){
		Center.x = ax;	Center.y = ay;
		repaint();
	}

	/**
	 * AWT calls this on layout. It makes a fresh off-screen image of size dd, moves dg onto it and
	 * copies the previous image across so its content survives. If createImage returns null,
	 * double_buffer becomes null and dg keeps drawing into the previous image.
	 */
	public void doLayout(){
		System.out.println("doLayout");
		Image temps = double_buffer;
		double_buffer = createImage(dd.width, dd.height);
		if( double_buffer != null ){
			if( dg != null ) dg.dispose();
			dg = double_buffer.getGraphics();
		}
		// carry the previous buffer's contents over to the new one
		if( temps != null ){
			dg.drawImage(temps,0,0,null);
		}
	}

	/**
	 * At each sample, draws a line and an arrowhead 0.7 times the returned normal long; at scale
	 * 100 that is 70 pixels for a unit normal. The Arrow is built from endpoints rounded to whole
	 * pixels.
	 */
	public void drawnormal(Graphics g) {
		g.setColor(darkorange);
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			DoubleVector _point = mycurve.getPoint(param);
			Knot Point_k = new Knot(_point.x, _point.y);
			Point_k.normal = mycurve.getNormal(param);
			DoubleVector GA = Reparametrization(Point_k.x, Point_k.y);
			DoubleVector _last = Reparametrization(Point_k.x + 0.7 * Point_k.normal.x, Point_k.y + 0.7 * Point_k.normal.y);
			g.drawLine((int) GA.x, (int) GA.y, (int) _last.x, (int) _last.y);
			DoubleVector GA1 = new DoubleVector((int) GA.x, (int) GA.y);
			DoubleVector _last1 = new DoubleVector((int) _last.x, (int) _last.y);
			g.fillPolygon(new Arrow(GA1, _last1));
		}
		g.setColor(Color.black);
	}

	/**
	 * Draws the full normal line through each sample, mult world units each way. mult = 10 +
	 * 1000/scale, so at scale 100 each side is 20 units, or 2000 pixels, long enough to cross the
	 * view so the envelope of the lines shows.
	 */
	public void drawenvelop(Graphics g) {
		g.setColor(darkorange);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			DoubleVector _point = mycurve.getPoint(param);
			Knot Point_k = new Knot(_point.x, _point.y);
			Point_k.normal = mycurve.getNormal(param);
			DoubleVector GA1 = Reparametrization(Point_k.x + mult * Point_k.normal.x, Point_k.y + mult * Point_k.normal.y);
			DoubleVector GA2 = Reparametrization(Point_k.x - mult * Point_k.normal.x, Point_k.y - mult * Point_k.normal.y);
			g.drawLine((int) GA1.x, (int) GA1.y, (int) GA2.x, (int) GA2.y);
		}
		g.setColor(Color.black);
	}

	/**
	 * Hue-coloured version of drawenvelop, with the hue equal to param / numberofpoint.
	 */
	public void drawColorenvelop(Graphics g) {
		double mult = 10.0 + 1000.0 / mycurve.scale;
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			Color kd = Color.getHSBColor((float) (param / mycurve.numberofpoint), 1, (float) .9);
			g.setColor(kd);
			DoubleVector _point = mycurve.getPoint(param);
			Knot Point_k = new Knot(_point.x, _point.y);
			Point_k.normal = mycurve.getNormal(param);
			DoubleVector GA1 = Reparametrization(Point_k.x + mult * Point_k.normal.x, Point_k.y + mult * Point_k.normal.y);
			DoubleVector GA2 = Reparametrization(Point_k.x - mult * Point_k.normal.x, Point_k.y - mult * Point_k.normal.y);
			g.drawLine((int) GA1.x, (int) GA1.y, (int) GA2.x, (int) GA2.y);
		}
		g.setColor(Color.black);
	}

	/**
	 * Hue-coloured offset family. Each segment joins the offsets of a sample and the next sample.
	 * For t from -2000/scale to 4000/scale in steps of 100/scale, the offset distance is 0.2·t
	 * against the normal. At scale 100, t runs -20..40, giving 61 curves from -4 to 8 world units.
	 */
	public void drawColoroffset(Graphics g) {
		g.setColor(cornflowerblue);
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			Color kd = Color.getHSBColor((float) (param / mycurve.numberofpoint), 1, (float) .9);
			g.setColor(kd);
			DoubleVector _P1 = mycurve.getPoint(param);
			DoubleVector _P2 = mycurve.getPoint(param + mycurve.PARAM);
			Knot P1 = new Knot(_P1.x, _P1.y);
			Knot P2 = new Knot(_P2.x, _P2.y);
			P2.normal = mycurve.getNormal(param + mycurve.PARAM);
			P1.normal = mycurve.getNormal(param);
			P1.k = mycurve.getK(param);
			P2.k = mycurve.getK(param + mycurve.PARAM);
			for (double t = -2000.0 / mycurve.scale; t <= 4000.0 / mycurve.scale; t += 100.0 / mycurve.scale) {
				DoubleVector GG1 = Reparametrization(P1.x - .2 * t * P1.normal.x, P1.y - .2 * t * P1.normal.y);
				DoubleVector GG2 = Reparametrization(P2.x - .2 * t * P2.normal.x, P2.y - .2 * t * P2.normal.y);
				g.drawLine((int) GG1.x, (int) GG1.y, (int) GG2.x, (int) GG2.y);
			}
		}

		g.setColor(Color.black);
	}

	/**
	 * Uncoloured offset family, built the same way as drawColoroffset.
	 */
	public void drawoffset(Graphics g) {
		g.setColor(cornflowerblue);
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			DoubleVector _P1 = mycurve.getPoint(param);
			DoubleVector _P2 = mycurve.getPoint(param + mycurve.PARAM);
			Knot P1 = new Knot(_P1.x, _P1.y);
			Knot P2 = new Knot(_P2.x, _P2.y);
			P2.normal = mycurve.getNormal(param + mycurve.PARAM);
			P1.normal = mycurve.getNormal(param);
			P1.k = mycurve.getK(param);
			P2.k = mycurve.getK(param + mycurve.PARAM);
			for (double t = -2000.0 / mycurve.scale; t <= 4000.0 / mycurve.scale; t += 100.0 / mycurve.scale) {
				DoubleVector GG1 = Reparametrization(P1.x - .2 * t * P1.normal.x, P1.y - .2 * t * P1.normal.y);
				DoubleVector GG2 = Reparametrization(P2.x - .2 * t * P2.normal.x, P2.y - .2 * t * P2.normal.y);
				g.drawLine((int) GG1.x, (int) GG1.y, (int) GG2.x, (int) GG2.y);
			}
		}
		g.setColor(Color.black);
	}

	/**
	 * Moves OffPoint to the curve point at paramoff and marks it with a disc of radius 0.1 world
	 * units. It then draws one whole offset curve at distance offparam/100 against the normal, so
	 * the range -800..800 spans -8..8 units. The distance does not depend on where the marker
	 * sits.
	 */
	public void drawColoroneoffset(Graphics g) {
		g.setColor(darkorange);
		DoubleVector _point = mycurve.getPoint(paramoff);
		OffPoint.x = _point.x;
		OffPoint.y = _point.y;
		DoubleVector GA = Reparametrization(OffPoint.x, OffPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			Color kd = Color.getHSBColor((float) (param / mycurve.numberofpoint), 1, (float) .9);
			g.setColor(kd);
			DoubleVector _P1 = mycurve.getPoint(param);
			DoubleVector _P2 = mycurve.getPoint(param + mycurve.PARAM);
			Knot P1 = new Knot(_P1.x, _P1.y);
			Knot P2 = new Knot(_P2.x, _P2.y);
			P2.normal = mycurve.getNormal(param + mycurve.PARAM);
			P1.normal = mycurve.getNormal(param);
			P1.k = mycurve.getK(param);
			P2.k = mycurve.getK(param + mycurve.PARAM);
			DoubleVector GG1 = Reparametrization(P1.x - (offparam / 100) * P1.normal.x, P1.y - (offparam / 100) * P1.normal.y);
			DoubleVector GG2 = Reparametrization(P2.x - (offparam / 100) * P2.normal.x, P2.y - (offparam / 100) * P2.normal.y);
			g.drawLine((int) GG1.x, (int) GG1.y, (int) GG2.x, (int) GG2.y);
		}
		g.setColor(Color.black);

	}

	/**
	 * Uncoloured single offset, the same as drawColoroneoffset.
	 */
	public void drawoneoffset(Graphics g) {
		g.setColor(darkorange);
		DoubleVector _point = mycurve.getPoint(paramoff);
		OffPoint.x = _point.x;
		OffPoint.y = _point.y;
		DoubleVector GA = Reparametrization(OffPoint.x, OffPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			DoubleVector _P1 = mycurve.getPoint(param);
			DoubleVector _P2 = mycurve.getPoint(param + mycurve.PARAM);
			Knot P1 = new Knot(_P1.x, _P1.y);
			Knot P2 = new Knot(_P2.x, _P2.y);
			P2.normal = mycurve.getNormal(param + mycurve.PARAM);
			P1.normal = mycurve.getNormal(param);
			P1.k = mycurve.getK(param);
			P2.k = mycurve.getK(param + mycurve.PARAM);
			DoubleVector GG1 = Reparametrization(P1.x - (offparam / 100) * P1.normal.x, P1.y - (offparam / 100) * P1.normal.y);
			DoubleVector GG2 = Reparametrization(P2.x - (offparam / 100) * P2.normal.x, P2.y - (offparam / 100) * P2.normal.y);
			g.drawLine((int) GG1.x, (int) GG1.y, (int) GG2.x, (int) GG2.y);
		}

		g.setColor(Color.black);

	}

	/**
	 * Moves NorPoint to the curve at paramnor, marks it, and draws its normal line mult units each
	 * way in mediumorchid, mult being 10 + 1000/scale as in drawenvelop.
	 */
	public void drawonenormal(Graphics g) {
		g.setColor(cornflowerblue);
		DoubleVector _point = mycurve.getPoint(paramnor);
		NorPoint.x = _point.x;
		NorPoint.y = _point.y;
		DoubleVector GA = Reparametrization(NorPoint.x, NorPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		NorPoint.normal = mycurve.getNormal(paramnor);
		DoubleVector GA1 = Reparametrization(NorPoint.x + mult * NorPoint.normal.x, NorPoint.y + mult * NorPoint.normal.y);
		DoubleVector GA2 = Reparametrization(NorPoint.x - mult * NorPoint.normal.x, NorPoint.y - mult * NorPoint.normal.y);
		g.setColor(mediumorchid);
		g.drawLine((int) GA1.x, (int) GA1.y, (int) GA2.x, (int) GA2.y);
		g.setColor(Color.black);
	}

	/**
	 * Same as drawonenormal, with marker and line coloured by the hue paramnor / numberofpoint.
	 */
	public void drawColoronenormal(Graphics g) {
		Color kd = Color.getHSBColor((float) (paramnor / mycurve.numberofpoint), 1, (float) .9);
		g.setColor(kd);
		DoubleVector _point = mycurve.getPoint(paramnor);
		NorPoint.x = _point.x;
		NorPoint.y = _point.y;
		DoubleVector GA = Reparametrization(NorPoint.x, NorPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		NorPoint.normal = mycurve.getNormal(paramnor);
		DoubleVector GA1 = Reparametrization(NorPoint.x + mult * NorPoint.normal.x, NorPoint.y + mult * NorPoint.normal.y);
		DoubleVector GA2 = Reparametrization(NorPoint.x - mult * NorPoint.normal.x, NorPoint.y - mult * NorPoint.normal.y);
		g.drawLine((int) GA1.x, (int) GA1.y, (int) GA2.x, (int) GA2.y);
		g.setColor(Color.black);
	}

	/**
	 * Moves OscPoint to paramosc and marks it. A curvature of magnitude at most 1e-11 has no
	 * finite circle, so the tangent line is drawn instead. Otherwise the circle of radius 1/|k| is
	 * centred at the point plus (1/k)·normal, the sign of k picking the side, and a black radius
	 * line joins point and centre.
	 */
	public void drawoneosculating(Graphics g) {
		g.setColor(tomato);
		DoubleVector _point = mycurve.getPoint(paramosc);
		OscPoint.x = _point.x;
		OscPoint.y = _point.y;
		DoubleVector GA = Reparametrization(OscPoint.x, OscPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		g.setColor(teal);
		OscPoint.normal = mycurve.getNormal(paramosc);
		OscPoint.k = mycurve.getK(paramosc);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		// Example: k = -0.5 at scale 100 puts the centre 2 units against the normal and draws a
		// circle with a 400-pixel bounding box.
		if (Math.abs(OscPoint.k) <= 1.0E-11) {
			DoubleVector T = mycurve.getTangent(paramosc);
			DoubleVector GC1 = Reparametrization(_point.x + mult * T.x, _point.y + mult * T.y);
			DoubleVector GC2 = Reparametrization(_point.x - mult * T.x, _point.y - mult * T.y);
			g.drawLine((int) GC2.x, (int) GC2.y, (int) GC1.x, (int) GC1.y);
			g.setColor(Color.black);
		} else {
			double rs = 1 / OscPoint.k;
			DoubleVector Osc_center = Reparametrization(OscPoint.x + rs * OscPoint.normal.x, OscPoint.y + rs * OscPoint.normal.y);
			double radius = mycurve.scale * Math.abs(rs);

			g.drawArc((int) (Osc_center.x - radius), (int) (Osc_center.y - radius), (int) (2 * radius), (int) (2 * radius), 0, 360);
			g.setColor(Color.black);
			g.drawLine((int) GA.x, (int) GA.y, (int) Osc_center.x, (int) Osc_center.y);
		}
	}

	/**
	 * Hue-coloured version of drawoneosculating. The hue follows paramosc, and the radius line is
	 * black.
	 */
	public void drawColoroneosculating(Graphics g) {
		Color kd = Color.getHSBColor((float) (paramosc / mycurve.numberofpoint), 1, (float) .9);
		g.setColor(kd);
		DoubleVector _point = mycurve.getPoint(paramosc);
		OscPoint.x = _point.x;
		OscPoint.y = _point.y;
		DoubleVector GA = Reparametrization(OscPoint.x, OscPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);

		OscPoint.normal = mycurve.getNormal(paramosc);
		OscPoint.k = mycurve.getK(paramosc);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		if (Math.abs(OscPoint.k) <= 1.0E-11) {
			DoubleVector T = mycurve.getTangent(paramosc);
			DoubleVector GC1 = Reparametrization(_point.x + mult * T.x, _point.y + mult * T.y);
			DoubleVector GC2 = Reparametrization(_point.x - mult * T.x, _point.y - mult * T.y);
			g.drawLine((int) GC2.x, (int) GC2.y, (int) GC1.x, (int) GC1.y);
			g.setColor(Color.black);
		} else {
			double rs = 1 / OscPoint.k;
			DoubleVector Osc_center = Reparametrization(OscPoint.x + rs * OscPoint.normal.x, OscPoint.y + rs * OscPoint.normal.y);
			double radius = mycurve.scale * Math.abs(rs);

			g.drawArc((int) (Osc_center.x - radius), (int) (Osc_center.y - radius), (int) (2 * radius), (int) (2 * radius), 0, 360);
			g.setColor(Color.black);
			g.drawLine((int) GA.x, (int) GA.y, (int) Osc_center.x, (int) Osc_center.y);
		}
	}

	/**
	 * Classifies sample i of a closed curvature sequence K of nominal length N against its two
	 * neighbours. It returns 1 for a negative strict local minimum, 2 for a negative strict local
	 * maximum, 3 for a positive strict local minimum, 4 for a positive strict local maximum, and 0
	 * otherwise, including ties and zero. Indices outside 0..N-1 wrap: i == N is read as sample 0
	 * between K[N-1] and K[1].
	 */
	public int typeK(double[] K, int i, int N) {
		double before;
		double after;
		double pp;
		if (i == 0) {
			before = K[N - 1];
			pp = K[i];
			after = K[i + 1];
		} else if (i == -1) {
			before = K[N - 1 + i];
			pp = K[N - 1];
			after = K[i + 1];
		} else if (i == -2) {
			before = K[N - 1 + i];
			pp = K[N + i];
			after = K[N - 1];
		} else if (i < -2) {
			before = K[N - 1 + i];
			pp = K[N + i];
			after = K[N + 1 + i];
		} else if (i == N - 1) {
			before = K[i - 1];
			pp = K[i];
			after = K[0];
		} else if (i == N) {
			before = K[N - 1];
			pp = K[0];
			after = K[1];
		} else if (i == N + 1) {
			before = K[0];
			pp = K[1];
			after = K[2];
		} else if (i > N + 1) {
			before = K[i - (N + 1)];
			pp = K[i - (N + 1) + 1];
			after = K[i - (N + 1) + 2];
		} else {
			before = K[i - 1];
			pp = K[i];
			after = K[i + 1];
		}

		// Example: K = {-1, -3, -2}, i = 1: pp -3 is negative and below both -1 and -2, so the
		// result is 1. For K = {2, 5, 3}, i = 1 returns 4.
		if (pp < 0 && pp < after && pp < before)
			return 1;
		else if (pp < 0 && pp > after && pp > before)
			return 2;
		else if (pp > 0 && pp < after && pp < before)
			return 3;
		else if (pp > 0 && pp > after && pp > before)
			return 4;
		else
			return 0;

	}

 /**
  * Builds the inner disc skeleton into Skeleton_Buffer2. Each sample gets the largest circle
  * tangent to the curve there, centred along its normal inside the outline. A trial radius is
  * scaled in 1% steps until the circle just holds no other sample, and the signed radius becomes
  * the vertex's speed. The radius found for one sample seeds the search at the next. Samples whose
  * circle cannot be placed inside, or whose search reaches 1000 steps, get userdef 1 and are left
  * out.
  */
 public void makeSkeleton1() // S1 Inner skeleton
   {   
     DoubleVector pointA=new DoubleVector(0,0),pointB=new DoubleVector(0,0); 
     medialaxes.listinitialize();
     Polygon Polygon1=new Polygon();// Curve outline in view coordinates, used for inside tests
     
     double Kappa4thres=1;// Scaling factor for the sampling step; 1 keeps the original step
     double PARAMold=mycurve.PARAM, PARAMnew;

     PARAMnew=Kappa4thres*mycurve.PARAM;;
     mycurve.changePARAM(PARAMnew);
    
        // One slot per sample with two to spare. The loop stops once l passes numberofpoint -
        // PARAM, so the end parameter, which meets the start on a closed curve, is not sampled
        // twice.
        double[] kappa=new double[(int)(mycurve.numberofpoint/mycurve.PARAM)+2];   // For temporally save the input curvature
double l=0;
double smallkappa;
int ik=0;

while(l<=(mycurve.numberofpoint-mycurve.PARAM)){


        kappa[ik]=mycurve.getK(l);
	l+=mycurve.PARAM;
	ik++;
}
// smallkappa starts at kappa[0] and is lowered only by negative samples. On a curve with no
// negative curvature it stays at kappa[0].
smallkappa=kappa[0];



     l=0;
     int ixx=0; // For measuring the number of data
     // Find the most negative curvature and collect the curve points
     while(l<=(mycurve.numberofpoint-mycurve.PARAM)){
        // This pass visits the same parameters as the first, so ixx indexes kappa in step with the
        // vertices appended to medialaxes.
        if(kappa[ixx]<smallkappa && kappa[ixx]<0)smallkappa=kappa[ixx];
	pointA=mycurve.getPoint(l);	
	medialaxes.Append(pointA,mycurve.getTangent(l),mycurve.getNormal(l));
	// Convert DoubleVector to (int)x,(int)y
	pointB=Reparametrization(pointA.x,pointA.y);//  After scaling to View
	// The outline is kept in whole screen pixels, so the inside tests below depend on the zoom and
	// pan when the skeleton is built.
	Polygon1.addPoint((int)pointB.x,(int)pointB.y);		
	l+=mycurve.PARAM;ixx++;
     }//while(2)
    

     // Sized to the sample count, which bounds the number of segments copied at the end.
     numberofSkeleton_Buffer2=ixx;
     Skeleton_Buffer2=new Vertex[numberofSkeleton_Buffer2];   
     Vertex v,q2;
     v=medialaxes.Head;
     q2=medialaxes.Head;
     double  MaxminKappa;
     // The starting radius is 1 / (most negative curvature); zero curvature falls back to -1.
     // Example: smallkappa -0.25 gives lambda -4, placing the trial centre 4 units against the
     // normal.
     if(smallkappa==0.0)MaxminKappa=-1;else MaxminKappa=smallkappa;
     double lambda,lambdaorig;
     lambda=1/MaxminKappa;    lambdaorig=lambda;
     int cross=0;
     
     // Visits each sample from the first data vertex after Head to the last one before Tail.
     while(next(v)!=medialaxes.Tail){
            v=next(v);
     	  cross=0;
	// For the normal at v, search the radius lambda at which the circle first touches the curve
                int Postfirst=0;// 0 for positive 
                // Trial centre at the carried-over radius. If it lies outside the outline, the
                // sign is flipped to try the other side; if that centre is outside too, the sample
                // gets no inner circle and is marked userdef 1 with speed 0.
                pointB=Reparametrization(v.x+lambda*v.normal.x,v.y+lambda*v.normal.y);
                 if(!Polygon1.contains((int)pointB.x,(int)pointB.y))
     	   	 {Postfirst=1;lambda=(-lambda);pointB=Reparametrization(v.x+lambda*v.normal.x,v.y+lambda*v.normal.y);}// Reverse the sign so the circle lies on the other side

           if(Postfirst==1 && !Polygon1.contains((int)pointB.x,(int)pointB.y))
           {               
	       v.speed=0;
	       v.userdef=1;
               continue;
           }
           else
           {
	   // First scan: if the trial circle already holds another sample, the radius must shrink;
	   // otherwise it must grow.
	   q2=medialaxes.Head;
	   while(next(q2)!=medialaxes.Tail)
     	   {
	      q2=next(q2);
     	      if(Incircle(lambda,v,q2))
    		{
	             cross=1;// Intersect -> lambda shrinks step by step
	             break;
		  }
	      else if(cross==1)break;
     	   }//while(3)
	if(cross==1)// Intersect
	{
	   // Shrinks by 1% per round and, once clear, grows back one step. Example: a hit at 4.0 is
	   // retried at 3.96 and then 3.9204; if 3.9204 is clear, lambda ends at 3.9204 × 1.01 ≈
	   // 3.9596.
	   int Ptimes=0;int lamkount=0; 
	   // Shrink lambda until the circle is free, then grow it back by one step
           while(Ptimes==0)
	   {
	      Ptimes=1;
              q2=medialaxes.Head;
              while(next(q2)!=medialaxes.Tail)
     	      {
	             q2=next(q2);
     	             if(Incircle(lambda,v,q2))// Keep going to shrink
    		     {   
                             Ptimes=0;
		             break;
	              }
     	      }   
	      if(Ptimes==1){lambda=lambda+lambda/100;break;}
	      lambda=lambda-lambda/100;lamkount++;
	      // After 1000 rounds the sample is flagged userdef 1, which keeps it out of the buffer.
	      // The radius returns to its start value so the next sample does not inherit a runaway
	      // value.
	      if(lamkount>=1000){
	          System.out.println("Over ! iter: May be self-intersection occur !");
	          v.speed=0;
	          lambda=lambdaorig;
		  v.userdef=1;
                  break;
	      }
	   }
	}
	else  
	{
	   // Grows by 1% per round until the circle first takes in another sample, and keeps that
	   // touching radius. From 4.0 the tries are 4.04, 4.0804 and so on.
	   int lamkount=0;// Grow lambda until the circle touches the curve
           while(cross==0)
	   {
              q2=medialaxes.Head;
              while(next(q2)!=medialaxes.Tail)
     	      {
	             q2=next(q2);
     	             if(Incircle(lambda,v,q2))
    		     {   
	                     cross=1;
		             break;
	              }
     	      }   
	      if(cross==1)break;
              lambda=lambda+lambda/100;lamkount++;
	      if(lamkount>=1000){
	          System.out.println("Over ! itre: May be self-intersection occur !");
	          v.speed=0;
	          lambda=lambdaorig;
                  v.userdef=1;	  
                  break;
	      }
	   }
	}
          }     // end else --------
     	  
	
	// speed is the signed radius; the drawing places the circle centre at the sample plus speed
	// times normal.
	v.speed=lambda;
     }//while(1)

int jx=0;

     q2=medialaxes.Head;
     Vertex next_q2;
   
      // Copies every sample whose own circle and whose follower's circle are both valid, together
      // with a copy of the follower, so each entry is one skeleton segment. The loop stops one
      // vertex short so the last sample can be paired with the first, closing the loop.
      while(next(next(q2))!=medialaxes.Tail)// Stop before the last point, handled below
       {	 
           q2=next(q2);
	 if (q2.userdef==0&&(next(q2).userdef==0))
	 {
	   Skeleton_Buffer2[jx] =new Vertex(q2.x,q2.y);
	   Skeleton_Buffer2[jx].normal=new DoubleVector(q2.normal.x,q2.normal.y);
	   Skeleton_Buffer2[jx].tangent=new DoubleVector(q2.tangent.x,q2.tangent.y);
	   Skeleton_Buffer2[jx].speed=q2.speed;
	   
	   Skeleton_Buffer2[jx].next=new Vertex(next(q2).x,next(q2).y);
	   Skeleton_Buffer2[jx].next.normal=new DoubleVector(next(q2).normal.x,next(q2).normal.y);
	   Skeleton_Buffer2[jx].next.speed=next(q2).speed;
	    
	   jx++;
	   
	 }//if(0)
	 
	}//while(4)
      // Add the last point, linked back to the first one
        if(next(q2).userdef==0&&(next(medialaxes.Head).userdef==0))
	{
	 next_q2=next(q2);
	 Skeleton_Buffer2[jx] =new Vertex(next_q2.x,next_q2.y);
	 Skeleton_Buffer2[jx].normal=new DoubleVector(next_q2.normal.x,next_q2.normal.y);
	 Skeleton_Buffer2[jx].tangent=new DoubleVector(next_q2.tangent.x,next_q2.tangent.y);
	 Skeleton_Buffer2[jx].speed=next_q2.speed;
	 Skeleton_Buffer2[jx].next=new Vertex(next(medialaxes.Head).x,next(medialaxes.Head).y);
	   Skeleton_Buffer2[jx].next.normal=new DoubleVector(next(medialaxes.Head).normal.x,next(medialaxes.Head).normal.y); 
	   Skeleton_Buffer2[jx].next.speed=next(medialaxes.Head).speed;
	   jx++;
    }
	 // numberofSkeleton_Buffer2 now counts stored segments, which can be fewer than the samples.
	 mycurve.changePARAM(PARAMold);// Restore the original sampling step
	 numberofSkeleton_Buffer2=jx;
   }
   
   //=========================================================================================
/* Outer skeleton: with accel, only the points where the curvature changes sign
   get a circle; without it, every point does.
*/
   public void makeSkeleton1Outer(boolean accel)//S1 out
   {
     // Outer counterpart of makeSkeleton1. Circles are placed outside the outline, the starting
     // radius is 1/|most negative curvature| and therefore positive, and uds decides which samples
     // are tried at all.
     DoubleVector pointA=new DoubleVector(0,0),pointB=new DoubleVector(0,0); 
     medialaxes.listinitialize();
     Polygon Polygon1=new Polygon();// Curve outline in view coordinates, used for inside tests
    
     double Kappa4thres=1;
     double PARAMold=mycurve.PARAM, PARAMnew;
     PARAMnew=Kappa4thres*mycurve.PARAM;;
     mycurve.changePARAM(PARAMnew);

double l=0;

	    double[] kappa=new double[(int)(mycurve.numberofpoint/mycurve.PARAM)+2];   // For temporally save the input curvature
            int p;
 	    int ik=0;
	    
	    while(l<=(mycurve.numberofpoint-mycurve.PARAM)){
	       kappa[ik]=mycurve.getK(l);ik++;
	       l+=mycurve.PARAM;
            }
     double smallkappa;
     smallkappa=kappa[0];

     l=0;
     int ixx=0; // For measuring the number of data
     // l1 keeps each sample's parameter so the acceleration test can find the knot span the sample
     // lies in.
     double[] l1=new double[ik];// Record the length coordinate l
     int[] uds=new int[l1.length];// 1 marks the points that get a circle

   
     while(l<=(mycurve.numberofpoint-mycurve.PARAM)){
	l1[ixx]=l;
	uds[ixx]=0;
	if(kappa[ixx]<smallkappa && kappa[ixx]<0)smallkappa=kappa[ixx];
	pointA=mycurve.getPoint(l);
	medialaxes.Append(pointA,mycurve.getTangent(l),mycurve.getNormal(l));
	
	
	// Convert DoubleVector to (int)x,(int)y
	pointB=Reparametrization(pointA.x,pointA.y);//  After scaling to View
	Polygon1.addPoint((int)pointB.x,(int)pointB.y);		
	l+=mycurve.PARAM;ixx++;
     }//while(2)
      // With accel, a sample is tried only if the curvature at the whole parameter below it and at
      // the next whole parameter differ in sign; the next one wraps to 0 past numberofpoint-1.
      // Example: l = 2.35 tests getK(2) and getK(3); values 0.4 and -0.1 give a negative product,
      // so uds is 1. All samples in one span share the answer.
      if(accel==true)
        for(p=0;p<l1.length;p++){
	    uds[p]=0;
	    int lk=(int)l1[p];
	    int openk=lk+1;if(openk>(mycurve.numberofpoint-1))openk=0;
	    // The curvature changes sign between lk and openk
	    if(mycurve.getK(lk)*mycurve.getK(openk)<0)uds[p]=1;
        }
      else for(p=0;p<l1.length;p++)uds[p]=1;	 
        // p equals l1.length after either loop, so the buffer has one slot per sample.
        numberofSkeleton_Buffer3=p;
	    Skeleton_Buffer3=new Vertex[numberofSkeleton_Buffer3];   
 
     Vertex v,q2;
     v=medialaxes.Head;
     q2=medialaxes.Head;
     double  MaxminKappa;
     if(smallkappa==0.0)MaxminKappa=-1;else MaxminKappa=smallkappa;
     double lambda,lambdaorig;

     // Math.abs makes the first trial radius positive, on the normal's side.
     lambda=1/Math.abs(MaxminKappa);    lambdaorig=lambda;
     int ix=0;


  while(next(v)!=medialaxes.Tail)
     {
        v=next(v);

      int cross=0;
      // If the trial centre falls inside the outline the sign is flipped, since an outer circle is
      // wanted. The flipped radius carries on to later samples.
      pointB=Reparametrization(v.x+lambda*v.normal.x,v.y+lambda*v.normal.y);
      int Postfirst=0;// 0 for positive 
      if(Polygon1.contains((int)pointB.x,(int)pointB.y))
     	   		 {Postfirst=1;lambda=(-lambda);}// Reverse the sign so the circle lies on the other side
  
          
        // Samples not chosen by uds get speed 0 and userdef 1 and are skipped.
        if(uds[ix]==0){
	       (v.speed)=0.0;
	       v.userdef=1;
	}
	else
     	{
          // pointB still holds the unflipped centre, so this repeats the test above. Every sample
          // whose sign was flipped here is marked userdef 1 and gets no circle.
          if(Postfirst==1 && Polygon1.contains((int)pointB.x,(int)pointB.y))
          {
              v.speed=0;
              v.userdef=1;
            }
	   else
            {
	   // First scan decides between shrinking and growing, as in makeSkeleton1.
	   q2=medialaxes.Head;
           while(next(q2)!=medialaxes.Tail)
     	   {   
            q2=next(q2);
     	    if(Incircle(lambda,v,q2))
    	    {
                cross=1;// Intersect -> lambda shrinks step by step
		    break;
	    }
	    }//while(3)
	   //============
           if(cross==1)// Intersect
	    {
	      // Same 1% shrink-then-step-back search as the inner skeleton, with the same 1000-round
	      // cap.
	      int Ptimes=0;int lamkount=0; 
             // Shrink lambda until the circle is free, then grow it back by one step
             while(Ptimes==0)
	     {Ptimes=1;q2=medialaxes.Head;
     	      while(next(q2)!=medialaxes.Tail)
     	      {
	             q2=next(q2);
     	             if(Incircle(lambda,v,q2))
    		     {   
                             Ptimes=0;
		     break;
	              }
     	      }//while inner in	 
	       if(Ptimes==1){lambda=lambda+lambda/100;break;}
	       lambda=lambda-lambda/100;lamkount++;
	       if(lamkount>=1000){
	           v.speed=0;
                   lambda=lambdaorig;
		   v.userdef=1;
                     break;
	      }
	      }//while oute1
	     }
	     else 
	     {
	      // Grows by 1% until another sample falls in the circle, or gives up after 1000 rounds.
	      int lamkount=0;// Grow lambda until the circle touches the curve
              while(cross==0)
	       {q2=medialaxes.Head;
              while(next(q2)!=medialaxes.Tail)
     	        {
	             q2=next(q2);
     	             if(Incircle(lambda,v,q2))
    		     {   
	                     cross=1;
		             break;
	              }
     	        }  
	      if(cross==1)break;
	      lambda=lambda+lambda/100;lamkount++;
	        if(lamkount>=1000){
	          v.speed=0;
                  lambda=lambdaorig;
		  v.userdef=1;
		  break;
	        }
	    }	       
	}
        v.speed=lambda;
      }// of else
      }
      // ix advances for every sample, skipped or not, so it stays aligned with uds.
      ix++;
    }//while(1)

	q2=medialaxes.Head;
       
        int jx=0;
        // Segment copy as in makeSkeleton1: both ends must be valid, and the last sample pairs
        // with the first.
        while(next(next(q2))!=medialaxes.Tail)// Stop before the last point, handled below
        {	 
     	   q2=next(q2);
	  
     	 if (q2.userdef==0&&(next(q2).userdef==0))
	  {
	   Skeleton_Buffer3[jx] =new Vertex(q2.x,q2.y);
	   Skeleton_Buffer3[jx].normal=new DoubleVector(q2.normal.x,q2.normal.y);
	   Skeleton_Buffer3[jx].tangent=new DoubleVector(q2.tangent.x,q2.tangent.y);
	   Skeleton_Buffer3[jx].speed=q2.speed;
	   Skeleton_Buffer3[jx].next=new Vertex(next(q2).x,next(q2).y);
	   Skeleton_Buffer3[jx].next.normal=new DoubleVector(next(q2).normal.x,next(q2).normal.y);
	   Skeleton_Buffer3[jx].next.speed=next(q2).speed;
	   
	   jx++;
	  }//if(5)
	}//while(6)
	 
     // Add the last point, linked back to the first one
        if(next(q2).userdef==0&&(next(medialaxes.Head).userdef==0))
	{
	  Vertex next_q2=next(q2);
	  Skeleton_Buffer3[jx] =new Vertex(next_q2.x,next_q2.y);
	  Skeleton_Buffer3[jx].normal=new DoubleVector(next_q2.normal.x,next_q2.normal.y);
	  Skeleton_Buffer3[jx].tangent=new DoubleVector(next_q2.tangent.x,next_q2.tangent.y);
	  Skeleton_Buffer3[jx].speed=next_q2.speed;
	
	 
	  Skeleton_Buffer3[jx].next=new Vertex(next(medialaxes.Head).x,next(medialaxes.Head).y);
	   Skeleton_Buffer3[jx].next.normal=new DoubleVector(next(medialaxes.Head).normal.x,next(medialaxes.Head).normal.y); 
	   Skeleton_Buffer3[jx].next.speed=next(medialaxes.Head).speed;
	   jx++;
     }
        // After the step is restored, numberofSkeleton_Buffer3 becomes the count of stored
        // segments; drawSkeleton1Outer and the outer marker drag use it.
        mycurve.changePARAM(PARAMold);// Restore the original sampling step
       numberofSkeleton_Buffer3=jx;

    
}//makeskeletonOuterALL

 /**
  * Rebuilds the outer skeleton with the current accelS1 and draws it. drawR uses this path, while
  * draw only replays Skeleton_Buffer3.
  */
 public void drawSkeleton1ROuter(Graphics g)//S1O
  {
   makeSkeleton1Outer(accelS1); 
   drawSkeleton1Outer(g);
  }
//=========================================================================================

	public void drawSkeleton1R(Graphics g) {

		// Rebuilds the inner skeleton the way makeSkeleton1 does and draws each segment as it is
		// stored. Two differences: a search that reaches 1000 rounds keeps the radius reached and
		// the vertex stays valid, and the closing segment's circle depends on the parity of
		// circle_centers, not of the index.
		g.setColor(deeppink);
		DoubleVector center = new DoubleVector(0.0, 0.0);
		DoubleVector p = new DoubleVector(0.0, 0.0);


		//CREATE THE LINKED LIST LEVELSET (VERTICES/CIRCLES)

		
		medialaxes.listinitialize();

		//Find the loci points of centers of all circles (2 tangential points on the curve)

		Polygon hole_area = new Polygon();
		Vertex Q1;
		Vertex Q2;
		// PARAM1 at 1.0 leaves the step as it is; PARAM2 keeps it so it can be restored at the
		// end.
		double PARAM1 = 1.0;
		double PARAM2 = mycurve.PARAM;
		mycurve.changePARAM(PARAM1 * mycurve.PARAM);
		
		double Karray1[] = new double [(int) (mycurve.numberofpoint
				/ mycurve.PARAM) + 2 ];
		int t = 0;
		double u = 0.0;
		int circle_centers = 0;
		
		double KMIN = 0.0;

		while (u <= mycurve.numberofpoint - mycurve.PARAM) {
			Karray1[t] = mycurve.getK(u);
			u = u + mycurve.PARAM;
			t++;
		}
		
		KMIN = Karray1[0];
		t = 0;
		u = 0;
		
		while (u <= mycurve.numberofpoint - mycurve.PARAM) {
			
			if ((Karray1[t] < KMIN) && Karray1[t] < 0.0 )
				KMIN = Karray1[t];

			center = mycurve.getPoint(u); 
			
			
			medialaxes.Append(center, mycurve.getTangent(u),
					mycurve.getNormal(u));
	
			p = Reparametrization(center.x, center.y);
			hole_area.addPoint((int) p.x, (int) p.y);
			u = u + mycurve.PARAM;
			t++;
		}//End of while

		Boolean incircle = false;
		numberofSkeleton_Buffer2 = t;

		//Allocate the array of semi-discrete skeleton
		Skeleton_Buffer2 = new Vertex[numberofSkeleton_Buffer2];
		int jj = 0;
		Q1 = medialaxes.Head;
		Q2 = medialaxes.Head;

		double hmin = 0.0, R = 0.0;

		// Init
		int rounds = 0;
	

		// We compute SkelPoints for R from the min curvature
		hmin = KMIN;

		// Zero curvature falls back to a starting radius of -1.
		if (hmin == 0.0) hmin = -1.0;

		R = 1.0 / hmin;

		circle_centers = 0;
		Boolean outer;
		int zz = 0;

		
		////////////////////////////////////////////////////////////////////////////////////////

		while (next(Q1) != medialaxes.Tail) {

			Q1 = next(Q1);
			incircle = false;
			outer = false;
			
			// Trial centre on the normal side; if it is outside the outline, the sign flips and
			// the centre is recomputed on the other side.
			p = Reparametrization(Q1.x + R * Q1.normal.x, Q1.y
					+ R * Q1.normal.y);
			if (hole_area.contains((int) p.x, (int) p.y) == false) {
				R = -R;
				p = Reparametrization(Q1.x + R * Q1.normal.x, Q1.y + R * Q1.normal.y);
				outer = true;
			}
			// Both sides outside: the vertex gets no circle and is flagged userdef 1.
			if ((outer == true)
					&& (hole_area.contains((int) p.x, (int) p.y) == false)) {
				Q1.speed = 0.0;
				Q1.userdef = 1;
			}
			else {  

				// for all the circles will be used, we try to check Incircle
				Q2 = medialaxes.Head;
				incircle = false;

				while (next(Q2) != medialaxes.Tail) {
					Q2 = next(Q2); 

					//INCIRCLE subroutine returns true if a point is into the circle
					if (Incircle(R, Q1, Q2) == true) {
						incircle = true;
						break;
					}

					if (incircle == true)
						break;
				}

				// The first scan found a sample inside, so the radius shrinks by 1% until clear
				// and then steps back up 1%, as in makeSkeleton1.
				if (incircle == true) {  //intersect =true
					jj = 0;
					rounds = 0;
					int zz2 = 0;
					while (zz2 == 0) { // shrink R until no point lies in the circle

						zz2 = 1;
						jj = 0;
						Q2 = medialaxes.Head;

						while (next(Q2) != medialaxes.Tail) {
							Q2 = next(Q2);
							if (Incircle(R, Q1, Q2) == true) {
								jj = 0;
								zz2 = 0;
								break;  //perituxe dld den pernas to elegxo-->zz2 = 0
							}

						}// while
						if (zz2 == 1) { // final flag
							R = R + R / 100.0;
							break;
						}//if

						R = R - R / 100.0;

						rounds++;
		
						// At 1000 rounds the loop stops with the radius reached, and the vertex is
						// still treated as valid below.
						if (rounds >= 1000) {
					
							System.out.println(
									"Over ! iter: May be self-intersection occur !");

							break; // while (zz2==0)
						}

					} // end of While(zz2==0)
					
				}//end of If
				
				else { //incircle=false
					
					rounds = 0;
					jj = 0;
					zz = 0;

					// Nothing inside yet, so the radius grows by 1% until a sample falls in or
					// 1000 rounds pass; jj signals the hit.
					while (zz == 0) { 
						
						zz = 0;
						jj = 0;
						Q2 = medialaxes.Head;
						
						while (next(Q2) != medialaxes.Tail) {
							Q2 = next(Q2);
							if (Incircle(R, Q1, Q2) == true) {

								jj = 1;
								zz = 1;
								break;
							}
						} // while
						
						if (jj == 1)
							break;

						R = R + R / 100.0;

						rounds++;

						if (rounds >= 1000) {

							System.out.println("Over ! itre: May be self-intersection occur !");
							break; 

						}

					} // end of While(zz==0)

				}

				// circle_centers counts vertices that received a radius. Its parity chooses
				// whether the closing segment's circle is drawn.
				Q1.speed = R;
				circle_centers++;

			}

		} // End of the loop computing speed R

		////////////////////////////////////////////

		t = 0;
		
		Q1 = medialaxes.Head;

		// Each valid pair is stored and drawn at once. p is this vertex's circle centre, center
		// its curve point, and center2 the next vertex's circle centre; the pink line from p to
		// center2 is a skeleton segment.
		while (next(next(Q1)) != medialaxes.Tail) {
	
			Q1 = next(Q1);
			
				if ((Q1.userdef == 0) && (next(Q1).userdef == 0)) {
				
					Skeleton_Buffer2[t] = new Vertex(Q1.x, Q1.y);
					Skeleton_Buffer2[t].normal = new DoubleVector(Q1.normal.x, Q1.normal.y);
					Skeleton_Buffer2[t].tangent = new DoubleVector(Q1.tangent.x, Q1.tangent.y);
					Skeleton_Buffer2[t].speed = Q1.speed;
					
					Skeleton_Buffer2[t].next = new Vertex(next(Q1).x, next(Q1).y);
					Skeleton_Buffer2[t].next.normal = new DoubleVector(next(Q1).normal.x, next(Q1).normal.y);
					Skeleton_Buffer2[t].next.speed = next(Q1).speed;

					//Print a segment of skeleton
					t++;
					p = Reparametrization(
							Skeleton_Buffer2[t - 1].x + Skeleton_Buffer2[t - 1].speed * Skeleton_Buffer2[t - 1].normal.x,
							Skeleton_Buffer2[t - 1].y + Skeleton_Buffer2[t - 1].speed * Skeleton_Buffer2[t - 1].normal.y);

					center = Reparametrization(Skeleton_Buffer2[t - 1].x,
							Skeleton_Buffer2[t - 1].y);
					
					// The circle's pixel radius is |speed| times the scale. Example: speed -1.5 at
					// scale 100 gives 150 pixels.
					double r = Math.abs(mycurve.scale * Skeleton_Buffer2[t - 1].speed);
					//DRAW CENTER

						if (skeleton1normal == true) {
					
							g.setColor(darkorange);
							g.drawLine((int)p.x, (int)p.y, (int)center.x, (int)center.y);
	
							g.setColor(deeppink);
							
						}
						
						// Inscribed circles are drawn only for even stored indices, so every
						// second one appears.
						if (((t - 1) % 2 == 0) && (skeleton1circle == true)) {
							
							g.setColor(palevioletred);
							g.drawArc((int)(p.x - r),(int) (p.y - r),(int) (2 * r),(int) (2 * r), 0, 360);
							g.setColor(deeppink); 

						}
						
						if (skeleton1center == true) {
					
							g.setColor(teal);
							g.fillArc((int) (p.x - 0.05 * mycurve.scale),(int) (p.y - 0.05 * mycurve.scale),(int) (0.1 * mycurve.scale), (int) (0.1 * mycurve.scale), 0, 360);
							g.setColor(deeppink);
							
						}

					DoubleVector center2 = Reparametrization(Skeleton_Buffer2[t - 1].next.x + Skeleton_Buffer2[t - 1].next.speed * Skeleton_Buffer2[t - 1].next.normal.x,
						Skeleton_Buffer2[t - 1].next.y + Skeleton_Buffer2[t - 1].next.speed
								* Skeleton_Buffer2[t - 1].next.normal.y);
					
							g.drawLine((int) p.x, (int) p.y, (int) center2.x, (int) center2.y);

				}// End of if 

		}// while

		// Closing segment: from the last vertex back to the first one
		Q1 = next(Q1);
		
				// Closing segment, from the last valid vertex to the first data vertex, under the
				// same validity rule.
				if ((Q1.userdef == 0) && (next(medialaxes.Head).userdef == 0)) {
					
					Skeleton_Buffer2[t] = new Vertex(Q1.x, Q1.y);
					Skeleton_Buffer2[t].normal = new DoubleVector(Q1.normal.x, Q1.normal.y);
					Skeleton_Buffer2[t].tangent = new DoubleVector(Q1.tangent.x, Q1.tangent.y);
					Skeleton_Buffer2[t].speed = Q1.speed;
					
					Skeleton_Buffer2[t].next = new Vertex(next(medialaxes.Head).x,
							next(medialaxes.Head).y);
					Skeleton_Buffer2[t].next.normal = new DoubleVector(next(medialaxes.Head).normal.x,
							next(medialaxes.Head).normal.y);
					Skeleton_Buffer2[t].next.speed = next(medialaxes.Head).speed;

					//Print a segment of skeleton
					t++;
					p = Reparametrization(Skeleton_Buffer2[t - 1].x + Skeleton_Buffer2[t - 1].speed * Skeleton_Buffer2[t - 1].normal.x,
							Skeleton_Buffer2[t - 1].y + Skeleton_Buffer2[t - 1].speed * Skeleton_Buffer2[t - 1].normal.y);

					center = Reparametrization(Skeleton_Buffer2[t - 1].x,
							Skeleton_Buffer2[t - 1].y);
					double r = Math.abs(mycurve.scale * Skeleton_Buffer2[t - 1].speed);
	
					//DRAW CENTER
						if (skeleton1normal == true) {
							
							g.setColor(darkorange);
							g.drawLine((int)p.x, (int)p.y, (int)center.x, (int)center.y);
					
							g.setColor(deeppink);
							
						}
						// The parity here comes from circle_centers, not from the stored index.
						if ((circle_centers % 2 == 0)&& (skeleton1circle == true)) {
						
							g.setColor(palevioletred); 
							g.drawArc((int) (p.x - r),(int) (p.y - r), (int) (2 * r), (int) (2 * r), 0, 360);
							g.setColor(deeppink);
	
						}
						
						if (skeleton1center == true) {
							
							g.setColor(teal);
							g.fillArc((int) (p.x - 0.05 * mycurve.scale),(int)(p.y - 0.05 * mycurve.scale),(int) (0.1 * mycurve.scale),(int) (0.1 * mycurve.scale), 0, 360);
							g.setColor(deeppink); 
							
						}

					DoubleVector center2 = Reparametrization(Skeleton_Buffer2[t - 1].next.x + Skeleton_Buffer2[t - 1].next.speed * Skeleton_Buffer2[t - 1].next.normal.x,
						Skeleton_Buffer2[t - 1].next.y + Skeleton_Buffer2[t - 1].next.speed * Skeleton_Buffer2[t - 1].next.normal.y);
							g.drawLine((int)(p.x), (int)(p.y), (int)(center2.x), (int)(center2.y));
					}
	
		if (paramske >= t) paramske = 0;	// the skeleton was made again with fewer vertices
		// The marker shows entry paramske: a disc at its curve point, its inscribed circle in
		// forestgreen, and a black radius line from curve point to centre.
		if (skeleton1movin == true) {
				
			g.setColor(mediumorchid);
			p = new DoubleVector(Skeleton_Buffer2[paramske].x, Skeleton_Buffer2[paramske].y);
			SkePoint.x = p.x;
			SkePoint.y = p.y;
				
			center = Reparametrization(SkePoint.x, SkePoint.y);
			
				g.fillArc((int) (center.x - 0.1 * mycurve.scale),(int) (center.y - 0.1 * mycurve.scale),(int) (0.2 * mycurve.scale),(int) (0.2 * mycurve.scale), 0, 360);
					
				g.setColor(forestgreen);

				SkePoint.normal = new DoubleVector(Skeleton_Buffer2[paramske].normal.x, Skeleton_Buffer2[paramske].normal.y);

					double rradius = Skeleton_Buffer2[paramske].speed;
					p = Reparametrization(
							SkePoint.x + rradius * SkePoint.normal.x,
							SkePoint.y + rradius * SkePoint.normal.y);
				double r = mycurve.scale * Math.abs(rradius);
			
					g.drawArc((int) (p.x - r),(int) (p.y - r),(int) (2 * r),(int) (2 * r), 0, 360);
					g.setColor(Color.black);
				
					g.drawLine((int)center.x, (int)center.y,(int)p.x, (int)p.y);

			}// End of if moving point r
	
		// After the step is restored, the buffer count becomes the stored segment count, which
		// draw and the skeleton marker drag read.
		mycurve.changePARAM(PARAM2);
		numberofSkeleton_Buffer2 = t;
		g.setColor(Color.black);

	}
	
	/**
	 * Replays Skeleton_Buffer2 without recomputing, styled the same way as drawSkeleton1R.
	 * paramske is used unchecked here, so it must lie below numberofSkeleton_Buffer2.
	 */
	public void drawSkeleton1(Graphics g) {

		g.setColor(deeppink);
		int i = 0;
		DoubleVector center = new DoubleVector(0.0, 0.0);
		DoubleVector p = new DoubleVector(0.0, 0.0);

		for (i = 0; i < numberofSkeleton_Buffer2; i++) {

			//Print a segment of skeleton
			p = Reparametrization(
					Skeleton_Buffer2[i].x + Skeleton_Buffer2[i].speed * Skeleton_Buffer2[i].normal.x,
					Skeleton_Buffer2[i].y + Skeleton_Buffer2[i].speed * Skeleton_Buffer2[i].normal.y);

			center = Reparametrization(Skeleton_Buffer2[i].x,
					Skeleton_Buffer2[i].y);
			double r = Math.abs(mycurve.scale * Skeleton_Buffer2[i].speed);

			//DRAW CENTER

			if (skeleton1normal == true) {
					
						g.setColor(darkorange);
						g.drawLine((int) p.x, (int) p.y, (int) center.x, (int) center.y);

						g.setColor(deeppink);
										
			}
				
			if ((i % 2 == 0) && (skeleton1circle == true)) {

					g.setColor(palevioletred);
					g.drawArc((int)(p.x - r),(int)(p.y - r),(int)(2 * r),(int)(2 * r), 0, 360);
					g.setColor(deeppink); 
							
			}
					
			if (skeleton1center == true) {
					
						g.setColor(teal);
						g.fillArc((int)(p.x - 0.05 * mycurve.scale),(int)(p.y - 0.05 * mycurve.scale),(int) (0.1 * mycurve.scale),(int)(0.1 * mycurve.scale), 0, 360);
						g.setColor(deeppink);

			}

			DoubleVector center2 = Reparametrization(Skeleton_Buffer2[i].next.x + Skeleton_Buffer2[i].next.speed * Skeleton_Buffer2[i].next.normal.x, Skeleton_Buffer2[i].next.y + Skeleton_Buffer2[i].next.speed
							* Skeleton_Buffer2[i].next.normal.y);

				g.drawLine((int) p.x, (int) p.y,(int) center2.x, (int) center2.y);

		}// for
				
		if (skeleton1movin == true) {
			
			g.setColor(mediumorchid);
			
				p = new DoubleVector(Skeleton_Buffer2[paramske].x, Skeleton_Buffer2[paramske].y);
			SkePoint.x = p.x;
			SkePoint.y = p.y;
		
			center = Reparametrization(SkePoint.x, SkePoint.y);
			g.fillArc((int) (center.x - 0.1 * mycurve.scale),(int) (center.y - 0.1 *mycurve.scale), (int) (0.2 * mycurve.scale),(int) (0.2 * mycurve.scale), 0, 360);
			g.setColor(forestgreen);
				
			SkePoint.normal = new DoubleVector(Skeleton_Buffer2[paramske].normal.x,
						Skeleton_Buffer2[paramske].normal.y);
				double rradius = Skeleton_Buffer2[paramske].speed;
			
				p = Reparametrization(
						SkePoint.x + rradius * SkePoint.normal.x,
						SkePoint.y + rradius * SkePoint.normal.y);
			double r = mycurve.scale * Math.abs(rradius);
			
			g.drawArc((int) (p.x - r),(int) (p.y - r),(int) (2 * r), (int) (2 * r), 0, 360);
			g.setColor(Color.black);
			g.drawLine((int)center.x, (int) center.y, (int)p.x, (int)p.y);

		}// End of moving
			
	
		g.setColor(Color.black);

	}
		
	/**
	 * Replays the outer skeleton in Skeleton_Buffer3 with the O display options, the same way
	 * drawSkeleton1 replays the inner one.
	 */
	public void drawSkeleton1Outer(Graphics g) {

		g.setColor(deeppink);
		int i = 0;
		DoubleVector center = new DoubleVector(0.0, 0.0);
		DoubleVector p = new DoubleVector(0.0, 0.0);

		// For all vertices of the outer skeleton buffer

		for (i = 0; i < numberofSkeleton_Buffer3; i++) {

			//Print a segment of skeleton
			p = Reparametrization(Skeleton_Buffer3[i].x + Skeleton_Buffer3[i].speed * Skeleton_Buffer3[i].normal.x, 
					Skeleton_Buffer3[i].y + Skeleton_Buffer3[i].speed * Skeleton_Buffer3[i].normal.y);

			center = Reparametrization(Skeleton_Buffer3[i].x,
					Skeleton_Buffer3[i].y);
			double r = Math.abs(mycurve.scale * Skeleton_Buffer3[i].speed);

			//DRAW CENTER

			if (skeleton1normalO == true) {
					
				g.setColor(darkorange);
				g.drawLine((int)p.x, (int)p.y, (int)center.x, (int)center.y);

				
				g.setColor(deeppink);

			}
				
			if (((i) % 2 == 0) && (skeleton1circleO == true)) {
					
				g.setColor(palevioletred);
				g.drawArc((int) (p.x - r),(int) (p.y - r),(int) (2 * r), (int) (2 * r), 0, 360);


				g.setColor(deeppink);
					
			}
			
			if (skeleton1centerO == true) {

				g.setColor(teal);
				g.fillArc((int)(p.x - (0.05 * mycurve.scale)),(int) (p.y - (0.05 * mycurve.scale)), (int)(0.1 * mycurve.scale), (int)(0.1 * mycurve.scale), 0, 360);
				g.setColor(deeppink);
			}


			DoubleVector center2 = Reparametrization(Skeleton_Buffer3[i].next.x + Skeleton_Buffer3[i].next.speed * Skeleton_Buffer3[i].next.normal.x,
						Skeleton_Buffer3[i].next.y + Skeleton_Buffer3[i].next.speed* Skeleton_Buffer3[i].next.normal.y);

				g.drawLine((int)p.x, (int)p.y, (int)center2.x, (int)center2.y);


		}// for
				
		if (paramskeO >= numberofSkeleton_Buffer3) paramskeO = 0;	// the skeleton was made again with fewer vertices
		// The marker is drawn only when the buffer has at least one entry.
		if (skeleton1movinO == true && numberofSkeleton_Buffer3 > 0) {
			g.setColor(mediumorchid);
			
			p = new DoubleVector(Skeleton_Buffer3[paramskeO].x, Skeleton_Buffer3[paramskeO].y);
			SkePointO.x = p.x;
			SkePointO.y = p.y;
		
			center = Reparametrization(SkePointO.x, SkePointO.y);
			g.fillArc((int)(center.x - 0.1 * mycurve.scale),(int)(center.y - 0.1 * mycurve.scale), (int) (0.2 * mycurve.scale),(int) (0.2 * mycurve.scale), 0, 360);
			g.setColor(forestgreen);
			

			SkePointO.normal = new DoubleVector(Skeleton_Buffer3[paramskeO].normal.x,
						Skeleton_Buffer3[paramskeO].normal.y);
			
			double rradius = Skeleton_Buffer3[paramskeO].speed;
			p = Reparametrization(SkePointO.x + rradius * SkePointO.normal.x,
						SkePointO.y + rradius * SkePointO.normal.y);
			double r = mycurve.scale * Math.abs(rradius);
			
			g.drawArc((int) (p.x - r),(int) (p.y - r), (int)(2*r), (int)(2 * r), 0, 360);
			g.setColor(Color.black);
			
			g.drawLine((int)center.x, (int) center.y, (int)p.x, (int)p.y);
		}
		
		g.setColor(Color.black);

	}
	// ------------------------------------------------------------------------//
	// This subroutine returns true if a point is into the circle               //
	// ------------------------------------------------------------------------//
	private boolean Incircle(double r, Vertex qq, Vertex pp) {

		// A vertex never counts as inside its own circle. The circle is centred at qq + r·normal
		// with radius |r| and passes through qq. pp counts as inside when its squared distance to
		// the centre minus r² is at most 1e-12, so the boundary counts. Example: qq (0,0), normal
		// (0,1), r 2 gives centre (0,2); pp (0,3.9) gives 3.61 - 4 < 0, inside, while pp (3,2)
		// gives 9 - 4 > 0, outside.
		if (pp == qq)
			return false;

		double rad = -Math.pow(Math.abs(r), 2.0)
				+ Math.pow(pp.x - (r * qq.normal.x + qq.x), 2.0)
				+ Math.pow(pp.y - (r * qq.normal.y + qq.y), 2.0);
		if (rad <= 0.000000000001) {

			return true;

		} else
			return false;

	}//end of subroutine Incircle

	/******************************************************************************/
	/* KC map: draws the MinCon contours (optional) and the Con_S/Con_E contours  */
	public void drawContour(Graphics g) {
		// Replays the contour family stored by makeContour or drawContourR. The blue trace loop
		// covers conminn minima over the maximumicon recorded steps. The green fronts loop is
		// inclusive because maximumdcon and NCon hold last indices, not counts.
		g.setColor(Color.blue);
		if(tracekminimacmap) {
			for(int ica=0;ica<fcurve.maximumicon;ica++){
				for(int i=0;i<fcurve.conminn;i++){
					DoubleVector dvs,dve;
					dvs = Reparametrization(fcurve.MCon_S[i][ica].x,fcurve.MCon_S[i][ica].y);
					dve = Reparametrization(fcurve.MCon_E[i][ica].x,fcurve.MCon_E[i][ica].y);
					g.drawLine((int)dvs.x,(int)dvs.y,(int)dve.x,(int)dve.y);
				}
			}
		}
		// Each front m is a chain of segments Con_S[m][j] to Con_E[m][j], whose last one closes
		// back to the first vertex.
		g.setColor(forestgreen);
		for(int i=0;i<=fcurve.maximumdcon;i++){
			for(int j=0;j<=fcurve.NCon[i];j++){
				DoubleVector dvs,dve;
				dvs = Reparametrization(fcurve.Con_S[i][j].x,fcurve.Con_S[i][j].y);
				dve = Reparametrization(fcurve.Con_E[i][j].x,fcurve.Con_E[i][j].y);
				g.drawLine((int)dvs.x,(int)dvs.y,(int)dve.x,(int)dve.y);
			}
		}
		g.setColor(Color.black);
	}
	
	/**
	 * Rebuilds the inner skeleton, then for each pair of consecutive entries draws inner offset
	 * segments at distances 0.02, 0.04 and so on, against the normal, while the distance stays
	 * below the first entry's |radius|. Example: radius 0.07 gives segments at 0.02, 0.04 and
	 * 0.06.
	 */
	public void drawContourChi1(Graphics g) {
		int i;
		double k;
		double margin,tmed;
		double medi;
		DoubleVector newdv,newdvf;

		makeSkeleton1(); // get skeleton, ordered points; Skeleton_Buffer2
                            
		g.setColor(forestgreen);
		System.out.println("numberofSkeleton_Buffer2 Check !"+numberofSkeleton_Buffer2);
		// step between the drawn offset lines
		margin = 0.02;
		for(i=0;i<numberofSkeleton_Buffer2-1;i++){
			tmed=margin;

			// draw offsets while they stay within the skeleton radius
			while(true){
				k = Math.abs(Skeleton_Buffer2[i].speed);
				if(!(tmed < k))
                       break;
				newdv = Reparametrization(Skeleton_Buffer2[i].x-tmed*Skeleton_Buffer2[i].normal.x,
					                      Skeleton_Buffer2[i].y-tmed*Skeleton_Buffer2[i].normal.y);

				newdvf =Reparametrization(Skeleton_Buffer2[i+1].x-tmed*Skeleton_Buffer2[i+1].normal.x,
					   	                  Skeleton_Buffer2[i+1].y-tmed*Skeleton_Buffer2[i+1].normal.y);

				g.drawLine((int)newdv.x,(int)newdv.y,(int)newdvf.x,(int)newdvf.y);

				tmed += margin;
			}
		}

		// close the curve from the last point back to the first
		medi = margin;

		while(true){
			// After the loop i is numberofSkeleton_Buffer2 - 1, so this joins the last entry to
			// entry 0 using the last entry's radius as the limit.
			k = Math.abs(Skeleton_Buffer2[i].speed);
			if(!(medi < k))
                       break;
			newdv = Reparametrization(Skeleton_Buffer2[i].x-medi*Skeleton_Buffer2[i].normal.x, // here i is last point
				                      Skeleton_Buffer2[i].y-medi*Skeleton_Buffer2[i].normal.y);

			newdvf = Reparametrization(Skeleton_Buffer2[0].x-medi*Skeleton_Buffer2[0].normal.x, 
				                       Skeleton_Buffer2[0].y-medi*Skeleton_Buffer2[0].normal.y);

			g.drawLine((int)newdv.x,(int)newdv.y,(int)newdvf.x,(int)newdvf.y);

			medi += margin;
		}

		g.setColor(Color.black);
	}

	/**
	 * Draws from the skeleton in fcurve made by makeContourChi or drawContourRChi. In blue, it
	 * draws the radius line of each entry flagged 1 in MinCon when tracing is on. In green, it
	 * draws level curves at distance ldm = constvCon, 2·constvCon and so on, below
	 * maxiterationcon·constvCon, each built from the points ldm against the normal of every entry
	 * still wider than ldm.
	 */
	public void drawContourChi2(Graphics g) {
		int i;

		g.setColor(Color.blue);
		for(i=0;i<fcurve.numberofSkeleton_Buffer2;i++){
			if(tracekminimacmap){
				if(fcurve.MinCon[i]==1){
					DoubleVector newdv,newdvf;
					newdv = Reparametrization(fcurve.Skeleton_Buffer2[i].x+fcurve.Skeleton_Buffer2[i].speed*fcurve.Skeleton_Buffer2[i].normal.x,
						                      fcurve.Skeleton_Buffer2[i].y+fcurve.Skeleton_Buffer2[i].speed*fcurve.Skeleton_Buffer2[i].normal.y);
					newdvf = Reparametrization(fcurve.Skeleton_Buffer2[i].x,fcurve.Skeleton_Buffer2[i].y);
					g.drawLine((int)newdv.x,(int)newdv.y,(int)newdvf.x,(int)newdvf.y);
				}
			}

		}

		g.setColor(forestgreen);
		int inconv;
		double ldm,dttm;
		int mij;
		DoubleVector newdv,newdvf;
		Vertex pt;

		// dttm is the last distance. With maxiterationcon 100 and constvCon 0.01, ldm runs 0.01 to
		// 0.99.
		dttm = fcurve.maxiterationcon*fcurve.constvCon;
		mij=0;
		LevelSet sparemedialaxes = new LevelSet();

		ldm = fcurve.constvCon;
		while(ldm < dttm){

			inconv=0;

			// Only every displayiterationcon-th step builds and draws a level curve; the others
			// just advance ldm.
			if(mij%fcurve.displayiterationcon == 0){

				sparemedialaxes.listinitialize();
				for(i=0;i < fcurve.numberofSkeleton_Buffer2;i=i+1){
					// One of the skeleton points absorbed!
					if(ldm > Math.abs(fcurve.Skeleton_Buffer2[i].speed)){
						// Once ldm passes an entry's |radius| the entry is absorbed and counted.
						inconv++;       
						// keep the point where the level lies between the speeds of its neighbours
						if(i >= 1 &&  i < (fcurve.numberofSkeleton_Buffer2-1) )
						{
							// An absorbed entry is still placed, at its full radius, when ldm lies
							// between its neighbours' radii with a constvCon margin. Example:
							// margin 0.01, neighbours 0.5 and 0.2, ldm 0.3: 0.31 < 0.5 and 0.29 >
							// 0.2, so it is kept.
							if( (ldm+fcurve.constvCon < Math.abs(fcurve.Skeleton_Buffer2[i-1].speed) && 
								ldm-fcurve.constvCon > Math.abs(fcurve.Skeleton_Buffer2[i+1].speed) ) ||
								( ldm+fcurve.constvCon < Math.abs(fcurve.Skeleton_Buffer2[i+1].speed) && 
								ldm-fcurve.constvCon > Math.abs(fcurve.Skeleton_Buffer2[i-1].speed) )
								) 
							{
								newdvf = new DoubleVector(fcurve.Skeleton_Buffer2[i].x-Math.abs(fcurve.Skeleton_Buffer2[i].speed)*fcurve.Skeleton_Buffer2[i].normal.x,
									                         fcurve.Skeleton_Buffer2[i].y-Math.abs(fcurve.Skeleton_Buffer2[i].speed)*fcurve.Skeleton_Buffer2[i].normal.y);
								sparemedialaxes.Append(newdvf,0);
							}
						}
						continue;
					}

					newdvf = new DoubleVector(fcurve.Skeleton_Buffer2[i].x-ldm*fcurve.Skeleton_Buffer2[i].normal.x,
								                 fcurve.Skeleton_Buffer2[i].y-ldm*fcurve.Skeleton_Buffer2[i].normal.y);
					sparemedialaxes.Append(newdvf,0);
				}

				// The level points are joined in buffer order, and the last is linked back to the
				// first.
				pt=sparemedialaxes.Head;
				// empty level set: nothing left to draw
				if(next(pt)==sparemedialaxes.Tail){
					break;
				}

				while(true){
					if(next(next(pt))==sparemedialaxes.Tail)
                        break;

					pt = next(pt);
					newdv = Reparametrization(pt.x,pt.y);
					newdvf = Reparametrization(next(pt).x,next(pt).y);
					g.drawLine((int)newdv.x,(int)newdv.y,(int)newdvf.x,(int)newdvf.y);

				}

				// close the level curve from the last point back to the first
				pt = next(pt);
				newdv = Reparametrization(pt.x,pt.y);
				newdvf = Reparametrization(next(sparemedialaxes.Head).x,next(sparemedialaxes.Head).y);
				g.drawLine((int)newdv.x,(int)newdv.y,(int)newdvf.x,(int)newdvf.y);

            }  //condition of counter  

			// Stops once all entries but at most one are absorbed. The count is made only on
			// display steps, so this stop can only fire on those.
			if(inconv>=fcurve.numberofSkeleton_Buffer2-1)
				break;

			ldm += fcurve.constvCon;
			mij++;  /* counter */

		}//# while 
		g.setColor(Color.black);
	}

	/**
	 * Rebuilds the inner skeleton into fcurve.Skeleton_Buffer2 with per-sample typeK flags in
	 * fcurve.MinCon, using the radius search of makeSkeleton1, and then draws. The drawing matches
	 * drawContourChi2 except that absorbed entries are simply dropped from the level curves.
	 */
	public void drawContourRChi(Graphics g) 
	{
		int i;
		double kwin,hk;
		int inconv;
		int ifirst;
		Vertex ptr;
		DoubleVector newdvf,newdv;
		double ldm,dttm;
		int mij;
		int ces;

		Vertex pt;
		double ull;

		medialaxes.listinitialize();
		Polygon plg = new Polygon();
		// Medial axis Generator =====================================================
		DoubleVector pvs;
		int paramnumberInt;
		double paramnumber;
		ull=1.0; // parameter should be adjusted according to skeleton size
		double oldparam = mycurve.PARAM;
		// ull at 1.0 keeps the step; oldparam is restored before drawing.
		mycurve.changePARAM(ull*mycurve.PARAM);
		ifirst=0;paramnumber=0.0;
		paramnumberInt = (int)(mycurve.numberofpoint/mycurve.PARAM);
		double serk[] = new double[paramnumberInt+2];
		fcurve.MinCon = new int[paramnumberInt+2];
		// sample the curvature along the curve
		while(true){
			if(paramnumber > mycurve.numberofpoint-mycurve.PARAM )
                break;
			kwin=mycurve.getK(paramnumber); 
			serk[ifirst]=kwin;
			paramnumber += mycurve.PARAM;
			ifirst++;
		}

		// hk becomes the most negative curvature
		hk=serk[0];
		paramnumber = 0.0;
		ifirst=0;
		while(true){
			if(paramnumber > mycurve.numberofpoint-mycurve.PARAM)
                break;
			// MinCon gets each sample's typeK class; the blue radius lines are drawn where it is
			// 1, a negative curvature minimum.
			fcurve.MinCon[ifirst]=typeK(serk,ifirst,paramnumberInt);

			if((serk[ifirst] < hk))
				if(serk[ifirst] < 0.0) hk=serk[ifirst];
			pvs = mycurve.getPoint(paramnumber);
			// medial axes in the same order as the B-spline points
			medialaxes.Append(pvs, mycurve.getTangent(paramnumber), mycurve.getNormal(paramnumber));
			newdv = Reparametrization(pvs.x,pvs.y);

			plg.addPoint((int)newdv.x,(int)(newdv.y));
			paramnumber += mycurve.PARAM;
			ifirst++;
		}

		fcurve.numberofSkeleton_Buffer2=ifirst;
		fcurve.Skeleton_Buffer2=new Vertex[fcurve.numberofSkeleton_Buffer2];
		int count=0;
		ptr=medialaxes.Head;
		pt=medialaxes.Head;
		// Zero curvature falls back to -1, so the inverted start radius is -1.
		if(hk==0) hk= -1;
		// initial radius is the inverse of the curvature
		hk =1.0/hk;
		// find the inscribed radius (speed) for every point of the curve
		while(next(ptr)!=medialaxes.Tail){
			// hk carries over between samples, so each search starts from the previous radius.
			ptr = next(ptr);
			int inside=0;
			newdvf = Reparametrization(ptr.x+hk*ptr.normal.x,
				ptr.y+hk*ptr.normal.y);

			// Flips toward the other side when the centre is outside. The flipped centre is not
			// recomputed, so the next test repeats this one, and every flipped sample is dropped
			// with speed 0.
			int flipped=0;
			if(!plg.contains((int)newdvf.x,(int)newdvf.y)) {
				hk= -hk;
				flipped=1;
			}

			if(flipped==1 && plg.contains((int)newdvf.x,(int)newdvf.y)==false) {// need to be hollow and convex
				ptr.speed = 0.0;
				ptr.userdef=1;
				continue;
			}

			// First scan, deciding whether to shrink or to grow.
			pt=medialaxes.Head;
			while(true){
				if(next(pt)==medialaxes.Tail)
                    break;
				pt = next(pt);
				if(Incircle(hk,ptr,pt) == true) {inside = 1;break; }
				if(inside == 1) break;
			}
			// Shrink by 1% until clear, then step back up one 1% step; the loop stops after 1000
			// rounds with the radius reached.
			if(inside == 1){
				// shrink the radius until no point is inside the circle
				ces=0;mij=0;
				while(ces==0){
					ces=1;
					pt=medialaxes.Head;
					while(true){
						if(next(pt)==medialaxes.Tail)
                            break;
						pt= (next(pt));
						if(Incircle(hk,ptr,pt) == true)	{ces=0;break; }
					}
					if(ces==1){
						hk = hk + hk/100.0;
						break;
					}
					hk = hk - hk/100.0;
					mij++;
					// The cap leaves the vertex valid, with whatever radius it has reached.
					if(mij >= 1000) { System.out.println("Over ! iter: May be self-intersection occur !"); break;}
				}
			}
			else{
				// grow the radius until a point falls inside the circle
				ces=0;mij=0;
				while(ces==0){
					pt=medialaxes.Head;
					while(true){                      
						if(next(pt)==medialaxes.Tail)  break;

						pt = next(pt);
						if(Incircle(hk,ptr,pt) == true){ces=1;break;}
					}  
					if(ces==1)
                        break;
					hk = hk + hk/100.0;
					mij++;
					if(mij >= 1000) { System.out.println("Over ! itre: May be self-intersection occur !"); break;}
				}
			}
			// Stored as the signed radius, the circle centre lying at the sample plus hk·normal.
			ptr.speed=hk; // skeleton speed
		}

		// copy the valid skeleton points (userdef=0) to the buffer
		pt=medialaxes.Head;
		while(true){
			if(next(next(pt))==medialaxes.Tail)
                 break;

			pt = next(pt);
			// Stores one segment per pair of valid consecutive samples, the same way makeSkeleton1
			// does.
			if(pt.userdef==0&&(next(pt)).userdef==0){
				fcurve.Skeleton_Buffer2[count]=new Vertex(pt.x,pt.y);
				fcurve.Skeleton_Buffer2[count].normal=new DoubleVector(pt.normal.x,pt.normal.y);
				fcurve.Skeleton_Buffer2[count].tangent=new DoubleVector(pt.tangent.x,pt.tangent.y);
				fcurve.Skeleton_Buffer2[count].speed=pt.speed;             
				fcurve.Skeleton_Buffer2[count].next=new Vertex(next(pt).x,next(pt).y);
				fcurve.Skeleton_Buffer2[count].next.normal= new DoubleVector(next(pt).normal.x,next(pt).normal.y);
				fcurve.Skeleton_Buffer2[count].next.speed=next(pt).speed;
				count++;
			}
		}

		// last point connects back to the first
		pt = next(pt);
		if((pt.userdef==0)&&(next(medialaxes.Head)).userdef==0){
			fcurve.Skeleton_Buffer2[count]=new Vertex(pt.x,pt.y);
			fcurve.Skeleton_Buffer2[count].normal=new DoubleVector(pt.normal.x,pt.normal.y);
			fcurve.Skeleton_Buffer2[count].tangent=new DoubleVector(pt.tangent.x,pt.tangent.y);
			fcurve.Skeleton_Buffer2[count].speed=pt.speed;             
			fcurve.Skeleton_Buffer2[count].next=new Vertex(next(medialaxes.Head).x,next(medialaxes.Head).y);
			fcurve.Skeleton_Buffer2[count].next.normal= new DoubleVector(next(medialaxes.Head).normal.x,next(medialaxes.Head).normal.y);
			fcurve.Skeleton_Buffer2[count].next.speed=next(medialaxes.Head).speed;
			count++;
		}

		// restore the parametrization
		mycurve.changePARAM(oldparam);
		// The count becomes the number of stored segments, which drawContourChi2 also reads later.
		fcurve.numberofSkeleton_Buffer2=count;

		// The blue radius lines are drawn only while minima tracing is on.
		g.setColor(Color.blue);
		for(i=0;i<fcurve.numberofSkeleton_Buffer2;i++){
			if(tracekminimacmap){
				if(fcurve.MinCon[i]==1)  {
					newdv = Reparametrization(fcurve.Skeleton_Buffer2[i].x+fcurve.Skeleton_Buffer2[i].speed*fcurve.Skeleton_Buffer2[i].normal.x,
						                      fcurve.Skeleton_Buffer2[i].y+fcurve.Skeleton_Buffer2[i].speed*fcurve.Skeleton_Buffer2[i].normal.y);
					newdvf = Reparametrization(fcurve.Skeleton_Buffer2[i].x,fcurve.Skeleton_Buffer2[i].y);
					g.drawLine((int)newdv.x,(int)newdv.y,(int)newdvf.x,(int)newdvf.y);
				}
            }
		}

		g.setColor(forestgreen);
		// MAIN DISPLAY
		dttm = fcurve.maxiterationcon*fcurve.constvCon;
		mij=0;

		LevelSet sparemedialaxes = new LevelSet();

		ldm = fcurve.constvCon;
		// Level-curve loop as in drawContourChi2, stepping constvCon up to
		// maxiterationcon·constvCon.
		while(ldm < dttm){
			inconv=0;
			if(mij%fcurve.displayiterationcon == 0){

				sparemedialaxes.listinitialize();

				for(i=0;i< fcurve.numberofSkeleton_Buffer2;i=i+1){
					// One of the skeleton points absorbed!
					if(ldm > Math.abs(fcurve.Skeleton_Buffer2[i].speed)){inconv++;continue;}

					newdvf = new DoubleVector(fcurve.Skeleton_Buffer2[i].x-ldm*fcurve.Skeleton_Buffer2[i].normal.x,
						            fcurve.Skeleton_Buffer2[i].y-ldm*fcurve.Skeleton_Buffer2[i].normal.y);
					sparemedialaxes.Append(newdvf,0);
				}

				pt=sparemedialaxes.Head;
				// empty level set: nothing left to draw
				if(next(pt)==sparemedialaxes.Tail){
					break;
				}

				while(true){
					if(next(next(pt))==sparemedialaxes.Tail)
						 break;
					pt = next(pt);
					newdv = Reparametrization(pt.x,pt.y);
					newdvf = Reparametrization(next(pt).x,next(pt).y);
					g.drawLine((int)newdv.x,(int)newdv.y,(int)newdvf.x,(int)newdvf.y);
				}

				// close the level curve from the last point back to the first
				pt = (next(pt));
				newdv = Reparametrization(pt.x,pt.y);
				newdvf = Reparametrization(next(sparemedialaxes.Head).x,next(sparemedialaxes.Head).y);
				g.drawLine((int)newdv.x,(int)newdv.y,(int)newdvf.x,(int)newdvf.y);

			}  //condition of counter  

			// Ends when at most one entry is still wider than ldm.
			if(inconv>=fcurve.numberofSkeleton_Buffer2-1)
				break;
			ldm += fcurve.constvCon;
			mij++;  /* counter */
		}//#while 
		g.setColor(Color.black);
	}

    /**
     * Runs the level-set contour evolution and draws it, storing everything in fcurve so
     * drawContour can replay it. medialaxes gets one vertex per sample with its typeK class,
     * normal and curvature. The class-1 samples, negative curvature minima, are counted in ncon
     * and tracked.
     */
    public void drawContourR(Graphics g) {
        g.setColor(Color.blue);
        int i, m, n, k;
        double t;
        DoubleVector temp1 = new DoubleVector(0, 0);
        DoubleVector temp2 = new DoubleVector(0, 0);
        Vertex p, q;
        //Reinitialize
        medialaxes.listinitialize();
        medialaxes.height = aread.height;
        double KStart;
        double var = 1;
        KStart = mycurve.PARAM;
        mycurve.changePARAM(var * mycurve.PARAM);
        // Nominal sample count N, used by typeK for wrap-around.
        double tmp1 = mycurve.numberofpoint / mycurve.PARAM; 
        double[] LowK = new double[(int) tmp1 + 2]; // curvature samples along the curve
        int ncon = 0;
        int tmp = 0;
        double minLowK;
        int nLowK = 0;
        // The curvature loop stops before numberofpoint - PARAM is passed, so the end parameter is
        // not sampled again.
        for (t = 0, n = 0; t <= mycurve.numberofpoint - mycurve.PARAM; t += mycurve.PARAM, n++) {
            LowK[n] = mycurve.getK(t);
        }
        // minLowK is lowered only at class-1 samples with negative curvature.
        minLowK = LowK[0]; // smallest negative curvature
        for (nLowK = 0, t = 0; t <= mycurve.numberofpoint - mycurve.PARAM; t += mycurve.PARAM, nLowK++) {
            tmp = typeK(LowK, nLowK, (int) tmp1);
            if (tmp == 1) {
                ncon++;
                if (LowK[nLowK] < minLowK && LowK[nLowK] < 0) {
                    minLowK = LowK[nLowK];
                }
            }
            // The class passed here marks the vertex; the scan below collects vertices whose
            // extreme is 1.
            medialaxes.Append(mycurve.getPoint(t), tmp, mycurve.getNormal(t), mycurve.getK(t));
        }
        // Sizes fcurve's trace and front arrays from the minima count and the sample count plus
        // one.
        fcurve.InitCon(ncon, nLowK + 1);
        m = -1; // index of the last stored contour
        n = 0;
        int nn = fcurve.displayiterationcon; 
        // One slot for each class-1 sample counted above, filled from vertices with extreme == 1.
        Vertex[] find = new Vertex[ncon];
        int nfind = 0;
        q = medialaxes.Head;
        while (next(q) != medialaxes.Tail) {
            q = next(q);
            if (q.extreme == 1) {
                find[nfind] = q;
                nfind++;
            }
        }
        // Each step advances the front by UpdateLevelSetDistance with constant constvCon. Fewer
        // than 5 vertices ends the run.
        for (n = 0; n < fcurve.maxiterationcon; n++) {
            medialaxes.UpdateLevelSetDistance(n, fcurve.constvCon);
            if (medialaxes.numberofpoint < 5) {
                break;
            }
            // record the paths of the curvature extrema
            for (i = 0; i < ncon; i++) {
                // Trace segment of minimum i at step n runs from the vertex to the point in its
                // time field; it is drawn when tracing is on. The tracked vertices are not
                // relocated between steps.
                fcurve.MCon_S[i][n] = new DoubleVector(find[i].x, find[i].y);
                fcurve.MCon_E[i][n] = new DoubleVector(find[i].time.x, find[i].time.y);
                if (tracekminimacmap) {
                    temp1 = Reparametrization(fcurve.MCon_S[i][n].x, fcurve.MCon_S[i][n].y);
                    temp2 = Reparametrization(fcurve.MCon_E[i][n].x, fcurve.MCon_E[i][n].y);
                    g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
                }
            }
            // store and draw the contour every nn iterations
            if ((n % nn) == 0) {
                // Every nn-th step, including step 0 since 0 % nn == 0, the front is stored as
                // slice m and drawn in green. NCon[m] holds its last segment index. Example: nn 10
                // over 100 steps stores slices at steps 0, 10, …, 90.
                m++;
                k = 0;
                p = medialaxes.Head;
                g.setColor(forestgreen);
                while (next(next(p)) != medialaxes.Tail) {
                    p = next(p);
                    fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
                    fcurve.Con_E[m][k] = new DoubleVector(next(p).x, next(p).y);
                    k++;
                    temp1 = Reparametrization(fcurve.Con_S[m][k - 1].x, fcurve.Con_S[m][k - 1].y);
                    temp2 = Reparametrization(fcurve.Con_E[m][k - 1].x, fcurve.Con_E[m][k - 1].y);
                    g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
                }
                p = next(p);
                fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
                fcurve.Con_E[m][k] = new DoubleVector(next(medialaxes.Head).x, next(medialaxes.Head).y);
                temp1 = Reparametrization(fcurve.Con_S[m][k].x, fcurve.Con_S[m][k].y);
                temp2 = Reparametrization(fcurve.Con_E[m][k].x, fcurve.Con_E[m][k].y);
                g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
                fcurve.NCon[m] = k;
                g.setColor(Color.blue);
            }
        }
        // store and draw the final contour
        m++;
        // The final front is stored as one more slice after the loop, whether or not the loop
        // ended early.
        k = 0;
        p = medialaxes.Head;
        g.setColor(forestgreen);
        while (next(next(p)) != medialaxes.Tail) {
            p = next(p);
            fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
            fcurve.Con_E[m][k] = new DoubleVector(next(p).x, next(p).y);
            k++;
            temp1 = Reparametrization(fcurve.Con_S[m][k - 1].x, fcurve.Con_S[m][k - 1].y);
            temp2 = Reparametrization(fcurve.Con_E[m][k - 1].x, fcurve.Con_E[m][k - 1].y);
            g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
        }
        p = next(p);
        fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
        fcurve.Con_E[m][k] = new DoubleVector(next(medialaxes.Head).x, next(medialaxes.Head).y);
        temp1 = Reparametrization(fcurve.Con_S[m][k].x, fcurve.Con_S[m][k].y);
        temp2 = Reparametrization(fcurve.Con_E[m][k].x, fcurve.Con_E[m][k].y);
        g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
        fcurve.NCon[m] = k;
        g.setColor(Color.blue);
        // maximumicon is the number of steps that recorded traces; drawContour loops below it.
        // maximumdcon is the last slice index.
        fcurve.maximumicon = n;
        fcurve.maximumdcon = m;
        mycurve.changePARAM(KStart);
        g.setColor(Color.black);
    }

    /**
     * Computes the inner skeleton into fcurve.Skeleton_Buffer2, with typeK flags in MinCon,
     * without drawing; drawContourChi2 later draws from it. The radius search matches
     * drawContourRChi.
     */
    public void makeContourChi() {
        int i, n;
        double t;
        DoubleVector temp1 = new DoubleVector(0, 0);
        DoubleVector temp2 = new DoubleVector(0, 0);
        Vertex p, q;
        //Reinitialize
        medialaxes.listinitialize();
        Polygon polygon = new Polygon();
        double KStart;
        double var = 1;
        KStart = mycurve.PARAM;
        mycurve.changePARAM(var * mycurve.PARAM);
        double tmp1 = mycurve.numberofpoint / mycurve.PARAM; 
        double[] LowK = new double[(int) tmp1 + 2]; // curvature samples along the curve
        // One class flag per sample, read by drawContourChi2 when choosing which radius lines to
        // draw.
        fcurve.MinCon = new int[(int) tmp1 + 2];
        double minLowK;
        int nLowK = 0;
        for (t = 0, n = 0; t <= mycurve.numberofpoint - mycurve.PARAM; t += mycurve.PARAM, n++) {
            LowK[n] = mycurve.getK(t);
        }
        minLowK = LowK[0]; // smallest negative curvature
        for (nLowK = 0, t = 0; t <= mycurve.numberofpoint - mycurve.PARAM; t += mycurve.PARAM, nLowK++) {
            fcurve.MinCon[nLowK] = typeK(LowK, nLowK, (int) tmp1);
            if (LowK[nLowK] < minLowK && LowK[nLowK] < 0) {
                minLowK = LowK[nLowK];
            }
            temp1 = mycurve.getPoint(t);
            medialaxes.Append(temp1, mycurve.getTangent(t), mycurve.getNormal(t));
            // outline of the curve in screen coordinates
            temp2 = Reparametrization(temp1.x, temp1.y);
            polygon.addPoint((int) temp2.x, (int) temp2.y);
        }
        fcurve.numberofSkeleton_Buffer2 = nLowK;
        fcurve.Skeleton_Buffer2 = new Vertex[fcurve.numberofSkeleton_Buffer2];
        n = 0;
        p = medialaxes.Head;
        q = medialaxes.Head;
        if (minLowK == 0) {
            minLowK = -1;
        }
        // The starting radius is the inverse of the most negative curvature, or -1 when that is
        // zero.
        double radius = 1 / minLowK; // initial radius of the inscribed circle
        int stitimes = 0;
        while (next(p) != medialaxes.Tail) {
            p = next(p);
            int bangopen = 0; // 1 when another curve point lies inside the circle
            // temp2 is not recomputed after the flip below, so the second test repeats the first,
            // and every flipped sample is dropped with speed 0.
            temp2 = Reparametrization((p.x + radius * p.normal.x), (p.y + radius * p.normal.y)); // circle centre
            int newOpen = 0;
            // centre outside the curve: flip the side of the normal
            if (!polygon.contains((int) temp2.x, (int) temp2.y))
            {
                radius = -radius;
                newOpen = 1;
            }
            // No inner circle on either side: the vertex is flagged userdef 1 and skipped.
            if (newOpen == 1 && !polygon.contains((int) temp2.x, (int) temp2.y)) { 
                p.speed = 0;
                p.userdef = 1;
                continue;
            } 
            q = medialaxes.Head;
            while (next(q) != medialaxes.Tail) { 
                q = next(q);
                if (Incircle(radius, p, q))
                {
                    bangopen = 1;
                    break;
                } else if (bangopen == 1) {
                    break;
                }
            } 
            q = medialaxes.Head;
            if (bangopen == 1) { 
                // shrink the radius by 1% until no curve point is inside the circle
                int istmpbangopen = 0;
                // Shrink by 1% per round until no sample is inside, then grow back one step; the
                // loop gives up after 1000 rounds.
                stitimes = 0;
                do {
                    istmpbangopen = 1;
                    int bangopentmp = 0;
                    while ((q != medialaxes.Tail) && (next(q) != medialaxes.Tail)) { 
                        q = next(q);
                        if (Incircle(radius, p, q))
                        {
                            bangopentmp = 1;
                            break;
                        }
                    } 
                    q = medialaxes.Head;
                    if (bangopentmp == 0)
                    {
                        radius = radius + radius / 100;
                        break;
                    }
                    else
                        radius = radius - radius / 100;
                    stitimes++;
                    if (stitimes >= 1000) {
                        System.out.println("Over ! iter: May be self-intersection occur !");
                        break;
                    }
                } while (istmpbangopen == 1);
            } else {
                // grow the radius by 1% until a curve point falls inside the circle
                int isincircle = 0;
                // Grow by 1% per round until a sample enters the circle, or 1000 rounds pass.
                int isteringpoint = 0;
                while (isincircle == 0) {
                    while ((q != medialaxes.Tail) && (next(q) != medialaxes.Tail)) {
                        q = next(q);
                        if (Incircle(radius, p, q)) {
                            isincircle = 1;
                            break;
                        } 
                    } 
                    q = medialaxes.Head;
                    if (isincircle == 1) {
                        break;
                    }
                    else
                        radius = radius + radius / 100; 
                    isteringpoint++;
                    if (isteringpoint >= 1000) {
                        System.out.println("Over ! itre: May be self-intersection occur !");
                        break;
                    }
                }
            }
            // The signed radius is stored for every vertex that reached this point, including
            // those that hit the cap.
            p.speed = radius;
            n++;
        }
        // copy the segments whose both ends have a valid radius into the skeleton buffer
        p = medialaxes.Head;
        i = 0;
        // Stores consecutive valid pairs as segments, and pairs the last sample with the first.
        while (next(next(p)) != medialaxes.Tail) {
            p = next(p);
            if (p.userdef == 0 && next(p).userdef == 0)
            {
                fcurve.Skeleton_Buffer2[i] = new Vertex(p.x, p.y);
                fcurve.Skeleton_Buffer2[i].normal = new DoubleVector(p.normal.x, p.normal.y);
                fcurve.Skeleton_Buffer2[i].tangent = new DoubleVector(p.tangent.x, p.tangent.y);
                fcurve.Skeleton_Buffer2[i].speed = p.speed;
                fcurve.Skeleton_Buffer2[i].next = new Vertex(next(p).x, next(p).y);
                fcurve.Skeleton_Buffer2[i].next.normal = new DoubleVector(next(p).normal.x, next(p).normal.y);
                fcurve.Skeleton_Buffer2[i].next.speed = next(p).speed;
                i = i + 1;
            }
        }
        p = next(p);
        if (p.userdef == 0 && next(medialaxes.Head).userdef == 0)
        {
            fcurve.Skeleton_Buffer2[i] = new Vertex(p.x, p.y);
            fcurve.Skeleton_Buffer2[i].normal = new DoubleVector(p.normal.x, p.normal.y);
            fcurve.Skeleton_Buffer2[i].tangent = new DoubleVector(p.tangent.x, p.tangent.y);
            fcurve.Skeleton_Buffer2[i].speed = p.speed;
            fcurve.Skeleton_Buffer2[i].next = new Vertex(next(medialaxes.Head).x, next(medialaxes.Head).y);
            fcurve.Skeleton_Buffer2[i].next.normal = new DoubleVector(next(medialaxes.Head).normal.x, next(medialaxes.Head).normal.y);
            fcurve.Skeleton_Buffer2[i].next.speed = next(medialaxes.Head).speed;
            i = i + 1;
        }
        // After the step is restored, the count becomes the number of stored segments.
        mycurve.changePARAM(KStart);
        fcurve.numberofSkeleton_Buffer2 = i;
    }

    /**
     * Same evolution as drawContourR, without drawing, under a wait cursor (Cursor type 3 is
     * WAIT_CURSOR). Unlike drawContourR, it samples while t < numberofpoint and relocates the
     * tracked minima after every step.
     */
    public void makeContour() {
        Cursor currentcursor = getCursor();
        // The previous cursor is saved and put back at the end.
        setCursor(new Cursor(3));
        int i, j, m, n, k;
        double t;
        Vertex p, q;
        //Reinitialize
        medialaxes.listinitialize();
        medialaxes.height = aread.height;
        double KStart;
        double var = 1;
        KStart = mycurve.PARAM;
        mycurve.changePARAM(var * mycurve.PARAM);
        double tmp1 = mycurve.numberofpoint / mycurve.PARAM; 
        double[] LowK = new double[(int) tmp1 + 2]; // curvature samples along the curve
        int ncon = 0;
        int tmp = 0;
        double minLowK;
        int nLowK = 0;
        // The strict bound keeps the end parameter, which meets the start on the closed curve, out
        // of the samples.
        for (t = 0, n = 0; t < mycurve.numberofpoint; t += mycurve.PARAM, n++) {
            LowK[n] = mycurve.getK(t);
        }
        minLowK = LowK[0]; // smallest negative curvature
        for (nLowK = 0, t = 0; t < mycurve.numberofpoint; t += mycurve.PARAM, nLowK++) {
            tmp = typeK(LowK, nLowK, (int) tmp1);
            if (tmp == 1) {
                ncon++;
                if (LowK[nLowK] < minLowK && LowK[nLowK] < 0) {
                    minLowK = LowK[nLowK];
                }
            }
            medialaxes.Append(mycurve.getPoint(t), tmp, mycurve.getNormal(t), mycurve.getK(t));
        }
        fcurve.InitCon(ncon, nLowK + 1);
        m = -1; // index of the last stored contour
        n = 0;
        int nn = fcurve.displayiterationcon; 
        Vertex[] find = new Vertex[ncon];
        int nfind = 0;
        q = medialaxes.Head;
        while (next(q) != medialaxes.Tail) {
            q = next(q);
            if (q.extreme == 1) {
                find[nfind] = q;
                nfind++;
            }
        }
        // Each step advances the front by constvCon. A list below 5 vertices stops the run and
        // keeps what has been recorded.
        for (n = 0; n < fcurve.maxiterationcon; n++) {
            j = 0;
            medialaxes.UpdateLevelSetDistance(n, fcurve.constvCon);
            if (medialaxes.numberofpoint < 5) {
                break;
            }
            // locate the curvature extrema again
            j = 0;
            // Refills find in list order after each step, scanning every vertex except the last.
            q = medialaxes.Head;
            while (next(next(q)) != medialaxes.Tail) {
                q = next(q);
                if (q.extreme == 1) {
                    find[j] = q;
                    j++;
                }
            }
            // record the paths of the curvature extrema
            for (i = 0; i < ncon; i++) {
                fcurve.MCon_S[i][n] = new DoubleVector(find[i].x, find[i].y);
                fcurve.MCon_E[i][n] = new DoubleVector(find[i].time.x, find[i].time.y);
            }
            // store the contour every nn iterations
            if ((n % nn) == 0) {
                m++;
                k = 0;
                p = medialaxes.Head;
                while (next(next(p)) != medialaxes.Tail) {
                    p = next(p);
                    fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
                    fcurve.Con_E[m][k] = new DoubleVector(next(p).x, next(p).y);
                    k++;
                }
                p = next(p);
                fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
                fcurve.Con_E[m][k] = new DoubleVector(next(medialaxes.Head).x, next(medialaxes.Head).y);
                fcurve.NCon[m] = k;
            }
        }
        // store the final contour
        m++;
        k = 0;
        p = medialaxes.Head;
        while (next(next(p)) != medialaxes.Tail) {
            p = next(p);
            fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
            fcurve.Con_E[m][k] = new DoubleVector(next(p).x, next(p).y);
            k++;
        }
        p = next(p);
        fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
        fcurve.Con_E[m][k] = new DoubleVector(next(medialaxes.Head).x, next(medialaxes.Head).y);
        fcurve.NCon[m] = k;
        // maximumicon is the number of steps run and maximumdcon the index of the final slice.
        fcurve.maximumicon = n;
        fcurve.maximumdcon = m;
        mycurve.changePARAM(KStart); 
        setCursor(currentcursor);
    }

    /**
     * Builds the first curvature-driven family in medialKn at step paramstep·PARAM under a wait
     * cursor. Traces go into MCD1 and front slices into CD1, in the layout the contour builders
     * use.
     */
    public void makeCDriven() {
        Cursor currentcursor = getCursor();
        setCursor(new Cursor(3));
        int i, m, n, k;
        double t;
        int State;
        Vertex p, q;
        //Reinitialize
        medialKn.listinitialize();
        double KStart;
        // paramstep scales the current step. Example: paramstep 0.5 on PARAM 0.05 samples every
        // 0.025.
        double var = fcurve.paramstep;
        KStart = mycurve.PARAM;
        mycurve.changePARAM(var * mycurve.PARAM);
        double tmp1 = mycurve.numberofpoint / mycurve.PARAM; 
        double[] LowK = new double[(int) tmp1 + 2]; // curvature samples along the curve
        int N1 = 0;
        int tmp = 0;
        double minLowK;
        int nLowK = 0;
        // Sampling includes t = numberofpoint, so typeK can be asked for index N; it wraps that to
        // sample 0.
        for (t = 0, n = 0; t <= mycurve.numberofpoint; t += mycurve.PARAM, n++) {
            LowK[n] = mycurve.getK(t);
        }
        minLowK = LowK[0]; // smallest negative curvature
        for (nLowK = 0, t = 0; t <= mycurve.numberofpoint; t += mycurve.PARAM, nLowK++) {
            tmp = typeK(LowK, nLowK, (int) tmp1);
            if (tmp == 1) {
                N1++;
                if (LowK[nLowK] < minLowK && LowK[nLowK] < 0) {
                    minLowK = LowK[nLowK];
                }
            }
            medialKn.Append(mycurve.getPoint(t), tmp);
        }
        fcurve.InitCD1(N1, nLowK + 1);
        m = -1; // index of the last stored contour
        n = 0;
        int nn = fcurve.displayiterationcd1; 
        Vertex[] find = new Vertex[N1];
        int nfind = 0;
        q = medialKn.Head;
        while (next(q) != medialKn.Tail) {
            q = next(q);
            if (q.extreme == 1) {
                find[nfind] = q;
                nfind++;
            }
        }
        for (n = 0; n < fcurve.maxiterationcd1; n++) {
            // UpdateforKn1 advances the front one step. A returned state of 1 or 2 ends the run,
            // as does a list shorter than 5 vertices.
            State = medialKn.UpdateforKn1();
            if ((State == 2) || (State == 1)) {
                break;
            }
            if (medialKn.numberofpoint < 5) {
                break;
            }
            // record the paths of the curvature extrema
            for (i = 0; i < N1; i++) {
                fcurve.MCD1_S[i][n] = new DoubleVector(find[i].x, find[i].y);
                fcurve.MCD1_E[i][n] = new DoubleVector(find[i].time.x, find[i].time.y);
            }
            // store the contour every nn iterations
            if ((n % nn) == 0) {
                m++;
                k = 0;
                p = medialKn.Head;
                while (next(next(p)) != medialKn.Tail) {
                    p = next(p);
                    fcurve.CD1_S[m][k] = new DoubleVector(p.x, p.y);
                    fcurve.CD1_E[m][k] = new DoubleVector(next(p).x, next(p).y);
                    k++;
                }
                p = next(p);
                fcurve.CD1_S[m][k] = new DoubleVector(p.x, p.y);
                fcurve.CD1_E[m][k] = new DoubleVector(next(medialKn.Head).x, next(medialKn.Head).y);
                fcurve.NCD1[m] = k;
            }
        }
        // store the final contour
        m++;
        // The final front is stored as one more slice after the loop.
        k = 0;
        p = medialKn.Head;
        while (next(next(p)) != medialKn.Tail) {
            p = next(p);
            fcurve.CD1_S[m][k] = new DoubleVector(p.x, p.y);
            fcurve.CD1_E[m][k] = new DoubleVector(next(p).x, next(p).y);
            k++;
        }
        p = next(p);
        fcurve.CD1_S[m][k] = new DoubleVector(p.x, p.y);
        fcurve.CD1_E[m][k] = new DoubleVector(next(medialKn.Head).x, next(medialKn.Head).y);
        fcurve.NCD1[m] = k;
        // maximumicd1 is the number of steps that recorded traces, and maximumdcd1 the last slice
        // index; drawCDriven uses both.
        fcurve.maximumicd1 = n;
        fcurve.maximumdcd1 = m;

        mycurve.changePARAM(KStart);
        setCursor(currentcursor);
    }

	/**
	 * Rebuilds the first curvature-driven family while drawing it. Blue trace segments are drawn
	 * when tracekminimacd1 is on, and dark orange fronts every displayiterationcd1 steps plus a
	 * final one. Everything is stored in fcurve so drawCDriven can replay it.
	 */
	public void drawCDrivenR(Graphics g)
	{
		g.setColor(Color.blue);
		DoubleVector C_S, C_E;
		C_S = new DoubleVector(0,0);
		C_E = new DoubleVector(0,0);
		medialKn.listinitialize();
		double param_para = fcurve.paramstep;
		double PARAMO = mycurve.PARAM;
		mycurve.changePARAM(param_para*mycurve.PARAM);
		double moreparapoint = (mycurve.numberofpoint)/(mycurve.PARAM);
		
		double [] Curvature = new double [(int)(moreparapoint)+2];
		int i=0;
		double leastcurvature;
		int first_extremum=0;
		double tt=0;
		int type_kappa, num=0;
        // Sampling includes the end parameter, so there is one more sample than the contour
        // builders take.
        while (tt<=mycurve.numberofpoint)
        	{
        		Curvature[i] = mycurve.getK(tt);
        		tt+=mycurve.PARAM;
        		i++;
        	}
        leastcurvature=Curvature[0];
        i=0;
        tt=0;
        while (tt<=mycurve.numberofpoint)
        	{
        		type_kappa = typeK(Curvature,i,(int)moreparapoint);
        		if(type_kappa==1)
        			{
        				first_extremum++;
        				if(Curvature[i]<leastcurvature&&Curvature[i]<0) leastcurvature=Curvature[i];
        			}
        		medialKn.Append(mycurve.getPoint(tt),type_kappa);
        		tt+=mycurve.PARAM;
        		i++;
        	}
        fcurve.InitCD1(first_extremum,i+1);
        int count1=-1, count2=0;
        int displayiterationCD1 = fcurve.displayiterationcd1;
        int j;
        Vertex [] P_n = new Vertex[first_extremum];
        j=0;
        Vertex f=medialKn.Head;
        while(next(f)!=medialKn.Tail)
        		{
        		f=next(f);
        		if(f.extreme==1)
        			{
        			P_n[j]=f;
        			j++;
        			}
        		}
        for(i=0;i<fcurve.maxiterationcd1;i++)
        {
	        // A returned state of 1 or 2 ends the flow.
	        num=medialKn.UpdateforKn1();
		count2=0;
		if(num==2||num==1) break;
		if(medialKn.numberofpoint<5) break;
		/***   draw minima trace   ***/
		for (j=0;j<first_extremum;j++)
			{
			fcurve.MCD1_S[j][i]=new DoubleVector (P_n[j].x,P_n[j].y);
			fcurve.MCD1_E[j][i]=new DoubleVector (P_n[j].time.x,P_n[j].time.y);
			if (tracekminimacd1)
				{
				C_S = Reparametrization(fcurve.MCD1_S[j][i].x,fcurve.MCD1_S[j][i].y);
				C_E = Reparametrization(fcurve.MCD1_E[j][i].x,fcurve.MCD1_E[j][i].y);
				g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
				}
			}
		// Every displayiterationcd1-th step, including step 0, the front is stored as slice count1
		// and drawn.
		if(i%displayiterationCD1==0)
        	{
        		count1++;
        		count2=0;
        		g.setColor(darkorange);
        		Vertex myvertex, mynext;
        		myvertex=medialKn.Head;
            	while(next(next(myvertex))!=medialKn.Tail)
            		{
            			myvertex=next(myvertex);
            			fcurve.CD1_S[count1][count2]=new DoubleVector(myvertex.x,myvertex.y);
            			fcurve.CD1_E[count1][count2]=new DoubleVector((next(myvertex)).x,(next(myvertex)).y);
            			count2++;
            			C_S = Reparametrization(fcurve.CD1_S[count1][count2-1].x,fcurve.CD1_S[count1][count2-1].y);
                		C_E = Reparametrization(fcurve.CD1_E[count1][count2-1].x,fcurve.CD1_E[count1][count2-1].y);
            			g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
            		}
            	mynext = next(myvertex);
            	fcurve.CD1_S[count1][count2]=new DoubleVector(mynext.x, mynext.y);
            	fcurve.CD1_E[count1][count2]=new DoubleVector((next(medialKn.Head)).x,(next(medialKn.Head)).y);
            	C_S = Reparametrization(fcurve.CD1_S[count1][count2].x,fcurve.CD1_S[count1][count2].y);
            	C_E = Reparametrization(fcurve.CD1_E[count1][count2].x,fcurve.CD1_E[count1][count2].y);
    			g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
        		fcurve.NCD1[count1]=count2;
	        	g.setColor(Color.blue);
			}
        }
		// The final front is stored and drawn as one more slice.
		count1++;
		count2=0;
		g.setColor(darkorange);
        Vertex myvertex, mynext;
        myvertex=medialKn.Head;
    	while(next(next(myvertex))!=medialKn.Tail)
    		{
    			myvertex=next(myvertex);
    			fcurve.CD1_S[count1][count2]=new DoubleVector(myvertex.x,myvertex.y);
    			fcurve.CD1_E[count1][count2]=new DoubleVector((next(myvertex)).x,(next(myvertex)).y);
    			count2++;
    			C_S = Reparametrization(fcurve.CD1_S[count1][count2-1].x,fcurve.CD1_S[count1][count2-1].y);
        		C_E = Reparametrization(fcurve.CD1_E[count1][count2-1].x,fcurve.CD1_E[count1][count2-1].y);
    			g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
    		}
    	mynext = next(myvertex);
    	fcurve.CD1_S[count1][count2]=new DoubleVector(mynext.x, mynext.y);
    	fcurve.CD1_E[count1][count2]=new DoubleVector((next(medialKn.Head)).x,(next(medialKn.Head)).y);
    	C_S = Reparametrization(fcurve.CD1_S[count1][count2].x,fcurve.CD1_S[count1][count2].y);
    	C_E = Reparametrization(fcurve.CD1_E[count1][count2].x,fcurve.CD1_E[count1][count2].y);
		g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
		fcurve.NCD1[count1]=count2;
    	g.setColor(Color.blue);
        
		// Records how many steps ran and the last slice index for replay.
		fcurve.maximumicd1=i;
		fcurve.maximumdcd1=count1;
		mycurve.changePARAM(PARAMO);
		g.setColor(Color.black);
	}

	/**
	 * Replays the first curvature-driven family: trace segments for maximumicd1 steps over cd1minn
	 * minima, then fronts 0..maximumdcd1, each up to its last segment index NCD1.
	 */
	public void drawCDriven(Graphics g)
	{
		int i, j;
		DoubleVector C_S, C_E;
		g.setColor(Color.blue);
		if(tracekminimacd1)
		{
			for(i=0;i<fcurve.maximumicd1;i++)
				for(j=0;j<fcurve.cd1minn;j++)
					{
					C_S = Reparametrization(fcurve.MCD1_S[j][i].x,fcurve.MCD1_S[j][i].y);
					C_E = Reparametrization(fcurve.MCD1_E[j][i].x,fcurve.MCD1_E[j][i].y);
					g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
					}
		}
		g.setColor(darkorange);
		for (i=0;i<=fcurve.maximumdcd1;i++)
			{
			for (j=0;j<=fcurve.NCD1[i];j++)
				{
				C_S = Reparametrization(fcurve.CD1_S[i][j].x,fcurve.CD1_S[i][j].y);
				C_E = Reparametrization(fcurve.CD1_E[i][j].x,fcurve.CD1_E[i][j].y);
				g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
				}
			}
		g.setColor(Color.black);
	}

	/**
	 * Builds the second curvature-driven family without drawing, under a wait cursor. It uses
	 * UpdateforKn2 with the constants constvC and constvD, and stores traces in MCD2 and fronts in
	 * CD2.
	 */
	public void makeCDriven2()
	{
	       Cursor   orgCursor;
	       orgCursor = this.getCursor();
	       this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
               
		int i;
		medialKn.listinitialize();
		double param_para = fcurve.paramstep;
		double PARAMO = mycurve.PARAM;
		mycurve.changePARAM(param_para*mycurve.PARAM);
		double moreparapoint = (mycurve.numberofpoint)/(mycurve.PARAM);
		
		double [] Curvature = new double [(int)(moreparapoint)+2];
	        i=0;
		double leastcurvature;
		int first_extremum=0;
		double tt=0;
		int type_kappa, num=0;
	        while (tt<=mycurve.numberofpoint)
        		{
	        		Curvature[i] = mycurve.getK(tt);
	        		tt+=mycurve.PARAM;
	        		i++;
	        		}
	        leastcurvature=Curvature[0];
	        i=0;
	        tt=0;
	        while (tt<=mycurve.numberofpoint)
        		{
	        		type_kappa = typeK(Curvature,i,(int)moreparapoint);
	        		if(type_kappa==1)
        				{
        				first_extremum++;
        				if(Curvature[i]<leastcurvature&&Curvature[i]<0) leastcurvature=Curvature[i];
        				}
        			medialKn.Append(mycurve.getPoint(tt),type_kappa);
        			tt+=mycurve.PARAM;
        			i++;
        			}
	        fcurve.InitCD2(first_extremum,i+1);
		int count1=-1, count2=0;
		int displayiterationCD2 = fcurve.displayiterationcd2;
		int j;
	        Vertex [] P_n = new Vertex[first_extremum];
	        j=0;
	        Vertex f=medialKn.Head;
	        while(next(f)!=medialKn.Tail)
        			{
        			f=next(f);
        			if(f.extreme==1)
        				{
        				P_n[j]=f;
        				j++;
        				}
        			}
		for(i=0;i<fcurve.maxiterationcd2;i++)
		{
			// A returned state of 1 or 2, or fewer than 5 vertices, ends the flow.
			num=medialKn.UpdateforKn2(fcurve.constvC, fcurve.constvD);
	 		count2=0;
	 		if(num==2||num==1) break;
			if(medialKn.numberofpoint<5) break;
			/***   record minima trace   ***/
			for (j=0;j<first_extremum;j++)
				{
				fcurve.MCD2_S[j][i]=new DoubleVector (P_n[j].x,P_n[j].y);
				fcurve.MCD2_E[j][i]=new DoubleVector (P_n[j].time.x,P_n[j].time.y);
				}
	    		if(i%displayiterationCD2==0)
	    			{
	    			count1++;
	    			count2=0;
	    			Vertex myvertex, mynext;
	        		myvertex=medialKn.Head;
	    	    		while(next(next(myvertex))!=medialKn.Tail)
		        		{
		        			myvertex=next(myvertex);
		        			fcurve.CD2_S[count1][count2]=new DoubleVector(myvertex.x,myvertex.y);
		        			fcurve.CD2_E[count1][count2]=new DoubleVector((next(myvertex)).x,(next(myvertex)).y);
		        			count2++;
		        		}
		        	mynext = next(myvertex);
		        	fcurve.CD2_S[count1][count2]=new DoubleVector(mynext.x, mynext.y);
		        	fcurve.CD2_E[count1][count2]=new DoubleVector((next(medialKn.Head)).x,(next(medialKn.Head)).y);
		        	fcurve.NCD2[count1]=count2;
		        }
	    	}
	    	count1++;
	    	count2=0;
	    	Vertex myvertex, mynext;
	    	myvertex=medialKn.Head;
	    		while(next(next(myvertex))!=medialKn.Tail)
	        		{
	        		myvertex=next(myvertex);
	        		fcurve.CD2_S[count1][count2]=new DoubleVector(myvertex.x,myvertex.y);
	        		fcurve.CD2_E[count1][count2]=new DoubleVector((next(myvertex)).x,(next(myvertex)).y);
	        		count2++;
	        		}
	    	mynext = next(myvertex);
	    	fcurve.CD2_S[count1][count2]=new DoubleVector(mynext.x, mynext.y);
	    	fcurve.CD2_E[count1][count2]=new DoubleVector((next(medialKn.Head)).x,(next(medialKn.Head)).y);
	    	fcurve.NCD2[count1]=count2;
	    	
		// Step count and last slice index, which drawCDriven2 reads.
		fcurve.maximumicd2=i;
		fcurve.maximumdcd2=count1;
		mycurve.changePARAM(PARAMO);
	        this.setCursor(orgCursor);
}

	/**
	 * Rebuilds and draws the second curvature-driven family: blue traces when tracekminimacd2 is
	 * on, and cornflowerblue fronts every displayiterationcd2 steps plus a final one. All of it is
	 * stored in fcurve for drawCDriven2.
	 */
	public void drawCDriven2R(Graphics g)
	{
		g.setColor(Color.blue);
		DoubleVector C_S, C_E;
		C_S = new DoubleVector(0,0);
		C_E = new DoubleVector(0,0);
		int i;
		medialKn.listinitialize();
		double param_para = fcurve.paramstep;
		double PARAMO = mycurve.PARAM;
		mycurve.changePARAM(param_para*mycurve.PARAM);
		double moreparapoint = (mycurve.numberofpoint)/(mycurve.PARAM);
		
		double [] Curvature = new double [(int)(moreparapoint)+2];
	        i=0;
		double leastcurvature;
		int first_extremum=0;
		double tt=0;
		int type_kappa, num=0;
	        while (tt<=mycurve.numberofpoint)
        		{
	        		Curvature[i] = mycurve.getK(tt);
	        		tt+=mycurve.PARAM;
	        		i++;
	        		}
	        leastcurvature=Curvature[0];
	        i=0;
	        tt=0;
	        while (tt<=mycurve.numberofpoint)
        		{
	        		type_kappa = typeK(Curvature,i,(int)moreparapoint);
	        		if(type_kappa==1)
        				{
        				first_extremum++;
        				if(Curvature[i]<leastcurvature&&Curvature[i]<0) leastcurvature=Curvature[i];
        				}
        			medialKn.Append(mycurve.getPoint(tt),type_kappa);
        			tt+=mycurve.PARAM;
        			i++;
        			}
	        fcurve.InitCD2(first_extremum,i+1);
		int count1=-1, count2=0;
		int displayiterationCD2 = fcurve.displayiterationcd2;
		int j;
	        Vertex [] P_n = new Vertex[first_extremum];
	        j=0;
	        Vertex f=medialKn.Head;
	        while(next(f)!=medialKn.Tail)
        			{
        			f=next(f);
        			if(f.extreme==1)
        				{
        				P_n[j]=f;
        				j++;
        				}
        			}
		for(i=0;i<fcurve.maxiterationcd2;i++)
		{
			// One step of the second flow with fcurve's two constants; a state of 1 or 2 stops it.
			num=medialKn.UpdateforKn2(fcurve.constvC, fcurve.constvD);
	 		count2=0;
	 		if(num==2||num==1) break;
			if(medialKn.numberofpoint<5) break;
			/***   draw minima trace   ***/
			for (j=0;j<first_extremum;j++)
				{
				fcurve.MCD2_S[j][i]=new DoubleVector (P_n[j].x,P_n[j].y);
				fcurve.MCD2_E[j][i]=new DoubleVector (P_n[j].time.x,P_n[j].time.y);
				if(tracekminimacd2)
					{
					C_S = Reparametrization(fcurve.MCD2_S[j][i].x,fcurve.MCD2_S[j][i].y);
	    				C_E = Reparametrization(fcurve.MCD2_E[j][i].x,fcurve.MCD2_E[j][i].y);
					g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
					}
				}
	    		if(i%displayiterationCD2==0)
	    			{
	    			count1++;
	    			count2=0;
				g.setColor(cornflowerblue);
	    			Vertex myvertex, mynext;
	        		myvertex=medialKn.Head;
	    	    		while(next(next(myvertex))!=medialKn.Tail)
		        		{
		        			myvertex=next(myvertex);
		        			fcurve.CD2_S[count1][count2]=new DoubleVector(myvertex.x,myvertex.y);
		        			fcurve.CD2_E[count1][count2]=new DoubleVector((next(myvertex)).x,(next(myvertex)).y);
		        			count2++;
	                			C_S = Reparametrization(fcurve.CD2_S[count1][count2-1].x,fcurve.CD2_S[count1][count2-1].y);
                				C_E = Reparametrization(fcurve.CD2_E[count1][count2-1].x,fcurve.CD2_E[count1][count2-1].y);
		        			g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
		        		}
		        	mynext = next(myvertex);
		        	fcurve.CD2_S[count1][count2]=new DoubleVector(mynext.x, mynext.y);
		        	fcurve.CD2_E[count1][count2]=new DoubleVector((next(medialKn.Head)).x,(next(medialKn.Head)).y);
                		C_S = Reparametrization(fcurve.CD2_S[count1][count2].x,fcurve.CD2_S[count1][count2].y);
                		C_E = Reparametrization(fcurve.CD2_E[count1][count2].x,fcurve.CD2_E[count1][count2].y);
		        	g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
		        	fcurve.NCD2[count1]=count2;
				g.setColor(Color.blue);
		        }
	    	}
	    	count1++;
	    	count2=0;
		g.setColor(cornflowerblue);
	    	Vertex myvertex, mynext;
	    	myvertex=medialKn.Head;
	    		while(next(next(myvertex))!=medialKn.Tail)
	        		{
	        		myvertex=next(myvertex);
	        		fcurve.CD2_S[count1][count2]=new DoubleVector(myvertex.x,myvertex.y);
	        		fcurve.CD2_E[count1][count2]=new DoubleVector((next(myvertex)).x,(next(myvertex)).y);
	        		count2++;
                		C_S = Reparametrization(fcurve.CD2_S[count1][count2-1].x,fcurve.CD2_S[count1][count2-1].y);
                		C_E = Reparametrization(fcurve.CD2_E[count1][count2-1].x,fcurve.CD2_E[count1][count2-1].y);
	        		g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
	        		}
	    	mynext = next(myvertex);
	    	fcurve.CD2_S[count1][count2]=new DoubleVector(mynext.x, mynext.y);
	    	fcurve.CD2_E[count1][count2]=new DoubleVector((next(medialKn.Head)).x,(next(medialKn.Head)).y);
                C_S = Reparametrization(fcurve.CD2_S[count1][count2].x,fcurve.CD2_S[count1][count2].y);
                C_E = Reparametrization(fcurve.CD2_E[count1][count2].x,fcurve.CD2_E[count1][count2].y);
	    	g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
	    	fcurve.NCD2[count1]=count2;
		g.setColor(Color.blue);
	    	
		fcurve.maximumicd2=i;
		fcurve.maximumdcd2=count1;
		mycurve.changePARAM(PARAMO);
		g.setColor(Color.black);
	}

	/**
	 * Replays the second family: traces over cd2minn minima for maximumicd2 steps, then fronts
	 * 0..maximumdcd2.
	 */
	public void drawCDriven2(Graphics g)
	{
		int i, j;
		DoubleVector C_S, C_E;
		g.setColor(Color.blue);
		if(tracekminimacd2)
			{
			for(i=0;i<fcurve.maximumicd2;i++)
				for(j=0;j<fcurve.cd2minn;j++)
					{
					C_S = Reparametrization(fcurve.MCD2_S[j][i].x,fcurve.MCD2_S[j][i].y);
					C_E = Reparametrization(fcurve.MCD2_E[j][i].x,fcurve.MCD2_E[j][i].y);
					g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
					}
			}
		g.setColor(cornflowerblue);
		for (i=0;i<=fcurve.maximumdcd2;i++)
			{
			for (j=0;j<=fcurve.NCD2[i];j++)
				{
				C_S = Reparametrization(fcurve.CD2_S[i][j].x,fcurve.CD2_S[i][j].y);
				C_E = Reparametrization(fcurve.CD2_E[i][j].x,fcurve.CD2_E[i][j].y);
				g.drawLine((int)(C_S.x),(int)(C_S.y),(int)(C_E.x),(int)(C_E.y));
				}
			}
		g.setColor(Color.black);
	}

	//****************************************************//
	//***************** SKeleton ************************/
	//***************************************************//
	/** skeleton: voronoi edges lying inside the curve */
	public void makeSkeleton2(){

		// Feeds the curve samples to the Voronoi engine and keeps only the edges whose two ends,
		// rounded to pixels, lie inside the outline pg1. The outline is in screen pixels, so the
		// result depends on the zoom and pan at build time.
		vgraph.Clear();

		Polygon pg1=new Polygon();


		double tsum = mycurve.numberofpoint/ mycurve.PARAM;


		Vector P0 = new Vector<DoubleVector>(	(int)tsum+1);

		// The Vector is filled with DoubleVector samples, then handed to vgraph.setP.
		boolean first =true;	
		for (double  t = 0; t <= mycurve.numberofpoint; t += mycurve.PARAM) {
			if (t >mycurve.numberofpoint)
				t = mycurve.numberofpoint;

			DoubleVector kx = mycurve.getPoint(t);
			P0.addElement(kx);

			DoubleVector pix =  Reparametrization(kx.x,kx.y );

			pg1.addPoint(	(int)pix.x,
					(int)pix.y);
			// After the first sample, t is pushed up by 1e-7. A final step that lands on
			// numberofpoint, or up to 1e-7 below it, then exceeds the bound and is not sampled.
			if (first) {
				first=false;
				t+= 0.0000001;}
			
		}

		vgraph.setP(P0);
		P0.removeAllElements();

		// Sized for all edges; numberofSkeleton_Buffer counts how many pass the inside test.
		Skeleton_Buffer_E = new DoubleVector[vgraph.getNumberofEdge()];
		Skeleton_Buffer_S = new DoubleVector[vgraph.getNumberofEdge()];

		numberofSkeleton_Buffer = 0;

		// Both ends must be inside. An edge that leaves the shape and comes back is dropped too,
		// since only its ends are tested.
		for (int i = 0; i < vgraph.getNumberofEdge(); i++) {

			DoubleVector s=vgraph.getStartPoint(i);
			DoubleVector t=vgraph.getEndPoint(i);

			DoubleVector pis =  Reparametrization(s.x,s.y );
			DoubleVector pit =  Reparametrization(t.x,t.y );

			// keep only edges whose both ends are inside the curve
			if (pg1.contains((int) pis.x,(int) pis.y )  
					&& pg1.contains((int) pit.x,(int) pit.y ))
			{

				Skeleton_Buffer_S[numberofSkeleton_Buffer] = new DoubleVector ( s.x,s.y);
				Skeleton_Buffer_E[numberofSkeleton_Buffer] = new DoubleVector ( t.x,t.y);
				
				numberofSkeleton_Buffer ++;
		
			
				}
			}

	}


	public void drawSkeleton2R( Graphics g){

		// Rebuilds the Voronoi skeleton as makeSkeleton2 does and draws each kept edge in red as
		// it is stored.
		vgraph.Clear();

		g.setColor(Color.red);

		Polygon pg1=new Polygon();


		double tsum = mycurve.numberofpoint/ mycurve.PARAM;


		Vector P0 = new Vector<DoubleVector>(	(int)tsum+1);

		boolean first =true;	
		for (double  t = 0; t <= mycurve.numberofpoint; t += mycurve.PARAM) {
			if (t >mycurve.numberofpoint)
				t = mycurve.numberofpoint;

			DoubleVector kx = mycurve.getPoint(t);
			P0.addElement(kx);

			DoubleVector pix =  Reparametrization(kx.x,kx.y );

			pg1.addPoint(	(int)pix.x,
					(int)pix.y);
			if (first) {
				first=false;
				t+= 0.0000001;}

		}

		vgraph.setP(P0);
		P0.removeAllElements();

		Skeleton_Buffer_E = new DoubleVector[vgraph.getNumberofEdge()];
		Skeleton_Buffer_S = new DoubleVector[vgraph.getNumberofEdge()];

		numberofSkeleton_Buffer = 0;

		for (int i = 0; i < vgraph.getNumberofEdge(); i++) {

			DoubleVector s=vgraph.getStartPoint(i);
			DoubleVector t=vgraph.getEndPoint(i);

			DoubleVector pis =  Reparametrization(s.x,s.y );
			DoubleVector pit =  Reparametrization(t.x,t.y );

			// keep only edges whose both ends are inside the curve
			if (pg1.contains((int) pis.x,(int) pis.y )  
					&& pg1.contains((int) pit.x,(int) pit.y ))
			{

				Skeleton_Buffer_S[numberofSkeleton_Buffer] = new DoubleVector ( s.x,s.y);
				Skeleton_Buffer_E[numberofSkeleton_Buffer] = new DoubleVector ( t.x,t.y);

					numberofSkeleton_Buffer ++;

					// Pixel coordinates from the inside test are reused for drawing.
					g.drawLine((int)pis.x,(int)pis.y, (int)pit.x ,(int)pit.y);

			}
		}
		g.setColor(Color.black);
	}

	
	/**
	 * Replays the stored Voronoi-skeleton edges in red.
	 */
	public void drawSkeleton2( Graphics g){

		g.setColor(Color.red);

		for (int i = 0; i < numberofSkeleton_Buffer; i++){

			DoubleVector pis =  Reparametrization(Skeleton_Buffer_S[i].x,Skeleton_Buffer_S[i].y );
			DoubleVector pit =  Reparametrization(Skeleton_Buffer_E[i].x,Skeleton_Buffer_E[i].y );

			g.drawLine((int)pis.x,(int)pis.y, (int)pit.x ,(int)pit.y);


		}
		g.setColor(Color.black);
	}


	//****************************************************//
	//***************** Voronoi ************************/

	/** voronoi*/
	public void makeVoronoi(){


		// Builds the full Voronoi diagram of the curve samples and stores every edge, with no
		// inside test. Sampling, including the 1e-7 nudge, matches makeSkeleton2.
		vgraph.Clear();

		double tsum = mycurve.numberofpoint/ mycurve.PARAM;

		Vector P0 = new Vector<DoubleVector>((int)tsum+1);
		boolean first =true;	
		for (double  t = 0; t <= mycurve.numberofpoint; t += mycurve.PARAM) {
			if (t > mycurve.numberofpoint) {
				t = mycurve.numberofpoint;
			}

			DoubleVector kx = mycurve.getPoint(t);

			P0.addElement(kx);
			if (first) {
				first=false;
				t += 0.0000001;
			}
		}

		vgraph.setP(P0);
		P0.removeAllElements();

		numberofVoronoi_Buffer = 0;

		/** add line */
		Voronoi_Buffer_S = new DoubleVector[vgraph.getNumberofEdge()];
		Voronoi_Buffer_E = new DoubleVector[vgraph.getNumberofEdge()];


		// Every edge is copied, so numberofVoronoi_Buffer ends equal to the edge count.
		for (int i = 0; i < vgraph.getNumberofEdge(); i++) {
			{
				DoubleVector s=vgraph.getStartPoint(i);
				DoubleVector t=vgraph.getEndPoint(i);

				Voronoi_Buffer_S[numberofVoronoi_Buffer] = new DoubleVector ( s.x,s.y);
				Voronoi_Buffer_E[numberofVoronoi_Buffer] = new DoubleVector ( t.x,t.y);
				numberofVoronoi_Buffer++;
			}		
		}

	}	
	
	public void drawVoronoiR( Graphics g){

		g.setColor(cornflowerblue);

		// Rebuilds the Voronoi diagram and draws every edge in cornflowerblue as it is stored.
		vgraph.Clear();

		double tsum = mycurve.numberofpoint/ mycurve.PARAM;

		Vector P0 = new Vector<DoubleVector>((int)tsum+1);
		boolean first =true;	
		for (double  t = 0; t <= mycurve.numberofpoint; t += mycurve.PARAM) {
			if (t > mycurve.numberofpoint) {
				t = mycurve.numberofpoint;
			}

			DoubleVector kx = mycurve.getPoint(t);

			P0.addElement(kx);
			if (first) {
				first=false;
				t += 0.0000001;
			}
		}

		vgraph.setP(P0);
		P0.removeAllElements();

		numberofVoronoi_Buffer = 0;

		/** add line */
		Voronoi_Buffer_S = new DoubleVector[vgraph.getNumberofEdge()];
		Voronoi_Buffer_E = new DoubleVector[vgraph.getNumberofEdge()];


		for (int i = 0; i < vgraph.getNumberofEdge(); i++) {
			{
				DoubleVector s=vgraph.getStartPoint(i);
				DoubleVector t=vgraph.getEndPoint(i);

				Voronoi_Buffer_S[numberofVoronoi_Buffer] = new DoubleVector ( s.x,s.y);
				Voronoi_Buffer_E[numberofVoronoi_Buffer] = new DoubleVector ( t.x,t.y);
				numberofVoronoi_Buffer++;

				DoubleVector pis =  Reparametrization(s.x,s.y );
				DoubleVector pit =  Reparametrization(t.x,t.y );

				g.drawLine((int)pis.x,(int)pis.y, (int)pit.x ,(int)pit.y);	
			}		
		}


		g.setColor(Color.black);

	}	


	/**
	 * Replays the stored Voronoi edges.
	 */
	public void drawVoronoi( Graphics g){

		g.setColor(cornflowerblue);

		for (int i = 0; i < numberofVoronoi_Buffer; i++){

			DoubleVector pis =  Reparametrization(Voronoi_Buffer_S[i].x,Voronoi_Buffer_S[i].y );
			DoubleVector pit =  Reparametrization(Voronoi_Buffer_E[i].x,Voronoi_Buffer_E[i].y );

			g.drawLine((int)pis.x,(int)pis.y, (int)pit.x ,(int)pit.y);


		}
		g.setColor(Color.black);
	}

	//********************************************************//
	//************************** Voronoi ended ***************//
	//********************************************************//


	//********************************************************//
	//***************************** Curve Evolution ***********//
	public void makeLaplace(){

		// Runs the Laplacian flow on medialaxes, at step paramstep·PARAM with the constant
		// LEpcilon, under a wait cursor. Each step records in MLap the trace of every negative
		// curvature minimum; every displayiterationlap steps a front snapshot goes into Lap, and a
		// final snapshot follows. The run stops early below 5 vertices.
		Cursor cursor= getCursor();
		setCursor(new Cursor (Cursor.WAIT_CURSOR));

		DoubleVector B_tmp  = new DoubleVector(0,0);
		DoubleVector V_tmp  = new DoubleVector(0,0);

		medialaxes.listinitialize();

		double pp = fcurve.paramstep;
		double oldparam = mycurve.PARAM;
		mycurve.changePARAM(pp*mycurve.PARAM);

		// ------------------- initialize Laplace

		int typekindex = 0;
		double kmin;
		double tsum = mycurve.numberofpoint/ mycurve.PARAM;

		int nodecurvatureextreme = 0; // number of extreme point
		// Sized tsum + 2, since the loop includes the end parameter and may take one sample more
		// than tsum.
		double[] Laplacecurvature = new double[(int)tsum+1+1];
		typekindex = 0;
		for (double  t = 0; t <= mycurve.numberofpoint; 	t += mycurve.PARAM) {
			Laplacecurvature[typekindex]= mycurve.getK(t);
			typekindex ++;
		}

		kmin = Laplacecurvature[0];
		typekindex = 0;

		for (double t = 0; t <= mycurve.numberofpoint;	t += mycurve.PARAM) {
			int result;
			// Class 1, a negative strict local minimum, marks a vertex to track.
			result=typeK(Laplacecurvature,typekindex,(int)tsum);
			if (result==1) { 				//direction change
				nodecurvatureextreme ++;
				if ((Laplacecurvature[typekindex] < kmin) && Laplacecurvature[typekindex] < 0){
					kmin = Laplacecurvature[typekindex];
				}
			}
			medialaxes.Append(mycurve.getPoint(t) ,result,mycurve.getNormal(t),mycurve.getK(t)); 

			typekindex ++;
		}                                    

		// Sizes the Laplace arrays from the minima count and the sample count plus one.
		fcurve.InitLap(nodecurvatureextreme,typekindex+1);

		// The snapshot index starts at -1 so the first stored snapshot is 0.
		int xlap = -1;
		int kplap = fcurve.displayiterationlap;		

		//********************************* Laplace

		int m = 0;
		Vertex[] dpoint = new Vertex[nodecurvatureextreme];
		Vertex P;

		// Collects the tracked vertices; dpoint holds one slot per class-1 sample.
		P = medialaxes.Head;
		while  (next(P) != medialaxes.Tail){
			P = next(P);
			if (P.extreme == 1) {
				dpoint[m] = P;
				m ++;
			}
		}

		// One Laplace step per iteration; a front shrunk below 5 vertices ends the run.
		for (int iter = 0; iter < fcurve.maxiterationlap; iter ++){
			int j  = 0;
			medialaxes.UpdateforLaplace(fcurve.LEpcilon);
			if (!(medialaxes.numberofpoint >= 5))
				break;

			// =================================== extreme point trajectories
			for (j = 0; j < nodecurvatureextreme; j ++){
				// Modified Points

				B_tmp = new DoubleVector( dpoint[j].x, dpoint[j].y );
				// Trace segment from the vertex's current position to the point in its time field.
				V_tmp = new DoubleVector ( (dpoint[j].time).x, (dpoint[j].time).y );
				fcurve.MLap_S[j][iter] = B_tmp ; fcurve.MLap_E[j][iter] = V_tmp ;

				}

			// ====================== evolved curve snapshot

			if (iter % kplap == 0) {
				// Snapshot of the whole front, with a closing segment back to the first vertex;
				// NLap holds the last segment index.
				xlap++;	

				j = 0;
				P = medialaxes.Head;
				while  (next(next(P)) != medialaxes.Tail)   {
					P = next(P);
					fcurve.Lap_S[xlap][j] = new DoubleVector(P.x,P.y);
					fcurve.Lap_E[xlap][j] = new DoubleVector((next(P)).x,(next(P)).y);
					j ++;

				}
				P = next(P);
				fcurve.Lap_S[xlap][j] = new DoubleVector (P.x, P.y);
				fcurve.Lap_E[xlap][j] = new DoubleVector((next(medialaxes.Head)).x, (next(medialaxes.Head)).y);

				fcurve.NLap[xlap] = j;
			}
			

		} // for loop iter

		// The final front is always added as one more snapshot.
		xlap ++;

		int j = 0; 
		P = medialaxes.Head;
		while  (next(next(P)) != medialaxes.Tail)   {
				P = next(P);
				fcurve.Lap_S[xlap][j] = new DoubleVector(P.x,P.y);
				fcurve.Lap_E[xlap][j] = new DoubleVector((next(P)).x,(next(P)).y);
				
				j ++;
		}
		P = next(P);
		fcurve.Lap_S[xlap][j] = new DoubleVector (P.x, P.y);
		fcurve.Lap_E[xlap][j] = new DoubleVector((next(medialaxes.Head)).x, (next(medialaxes.Head)).y);			
				
		fcurve.NLap[xlap] = j;

		// maximumdlap is the last snapshot index, for drawLaplace.
		fcurve.maximumdlap = xlap;
		mycurve.changePARAM(oldparam);
		setCursor(cursor);
	}

	public void drawLaplaceR(Graphics g){

		DoubleVector B_tmp  = new DoubleVector(0,0);
		DoubleVector V_tmp  = new DoubleVector(0,0);

		// Same computation as makeLaplace, but each trace and snapshot is drawn as it is stored:
		// traces in blue when tracekminimalap is on, fronts in deeppink.
		medialaxes.listinitialize();

		double pp = fcurve.paramstep;
		double oldparam = mycurve.PARAM;
		mycurve.changePARAM(pp*mycurve.PARAM);

		// ------------------- initialize Laplace

		int typekindex = 0;
		double kmin;
		double tsum = mycurve.numberofpoint/ mycurve.PARAM;

		int nodecurvatureextreme = 0; // number of extreme point
		double[] Laplacecurvature = new double[(int)tsum+1+1];
		typekindex = 0;
		for (double  t = 0; t <= mycurve.numberofpoint; 	t += mycurve.PARAM) {
			Laplacecurvature[typekindex]= mycurve.getK(t);
			typekindex ++;
		}

		kmin = Laplacecurvature[0];
		typekindex = 0;

		for (double t = 0; t <= mycurve.numberofpoint;	t += mycurve.PARAM) {
			int result;
			result=typeK(Laplacecurvature,typekindex,(int)tsum);
			if (result==1) { 				//direction change
				nodecurvatureextreme ++;
				if ((Laplacecurvature[typekindex] < kmin) && Laplacecurvature[typekindex] < 0){
					kmin = Laplacecurvature[typekindex];
				}
			}
			medialaxes.Append(mycurve.getPoint(t) ,result,mycurve.getNormal(t),mycurve.getK(t)); 

			typekindex ++;
		}                                    

		fcurve.InitLap(nodecurvatureextreme,typekindex+1);

		int xlap = -1;
		int kplap = fcurve.displayiterationlap;	

		//********************************* Laplace

		int m = 0;
		Vertex[] dpoint = new Vertex[nodecurvatureextreme];
		Vertex P;

		P = medialaxes.Head;
		while  (next(P) != medialaxes.Tail){
			P = next(P);
			if (P.extreme == 1) {
				dpoint[m] = P;
				m ++;
			}
		}

		DoubleVector pls , ple;

		g.setColor(Color.blue);
		for (int iter = 0; iter < fcurve.maxiterationlap; iter ++){

			int j  = 0;
			medialaxes.UpdateforLaplace(fcurve.LEpcilon);
			if (!(medialaxes.numberofpoint >= 5))
				break;

			// =================================== extreme point trajectories
			for (j = 0; j < nodecurvatureextreme; j ++){

				B_tmp = new DoubleVector( dpoint[j].x, dpoint[j].y );

				V_tmp = new DoubleVector ( (dpoint[j].time).x, (dpoint[j].time).y );

				fcurve.MLap_S[j][iter] = B_tmp ; fcurve.MLap_E[j][iter] = V_tmp ;
				if (tracekminimalap){
					pls = Reparametrization(fcurve.MLap_S[j][iter].x,fcurve.MLap_S[j][iter].y);
					ple = Reparametrization(fcurve.MLap_E[j][iter].x,fcurve.MLap_E[j][iter].y);

					g.drawLine((int) pls.x,(int) pls.y, (int) ple.x, (int) ple.y);

				}
			}

			// ====================== evolved curve snapshot
			if (iter % kplap == 0) {
				xlap++;	


				j = 0;
				P = medialaxes.Head;
				g.setColor(deeppink);
				while  (next(next(P)) != medialaxes.Tail)    
				{
					P = next(P);
					fcurve.Lap_S[xlap][j] =  new DoubleVector(P.x,P.y);
					fcurve.Lap_E[xlap][j] = new DoubleVector((next(P)).x,(next(P)).y);
					j ++;

					pls = Reparametrization(fcurve.Lap_S[xlap][j-1].x,fcurve.Lap_S[xlap][j-1].y);
					ple = Reparametrization(fcurve.Lap_E[xlap][j-1].x,fcurve.Lap_E[xlap][j-1].y);
					g.drawLine((int) pls.x,(int) pls.y, (int) ple.x, (int) ple.y);
				}
				P = next(P);
				fcurve.Lap_S[xlap][j] = new DoubleVector (P.x,P.y);
				fcurve.Lap_E[xlap][j] = new DoubleVector((next(medialaxes.Head)).x, (next(medialaxes.Head)).y);

				pls = Reparametrization(fcurve.Lap_S[xlap][j].x,fcurve.Lap_S[xlap][j].y);
				ple = Reparametrization(fcurve.Lap_E[xlap][j].x,fcurve.Lap_E[xlap][j].y);
				g.drawLine((int) pls.x,(int) pls.y, (int) ple.x, (int) ple.y);


				fcurve.NLap[xlap] = j;
				g.setColor(Color.blue);
			}

		} // for loop iter

			xlap ++;

			int j = 0; 
			P = medialaxes.Head;
			g.setColor(deeppink);
			while  (next(next(P)) != medialaxes.Tail)   {
					P = next(P);
					fcurve.Lap_S[xlap][j] = new DoubleVector(P.x,P.y);
					fcurve.Lap_E[xlap][j] = new DoubleVector((next(P)).x,(next(P)).y);
					j ++;

					pls = Reparametrization(fcurve.Lap_S[xlap][j-1].x,fcurve.Lap_S[xlap][j-1].y);
					ple = Reparametrization(fcurve.Lap_E[xlap][j-1].x,fcurve.Lap_E[xlap][j-1].y);
					g.drawLine((int) pls.x,(int) pls.y, (int) ple.x, (int) ple.y);		
			}
			P = next(P);
			fcurve.Lap_S[xlap][j] = new DoubleVector (P.x, P.y);
			fcurve.Lap_E[xlap][j] = new DoubleVector((next(medialaxes.Head)).x, (next(medialaxes.Head)).y);			

			pls = Reparametrization(fcurve.Lap_S[xlap][j].x,fcurve.Lap_S[xlap][j].y);
			ple = Reparametrization(fcurve.Lap_E[xlap][j].x,fcurve.Lap_E[xlap][j].y);
			g.drawLine((int) pls.x,(int) pls.y, (int) ple.x, (int) ple.y);	
			
			fcurve.NLap[xlap] = j;
			g.setColor(Color.blue);
			fcurve.maximumdlap = xlap;

			
			mycurve.changePARAM(oldparam);
			g.setColor(Color.black);
	}

	public void drawLaplace(Graphics g){


		// Replays the Laplace family: traces over lapminn minima for maxiterationlap steps when
		// tracing is on, then snapshots 0..maximumdlap in deeppink.
		g.setColor(deeppink);

		g.setColor(Color.blue);

		// =================================== extreme point trajectories
		if (tracekminimalap)
			{
				for (int iter = 0; iter < fcurve.maxiterationlap; iter ++)
						for (int j  = 0; j < fcurve.lapminn; j ++){

							DoubleVector pis = Reparametrization(fcurve.MLap_S[j][iter].x,fcurve.MLap_S[j][iter].y);
							DoubleVector pit = Reparametrization(fcurve.MLap_E[j][iter].x,fcurve.MLap_E[j][iter].y);
							g.drawLine((int) pis.x,(int) pis.y, (int) pit.x, (int) pit.y);

						}
			}
		// ====================== evolved curve snapshots

		g.setColor(deeppink);

		for (int i = 0; i <= fcurve.maximumdlap; i++) {

			for (int j   = 0; j <= fcurve.NLap[i]; j++){

				DoubleVector pis = Reparametrization(fcurve.Lap_S[i][j].x,fcurve.Lap_S[i][j].y);
				
				DoubleVector pit = Reparametrization(fcurve.Lap_E[i][j].x,fcurve.Lap_E[i][j].y);
				g.drawLine((int) pis.x,(int) pis.y, (int) pit.x, (int) pit.y);

			}
		}


		g.setColor(Color.black);
	}



	
	//=======================================================================
	/** Full  orthotomic */
	//=========================================================================

	public void drawFNOrthotomic(Graphics g){
	
		// Draws the normal lines of the orthotomic with respect to LightSource. PARAM is cut to a
		// quarter, but the loop steps by four of the new steps, so the lines fall at the original
		// spacing. Each line runs g0 = 10 + 1000/scale world units each way; that is 20 at scale
		// 100.
		Knot kFN;	
		double p0 = 0.25;
		double oldparam = mycurve.PARAM;
		double pp = p0* mycurve.PARAM;

		// p1 = 4 undoes the quarter step: 4 × 0.25·PARAM = PARAM.
		double p1 = 4;
		mycurve.changePARAM(pp);
		
		g.setColor(darkorange);
		DoubleVector pis, pit;
		
		double g0 = 10 + 1000.0 / mycurve.scale;

		for (double t=0; t<= mycurve.numberofpoint; t += p1*mycurve.PARAM){
			DoubleVector  dd = mycurve.getOrthotomic(t ,LightSource);
			kFN = new Knot(dd.x,dd.y);
			
			kFN.normal =  mycurve.getOrthotomicNormal(t,LightSource);
			pis = Reparametrization(kFN.x + g0 *kFN.normal.x,    kFN.y + g0 *kFN.normal.y);
			pit = Reparametrization(kFN.x - g0 *kFN.normal.x,    kFN.y - g0 *kFN.normal.y);

			g.drawLine((int) pis.x,(int) pis.y, (int) pit.x, (int) pit.y);

		}
		{mycurve.changePARAM(oldparam);					}
		
		g.setColor(Color.black);
	}

   /**
    Method to draw the colored normal lines of the orthotomic
*/ 
   
   public void drawColorFNOrthotomic(Graphics gc) {         
       // Hue-coloured version of drawFNOrthotomic, with the same quarter step taken four at a time
       // and the same half length.
       double  hsvfactor=0.25;    double  PARAMtemp = mycurve.PARAM;
       mycurve.changePARAM(hsvfactor*mycurve.PARAM);
       
       float hue=0;
       // the half length of the normal lines
       double l = 10+1000.0/mycurve.scale;
       
       for (double t=0; t<=mycurve.numberofpoint; t+=4*mycurve.PARAM)
       {
           // set the color
           hue = (float)(t/mycurve.numberofpoint);
           gc.setColor(Color.getHSBColor(hue, 1.00f, 0.90f));
           
           // the point on the orthotomic
           DoubleVector p = mycurve.getOrthotomic(t, this.LightSource);
           Knot knotorthotomic = new Knot(p.x, p.y);
           knotorthotomic.normal = mycurve.getOrthotomicNormal(t, LightSource);
           
           // the end points of the normal line
           DoubleVector p2 = this.Reparametrization(
                                                    knotorthotomic.x+l*knotorthotomic.normal.x,
                                                    knotorthotomic.y+l*knotorthotomic.normal.y
                                                    );
           DoubleVector p3 = this.Reparametrization(
                                                    knotorthotomic.x-l*knotorthotomic.normal.x,
                                                    knotorthotomic.y-l*knotorthotomic.normal.y
                                                    );
           // the line
           gc.drawLine((int)p2.x,(int)p2.y,
                       (int)p3.x, (int)p3.y);
           
       } //for  numberofpoint
       
       mycurve.changePARAM(PARAMtemp);
       gc.setColor(Color.black);
   }
   
   
   
   /**
    Method to draw the orthotomic
    */
   public void drawOrthotomic(Graphics gc)
   {
       // Draws the orthotomic as a polyline from each point at t to the point at t + step, at a
       // quarter of the current step. Example: PARAM 0.05 becomes 0.0125, giving about 640
       // segments over numberofpoint 8.
       gc.setColor(deeppink);
       double  hsvfactor=0.25;
       double  PARAMtemp = mycurve.PARAM;
       mycurve.changePARAM(hsvfactor*mycurve.PARAM);
       
       for (double t=0; t<=mycurve.numberofpoint; t+=mycurve.PARAM)
       {
           // the point on the orthotomic
           DoubleVector p1 = mycurve.getOrthotomic(t, this.LightSource);
           DoubleVector p2 =  this.Reparametrization(p1.x, p1.y);
           
           DoubleVector p3 = mycurve.getOrthotomic(t+mycurve.PARAM, this.LightSource);
           DoubleVector p4 =  this.Reparametrization(p3.x, p3.y);
           gc.drawLine((int)p2.x,(int)p2.y,
                       (int)p4.x, (int)p4.y);
           
       } //for  numberofpoint
       
       mycurve.changePARAM(PARAMtemp);
       gc.setColor(Color.black);
   }
   /**
    Method to draw the colored orthotomic
    */
   public void drawColorOrthotomic(Graphics gc)
   {
       // Hue-coloured orthotomic polyline at a quarter step.
       float hue=0;
       double  hsvfactor=0.25;    double  PARAMtemp = mycurve.PARAM;
       mycurve.changePARAM(hsvfactor*mycurve.PARAM);
       
       for (double t=0; t<=mycurve.numberofpoint; t+=mycurve.PARAM)
       {
           // set the color
           hue = (float)(t/mycurve.numberofpoint);
           gc.setColor(Color.getHSBColor(hue, 1.00f, 0.90f));
           // the point on the orthotomic
           DoubleVector p1 = mycurve.getOrthotomic(t, this.LightSource);
           DoubleVector p2 =  this.Reparametrization(p1.x, p1.y);
           
           DoubleVector p3 = mycurve.getOrthotomic(t+mycurve.PARAM, this.LightSource);
           DoubleVector p4 =  this.Reparametrization(p3.x, p3.y);
           gc.drawLine((int)p2.x,(int)p2.y,
                       (int)p4.x, (int)p4.y);
           
       } //for  numberofpoint
       
       mycurve.changePARAM(PARAMtemp);
       gc.setColor(Color.black);
       
   }
   // ************************************************************************
   //                                Caustic   procedure
   // *************************************************************************
   
   /**
    Method to draw the caustic
    */
   public void drawCaustic(Graphics gc)
   {
       // Draws the caustic as the chain of curvature centres of the orthotomic, each centre being
       // point + (1/k)·normal. Where k changes sign the centre runs off to infinity, so a
       // mediumorchid ray of length s is drawn instead. Sign change between k1 and the next knot
       // k2: the ray points away from the previous centre k3. Change between k3 and k1: the ray
       // points away from k2's centre, and k1 is still joined to k2.
       gc.setColor(forestgreen);
       double  hsvfactor = 0.25;
       double  PARAMtemp = mycurve.PARAM;
       mycurve.changePARAM(hsvfactor*mycurve.PARAM);
       double deltt = mycurve.PARAM;
       DoubleVector p1 = new DoubleVector(0.0,0.0);
       DoubleVector p2 = new DoubleVector(0.0,0.0);
       DoubleVector v = new DoubleVector(0.0,0.0);
       DoubleVector p3 = new DoubleVector(0.0,0.0);
       
       // Ray length in world units; at scale 100, s = 20.
       double s = 10+1000.0/mycurve.scale;
       
       // get the previous knot point k3 at the end of the curve
       p3 = mycurve.getOrthotomic(mycurve.numberofpoint, this.LightSource);
       // k3 starts at the end parameter, so on a closed curve the first knot sees its real
       // predecessor.
       Knot k3 = new Knot(p3.x, p3.y);
       k3.normal =  mycurve.getOrthotomicNormal(mycurve.numberofpoint, this.LightSource);
       k3.k =  mycurve.getOrthotomicK(mycurve.numberofpoint, this.LightSource);
       // get the initial point k1
       double p = 0;
       p1 = mycurve.getOrthotomic(p, this.LightSource);
       Knot k1 = new Knot(p1.x, p1.y);
       k1.normal = mycurve.getOrthotomicNormal(p, this.LightSource);
       k1.k = mycurve.getOrthotomicK(p, this.LightSource);
       // k3, k1 and k2 slide along one step per pass, which keeps the previous, current and next
       // knots at hand for the sign tests.
       for (double t=0; t<=mycurve.numberofpoint-deltt; )
       {
           // get the following point k2
           p = t+deltt;
           p2 = mycurve.getOrthotomic(p, this.LightSource);
           Knot k2 = new Knot(p2.x, p2.y);
           k2.normal = mycurve.getOrthotomicNormal(p, this.LightSource);
           k2.k = mycurve.getOrthotomicK(p, this.LightSource);
           
           if( (k1.k<=0 && k2.k>=0) || (k1.k>=0 && k2.k<=0))
           {
               gc.setColor(mediumorchid);
               double len_v = Math.sqrt((k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))*
                                        (k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))+
                                        (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y))*
                                        (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y)));
               
               // A zero distance divides by 1 instead, leaving the direction unscaled rather than
               // dividing by zero.
               if (len_v==0)  len_v=1;
               v.x = (k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))/len_v;
               v.y = (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y))/len_v;
               
               DoubleVector p13 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                         k1.y+1/k1.k*k1.normal.y);
               DoubleVector p14 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x+s*v.x,
                                                         k1.y+1/k1.k*k1.normal.y+s*v.y);
               gc.drawLine((int)p13.x,(int)p13.y,
                           (int)p14.x, (int)p14.y);
               
               gc.setColor(forestgreen);
           }
           else if( (k1.k<=0 && k3.k>=0) || (k1.k>=0 && k3.k<=0))
           {
               // The sign changed on the previous step, so the ray continues away from the next
               // centre, and a segment to that centre is also drawn.
               gc.setColor(mediumorchid);
               double len_v =  Math.sqrt((k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))*
                                         (k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))+
                                         (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y))*
                                         (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y)));
               if (len_v==0)  len_v=1;
               v.x = (k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))/len_v;
               v.y = (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y))/len_v;
               
               DoubleVector p13 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                         k1.y+1/k1.k*k1.normal.y);
               DoubleVector p14 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x+s*v.x,
                                                         k1.y+1/k1.k*k1.normal.y+s*v.y);
               gc.drawLine((int)p13.x,(int)p13.y,
                           (int)p14.x, (int)p14.y);
               
               gc.setColor(forestgreen);
               DoubleVector p5=   this.Reparametrization(k2.x+1/k2.k*k2.normal.x,
                                                         k2.y+1/k2.k*k2.normal.y);
               gc.drawLine((int)p13.x,(int)p13.y,
                           (int)p5.x, (int)p5.y);
           }
           else
           {
               // No sign change: a plain segment joins the two consecutive centres.
               DoubleVector p16 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                         k1.y+1/k1.k*k1.normal.y);
               DoubleVector p5=   this.Reparametrization(k2.x+1/k2.k*k2.normal.x,
                                                         k2.y+1/k2.k*k2.normal.y);
               gc.drawLine((int)p16.x,(int)p16.y,
                           (int)p5.x, (int)p5.y);
           }
           
           // Shift the window forward: the current knot becomes the previous one and the next
           // becomes current.
           k3 = k1;
           k1 = k2;
           
           t+=deltt;
       } //for  numberofpoint
       // get the linking point k2
       p = 0;
       // Closing step: the last knot is joined to the knot at parameter 0 with the same three
       // cases.
       p2 = mycurve.getOrthotomic(p, this.LightSource);
       Knot k2 = new Knot(p2.x, p2.y);
       k2.normal = mycurve.getOrthotomicNormal(p, this.LightSource);
       k2.k = mycurve.getOrthotomicK(p, this.LightSource);
       
       if( (k1.k<=0 && k2.k>=0) || (k1.k>=0 && k2.k<=0))
           
       {
           gc.setColor(mediumorchid);
           double len_v = Math.sqrt((k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))*
                                    (k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))+
                                    (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y))*
                                    (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y)));
           if (len_v==0)  len_v=1;
           v.x = (k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))/len_v;
           v.y = (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y))/len_v;
           
           DoubleVector p13 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                     k1.y+1/k1.k*k1.normal.y);
           DoubleVector p14 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x+s*v.x,
                                                     k1.y+1/k1.k*k1.normal.y+s*v.y);
           gc.drawLine((int)p13.x,(int)p13.y,
                       (int)p14.x, (int)p14.y);
           gc.setColor(forestgreen);
           
       }
       else if( (k1.k<=0 && k3.k>=0) || (k1.k>=0 && k3.k<=0))
           
       {
           gc.setColor(mediumorchid);
           double len_v = Math.sqrt((k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))*
                                    (k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))+
                                    (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y))*
                                    (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y)));
           
           if (len_v==0)  len_v=1;
           v.x = (k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))/len_v;
           v.y = (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y))/len_v;
           
           DoubleVector p13 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                     k1.y+1/k1.k*k1.normal.y);
           DoubleVector p14 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x+s*v.x,
                                                     k1.y+1/k1.k*k1.normal.y+s*v.y);
           gc.drawLine((int)p13.x,(int)p13.y,
                       (int)p14.x, (int)p14.y);
           
           gc.setColor(forestgreen);
           DoubleVector p5=   this.Reparametrization(k2.x+1/k2.k*k2.normal.x,
                                                     k2.y+1/k2.k*k2.normal.y);
           gc.drawLine((int)p13.x,(int)p13.y,
                       (int)p5.x, (int)p5.y);
       }
       else
       {
           DoubleVector p16 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                     k1.y+1/k1.k*k1.normal.y);
           DoubleVector p5=   this.Reparametrization(k2.x+1/k2.k*k2.normal.x,
                                                     k2.y+1/k2.k*k2.normal.y);
           gc.drawLine((int)p16.x,(int)p16.y,
                       (int)p5.x, (int)p5.y);
       }
       // Restores the caller's step.
       mycurve.changePARAM(PARAMtemp);
       gc.setColor(Color.black);
   }
   /**
    Method to draw the colored caustic
*/
   public void drawColorCaustic(Graphics gc)
   {
       // Hue-coloured version of drawCaustic. Rays are still mediumorchid, and after a ray the
       // colour switches to forestgreen until the next pass resets the hue.
       float hue=0;
       double  hsvfactor=0.25;    double  PARAMtemp = mycurve.PARAM;
       mycurve.changePARAM(hsvfactor*mycurve.PARAM);
       double  deltt = mycurve.PARAM;
       DoubleVector p1 = new DoubleVector(0.0,0.0);
       DoubleVector p2 = new DoubleVector(0.0,0.0);
       DoubleVector v = new DoubleVector(0.0,0.0);
       DoubleVector p3 = new DoubleVector(0.0,0.0);
       
       double s = 10+1000.0/mycurve.scale;
       // get the previous knot point k3 at the end of the curve
       p3 = mycurve.getOrthotomic(mycurve.numberofpoint, this.LightSource);
       Knot k3 = new Knot(p3.x, p3.y);
       k3.normal =  mycurve.getOrthotomicNormal(mycurve.numberofpoint, this.LightSource);
       k3.k =  mycurve.getOrthotomicK(mycurve.numberofpoint, this.LightSource);
       // get the initial point k1
       double p = 0;
       p1 = mycurve.getOrthotomic(p, this.LightSource);
       Knot k1 = new Knot(p1.x, p1.y);
       k1.normal = mycurve.getOrthotomicNormal(p, this.LightSource);
       k1.k = mycurve.getOrthotomicK(p, this.LightSource);
       for (double t=0; t<=mycurve.numberofpoint-deltt; )
       {
           // Set the color of caustic
           hue = (float)(t/mycurve.numberofpoint);
           gc.setColor(Color.getHSBColor(hue, 1.00f, 0.90f));
           
           // get the following point k2
           p = t+deltt;
           p2 = mycurve.getOrthotomic(p, this.LightSource);
           Knot k2 = new Knot(p2.x, p2.y);
           k2.normal = mycurve.getOrthotomicNormal(p, this.LightSource);
           k2.k = mycurve.getOrthotomicK(p, this.LightSource);
           
           if( (k1.k<=0 && k2.k>=0) || (k1.k>=0 && k2.k<=0))
           {
               gc.setColor(mediumorchid);
               double len_v = Math.sqrt((k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))*
                                        (k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))+
                                        (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y))*
                                        (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y)));
               if (len_v==0)  len_v=1;
               v.x = (k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))/len_v;
               v.y = (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y))/len_v;
               
               DoubleVector p13 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                         k1.y+1/k1.k*k1.normal.y);
               DoubleVector p14 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x+s*v.x,
                                                         k1.y+1/k1.k*k1.normal.y+s*v.y);
               gc.drawLine((int)p13.x,(int)p13.y,
                           (int)p14.x, (int)p14.y);
               
               gc.setColor(forestgreen);
           }
           else if( (k1.k<=0 && k3.k>=0) || (k1.k>=0 && k3.k<=0))
           {
               gc.setColor(mediumorchid);
               double len_v = Math.sqrt((k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))*
                                        (k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))+
                                        (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y))*
                                        (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y)));
               if (len_v==0)  len_v=1;
               v.x = (k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))/len_v;
               v.y = (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y))/len_v;
               
               DoubleVector p13 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                         k1.y+1/k1.k*k1.normal.y);
               DoubleVector p14 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x+s*v.x,
                                                         k1.y+1/k1.k*k1.normal.y+s*v.y);
               gc.drawLine((int)p13.x,(int)p13.y,
                           (int)p14.x, (int)p14.y);
               
               gc.setColor(forestgreen);
               DoubleVector p5=   this.Reparametrization(k2.x+1/k2.k*k2.normal.x,
                                                         k2.y+1/k2.k*k2.normal.y);
               gc.drawLine((int)p13.x,(int)p13.y,
                           (int)p5.x, (int)p5.y);
           }
           else
           {
               DoubleVector p16 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                         k1.y+1/k1.k*k1.normal.y);
               DoubleVector p5=   this.Reparametrization(k2.x+1/k2.k*k2.normal.x,
                                                         k2.y+1/k2.k*k2.normal.y);
               gc.drawLine((int)p16.x,(int)p16.y,
                           (int)p5.x, (int)p5.y);
           }
           
           k3 = k1;
           k1 = k2;
           
           t+=deltt;
       } //for  numberofpoint
       // get the linking point k2
       p = 0;
       p2 = mycurve.getOrthotomic(p, this.LightSource);
       Knot k2 = new Knot(p2.x, p2.y);
       k2.normal = mycurve.getOrthotomicNormal(p, this.LightSource);
       k2.k = mycurve.getOrthotomicK(p, this.LightSource);
       
       if( (k1.k<=0 && k2.k>=0) || (k1.k>=0 && k2.k<=0))
       {
           gc.setColor(mediumorchid);
           double len_v = Math.sqrt((k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))*
                                    (k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))+
                                    (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y))*
                                    (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y)));
           if (len_v==0)  len_v=1;
           v.x = (k1.x+1/k1.k*k1.normal.x-(k3.x+1/k3.k*k3.normal.x))/len_v;
           v.y = (k1.y+1/k1.k*k1.normal.y-(k3.y+1/k3.k*k3.normal.y))/len_v;
           
           DoubleVector p13 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                     k1.y+1/k1.k*k1.normal.y);
           DoubleVector p14 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x+s*v.x,
                                                     k1.y+1/k1.k*k1.normal.y+s*v.y);
           gc.drawLine((int)p13.x,(int)p13.y,
                       (int)p14.x, (int)p14.y);
           
           gc.setColor(forestgreen);
       }
       else if( (k1.k<=0 && k3.k>=0) || (k1.k>=0 && k3.k<=0))
       {
           gc.setColor(mediumorchid);
           double len_v = Math.sqrt((k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))*
                                    (k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))+
                                    (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y))*
                                    (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y)));
           
           if (len_v==0)  len_v=1;
           v.x = (k1.x+1/k1.k*k1.normal.x-(k2.x+1/k2.k*k2.normal.x))/len_v;
           v.y = (k1.y+1/k1.k*k1.normal.y-(k2.y+1/k2.k*k2.normal.y))/len_v;
           
           DoubleVector p13 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                     k1.y+1/k1.k*k1.normal.y);
           DoubleVector p14 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x+s*v.x,
                                                     k1.y+1/k1.k*k1.normal.y+s*v.y);
           gc.drawLine((int)p13.x,(int)p13.y,
                       (int)p14.x, (int)p14.y);
           
           gc.setColor(forestgreen);
           DoubleVector p5=   this.Reparametrization(k2.x+1/k2.k*k2.normal.x,
                                                     k2.y+1/k2.k*k2.normal.y);
           gc.drawLine((int)p13.x,(int)p13.y,
                       (int)p5.x, (int)p5.y);
       }
       else
       {
           DoubleVector p16 = this.Reparametrization(k1.x+1/k1.k*k1.normal.x,
                                                     k1.y+1/k1.k*k1.normal.y);
           DoubleVector p5=   this.Reparametrization(k2.x+1/k2.k*k2.normal.x,
                                                     k2.y+1/k2.k*k2.normal.y);
           gc.drawLine((int)p16.x,(int)p16.y,
                       (int)p5.x, (int)p5.y);
       }
       mycurve.changePARAM(PARAMtemp);
       gc.setColor(Color.black);
   }

    /* Osculating Circle*/
    public void drawosculating(Graphics g) {
        // Draws osculating circles at every second sample, stopping two steps before the end.
        // Near-zero curvature draws the tangent line of half length L instead. Otherwise it draws
        // the circle of radius 1/|k| centred along the normal by 1/k. Example: k 0.25 at scale 100
        // gives a 400-pixel radius.
        g.setColor(tomato);
        double a = 1000;
        double b = 10;
        double t;
        double L = b + a / (mycurve.scale);
        for (t = 0; t <= mycurve.numberofpoint - 2 * mycurve.PARAM; t = t
                + 2 * mycurve.PARAM) {
            DoubleVector temp = mycurve.getPoint(t);
            Knot tempknot = new Knot(temp.x, temp.y);

            tempknot.normal = mycurve.getNormal(t);
            tempknot.k = mycurve.getK(t);

            // The threshold matches the single osculating marker: |k| at most 1e-11 counts as
            // straight.
            if (Math.abs(tempknot.k) <= 0.00000000001) {
                tempknot.tangent = mycurve.getTangent(t);
                DoubleVector Lpoint = Reparametrization(tempknot.x + L * tempknot.tangent.x, tempknot.y + L * tempknot.tangent.y);
                DoubleVector Spoint = Reparametrization(tempknot.x - L * tempknot.tangent.x, tempknot.y - L * tempknot.tangent.y);
                g.drawLine((int) (Spoint.x), (int) (Spoint.y), (int) (Lpoint.x), (int) (Lpoint.y));
            } else {
                double cradius = 1 / (tempknot.k);
                DoubleVector cpoint = Reparametrization(tempknot.x + cradius * tempknot.normal.x, tempknot.y + cradius * tempknot.normal.y);
                double radiusS = mycurve.scale * Math.abs(cradius);
                g.drawArc((int) (cpoint.x - radiusS), (int) (cpoint.y - radiusS), (int) (2 * radiusS), (int) (2 * radiusS), 0, 360);
            }
        }
        g.setColor(Color.black);
    }

    /**
     * Hue-coloured version of drawosculating, with the same step and cases.
     */
    public void drawColorosculating(Graphics g) {
        float col = 0;
        double a = 1000;
        double b = 10;
        double t;
        double L = b + a / (mycurve.scale);
        for (t = 0; t <= mycurve.numberofpoint - 2 * mycurve.PARAM; t = t
                + 2 * mycurve.PARAM) {
            col = (float) (t / mycurve.numberofpoint);
            g.setColor(Color.getHSBColor(col, 1, 0.9f));
            DoubleVector temp = mycurve.getPoint(t);
            Knot tempknot = new Knot(temp.x, temp.y);

            tempknot.normal = mycurve.getNormal(t);
            tempknot.k = mycurve.getK(t);

            if (Math.abs(tempknot.k) <= 0.00000000001) {
                tempknot.tangent = mycurve.getTangent(t);
                DoubleVector Lpoint = Reparametrization(tempknot.x + L * tempknot.tangent.x, tempknot.y + L * tempknot.tangent.y);
                DoubleVector Spoint = Reparametrization(tempknot.x - L * tempknot.tangent.x, tempknot.y - L * tempknot.tangent.y);
                g.drawLine((int) (Spoint.x), (int) (Spoint.y), (int) (Lpoint.x), (int) (Lpoint.y));

            } else {
                double cradius = 1 / (tempknot.k);

                DoubleVector cpoint = Reparametrization(tempknot.x + cradius * tempknot.normal.x, tempknot.y + cradius * tempknot.normal.y);

                double radiusS = mycurve.scale * Math.abs(cradius);

                g.drawArc((int) (cpoint.x - radiusS), (int) (cpoint.y - radiusS), (int) (2 * radiusS), (int) (2 * radiusS), 0, 360);

            }

        }
        g.setColor(Color.black);
    }

    /**
     * At each sample, draws a line and an arrowhead 0.7 times the tangent long, from the sample
     * forward.
     */
    public void drawtangent(Graphics g) {
        g.setColor(cornflowerblue);
        for (double t = 0; t <= mycurve.numberofpoint; t = t + mycurve.PARAM) {

            DoubleVector temp = mycurve.getPoint(t);
            Knot tempknot = new Knot(temp.x, temp.y);

            tempknot.tangent = mycurve.getTangent(t);

            DoubleVector xt = Reparametrization(tempknot.x, tempknot.y);
            DoubleVector xtt = Reparametrization(tempknot.x + 0.7 * tempknot.tangent.x, tempknot.y + 0.7 * tempknot.tangent.y);

            g.drawLine((int) xt.x, (int) xt.y, (int) xtt.x, (int) xtt.y);

            DoubleVector point_1 = new DoubleVector(xt.x, xt.y);
            DoubleVector point_2 = new DoubleVector(xtt.x, xtt.y);

            Arrow myarrow = new Arrow(point_1, point_2);
            g.fillPolygon(myarrow);
        }
        g.setColor(Color.black);
    }

    public void drawCurvature(Graphics g) {
        g.setColor(Color.magenta);
        for (double t = 0; t <= mycurve.numberofpoint; t = t + mycurve.PARAM) {

            DoubleVector temp = mycurve.getPoint(t);
            Knot tempknot = new Knot(temp.x, temp.y);

            tempknot.normal = mycurve.getNormal(t);
            tempknot.k = mycurve.getK(t);

            DoubleVector xt = Reparametrization(tempknot.x, tempknot.y);
            DoubleVector xtt = Reparametrization(tempknot.x + 0.5 * tempknot.k * tempknot.normal.x, tempknot.y + 0.5 * tempknot.k * tempknot.normal.y);

            g.drawLine((int) xt.x, (int) xt.y, (int) xtt.x, (int) xtt.y);
        }
        g.setColor(Color.black);
    }

    /* Evolute coloured along the parameter; where the curvature changes sign a teal ray is drawn instead */
    public void drawColorEvolute(Graphics graphic) {
        // Same three-case scheme as drawCaustic, applied to the curve itself. Consecutive
        // curvature centres are joined, and teal rays of length L stand in where the curvature
        // changes sign. A segment or ray is drawn only if one of its ends lies in the pixel box
        // from (-1005,-1005) to (1805,1405), so centres far out near inflections are not passed to
        // drawLine.
        float cut = 0;
        graphic.setColor(Color.blue);
        double PARAM = mycurve.PARAM;
        double lenght = 1000;
        double b = 10;
        double L = b + lenght / (mycurve.scale);
        Polygon windowpolygon = new Polygon();
        windowpolygon.addPoint(-1005, -1005);
        windowpolygon.addPoint(-1005, 1405);
        windowpolygon.addPoint(1805, 1405);
        windowpolygon.addPoint(1805, -1005);
        DoubleVector DoubleVectorStart = new DoubleVector(0, 0);
        DoubleVector DoubleVectorEnd = new DoubleVector(0, 0);
        DoubleVector DoubleVectorArrow = new DoubleVector(0, 0);
        // previousknot starts at the end parameter so the first sample has its predecessor on the
        // closed curve.
        double t = mycurve.numberofpoint;
        DoubleVector point0 = mycurve.getPoint(t);
        Knot previousknot = new Knot(point0.x, point0.y);
        previousknot.normal = mycurve.getNormal(t);
        previousknot.k = mycurve.getK(t);
        t = 0;
        DoubleVector point1 = mycurve.getPoint(t);
        Knot sknot = new Knot(point1.x, point1.y);
        sknot.normal = mycurve.getNormal(t);
        sknot.k = mycurve.getK(t);
        t = 0;
        // Walks consecutive sample pairs; the pair that closes the curve is handled after the
        // loop.
        for (; t <= mycurve.numberofpoint - PARAM; t = t + PARAM) {
            cut = (float) (t / mycurve.numberofpoint);
            graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
            DoubleVector point2 = mycurve.getPoint(t + PARAM);
            Knot nextknot = new Knot(point2.x, point2.y);
            nextknot.normal = mycurve.getNormal(t + PARAM);
            nextknot.k = mycurve.getK(t + PARAM);
            // Sign change ahead: a teal ray from the current centre, pointing away from the
            // previous centre.
            if (((sknot.k <= 0) && (nextknot.k >= 0)) || ((sknot.k >= 0) && (nextknot.k <= 0))) {
                graphic.setColor(teal);
                double dirx = (sknot.x + 1 / sknot.k * sknot.normal.x - (previousknot.x + 1 / previousknot.k * previousknot.normal.x));
                double diry = (sknot.y + 1 / sknot.k * sknot.normal.y - (previousknot.y + 1 / previousknot.k * previousknot.normal.y));
                double magnitud = Math.sqrt(dirx * dirx + diry * diry);

                if (magnitud == 0) {
                    magnitud = 1;
                }
                DoubleVectorArrow.x = dirx / magnitud;
                DoubleVectorArrow.y = diry / magnitud;
                DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
                DoubleVectorEnd = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x + L * DoubleVectorArrow.x, 1 / sknot.k * sknot.normal.y + sknot.y + L * DoubleVectorArrow.y);

                if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                    graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

                }
                graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
            } else if (((sknot.k <= 0) && (previousknot.k >= 0)) || ((sknot.k >= 0) && (previousknot.k <= 0))) {

                // Sign change behind: a ray pointing away from the next centre, then the ordinary
                // segment to that centre in the hue colour.
                graphic.setColor(teal);
                double dirx = (sknot.x + 1 / sknot.k * sknot.normal.x - (nextknot.x + 1 / nextknot.k * nextknot.normal.x));
                double diry = (sknot.y + 1 / sknot.k * sknot.normal.y - (nextknot.y + 1 / nextknot.k * nextknot.normal.y));
                double magnitud = Math.sqrt(dirx * dirx + diry * diry);
                if (magnitud == 0) {
                    magnitud = 1;
                }
                DoubleVectorArrow.x = dirx / magnitud;
                DoubleVectorArrow.y = diry / magnitud;
                DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
                DoubleVectorEnd = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x + L * DoubleVectorArrow.x, 1 / sknot.k * sknot.normal.y + sknot.y + L * DoubleVectorArrow.y);

                if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                    graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

                }
                graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
                DoubleVectorEnd = Reparametrization(1 / nextknot.k * nextknot.normal.x + nextknot.x, 1 / nextknot.k * nextknot.normal.y + nextknot.y);
                if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                    graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

                }
            } else {
                // Same sign on both sides: a plain segment between the two centres, clipped by the
                // box test.
                DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
                DoubleVectorEnd = Reparametrization(1 / nextknot.k * nextknot.normal.x + nextknot.x, 1 / nextknot.k * nextknot.normal.y + nextknot.y);
                if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                    graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);
                }

            }
            // Slides the three-knot window one sample forward.
            previousknot = sknot;
            sknot = nextknot;
        }
        // Hue for the closing step, which joins the last sample to parameter 0.
        cut = (float) (((t + PARAM) / mycurve.numberofpoint));
        DoubleVector point4 = mycurve.getPoint(0.0);
        Knot nextknot = new Knot(point4.x, point4.y);
        nextknot.normal = mycurve.getNormal(0.0);
        nextknot.k = mycurve.getK(0.0);
        if (((sknot.k <= 0) && (nextknot.k >= 0)) || ((sknot.k >= 0) && (nextknot.k <= 0))) {
            graphic.setColor(teal);
            double dirx = (sknot.x + 1 / sknot.k * sknot.normal.x - (previousknot.x + 1 / previousknot.k * previousknot.normal.x));
            double diry = (sknot.y + 1 / sknot.k * sknot.normal.y - (previousknot.y + 1 / previousknot.k * previousknot.normal.y));
            double magnitud = Math.sqrt(dirx * dirx + diry * diry);
            if (magnitud == 0) {
                magnitud = 1;
            }
            DoubleVectorArrow.x = dirx / magnitud;
            DoubleVectorArrow.y = diry / magnitud;
            DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
            DoubleVectorEnd = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x + L * DoubleVectorArrow.x,
                    1 / sknot.k * sknot.normal.y + sknot.y + L * DoubleVectorArrow.y);

            if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y)
                    || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

            }
            graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
        } else if (((sknot.k <= 0) && (previousknot.k >= 0)) || ((sknot.k >= 0) && (previousknot.k <= 0))) {

            graphic.setColor(teal);
            double dirx = (sknot.x + 1 / sknot.k * sknot.normal.x - (nextknot.x + 1 / nextknot.k * nextknot.normal.x));
            double diry = (sknot.y + 1 / sknot.k * sknot.normal.y - (nextknot.y + 1 / nextknot.k * nextknot.normal.y));
            double magnitud = Math.sqrt(dirx * dirx + diry * diry);
            if (magnitud == 0) {
                magnitud = 1;
            }
            DoubleVectorArrow.x = dirx / magnitud;
            DoubleVectorArrow.y = diry / magnitud;
            DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
            DoubleVectorEnd = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x + L * DoubleVectorArrow.x, 1 / sknot.k * sknot.normal.y + sknot.y + L * DoubleVectorArrow.y);

            if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

            }
            graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
            DoubleVectorEnd = Reparametrization(1 / nextknot.k * nextknot.normal.x + nextknot.x, 1 / nextknot.k * nextknot.normal.y + nextknot.y);
            if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y)
                    || windowpolygon.contains((int) DoubleVectorEnd.x,
                            (int) DoubleVectorEnd.y)) {
                graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x,
                        (int) DoubleVectorEnd.y);

            }
        } else {
            DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x,
                    1 / sknot.k * sknot.normal.y + sknot.y);
            DoubleVectorEnd = Reparametrization(1 / nextknot.k * nextknot.normal.x + nextknot.x,
                    1 / nextknot.k * nextknot.normal.y + nextknot.y);
            if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y)
                    || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x,
                        (int) DoubleVectorEnd.y);
            }

        }
        graphic.setColor(Color.black);
    }

  public void drawEvolute(Graphics g) {

      // Uncoloured version of drawColorEvolute. Visible is the same pixel box, written as sums.
      g.setColor(Color.blue );
		  double j;
         Polygon Visible=new Polygon();
           Visible.addPoint(-500-505,-500-505);
           Visible.addPoint(-500-505,900+505);
           Visible.addPoint(900+905,900+505);
           Visible.addPoint(900+905,-500-505);

      double  param=0;
       param=mycurve.PARAM;


        DoubleVector c=new DoubleVector(0,0);
        DoubleVector d=new DoubleVector(0,0);
        DoubleVector t=new DoubleVector(0,0);


        // Ray length for sign changes; at scale 100, gap is 20 world units.
        double gap= 10+ 1000.0/(mycurve.scale);
     Knot a1=null;
     Knot b1=null;
     Knot c1=null;
     DoubleVector p2;
     // a1 starts at the end parameter so the first pass sees its predecessor.
     p2=mycurve.getPoint(  mycurve.numberofpoint );
     a1=new Knot(p2.x,p2.y);
     a1.normal= mycurve.getNormal(  mycurve.numberofpoint );
     a1.k= mycurve.getK(  mycurve.numberofpoint );

   p2=mycurve.getPoint(  0 );
     b1=new Knot(p2.x,p2.y);
     b1.normal= mycurve.getNormal(  0 );
     b1.k= mycurve.getK(  0 );



            // a1, b1 and c1 are the previous, current and next knots; each pass tests sign changes
            // around b1.
            for (j=0;j<=mycurve.numberofpoint -param;j+=param)
            {
              p2=mycurve.getPoint(  j+param);
              c1=new Knot(p2.x,p2.y);
              c1.normal= mycurve.getNormal(  j+param);
              c1.k= mycurve.getK(  j+param);




            if ( b1.k<=0   &&  c1.k>=0   || b1.k>=0  && c1.k<=0  )
              {
                       g.setColor(teal);
                      double abx= b1.x+1/b1.k*b1.normal.x-(a1.x+1/a1.k*a1.normal.x);
                      double aby=b1.y+1/b1.k*b1.normal.y-(a1.y+1/a1.k*a1.normal.y);
                      double  lenff=Math.sqrt(abx*abx+aby*aby);
                      if  (lenff==0.0 )lenff=1;
                      t.x=abx/lenff;
                      t.y=aby/lenff;

                      c=Reparametrization(b1.x+1/b1.k*b1.normal.x ,b1.y+1/b1.k*b1.normal.y);
                      d=Reparametrization(b1.x+1/b1.k*b1.normal.x+t.x*gap,b1.y+1/b1.k*b1.normal.y+t.y*gap);
                         if( Visible.contains((int)c.x,(int)c.y ) ||
                               Visible.contains((int)d.x,(int)d.y ) )
                     g.drawLine((int)c.x,(int)c.y,(int)d.x,(int)d.y);
                         g.setColor(Color.blue);
              }
                            else if ( b1.k<=0   &&  a1.k>=0   || b1.k>=0 &&   a1.k<=0  )
            {
                     g.setColor(teal);
                      double abx= b1.x+1/b1.k*b1.normal.x-(c1.x+1/c1.k*c1.normal.x);
                      double aby=b1.y+1/b1.k*b1.normal.y-(c1.y+1/c1.k*c1.normal.y);
                      double  lenff=Math.sqrt(abx*abx+aby*aby);
                      if  (lenff==0.0 )lenff=1;
                      t.x=abx/lenff;
                      t.y=aby/lenff;

                      c=Reparametrization(b1.x+1/b1.k*b1.normal.x ,b1.y+1/b1.k*b1.normal.y);
                      d=Reparametrization(b1.x+1/b1.k*b1.normal.x+t.x*gap,b1.y+1/b1.k*b1.normal.y+t.y*gap);

                        if( Visible.contains((int)c.x,(int)c.y ) ||
                               Visible.contains((int)d.x,(int)d.y ) )
                        { g.drawLine((int)c.x,(int)c.y,(int)d.x,(int)d.y);
                        }
                      g.setColor(Color.blue);
                         DoubleVector  f;
                         f=Reparametrization(c1.x+1/c1.k*c1.normal.x ,c1.y+1/c1.k*c1.normal.y);
                        if( Visible.contains((int)c.x,(int)c.y ) ||
                               Visible.contains((int)f.x,(int)f.y ) )
                     g.drawLine((int)c.x,(int)c.y,(int)f.x,(int)f.y);

            }
            else
            {
                   c=Reparametrization(b1.x+1/b1.k*b1.normal.x ,b1.y+1/b1.k*b1.normal.y);
                   d=Reparametrization(c1.x+1/c1.k*c1.normal.x ,c1.y+1/c1.k*c1.normal.y);
                        if( Visible.contains((int)c.x,(int)c.y ) ||
                               Visible.contains((int)d.x,(int)d.y ) )
                     g.drawLine((int)c.x,(int)c.y,(int)d.x,(int)d.y);

            }


                a1=b1;
                b1=c1;


            }

       // Closing step from the last sample back to parameter 0, with the same three cases.
       p2=mycurve.getPoint(  0 );
     c1=new Knot(p2.x,p2.y);
     c1.normal= mycurve.getNormal(  0 );
     c1.k=  mycurve.getK(  0 );
        if ( b1.k<=0   &&  c1.k>=0   || b1.k>=0  && c1.k<=0  )
              {
                       g.setColor(teal);
                      double abx= b1.x+1/b1.k*b1.normal.x-(a1.x+1/a1.k*a1.normal.x);
                      double aby=b1.y+1/b1.k*b1.normal.y-(a1.y+1/a1.k*a1.normal.y);

                      double  lenff=Math.sqrt(abx*abx+aby*aby);
                      if  (lenff==0.0 )lenff=1;
                      t.x=abx/lenff;
                      t.y=aby/lenff;
                      c=Reparametrization(b1.x+1/b1.k*b1.normal.x ,b1.y+1/b1.k*b1.normal.y);
                      d=Reparametrization(b1.x+1/b1.k*b1.normal.x+t.x*gap,b1.y+1/b1.k*b1.normal.y+t.y*gap);
                        if( Visible.contains((int)c.x,(int)c.y ) ||
                               Visible.contains((int)d.x,(int)d.y ) )
                     g.drawLine((int)c.x,(int)c.y,(int)d.x,(int)d.y);
                   g.setColor(Color.blue);
              }
                            else if ( b1.k<=0   &&  a1.k>=0   || b1.k>=0 &&   a1.k<=0  )
            {
                     g.setColor(teal);
                      double abx= b1.x+1/b1.k*b1.normal.x-(c1.x+1/c1.k*c1.normal.x);
                      double aby=b1.y+1/b1.k*b1.normal.y-(c1.y+1/c1.k*c1.normal.y);
                      double  lenff=Math.sqrt(abx*abx+aby*aby);
                      if  (lenff==0.0 )lenff=1;
                      t.x=abx/lenff;
                      t.y=aby/lenff;
                      c=Reparametrization(b1.x+1/b1.k*b1.normal.x ,b1.y+1/b1.k*b1.normal.y);
                      d=Reparametrization(b1.x+1/b1.k*b1.normal.x+t.x*gap,b1.y+1/b1.k*b1.normal.y+t.y*gap);
                        if( Visible.contains((int)c.x,(int)c.y ) ||
                               Visible.contains((int)d.x,(int)d.y ) )
                        { g.drawLine((int)c.x,(int)c.y,(int)d.x,(int)d.y);
                        }
                          g.setColor(Color.blue);


                         DoubleVector  f;
                         f=Reparametrization(c1.x+1/c1.k*c1.normal.x ,c1.y+1/c1.k*c1.normal.y);
                        if( Visible.contains((int)c.x,(int)c.y ) ||
                               Visible.contains((int)f.x,(int)f.y ) )
                     g.drawLine((int)c.x,(int)c.y,(int)f.x,(int)f.y);


            }
            else
            {
             c=Reparametrization(b1.x+1/b1.k*b1.normal.x ,b1.y+1/b1.k*b1.normal.y);
             d=Reparametrization(c1.x+1/c1.k*c1.normal.x ,c1.y+1/c1.k*c1.normal.y);
                        if( Visible.contains((int)c.x,(int)c.y ) ||
                               Visible.contains((int)d.x,(int)d.y ) )
             g.drawLine((int)c.x,(int)c.y,(int)d.x,(int)d.y);

    }

            g.setColor(Color.black );



  }

         /**
          * Redraws the scene into the off-screen image dg from stored results, without rebuilding
          * families or skeletons; paint calls it and then copies the image. The argument g is not
          * drawn on. Figures need at least 5 control points; control points need at least 1.
          */
         public void draw(Graphics g) {

		 Dimension  d=new  Dimension();
		 d.width=dd.width-10;
		 d.height=dd.height-90;
                 dg.setColor(Color.white);
		 dg.fillRect(0,0,dd.width,dd.height);
                 dg.setColor(Color.black);
                 double param;
		 param=mycurve.PARAM;


	  // Below 5 control points no curve-derived figure is drawn, even if its switch is on.
	  if (mycurve.numberofpoint>=5 )
		 {

	     // Fine step for drawing. param keeps the curve's own step, used by figures whose Rating
	     // entry is set and for restoring.
	     mycurve.changePARAM( 0.05 );

		 // Pattern used for most figures: with its Rating entry off the figure is drawn at 0.05;
		 // with it on, at the curve's step, after which 0.05 is set again for the figures that
		 // follow.
		 if (orsw==1 )
		 { if (!Rating[10])
				 if (orcolorsw==1)
                 drawColorOrthotomic(dg);
				   else

			drawOrthotomic(dg);
		   else { mycurve.changePARAM( param );
                     if (orcolorsw==1)
                    drawColorOrthotomic(dg);
				   else
	            drawOrthotomic(dg);
			 mycurve.changePARAM( 0.05);
			}
         }

		 if (norsw==1 )
		 { if (!Rating[11])
				 if (norcolorsw==1)
                 drawColorFNOrthotomic(dg);
				   else
			drawFNOrthotomic(dg);
		   else { mycurve.changePARAM( param);
			   if (norcolorsw==1)
                    drawColorFNOrthotomic(dg);
				   else
	            drawFNOrthotomic(dg);
			 mycurve.changePARAM( 0.05);
			}
         }
		 if ( casw==1 )
		 { if (!Rating[12])
				 if (cacolorsw==1)
                drawColorCaustic(dg);
				   else
			drawCaustic(dg);
		   else { mycurve.changePARAM( param);
                     if (cacolorsw==1)
                     drawColorCaustic(dg);
				   else
	                 drawCaustic(dg);
			 mycurve.changePARAM( 0.05);
			}
         }


			// The light source is drawn as a red disc whenever a figure that depends on it is
			// shown.
			if (casw==1||norsw==1||orsw==1)
		  {dg.setColor(Color.red);
                  DoubleVector c=Reparametrization(LightSource.x,LightSource.y);

                  
		    dg.fillArc((int)(c.x-0.1*mycurve.scale), (int)(c.y-0.1*mycurve.scale),
                              (int)(0.2*mycurve.scale),(int)(0.2*mycurve.scale),0,360);
             dg.setColor(Color.black);
		   }

                   // The families are replayed from fcurve here; drawR rebuilds them instead.
                   if (contourmap)
                    {

					 drawContour( dg );

				     }; 



                 
                    if (laplace)
                    { drawLaplace( dg );};


                  if (cdriven1)
                    {
                          drawCDriven(dg);

					  };

			       if (cdriven2)
                    {
					 drawCDriven2( dg );};



			       // The skeletons and the Voronoi diagram replay their buffers; the step switch
			       // affects only later rebuilds, since replay does not resample.
			       if (skeleton1)
                    {  
                    if (!Rating[13])

					 drawSkeleton1( dg );
					else
					{mycurve.changePARAM(param  );
					 drawSkeleton1( dg );
			        mycurve.changePARAM(  0.05 );
			    }
			   }

                 if (skeleton1O)
                    {  
                    if (!Rating[16])

					 drawSkeleton1Outer( dg );
					else
					{mycurve.changePARAM(param  );
					 drawSkeleton1Outer( dg );
			         mycurve.changePARAM(  0.05 );
			    }
			   } 


				  if (voronoid)
                    {  
    
                    if (!Rating[15])

					 drawVoronoi( dg );
					else
					{mycurve.changePARAM(param  );
					 drawVoronoi( dg );
			        mycurve.changePARAM(  0.05 );
			    }
			   } 
			        if (skeleton2)
                    {
    
                    if (!Rating[14])

					 drawSkeleton2( dg );
					else
					{mycurve.changePARAM(param  );
					 drawSkeleton2( dg );
			        mycurve.changePARAM(  0.05 );
			    }
			   } 

               if (fnsw==1) {if(!Rating[7]) 
				 if (fncolorsw==1)
                drawColorenvelop(dg);
				   else
			drawenvelop(dg);
						else { mycurve.changePARAM( param);
							   if (fncolorsw==1)
                    drawColorenvelop(dg);
				   else
	            drawenvelop(dg);
			 mycurve.changePARAM( 0.05);
			}
         }

        if (esw==1) {if(!Rating[9]) 
				 if (evcolorsw==1)
                drawColorEvolute(dg);
				   else
			drawEvolute(dg);
						else {  mycurve.changePARAM( param);
							   if (evcolorsw==1)
                    drawColorEvolute(dg);
				   else
	            drawEvolute(dg);
			 mycurve.changePARAM( 0.05);
			}
         }

                if ((ofsw==1)) {if(!Rating[5]) 
				 if (ofcolorsw==1)
               drawColoroffset( dg );
				   else
			drawoffset(dg);
						else {  mycurve.changePARAM( param);
							   if (ofcolorsw==1)
               drawColoroffset( dg );
				   else
	            drawoffset(dg);
			 mycurve.changePARAM( 0.05);
			}
         }

                if (osw==1) {if(!Rating[3]) 
				 if (oscolorsw==1)
				  drawColorosculating(dg);
				   else
			drawosculating(dg);
			   else  {  mycurve.changePARAM( param );
			    if (oscolorsw==1)
				  drawColorosculating(dg);
				   else
	            drawosculating(dg);
			         mycurve.changePARAM( 0.05);
				}
		 }
		 // The single osculating circle and single normal have no Rating switch for drawing; their
		 // entries affect only the drag step.
		 if (oneosw==1) {if(oneoscolorsw==1)
		                   drawColoroneosculating(dg);
				    else
		               drawoneosculating(dg);
		 }

		  if (oneoffsw==true){ if(!Rating[6]) 
				 if (oneoffcolorsw==1)
                drawColoroneoffset(dg);
				   else
			drawoneoffset(dg);
         else {  mycurve.changePARAM( param);
			   if (oneoffcolorsw==1)
               drawColoroneoffset(dg);
				   else

	            drawoneoffset(dg);
			 mycurve.changePARAM( 0.05);
			}
         }

        if (onensw==true)
		 {if(onencolorsw==1)
               drawColoronenormal(dg);
				   else
			drawonenormal(dg);
		 }	





                 if (nsw==1) {if(!Rating[0]) 
					drawnormal(dg);
                else {  mycurve.changePARAM( param);
						drawnormal(dg);
			            mycurve.changePARAM( 0.05);
		           }
		   }
                 if (tsw==1) {if(!Rating[2]) 
						drawtangent(dg);
                 else {  mycurve.changePARAM( param);
			 drawtangent(dg);
			 mycurve.changePARAM( 0.05);
		 }
		}

                 if (csw==1) {if(!Rating[1]) 
                drawCurvature(dg);
		    else { mycurve.changePARAM( param);
				    drawCurvature(dg);
				    mycurve.changePARAM( 0.05);
		     }
		  }

		  // The fine-step curve is drawn last among the figures so it lies on top of them.
		  if ( curvev==1) {if(cvcolorsw==1)
                drawColorbspline(dg);
				   else
			drawbspline(dg);
		  }
		   // The curve's step is restored here. The sampled curve is drawn at that step, in teal
		   // when the sample count differs from 160.
		   mycurve.changePARAM( param);

                  
		  if ( samplingvis==1){ mycurve.changePARAM( param);



					 if(virtualN !=160) dg.setColor(teal);
					 else dg.setColor(Color.black);

                  drawbspline(dg);

					dg.setColor(Color.black);

					 };
  
		}

		// Control points are drawn in each knot's own colour, with a radius of 0.05 world units,
		// walking from Head to the knot before Tail.
		if (drawcontrolp==1 && mycurve.numberofpoint>=1)   //draw control points
		{
		       Knot head=mycurve.Head;
		       while(Next(head)!=mycurve.Tail)
		       {
				 head=Next(head);
				 DoubleVector p4;
				 p4=this.Reparametrization(head.x,head.y);
				 Color old=dg.getColor();
				 dg.setColor(head.mycolor);
		       dg.fillArc((int)(p4.x-0.05*mycurve.scale),(int)(p4.y-0.05*mycurve.scale),
		       (int)(0.1*mycurve.scale),(int)(0.1*mycurve.scale),0,360);
		    dg.setColor(old);
		       }
               }

   }

    /**
     * Same scene as draw, but the families, skeletons and Voronoi data are rebuilt by their *R
     * routines, which also refresh the stored buffers that draw later replays. renewalpaint is
     * what calls it.
     */
    public void drawR(Graphics g) {
        Dimension dim;
        dim = new Dimension();
        dim.width = dd.width - 10;
        dim.height = dd.height - 90;
        dg.setColor(Color.white);
        dg.fillRect(0, 0, dd.width, dd.height);
        dg.setColor(Color.black);
        double keeping = mycurve.PARAM;
        // Below 5 control points only the control points are drawn.
        if (mycurve.numberofpoint >= 5) {
            // Draw with a fine step; a set Rating entry uses the curve's own step instead
            mycurve.changePARAM(0.05);
            if (orsw == 1) {
            	if(!Rating[10])
                if (orcolorsw == 1)
                    drawColorOrthotomic(dg);
                else
                    drawOrthotomic(dg);
                else {
                	mycurve.changePARAM(keeping);
                    if (orcolorsw == 1)
                        drawColorOrthotomic(dg);
                    else
                        drawOrthotomic(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            if (norsw == 1) {
            	if(!Rating[11])
	                if (norcolorsw == 1)
	                    drawColorFNOrthotomic(dg);
	                else
	                    drawFNOrthotomic(dg);
            	else {
                	mycurve.changePARAM(keeping);
                    if (norcolorsw == 1)
                        drawColorFNOrthotomic(dg);
                    else
                        drawFNOrthotomic(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            if (casw == 1) {
            	if(!Rating[12])
	                if (cacolorsw == 1)
	                    drawColorCaustic(dg);
	                else
	                    drawCaustic(dg);
            	else {
                	mycurve.changePARAM(keeping);
                    if (cacolorsw == 1)
                        drawColorCaustic(dg);
                    else
                        drawCaustic(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            if (casw == 1 || norsw == 1 || orsw==1) {
                dg.setColor(Color.red);
                DoubleVector fp2 = Reparametrization(LightSource.x, LightSource.y);
                dg.fillArc((int) (fp2.x - 0.1 * mycurve.scale), (int) (fp2.y - 0.1 * mycurve.scale), (int) (0.2 * mycurve.scale), (int) (0.2 * mycurve.scale), 0, 360);
                dg.setColor(Color.black);
            }
            // Each of these rebuilds its family from the current curve while drawing it.
            if(contourmap)drawContourR(dg);
            if(laplace)drawLaplaceR(dg);
            if(cdriven1)drawCDrivenR(dg);
            if(cdriven2)drawCDriven2R(dg);
            if(skeleton1)
            {
            	if(!Rating[13])
            		drawSkeleton1R(dg);
            	else {
                	mycurve.changePARAM(keeping);
            		drawSkeleton1R(dg);
                    mycurve.changePARAM(0.05);
            	}
            }
            if(skeleton1O)
            {
            	if(!Rating[16])
            		drawSkeleton1ROuter(dg);
            	else {
                	mycurve.changePARAM(keeping);
            		drawSkeleton1ROuter(dg);
                    mycurve.changePARAM(0.05);
            	}
            }
            if(voronoid)
            {
            	if(!Rating[15])
            		drawVoronoiR(dg);
            	else {
                	mycurve.changePARAM(keeping);
            		drawVoronoiR(dg);
                    mycurve.changePARAM(0.05);
            	}
            }
            if(skeleton2)
  		  {
            	if(!Rating[14])
		drawSkeleton2R(dg);
            	else {
                	mycurve.changePARAM(keeping);
            		drawSkeleton2R(dg);
                    mycurve.changePARAM(0.05);
            	}
            }
            if (fnsw == 1) {
            	if(!Rating[7])
            	{
	                if (fncolorsw == 1)
	                    drawColorenvelop(dg);
	                else
	                    drawenvelop(dg);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (fncolorsw == 1)
                        drawColorenvelop(dg);
                    else
                        drawenvelop(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            
            if (esw == 1) {
            	if(!Rating[9])
            	{
	                if (evcolorsw == 1)
	                    drawColorEvolute(dg);
	                else
	                    drawEvolute(dg);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (evcolorsw == 1)
                        drawColorEvolute(dg);
                    else
                        drawEvolute(dg);
                    mycurve.changePARAM(0.05);
                }

            }
            if (ofsw == 1) {
            	if(!Rating[5])
            	{
	                if (ofcolorsw == 1)
	                    drawColoroffset(dg);
	                else
	                    drawoffset(dg);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (ofcolorsw == 1)
                        drawColoroffset(dg);
                    else
                        drawoffset(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            if (osw == 1) {
            	if(!Rating[3])
            	{
	                if (oscolorsw == 1)
	                    drawColorosculating(dg);
	                else
	                    drawosculating(dg);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (oscolorsw == 1)
                        drawColorosculating(dg);
                    else
                        drawosculating(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            // The single-point markers are drawn at the fine step, as in draw.
            if (oneosw == 1) {
                if (oneoscolorsw == 1)
                        drawColoroneosculating(dg);
                    else
                        drawoneosculating(dg);
            }
            if (oneoffsw == true) {
            	if(!Rating[6])
            	{
	                if (oneoffcolorsw == 1)
	                    drawColoroneoffset(dg);
            	else
	                    drawoneoffset(dg);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (oneoffcolorsw == 1)
                        drawColoroneoffset(dg);
                    else
                        drawoneoffset(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            if (onensw == true) {
                if (onencolorsw == 1)
                    drawColoronenormal(dg);
                 else
                    drawonenormal(dg);
	       }
            if (nsw == 1) {
            	if(!Rating[0])
                drawnormal(dg);
            	else {
                	mycurve.changePARAM(keeping);
                    drawnormal(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            if (tsw == 1) {
            	if(!Rating[2])
                drawtangent(dg);
            	else {
                	mycurve.changePARAM(keeping);
                    drawtangent(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            if (csw == 1) {
            	if(!Rating[1])
                drawCurvature(dg);
            	else {
                	mycurve.changePARAM(keeping);
                    drawCurvature(dg);
                    mycurve.changePARAM(0.05);
                }
            }
            if (curvev == 1) {
                if (cvcolorsw == 1)
                    drawColorbspline(dg);
                else
                    drawbspline(dg);
            }

            mycurve.changePARAM(keeping);
            if (samplingvis == 1) {
                mycurve.changePARAM(keeping);
                if (virtualN !=160)
                    dg.setColor(teal);
                else
                    dg.setColor(Color.black);
                 drawbspline(dg);
                dg.setColor(Color.black); 
               
            }
	 
        }
        if (drawcontrolp == 1) {
            if (mycurve.numberofpoint >= 1) {
                Knot current = mycurve.Head;
                while (Next(current) != mycurve.Tail) {
                    current = Next(current);
                    DoubleVector fp2 = Reparametrization(current.x, current.y);
                    Color oldcolor = dg.getColor();
                    dg.setColor(current.mycolor);
                    dg.fillArc((int) (fp2.x - 0.05 * mycurve.scale), (int) (fp2.y - 0.05 * mycurve.scale), (int) (0.1 * mycurve.scale), (int) (0.1 * mycurve.scale), 0, 360);
                    dg.setColor(oldcolor);
                }
            }
        }

    }

    /**
     * Renders the current scene into a new image of size dd through mydraw, which replays stored
     * data like draw, and returns that image. mydg keeps the image's graphics after the call.
     */
    public Image getImage()
    {
    	Image myI=null;
        myI = createImage(dd.width, dd.height);
        if (myI != null)
            mydg = myI.getGraphics();
        if (myI != null)
            mydg.drawImage(myI, 0, 0, null);
        mydraw(mydg);
        return myI;
    }
    
    /**
     * Copy of draw that paints onto the given Graphics instead of the off-screen image, as
     * getImage needs.
     */
    public void mydraw(Graphics g) {
        Dimension dim;
        dim = new Dimension();
        dim.width = dd.width - 10;
        dim.height = dd.height - 90;
        g.setColor(Color.white);
        g.fillRect(0, 0, dd.width, dd.height);
        g.setColor(Color.black);
        double keeping = mycurve.PARAM;
        if (mycurve.numberofpoint >= 5) {
            // Draw with a fine step; a set Rating entry uses the curve's own step instead
            mycurve.changePARAM(0.05);
            if (orsw == 1) {
            	if(!Rating[10])
                if (orcolorsw == 1)
                    drawColorOrthotomic(g);
                else
                    drawOrthotomic(g);
                else {
                	mycurve.changePARAM(keeping);
                    if (orcolorsw == 1)
                        drawColorOrthotomic(g);
                    else
                        drawOrthotomic(g);
                    mycurve.changePARAM(0.05);
                }
            }
            if (norsw == 1) {
            	if(!Rating[11])
	                if (norcolorsw == 1)
	                    drawColorFNOrthotomic(g);
	                else
	                    drawFNOrthotomic(g);
            	else {
                	mycurve.changePARAM(keeping);
                    if (norcolorsw == 1)
                        drawColorFNOrthotomic(g);
                    else
                        drawFNOrthotomic(g);
                    mycurve.changePARAM(0.05);
                }
            }
            if (casw == 1) {
            	if(!Rating[12])
	                if (cacolorsw == 1)
	                    drawColorCaustic(g);
	                else
	                    drawCaustic(g);
            	else {
                	mycurve.changePARAM(keeping);
                    if (cacolorsw == 1)
                        drawColorCaustic(g);
                    else
                        drawCaustic(g);
                    mycurve.changePARAM(0.05);
                }
            }
            if (casw == 1 || norsw == 1 || orsw==1) {
                g.setColor(Color.red);
                DoubleVector fp2 = Reparametrization(LightSource.x, LightSource.y);
                g.fillArc((int) (fp2.x - 0.1 * mycurve.scale), (int) (fp2.y - 0.1 * mycurve.scale), (int) (0.2 * mycurve.scale), (int) (0.2 * mycurve.scale), 0, 360);
                g.setColor(Color.black);
            }
            if(contourmap)drawContour(g);
            if(laplace)drawLaplace(g);
            if(cdriven1)drawCDriven(g);
            if(cdriven2)drawCDriven2(g);
            if(skeleton1)
            {
            	if(!Rating[13])
            		drawSkeleton1(g);
            	else {
                	mycurve.changePARAM(keeping);
            		drawSkeleton1(g);
                    mycurve.changePARAM(0.05);
            	}
            }
            if(skeleton1O)
            {
            	if(!Rating[16])
            		drawSkeleton1Outer(g);
            	else {
                	mycurve.changePARAM(keeping);
            		drawSkeleton1Outer(g);
                    mycurve.changePARAM(0.05);
            	}
            }
            if(voronoid)
            {
            	if(!Rating[15])
            		drawVoronoi(g);
            	else {
                	mycurve.changePARAM(keeping);
            		drawVoronoi(g);
                    mycurve.changePARAM(0.05);
            	}
            }
            if(skeleton2)
  		  {
            	if(!Rating[14])
		drawSkeleton2(g);
            	else {
                	mycurve.changePARAM(keeping);
            		drawSkeleton2(g);
                    mycurve.changePARAM(0.05);
            	}
            }
            if (fnsw == 1) {
            	if(!Rating[7])
            	{
	                if (fncolorsw == 1)
	                    drawColorenvelop(g);
	                else
	                    drawenvelop(g);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (fncolorsw == 1)
                        drawColorenvelop(g);
                    else
                        drawenvelop(g);
                    mycurve.changePARAM(0.05);
                }
            }
            
            if (esw == 1) {
            	if(!Rating[9])
            	{
	                if (evcolorsw == 1)
	                    drawColorEvolute(g);
	                else
	                    drawEvolute(g);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (evcolorsw == 1)
                        drawColorEvolute(g);
                    else
                        drawEvolute(g);
                    mycurve.changePARAM(0.05);
                }

            }
            if (ofsw == 1) {
            	if(!Rating[5])
            	{
	                if (ofcolorsw == 1)
	                    drawColoroffset(g);
	                else
	                    drawoffset(g);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (ofcolorsw == 1)
                        drawColoroffset(g);
                    else
                        drawoffset(g);
                    mycurve.changePARAM(0.05);
                }
            }
            if (osw == 1) {
            	if(!Rating[3])
            	{
	                if (oscolorsw == 1)
	                    drawColorosculating(g);
	                else
	                    drawosculating(g);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (oscolorsw == 1)
                        drawColorosculating(g);
                    else
                        drawosculating(g);
                    mycurve.changePARAM(0.05);
                }
            }
            if (oneosw == 1) {
                if (oneoscolorsw == 1)
                        drawColoroneosculating(g);
                    else
                        drawoneosculating(g);
            }
            if (oneoffsw == true) {
            	if(!Rating[6])
            	{
	                if (oneoffcolorsw == 1)
	                    drawColoroneoffset(g);
            	else
	                    drawoneoffset(g);
            	}
            	else {
                	mycurve.changePARAM(keeping);
                    if (oneoffcolorsw == 1)
                        drawColoroneoffset(g);
                    else
                        drawoneoffset(g);
                    mycurve.changePARAM(0.05);
                }
            }
            if (onensw == true) {
                if (onencolorsw == 1)
                    drawColoronenormal(g);
                 else
                    drawonenormal(g);
            }
            if (nsw == 1) {
            	if(!Rating[0])
                drawnormal(g);
            	else {
                	mycurve.changePARAM(keeping);
                    drawnormal(g);
                    mycurve.changePARAM(0.05);
                }
            }
            if (tsw == 1) {
            	if(!Rating[2])
                drawtangent(g);
            	else {
                	mycurve.changePARAM(keeping);
                    drawtangent(g);
                    mycurve.changePARAM(0.05);
                }
            }
            if (csw == 1) {
            	if(!Rating[1])
                drawCurvature(g);
            	else {
                	mycurve.changePARAM(keeping);
                    drawCurvature(g);
                    mycurve.changePARAM(0.05);
                }
            }
            if (curvev == 1) {
                if (cvcolorsw == 1)
                    drawColorbspline(g);
                else
                    drawbspline(g);
            }
            mycurve.changePARAM(keeping);
            if (samplingvis == 1) {
                mycurve.changePARAM(keeping);
                if (virtualN !=160)
                    g.setColor(teal);
                else
                    g.setColor(Color.black);
                 drawbspline(g);
                g.setColor(Color.black); 
               
            }
	 
        }
        if (drawcontrolp == 1) {
            if (mycurve.numberofpoint >= 1) {
                Knot current = mycurve.Head;
                while (Next(current) != mycurve.Tail) {
                    current = Next(current);
                    DoubleVector fp2 = Reparametrization(current.x, current.y);
                    Color oldcolor = g.getColor();
                    g.setColor(current.mycolor);
                    g.fillArc((int) (fp2.x - 0.05 * mycurve.scale), (int) (fp2.y - 0.05 * mycurve.scale), (int) (0.1 * mycurve.scale), (int) (0.1 * mycurve.scale), 0, 360);
                    g.setColor(oldcolor);
                }
            }
        }

    }

    public void drawbspline(Graphics g) {
        boolean first = true;
        // Joins each sample to the one a step later, so the last segment reaches just past
        // numberofpoint. After the first segment, t is nudged by 1e-7, so a last step landing on
        // numberofpoint, or within 1e-7 below it, is skipped.
        for (double counter = 0.0; counter <= mycurve.numberofpoint; counter = counter + mycurve.PARAM) {
            if (counter > mycurve.numberofpoint)
                counter = mycurve.numberofpoint;
            DoubleVector fp0 = mycurve.getPoint(counter);
            DoubleVector fp1 = Reparametrization(fp0.x, fp0.y);
            DoubleVector a0 = mycurve.getPoint(counter + mycurve.PARAM);
            DoubleVector a = Reparametrization(a0.x, a0.y);
            g.drawLine((int) fp1.x, (int) fp1.y, (int) a.x, (int) a.y);
            // Nudge the parameter once, after the first segment
            if (first == true) {
                first = false;
                counter = counter + 0.0000001;
            }
        }
        g.setColor(Color.black);
    }

    /**
     * Hue-coloured curve. There is no nudge here, so a final step exactly at numberofpoint is
     * drawn.
     */
    public void drawColorbspline(Graphics g) {
        for (double counter = 0.0; counter <= mycurve.numberofpoint; counter = counter + mycurve.PARAM) {
            Color aq = Color.getHSBColor((float) (counter / mycurve.numberofpoint), 1.0f, 0.9f);
            g.setColor(aq);
            DoubleVector fp0 = mycurve.getPoint(counter);
            DoubleVector fp1 = Reparametrization(fp0.x, fp0.y);
            DoubleVector a0 = mycurve.getPoint(counter + mycurve.PARAM);
            DoubleVector a = Reparametrization(a0.x, a0.y);
            g.drawLine((int) fp1.x, (int) fp1.y, (int) a.x, (int) a.y);
        }

        g.setColor(Color.black);
    }

    /**
     * Rebuilds the off-screen image with draw and copies it to the screen. A NullPointerException,
     * for example before doLayout has made dg, is caught and logged instead of escaping.
     */
    public void paint(Graphics g) {
        try {
	    draw(g);
	    g.drawImage(double_buffer, 0, 0, this);
        } catch (NullPointerException e) {
	    System.out.println("NullPointerException in paint !!!");
        }
    }

    /**
     * Paints at once on the panel's own graphics with the rebuilding drawR, outside AWT's repaint
     * queue, and disposes that graphics afterwards.
     */
    public void renewalpaint() {
        dummyg = getGraphics();
        try {
        drawR(dummyg);
        dummyg.drawImage(double_buffer, 0, 0, this);
    } catch (NullPointerException e) {
    System.out.println("NullPointerException in renewalpaint !!!");
    }
        dummyg.dispose();
    }

    /**
     * Container's own update clears the area before painting. Calling paint directly skips that
     * clear, since the copied image covers the whole area anyway.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void mouseClicked(MouseEvent e) {
	
    } 

    
public void focusGained(FocusEvent e){
  repaint();
}

	/**
	 * List steps for the Vertex lists of medialaxes and medialKn.
	 */
	private Vertex next(Vertex A){//Vertexの次のVertexを調べるメソッド
		return(A.next);
	}

	private Vertex back(Vertex A){//Vertexの前のVertexを調べるメソッド
		return(A.back);
	}

	/**
	 * List steps for the curve's knot list.
	 */
	private Knot Next(Knot A){//同様
		return(A.next);
	}

	private Knot Back(Knot A){
		return(A.back);
	}

	/**
	 * Sum of the unit vectors from Q toward P and toward R. It is zero on a straight run and
	 * points into the bend. Example: Q (0,0), P (-1,0), R (0,1) gives (-1,1).
	 */
	private DoubleVector getLap(DoubleVector P,DoubleVector Q,DoubleVector R){
		DoubleVector V1=Normalize(new DoubleVector(P.x-Q.x,P.y-Q.y));
		DoubleVector V2=Normalize(new DoubleVector(R.x-Q.x,R.y-Q.y));
		DoubleVector temp=new DoubleVector(V1.x+V2.x,V1.y+V2.y);
		return temp;
	}

	private double ScalarP(DoubleVector A,DoubleVector B){//スカラー積を求めるメソッド
		return(A.x*B.x+A.y*B.y); 
	}

	/**
	 * Angle between A and B in radians, 0..π, from the arc-cosine of the normalised dot product. A
	 * zero-length vector yields 0, which the drag code reads as forward.
	 */
	private double CosineAngle(DoubleVector A,DoubleVector B){//二つのベクトルのなす角を求めるメソッド
		double i,j,k;
		i=this.Size(A);
		j=this.Size(B); 
		if(i==0||j==0)return 0.0;
		k=ScalarP(A,B)/(i*j);
		return Math.acos(k);
	}

	/**
	 * Euclidean length of A.
	 */
	private double Size(DoubleVector A){//長さを求めるメソッド
		return(Math.sqrt(A.x*A.x+A.y*A.y));
	}

	/**
	 * Returns a new unit vector with its size field set to 1. A zero vector comes back as a zero
	 * copy with size 0.
	 */
	private DoubleVector NewNormalize(DoubleVector A){//正規化するメソッド2
		DoubleVector temp=new DoubleVector(A.x,A.y);
		temp.size=this.Size(temp);
		if(temp.size!=0){
			temp.x/=temp.size;
			temp.y/=temp.size;
			temp.size=1.0;
		}
		else
		{
			temp.size=0;
		}
		return temp;
	}

	/**
	 * Unit vector along A. A zero vector is returned as the same object, not a copy.
	 */
	private DoubleVector Normalize(DoubleVector A){//正規化するメソッド
		double length=this.Size(A);
		if(length==0){
			return A;
		}
		else{
			double x=A.x/length;
			double y=A.y/length;
			return new DoubleVector(x,y);
		}
	}
	
	/**
	 * World to pixels: x is scaled about 4 and shifted by 400 plus the pan; y is scaled about 2,
	 * shifted by 200 and flipped against aread.height plus the pan. Example: scale 100, no pan,
	 * height 510: (5,3) maps to (500, 510 - 300) = (500,210).
	 */
	public DoubleVector Reparametrization(double x,double y){
		double rx=mycurve.scale*(x-4.0)+Center.x+400.0;
		double ry=mycurve.scale*(y-2.0)+200.0;
		ry=Center.y+(aread.height-ry);
		return new DoubleVector(rx,ry);
	}

	/**
	 * Exact inverse of Reparametrization. Example: (500,210) with scale 100, no pan and height 510
	 * gives back (5,3).
	 */
	public DoubleVector InReparametrization(double rx,double ry){
		rx-=(Center.x+400.0);
		rx/=mycurve.scale;
		rx+=4.0;
		ry-=(Center.y+aread.height);
		ry*=-1.0;
		ry-=200.0;
		ry/=mycurve.scale;
		ry+=2.0;
		return new DoubleVector(rx,ry);
	}
	
	/**
	 * Pixel x minus the pan offset; the two 400s cancel. Measuring a drag this way lets the pan
	 * follow the pointer.
	 */
	private int xrv(int rx){
		return (int)(rx-400.0-Center.x+400.0);
	}
	
	/**
	 * Pixel y minus the pan offset; the 200s cancel.
	 */
	private int yrv(int ry){
		return (int)(ry-200.0-Center.y+200.0);
	}
	
	/**
	 * Euclidean distance between P and Q.
	 */
	private double Distance(DoubleVector P,DoubleVector Q){
		DoubleVector temp=new DoubleVector(Q.x-P.x,Q.y-P.y);
		return Math.sqrt(temp.x*temp.x+temp.y*temp.y);
	}
	
	private double VectorSize(DoubleVector A){
		return Math.sqrt(A.x*A.x+A.y*A.y);
	}

	/**
	 * In pick mode, the press is converted to world units and one object is chosen. The order is a
	 * control point if they are shown; else the light source within 0.15 units, and only while a
	 * light-dependent figure is on; else each shown marker within 0.15 units. A later marker match
	 * replaces target, but each match keeps its error at 0. In the free modes only the press
	 * position is stored.
	 */
	public void mousePressed(MouseEvent evt){//マウスを押下した時の処理
		defc=getCursor();//初期カーソルをとっておく
		if(freemovesw==0&&freescalesw==0){
			DoubleVector rt=InReparametrization(evt.getX(),evt.getY());
			double x=rt.x,y=rt.y;
			Knot catched;
			// With control points hidden, a dummy result with error 1 stands for no hit, so
			// picking falls through to the other objects.
			if(drawcontrolp==1){
				catched=mycurve.CatchPoint(new DoubleVector(x,y));
			}
			else{
				catched=new Knot(0.0,0.0);
				catched.error=1;
			}
			// CatchPoint is called again to get the knot itself; a result with error 1 means
			// nothing was under the pointer.
			if(catched.error!=1){//選択している点を取得したというエラーでなければ
				target=mycurve.CatchPoint(new DoubleVector(x,y));//注目する点とする
			}
			else{
				DoubleVector temp1=new DoubleVector(LightSource.x,LightSource.y);
				// Within 0.15 world units of the light source. If no light-dependent figure is on,
				// nothing is picked and the markers are not checked.
				if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
					if(casw==1||norsw==1||orsw==1){
						LightSource.error=0;
						target=LightSource;
					}
				}
				else{
					// Each marker, when shown and within 0.15 units, is marked grabbed and records
					// the press as its reference position.
					if(oneosw==1){
						temp1=new DoubleVector(OscPoint.x,OscPoint.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							OscPoint.error=0;
							target=OscPoint;
							backtarget=new Knot(x,y);
						}
					}
					if(onensw){
						temp1=new DoubleVector(NorPoint.x,NorPoint.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							NorPoint.error=0;
							target=NorPoint;
							backtarget=new Knot(x,y);
						}
					}
					if(oneoffsw){
						temp1=new DoubleVector(OffPoint.x,OffPoint.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							OffPoint.error=0;
							target=OffPoint;
							backtarget=new Knot(x,y);
						}
					}
					if(skeleton1&&skeleton1movin){
						temp1=new DoubleVector(SkePoint.x,SkePoint.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							SkePoint.error=0;
							target=SkePoint;
							backtarget=new Knot(x,y);
						}
					}
					if(skeleton1O&&skeleton1movinO){
						temp1=new DoubleVector(SkePointO.x,SkePointO.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							SkePointO.error=0;
							target=SkePointO;
							backtarget=new Knot(x,y);
						}
					}
				}
			}
			this.repaint();
		}
		else{
			// In the free modes, the press is stored in pixels minus the pan, the reference for
			// the scale and pan drags.
			double rx,ry;
			rx=xrv(evt.getX());ry=yrv(evt.getY());
			backtarget=new Knot(rx,ry);
			this.repaint();
		}
	}

	/**
	 * Ends any grab: target and backtarget return to the sentinel, every marker and the light
	 * source go back to not-grabbed, and the drag states reset.
	 */
	public void mouseReleased(MouseEvent evt){//マウスを離した時
		target=NULL;//注目点を解除
		LightSource.error=1;//注目点を解除
		oscdvsw=0;skedvsw=0;skedvswO=0;offdvsw=0;nordvsw=0;
		OscPoint.error=1;
		SkePoint.error=1;
		SkePointO.error=1;
		OffPoint.error=1;
		NorPoint.error=1;
		backtarget=NULL;
		this.repaint();
	}

	public void mouseEntered(MouseEvent evt){}
	public void mouseExited(MouseEvent evt){}
	
	/**
	 * In pick mode, moves whatever mousePressed grabbed, but only while the pointer is inside the
	 * drawing area: x in 1..aread.width-11 and y in 6..aread.height-16. In the free modes it zooms
	 * or pans relative to the press point.
	 */
	public void mouseDragged(MouseEvent evt){//注目点を移動する（描画領域の外では移動しない）
		if(freemovesw==0&&freescalesw==0){
			// target.error must be 0: a picked control point or a grabbed light source or marker.
			if(target!=NULL&&0<evt.getX()&&evt.getX()<aread.width-10&&5<evt.getY()&&evt.getY()<aread.height-15&&target.error!=1){
				DoubleVector rt=InReparametrization(evt.getX(),evt.getY());
				double x=rt.x,y=rt.y;
				// The markers move along the curve rather than following the pointer. The first
				// event of a grab only records the position. Later events compare the drag
				// direction with the curve tangent at the marker: an angle of at most 90° steps
				// forward, otherwise backward. Example: drag (1,0) against tangent (0.6,0.8) gives
				// acos 0.6 ≈ 0.93 rad, so forward.
				if(OscPoint.error==0){//オスキュレートを動かすとき
					if(oscdvsw==0){
						oscdvsw=1;
						backtarget=new Knot(x,y);
					}
					else{
						DoubleVector tangent=mycurve.getTangent(paramosc);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							// The parameter wraps between numberofpoint and 0, the ends of the
							// closed curve.
							if(paramosc>=mycurve.numberofpoint){
								paramosc=0.0;
							}
							else{
								// The step is 0.05 with Rating[4] off and the curve's PARAM with
								// it on.
								if(!Rating[4]){
									paramosc+=0.05;
								}
								else{
									paramosc+=mycurve.PARAM;
								}
							}
						}
						else{
							if(paramosc<=0){
								paramosc=mycurve.numberofpoint;
							}
							else{
								if(!Rating[4]){
									paramosc-=0.05;
								}
								else{
									paramosc-=mycurve.PARAM;
								}
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else if(NorPoint.error==0){//法線を動かすとき
					// Same stepping for the normal marker, with Rating[8] choosing the step.
					if(nordvsw==0){
						nordvsw=1;
						backtarget=new Knot(x,y);
					}
					else{
						DoubleVector tangent=mycurve.getTangent(paramnor);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							if(paramnor>=mycurve.numberofpoint){
								paramnor=0.0;
							}
							else{
								if(!Rating[8]){
									paramnor+=0.05;
								}
								else{
									paramnor+=mycurve.PARAM;
								}
							}
						}
						else{
							if(paramnor<=0){
								paramnor=mycurve.numberofpoint;
							}
							else{
								if(!Rating[8]){
									paramnor-=0.05;
								}
								else{
									paramnor-=mycurve.PARAM;
								}
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else if(OffPoint.error==0){//オフセットを動かすとき
					// The offset marker moves by 0.05 along the curve and, with it, changes the
					// offset distance.
					if(offdvsw==0){
						offdvsw=1;
						backtarget=new Knot(x,y);
					}
					else{
						DoubleVector tangent=mycurve.getTangent(paramoff);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							if(paramoff>=mycurve.numberofpoint){
								paramoff=0.0;
							}
							else{
								paramoff+=0.05;
							}
							// Forward drags add 5 to offparam, up to 800, and backward drags
							// subtract 5, down to -800, so the offset ranges over ±8 world units.
							// Example: 795 goes to 800 and then stays there.
							if(offparam>=800.0){
								offparam=800.0;
							}
							else{
								offparam+=5.0;
							}
						}
						else{
							if(paramoff<=0){
								paramoff=mycurve.numberofpoint;
							}
							else{
								paramoff-=0.05;
							}
							if(offparam<=-800.0){
								offparam=-800.0;
							}
							else{
								offparam-=5.0;
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else if(SkePoint.error==0){//スケルトン１を動かすとき
					// The skeleton markers step through buffer entries one at a time, not by curve
					// parameter.
					if(skedvsw==0){
						skedvsw=1;
						backtarget=new Knot(x,y);
					}
					else{
						// Direction is judged against the stored tangent of the current skeleton
						// entry.
						DoubleVector tangent=new DoubleVector(Skeleton_Buffer2[paramske].tangent.x,Skeleton_Buffer2[paramske].tangent.y);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							// The index wraps between the last stored entry and 0.
							if(paramske>=numberofSkeleton_Buffer2-1){
								paramske=0;
							}
							else{
								paramske++;
							}
						}
						else{
							if(paramske<=0){
								paramske=numberofSkeleton_Buffer2-1;
							}
							else{
								paramske--;
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else if(SkePointO.error==0){//外側のスケルトン１を動かすとき
					// Same stepping over the outer skeleton buffer.
					if(skedvswO==0){
						skedvswO=1;
						backtarget=new Knot(x,y);
					}
					else{
						DoubleVector tangent=new DoubleVector(Skeleton_Buffer3[paramskeO].tangent.x,Skeleton_Buffer3[paramskeO].tangent.y);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							if(paramskeO>=numberofSkeleton_Buffer3-1){
								paramskeO=0;
							}
							else{
								paramskeO++;
							}
						}
						else{
							if(paramskeO<=0){
								paramskeO=numberofSkeleton_Buffer3-1;
							}
							else{
								paramskeO--;
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else{target.x=x;target.y=y;}
				// Only a control-point drag leaves every marker and the light source at error 1.
				// It rebuilds the curve from its control points through setInitControlPs and
				// recomputes everything with renewalpaint. Light-source and marker drags only
				// repaint.
				if(LightSource.error==1&&OscPoint.error==1&&SkePoint.error==1&&SkePointO.error==1&&NorPoint.error==1&&OffPoint.error==1){
					mycurve.setInitControlPs();//その制御点で作成
					this.renewalpaint();
				}
				else{
					this.repaint();
				}
			}
		}
		else{
			// Offsets are measured from the press point in pan-corrected pixels. Since xrv
			// subtracts the current Center, the pan keeps Center equal to the pointer's travel.
			// Example: press at x 300 with no pan, drag to 320, Center 20; at 325, rx is 305, tmpX
			// 5, Center 25.
			double rx,ry;
			rx=xrv(evt.getX());ry=yrv(evt.getY());
			int tmpX=(int)(rx-backtarget.x);
			int tmpY=(int)(ry-backtarget.y);
			// Zoom changes by 5 per event: up while the pointer is right of the press point, down
			// otherwise, clamped to 5..1000. Example: 100 grows to 105, then 110, while dragging
			// right.
			if(freescalesw==1){
				if(tmpX>0)mycurve.scale+=5.0;
				else mycurve.scale-=5.0;
				if(mycurve.scale<=5.0)mycurve.scale=5.0;else
				if(mycurve.scale>=1000.0)mycurve.scale=1000.0;
				// The scale field is clamped here but not changed anywhere in this handler.
				if(scale<0.10)scale=0.10;else
				if(scale>10.00)scale=10.00;
			}
			else{
				// Pan is clamped to ±600 pixels on each axis, and the scrollbars are set to match.
				if(Center.x+tmpX>600){Center.x=600.00;scrX.setValue(600);}
				else{if(Center.x+tmpX<-600){Center.x=-600.00;scrX.setValue(-600);}
					else{Center.x+=tmpX;scrX.setValue((int)Center.x);}}
				if(Center.y+tmpY>600){Center.y=600.00;scrY.setValue(600);}
				else{if(Center.y+tmpY<-600){Center.y=-600.00;scrY.setValue(-600);}
					else{Center.y+=tmpY;scrY.setValue((int)Center.y);}}
			}
			this.repaint();
		}
	}

	public void mouseMoved(MouseEvent evt){
	}
		
	/**
	 * Rebuilds every family, skeleton and Voronoi figure currently shown so their stored data
	 * matches the changed control points, puts every marker back at its start and repaints.
	 * CollapseCP does exactly the same.
	 */
	public void SplitCP(){//表示中の図形を作り直し、パラメータを初期化
		if(skeleton2)this.makeSkeleton2();
		if(skeleton1)this.makeSkeleton1();
		if(skeleton1O)this.makeSkeleton1Outer(accelS1);
		if(voronoid)this.makeVoronoi();
		if(laplace)this.makeLaplace();
		if(cdriven1)this.makeCDriven();
		if(cdriven2)this.makeCDriven2();
		if(contourmap)this.makeContour();
		paramosc=0.0;
		paramske=paramskeO=0;
		paramoff=0.0;
		offparam=0.0;
		paramnor=0.0;
		this.repaint();
	}
	
	/**
	 * Identical to SplitCP: rebuilds the shown figures and resets the markers.
	 */
	public void CollapseCP(){//表示中の図形を作り直し、パラメータを初期化
		if(skeleton2)this.makeSkeleton2();
		if(skeleton1)this.makeSkeleton1();
		if(skeleton1O)this.makeSkeleton1Outer(accelS1);
		if(voronoid)this.makeVoronoi();
		if(laplace)this.makeLaplace();
		if(cdriven1)this.makeCDriven();
		if(cdriven2)this.makeCDriven2();
		if(contourmap)this.makeContour();
		paramosc=0.0;
		paramske=paramskeO=0;
		paramoff=0.0;
		offparam=0.0;
		paramnor=0.0;
		this.repaint();
	}

}
