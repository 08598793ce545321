import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SplineManager extends Panel 
    implements  MouseMotionListener,MouseListener {
   
   Knot LightSource;
   B_SplineClosed mycurve;
   
   // different colors for different curves
   Color deeppink = new Color(1,0.078431f,0.576471f);
   Color forestgreen = new Color(0.133333f,0.545098f,0.133333f);
   Color mediumorchid = new Color(0.729412f,0.333333f,0.827451f);
   
   /**
    Method to draw the colored normal lines of the orthotomic
*/ 
   
   public void drawColorFNOrthotomic(Graphics gc) {         
       double  hsvfactor=0.25;    double  PARAMtemp = mycurve.PARAM;
       mycurve.changePARAM(hsvfactor*mycurve.PARAM);
       
       float hue=0;
       // the half length of the normal lines
       double l = 10+1000.0/mycurve.scale;
       
       for (double t=0; t<=mycurve.numberofpoint; t+=4*mycurve.PARAM)
       {
           // set the color
           hue = (float)(t/(float)mycurve.numberofpoint);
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
       float hue=0;
       double  hsvfactor=0.25;    double  PARAMtemp = mycurve.PARAM;
       mycurve.changePARAM(hsvfactor*mycurve.PARAM);
       
       for (double t=0; t<=mycurve.numberofpoint; t+=mycurve.PARAM)
       {
           // set the color
           hue = (float)(t/(float)mycurve.numberofpoint);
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
       gc.setColor(forestgreen);
       double  hsvfactor = 0.25;
       double  PARAMtemp = mycurve.PARAM;
       mycurve.changePARAM(hsvfactor*mycurve.PARAM);
       double deltt = mycurve.PARAM;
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
   /**
    Method to draw the colored caustic
*/
   public void drawColorCaustic(Graphics gc)
   {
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
           hue = (float)(t/(float)mycurve.numberofpoint);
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
    
}
