import java.awt.Polygon;

/**
 * Keeps one closed contour as a doubly linked list between the sentinels Head and Tail, which hold
 * no point. The wrap-around steps use back(Tail) as the point before the first point and
 * next(Head) as the point after the last point.
 */
public class LevelSet
{
final double	PARAM=0.05;
	
	
	
int error=0;
double ww,hh;

	
	int numberofpoint=0;
	
	Polygon boundbox;
	Vertex Head;
	Vertex Tail;
	

	/**
	 * scale and height map model units to screen pixels in ChangeINTEGER and also set the pixel
	 * threshold of the closeness test in UpdateLevelSetDistance.
	 */
	double scale=100,height=400;
	/****************************************************************/
	/* constructor                                                  */
	/****************************************************************/
	public LevelSet(){
		listinitialize();

	}
	public LevelSet(int w,int h){
		listinitialize();

	}

	/****************************************************************/
	/* listinitialize                                               */
	/*                                                              */
	/*property:reset the point list and the bounding polygon.       */
	/****************************************************************/
	public void listinitialize()
	{
		System.gc();
		
		numberofpoint=0;
		// Only the four-argument Append adds corners to this polygon, so points appended through
		// the other overloads never enlarge it.
		boundbox=new Polygon();
		Head=new Vertex();	/*clear raw data */
		Tail=new Vertex();

		// An empty list is Head linked straight to Tail; every walk over the list stops when
		// next() returns Tail.
		Init(Head,Tail);

	}
	
	/****************************************************************/
	/* UpdateLevelSetDistance                                       */
	/*                                                              */
	/*property:move every point against its normal by dt, then     */
	/*         remove points that came too close to another point's */
	/*         initial position.                                    */
	/*                                                              */
	/*return: 1 when the last point would be removed, otherwise 0  */
	/****************************************************************/
	public int UpdateLevelSetDistance(int field,double dt)
{
	Vertex vf,vcf,vi;
	double column1,column2;
	DoubleVector	ref;

	/* update position */
	vf=Head;
	while(next(vf)!=Tail){
		vf=next(vf);
		// time keeps the position from before this step; it is handed to a neighbour if this point
		// is removed while marked extreme.
		vf.time=new DoubleVector(vf.x,vf.y);
		/* calculate the new position of each point; keep it only inside the bounding polygon */

		column1=vf.x-dt*vf.normal.x;
		column2=vf.y-dt*vf.normal.y;
			// The containment test runs in truncated screen pixels. A move that would leave the
			// polygon is dropped, and the point keeps its old position.
			ref=ChangeINTEGER(new DoubleVector(column1,column2));
			
			if(boundbox.contains((int)ref.x,(int)ref.y))
				{
					vf.x=column1;
					vf.y=column2;
				}
			
	}	
	
	
	




	vf=Head;
vcf=Head;
while(next(vf)!=Tail)
{

vf=next(vf);
  vi=Head;
  while(next(vi)!=Tail)
  {
	vi=next(vi);
	// Distances are scaled to pixels and truncated before comparing, so the result depends on
	// scale. With scale 100, field 1 and dt 0.05 the threshold is 5, and a gap of 0.049 model
	// units becomes 4 and counts as close. vi != vf keeps a point from matching its own starting
	// position.
	if(((int )(Math.sqrt(Math.pow(scale*(vf.x-vi.init.x),2)+Math.pow(scale* (vf.y-vi.init.y),2)))<(int )(field*scale*dt))&&(vi!=vf))
	{
		// 100 marks the point for removal; one close point is enough, so the inner scan stops.
		vf.sw=100;
		break;  // the points are so close!
	}
	}

	  
}
	vf=Head;

while(next(vf)!=Tail)
{
  vf=next(vf);
  if(vf.sw==100)
{


// The extreme mark must outlive the removed point, so it passes to the neighbour with the larger
// |k|. At the ends of the list the neighbour is taken around the closed contour.
if(vf.extreme==1)
{
	/* hand the extreme mark over to the neighbour with the larger |k| */

	if(next(vf)!=Tail)
	{
		if(back(vf)!=Head)
		{
			if(Math.abs(next(vf).k)>Math.abs((back(vf)).k))
			{
				next(vf).extreme=1;
				next(vf).time=vf.time;
			}	
			else 
			{
				back(vf).extreme=1;
				back(vf).time=vf.time;
			}	

		}	
		else
		{
			if(Math.abs(next(vf).k)>Math.abs((back(Tail)).k))
			{
				next(vf).extreme=1;
				next(vf).time=vf.time;
			}	
			else 
			{
				back(Tail).extreme=1;
				back(Tail).time=vf.time;
			}	
		}
	}	
	else
	{
		 // Only reached when vf is the sole point; it returns 1 and leaves the point linked.
		 if(back(vf)==Head)return(1);
		if(Math.abs(next(Head).k)>Math.abs((back(vf)).k))
		{
			next(Head).extreme=1;
			next(Head).time=vf.time;
		}	
		else 
		{
			back(vf).extreme=1;
			back(vf).time=vf.time;
		}	
	}	
}

/* unlink the point */
vcf=next(vf);
(back(vf)).next=vcf;
vcf.back=back(vf);
// Stepping back to the predecessor makes the loop's next(vf) land on the node after the removed
// one. If the removed point was first, vf becomes Head.
vf=back(vf);
numberofpoint--;
	     if((next(vf)==Tail)) break;
	     // Removal stops once fewer than 4 points remain, and any later marked points stay in the
	     // list.
	     if(numberofpoint<4)break;
}
}
	
	return(0);

}

/****************************************************************/
/* changeextreme                                                */
/*                                                              */
/*receive: a vertex                                             */
/*                                                              */
/*property:mark as extreme either the vertex or the one two     */
/*         steps after it, whichever has the smaller k          */
/****************************************************************/
private void changeextreme(Vertex v)	
{
	if(next(next(v))==Tail)
		if(v.k<(next(next(Head))).k)
		{
			v.extreme=1;
		}	
		else
		{
			next(next(Head)).extreme=1;
		}	
	else
		if(v.k<(next(next(v))).k)
		{
			v.extreme=1;
		}	
		else
		{
			(next(next(v))).extreme=1;
		}	
}

/****************************************************************/
/* getLaplace                                                   */
/*                                                              */
/*receive: three consecutive vertices                           */
/*                                                              */
/*return: discrete Laplacian at the middle vertex               */
/****************************************************************/
public DoubleVector getLaplace(Vertex p,Vertex q,Vertex r)
{
	DoubleVector lp,lq,l;
	// This is half of (p + r - 2q). For example, p=(0,0), q=(1,1), r=(2,0) gives lp=(-0.5,-0.5),
	// lq=(0.5,-0.5) and l=(0,-1).
	lp=new DoubleVector((-q.x+p.x)/2,(-q.y+p.y)/2);
	lq=new DoubleVector((-q.x+r.x)/2,(-q.y+r.y)/2);
	l=new DoubleVector(lp.x+lq.x,lp.y+lq.y);
	return l;
}
/****************************************************************/
/* UpdateforLaplace                                             */
/*                                                              */
/*receive: time step                                            */
/*                                                              */
/*property:move every point of the closed list along its       */
/*         Laplacian                                            */
/****************************************************************/	
public int UpdateforLaplace(double dt)
{
	Vertex vf;
	vf=next(Head);	
	
	// The list needs at least two points here. With one point vf steps onto Tail, and next(Tail)
	// is null.
	vf.mid=getLaplace(back(Tail),vf,next(vf));
	
	
							// All Laplacians are computed before any point moves, so each one uses
							// only the old positions.
							while(next(next(vf)) !=Tail)	
					{
							vf=next(vf);
							
							vf.mid=getLaplace(back(vf),vf,next(vf));

							}
							vf=next(vf);
							
							// The last point wraps to the first point, closing the contour.
							vf.mid=getLaplace(back(vf),vf,next(Head));
							

	
	/* update position */
	vf=Head;
		while(next(vf)!=Tail){
			vf=next(vf);
			vf.time=new DoubleVector(vf.x,vf.y);
			vf.x+=dt*vf.mid.x;
			vf.y+=dt*vf.mid.y;
		}
			return 0;
	
}

/****************************************************************/
/* Normalize                                                    */
/*                                                              */
/*receive: a vector                                             */
/*                                                              */
/*return: the same vector scaled to unit length                 */
/****************************************************************/
private DoubleVector Normalize(DoubleVector A)
{
	
	// Changes A in place and returns the same object. A zero vector is left as is, with size 0.
	A.size=Math.sqrt(A.x*A.x+A.y*A.y);
	if(A.size!=0) {
		A.x=A.x/A.size;
		A.y=A.y/A.size;
	
		A.size=1;

	}
	else A.size=0;

	
	return(A);
}


/****************************************************************/
/* initial                                                      */
/*                                                              */
/*property:create head and tail node in list                    */
/****************************************************************/
private void Init(Vertex Head,Vertex Tail)
{
	Head.next=Tail;
	Tail.back=Head;

}
/****************************************************************/
/* distance                                                     */
/*                                                              */
/*receive: two vertex                                           */
/*                                                              */
/*return: double                                                */
/*                                                              */
/*property: distance between the two vertexes                   */
/****************************************************************/


private double Distance(Vertex V1,Vertex V2)
{
	return(Distance(new DoubleVector(V1.x,V1.y),new DoubleVector(V2.x,V2.y)));
}
private double Distance(DoubleVector V1,DoubleVector V2)
{
	DoubleVector A=new DoubleVector(V2.x-V1.x,V2.y-V1.y);
	return(VectorSize(A));
}


private Vertex next(Vertex V){
	return(V.next);
}

private Vertex back(Vertex V){
	return(V.back);
}

/****************************************************************/
/* append                                                       */
/*                                                              */
/*receive: position and extreme flag                            */
/*                                                              */
/*property:append a point to the end of the list                */
/****************************************************************/
public void Append(DoubleVector A,int type)
{
	
	
	Vertex newnode=new Vertex(A.x,A.y);
	
	newnode.extreme=type;
	
			// Inserting before Tail keeps the points in call order. Fields not set here keep the
			// constructor defaults, so init stays null and k stays 0.
			Vertex anch=Tail.back;
		newnode.next=Tail;
		Tail.back=newnode;
		newnode.back=anch;
		anch.next=newnode;
	
	numberofpoint++;

}

/****************************************************************/
/* append                                                       */
/*                                                              */
/*receive: position, tangent and normal                         */
/*                                                              */
/*property:append a point to the end of the list                */
/****************************************************************/
public void Append(DoubleVector A,DoubleVector t,DoubleVector n)
{
	
	
	Vertex newnode=new Vertex(A.x,A.y);
	newnode.normal=new DoubleVector(n.x,n.y);
		newnode.tangent=new DoubleVector(t.x,t.y);
	Vertex anch=Tail.back;

	
	newnode.next=Tail;
	Tail.back=newnode;
	newnode.back=anch;
	anch.next=newnode;
	
	numberofpoint++;

}

/****************************************************************/
/* append                                                       */
/*                                                              */
/*receive: position and normal                                  */
/*                                                              */
/*property:append a point to the end of the list                */
/****************************************************************/
public void Append(DoubleVector A,DoubleVector n)
{
	
	
	Vertex newnode=new Vertex(A.x,A.y);
	newnode.normal=new DoubleVector(n.x,n.y);

	Vertex anch=Tail.back;

	
	newnode.next=Tail;
	Tail.back=newnode;
	newnode.back=anch;
	anch.next=newnode;
	
	numberofpoint++;

}

/****************************************************************/
/* ChangeINTEGER                                                */
/*                                                              */
/*receive: a point in model coordinates                         */
/*                                                              */
/*return: the point in screen coordinates                       */
/****************************************************************/
private DoubleVector ChangeINTEGER(DoubleVector PP)
{
	double px,py;

	// For example, with scale 100 and height 400, the point (1,1) maps to (120,280). y is flipped,
	// and there is a 20-pixel margin.
	px=scale*(PP.x)+20;
	py=(height-(scale*PP.y)-20);
	return(new DoubleVector(px,py));
		
}


/****************************************************************/
/* append                                                       */
/*                                                              */
/*receive: position, extreme flag, normal and curvature         */
/*                                                              */
/*property:append an input point to the end of the list and     */
/*         extend the bounding polygon                          */
/****************************************************************/
public void Append(DoubleVector A,int type,DoubleVector n,double k)
{
        DoubleVector ref;

	// Polygon corners are added in call order, so points must be appended in contour order for the
	// polygon to follow the outline.
	ref=ChangeINTEGER(A);
	
	boundbox.addPoint((int)ref.x,(int)ref.y);

	Vertex newnode=new Vertex(A.x,A.y);
	newnode.extreme=type;
	newnode.k=k;

	// init is the fixed starting position that UpdateLevelSetDistance compares moved points
	// against.
	newnode.init=new DoubleVector(A.x,A.y);
	newnode.normal=new DoubleVector(n.x,n.y);
	Vertex anch=Tail.back;

	
		newnode.next=Tail;
		Tail.back=newnode;
		newnode.back=anch;
		anch.next=newnode;
	
	numberofpoint++;

}

/****************************************************************/
/* VertexSize                                                   */
/*                                                              */
/*receive: a vertex                                             */
/*                                                              */
/*return: distance of the vertex from the origin                */
/****************************************************************/
private double VertexSize(Vertex A)
{
	
	return(Math.sqrt(A.x*A.x+A.y*A.y));
}

/****************************************************************/
/* VectorSize                                                   */
/*                                                              */
/*receive: a vector                                             */
/*                                                              */
/*return: length of the vector                                  */
/****************************************************************/
private double VectorSize(DoubleVector A)
{
	
	return(Math.sqrt(A.x*A.x+A.y*A.y));
}
		
		
}
