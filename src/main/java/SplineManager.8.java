import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class SplineManager extends Panel
implements MouseMotionListener, MouseListener{

	Knot LightSource;
	B_SplineClosed mycurve;

	//****************************************************//
	//***************** SKeleton ************************/
	//***************************************************//

	/** buffer for skeleton edges */

	DoubleVector
	Skeleton_Buffer_S[], Skeleton_Buffer_E[];
	
	int numberofSkeleton_Buffer;

	FamiliesofCurves fcurve;


	/** skeleton: voronoi edges lying inside the curve */
	public void makeSkeleton2(){

		vgraph.Clear();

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
		
			
				}
			}

	}


	public void drawSkeleton2R( Graphics g){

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

					g.drawLine((int)pis.x,(int)pis.y, (int)pit.x ,(int)pit.y);

			}
		}
		g.setColor(Color.black);
	}

	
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
	//***************************************************//

	/** buffer for voronoi Diagram */

	DoubleVector
	Voronoi_Buffer_S[], Voronoi_Buffer_E[];
	int numberofVoronoi_Buffer;

	Color deeppink = new Color(1, 0.078431f, 0.576471f);
	Color darkorange = new Color(1, 0.54902f, 0);
	Color cornflowerblue =    new Color (0.392157f,0.584314f,0.929412f);  // Cornflower Blue
	Voronoi vgraph;
	

	/** voronoi*/
	public void makeVoronoi(){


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
			}		
		}

	}	
	
	public void drawVoronoiR( Graphics g){

		g.setColor(cornflowerblue);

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
	//********************************************************//


	LevelSet
	medialaxes;
	boolean  tracekminimalap; 		

	public void makeLaplace(){

		Cursor cursor= getCursor();
		setCursor(new Cursor (Cursor.WAIT_CURSOR));

		DoubleVector B_tmp  = new DoubleVector(0,0);
		DoubleVector V_tmp  = new DoubleVector(0,0);

		medialaxes.listinitialize();

		double pp = fcurve.paramstep;
		double oldparam = mycurve.PARAM;
		mycurve.changePARAM(pp*mycurve.PARAM);

		// ------------------- initialize Laplace

		int totalcurvatureknotlap =0;
		int totalcurvatureknotlapextrem =0;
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
		int xlapmin =0;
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

		for (int iter = 0; iter < fcurve.maxiterationlap; iter ++){
			int j  = 0;
			medialaxes.UpdateforLaplace(fcurve.LEpcilon);
			if (!(medialaxes.numberofpoint >= 5))
				break;

			// =================================== extreme point trajectories
			for (j = 0; j < nodecurvatureextreme; j ++){
				// Modified Points

				B_tmp = new DoubleVector( dpoint[j].x, dpoint[j].y );
				V_tmp = new DoubleVector ( (dpoint[j].time).x, (dpoint[j].time).y );
				fcurve.MLap_S[j][iter] = B_tmp ; fcurve.MLap_E[j][iter] = V_tmp ;

				}

			// ====================== evolved curve snapshot

			if (iter % kplap == 0) {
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

		fcurve.maximumdlap = xlap;
		mycurve.changePARAM(oldparam);
		setCursor(cursor);
	}

	public void drawLaplaceR(Graphics g){

		DoubleVector B_tmp  = new DoubleVector(0,0);
		DoubleVector V_tmp  = new DoubleVector(0,0);

		medialaxes.listinitialize();

		double pp = fcurve.paramstep;
		double oldparam = mycurve.PARAM;
		mycurve.changePARAM(pp*mycurve.PARAM);

		// ------------------- initialize Laplace

		int totalcurvatureknotlap =0;
		int totalcurvatureknotlapextrem =0;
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
		int xlapmin =0;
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
	
		Knot kFN;	
		double p0 = 0.25;
		double oldparam = mycurve.PARAM;
		double pp = p0* mycurve.PARAM;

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
}
