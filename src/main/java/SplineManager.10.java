import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SplineManager extends Panel implements MouseMotionListener, MouseListener {

    /* Colors*/
    Color tomato = new Color(255, 99, 71);
    Color cornflowerblue = new Color(100, 149, 237);
    Color teal = new Color(0, 128, 128);
    B_SplineClosed mycurve;

    /* Osculating Circle*/
    public void drawosculating(Graphics g) {
        g.setColor(tomato);
        double a = 1000;
        double b = 10;
        double t;
        double L = b + a / (mycurve.scale);
        for (t = 0; t <= (double) (mycurve.numberofpoint - 2 * mycurve.PARAM); t = t
                + 2 * mycurve.PARAM) {
            DoubleVector temp = mycurve.getPoint(t);
            Knot tempknot = new Knot(temp.x, temp.y);

            tempknot.normal = mycurve.getNormal(t);
            tempknot.k = mycurve.getK(t);

            if (Math.abs(tempknot.k) <= 0.00000000001) {
                tempknot.tangent = mycurve.getTangent(t);
                DoubleVector Lpoint = Reparametrization(tempknot.x + L * tempknot.tangent.x, tempknot.y + L * tempknot.tangent.y);
                DoubleVector Spoint = Reparametrization(tempknot.x - L * tempknot.tangent.x, tempknot.y - L * tempknot.tangent.y);
                g.drawLine((int) (Spoint.x), (int) (Spoint.y), (int) (Lpoint.x), (int) (Lpoint.y));
            } else {
                double cradius = 1 / (tempknot.k);
                DoubleVector cpoint = Reparametrization(tempknot.x + cradius * tempknot.normal.x, tempknot.y + cradius * tempknot.normal.y);
                double radiusS = mycurve.scale * Math.abs(cradius);
                g.drawArc((int) (cpoint.x - radiusS), (int) (cpoint.y - radiusS), (int) (2 * radiusS), (int) (2 * radiusS), 0, 360);
            }
        }
        g.setColor(Color.black);
    }

    public void drawColorosculating(Graphics g) {
        float col = 0;
        double a = 1000;
        double b = 10;
        double t;
        double L = b + a / (mycurve.scale);
        for (t = 0; t <= (double) (mycurve.numberofpoint - 2 * mycurve.PARAM); t = t
                + 2 * mycurve.PARAM) {
            col = (float) (t / (float) mycurve.numberofpoint);
            g.setColor(Color.getHSBColor(col, 1, 0.9f));
            DoubleVector temp = mycurve.getPoint(t);
            Knot tempknot = new Knot(temp.x, temp.y);

            tempknot.normal = mycurve.getNormal(t);
            tempknot.k = mycurve.getK(t);

            if (Math.abs(tempknot.k) <= 0.00000000001) {
                tempknot.tangent = mycurve.getTangent(t);
                DoubleVector Lpoint = Reparametrization(tempknot.x + L * tempknot.tangent.x, tempknot.y + L * tempknot.tangent.y);
                DoubleVector Spoint = Reparametrization(tempknot.x - L * tempknot.tangent.x, tempknot.y - L * tempknot.tangent.y);
                g.drawLine((int) (Spoint.x), (int) (Spoint.y), (int) (Lpoint.x), (int) (Lpoint.y));

            } else {
                double cradius = 1 / (tempknot.k);

                DoubleVector cpoint = Reparametrization(tempknot.x + cradius * tempknot.normal.x, tempknot.y + cradius * tempknot.normal.y);

                double radiusS = mycurve.scale * Math.abs(cradius);

                g.drawArc((int) (cpoint.x - radiusS), (int) (cpoint.y - radiusS), (int) (2 * radiusS), (int) (2 * radiusS), 0, 360);

            }

        }
        g.setColor(Color.black);
    }

    public void drawtangent(Graphics g) {
        g.setColor(cornflowerblue);
        for (double t = 0; t <= (double) mycurve.numberofpoint; t = t + mycurve.PARAM) {

            DoubleVector temp = mycurve.getPoint(t);
            Knot tempknot = new Knot(temp.x, temp.y);

            tempknot.tangent = mycurve.getTangent(t);

            DoubleVector xt = Reparametrization(tempknot.x, tempknot.y);
            DoubleVector xtt = Reparametrization(tempknot.x + 0.7 * tempknot.tangent.x, tempknot.y + 0.7 * tempknot.tangent.y);

            g.drawLine((int) xt.x, (int) xt.y, (int) xtt.x, (int) xtt.y);

            DoubleVector point_1 = new DoubleVector(xt.x, xt.y);
            DoubleVector point_2 = new DoubleVector(xtt.x, xtt.y);

            Arrow myarrow = new Arrow(point_1, point_2);
            g.fillPolygon(myarrow);
        }
        g.setColor(Color.black);
    }

    public void drawCurvature(Graphics g) {
        g.setColor(Color.magenta);
        for (double t = 0; t <= (double) mycurve.numberofpoint; t = t + mycurve.PARAM) {

            DoubleVector temp = mycurve.getPoint(t);
            Knot tempknot = new Knot(temp.x, temp.y);

            tempknot.normal = mycurve.getNormal(t);
            tempknot.k = mycurve.getK(t);

            DoubleVector xt = Reparametrization(tempknot.x, tempknot.y);
            DoubleVector xtt = Reparametrization(tempknot.x + 0.5 * tempknot.k * tempknot.normal.x, tempknot.y + 0.5 * tempknot.k * tempknot.normal.y);

            g.drawLine((int) xt.x, (int) xt.y, (int) xtt.x, (int) xtt.y);
        }
        g.setColor(Color.black);
    }

    /* Evolute coloured along the parameter; where the curvature changes sign a teal ray is drawn instead */
    public void drawColorEvolute(Graphics graphic) {
        float cut = 0;
        graphic.setColor(Color.blue);
        double PARAM = mycurve.PARAM;
        double lenght = 1000;
        double b = 10;
        double L = b + lenght / (mycurve.scale);
        Polygon windowpolygon = new Polygon();
        windowpolygon.addPoint(-1005, -1005);
        windowpolygon.addPoint(-1005, 1405);
        windowpolygon.addPoint(1805, 1405);
        windowpolygon.addPoint(1805, -1005);
        DoubleVector DoubleVectorStart = new DoubleVector(0, 0);
        DoubleVector DoubleVectorEnd = new DoubleVector(0, 0);
        DoubleVector DoubleVectorArrow = new DoubleVector(0, 0);
        DoubleVector Arrow = new DoubleVector(0, 0);
        double t = mycurve.numberofpoint;
        DoubleVector point0 = mycurve.getPoint(t);
        Knot previousknot = new Knot(point0.x, point0.y);
        previousknot.normal = mycurve.getNormal(t);
        previousknot.k = mycurve.getK(t);
        t = 0;
        DoubleVector point1 = mycurve.getPoint(t);
        Knot sknot = new Knot(point1.x, point1.y);
        sknot.normal = mycurve.getNormal(t);
        sknot.k = mycurve.getK(t);
        t = 0;
        for (; t <= mycurve.numberofpoint - PARAM; t = t + PARAM) {
            cut = (float) (t / (float) mycurve.numberofpoint);
            graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
            DoubleVector point2 = mycurve.getPoint(t + PARAM);
            Knot nextknot = new Knot(point2.x, point2.y);
            nextknot.normal = mycurve.getNormal(t + PARAM);
            nextknot.k = mycurve.getK(t + PARAM);
            if (((sknot.k <= 0) && (nextknot.k >= 0)) || ((sknot.k >= 0) && (nextknot.k <= 0))) {
                graphic.setColor(teal);
                double dirx = (sknot.x + 1 / sknot.k * sknot.normal.x - (previousknot.x + 1 / previousknot.k * previousknot.normal.x));
                double diry = (sknot.y + 1 / sknot.k * sknot.normal.y - (previousknot.y + 1 / previousknot.k * previousknot.normal.y));
                double magnitud = Math.sqrt(dirx * dirx + diry * diry);

                if (magnitud == 0) {
                    magnitud = 1;
                }
                DoubleVectorArrow.x = dirx / magnitud;
                DoubleVectorArrow.y = diry / magnitud;
                DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
                DoubleVectorEnd = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x + L * DoubleVectorArrow.x, 1 / sknot.k * sknot.normal.y + sknot.y + L * DoubleVectorArrow.y);

                if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                    graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

                }
                graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
            } else if (((sknot.k <= 0) && (previousknot.k >= 0)) || ((sknot.k >= 0) && (previousknot.k <= 0))) {

                graphic.setColor(teal);
                double dirx = (sknot.x + 1 / sknot.k * sknot.normal.x - (nextknot.x + 1 / nextknot.k * nextknot.normal.x));
                double diry = (sknot.y + 1 / sknot.k * sknot.normal.y - (nextknot.y + 1 / nextknot.k * nextknot.normal.y));
                double magnitud = Math.sqrt(dirx * dirx + diry * diry);
                if (magnitud == 0) {
                    magnitud = 1;
                }
                DoubleVectorArrow.x = dirx / magnitud;
                DoubleVectorArrow.y = diry / magnitud;
                DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
                DoubleVectorEnd = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x + L * DoubleVectorArrow.x, 1 / sknot.k * sknot.normal.y + sknot.y + L * DoubleVectorArrow.y);

                if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                    graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

                }
                graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
                DoubleVectorEnd = Reparametrization(1 / nextknot.k * nextknot.normal.x + nextknot.x, 1 / nextknot.k * nextknot.normal.y + nextknot.y);
                if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                    graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

                }
            } else {
                DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
                DoubleVectorEnd = Reparametrization(1 / nextknot.k * nextknot.normal.x + nextknot.x, 1 / nextknot.k * nextknot.normal.y + nextknot.y);
                if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                    graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);
                }

            }
            previousknot = sknot;
            sknot = nextknot;
        }
        cut = (float) (((t + PARAM) / (float) mycurve.numberofpoint));
        DoubleVector point4 = mycurve.getPoint(0.0);
        Knot nextknot = new Knot(point4.x, point4.y);
        nextknot.normal = mycurve.getNormal(0.0);
        nextknot.k = mycurve.getK(0.0);
        if (((sknot.k <= 0) && (nextknot.k >= 0)) || ((sknot.k >= 0) && (nextknot.k <= 0))) {
            graphic.setColor(teal);
            double dirx = (sknot.x + 1 / sknot.k * sknot.normal.x - (previousknot.x + 1 / previousknot.k * previousknot.normal.x));
            double diry = (sknot.y + 1 / sknot.k * sknot.normal.y - (previousknot.y + 1 / previousknot.k * previousknot.normal.y));
            double magnitud = Math.sqrt(dirx * dirx + diry * diry);
            if (magnitud == 0) {
                magnitud = 1;
            }
            DoubleVectorArrow.x = dirx / magnitud;
            DoubleVectorArrow.y = diry / magnitud;
            DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
            DoubleVectorEnd = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x + L * DoubleVectorArrow.x,
                    1 / sknot.k * sknot.normal.y + sknot.y + L * DoubleVectorArrow.y);

            if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y)
                    || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

            }
            graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
        } else if (((sknot.k <= 0) && (previousknot.k >= 0)) || ((sknot.k >= 0) && (previousknot.k <= 0))) {

            graphic.setColor(teal);
            double dirx = (sknot.x + 1 / sknot.k * sknot.normal.x - (nextknot.x + 1 / nextknot.k * nextknot.normal.x));
            double diry = (sknot.y + 1 / sknot.k * sknot.normal.y - (nextknot.y + 1 / nextknot.k * nextknot.normal.y));
            double magnitud = Math.sqrt(dirx * dirx + diry * diry);
            if (magnitud == 0) {
                magnitud = 1;
            }
            DoubleVectorArrow.x = dirx / magnitud;
            DoubleVectorArrow.y = diry / magnitud;
            DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x, 1 / sknot.k * sknot.normal.y + sknot.y);
            DoubleVectorEnd = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x + L * DoubleVectorArrow.x, 1 / sknot.k * sknot.normal.y + sknot.y + L * DoubleVectorArrow.y);

            if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y) || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y);

            }
            graphic.setColor(Color.getHSBColor(cut, 1, 0.9f));
            DoubleVectorEnd = Reparametrization(1 / nextknot.k * nextknot.normal.x + nextknot.x, 1 / nextknot.k * nextknot.normal.y + nextknot.y);
            if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y)
                    || windowpolygon.contains((int) DoubleVectorEnd.x,
                            (int) DoubleVectorEnd.y)) {
                graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x,
                        (int) DoubleVectorEnd.y);

            }
        } else {
            DoubleVectorStart = Reparametrization(1 / sknot.k * sknot.normal.x + sknot.x,
                    1 / sknot.k * sknot.normal.y + sknot.y);
            DoubleVectorEnd = Reparametrization(1 / nextknot.k * nextknot.normal.x + nextknot.x,
                    1 / nextknot.k * nextknot.normal.y + nextknot.y);
            if (windowpolygon.contains((int) DoubleVectorStart.x, (int) DoubleVectorStart.y)
                    || windowpolygon.contains((int) DoubleVectorEnd.x, (int) DoubleVectorEnd.y)) {
                graphic.drawLine((int) DoubleVectorStart.x, (int) DoubleVectorStart.y, (int) DoubleVectorEnd.x,
                        (int) DoubleVectorEnd.y);
            }

        }
        graphic.setColor(Color.black);
    }

}
