/*
 * Holds one serializable chain point: coordinates, values k and g, an error flag, neighbour links,
 * tangent, normal and drawing colour.
 */
import java.awt.Color;
import java.io.Serializable;

public class Knot implements Serializable
{
	Color mycolor=Color.black;
	double x,y,k,g;
	int error;
	Knot back,next;
	DoubleVector tangent,normal;
	
	public Knot(){}
	
	public Knot(double xi, double yi)
	{
		x=xi;
		y=yi;
		error=0;
	}
	
	public Knot(double xi, double yi,int err)
	{
		x=xi;
		y=yi;
		error=1;
	}

}
