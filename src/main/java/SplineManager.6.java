import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SplineManager extends Panel implements MouseMotionListener, MouseListener {
    Color forestgreen = new Color(0.133333F, 0.545098F, 0.133333F);
    Dimension aread;
    FamiliesofCurves fcurve;
    LevelSet medialaxes;
    K_Driven medialKn;
    boolean tracekminimacmap;
    B_SplineClosed mycurve;

    public void drawContourR(Graphics g) {
        g.setColor(Color.blue);
        int i, j, m, n, k;
        double t;
        DoubleVector temp1 = new DoubleVector(0, 0);
        DoubleVector temp2 = new DoubleVector(0, 0);
        Vertex p, q;
        //Reinitialize
        medialaxes.listinitialize();
        medialaxes.height = aread.height;
        double KStart;
        double var = 1;
        KStart = mycurve.PARAM;
        mycurve.changePARAM(var * mycurve.PARAM);
        double tmp1 = mycurve.numberofpoint / mycurve.PARAM; 
        double[] LowK = new double[(int) tmp1 + 2]; // curvature samples along the curve
        int ncon = 0;
        int tmp = 0;
        double minLowK;
        int nLowK = 0;
        for (t = 0, n = 0; t <= mycurve.numberofpoint - mycurve.PARAM; t += mycurve.PARAM, n++) {
            LowK[n] = mycurve.getK(t);
        }
        minLowK = LowK[0]; // smallest negative curvature
        for (nLowK = 0, t = 0; t <= mycurve.numberofpoint - mycurve.PARAM; t += mycurve.PARAM, nLowK++) {
            tmp = typeK(LowK, nLowK, (int) tmp1);
            if (tmp == 1) {
                ncon++;
                if (LowK[nLowK] < minLowK && LowK[nLowK] < 0) {
                    minLowK = LowK[nLowK];
                }
            }
            medialaxes.Append(mycurve.getPoint(t), tmp, mycurve.getNormal(t), mycurve.getK(t));
        }
        fcurve.InitCon(ncon, nLowK + 1);
        m = -1; // index of the last stored contour
        n = 0;
        int nn = fcurve.displayiterationcon; 
        Vertex[] find = new Vertex[ncon];
        int nfind = 0;
        q = medialaxes.Head;
        while (next(q) != medialaxes.Tail) {
            q = next(q);
            if (q.extreme == 1) {
                find[nfind] = q;
                nfind++;
            }
        }
        for (n = 0; n < fcurve.maxiterationcon; n++) {
            j = 0;
            medialaxes.UpdateLevelSetDistance(n, fcurve.constvCon);
            if (medialaxes.numberofpoint < 5) {
                break;
            }
            // record the paths of the curvature extrema
            for (i = 0; i < ncon; i++) {
                fcurve.MCon_S[i][n] = new DoubleVector(find[i].x, find[i].y);
                fcurve.MCon_E[i][n] = new DoubleVector(find[i].time.x, find[i].time.y);
                if (tracekminimacmap) {
                    temp1 = Reparametrization(fcurve.MCon_S[i][n].x, fcurve.MCon_S[i][n].y);
                    temp2 = Reparametrization(fcurve.MCon_E[i][n].x, fcurve.MCon_E[i][n].y);
                    g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
                }
            }
            // store and draw the contour every nn iterations
            if ((n % nn) == 0) {
                m++;
                k = 0;
                p = medialaxes.Head;
                g.setColor(forestgreen);
                while (next(next(p)) != medialaxes.Tail) {
                    p = next(p);
                    fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
                    fcurve.Con_E[m][k] = new DoubleVector(next(p).x, next(p).y);
                    k++;
                    temp1 = Reparametrization(fcurve.Con_S[m][k - 1].x, fcurve.Con_S[m][k - 1].y);
                    temp2 = Reparametrization(fcurve.Con_E[m][k - 1].x, fcurve.Con_E[m][k - 1].y);
                    g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
                }
                p = next(p);
                fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
                fcurve.Con_E[m][k] = new DoubleVector(next(medialaxes.Head).x, next(medialaxes.Head).y);
                temp1 = Reparametrization(fcurve.Con_S[m][k].x, fcurve.Con_S[m][k].y);
                temp2 = Reparametrization(fcurve.Con_E[m][k].x, fcurve.Con_E[m][k].y);
                g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
                fcurve.NCon[m] = k;
                g.setColor(Color.blue);
            }
        }
        // store and draw the final contour
        m++;
        k = 0;
        p = medialaxes.Head;
        g.setColor(forestgreen);
        while (next(next(p)) != medialaxes.Tail) {
            p = next(p);
            fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
            fcurve.Con_E[m][k] = new DoubleVector(next(p).x, next(p).y);
            k++;
            temp1 = Reparametrization(fcurve.Con_S[m][k - 1].x, fcurve.Con_S[m][k - 1].y);
            temp2 = Reparametrization(fcurve.Con_E[m][k - 1].x, fcurve.Con_E[m][k - 1].y);
            g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
        }
        p = next(p);
        fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
        fcurve.Con_E[m][k] = new DoubleVector(next(medialaxes.Head).x, next(medialaxes.Head).y);
        temp1 = Reparametrization(fcurve.Con_S[m][k].x, fcurve.Con_S[m][k].y);
        temp2 = Reparametrization(fcurve.Con_E[m][k].x, fcurve.Con_E[m][k].y);
        g.drawLine((int) temp1.x, (int) temp1.y, (int) temp2.x, (int) temp2.y);
        fcurve.NCon[m] = k;
        g.setColor(Color.blue);
        fcurve.maximumicon = n;
        fcurve.maximumdcon = m;
        mycurve.changePARAM(KStart);
        g.setColor(Color.black);
    }

    public void makeContourChi() {
        int i, n;
        double t;
        DoubleVector temp1 = new DoubleVector(0, 0);
        DoubleVector temp2 = new DoubleVector(0, 0);
        Vertex p, q;
        //Reinitialize
        medialaxes.listinitialize();
        Polygon polygon = new Polygon();
        double KStart;
        double var = 1;
        KStart = mycurve.PARAM;
        mycurve.changePARAM(var * mycurve.PARAM);
        double tmp1 = mycurve.numberofpoint / mycurve.PARAM; 
        double[] LowK = new double[(int) tmp1 + 2]; // curvature samples along the curve
        fcurve.MinCon = new int[(int) tmp1 + 2];
        double minLowK;
        int nLowK = 0;
        for (t = 0, n = 0; t <= mycurve.numberofpoint - mycurve.PARAM; t += mycurve.PARAM, n++) {
            LowK[n] = mycurve.getK(t);
        }
        minLowK = LowK[0]; // smallest negative curvature
        for (nLowK = 0, t = 0; t <= mycurve.numberofpoint - mycurve.PARAM; t += mycurve.PARAM, nLowK++) {
            fcurve.MinCon[nLowK] = typeK(LowK, nLowK, (int) tmp1);
            if (LowK[nLowK] < minLowK && LowK[nLowK] < 0) {
                minLowK = LowK[nLowK];
            }
            temp1 = mycurve.getPoint(t);
            medialaxes.Append(temp1, mycurve.getTangent(t), mycurve.getNormal(t));
            // outline of the curve in screen coordinates
            temp2 = Reparametrization(temp1.x, temp1.y);
            polygon.addPoint((int) temp2.x, (int) temp2.y);
        }
        fcurve.numberofSkeleton_Buffer2 = nLowK;
        fcurve.Skeleton_Buffer2 = new Vertex[fcurve.numberofSkeleton_Buffer2];
        n = 0;
        p = medialaxes.Head;
        q = medialaxes.Head;
        if (minLowK == 0) {
            minLowK = -1;
        }
        double radius = 1 / minLowK; // initial radius of the inscribed circle
        int skeat = 0;
        double k2 = 0;
        int rightdir = 2; 
        int stitimes = 0;
        while (next(p) != medialaxes.Tail) {
            p = next(p);
            int bangopen = 0; // 1 when another curve point lies inside the circle
            temp2 = Reparametrization((p.x + radius * p.normal.x), (p.y + radius * p.normal.y)); // circle centre
            int newOpen = 0;
            // centre outside the curve: flip the side of the normal
            if (!polygon.contains((int) temp2.x, (int) temp2.y))
            {
                radius = -radius;
                newOpen = 1;
            }
            if (newOpen == 1 && !polygon.contains((int) temp2.x, (int) temp2.y)) { 
                p.speed = 0;
                p.userdef = 1;
                continue;
            } 
            q = medialaxes.Head;
            while (next(q) != medialaxes.Tail) { 
                q = next(q);
                if (Incircle(radius, p, q))
                {
                    bangopen = 1;
                    break;
                } else if (bangopen == 1) {
                    break;
                }
            } 
            q = medialaxes.Head;
            if (bangopen == 1) { 
                // shrink the radius by 1% until no curve point is inside the circle
                int istmpbangopen = 0;
                stitimes = 0;
                do {
                    istmpbangopen = 1;
                    int bangopentmp = 0;
                    while ((q != medialaxes.Tail) && (next(q) != medialaxes.Tail)) { 
                        q = next(q);
                        if (Incircle(radius, p, q))
                        {
                            bangopentmp = 1;
                            break;
                        }
                    } 
                    q = medialaxes.Head;
                    if (bangopentmp == 0)
                    {
                        radius = radius + radius / 100;
                        break;
                    }
                    else
                        radius = radius - radius / 100;
                    stitimes++;
                    if (stitimes >= 1000) {
                        System.out.println("Over ! iter: May be self-intersection occur !");
                        break;
                    }
                } while (istmpbangopen == 1);
            } else {
                // grow the radius by 1% until a curve point falls inside the circle
                int isincircle = 0;
                int isteringpoint = 0;
                while (isincircle == 0) {
                    while ((q != medialaxes.Tail) && (next(q) != medialaxes.Tail)) {
                        q = next(q);
                        if (Incircle(radius, p, q)) {
                            isincircle = 1;
                            break;
                        } 
                    } 
                    q = medialaxes.Head;
                    if (isincircle == 1) {
                        break;
                    }
                    else
                        radius = radius + radius / 100; 
                    isteringpoint++;
                    if (isteringpoint >= 1000) {
                        System.out.println("Over ! itre: May be self-intersection occur !");
                        break;
                    }
                }
            }
            p.speed = radius;
            n++;
        }
        // copy the segments whose both ends have a valid radius into the skeleton buffer
        p = medialaxes.Head;
        i = 0;
        while (next(next(p)) != medialaxes.Tail) {
            p = next(p);
            if (p.userdef == 0 && next(p).userdef == 0)
            {
                fcurve.Skeleton_Buffer2[i] = new Vertex(p.x, p.y);
                fcurve.Skeleton_Buffer2[i].normal = new DoubleVector(p.normal.x, p.normal.y);
                fcurve.Skeleton_Buffer2[i].tangent = new DoubleVector(p.tangent.x, p.tangent.y);
                fcurve.Skeleton_Buffer2[i].speed = p.speed;
                fcurve.Skeleton_Buffer2[i].next = new Vertex(next(p).x, next(p).y);
                fcurve.Skeleton_Buffer2[i].next.normal = new DoubleVector(next(p).normal.x, next(p).normal.y);
                fcurve.Skeleton_Buffer2[i].next.speed = next(p).speed;
                i = i + 1;
            }
        }
        p = next(p);
        if (p.userdef == 0 && next(medialaxes.Head).userdef == 0)
        {
            fcurve.Skeleton_Buffer2[i] = new Vertex(p.x, p.y);
            fcurve.Skeleton_Buffer2[i].normal = new DoubleVector(p.normal.x, p.normal.y);
            fcurve.Skeleton_Buffer2[i].tangent = new DoubleVector(p.tangent.x, p.tangent.y);
            fcurve.Skeleton_Buffer2[i].speed = p.speed;
            fcurve.Skeleton_Buffer2[i].next = new Vertex(next(medialaxes.Head).x, next(medialaxes.Head).y);
            fcurve.Skeleton_Buffer2[i].next.normal = new DoubleVector(next(medialaxes.Head).normal.x, next(medialaxes.Head).normal.y);
            fcurve.Skeleton_Buffer2[i].next.speed = next(medialaxes.Head).speed;
            i = i + 1;
        }
        mycurve.changePARAM(KStart);
        fcurve.numberofSkeleton_Buffer2 = i;
    }

    public void makeContour() {
        Cursor currentcursor = getCursor();
        setCursor(new Cursor(3));
        int i, j, m, n, k;
        double t;
        DoubleVector temp1 = new DoubleVector(0, 0);
        DoubleVector temp2 = new DoubleVector(0, 0);
        Vertex p, q;
        //Reinitialize
        medialaxes.listinitialize();
        medialaxes.height = aread.height;
        double KStart;
        double var = 1;
        KStart = mycurve.PARAM;
        mycurve.changePARAM(var * mycurve.PARAM);
        double tmp1 = mycurve.numberofpoint / mycurve.PARAM; 
        double[] LowK = new double[(int) tmp1 + 2]; // curvature samples along the curve
        int ncon = 0;
        int tmp = 0;
        double minLowK;
        int nLowK = 0;
        for (t = 0, n = 0; t < mycurve.numberofpoint; t += mycurve.PARAM, n++) {
            LowK[n] = mycurve.getK(t);
        }
        minLowK = LowK[0]; // smallest negative curvature
        for (nLowK = 0, t = 0; t < mycurve.numberofpoint; t += mycurve.PARAM, nLowK++) {
            tmp = typeK(LowK, nLowK, (int) tmp1);
            if (tmp == 1) {
                ncon++;
                if (LowK[nLowK] < minLowK && LowK[nLowK] < 0) {
                    minLowK = LowK[nLowK];
                }
            }
            medialaxes.Append(mycurve.getPoint(t), tmp, mycurve.getNormal(t), mycurve.getK(t));
        }
        fcurve.InitCon(ncon, nLowK + 1);
        m = -1; // index of the last stored contour
        n = 0;
        int nn = fcurve.displayiterationcon; 
        Vertex[] find = new Vertex[ncon];
        int nfind = 0;
        q = medialaxes.Head;
        while (next(q) != medialaxes.Tail) {
            q = next(q);
            if (q.extreme == 1) {
                find[nfind] = q;
                nfind++;
            }
        }
        for (n = 0; n < fcurve.maxiterationcon; n++) {
            j = 0;
            medialaxes.UpdateLevelSetDistance(n, fcurve.constvCon);
            if (medialaxes.numberofpoint < 5) {
                break;
            }
            // locate the curvature extrema again
            j = 0;
            q = medialaxes.Head;
            while (next(next(q)) != medialaxes.Tail) {
                q = next(q);
                if (q.extreme == 1) {
                    find[j] = q;
                    j++;
                }
            }
            // record the paths of the curvature extrema
            for (i = 0; i < ncon; i++) {
                fcurve.MCon_S[i][n] = new DoubleVector(find[i].x, find[i].y);
                fcurve.MCon_E[i][n] = new DoubleVector(find[i].time.x, find[i].time.y);
            }
            // store the contour every nn iterations
            if ((n % nn) == 0) {
                m++;
                k = 0;
                p = medialaxes.Head;
                while (next(next(p)) != medialaxes.Tail) {
                    p = next(p);
                    fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
                    fcurve.Con_E[m][k] = new DoubleVector(next(p).x, next(p).y);
                    k++;
                }
                p = next(p);
                fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
                fcurve.Con_E[m][k] = new DoubleVector(next(medialaxes.Head).x, next(medialaxes.Head).y);
                fcurve.NCon[m] = k;
            }
        }
        // store the final contour
        m++;
        k = 0;
        p = medialaxes.Head;
        while (next(next(p)) != medialaxes.Tail) {
            p = next(p);
            fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
            fcurve.Con_E[m][k] = new DoubleVector(next(p).x, next(p).y);
            k++;
        }
        p = next(p);
        fcurve.Con_S[m][k] = new DoubleVector(p.x, p.y);
        fcurve.Con_E[m][k] = new DoubleVector(next(medialaxes.Head).x, next(medialaxes.Head).y);
        fcurve.NCon[m] = k;
        fcurve.maximumicon = n;
        fcurve.maximumdcon = m;
        mycurve.changePARAM(KStart); 
        setCursor(currentcursor);
    }

    public void makeCDriven() {
        Cursor currentcursor = getCursor();
        setCursor(new Cursor(3));
        int i, j, m, n, k;
        double t;
        int State;
        DoubleVector temp1 = new DoubleVector(0, 0);
        DoubleVector temp2 = new DoubleVector(0, 0);
        Vertex p, q;
        //Reinitialize
        medialKn.listinitialize();
        double KStart;
        double var = fcurve.paramstep;
        KStart = mycurve.PARAM;
        mycurve.changePARAM(var * mycurve.PARAM);
        double tmp1 = mycurve.numberofpoint / mycurve.PARAM; 
        double[] LowK = new double[(int) tmp1 + 2]; // curvature samples along the curve
        int N1 = 0;
        int tmp = 0;
        double minLowK;
        int nLowK = 0;
        for (t = 0, n = 0; t <= mycurve.numberofpoint; t += mycurve.PARAM, n++) {
            LowK[n] = mycurve.getK(t);
        }
        minLowK = LowK[0]; // smallest negative curvature
        for (nLowK = 0, t = 0; t <= mycurve.numberofpoint; t += mycurve.PARAM, nLowK++) {
            tmp = typeK(LowK, nLowK, (int) tmp1);
            if (tmp == 1) {
                N1++;
                if (LowK[nLowK] < minLowK && LowK[nLowK] < 0) {
                    minLowK = LowK[nLowK];
                }
            }
            medialKn.Append(mycurve.getPoint(t), tmp);
        }
        fcurve.InitCD1(N1, nLowK + 1);
        m = -1; // index of the last stored contour
        n = 0;
        int nn = fcurve.displayiterationcd1; 
        Vertex[] find = new Vertex[N1];
        int nfind = 0;
        q = medialKn.Head;
        while (next(q) != medialKn.Tail) {
            q = next(q);
            if (q.extreme == 1) {
                find[nfind] = q;
                nfind++;
            }
        }
        for (n = 0; n < fcurve.maxiterationcd1; n++) {
            j = 0;
            State = medialKn.UpdateforKn1();
            if ((State == 2) || (State == 1)) {
                break;
            }
            if (medialKn.numberofpoint < 5) {
                break;
            }
            // record the paths of the curvature extrema
            for (i = 0; i < N1; i++) {
                fcurve.MCD1_S[i][n] = new DoubleVector(find[i].x, find[i].y);
                fcurve.MCD1_E[i][n] = new DoubleVector(find[i].time.x, find[i].time.y);
            }
            // store the contour every nn iterations
            if ((n % nn) == 0) {
                m++;
                k = 0;
                p = medialKn.Head;
                while (next(next(p)) != medialKn.Tail) {
                    p = next(p);
                    fcurve.CD1_S[m][k] = new DoubleVector(p.x, p.y);
                    fcurve.CD1_E[m][k] = new DoubleVector(next(p).x, next(p).y);
                    k++;
                }
                p = next(p);
                fcurve.CD1_S[m][k] = new DoubleVector(p.x, p.y);
                fcurve.CD1_E[m][k] = new DoubleVector(next(medialKn.Head).x, next(medialKn.Head).y);
                fcurve.NCD1[m] = k;
            }
        }
        // store the final contour
        m++;
        k = 0;
        p = medialKn.Head;
        while (next(next(p)) != medialKn.Tail) {
            p = next(p);
            fcurve.CD1_S[m][k] = new DoubleVector(p.x, p.y);
            fcurve.CD1_E[m][k] = new DoubleVector(next(p).x, next(p).y);
            k++;
        }
        p = next(p);
        fcurve.CD1_S[m][k] = new DoubleVector(p.x, p.y);
        fcurve.CD1_E[m][k] = new DoubleVector(next(medialKn.Head).x, next(medialKn.Head).y);
        fcurve.NCD1[m] = k;
        fcurve.maximumicd1 = n;
        fcurve.maximumdcd1 = m;

        mycurve.changePARAM(KStart);
        setCursor(currentcursor);
    }

}
