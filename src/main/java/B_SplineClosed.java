/*
 * Models a closed, periodic quintic B-spline whose control points live in a doubly linked list
 * between the Head and Tail sentinel knots and are copied into the array P, which every evaluation
 * reads. Points enter in virtual units, either as the eight-point default ring from listinitialize
 * or one at a time through AppendDirect, which maps pixels through getVirtualC. Any change to the
 * list must be followed by rebuilding P, which setInitControlPs, SplitCP and CollapseCP do.
 * getPoint, Round, Round2 and Round3 sum shifted copies of N5 and its derivatives over P with
 * wrap-around. Tangents, normals, curvature, arc length and the orthotomic of the curve with
 * respect to a given point are built from those sums. SplitCP keeps a copy of the list in
 * BHead/BTail and doubles the points with midpoints, and CollapseCP restores that copy, so it must
 * come after a SplitCP.
 */
import java.awt.Dimension;

public class B_SplineClosed{
    /**
     * Parameter step used by the chord fallbacks, by the chords in getS and getTotalS, and for the
     * neighbours in getRoundK; changePARAM replaces it.
     */
    double PARAM = 0.05;
    int error = 0;

    double ww,hh;
    int numberofpoint=0;
    /**
     * Point count saved by SplitCP before doubling, so that CollapseCP can restore it.
     */
    int numberofpoint_buffer=0;
    /**
     * Sentinels of the backup list that SplitCP fills with the unsplit points; they stay null
     * until SplitCP first runs.
     */
    Knot BHead, BTail;
    /**
     * Array copy, in list order, of the knots between Head and Tail; curve evaluation reads only
     * this array, so edits to the list have no effect until it is rebuilt.
     */
    Knot[] P;
    /**
     * Sentinel knots of the live control-point list; real points sit strictly between them, and
     * the sentinels themselves are never copied into P.
     */
    Knot Head, Tail;
    double mydistance = 1;
    double scalefactor = 1;
    int scalestate = 0;
    /**
     * Pixels per virtual unit: getVirtualC and listinitialize divide by it, so at 100 a 15-pixel
     * offset is 0.15 units.
     */
    double scale = 100;
    double iscale = 100;
    //_______Area sizes
    Dimension aread;

    //________point类型
    int ptype;
    //________is split
    boolean split = false;
    //構造子
    public B_SplineClosed(){
        ptype=0;
        aread = new Dimension(800,400);
        // aread must be assigned first, because listinitialize reads aread.height when placing the
        // default ring.
        listinitialize();
    }
    public B_SplineClosed(int w,int h){
        ptype=0;
        aread = new Dimension(w,h);
        listinitialize();
    }

    //可用Mouse操作の場合(コントロールポイントを編集、変更)
    public B_SplineClosed(int w,int h,int m){
        ptype=3;
        // Starts with an empty list and leaves P null, so nothing may be evaluated until at least
        // four points are added, for example through AppendDirect.
        numberofpoint=0;
        aread = new Dimension(w,h);
        Head = new Knot();
        Tail = new Knot();
        Init(Head,Tail);
    }

    public void changePARAM(double p){PARAM = p;}
    public void initdimension(int w,int h){
        // Only the area changes; points already in the list keep the virtual coordinates computed
        // against the old height.
        aread = new Dimension(w,h);
    }

    //________look up the virtual coordinates from real coordinates
    public Knot getVirtualC(double x,double y){
        // Strips a 5-pixel margin and divides by scale, and flips y against aread.height so
        // virtual y grows upward. Example with height 400 and scale 100: pixel (200,200) gives
        // (1.95, 2.05), the first point listinitialize places.
        double X = (x-5)/scale;
        double Y = (aread.height-(y-5))/scale;
        return new Knot(X,Y);}

    //________自在な制御点挿入と、disconnect
    public void SplitCP(){
        split = true;
        numberofpoint_buffer = numberofpoint;
        numberofpoint = numberofpoint_buffer*2;  //疑似coutrolpointの数に設定
        // Saves the current points into a fresh backup list; a second SplitCP without a CollapseCP
        // in between would back up the already split points.
        BHead = new Knot();
        BTail = new Knot();
        Init(BHead,BTail);
        Knot q = Head;
        while(Next(q)!=Tail){
            q = Next(q);
            Append(new Knot(q.x,q.y),BTail);
        }
        Head = new Knot();
        Tail = new Knot();
        Init(Head,Tail);
        q = BHead;
        // Stops one point early, because the last point needs the midpoint with the first point,
        // which is added after the loop to close the ring. Example: A,B,C becomes A, mid(A,B), B,
        // mid(B,C), C, mid(C,A).
        while(Next(Next(q))!=BTail){	//2結びにする
            q = Next(q);
            Append(new Knot(q.x,q.y),Tail);
            Append(new Knot((Next(q).x+q.x)/2,
                            (Next(q).y+q.y)/2),Tail);
        }
        q = Next(q);	//あとりセット
        Append(new Knot(q.x,q.y),Tail);
        Append(new Knot((Next(BHead).x+q.x)/2,
                        (Next(BHead).y+q.y)/2),Tail);
        int i = 0;
        // The list now holds exactly twice the saved count, matching the new numberofpoint, so the
        // fill below stays inside P.
        P = new Knot[numberofpoint]; //疑似コントロールポイントをHeadからコピー
        q  = Next(Head);
        P[0] = new Knot(q.x,q.y);
        while(Next(q) != Tail){
            q  = Next(q);
            P[++i] = new Knot(q.x,q.y);
        }
    }
    public void CollapseCP(){
        // Must follow a SplitCP, because it rebuilds the live list from BHead, which only SplitCP
        // creates; edits made to the split points are discarded.
        split = false;
        numberofpoint = numberofpoint_buffer;
        Head = new Knot();
        Tail = new Knot();
        Init(Head,Tail);
        Knot q = BHead;
        while(Next(q) != BTail){
            q = Next(q);
            Append(new Knot(q.x,q.y),Tail);
        }
        int i = 0;
        P = new Knot[numberofpoint]; //疑似コントロールポイントをHeadからコピー
        q  = Next(Head);
        P[0] = new Knot(q.x,q.y);
        while(Next(q) != Tail){
            q  = Next(q);
            P[++i] = new Knot(q.x,q.y);
        }
    }

    //________構築
    public void listinitialize(){
        System.gc();
        numberofpoint=0;
        Head = new Knot();
        Tail = new Knot();
        Init(Head,Tail);

        // Eight points on a rectangle, listed clockwise in the y-up virtual frame; with height 400
        // and scale 100 they span x 1.95 to 5.95 and y 1.05 to 3.05, and the closed curve smooths
        // this rectangle.
        double x1 = 195/scale;
        double y1 = (aread.height-195)/scale;
        Append(new Knot(x1,y1),Tail); numberofpoint++;
        x1 = 195/scale;
        y1 = (aread.height-95)/scale;
        Append(new Knot(x1,y1),Tail); numberofpoint++;
        x1 = 395/scale;
        y1 = (aread.height-95)/scale;
        Append(new Knot(x1,y1),Tail); numberofpoint++;
        x1 = 595/scale;
        y1 = (aread.height-95)/scale;
        Append(new Knot(x1,y1),Tail); numberofpoint++;
        x1 = 595/scale;
        y1 = (aread.height-195)/scale;
        Append(new Knot(x1,y1),Tail); numberofpoint++;
        x1 = 595/scale;
        y1 = (aread.height-295)/scale;
        Append(new Knot(x1,y1),Tail); numberofpoint++;
        x1 = 395/scale;
        y1 = (aread.height-295)/scale;
        Append(new Knot(x1,y1),Tail); numberofpoint++;
        x1 = 195/scale;
        y1 = (aread.height-295)/scale;
        Append(new Knot(x1,y1),Tail); numberofpoint++;
        // Copies the list into P; numberofpoint is 8 here, one for each append above.
        int i = 0;
        P = new Knot[numberofpoint]; //疑似コントロールポイントをセット
        Knot q  = Next(Head);
        P[0] = new Knot(q.x,q.y);
        while(Next(q) != Tail){
            q  = Next(q);
            P[++i] = new Knot(q.x,q.y);
        }
    }    //End of listinitialize
    //________Mouse でpointsを制御する必要とされるclassに直接書き込む方法(ただ隣でInit()も一緒に)
    public void setInitControlPs(){
        // numberofpoint must equal the number of knots in the list and be at least one; with zero
        // points the store into P[0] throws, and a list longer than the count overruns P.
        int i = 0;
        P = new Knot[numberofpoint]; //疑似コントロールポイントをHeadからコピー
        Knot q  = Next(Head);
        P[0] = new Knot(q.x,q.y);
        while(Next(q) != Tail){
            q  = Next(q);
            P[++i] = new Knot(q.x,q.y);
        }}    //End of settinitControlPs
    //________Orthotomic曲率K_(Orthotomic)
    public double getOrthotomicK(double u,Knot p){
        // Uses the same signed-curvature formula as getK, but with the analytic orthotomic
        // derivatives, and returns the same fixed 1000 when the first derivative is the zero
        // vector.
        DoubleVector p2 = RoundOrthotomic(u,p);
        DoubleVector p3 = Round2Orthotomic(u,p);
        double k;
        double xx = p2.x*p2.x;
        double yy = p2.y*p2.y;
        double xy = p2.x*p3.y;
        double yx = p2.y*p3.x;
        if((xx==0)&&(yy==0)) return k = 1000;
        k = (xy-yx)/Math.pow(xx+yy,1.5);
        return k;
    }
    //________Orthotomic 法線sita
    public DoubleVector getOrthotomicNormal(double u,Knot p){
        // Turns the unit orthotomic derivative by +90 degrees, (x,y) to (-y,x), the same turn
        // getNormal applies to the curve tangent.
        DoubleVector ndp = Normalize(RoundOrthotomic(u,p));
        if(ndp.size!=0)return new DoubleVector(-ndp.y,ndp.x);
        // Fallback when that derivative vanishes: a chord of the orthotomic over one PARAM step,
        // backward when p_u.size is nonzero and forward otherwise, with both branches rotated the
        // same way.
        DoubleVector p2 = getOrthotomic(u,p);
        DoubleVector ndp2;
        DoubleVector p_u = getOrthotomic((u-PARAM),p);
        if(p_u.size!=0){
            ndp2 = Normalize(new DoubleVector(-p2.y+p_u.y ,-(-p2.x+p_u.x)));
        }else{
            p_u = getOrthotomic((u+PARAM),p);
            ndp2 = Normalize(new DoubleVector( p2.y-p_u.y ,-( p2.x-p_u.x)));
        }
        return ndp2;
    }
    //________Orthotomic  first-order derivative 接線tt
    public DoubleVector RoundOrthotomic(double u,Knot p){ //p=target point
        DoubleVector p1 = getPoint(u);
        DoubleVector p2 = Round(u);
        DoubleVector p3 = Round2(u);
        double xx = p2.x*p2.x;
        double yy = p2.y*p2.y;
        // Offset from the curve point to p, which is the opposite of the vector getOrthotomic
        // measures against the tangent.
        double yy2 = p.y-p1.y;
        double xx2 = p.x-p1.x;
        // Every term carries x'y''-y'x'', so the derivative is the zero vector wherever the base
        // curve has zero curvature; dividing by (x'^2+y'^2)^2 yields Infinity or NaN, not an
        // exception, when the tangent vanishes.
        double x = 2*(yy2*xx - 2*xx2*p2.x*p2.y - yy2*yy)*(-p2.y*p3.x+p2.x*p3.y)/Math.pow(xx+yy,2);
        double y = 2*(xx2*xx + 2*yy2*p2.x*p2.y - xx2*yy)*(-p2.y*p3.x+p2.x*p3.y)/Math.pow(xx+yy,2);
        return new DoubleVector(x,y);
    }
    //________Orthotomic second-order derivative
    public DoubleVector Round2Orthotomic(double u,Knot p){ //p=target point
        DoubleVector p1 = getPoint(u);
        DoubleVector p2 = Round(u);
        DoubleVector p3 = Round2(u);
        DoubleVector p4 = Round3(u);
        double xx = p2.x*p2.x;
        double yy = p2.y*p2.y;
        double yy2 = p.y-p1.y;
        double xx2 = p.x-p1.x;
        // Shared subterms: the squared speed, the dot product of the first and second derivatives,
        // and the cross products of the offset p minus curve point with the first derivative
        // (yxp3) and the second derivative (yxp2).
        double xx_yy = xx + yy;
        double xx2p3_yy2p3 = p2.x*p3.x + p2.y*p3.y;
        double yxp3 = -yy2*p2.x+xx2*p2.y;
        double yxp2 = -yy2*p3.x+xx2*p3.y;
        // The third derivative enters through Round3, and the sum is divided by the cube of the
        // squared speed, so it becomes Infinity or NaN where Round is zero.
        double x=
            2*(-2*(xx_yy)*(-2*xx2p3_yy2p3*yxp3 + (xx_yy)*yxp2)*p3.y
               - Math.pow(xx_yy,2)*(yxp3)*p4.y
               - p2.y*( -4*(xx_yy)*xx2p3_yy2p3*yxp2
                        + Math.pow(xx_yy,2)*(p2.y*p3.x-p2.x*p3.y-yy2*p4.x+xx2*p4.y)
                        + yxp3*( 8*Math.pow(xx2p3_yy2p3,2)
                                 - 2*(xx_yy)*(Math.pow(p3.x,2)+Math.pow(p3.y,2)+p2.x*p4.x+p2.y*p4.y) )) )
            / Math.pow(xx_yy,3);
        double y=
            2*(2*(xx_yy)*(-2*xx2p3_yy2p3*yxp3 + (xx_yy)*yxp2)*p3.x
               + Math.pow(xx_yy,2)*(yxp3)*p4.x
               + p2.x*( -4*(xx_yy)*xx2p3_yy2p3*yxp2
                        + Math.pow(xx_yy,2)*(p2.y*p3.x-p2.x*p3.y-yy2*p4.x+xx2*p4.y)
                        + yxp3*( 8*Math.pow(xx2p3_yy2p3,2)
                                 - 2*(xx_yy)*(Math.pow(p3.x,2)+Math.pow(p3.y,2)+p2.x*p4.x+p2.y*p4.y) )) )
            / Math.pow(xx_yy,3);
        return new DoubleVector(x,y);
    }
    //________Orthotomic曲線： 座標値 u→[x,y]
    public DoubleVector getOrthotomic(double u,Knot p){
        DoubleVector p1 = getPoint(u);
        DoubleVector ndp = Round(u);
        // x - y below is the dot product of c-p with the tangent's normal (-ndp.y, ndp.x); moving
        // p by twice that along the normal, divided by the squared tangent length, reflects p
        // across the tangent line. Example: tangent (1,0) at curve point (0,0) with p=(0,1) gives
        // x-y=-1 and the result (0,-1).
        double y2 = p1.y-p.y;
        double x2 = p1.x-p.x;
        double x = y2*ndp.x;
        double y = x2*ndp.y;
        DoubleVector p2 = new DoubleVector(ndp.y*(x-y) ,ndp.x*(x-y));
        // Tested before the division by the squared tangent length; a zero tangent prints two
        // lines and yields the origin rather than a reflection.
        if(ndp.x==0&&ndp.y==0){
            System.out.println("Error !");
            System.out.println("ndp.x*ndp.x + ndp.y*ndp.y = 0");
            return new DoubleVector(0,0);
        }
        x = -(2*p2.x)/(ndp.x*ndp.x+ndp.y*ndp.y);
        y =  (2*p2.y)/(ndp.x*ndp.x+ndp.y*ndp.y);
        return new DoubleVector(x+p.x,y+p.y);
    }
    //________B_SplineClosed 補間曲線： 座標値 t_param→[x,y]
    public DoubleVector getPoint(double t){
        // Sums N5(t-i)*P[i] over indices -4 through n+3, mapping index -k to P[n-k] and n+k to
        // P[k], so the curve has period n in t and closes smoothly; it reads P[n-4] and P[3], so
        // at least four points are needed.
        double x = 0;
        double y = 0;
        int i;
        // At t=0 the weights are 66/120 on P[0], 26/120 on P[1] and P[n-1], and 1/120 on P[2] and
        // P[n-2], which sum to 1, so the curve passes near P[0] but not through it.
        x =
            (+ N5(t+4D)*P[numberofpoint-4].x
             + N5(t+3D)*P[numberofpoint-3].x
             + N5(t+2D)*P[numberofpoint-2].x
             + N5(t+1D)*P[numberofpoint-1].x
             + N5(t   )*P[0].x
             );
        y =
            (+ N5(t+4D)*P[numberofpoint-4].y
             + N5(t+3D)*P[numberofpoint-3].y
             + N5(t+2D)*P[numberofpoint-2].y
             + N5(t+1D)*P[numberofpoint-1].y
             + N5(t   )*P[0].y
             );
        // Plain indices 1 to n-2 only; P[n-1] and P[0] also appear in the wrap blocks, each time
        // under a different shift.
        for(i = 1;i<numberofpoint-1;i++){
            x += N5(t-i)*P[i].x;
            y += N5(t-i)*P[i].y;
        }
        x +=
            (+ N5(t-(numberofpoint-1))*P[numberofpoint-1].x
             + N5(t-(numberofpoint  ))*P[0].x
             + N5(t-(numberofpoint+1))*P[1].x
             + N5(t-(numberofpoint+2))*P[2].x
             + N5(t-(numberofpoint+3))*P[3].x
             );
        y +=
            (+ N5(t-(numberofpoint-1))*P[numberofpoint-1].y
             + N5(t-(numberofpoint  ))*P[0].y
             + N5(t-(numberofpoint+1))*P[1].y
             + N5(t-(numberofpoint+2))*P[2].y
             + N5(t-(numberofpoint+3))*P[3].y
             );
        return new DoubleVector(x,y);
    }
    //________controlPointを検索
    public Knot CatchPoint(DoubleVector t){
        // Radius in virtual units, 15 pixels at scale 100; the first list knot within it wins, and
        // the live knot is returned so a caller can move it, after which setInitControlPs must
        // copy the change into P.
        double distance = 0.15;
        Knot p = Head;
        while(Next(p)!=Tail){
            p=Next(p);
            if(Distance(t,new DoubleVector(p.x,p.y))<=distance)return p;
        }
        // A miss returns a new knot that is not in the list, so a caller tells hit from miss by
        // inspecting the knot, not by a null check.
        return new Knot(0,0,0); //point は見つからない.
    }
    //________B_SplineClosed 補間曲線： 接線Tt
    public DoubleVector getTangent(double u){
        DoubleVector p1 = Round(u);
        DoubleVector ndp = Normalize(p1);
        // Normalize leaves size 0 for a zero vector, which sends control to the chord fallback
        // below.
        if(ndp.size!=0)return new DoubleVector(ndp.x,ndp.y);
        p1 = getPoint(u);
        DoubleVector p_u = getPoint(u-PARAM);
        // Backward chord from u-PARAM, or forward chord to u+PARAM; both point toward increasing
        // u.
        if(p_u.size!=0)ndp = Normalize(new DoubleVector(p1.x-p_u.x,p1.y-p_u.y));
        else{p_u = getPoint(u+PARAM);
            ndp = Normalize(new DoubleVector(-p1.x+p_u.x,-p1.y+p_u.y));}
        return ndp;
    }
    //________B_SplineClosed 補間曲線： 法線N
    public DoubleVector getNormal(double u){
        DoubleVector p1 = Round(u);
        DoubleVector ndp = Normalize(p1);
        // Tangent turned by +90 degrees, (x,y) to (-y,x); the fallback chords below are turned the
        // same way.
        if(ndp.size!=0)return new DoubleVector(-ndp.y,ndp.x);
        p1 = getPoint(u);
        DoubleVector p_u = getPoint(u-PARAM);
        if(p_u.size!=0)ndp = Normalize(new DoubleVector(-p1.y+p_u.y,-(-p1.x+p_u.x)));
        else{p_u = getPoint(u+PARAM);
            ndp = Normalize(new DoubleVector( p1.y-p_u.y ,-( p1.x-p_u.x)));}
        return ndp;
    }
    //________Compute the length of the section --s
    public double getS(double t){
        // A chord, not an arc, between t and t+PARAM; it approaches the arc length as PARAM
        // shrinks.
        return Distance(getPoint(t),getPoint(t+PARAM));
    }
    //________Compute the total length --S
    public double getTotalS(){
        double k = 0;
        // Adds chords across one full period of n; with n=8 and PARAM 0.05 that is about 160
        // chords, and because u accumulates rounding, the last chord near n-PARAM may be included
        // or skipped.
        for(double u = 0;u<=numberofpoint-PARAM;u+=PARAM)k+=getS(u);
        return k;
    }
    //________Rate of change of the curvature
    public double getRoundK(double t){
        double result = 0;
        // dk/ds ≒ (k-p+PARAM) - K(p)) /S(p+PARAM) + k(p) - k(p-PARAM) / S(p)
        double l0 = getK(t+PARAM);
        double l = getK(t);
        double l2 = getK(t-PARAM);
        DoubleVector s = getPoint(t+PARAM);
        DoubleVector s2 = getPoint(t);
        DoubleVector s3 = getPoint(t-PARAM);
        double l1 = Distance(s2,s);
        double l3 = Distance(s2,s3);
        // Forward slope plus backward slope minus the slope across both steps: with equal chords h
        // this reduces to (l0-l2)/(2h), and it is exact for curvature that varies quadratically
        // with arc length. A zero chord divides by zero, and a 1000 from getK would dominate the
        // result.
        result = ((l0-l)/l1) + ((l-l2)/l3) - ((l0-l2)/(l1+l3));
        return result;
    }
    //________Compute the curvature
    public double getK(double u){
        DoubleVector p2 = Round(u);
        DoubleVector p3 = Round2(u);
        double k;
        double xx = p2.x*p2.x;
        double yy = p2.y*p2.y;
        double xy = p2.x*p3.y;
        double yx = p2.y*p3.x;
        // A zero first derivative would give 0/0, so a fixed 1000 is returned; positive values
        // mean the curve turns counter-clockwise in the y-up frame.
        if((xx==0)&&(yy==0)) return k = 1000;
        k = (xy-yx)/Math.pow(xx+yy,1.5);
        return k;
    }
    //________first-order derivative of the curve
    public DoubleVector Round(double u){
        double x = 0;
        double y = 0;
        int i;
        // The same wrap-around sum as getPoint, but with N5D, giving the exact derivative with
        // respect to u; Round2 and Round3 repeat it with N5DD and N5DDD.
        x =
            (+ N5D(u+4D)*P[numberofpoint-4].x
             + N5D(u+3D)*P[numberofpoint-3].x
             + N5D(u+2D)*P[numberofpoint-2].x
             + N5D(u+1D)*P[numberofpoint-1].x
             + N5D(u   )*P[0].x
             );
        y =
            (+ N5D(u+4D)*P[numberofpoint-4].y
             + N5D(u+3D)*P[numberofpoint-3].y
             + N5D(u+2D)*P[numberofpoint-2].y
             + N5D(u+1D)*P[numberofpoint-1].y
             + N5D(u   )*P[0].y
             );
        for(i = 1;i<numberofpoint-1;i++){
            x += N5D(u-i)*P[i].x;
            y += N5D(u-i)*P[i].y;
        }
        x +=
            (+ N5D(u-(numberofpoint-1))*P[numberofpoint-1].x
             + N5D(u-(numberofpoint  ))*P[0].x
             + N5D(u-(numberofpoint+1))*P[1].x
             + N5D(u-(numberofpoint+2))*P[2].x
             + N5D(u-(numberofpoint+3))*P[3].x
             );
        y +=
            (+ N5D(u-(numberofpoint-1))*P[numberofpoint-1].y
             + N5D(u-(numberofpoint  ))*P[0].y
             + N5D(u-(numberofpoint+1))*P[1].y
             + N5D(u-(numberofpoint+2))*P[2].y
             + N5D(u-(numberofpoint+3))*P[3].y
             );
        return new DoubleVector(x,y);
    }
    private DoubleVector Normalize(DoubleVector p1){
        // Modifies and returns the argument itself: x and y are scaled to unit length and size is
        // set to 1, or size stays 0 for the zero vector, which callers test to choose a fallback.
        p1.size = Math.sqrt(p1.x*p1.x+p1.y*p1.y);
        if(p1.size!=0){
            p1.x = p1.x/p1.size;
            p1.y = p1.y/p1.size;
            p1.size = 1;}
        else p1.size=0;
        return p1;
    }
    //________second-order derivative of the curve
    public DoubleVector Round2(double u){
        double x = 0d;
        double y = 0d;
        int i;
        x =
            (+ N5DD(u+4D)*P[numberofpoint-4].x
             + N5DD(u+3D)*P[numberofpoint-3].x
             + N5DD(u+2D)*P[numberofpoint-2].x
             + N5DD(u+1D)*P[numberofpoint-1].x
             + N5DD(u   )*P[0].x
             );
        y =
            (+ N5DD(u+4D)*P[numberofpoint-4].y
             + N5DD(u+3D)*P[numberofpoint-3].y
             + N5DD(u+2D)*P[numberofpoint-2].y
             + N5DD(u+1D)*P[numberofpoint-1].y
             + N5DD(u   )*P[0].y
             );
        for(i = 1;i<numberofpoint-1;i++){
            x += N5DD(u-i)*P[i].x;
            y += N5DD(u-i)*P[i].y;
        }
        x +=
            (+ N5DD(u-(numberofpoint-1))*P[numberofpoint-1].x
             + N5DD(u-(numberofpoint  ))*P[0].x
             + N5DD(u-(numberofpoint+1))*P[1].x
             + N5DD(u-(numberofpoint+2))*P[2].x
             + N5DD(u-(numberofpoint+3))*P[3].x
             );
        y +=
            (+ N5DD(u-(numberofpoint-1))*P[numberofpoint-1].y
             + N5DD(u-(numberofpoint  ))*P[0].y
             + N5DD(u-(numberofpoint+1))*P[1].y
             + N5DD(u-(numberofpoint+2))*P[2].y
             + N5DD(u-(numberofpoint+3))*P[3].y
             );
        return new DoubleVector(x,y);
    }

    //_______________________________________________________________________________　prepare the Basic Core Curve
    //________quintic B-spline basis function
    private double N5(double t){
        // Uniform quintic B-spline centred on 0, with support (-3,3] split into six symmetric
        // pieces; its values at the integers are 66/120 at 0, 26/120 at ±1 and 1/120 at ±2, and it
        // is 0 outside the support.
        if(-3.0<t && t<=-2.0)return
                                 ( (t+3.0000)*(t+3.0000)*(t+3.0000)*(t+3.0000)*(t+3.0000) / 120.0000 );
        else if(-2.0 < t && t <= -1.0)return
                                          ( (51.0000 - 75.0000*t - 210.0000*t*t - 150.0000*t*t*t +
                                             -45.0000*t*t*t*t - 5.0000*t*t*t*t*t)/120.0000);
        else if(-1.0 < t && t <=  0.0)return
                                          ( (33.0000 + 0.0000*t - 30.0000*t*t + 0.0000*t*t*t + 15.0000*t*t*t*t + 5.0000*t*t*t*t*t)/60.0000);
        else if( 0.0 < t && t <=  1.0)return
                                          ( (33.0000 + 0.0000*t - 30.0000*t*t + 0.0000*t*t*t + 15.0000*t*t*t*t - 5.0000*t*t*t*t*t)/60.0000);
        else if( 1.0 < t && t <=  2.0)return
                                          ( (51.0000 + 75.0000*t - 210.0000*t*t + 150.0000*t*t*t +
                                             -45.0000*t*t*t*t + 5.0000*t*t*t*t*t)/120.0000);
        else if( 2.0 < t && t <=  3.0)return
                                          ( -((t-3.0000)*(t-3.0000)*(t-3.0000)*(t-3.0000)*(t-3.0000)) / 120.0000 );
        return 0;}
    private double N5D(double t){
        // Derivative of N5, taken piece by piece and odd about 0: it is 0 at 0, -5/12 at 1 and
        // 5/12 at -1.
        if(-3.0<t && t<=-2.0)return ((t+3.0000)*(t+3.0000)*(t+3.0000)*(t+3.0000)/24.0000);
        else if(-2.0<t && t<=-1.0)return
                                       ((-15.0000 - 84.0000*t - 90.0000*t*t - 36.0000*t*t*t - 5.0000*t*t*t*t)/24.0000);
        else if(-1.0<t && t<=0.0)return(-1.0000*t + 0.0000*t*t + 1.0000*t*t*t + 5.0000*t*t*t*t/12.0000);
        else if(0.0<t && t<=1.0)return(-1.0000*t + 0.0000*t*t + 1.0000*t*t*t - 5.0000*t*t*t*t/12.0000);
        else if(1.0<t && t<=2.0)return((15.0000 - 84.0000*t + 90.0000*t*t - 36.0000*t*t*t + 5.0000*t*t*t*t)/24.0000);
        else if(2.0<t && t<=3.0)return(-((t-3.0000)*(t-3.0000)*(t-3.0000)*(t-3.0000))/24.0000);
        return 0;}
    private double N5DD(double t){
        // Second derivative of N5, even about 0, with value -1 at 0 and 1/3 at ±1.
        if(-3.0<t && t<=-2.0)return ((t+3.0000)*(t+3.0000)*(t+3.0000)/6.0000);
        else if(-2<t && t<=-1.0)return((-21.0000 - 45.0000*t - 27.0000*t*t - 5.0000*t*t*t)/6.0000);
        else if(-1<t && t<= 0.0)return(-1.0000 + 0.0000*t + 3.0000*t*t + 5.0000*t*t*t/3.0000);
        else if( 0<t && t<= 1.0)return(-1.0000 + 0.0000*t + 3.0000*t*t - 5.0000*t*t*t/3.0000);
        else if( 1<t && t<= 2.0)return((-21.0000 + 45.0000*t - 27.0000*t*t + 5.0000*t*t*t)/6.0000);
        else if( 2<t && t<= 3.0)return(-((t-3.0000)*(t-3.0000)*(t-3.0000))/6.0000);
        return 0;}
    /**
     * Third derivative of the curve; as a private method, its only caller here is
     * Round2Orthotomic.
     */
    private DoubleVector Round3(double u){
        double x = 0;
        double y = 0;
        int i;
        x =
            (+ N5DDD(u+4D)*P[numberofpoint-4].x
             + N5DDD(u+3D)*P[numberofpoint-3].x
             + N5DDD(u+2D)*P[numberofpoint-2].x
             + N5DDD(u+1D)*P[numberofpoint-1].x
             + N5DDD(u   )*P[0].x
             );
        y =
            (+ N5DDD(u+4D)*P[numberofpoint-4].y
             + N5DDD(u+3D)*P[numberofpoint-3].y
             + N5DDD(u+2D)*P[numberofpoint-2].y
             + N5DDD(u+1D)*P[numberofpoint-1].y
             + N5DDD(u   )*P[0].y
             );
        for(i = 1;i<numberofpoint-1;i++){
            x += N5DDD(u-i)*P[i].x;
            y += N5DDD(u-i)*P[i].y;
        }
        x +=
            (+ N5DDD(u-(numberofpoint-1))*P[numberofpoint-1].x
             + N5DDD(u-(numberofpoint  ))*P[0].x
             + N5DDD(u-(numberofpoint+1))*P[1].x
             + N5DDD(u-(numberofpoint+2))*P[2].x
             + N5DDD(u-(numberofpoint+3))*P[3].x
             );
        y +=
            (+ N5DDD(u-(numberofpoint-1))*P[numberofpoint-1].y
             + N5DDD(u-(numberofpoint  ))*P[0].y
             + N5DDD(u-(numberofpoint+1))*P[1].y
             + N5DDD(u-(numberofpoint+2))*P[2].y
             + N5DDD(u-(numberofpoint+3))*P[3].y
             );
        return new DoubleVector(x,y);
    }
    private double N5DDD(double t){
        // Third derivative of N5, piecewise quadratic and odd about 0, and continuous at the
        // knots: for example, both neighbouring pieces give 1 at t=1.
        if(-3<t && t<=-2)return
                              ((t+3)*(t+3)/2.0000);
        else if(-2<t && t<=-1)return((-15 - 18*t - 5*t*t)/2.0000);
        else if(-1<t && t<=0)return(0 + 6*t + 5*t*t);
        else if(0<t && t<=1)return(0 + 6*t - 5*t*t);
        else if(1<t && t<=2)return((15 - 18*t + 5*t*t)/2.0000);
        else if(2<t && t<=3)return(-((t-3)*(t-3))/2.0000);
        return 0;}
    //_______________________________________________________________________<end> Basic Curve with value
    //________Functions used in Mouse operation
    //________Head/Tailの初期化
    private void Init(Knot p,Knot q){
        // Linking the two sentinels directly marks the list between them as empty.
        p.next = q;
        q.back = p;}
    //________backの次を削除してつなぎ直す
    private void DeleteN(Knot back){
        // Unlinks the knot after back; back must be followed by a real knot, not by the Tail
        // sentinel.
        Knot p = Next(Next(back));
        p.back = back;
        back.next = p;}
    //________backの後にnextを挿入するように
    private void Insert(Knot back,Knot next){
        // Places next directly after back by relinking four pointers; back must not be Tail.
        Knot next_buffer = back.next;
        back.next = next;
        next.back = back;
        next.next = next_buffer;
        next_buffer.back = next;}
    //________二つの点の距離
    private double Distance(Knot a,Knot b){
        return Distance(new DoubleVector(a.x,a.y),new DoubleVector(b.x,b.y));}
    private double Distance(DoubleVector a,DoubleVector b){
        DoubleVector sa = new DoubleVector(b.x-a.x,b.y-a.y);
        return Math.sqrt(sa.x*sa.x+sa.y*sa.y);}
    //________get next or back from a pointer
    private Knot Next(Knot p){return p.next;}
    private Knot Back(Knot p){return p.back;}
    //________Append
    public void AppendDirect(double a,double b){
        // Converts a pixel position through getVirtualC, adds it before Tail, counts it and
        // rebuilds P, so the count and P stay in step with the list; the curve can be evaluated
        // once four points exist.
        Append(getVirtualC(a,b),Tail);
        numberofpoint++;
        setInitControlPs();}
    private void Append(Knot p,Knot q){//pをqの前に
        // Inserts p just before q, so passing Tail appends at the end; the count is not changed
        // here, so callers increment numberofpoint themselves.
        Knot backbuffer = q.back;
        p.next = q;
        q.back = p;
        p.back = backbuffer;
        backbuffer.next = p;}
    //________スカラー積
    private double ScalarV(DoubleVector a,DoubleVector b){
        // Dot product of the two vectors.
        return a.x*b.x + a.y*b.y;}
}
