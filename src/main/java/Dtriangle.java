/*
 * Represents a triangle of a triangulation built from three edges linked into a cycle, with its
 * circumscribed circle cached for point-in-circle tests. Update links the edges through enext,
 * points each edge back at this triangle and reads the vertices from them. The constructors that
 * take a Vector also append the edges to that list, and RemoveEdges takes them out again.
 */
import java.io.Serializable;
import java.util.Vector;

public class Dtriangle implements Serializable {
InsertionP		p1,p2,p3;
Vedge			vedge;	
DoubleVector	circum;
double			radius;

	public Dtriangle(Vedge e1,Vedge e2,Vedge e3) {
		Update(e1,e2,e3);
	}
	public Dtriangle(Vector edge,Vedge[] e2) {
		Update(e2[0],e2[1],e2[2]);
		for(int i=0;i<3;++i)
			edge.addElement(e2[i]);
	}
	public Dtriangle(Vector edge,Vedge e1,Vedge e2,Vedge e3) {
		Update(e1,e2,e3);
		edge.addElement(e1);
		edge.addElement(e2);
		edge.addElement(e3);
	}

	public void Update(Vedge e1,Vedge e2,Vedge e3) {

		vedge=e1;
		
		e1.enext=e2;
		e2.enext=e3;
		e3.enext=e1;

		e1.tri=this;
		e2.tri=this;
		e3.tri=this;

		p1=vedge.p1;
		p2=vedge.p2;
		// The third vertex is the end of the second edge, so the edges must run head to tail
		// starting from e1.
		p3=next(vedge).p2;
		setCircumCircle();
	}

	public boolean inCircumCircle(InsertionP p) {
		if(p.Distance(circum.x,circum.y)<radius)
			return (true);
		return(false);
	}

	public void RemoveEdges(Vector edge) {
		edge.removeElement(vedge);
		edge.removeElement(next(vedge));
		edge.removeElement(next(next(vedge)));
	}

	private void setCircumCircle() {
		double d1 = (p2.y-p3.y)*(p2.x-p1.x) - (p2.y-p1.y)*(p2.x-p3.x);
	    double c1 = (p1.x+p2.x)*(p2.x-p1.x) + (p2.y-p1.y)*(p1.y+p2.y);
	    double c2 = (p2.x+p3.x)*(p2.x-p3.x) + (p2.y-p3.y)*(p2.y+p3.y);
		circum=new DoubleVector(0.0,0.0);
	    //d1 is zero when p1,p2,p3 are collinear and no circumcircle exists.
	    if(d1 == 0) {
			circum.x=0.0;
			circum.y=0.0;
			// A zero radius makes inCircumCircle false for every point.
			radius=0.0;
			System.out.println("Error !! in setCircumCircle");
			return;
		}
	    circum.x=((c1*(p2.y-p3.y)-c2*(p2.y-p1.y)) / d1 / 2.0);
	    circum.y=((c2*(p2.x-p1.x)-c1*(p2.x-p3.x)) / d1 / 2.0);
		radius=vedge.p1.Distance(circum.x,circum.y);
	}
	private Vedge next(Vedge e1) {
		return(e1.enext);
	}
}
