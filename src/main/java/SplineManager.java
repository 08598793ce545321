import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class SplineManager extends Panel implements MouseMotionListener,MouseListener{
	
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
	
	Image double_buffer = null;
	Graphics dg = null;
	Graphics dummyg = null;

	Graphics mydg = null;

	boolean accelS1=true;

	B_SplineClosed mycurve;
	Dimension dd;
	Knot target;
	Knot backtarget;
	Knot LightSource;
	Knot OscPoint;			//oneosculating
	Knot SkePoint;	//skeleton1 & movin
	Knot SkePointO;	//skeleton1O & movin

	Knot NorPoint;			//one-sided normal
	Knot OffPoint;			//one-sided offset

	Knot NULL = new Knot(0.0,0.0,0);
	Scrollbar scrX, scrY;
	Dimension aread;
	Knot Center;

	DoubleVector Skeleton_Buffer_S[];
	DoubleVector Skeleton_Buffer_E[];
	int numberofSkeleton_Buffer;

	FamiliesofCurves fcurve;

	Vertex Skeleton_Buffer2[];
	int numberofSkeleton_Buffer2;

	Vertex Skeleton_Buffer3[];
	int numberofSkeleton_Buffer3;

	DoubleVector Voronoi_Buffer_S[];
	DoubleVector Voronoi_Buffer_E[];
	int numberofVoronoi_Buffer;

	double scale;

	int virtualN = 160;

	int sampling = 1;
	int samplingvis = 1;
	int curvev = 1;

	// 1: free scale / free move mode on, 0: off (pick)
	int freescalesw = 0;
	int freemovesw = 0;
	int orsw = 0,norsw=0,casw = 0, nsw = 0,csw = 0,tsw = 0,osw = 0;
	int drawcontrolp = 1;
	boolean oneoffsw = false, onensw = false;
	int oneosw = 0,esw=0,ofsw = 0,fnsw = 0;

	int orcolorsw = 0, norcolorsw = 0, 	cacolorsw = 0, cvcolorsw = 0, 	evcolorsw = 0, 	oscolorsw = 0,
	oneoscolorsw = 0,		ofcolorsw = 0, 	fncolorsw = 0, oneoffcolorsw = 0,	onencolorsw = 0;
	int oscdvsw = 0, skedvsw = 0,skedvswO=0, offdvsw = 0, nordvsw =0;

	double paramosc=0;
	int paramske=0,paramskeO=0;		//int
	double paramoff = 0;
	double offparam=0;
	double paramnor = 0;

	boolean contourmap,cdriven1,laplace,cdriven2,skeleton1,skeleton1O,skeleton2,voronoid;

	LevelSet medialaxes;
	K_Driven medialKn;

	Voronoi vgraph;

	boolean skeleton1circle,skeleton1normal,skeleton1center,skeleton1movin,skeleton1circleO,skeleton1normalO,skeleton1centerO,skeleton1movinO;

	//selecting multi-Tracing Curves
	boolean tracekminimalap;
	boolean tracekminimacd1;
	boolean tracekminimacd2;
	boolean tracekminimacmap;

	boolean[] Rating = new boolean[17];
	Cursor defc;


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
		aread = getSize();	aread.width+=10;	aread.height+=10;

		double a,b;
		a = 395.0 / (double)mycurve.scale;
		b = (aread.height - 205) / (double)mycurve.scale;
		LightSource = new Knot(a,b);
		LightSource.error = 1;
	}

	public void setEvolutionP(int skeleton1circlev,int skeleton1normalv,int skeleton1movinv,int skeleton1centerv,
							  int skeleton1circlevO,int skeleton1normalvO,int skeleton1movinvO,int skeleton1centervO,
							  double scaleED, double timeED, double zoomED,double lumpED){
		fcurve.setInit(skeleton1circlev,skeleton1normalv,skeleton1movinv,skeleton1centerv,
					   skeleton1circlevO,skeleton1normalvO,skeleton1movinvO,skeleton1centervO,
					   scaleED, timeED, zoomED,lumpED);
	}

	public void clearimage(B_SplineClosed cv){


		Skeleton_Buffer_S = null;		Skeleton_Buffer_E = null;		numberofSkeleton_Buffer = 0;

		Skeleton_Buffer2 = null;		numberofSkeleton_Buffer2 = 0;

		Skeleton_Buffer3 = null;		numberofSkeleton_Buffer3 = 0;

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
		dg.setColor(Color.white);
		dg.fillRect(0,0,dd.width,dd.height);
		mycurve = cv;

		double a,b;
		a = 395.0 / (double)mycurve.scale;
		b = (aread.height - 205) / (double)mycurve.scale;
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
		aread = getSize();
		repaint();
	}


	public void Rescale(){
		mycurve.scale = mycurve.iscale;
		repaint();
	}

	public void setScrollbar(Scrollbar scrX, Scrollbar scrY){	this.scrX = scrX;	this.scrY = scrY;	}

	public void CenterMove(){
		Center = new Knot(0.0,0.0);
		repaint();
	}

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


	public void setRating(Vector joytemp){

		for(int i=0;i<17;i++)Rating[i] = ((Checkbox)joytemp.elementAt(i)).getState();

		if(Rating[4] && oneosw==1)  paramosc = (double)((int)paramosc);
		if(Rating[8] && onensw)   	paramnor = (double)((int)paramnor);
		if(Rating[13] && skeleton1movin)  		paramske = 0;
		if(Rating[16] && skeleton1movinO)  		paramskeO = 0;

		renewalpaint();
	}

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

	public void skeleton1OVisible(){
		if(skeleton1O==false){
			skeleton1O=true;
			double oldPARAM = mycurve.PARAM;
			if(sampling==1)  mycurve.changePARAM(0.05);       makeSkeleton1Outer(accelS1);	
				mycurve.changePARAM(oldPARAM);

			DoubleVector p = mycurve.getPoint(0.0);  
			SkePoint = new Knot(p.x,p.y);    SkePoint.error = 1;
			SkePointO = new Knot(p.x,p.y);    SkePointO.error = 1;
			paramskeO = 0;

		}
		else{
			skeleton1O=false;
		}
		repaint();
	}

	public void skeleton2Visible(){
		if(skeleton2==false){
			skeleton2=true;
			makeSkeleton2();
		} else{
			skeleton2=false;	
		}
		repaint();
	}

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


	public void changeParam(int n){
		virtualN = n;			//int
		double delta = (double)mycurve.numberofpoint/(double)n;
		mycurve.changePARAM(delta);

		if(skeleton1 && skeleton1movin) paramske = 0;							//int
		if(skeleton1O && skeleton1movinO) paramskeO = 0;

		renewalpaint();
	}

		public void moveCenter(int ax, int ay){
		Center.x = ax;	Center.y = ay;
		repaint();
	}

	public void doLayout(){
		System.out.println("doLayout");
		Image temps = double_buffer;
		double_buffer = createImage(dd.width, dd.height);
		if( double_buffer != null ){
			dg = double_buffer.getGraphics();
		}
		// carry the previous buffer's contents over to the new one
		if( temps != null ){
			dg.drawImage(temps,0,0,null);
		}
	}


}
