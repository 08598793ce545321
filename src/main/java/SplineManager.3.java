import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

//===============================================================================================
public class SplineManager extends Panel implements MouseMotionListener,MouseListener{


   int numberofSkeleton_Buffer2;                             
   Vertex[] Skeleton_Buffer2;
   B_SplineClosed mycurve;
   LevelSet medialaxes;
   boolean accelS1=true;
   int numberofSkeleton_Buffer3;                             
   Vertex[] Skeleton_Buffer3;

  

    
 public void makeSkeleton1() // S1 Inner skeleton
   {   
     int i=0;
     DoubleVector pointA=new DoubleVector(0,0),pointB=new DoubleVector(0,0); 
     medialaxes.listinitialize();
     Polygon Polygon1=new Polygon();// Curve outline in view coordinates, used for inside tests
     
     double Kappa4thres=1;// Scaling factor for the sampling step; 1 keeps the original step
     double PARAMold=mycurve.PARAM, PARAMnew;

     PARAMnew=Kappa4thres*mycurve.PARAM;;
     mycurve.changePARAM(PARAMnew);
    
        double[] kappa=new double[(int)(mycurve.numberofpoint/mycurve.PARAM)+2];   // For temporally save the input curvature
double l=0;
double smallkappa;
int ik=0;

while(l<=(mycurve.numberofpoint-mycurve.PARAM)){


        kappa[ik]=mycurve.getK(l);
	l+=mycurve.PARAM;
	ik++;
}
smallkappa=kappa[0];



     l=0;
     int ixx=0; // For measuring the number of data
     // Find the most negative curvature and collect the curve points
     while(l<=(mycurve.numberofpoint-mycurve.PARAM)){
        if(kappa[ixx]<smallkappa && kappa[ixx]<0)smallkappa=kappa[ixx];
	pointA=mycurve.getPoint(l);	
	medialaxes.Append(pointA,mycurve.getTangent(l),mycurve.getNormal(l));
	// Convert DoubleVector to (int)x,(int)y
	pointB=Reparametrization(pointA.x,pointA.y);//  After scaling to View
	Polygon1.addPoint((int)pointB.x,(int)pointB.y);		
	l+=mycurve.PARAM;ixx++;
     }//while(2)
    

     numberofSkeleton_Buffer2=ixx;
     Skeleton_Buffer2=new Vertex[numberofSkeleton_Buffer2];   
     i=0;// Counts the processed vertices
     Vertex v,q2;
     v=medialaxes.Head;
     q2=medialaxes.Head;
     double  MaxminKappa;
     if(smallkappa==0.0)MaxminKappa=-1;else MaxminKappa=smallkappa;
     double lambda,lambdaorig;
     lambda=1/MaxminKappa;    lambdaorig=lambda;
     int photo=0;double kio=0;
     int totale=2;
     int over=0;
     
     while(next(v)!=medialaxes.Tail){
            v=next(v);
     	  photo=0;
	// For the normal at v, search the radius lambda at which the circle first touches the curve
                int Postfirst=0;// 0 for positive 
                pointB=Reparametrization(v.x+lambda*v.normal.x,v.y+lambda*v.normal.y);
                 if(!Polygon1.contains((int)pointB.x,(int)pointB.y))
     	   	 {Postfirst=1;lambda=(-lambda);}// Reverse the sign so the circle lies on the other side

           if(Postfirst==1 && !Polygon1.contains((int)pointB.x,(int)pointB.y))
           {               
	       v.speed=0;
	       v.userdef=1;
               continue;
           }
           else
           {
	   q2=medialaxes.Head;
	   while(next(q2)!=medialaxes.Tail)
     	   {
	      q2=next(q2);
     	      if(Incircle(lambda,v,q2))
    		{
	             photo=1;// Intersect -> lambda shrinks step by step
	             break;
		  }
	      else if(photo==1)break;
     	   }//while(3)
	if(photo==1)// Intersect
	{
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
	   int lamkount=0;// Grow lambda until the circle touches the curve
           while(photo==0)
	   {
              q2=medialaxes.Head;
              while(next(q2)!=medialaxes.Tail)
     	      {
	             q2=next(q2);
     	             if(Incircle(lambda,v,q2))
    		     {   
	                     photo=1;
		             break;
	              }
     	      }   
	      if(photo==1)break;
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
     	  
	
	v.speed=lambda;
	i++;	
     }//while(1)

int jx=0;

     q2=medialaxes.Head;
     Vertex next_q2;
   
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
	 mycurve.changePARAM(PARAMold);// Restore the original sampling step
	 numberofSkeleton_Buffer2=jx;
   }
   
   //=========================================================================================
/* Outer skeleton: with accel, only the points where the curvature changes sign
   get a circle; without it, every point does.
*/
   public void makeSkeleton1Outer(boolean accel)//S1 out
   {
     int i=0;   
     DoubleVector pointA=new DoubleVector(0,0),pointB=new DoubleVector(0,0); 
     medialaxes.listinitialize();
     Polygon Polygon1=new Polygon();// Curve outline in view coordinates, used for inside tests
    
     double Kappa4thres=1;
     double PARAMold=mycurve.PARAM, PARAMnew;
     PARAMnew=Kappa4thres*mycurve.PARAM;;
     mycurve.changePARAM(PARAMnew);

double l=0,scale=1.0;

	    double[] kappa=new double[(int)(mycurve.numberofpoint/mycurve.PARAM)+2];   // For temporally save the input curvature
            int p,c=0;
 	    int ik=0;
	    
	    while(l<=(mycurve.numberofpoint-mycurve.PARAM)){
	       kappa[ik]=mycurve.getK(l);ik++;c++;
	       l+=mycurve.PARAM;
            }
     double smallkappa;
     smallkappa=kappa[0];

     l=0;
     int ixx=0; // For measuring the number of data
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
      if(accel==true)
        for(p=0;p<l1.length;p++){
	    uds[p]=0;
	    int lk=(int)l1[p];
	    int openk=lk+1;if(openk>(mycurve.numberofpoint-1))openk=0;
	    // The curvature changes sign between lk and openk
	    if(mycurve.getK(lk)*mycurve.getK(openk)<0)uds[p]=1;
        }
      else for(p=0;p<l1.length;p++)uds[p]=1;	 
        numberofSkeleton_Buffer3=p;
	    Skeleton_Buffer3=new Vertex[numberofSkeleton_Buffer3];   
     i=0;// Counts the processed vertices
 
     Vertex v,q2;
     v=medialaxes.Head;
     q2=medialaxes.Head;
     double  MaxminKappa;
     if(smallkappa==0.0)MaxminKappa=-1;else MaxminKappa=smallkappa;
     double lambda,lambdaorig;

     lambda=1/Math.abs(MaxminKappa);    lambdaorig=lambda;
     int photo=0;double kio=0;
     int totale=2;
     int over=0;
     int ix=0;


  while(next(v)!=medialaxes.Tail)
     {
        v=next(v);

      int cross=0;
      pointB=Reparametrization(v.x+lambda*v.normal.x,v.y+lambda*v.normal.y);
      int Postfirst=0;// 0 for positive 
      if(Polygon1.contains((int)pointB.x,(int)pointB.y))
     	   		 {Postfirst=1;lambda=(-lambda);}// Reverse the sign so the circle lies on the other side
  
          
        if(uds[ix]==0){
	       (v.speed)=0.0;
	       v.userdef=1;
	}
	else
     	{
          if(Postfirst==1 && Polygon1.contains((int)pointB.x,(int)pointB.y))
          {
              v.speed=0;
              v.userdef=1;
            }
	   else
            {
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
        i++;
      }// of else
      }
      ix++;
    }//while(1)

	q2=medialaxes.Head;
       
        int jx=0;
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
        mycurve.changePARAM(PARAMold);// Restore the original sampling step
       numberofSkeleton_Buffer3=jx;

    
}//makeskeletonOuterALL

 public void drawSkeleton1ROuter(Graphics g)//S1O
  {
   makeSkeleton1Outer(accelS1); 
   drawSkeleton1Outer(g);
  }
//=========================================================================================
}//Class
