/**
 * Evolves a chain of 2-D points stored as a doubly linked list between the sentinels Head and
 * Tail. The last and first points are treated as neighbours, so the chain behaves as a closed
 * curve. Points are added with Append. Each update step calls UpdateProperty to recompute
 * neighbour gaps, the minimum gap mindis, finite-difference first and second derivatives, tangent,
 * normal and curvature k for every point. It then moves each point along its normal (and, in
 * Update222, also along its tangent) and tidies the spacing by deleting or snapping points. The
 * thresholds High, Low and Low2 are divided by scale, so with scale 100 they become 0.5, 0.3 and
 * 0.05.
 */
public class K_Driven {
    final double PARAM= 0.05;
    int error=0;
    double ww;
    double hh;
    /**
     * Smallest neighbour gap found by UpdateProperty, which assigns it from the first gap
     * directly, so the 1000 start value never acts as a bound.
     */
    double mindis=1000;
    double minspeed=1000;
    /**
     * Live point count: Append and insert raise it, the deletions in reparameterization and
     * repamameter lower it, and a count of 11 or fewer ends the Kn updates.
     */
    int numberofpoint=0;
     int numberofextreme=0;
    /**
     * Counts only appended points and is never reduced by deletions, so the Kn step size
     * dt=mindis/firstnumofp stays tied to the starting count.
     */
    int firstnumofp=0;
    /**
     * Sentinels bracketing the chain; real points lie strictly between them, so the walks start at
     * Head and stop when the next node is Tail.
     */
    Vertex Head;
    Vertex Tail;
    /**
     * Divisor for the distance thresholds: High/scale=0.5 triggers midpoint insertion,
     * Low/scale=0.3 triggers snapping, Low2/scale=0.05 triggers deletion, and NearV multiplies by
     * it to compare points on a 0.01 grid.
     */
    double scale=100;
    double kmin=0.1;
    double kmax=0.1;
    double Level=0.1;
    double High=50;
    double Low=30;
    double Low2=5;
    Double checker;
    
    
    public K_Driven() {
        

        listinitialize();
    }

    public K_Driven(int id, int time) 
    {
        listinitialize();
    }

    /**
     * Resets every counter and replaces both sentinels with a freshly linked empty pair, so any
     * earlier chain is detached from this object.
     */
    public void listinitialize()
    {
        System.gc();//垃圾收集
        numberofpoint=0;//所有合法边缘像素的总数
        mindis=1000;
        minspeed=1000;
        numberofextreme=0;
        kmin=0.1;
        kmax=0.1;
        checker=new Double(0);
        firstnumofp=0;
        Head=new Vertex();
        Tail=new Vertex();
        Init(Head,Tail);
        
    }
    
    /**
     * Stores k and always returns 0.0.
     */
    public double setkmin(double k)
    {
        kmin=k;
        return 0.0;
    }
    public void setnumext(int id)
    {
        numberofextreme=id;
    }
    
    public double getkmin()
    {
        return kmin;
       
    }
    
    


    /**
     * Multiplies each coordinate by scale and truncates it to an int, so points match when they
     * share a 0.01 cell: (1.234, 2.0) and (1.238, 2.009) both give (123, 200); truncation goes
     * toward zero, so -0.005 and 0.005 both map to 0.
     */
    private boolean NearV(Vertex v1, Vertex v2)
    {
    	int x1=(int)(scale*v1.x);
        int y1=(int)(scale*v1.y);
        int x2=(int)(scale*v2.x);
        int y2=(int)(scale*v2.y);
        if(x1==x2&&y1==y2)
        {
            return true;
        }
        return false;
    }

	/**
	 * Deletes every successor whose extreme is not 1 while walking, with no distance test, then
	 * also drops the first point if it is not extreme; returns 0.
	 */
	private int repamameter(int point_num_before) 
	{
		   Vertex now=Head;
		   
		   while(next(now)!=Tail)
		   {

			   now=next(now);
			   if(next(now)==Tail)
			   {
				   break;
			   }
			   if(next(now).extreme!=1)
			   {
				   DeleteN(now);
				   numberofpoint--;
	
			   }
			   if(next(now)==Tail)
			   {
				   break;
			   }
		   }
		   // Closing pair: the first point is unlinked by pointing Head at its successor.
		   if(next(now)==Tail)
		   {
		  	   if(next(Head).extreme!=1)
	           {
	        	   Vertex t=next(next(Head));
	        	   this.Head.next=t;
	        	   t.back=this.Head;
	        	   this.numberofpoint--;
	           }
		   }
		return 0;
	}
	

	/**
	 * Pure curvature flow: each point moves dt·k along its normal, with dt = mindis/firstnumofp;
	 * e.g. mindis 0.02 and 100 appended points give dt 0.0002, so a point with k 5 moves 0.001.
	 * Returns 2 when a coordinate becomes NaN, 1 when the count drops to 11 or fewer, otherwise 0.
	 */
	public int UpdateforKn1() 
	{

	
	  		 UpdateProperty();
	 	        double  dt=mindis/firstnumofp;
	 	        Vertex now=Head;
	 	        while(next(now)!=Tail)
	 	        {
	
	 	        	 now=next(now);
	 	        	double alp=now.k;//真正的改变曲率的力
	 	        	 double one=now.x+(dt)*(alp*now.normal.x);
	 	        	 double two=now.y+(dt)*(alp*now.normal.y);
	 	        	 // Keeps the pre-move position in time before x and y are overwritten.
	 	        	 now.time=new DoubleVector(now.x,now.y);
	 	        	 now.x=one;
	 	        	 now.y=two;
	 	        	 if(!(Double.isNaN(now.x)) && !(Double.isNaN(now.y)))
	 	        	 {
	 	        		 
	 	        	 }
	 	        	 else
	 	        	 {
	 	        		 System.out.println("now.x = "+now.x+" "+"now.y = "+now.y);
	 	        		 // Points already visited stay moved when a NaN aborts the step.
	 	        		 return 2;
	 	        	 }
	 	        	
	 	        }
 	
 	      
 	        int temp1=0;
 	        // One reparameterization pass can leave close pairs behind, so passes repeat until one
 	        // deletes nothing; temp1 starting at 0 forces at least one pass unless the count is 0.
 	        while(temp1!=this.numberofpoint)
 	        {
 	        	if(this.numberofpoint<=11)
 	        	{
 	        		
 	        		return 1;
 	        	}
 	        	temp1=this.numberofpoint;
 	        	reparameterization();
 	        	if(this.numberofpoint<=11)
 	        	{
 	        		
 	        		return 1;
 	        	}
 	        }
 




 	     if (this.numberofpoint > 8) 
 	     {
 	         if (this.numberofpoint <= 11) 
 	         {

 	             return 1;
 	         }
 	         return 0;
 	     }

 	      
 	    return 1;

	}
	
	/**
	 * Same step as UpdateforKn1, but the speed is a + g·k, a constant push plus a curvature term;
	 * e.g. a 0.5, g 2 and k 0.1 give speed 0.7 along the normal. The return codes match: 2 for
	 * NaN, 1 for 11 or fewer points, 0 otherwise.
	 */
	public int UpdateforKn2(double a,double g) 
	{

  		 UpdateProperty();
  		double alp=0;
	 	        double  dt=mindis/firstnumofp;
	 	        Vertex now=Head;
	 	        while(next(now)!=Tail)
	 	        {
	
	 	        	 now=next(now);
	 	        	 alp=a+g*now.k;//真正的改变曲率的力
	 	        	
	 	        	 double one=now.x+(dt)*(alp*now.normal.x);
	 	        	 double two=now.y+(dt)*(alp*now.normal.y);
	 	        	
	 	        	 now.time=new DoubleVector(now.x,now.y);
	 	        	 now.x=one;
	 	        	 now.y=two;
	 	        	 if(!(Double.isNaN(now.x)) && !(Double.isNaN(now.y)))
	 	        	 {
	 	        		 
	 	        	 }
	 	        	 else
	 	        	 {
	 	        		 System.out.println("now.x = "+now.x+" "+"now.y = "+now.y);
	 	        		 return 2;
	 	        	 }
	 	        
	 	        	
	 	        }

 
 	        int temp1=0;
 	        while(temp1!=this.numberofpoint)
 	        {
 	        	
         		 if(this.numberofpoint<=11)
 	        	{
         			
         			
 	        		return 1;
 	        	}
 	        	temp1=this.numberofpoint;
 	        	reparameterization();
 	        	if(this.numberofpoint<=11)
 	        	{
 	        		
 	        		return 1;
 	        	}
 	        }



 	        if (numberofpoint > 8) 
 	        {
 	            if (this.numberofpoint <= 11) 
 	            {

 	                return 1;
 	            }
 	            return 0;
 	        }

 	     return 1;
	}
	


	
	 
	 /**
	  * Marks as extreme 1 whichever of t and its partner has the smaller curvature; the partner is
	  * the vertex two steps ahead, or the second point after Head when t's successor is the last
	  * point.
	  */
	 private void changeextreme(Vertex t) 
		{
		if(next(next(t))==Tail)
		{
			if(t.k<next(next(Head)).k)
			{
				t.extreme=1;
			}
			else
			{
				next(next(Head)).extreme = 1;
			}
		}
		else
		{
			if(t.k<next(next(t)).k)
			{
				t.extreme=1;
			}
			else
			{
				next(next(t)).extreme=1;
			}
		}
		
		}

	 /**
	  * Removes each point's successor when the pair lies within Low2/scale (0.05) and the
	  * successor's extreme is not 1, then treats the last and first points as a pair and may
	  * remove the first. After a deletion the walk moves on without comparing now with its new
	  * successor, which is why callers loop until the count stops changing.
	  */
	 public void reparameterization() 
	 {
		Vertex now = this.Head;
		while(next(now)!=Tail)
		{
			now = next(now);
			if(next(now)==Tail)
				{
				break;
				}
			if(Math.abs(Distance(next(now) , now))<=Low2/scale)
			{
				if(next(now).extreme != 1) 
				{
					DeleteN(now);
					numberofpoint--;
				}
			}
			if(next(now)==Tail)
				{
				break;
				}
		}
		// The walk leaves now on the last point, so this tests the wrap-around gap to the first
		// point.
		if((next(now)==Tail))
		{
			if(Math.abs(Distance(now,next(Head)))<=Low2/scale)
			{
			if(next(Head).extreme != 1)
			{
				Vertex t 	    = next(next(Head));
				this.Head.next  = t;
				t.back   	    = this.Head;
				this.numberofpoint--;
			}
			}
			
		}
	}


	/**
	 * Moves each point by k along its normal and by G along its tangent, with dt =
	 * mindis/numberofpoint (the live count, unlike the Kn updates), then snaps crowded points with
	 * eliminate. Returns 1 without snapping when 3 or fewer points remain, else 0.
	 */
	public int Update222() 
	 {
		 UpdateProperty();
		 Vertex fdk; 
		 fdk = next(this.Head);
		 while(next(next(fdk))!=this.Tail)
		 {
			fdk = next(fdk);
		 }
		 double dt=this.mindis/this.numberofpoint;
		 Vertex now = this.Head;
		 while(next(now)!=this.Tail)
		 {
	        	 now = next(now);
	        	 now.x+=dt*(now.k*now.normal.x+G(now)*now.tangent.x);
	        	 now.y+=dt*(now.k*now.normal.y+G(now)*now.tangent.y);
		 }
		 if(this.numberofpoint<=3)
			 return 1;	 

		 eliminate();
		 return 0;
	 }
	 /**
	  * Tangential speed that evens out spacing: it is positive when the next gap is longer,
	  * pushing the point along the tangent, which follows the previous-to-next direction of d1,
	  * toward its next neighbour; e.g. dis1 1 and dis2 3 give 2/(5·4)=0.1.
	  */
	 private double G(Vertex v) 
		 {
		  return ( v.dis2-v.dis1 )/( 5*( v.dis2 + v.dis1));  
		 }  
	 /**
	  * Works in three passes: gaps and mindis, then derivatives, tangent and normal, then
	  * curvature. Each pass needs the one before, since Round and Round2 divide by dis1 and dis2
	  * and getK reads d1 and d2. The first point's predecessor is taken as the last point and the
	  * last point's successor as the first, closing the curve.
	  */
	 private void UpdateProperty()
	 {
		 Vertex cur = this.next(this.Head);
		 cur.dis1 = Distance(cur,this.back(this.Tail)) ;
		 this.mindis=cur.dis1;
		 cur.dis2 = Distance(cur,this.next(cur)) ;
		 if(cur.dis2<this.mindis)
			 this.mindis=cur.dis2;
		 while(this.next(this.next(cur))!=this.Tail)
		 {
			cur = this.next(cur); 
			// dis1 reuses the predecessor's dis2, since both measure the same gap.
			cur.dis1=this.back(cur).dis2;
			cur.dis2 = Distance(cur,this.next(cur)) ;
			 if(cur.dis2<this.mindis)
				 this.mindis=cur.dis2;
		 }
		 cur = this.next(cur); 
		 cur.dis1=this.back(cur).dis2;
	     cur.dis2 = Distance(cur,this.next(this.Head)) ;
	     if(cur.dis2<this.mindis)
			 this.mindis=cur.dis2;
		 
		 
		 cur = this.next(this.Head);
		 cur.d1 = Round(this.back(this.Tail),cur,this.next(cur));
		 cur.d2 = Round2(this.back(this.Tail),cur,this.next(cur));
		 cur.tangent=this.getTangent(this.back(this.Tail),cur,this.next(cur));
		 cur.normal=this.getNormalAfterT(cur);
		 while(this.next(this.next(cur))!=this.Tail)
		 {
		      cur = this.next(cur);
			 cur.d1 = Round(this.back(cur),cur,this.next(cur));
			 cur.d2 = Round2(this.back(cur),cur,this.next(cur));
			 cur.tangent=this.getTangent(this.back(cur),cur,this.next(cur));
			 cur.normal=this.getNormalAfterT(cur);
			
			 
		 }
		 cur = this.next(cur);
		 cur.d1 = Round(this.back(cur),cur,this.next(this.Head));
		 cur.d2 = Round2(this.back(cur),cur,this.next(this.Head));
		 cur.tangent=this.getTangent(this.back(cur),cur,this.next(this.Head));
		 cur.normal=this.getNormalAfterT(cur);
     cur = this.Head;
	 while(this.next(cur)!=this.Tail)
	 {
		 cur = this.next(cur); 
		 cur.k = getK(cur);
	 }	 
	 }
	 /**
	  * Labels v2 by strict comparison with both neighbours: a minimum gives 1 if k2 is negative
	  * and 2 otherwise, and a maximum gives 3 if negative and 4 otherwise; ties and monotone runs
	  * give 0, and a k2 of exactly 0 counts as non-negative.
	  */
	 private void settype(Vertex v1,Vertex v2,Vertex v3) 
	 {
		double k1 =   v1.k;
		double k2 =   v2.k;
		double k3 =   v3.k;
		if(k2<0)
		{
			if(k2<k3&&k2<k1)
				v2.extreme=1;
			else if(k2>k3&&k2>k1)
				v2.extreme=3;
			else
				v2.extreme=0;
		}
		else
		{
			if(k2<k3&&k2<k1)
				v2.extreme=2;
			else if(k2>k3&&k2>k1)
				v2.extreme=4;
			else
				v2.extreme=0;
		}
			
	 }
	 // 五点差分估计曲率导数，接近零时标记为极值点
	 private void settypeChi(Vertex v1,Vertex v2,Vertex v3,Vertex v4,Vertex v5) 
	 {
		double k1 =   v1.k;
		double k2 =   v2.k;
		double k4 =   v4.k;
		double k5 =   v5.k;
		// Dividing by 12 times the mean gap gives the five-point central difference, and v3's own
		// curvature is not used; e.g. curvatures 1,2,3,4,5 with gap 1 give |−5+32−16+1|/12 = 1, so
		// v3 is not marked.
		double dk = -k5+8*k4-8*k2+k1;
		double dl = (v1.dis2+v2.dis2+v3.dis2+v4.dis2)/4;
		dl = 12*dl;
		dk = Math.abs(dk/dl);
		if(dk < 0.0001)
		{	
			v3.extreme = 1;
		}	
		else
		{
			v3.extreme = 0;
		}
			
	 }
	 
	 /**
	  * Uses the unit direction of v2.d1, taken from a copy so d1 itself is unchanged; only a zero
	  * d1 falls back to a chord, v1−v2 if v1 sits at the origin and v2−v3 otherwise.
	  */
	 private DoubleVector getTangent(Vertex v1,Vertex v2,Vertex v3) 
	 {
		DoubleVector NTa=new DoubleVector(0,0);
		 NTa=this.NewNormalize(v2.d1);
		if(NTa.size!=0)
			return NTa;
		if(v1.x==0&&v1.y==0)
			NTa=this.Normalize(new DoubleVector(-v2.x+v1.x,-v2.y+v1.y));
		else
			NTa=this.Normalize(new DoubleVector(v2.x-v3.x,v2.y-v3.y));
		
	 	return NTa;
	 }    
	 private DoubleVector getNormalAfterT(Vertex v1) 
	 {
	
		// Rotates the tangent 90 degrees counter-clockwise, e.g. tangent (1,0) gives normal (0,1).
		DoubleVector DV=new DoubleVector(-v1.tangent.y,v1.tangent.x);	
	 	return DV;
	 } 
	 /**
	  * Unlike getTangent this calls Normalize, which rewrites v2.d1 in place to unit length; the
	  * result is that unit vector rotated 90 degrees, or a rotated chord when d1 is zero.
	  */
	 private DoubleVector getNormal(Vertex v1,Vertex v2,Vertex v3) 
	 {
	
		DoubleVector DV=new DoubleVector(0,0);
		 DV=this.Normalize(v2.d1);
		if(DV.size!=0)
			return new DoubleVector(-DV.y,DV.x);
	    if(v1.x==0&&v1.y==0)
		DV=this.Normalize(new DoubleVector(-v2.y+v1.y,-(-v2.x+v1.x)));
	    else
	    DV=this.Normalize(new DoubleVector(v2.y-v3.y,-(v2.x-v3.x)));	
	 	return DV;
	 } 
	 /**
	  * Second derivative of curvature with the same unequal-gap stencil as Round2, applied to k
	  * instead of position.
	  */
	 public double getKss(Vertex v1,Vertex v2,Vertex v3) 
	 {
	     double dode = v2.dis2*(v2.dis2+v2.dis1);
	     return 2*v3.k/dode-2*v2.k/(v2.dis1*v2.dis2)+2*v1.k/(v2.dis1*(v2.dis2+v2.dis1));
	 }    
	 /**
	  * Signed curvature (x'y'' − y'x'')/(x'^2+y'^2)^1.5 from the point's d1 and d2, whose sign
	  * follows the turning direction; a zero first derivative returns 1000 instead of dividing by
	  * zero. Example: d1 (1,0) and d2 (0,2) give 2.
	  */
	 public double getK(Vertex prev) 
	 {
		 double k = 0;
		 double d1x2=prev.d1.x*prev.d1.x;
		 double d1y2=prev.d1.y*prev.d1.y;
		 double d1xd2y=prev.d1.x*prev.d2.y;
		 double d1yd2x=prev.d1.y*prev.d2.x;
		 if(d1x2==0&&d1y2==0)
			 k = 1000;
		 else
		 	k = (d1xd2y-d1yd2x)/Math.pow((d1x2+d1y2),1.5) ;
		 
		return k;
	 }
	 /**
	  * First-derivative estimate at v2 for gaps h1=dis1 and h2=dis2: a + b − c equals h1/(h1+h2)·a
	  * + h2/(h1+h2)·b, a gap-weighted blend of the two one-sided slopes, and with equal gaps h it
	  * reduces to (v3−v1)/(2h).
	  */
	 private DoubleVector Round(Vertex v1,Vertex v2,Vertex v3) 
	 {
	    double dev1 = (v3.x-v2.x)/v2.dis2;
	    double dev2 = (v2.x-v1.x)/v2.dis1;
	    double dev3 = (v3.x-v1.x)/(v2.dis1+v2.dis2);
	    dev1 = dev1 + dev2 -dev3;
	    double dev4 = (v3.y-v2.y)/v2.dis2;
		double dev5 = (v2.y-v1.y)/v2.dis1;
		double dev6= (v3.y-v1.y)/(v2.dis1+v2.dis2);
		dev4 = dev4 + dev5 -dev6;
		DoubleVector DV=new DoubleVector(dev1,dev4);
	 	return DV;
	 }  
	 /**
	  * Three-point second derivative for unequal gaps; with equal gaps h it becomes (v1 − 2v2 +
	  * v3)/h².
	  */
	 private DoubleVector Round2(Vertex v1,Vertex v2,Vertex v3) 
	 {
	    double dod = v2.dis2*(v2.dis2+v2.dis1);
	    double dev1 = 2*v3.x/dod;
	    dev1 = dev1 - 2*v2.x/(v2.dis1*v2.dis2);
	    double dev2 = 2*v1.x/(v2.dis1*(v2.dis2+v2.dis1));
	    dev1 = dev1+ dev2;
	 	double dev3 = 2*v3.y/dod;
	 	dev3 = dev3 - 2*v2.y/(v2.dis1*v2.dis2);
	    double dev4 = 2*v1.y/(v2.dis1*(v2.dis2+v2.dis1));
	    dev3 = dev3+ dev4;
	    DoubleVector DV=new DoubleVector(dev1,dev3);
	    
	 	return DV;
	 }   
    /**
     * Returns a unit-length copy with size 1, or a zero copy with size 0, and leaves the argument
     * untouched.
     */
    private DoubleVector NewNormalize(DoubleVector v) 
 	{  
		DoubleVector vnew=new DoubleVector(v.x, v.y);
		vnew.size=Math.sqrt(vnew.x*vnew.x+vnew.y*vnew.y);
		if(vnew.size!=0)
		{
			vnew.x=vnew.x/vnew.size;
			vnew.y=vnew.y/vnew.size;
			vnew.size=1;
		}
		else
		{
		vnew.size=0;}
		return vnew;
 	}
	/**
	 * Same as NewNormalize, but rewrites and returns the argument itself.
	 */
	private DoubleVector Normalize(DoubleVector v) 
	{
		v.size=Math.sqrt(v.x*v.x+v.y*v.y);
		if(v.size!=0)
		{
			v.x=v.x/v.size;
			v.y=v.y/v.size;
			v.size=1;
		}
		else
		{
		v.size=0;}
		return v;
	}    



	/**
	 * Links the two sentinels directly, giving an empty chain.
	 */
	private void Init(Vertex Head,Vertex Tail)
	{  
	       Head.next=Tail;
	       Tail.back=Head;
	}   


	/**
	 * Unlinks the successor of now; every caller first checks that this successor is a real point,
	 * not Tail.
	 */
	private void DeleteN(Vertex now)
	{ 
	       Vertex temp=next(next(now));//这也说明亚像素点构成一个双向链表，以及它是怎么实现的
	       temp.back=now;
	       now.next=temp;
	}  

	/**
	 * Splices temp between now and now's old successor; the caller adjusts the counters.
	 */
	private void Insert(Vertex now,Vertex temp)
	{  
		Vertex t=now.next;
	       now.next=temp;
	       temp.back=now;//双向链表
	       temp.next=t;
	       t.back=temp;
	}   
	private double Distance(Vertex v1,Vertex v2)
	{ 
	       DoubleVector V1=new DoubleVector(v1.x,v1.y);
	       DoubleVector V2=new DoubleVector(v2.x,v2.y);
	       return Distance(V1,V2);
	}
	private double Distance(DoubleVector v1,DoubleVector v2)
	{ 
	       DoubleVector v0=new DoubleVector(0,0);
	       v0.x=v2.x-v1.x;
	       v0.y=v2.y-v1.y;
	       return Math.sqrt(v0.x*v0.x+v0.y*v0.y);
	}

	private Vertex next(Vertex v)
	{
	       return v.next;
	}

	private Vertex back(Vertex v)
	{
	       return v.back;
	}

	/**
	 * Links a new point just before Tail, keeping insertion order, and raises both the live count
	 * and the appended-point count.
	 */
	public void Append(DoubleVector d1,int ex) {
		
		Vertex temp=new Vertex(d1.x,d1.y);
		temp.extreme=ex;
		Vertex last0=this.Tail.back;
		temp.next=this.Tail;
		this.Tail.back=temp;
		temp.back=last0;
		last0.next=temp;
		numberofpoint++;
		firstnumofp++;
	}
	  
	private double ScalarV(DoubleVector v1,DoubleVector v2) 
	{        
	 	return (v1.x*v2.x+v1.y*v2.y);
	} 
	/**
	 * Walks consecutive pairs up to the last point and inserts a midpoint wherever a gap reaches
	 * High/scale (0.5); the closing last-to-first gap is not checked. The new point's curvature is
	 * the harmonic mean 2ab/(a+b), e.g. 0.2 and 0.6 give 0.3.
	 */
	public void insert() 
	{
		Vertex t=this.Head;
		while(next(next(t))!=Tail)
		{
			t=next(t);
			if(Distance(next(t) , t)>=High/scale)
			{
				double px=(t.x+t.next.x)/2;
				double py=(t.y+t.next.y)/2;
				double mk=2*t.k*t.next.k/(t.k+t.next.k);
				Vertex temp=new Vertex(px,py);
				temp.k=mk;
				Insert(t,temp);
				numberofpoint++;
				// Steps over the new point, so the two half-gaps it creates are not split again in
				// this pass.
				t=next(t);
			}
		}
	}
	/**
	 * Same unequal-gap derivative as Round, but on the neighbour midpoints in mid, which only
	 * eliminate fills.
	 */
	public DoubleVector getRoundLaplace(Vertex v1,Vertex v2,Vertex v3) 
	{
		double dev1 = (v3.mid.x-v2.mid.x)/v2.dis2;
	    double dev2 = (v2.mid.x-v1.mid.x)/v2.dis1;
	    double dev3 = (v3.mid.x-v1.mid.x)/(v2.dis1+v2.dis2);
	    dev1 = dev1 + dev2 -dev3;
	    double dev4 = (v3.mid.y-v2.mid.y)/v2.dis2;
		double dev5 = (v2.mid.y-v1.mid.y)/v2.dis1;
		double dev6= (v3.mid.y-v1.mid.y)/(v2.dis1+v2.dis2);
		dev4 = dev4 + dev5 -dev6;
		DoubleVector DV=new DoubleVector(dev1,dev4);
	 	return DV;
	}
	/**
	 * Sum of the unit vectors from v2 toward each neighbour: zero on a straight run and pointing
	 * into the bend otherwise.
	 */
	public DoubleVector getLaplace(Vertex v1,Vertex v2,Vertex v3) 
	{
		DoubleVector v12 = Normalize(new DoubleVector(-v2.x+v1.x,-v2.y+v1.y));
		DoubleVector v32 = Normalize(new DoubleVector(-v2.x+v3.x,-v2.y+v3.y));
		v12 = new DoubleVector(v12.x+v32.x,v12.y+v32.y);
		return v12;
	}
	private double VertexSize(Vertex v) 
	{
		return Math.sqrt(v.x*v.x+v.y*v.y);
	}
	private double VectorSize(DoubleVector v) 
	{
		return Math.sqrt(v.x*v.x+v.y*v.y);
	}       
	/**
	 * Computes every point's neighbour midpoint, wrapping at both ends, before moving any, so each
	 * snap uses unsnapped neighbours and the result does not depend on walk order. A point whose
	 * dis1 or dis2 is at most Low/scale (0.3) moves to that midpoint, using the gaps
	 * UpdateProperty measured before the latest motion.
	 */
	private void eliminate() 
	{
		Vertex cur = this.next(this.Head);
		cur.mid = new DoubleVector((this.back(this.Tail).x+this.next(cur).x)/2,((this.back(this.Tail).y+this.next(cur).y)/2));
		while(this.next(this.next(cur))!=this.Tail)
		{
			cur = this.next(cur);
			cur.mid = new DoubleVector((this.back(cur).x+this.next(cur).x)/2,((this.back(cur).y+this.next(cur).y)/2));
		}
		cur = this.next(cur);
		cur.mid = new DoubleVector((this.back(cur).x+this.next(this.Head).x)/2,((this.back(cur).y+this.next(this.Head).y)/2));
		cur = this.Head;
		while(this.next(cur)!=this.Tail)
		{
			cur = this.next(cur);
			if(cur.dis1<=Low/scale||(cur.dis2<=Low/scale))
			{
				cur.x = cur.mid.x;
				cur.y = cur.mid.y;
			}
		}
	}
	/**
	 * In-place variant: when a successor lies within Low/scale of now, it moves to the midpoint of
	 * now and its own successor, or the first point at the chain's end. Moves happen during the
	 * walk, so later tests see already-moved points; the last-to-first pair is checked after the
	 * loop.
	 */
	private void eliminate222() 
	{
				Vertex now=this.Head;
				while(next(now)!=Tail)
				{
					   now=next(now);
					   if(next(now)==Tail)
					   {
						   break;
					   }
					   if(Distance(next(now),now)<=Low/scale)
					   {
							   if(next(next(now))!=Tail)
							   {
								   next(now).x=(now.x+next(next(now)).x)/2;
								   next(now).y=(now.y+next(next(now)).y)/2;
							   }
							   else
							   {
								   next(now).x=(now.x+next(Head).x)/2;
								   next(now).y=(now.y+next(Head).y)/2;
							   }
						}
					   if(next(now)==Tail)
					   {
						   break;
					   }
					   	
				}
				if(next(now)==Tail)
				{
	        
					if(Distance(now,next(Head))<=Low/scale)
					   {
						   next(Head).x=(now.x+next(next(Head)).x)/2;
						   next(Head).y=(now.y+next(next(Head)).y)/2;
					   }
				}
	}


}
