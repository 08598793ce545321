import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// -------------------------------------------------------------------------- //
// Name       : SplineManager.java                                            //   
// Description:                                                               //
//            Draw the skeleton of the normal curve and the curve at Outset   //
// -------------------------------------------------------------------------- //
public class SplineManager extends Panel implements MouseMotionListener,
		MouseListener {

	//COLOR STYLE
	Color deeppink = new Color(1.0f, 0.078431f, 0.576471f);
	Color darkorange = new Color(1.0f, 0.54902f, 0.0f);
	Color teal = new Color(0.0f, 0.501961f, 0.501961f);
	Color forestgreen = new Color(0.133333f, 0.545098f, 0.133333f);
	Color mediumorchid = new Color(0.729412f, 0.333333f, 0.827451f);
	Color palevioletred = new Color(0.858824f, 0.439216f, 0.576471f);

	//INPUT
	Knot SkePoint;
	Knot SkePointO; 
	Vertex[] Skeleton_Buffer2;
	int numberofSkeleton_Buffer2;
	Vertex[] Skeleton_Buffer3;
	int numberofSkeleton_Buffer3;
	LevelSet medialaxes;
	boolean skeleton1circle;
	boolean skeleton1normal; 
	boolean skeleton1center;
	boolean skeleton1movin;
	boolean skeleton1circleO;
	boolean skeleton1normalO;
	boolean skeleton1centerO;
	boolean skeleton1movinO; 
	int paramske=0;
	int paramskeO=0;
	B_SplineClosed mycurve;
	
	public void drawSkeleton1R(Graphics g) {

		g.setColor(deeppink);
		int i = 0;
		DoubleVector center = new DoubleVector(0.0, 0.0);
		DoubleVector p = new DoubleVector(0.0, 0.0);


		//CREATE THE LINKED LIST LEVELSET (VERTICES/CIRCLES)

		
		medialaxes.listinitialize();

		//Find the loci points of centers of all circles (2 tangential points on the curve)

		Polygon hole_area = new Polygon();
		Vertex Q1;
		Vertex Q2;
		double PARAM1 = 1.0;
		double PARAM2 = mycurve.PARAM;
		mycurve.changePARAM(PARAM1 * mycurve.PARAM);
		
		double Karray1[] = new double [(int) (mycurve.numberofpoint
				/ mycurve.PARAM) + 2 ];
		int t = 0;
		int round_outer = 0;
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

		double theta, distance, hmin = 0.0, R = 0.0;

		// Init
		theta = 2.0;
		distance = 0.0;
		int rounds = 0;
	

		// We compute SkelPoints for R from the min curvature
		hmin = KMIN;

		if (hmin == 0.0) hmin = -1.0;

		R = 1.0 / hmin;

		circle_centers = 0;
		distance = 0.0;
		Boolean outer;
		int zz = 0;

		
		////////////////////////////////////////////////////////////////////////////////////////

		while (next(Q1) != medialaxes.Tail) {

			Q1 = next(Q1);
			incircle = false;
			outer = false;
			
			p = Reparametrization(Q1.x + R * Q1.normal.x, Q1.y
					+ R * Q1.normal.y);
			if (hole_area.contains((int) p.x, (int) p.y) == false) {
				R = -R;
				outer = true;
			}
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

				Q1.speed = R;
				circle_centers++;

			}

		} // End of the loop computing speed R

		////////////////////////////////////////////

		t = 0;
		
		Q1 = medialaxes.Head;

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
					
					double r = Math.abs(mycurve.scale * Skeleton_Buffer2[t - 1].speed);
					//DRAW CENTER

						if (skeleton1normal == true) {
					
							g.setColor(darkorange);
							g.drawLine((int)p.x, (int)p.y, (int)center.x, (int)center.y);
	
							g.setColor(deeppink);
							
						}
						
						if (((t - 1) % 2 == 0) && (skeleton1circle == true)) {
							
							g.setColor(palevioletred);
							g.drawArc((int)(p.x - r),(int) (p.y - r),(int) (2 * r),(int) (2 * r), 0, (int) 360);
							g.setColor(deeppink); 

						}
						
						if (skeleton1center == true) {
					
							g.setColor(teal);
							g.fillArc((int) (p.x - 0.05 * mycurve.scale),(int) (p.y - 0.05 * mycurve.scale),(int) (0.1 * mycurve.scale), (int) (0.1 * mycurve.scale), 0, (int) 360);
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
						if ((circle_centers % 2 == 0)&& (skeleton1circle == true)) {
						
							g.setColor(palevioletred); 
							g.drawArc((int) (p.x - r),(int) (p.y - r), (int) (2 * r), (int) (2 * r), 0, (int) 360);
							g.setColor(deeppink);
	
						}
						
						if (skeleton1center == true) {
							
							g.setColor(teal);
							g.fillArc((int) (p.x - 0.05 * mycurve.scale),(int)(p.y - 0.05 * mycurve.scale),(int) (0.1 * mycurve.scale),(int) (0.1 * mycurve.scale), 0, (int) 360);
							g.setColor(deeppink); 
							
						}

					DoubleVector center2 = Reparametrization(Skeleton_Buffer2[t - 1].next.x + Skeleton_Buffer2[t - 1].next.speed * Skeleton_Buffer2[t - 1].next.normal.x,
						Skeleton_Buffer2[t - 1].next.y + Skeleton_Buffer2[t - 1].next.speed * Skeleton_Buffer2[t - 1].next.normal.y);
							g.drawLine((int)(p.x), (int)(p.y), (int)(center2.x), (int)(center2.y));
					}
	
		if (skeleton1movin == true) {
				
			g.setColor(mediumorchid);
			p = new DoubleVector(Skeleton_Buffer2[paramske].x, Skeleton_Buffer2[paramske].y);
			SkePoint.x = p.x;
			SkePoint.y = p.y;
				
			center = Reparametrization(SkePoint.x, SkePoint.y);
			
				g.fillArc((int) (center.x - 0.1 * mycurve.scale),(int) (center.y - 0.1 * mycurve.scale),(int) (0.2 * mycurve.scale),(int) (0.2 * mycurve.scale), 0, (int) 360);
					
				g.setColor(forestgreen);

				SkePoint.normal = new DoubleVector(Skeleton_Buffer2[paramske].normal.x, Skeleton_Buffer2[paramske].normal.y);

					double rradius = Skeleton_Buffer2[paramske].speed;
					p = Reparametrization(
							SkePoint.x + rradius * SkePoint.normal.x,
							SkePoint.y + rradius * SkePoint.normal.y);
				double r = mycurve.scale * Math.abs(rradius);
			
					g.drawArc((int) (p.x - r),(int) (p.y - r),(int) (2 * r),(int) (2 * r), 0, (int) 360);
					g.setColor(Color.black);
				
					g.drawLine((int)center.x, (int)center.y,(int)p.x, (int)p.y);

			}// End of if moving point r
	
		mycurve.changePARAM(PARAM2);
		numberofSkeleton_Buffer2 = t;
		g.setColor(Color.black);

	}
	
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
					g.drawArc((int)(p.x - r),(int)(p.y - r),(int)(2 * r),(int)(2 * r), 0, (int) 360);
					g.setColor(deeppink); 
							
			}
					
			if (skeleton1center == true) {
					
						g.setColor(teal);
						g.fillArc((int)(p.x - 0.05 * mycurve.scale),(int)(p.y - 0.05 * mycurve.scale),(int) (0.1 * mycurve.scale),(int)(0.1 * mycurve.scale), 0, (int) 360);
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
			g.fillArc((int) (center.x - 0.1 * mycurve.scale),(int) (center.y - 0.1 *mycurve.scale), (int) (0.2 * mycurve.scale),(int) (0.2 * mycurve.scale), 0, (int) 360);
			g.setColor(forestgreen);
				
			SkePoint.normal = new DoubleVector(Skeleton_Buffer2[paramske].normal.x,
						Skeleton_Buffer2[paramske].normal.y);
				double rradius = Skeleton_Buffer2[paramske].speed;
			
				p = Reparametrization(
						SkePoint.x + rradius * SkePoint.normal.x,
						SkePoint.y + rradius * SkePoint.normal.y);
			double r = mycurve.scale * Math.abs(rradius);
			
			g.drawArc((int) (p.x - r),(int) (p.y - r),(int) (2 * r), (int) (2 * r), 0, (int) 360);
			g.setColor(Color.black);
			g.drawLine((int)center.x, (int) center.y, (int)p.x, (int)p.y);

		}// End of moving
			
	
		g.setColor(Color.black);

	}
		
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
				g.drawArc((int) (p.x - r),(int) (p.y - r),(int) (2 * r), (int) (2 * r), 0, (int) 360);


				g.setColor(deeppink);
					
			}
			
			if (skeleton1centerO == true) {

				g.setColor(teal);
				g.fillArc((int)(p.x - (0.05 * mycurve.scale)),(int) (p.y - (0.05 * mycurve.scale)), (int)(0.1 * mycurve.scale), (int)(0.1 * mycurve.scale), 0, (int) 360);
				g.setColor(deeppink);
			}


			DoubleVector center2 = Reparametrization(Skeleton_Buffer3[i].next.x + Skeleton_Buffer3[i].next.speed * Skeleton_Buffer3[i].next.normal.x,
						Skeleton_Buffer3[i].next.y + Skeleton_Buffer3[i].next.speed* Skeleton_Buffer3[i].next.normal.y);

				g.drawLine((int)p.x, (int)p.y, (int)center2.x, (int)center2.y);


		}// for
				
		if (skeleton1movinO == true) {
			g.setColor(mediumorchid);
			
			p = new DoubleVector(Skeleton_Buffer3[paramskeO].x, Skeleton_Buffer3[paramskeO].y);
			SkePointO.x = p.x;
			SkePointO.y = p.y;
		
			center = Reparametrization(SkePointO.x, SkePointO.y);
			g.fillArc((int)(center.x - 0.1 * mycurve.scale),(int)(center.y - 0.1 * mycurve.scale), (int) (0.2 * mycurve.scale),(int) (0.2 * mycurve.scale), 0, (int) 360);
			g.setColor(forestgreen);
			

			SkePointO.normal = new DoubleVector(Skeleton_Buffer3[paramskeO].normal.x,
						Skeleton_Buffer3[paramskeO].normal.y);
			
			double rradius = Skeleton_Buffer3[paramskeO].speed;
			p = Reparametrization(SkePointO.x + rradius * SkePointO.normal.x,
						SkePointO.y + rradius * SkePointO.normal.y);
			double r = mycurve.scale * Math.abs(rradius);
			
			g.drawArc((int) (p.x - r),(int) (p.y - r), (int)(2*r), (int)(2 * r), 0, (int) 360);
			g.setColor(Color.black);
			
			g.drawLine((int)center.x, (int) center.y, (int)p.x, (int)p.y);
		}
		
		g.setColor(Color.black);

	}
	// ------------------------------------------------------------------------//
	// This subroutine returns true if a point is into the circle               //
	// ------------------------------------------------------------------------//
	private boolean Incircle(double r, Vertex qq, Vertex pp) {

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

}// End of SplineManager
