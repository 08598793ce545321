/*
 * A point with an edge link that starts null; Distance gives the Euclidean distance to given
 * coordinates.
 */
import java.io.Serializable;

public class InsertionP implements Serializable   {
double		x,y;
Vedge	edge;
	public InsertionP(double x0,double y0) {
		x=x0;
		y=y0;
		edge=null;
	}
	public double Distance(double p1,double p2) {
		p1-=x;p2-=y;
		return(Math.sqrt(p1*p1+p2*p2));
	}
}
