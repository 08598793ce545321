/*
 * Builds a Delaunay triangulation point by point and reads Voronoi edges off it. setP encloses the
 * input in one large triangle and inserts each point: Search walks from a stored edge toward the
 * point and leaves the edge it stops at in the field target, ReConstructDT splits the triangle or
 * triangles there, and EdgeFlip swaps diagonals recursively until no opposite corner lies inside a
 * circumcircle. An edge's Voronoi segment runs from the circumcentre of its triangle to that of
 * its twin's triangle.
 */
import java.util.Vector;

public class Voronoi {
    Vector Edges;
    Vector DTris;
    Vedge target;
    /**
     * del[i] is the index after i modulo 3, used to close triangles and boundary chains
     * cyclically.
     */
    int del[] = new int[3];

    public Voronoi(int num) {
	DTris = new Vector(num);
	Edges = new Vector(num*3);
	del[0]=1; del[1]=2; del[2]=0;
    }
    private void Insert(DoubleVector P){
	InsertionP q = new InsertionP(P.x, P.y);
	target = (Vedge)Edges.elementAt(0);
	int flag= 2;
	// Every search starts from the first stored edge; if the point lies left of it and it has no
	// twin, flag stays 2 and ReConstructDT gets that edge unchanged.
	if(target.Region(q) == -1){
	    if(target.einv != null){
		flag = Search(target.einv, q);
	    }
	}
	else flag = Search(target, q);
	ReConstructDT(target, q, flag);
    }
    public void setP(Vector p){
	int n = p.size();
	double length;
	DoubleVector psub = (DoubleVector)p.elementAt(0);
        // length is the largest absolute coordinate of all points; for (1,2) and (-4,0.5) it is 4,
        // giving corners (12,0), (0,12) and (-12,-12).
        if( Math.abs(psub.x) > Math.abs(psub.y) ) length = Math.abs(psub.x);
        else length = Math.abs(psub.y);

	for(int i=1; i<n; i++){
	    psub = (DoubleVector)p.elementAt(i);
	    if(Math.abs(psub.x) > Math.abs(psub.y)){
		if(length < Math.abs(psub.x)) length = Math.abs(psub.x);
	    }
	    else{
		if(length < Math.abs(psub.y)) length = Math.abs(psub.y);
	    }
	}
	Init(new DoubleVector(3*length,0),
	     new DoubleVector(0,3*length), new DoubleVector(-3*length,-3*length));

	for(int i=0; i<n; i++){
	    DoubleVector dv=(DoubleVector)p.elementAt(i);
	    Insert(new DoubleVector(dv.x,dv.y));
	}
    }
    private void Init(DoubleVector P1, DoubleVector P2, DoubleVector P3){
	InsertionP[] q = new InsertionP[3];
	q[0] = new InsertionP(P1.x, P1.y);
	q[1] = new InsertionP(P2.x, P2.y);
	q[2] = new InsertionP(P3.x, P3.y);
	Vedge[] e = new Vedge[3];
	e[0] = new Vedge(q[0], q[1]);
	int a = e[0].Region(q[2]);
	// Collinear corners build no triangle. Otherwise the first two are swapped when needed so q[2]
	// lies on the Region 1 side of q[0] to q[1]; setP's corners give -27 times length squared, so
	// they are swapped.
	if(a==0){ System.out.println("degenerate case !"); return; }// degenerate case!
	else if(a == -1){ // q[0] and q[1] should change!
	    q[0] = new InsertionP(P2.x, P2.y);
	    q[1] = new InsertionP(P1.x, P1.y);
	    e[0].Update(q[0],q[1]);
	}
	for(int i=1; i<3; i++) e[i] = new Vedge(q[i], q[del[i]]);
	for(int i=0; i<3; i++) e[i].hnext = e[del[i]];
	DTris.addElement(new Dtriangle(Edges, e));
    }

    public void Clear(){
	Edges.removeAllElements();
	DTris.removeAllElements();
    }

    /**
     * Returns 2 when P lies strictly inside e's triangle (target becomes e2), 1 when it lies on
     * one edge line (target is that edge), 0 when it lies on two edge lines, and -1 when it is
     * left of a twinless edge (target is that edge); a -1 side with a twin moves the walk into the
     * neighbouring triangle.
     */
    private int Search(Vedge e,InsertionP P){
	Vedge targetEdge=null;int a;
	if(( a = enext(e).Region(P)) == -1){
	    if(enext(e).einv != null)	return Search(enext(e).einv, P);
	    else{ target = enext(e); return -1; }
	}
	else if(a == 0) targetEdge = enext(e);
	Vedge e2 = enext(e);
	if(( a = enext(e2).Region(P)) == -1){
	    if(enext(e2).einv != null)  return Search(enext(e2).einv,P);
	    else{ target=enext(e2); return -1;}
	}
	else if(a == 0) targetEdge = enext(e2);
	if(e.Region(P) == 0) targetEdge = e;

	if(targetEdge!=null){
	    target = targetEdge;
	    if(enext(targetEdge).Region(P) == 0){
		target=enext(targetEdge); return 0;
	    }
	    else if(enext(enext(targetEdge)).Region(P) == 0) return 0;
	    else return 1;
	}
	target = e2; return 2;
    }
    private void EdgeFlip(Vedge e){
	Vedge[] s = new Vedge[10];
	s[0]=e; s[1]=e.einv;
	// A boundary edge, with no triangle on its far side, is never flipped.
	if(s[1] == null || s[1].tri == null) return;
	s[2]=enext(s[0]);s[3]=enext(s[2]);s[4]=enext(s[1]);s[5]=enext(s[4]);

	// s[4].p2 and s[2].p2 are the corners facing the shared edge; if either lies in the other
	// triangle's circumcircle, s[0] and s[1] are redrawn between those corners, both triangle
	// objects are refilled, and the four outer edges are checked again.
	if(s[0].tri.inCircumCircle(s[4].p2)|| s[1].tri.inCircumCircle(s[2].p2)){
	    s[0].Update(s[4].p2, s[2].p2); s[1].Update(s[2].p2, s[4].p2);
	    s[0].setInverse(s[1]);
	    s[3].tri.Update(s[3],s[4],s[0]); s[5].tri.Update(s[5],s[2],s[1]);
	    // The former endpoints of the shared edge no longer start it, so their edge records move
	    // to s[4] and s[2].
	    s[2].setp1edge(); s[4].setp1edge();
	    EdgeFlip(s[2]); EdgeFlip(s[4]); EdgeFlip(s[3]); EdgeFlip(s[5]);
	}
    }
    public int getNumberofEdge(){ return Edges.size(); }
    public DoubleVector getStartPoint(int count){
        double x = ( (Vedge)Edges.elementAt(count) ).tri.circum.x;
        double y = ( (Vedge)Edges.elementAt(count) ).tri.circum.y;
        return new DoubleVector(x, y);
    }
    public DoubleVector getEndPoint(int count){
	double x, y; 
	Vedge e = (Vedge)Edges.elementAt(count);
	Vedge ee = e.einv;
        if(ee != null && ee.tri != null) {
            x = ee.tri.circum.x;
            y = ee.tri.circum.y;
        }
        else{
            // With no twin triangle the end is put one edge length from the circumcentre along the
            // edge's left normal, away from the triangle; for p1=(0,0), p2=(1,0) the offset is
            // (0,1).
            x = e.tri.circum.x + e.p1.y - e.p2.y;
            y = e.tri.circum.y + e.p2.x - e.p1.x;
        }
        return new DoubleVector(x, y);
    }
    private Vedge enext(Vedge e){ return e.enext; }
    private Vedge hnext(Vedge e) { return e.hnext; }

    private void ReConstructDT(Vedge e,InsertionP P,int flag){
	Vedge[] s = new Vedge[10]; Vedge[] t = new Vedge[10];
	InsertionP[] T=new InsertionP[10];int i=0;
	s[0]=e; for(i=1; i<3; i++) s[i]=enext(s[i-1]);
	for(i=0; i<3; i++) T[i]=s[i].p1;

        // Each new triangle is s[i], the edge from T[i+1] to P and the edge from P back to T[i];
        // then the three outer edges are checked for flips.
        if(flag == 2){
                // split the triangle into three
                for(i=0; i<3; i++) t[i] = new Vedge(T[i],P);
                e.tri.RemoveEdges(Edges);
                DTris.removeElement(e.tri);
                for(i=0; i<3; i++) DTris.addElement(new Dtriangle(Edges, s[i],
				    t[del[i]], t[i].getReverse()));
                for(i=0; i<3; i++) EdgeFlip(s[i]);
        }
        else{
        // Every flag other than 2 is handled as P lying on s[0], whose twin is s[3].
        s[3] = s[0].einv;
        if(s[3] != null && s[3].tri != null){
        // split the two triangles sharing s[0] into four
        s[4]=enext(s[3]); s[5]=enext(s[4]); T[3]=s[5].p1;
        for(i=0; i<4; i++) t[i] = new Vedge(T[i],P);
        DTris.removeElement(e.tri);
        e.tri.RemoveEdges(Edges);
        DTris.removeElement(s[3].tri);
        s[3].tri.RemoveEdges(Edges);

        // s[0] and s[3] are dropped, so T[0] and T[1] take surviving outgoing edges as their
        // records.
        s[4].setp1edge(); s[1].setp1edge();

        DTris.addElement(new Dtriangle(Edges, s[1], t[2], t[1].getReverse()));
        DTris.addElement(new Dtriangle(Edges, s[2], t[0], t[2].getReverse()));
        DTris.addElement(new Dtriangle(Edges, s[4], t[3], t[0].getReverse()));
        DTris.addElement(new Dtriangle(Edges, s[5], t[1], t[3].getReverse()));

        for(i=1; i<6; i++){
            if(i!=3) EdgeFlip(s[i]);
        }
        for(i=0; i<4; i++) EdgeFlip(t[i]);
        }
        else{
                // s[0] has no neighbour triangle: split its triangle in two
                t[2] = new Vedge(T[2], P);
                t[1] = new Vedge(P, T[1]);
                t[0] = new Vedge(T[0], P);
                t[3] = t[2].getReverse();

                t[0].setp1edge();
                // Splices t[0] and t[1] into the boundary chain in place of s[0], right after the
                // boundary edge that ends at T[0].
                s[0].getHead().hnext = t[0];
                t[0].hnext = t[1]; t[1].hnext = hnext(s[0]);

                DTris.removeElement(s[0].tri);
                Edges.removeElement(s[0]);
                for(i=0; i<4; i++) Edges.addElement(t[i]);
                DTris.addElement(new Dtriangle(s[1], t[2], t[1]));
                DTris.addElement(new Dtriangle(s[2], t[0], t[3]));

                EdgeFlip(s[1]); EdgeFlip(s[2]); EdgeFlip(t[2]);
        }
        }
    }
}
