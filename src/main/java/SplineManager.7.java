import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SplineManager extends Panel implements MouseMotionListener, MouseListener {

	Color darkorange = new Color(1.0f,0.54902f,0.0f);
	Color cornflowerblue = new Color(0.392157f,0.584314f,0.929412f);
	FamiliesofCurves fcurve;
	K_Driven medialKn;
	boolean tracekminimacd1, tracekminimacd2;
	B_SplineClosed mycurve;
	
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
        
		fcurve.maximumicd1=i;
		fcurve.maximumdcd1=count1;
		mycurve.changePARAM(PARAMO);
		g.setColor(Color.black);
	}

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

	public void makeCDriven2()
	{
	       Cursor   orgCursor;
	       orgCursor = this.getCursor();
	       this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
               
		DoubleVector C_S, C_E;
		C_S = new DoubleVector(0,0);
		C_E = new DoubleVector(0,0);
		int i;
		double constC = 2;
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
	    	
		fcurve.maximumicd2=i;
		fcurve.maximumdcd2=count1;
		mycurve.changePARAM(PARAMO);
	        this.setCursor(orgCursor);
}

	public void drawCDriven2R(Graphics g)
	{
		g.setColor(Color.blue);
		DoubleVector C_S, C_E;
		C_S = new DoubleVector(0,0);
		C_E = new DoubleVector(0,0);
		int i;
		double constC = 2;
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

	
}
