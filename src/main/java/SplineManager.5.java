import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/***********************************************************************************/
public class SplineManager extends Panel 
                           implements MouseMotionListener, MouseListener {

	Color forestgreen = new Color(0.133333F,0.545098F,0.133333F); // define forestgreen
	FamiliesofCurves fcurve; // contours and skeleton buffer of the families of curves
	// Skeleton Buffer
	Vertex Skeleton_Buffer2[];
	int numberofSkeleton_Buffer2;
	// medial axes
	LevelSet medialaxes;
	// for kc map trace and chi map
	boolean tracekminimacmap;
	// B-Spline
	B_SplineClosed mycurve;

	/******************************************************************************/
	/* KC map: draws the MinCon contours (optional) and the Con_S/Con_E contours  */
	public void drawContour(Graphics g) {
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
		int inconv,nonoflastpoint;
		double ldm,dttm;
		int mij;
		DoubleVector newdv,newdvf;
		Vertex pt;

		dttm = fcurve.maxiterationcon*fcurve.constvCon;
		mij=0;
		LevelSet sparemedialaxes = new LevelSet();
		Vertex sparemptr = sparemedialaxes.Head;

		ldm = fcurve.constvCon;
		while(ldm < dttm){

			inconv=0;

			if(mij%fcurve.displayiterationcon == 0){

				sparemedialaxes.listinitialize();
				for(i=0;i < fcurve.numberofSkeleton_Buffer2;i=i+1){
					// One of the skeleton points absorbed!
					if(ldm > Math.abs(fcurve.Skeleton_Buffer2[i].speed)){
						inconv++;       
						// keep the point where the level lies between the speeds of its neighbours
						if(i >= 1 &&  i < (fcurve.numberofSkeleton_Buffer2-1) )
						{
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

				pt=sparemedialaxes.Head;
				// empty level set: nothing left to draw
				if(next(pt)==sparemedialaxes.Tail){
					nonoflastpoint=fcurve.numberofSkeleton_Buffer2;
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

			if(inconv>=fcurve.numberofSkeleton_Buffer2-1)
				break;

			ldm += fcurve.constvCon;
			mij++;  /* counter */

		}//# while 
		g.setColor(Color.black);
	}

	public void drawContourRChi(Graphics g) 
	{
		int i;
		double kwin,hk;
		int inconv,nooflastpoint,numerc;
		int ifirst;
		Vertex ptr;
		DoubleVector newdvf,newdv,newdvfmiss,newdvmiss;
		double ldm,dttm;
		int mij;
		int ces;

		Vertex pt;
		double ull;

		medialaxes.listinitialize();
		newdvmiss = new DoubleVector(0,0);  newdvfmiss = new DoubleVector(0,0);
		Polygon plg = new Polygon();
		// Medial axis Generator =====================================================
		DoubleVector pvs;
		int paramnumberInt;
		double paramnumber;
		ull=1.0; // parameter should be adjusted according to skeleton size
		double oldparam = mycurve.PARAM;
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
		if(hk==0) hk= -1;
		// initial radius is the inverse of the curvature
		hk =1.0/hk;
		numerc=0;
		// find the inscribed radius (speed) for every point of the curve
		while(next(ptr)!=medialaxes.Tail){
			ptr = next(ptr);
			int inside=0;
			newdvf = Reparametrization(ptr.x+hk*ptr.normal.x,
				ptr.y+hk*ptr.normal.y);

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

			pt=medialaxes.Head;
			while(true){
				if(next(pt)==medialaxes.Tail)
                    break;
				pt = next(pt);
				if(Incircle(hk,ptr,pt) == true) {inside = 1;break; }
				if(inside == 1) break;
			}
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
			ptr.speed=hk; // skeleton speed
			numerc++;
		}

		// copy the valid skeleton points (userdef=0) to the buffer
		pt=medialaxes.Head;
		while(true){
			if(next(next(pt))==medialaxes.Tail)
                 break;

			pt = next(pt);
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
		fcurve.numberofSkeleton_Buffer2=count;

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
		Vertex sparemptr = sparemedialaxes.Head;

		ldm = fcurve.constvCon;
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
					nooflastpoint=fcurve.numberofSkeleton_Buffer2;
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

			if(inconv>=fcurve.numberofSkeleton_Buffer2-1)
				break;
			ldm += fcurve.constvCon;
			mij++;  /* counter */
		}//#while 
		g.setColor(Color.black);
	}
}
