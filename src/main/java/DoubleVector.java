/*
 * A 2D point or vector whose size, its length, is fixed at construction and not updated when x or
 * y change.
 */
import java.io.Serializable;

public class DoubleVector implements Serializable {
double x,y,v;
double size;

	public DoubleVector() {
		x=y=size=v=0.0;
	}
	public DoubleVector(double x0,double y0) {
		x=x0;y=y0;
		size=getSize(x,y);
		v=0.0;
	}
	private double getSize(double x,double y) {
		return(Math.sqrt(x*x+y*y));
	}
}
