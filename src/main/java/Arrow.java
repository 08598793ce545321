/*
 * Builds a triangular arrowhead polygon whose tip lies at the end point of a segment.
 */
import java.awt.Polygon;

public class Arrow extends Polygon {
	DoubleVector	p1,p2,p3;

	Arrow() {}
	Arrow(DoubleVector ps,DoubleVector pe) {
		DoubleVector v1=MakeVector(ps,pe);
		p1=v1;
		// v2 points back from the tip by 30% of the segment; rotating it by plus and minus 30
		// degrees and scaling by 0.0035 times the length gives the two barbs. For ps=(0,0) and
		// pe=(100,0) they end near (90.9,-5.25) and (90.9,5.25).
		DoubleVector v2=new DoubleVector((0.7*v1.x-v1.x),(0.7*v1.y-v1.y));
		DoubleVector v3=Rotate(v2,((Math.PI)/6.0),(0.0035*v1.size));
		v3.x+=v1.x;v3.y+=v1.y;
		p2=new DoubleVector(v3.x,v3.y);
		v2=new DoubleVector((0.7*v1.x-v1.x),(0.7*v1.y-v1.y));
		v3=Rotate(v2,-((Math.PI)/6.0),(0.0035*v1.size));
		v3.x+=v1.x;v3.y+=v1.y;
		p3=new DoubleVector(v3.x,v3.y);
		addPoint((int)(p1.x+ps.x),(int)(p1.y+ps.y));
		addPoint((int)(p2.x+ps.x),(int)(p2.y+ps.y));
		addPoint((int)(p3.x+ps.x),(int)(p3.y+ps.y));
	}
	private DoubleVector MakeVector(DoubleVector s,DoubleVector e) {
		DoubleVector v=new DoubleVector((e.x-s.x),(e.y-s.y));
		return (v);
	}
	private DoubleVector Rotate(DoubleVector pt,double angl,double h) {
		DoubleVector v=new DoubleVector(0.0,0.0);
		v.x=h*Math.cos(angl)*pt.x-h*Math.sin(angl)*pt.y;
		v.y=h*Math.sin(angl)*pt.x+h*Math.cos(angl)*pt.y;
		return(v);
	}
}
