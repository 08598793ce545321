import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SplineManager extends Panel implements MouseMotionListener, MouseListener {
  Color teal = new Color(0.0f, 0.501961f, 0.501961f);
  Image double_buffer = null;
  Graphics dg = null;
  Graphics dummyg = null;
  Graphics mydg = null;

  int virtualN = 160;

  int samplingvis = 1;
  int curvev = 1;
  int orsw = 0;
  int norsw = 0;
  int casw = 0;
  int nsw = 0;
   int csw = 0;
 int tsw = 0;
   int osw = 0;
   int drawcontrolp = 1;
   boolean oneoffsw = false;
   boolean onensw = false;
   int oneosw = 0;
   int esw = 0;
  int ofsw = 0;
int fnsw = 0;
   int orcolorsw = 0;
   int norcolorsw = 0;
  int cacolorsw = 0;
   int cvcolorsw = 0;
   int evcolorsw = 0;
  int oscolorsw =0;
  int oneoscolorsw = 0;
  int ofcolorsw =0;
 int fncolorsw =0;
int oneoffcolorsw=0;
int onencolorsw = 0;
boolean contourmap;
boolean cdriven1;
boolean cdriven2;
boolean laplace;
boolean skeleton1;
boolean skeleton1O;
boolean skeleton2;
boolean voronoid;
boolean[] Rating = new boolean[17];
  Knot LightSource;
    Dimension dd;
    B_SplineClosed mycurve;

    public void drawR(Graphics g) {
        Dimension dim;
        dim = new Dimension();
        dim.width = dd.width - 10;
        dim.height = dd.height - 90;
        dg.setColor(Color.white);
        dg.fillRect(0, 0, dd.width, dd.height);
        dg.setColor(Color.black);
        double keeping = mycurve.PARAM;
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
                    Color mememe = dg.getColor();
                    dg.setColor(current.mycolor);
                    dg.fillArc((int) (fp2.x - 0.05 * mycurve.scale), (int) (fp2.y - 0.05 * mycurve.scale), (int) (0.1 * mycurve.scale), (int) (0.1 * mycurve.scale), 0, 360);
                    dg.setColor(mememe);
                }
            }
        }

    }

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
                    Color mememe = g.getColor();
                    g.setColor(current.mycolor);
                    g.fillArc((int) (fp2.x - 0.05 * mycurve.scale), (int) (fp2.y - 0.05 * mycurve.scale), (int) (0.1 * mycurve.scale), (int) (0.1 * mycurve.scale), 0, 360);
                    g.setColor(mememe);
                }
            }
        }

    }

    public void drawbspline(Graphics g) {
        boolean first = true;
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

    public void drawColorbspline(Graphics g) {
        float Color_counter = 0.0f;
        for (double counter = 0.0; counter <= mycurve.numberofpoint; counter = counter + mycurve.PARAM) {
            Color aq = Color.getHSBColor((float) (counter / (float) (mycurve.numberofpoint)), 1.0f, 0.9f);
            g.setColor(aq);
            DoubleVector fp0 = mycurve.getPoint(counter);
            DoubleVector fp1 = Reparametrization(fp0.x, fp0.y);
            DoubleVector a0 = mycurve.getPoint(counter + mycurve.PARAM);
            DoubleVector a = Reparametrization(a0.x, a0.y);
            g.drawLine((int) fp1.x, (int) fp1.y, (int) a.x, (int) a.y);
        }

        g.setColor(Color.black);
    }

    public void paint(Graphics g) {
        try {
	    draw(g);
	    g.drawImage(double_buffer, 0, 0, this);
        } catch (NullPointerException e) {
	    System.out.println("NullPointerException in paint !!!");
        }
    }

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

    public void update(Graphics g) {
        paint(g);
    }

    public void mouseClicked(MouseEvent e) {
	
    } 

    
public void focusGained(FocusEvent e){
  repaint();
}

  }
