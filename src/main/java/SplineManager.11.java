import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class  SplineManager extends Panel
                      implements  MouseMotionListener,MouseListener{

Color teal=new Color(  0F,0.501961F,0.501961F);

Graphics  dg=null;

  Knot LightSource;

int  virtualN=160;
int samplingvis=1;
int curvev=1;


int orsw;
int norsw;
int casw;
int nsw;
int csw;
  int tsw;
int osw;
int drawcontrolp=1;
boolean  oneoffsw;
boolean  onensw;
int oneosw;

int esw;
int ofsw; 
int fnsw;

int orcolorsw;
int norcolorsw;
int cacolorsw;
int cvcolorsw;
int evcolorsw;
int oscolorsw;
int oneoscolorsw;
int ofcolorsw;
int fncolorsw;
int oneoffcolorsw;
int onencolorsw;



boolean contourmap;
boolean cdriven1,cdriven2,laplace;
boolean skeleton1,skeleton1O,skeleton2,voronoid;
   boolean []Rating=new  boolean [16+1];
 Dimension dd;
 B_SplineClosed mycurve;

  public void drawEvolute(Graphics g) {

      g.setColor(Color.blue );
		  double j;
         Polygon Visible=new Polygon();
           Visible.addPoint(-500-505,-500-505);
           Visible.addPoint(-500-505,900+505);
           Visible.addPoint(900+905,900+505);
           Visible.addPoint(900+905,-500-505);

      double  param=0;
       param=mycurve.PARAM;


        DoubleVector a=new DoubleVector(0,0);
        DoubleVector b=new DoubleVector(0,0);
        DoubleVector c=new DoubleVector(0,0);
        DoubleVector d=new DoubleVector(0,0);
        DoubleVector t=new DoubleVector(0,0);


        double gap= 10+ 1000.0/(mycurve.scale);
     Knot a1=null;
     Knot b1=null;
     Knot c1=null;
     DoubleVector p2;
     p2=mycurve.getPoint(  mycurve.numberofpoint );
     a1=new Knot(p2.x,p2.y);
     a1.normal= mycurve.getNormal(  mycurve.numberofpoint );
     a1.k= mycurve.getK(  mycurve.numberofpoint );

   p2=mycurve.getPoint(  0 );
     b1=new Knot(p2.x,p2.y);
     b1.normal= mycurve.getNormal(  0 );
     b1.k= mycurve.getK(  0 );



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
                      t.x=(double)abx/lenff;
                      t.y=(double)aby/lenff;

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
                      t.x=(double)abx/lenff;
                      t.y=(double)aby/lenff;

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
                      t.x=(double)abx/lenff;
                      t.y=(double)aby/lenff;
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
                      t.x=(double)abx/lenff;
                      t.y=(double)aby/lenff;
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

         public void draw(Graphics g) {

		 Dimension  d=new  Dimension();
		 d.width=dd.width-10;
		 d.height=dd.height-90;
                 dg.setColor(Color.white);
		 dg.fillRect(0,0,dd.width,dd.height);
                 dg.setColor(Color.black);
                 double param;
		 param=mycurve.PARAM;


	  if (mycurve.numberofpoint>=5 )
		 {

	     mycurve.changePARAM( 0.05 );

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


			if (casw==1||norsw==1||orsw==1)
		  {dg.setColor(Color.red);
                  DoubleVector c=Reparametrization(LightSource.x,LightSource.y);

                  
		    dg.fillArc((int)(c.x-0.1*mycurve.scale), (int)(c.y-0.1*mycurve.scale),
                              (int)(0.2*mycurve.scale),(int)(0.2*mycurve.scale),0,360);
             dg.setColor(Color.black);
		   }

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

		  if ( curvev==1) {if(cvcolorsw==1)
                drawColorbspline(dg);
				   else
			drawbspline(dg);
		  }
		   mycurve.changePARAM( param);

                  
		  if ( samplingvis==1){ mycurve.changePARAM( param);



					 if(virtualN !=160) dg.setColor(teal);
					 else dg.setColor(Color.black);

                  drawbspline(dg);

					dg.setColor(Color.black);

					 };
  
		}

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

}
