/*
 * Directed triangulation edge from p1 to p2 that stores its line as a*x+b*y+c=0, so Region tells
 * which side of the edge a point lies on. einv links the reverse twin, enext the following edge of
 * the same triangle, hnext the next boundary edge.
 */
import java.io.Serializable;

public class Vedge implements Serializable {
    InsertionP p1,p2;double a,b,c;
    Vedge einv=null,enext=null,hnext=null;
    Dtriangle tri=null;

    public Vedge(InsertionP P1, InsertionP P2) { Update(P1, P2); }
    public void Update(InsertionP P1, InsertionP P2){
	p1=P1; p2=P2; setLineCoefficients(); setp1edge();
    }
    public Vedge getReverse(){
	Vedge ret=new Vedge(p2,p1); setInverse(ret); return(ret);
    }
    public void setLineCoefficients(){
	// For p1=(0,0) and p2=(1,0) this gives a=0, b=-1, c=0, so Region returns -1 for (0,1) on the
	// left of the direction of travel and 1 for (0,-1) on the right.
	a=p2.y-p1.y; b=p1.x-p2.x;
	c=p2.x*p1.y-p1.x*p2.y;
    }
    public void setp1edge(){ p1.edge=this; }
    /**
     * Turns around p1 through enext-enext and twin links until it reaches an edge ending at p1
     * with no twin, and returns that edge; if the turn comes back to this edge, it returns the
     * edge reached there.
     */
    public Vedge getHead(){
	Vedge tmp=this, inv;
	while((inv=next(next(tmp)).einv) != null && inv != this) tmp=inv;
	return(next(next(tmp)));
    }
    public void setInverse(Vedge e){
	einv=e; if(e != null)e.einv=this;
    }
    public int Region(InsertionP co){
	double eq = a*co.x+b*co.y+c;
	if(eq > 0.0) return 1;
	else if(eq < 0.0) return -1;
	else return 0;
    }

    private Vedge next(Vedge edge) { return edge.enext; }    
}
