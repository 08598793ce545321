import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SplineManager extends Panel implements 
 MouseMotionListener, MouseListener {

	double paramosc = 0.0;
	double paramoff = 0.0;
	double offparam = 0.0;
	double paramnor = 0.0;
	Color tomato = new Color(1.0F, 0.388235F, 0.278431F);
	Color darkorange = new Color(1.0F, 0.54902F, 0.0F);
	Color cornflowerblue = new Color(0.392157F, 0.584314F, 0.929412F);
	Color teal = new Color(0.0F, 0.501961F, 0.501961F);
	Color mediumorchid = new Color(0.729412F, 0.333333F, 0.827451F);
	
	Knot OscPoint;
	Knot NorPoint;

	Knot OffPoint;

	B_SplineClosed mycurve;

	public void drawnormal(Graphics g) {
		g.setColor(darkorange);
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			DoubleVector _point = mycurve.getPoint(param);
			Knot Point_k = new Knot(_point.x, _point.y);
			Point_k.normal = mycurve.getNormal(param);
			DoubleVector GA = Reparametrization(Point_k.x, Point_k.y);
			DoubleVector _last = Reparametrization(Point_k.x + 0.7 * Point_k.normal.x, Point_k.y + 0.7 * Point_k.normal.y);
			g.drawLine((int) GA.x, (int) GA.y, (int) _last.x, (int) _last.y);
			DoubleVector GA1 = new DoubleVector((int) GA.x, (int) GA.y);
			DoubleVector _last1 = new DoubleVector((int) _last.x, (int) _last.y);
			g.fillPolygon(new Arrow(GA1, _last1));
		}
		g.setColor(Color.black);
	}

	public void drawenvelop(Graphics g) {
		g.setColor(darkorange);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			DoubleVector _point = mycurve.getPoint(param);
			Knot Point_k = new Knot(_point.x, _point.y);
			Point_k.normal = mycurve.getNormal(param);
			DoubleVector GA1 = Reparametrization(Point_k.x + mult * Point_k.normal.x, Point_k.y + mult * Point_k.normal.y);
			DoubleVector GA2 = Reparametrization(Point_k.x - mult * Point_k.normal.x, Point_k.y - mult * Point_k.normal.y);
			g.drawLine((int) GA1.x, (int) GA1.y, (int) GA2.x, (int) GA2.y);
		}
		g.setColor(Color.black);
	}

	public void drawColorenvelop(Graphics g) {
		float HUE = 0;
		double mult = 10.0 + 1000.0 / mycurve.scale;
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			Color kd = Color.getHSBColor((float) (param / (float) mycurve.numberofpoint), 1, (float) .9);
			g.setColor(kd);
			DoubleVector _point = mycurve.getPoint(param);
			Knot Point_k = new Knot(_point.x, _point.y);
			Point_k.normal = mycurve.getNormal(param);
			DoubleVector GA1 = Reparametrization(Point_k.x + mult * Point_k.normal.x, Point_k.y + mult * Point_k.normal.y);
			DoubleVector GA2 = Reparametrization(Point_k.x - mult * Point_k.normal.x, Point_k.y - mult * Point_k.normal.y);
			g.drawLine((int) GA1.x, (int) GA1.y, (int) GA2.x, (int) GA2.y);
		}
		g.setColor(Color.black);
	}

	public void drawColoroffset(Graphics g) {
		g.setColor(cornflowerblue);
		float HUE = 0;
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			Color kd = Color.getHSBColor((float) (param / (float) mycurve.numberofpoint), 1, (float) .9);
			g.setColor(kd);
			DoubleVector _P1 = mycurve.getPoint(param);
			DoubleVector _P2 = mycurve.getPoint(param + mycurve.PARAM);
			Knot P1 = new Knot(_P1.x, _P1.y);
			Knot P2 = new Knot(_P2.x, _P2.y);
			P2.normal = mycurve.getNormal(param + mycurve.PARAM);
			P1.normal = mycurve.getNormal(param);
			P1.k = mycurve.getK(param);
			P2.k = mycurve.getK(param + mycurve.PARAM);
			for (double t = -2000.0 / mycurve.scale; t <= 4000.0 / mycurve.scale; t += 100.0 / mycurve.scale) {
				DoubleVector GG1 = Reparametrization(P1.x - .2 * t * P1.normal.x, P1.y - .2 * t * P1.normal.y);
				DoubleVector GG2 = Reparametrization(P2.x - .2 * t * P2.normal.x, P2.y - .2 * t * P2.normal.y);
				g.drawLine((int) GG1.x, (int) GG1.y, (int) GG2.x, (int) GG2.y);
			}
		}

		g.setColor(Color.black);
	}

	public void drawoffset(Graphics g) {
		g.setColor(cornflowerblue);
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			DoubleVector _P1 = mycurve.getPoint(param);
			DoubleVector _P2 = mycurve.getPoint(param + mycurve.PARAM);
			Knot P1 = new Knot(_P1.x, _P1.y);
			Knot P2 = new Knot(_P2.x, _P2.y);
			P2.normal = mycurve.getNormal(param + mycurve.PARAM);
			P1.normal = mycurve.getNormal(param);
			P1.k = mycurve.getK(param);
			P2.k = mycurve.getK(param + mycurve.PARAM);
			for (double t = -2000.0 / mycurve.scale; t <= 4000.0 / mycurve.scale; t += 100.0 / mycurve.scale) {
				DoubleVector GG1 = Reparametrization(P1.x - .2 * t * P1.normal.x, P1.y - .2 * t * P1.normal.y);
				DoubleVector GG2 = Reparametrization(P2.x - .2 * t * P2.normal.x, P2.y - .2 * t * P2.normal.y);
				g.drawLine((int) GG1.x, (int) GG1.y, (int) GG2.x, (int) GG2.y);
			}
		}
		g.setColor(Color.black);
	}

	public void drawColoroneoffset(Graphics g) {
		g.setColor(darkorange);
		DoubleVector _point = mycurve.getPoint(paramoff);
		OffPoint.x = _point.x;
		OffPoint.y = _point.y;
		DoubleVector GA = Reparametrization(OffPoint.x, OffPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		float HUE = 0;
		double mult = 10.0 + 1000.0 / mycurve.scale;
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			Color kd = Color.getHSBColor((float) (param / (float) mycurve.numberofpoint), 1, (float) .9);
			g.setColor(kd);
			DoubleVector _P1 = mycurve.getPoint(param);
			DoubleVector _P2 = mycurve.getPoint(param + mycurve.PARAM);
			Knot P1 = new Knot(_P1.x, _P1.y);
			Knot P2 = new Knot(_P2.x, _P2.y);
			P2.normal = mycurve.getNormal(param + mycurve.PARAM);
			P1.normal = mycurve.getNormal(param);
			P1.k = mycurve.getK(param);
			P2.k = mycurve.getK(param + mycurve.PARAM);
			DoubleVector GG1 = Reparametrization(P1.x - (offparam / 100) * P1.normal.x, P1.y - (offparam / 100) * P1.normal.y);
			DoubleVector GG2 = Reparametrization(P2.x - (offparam / 100) * P2.normal.x, P2.y - (offparam / 100) * P2.normal.y);
			g.drawLine((int) GG1.x, (int) GG1.y, (int) GG2.x, (int) GG2.y);
		}
		g.setColor(Color.black);

	}

	public void drawoneoffset(Graphics g) {
		g.setColor(darkorange);
		DoubleVector _point = mycurve.getPoint(paramoff);
		OffPoint.x = _point.x;
		OffPoint.y = _point.y;
		DoubleVector GA = Reparametrization(OffPoint.x, OffPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		for (double param = 0; param <= mycurve.numberofpoint; param += mycurve.PARAM) {
			DoubleVector _P1 = mycurve.getPoint(param);
			DoubleVector _P2 = mycurve.getPoint(param + mycurve.PARAM);
			Knot P1 = new Knot(_P1.x, _P1.y);
			Knot P2 = new Knot(_P2.x, _P2.y);
			P2.normal = mycurve.getNormal(param + mycurve.PARAM);
			P1.normal = mycurve.getNormal(param);
			P1.k = mycurve.getK(param);
			P2.k = mycurve.getK(param + mycurve.PARAM);
			DoubleVector GG1 = Reparametrization(P1.x - (offparam / 100) * P1.normal.x, P1.y - (offparam / 100) * P1.normal.y);
			DoubleVector GG2 = Reparametrization(P2.x - (offparam / 100) * P2.normal.x, P2.y - (offparam / 100) * P2.normal.y);
			g.drawLine((int) GG1.x, (int) GG1.y, (int) GG2.x, (int) GG2.y);
		}

		g.setColor(Color.black);

	}

	public void drawonenormal(Graphics g) {
		g.setColor(cornflowerblue);
		DoubleVector _point = mycurve.getPoint(paramnor);
		NorPoint.x = _point.x;
		NorPoint.y = _point.y;
		DoubleVector GA = Reparametrization(NorPoint.x, NorPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		NorPoint.normal = mycurve.getNormal(paramnor);
		DoubleVector GA1 = Reparametrization(NorPoint.x + mult * NorPoint.normal.x, NorPoint.y + mult * NorPoint.normal.y);
		DoubleVector GA2 = Reparametrization(NorPoint.x - mult * NorPoint.normal.x, NorPoint.y - mult * NorPoint.normal.y);
		g.setColor(mediumorchid);
		g.drawLine((int) GA1.x, (int) GA1.y, (int) GA2.x, (int) GA2.y);
		g.setColor(Color.black);
	}

	public void drawColoronenormal(Graphics g) {
		float HUE = 0;
		Color kd = Color.getHSBColor((float) (paramnor / (float) mycurve.numberofpoint), 1, (float) .9);
		g.setColor(kd);
		DoubleVector _point = mycurve.getPoint(paramnor);
		NorPoint.x = _point.x;
		NorPoint.y = _point.y;
		DoubleVector GA = Reparametrization(NorPoint.x, NorPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		NorPoint.normal = mycurve.getNormal(paramnor);
		DoubleVector GA1 = Reparametrization(NorPoint.x + mult * NorPoint.normal.x, NorPoint.y + mult * NorPoint.normal.y);
		DoubleVector GA2 = Reparametrization(NorPoint.x - mult * NorPoint.normal.x, NorPoint.y - mult * NorPoint.normal.y);
		g.drawLine((int) GA1.x, (int) GA1.y, (int) GA2.x, (int) GA2.y);
		g.setColor(Color.black);
	}

	public void drawoneosculating(Graphics g) {
		g.setColor(tomato);
		DoubleVector _point = mycurve.getPoint(paramosc);
		OscPoint.x = _point.x;
		OscPoint.y = _point.y;
		DoubleVector GA = Reparametrization(OscPoint.x, OscPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);
		g.setColor(teal);
		OscPoint.normal = mycurve.getNormal(paramosc);
		OscPoint.k = mycurve.getK(paramosc);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		if (Math.abs(OscPoint.k) <= 1.0E-11) {
			DoubleVector T = mycurve.getTangent(paramosc);
			DoubleVector GC1 = Reparametrization(_point.x + mult * T.x, _point.y + mult * T.y);
			DoubleVector GC2 = Reparametrization(_point.x - mult * T.x, _point.y - mult * T.y);
			g.drawLine((int) GC2.x, (int) GC2.y, (int) GC1.x, (int) GC1.y);
			g.setColor(Color.black);
		} else {
			double rs = 1 / OscPoint.k;
			DoubleVector Osc_center = Reparametrization(OscPoint.x + rs * OscPoint.normal.x, OscPoint.y + rs * OscPoint.normal.y);
			double radius = mycurve.scale * Math.abs(rs);

			g.drawArc((int) (Osc_center.x - radius), (int) (Osc_center.y - radius), (int) (2 * radius), (int) (2 * radius), 0, 360);
			g.setColor(Color.black);
			g.drawLine((int) GA.x, (int) GA.y, (int) Osc_center.x, (int) Osc_center.y);
		}
	}

	public void drawColoroneosculating(Graphics g) {
		float HUE = 0;
		Color kd = Color.getHSBColor((float) (paramosc / (float) mycurve.numberofpoint), 1, (float) .9);
		g.setColor(kd);
		DoubleVector _point = mycurve.getPoint(paramosc);
		OscPoint.x = _point.x;
		OscPoint.y = _point.y;
		DoubleVector GA = Reparametrization(OscPoint.x, OscPoint.y);
		g.fillArc((int) (GA.x - .1 * mycurve.scale), (int) (GA.y - .1 * mycurve.scale), (int) (.2 * mycurve.scale), (int) (.2 * mycurve.scale), 0, 360);

		OscPoint.normal = mycurve.getNormal(paramosc);
		OscPoint.k = mycurve.getK(paramosc);
		double mult = 10.0 + 1000.0 / mycurve.scale;
		if (Math.abs(OscPoint.k) <= 1.0E-11) {
			DoubleVector T = mycurve.getTangent(paramosc);
			DoubleVector GC1 = Reparametrization(_point.x + mult * T.x, _point.y + mult * T.y);
			DoubleVector GC2 = Reparametrization(_point.x - mult * T.x, _point.y - mult * T.y);
			g.drawLine((int) GC2.x, (int) GC2.y, (int) GC1.x, (int) GC1.y);
			g.setColor(Color.black);
		} else {
			double rs = 1 / OscPoint.k;
			DoubleVector Osc_center = Reparametrization(OscPoint.x + rs * OscPoint.normal.x, OscPoint.y + rs * OscPoint.normal.y);
			double radius = mycurve.scale * Math.abs(rs);

			g.drawArc((int) (Osc_center.x - radius), (int) (Osc_center.y - radius), (int) (2 * radius), (int) (2 * radius), 0, 360);
			g.setColor(Color.black);
			g.drawLine((int) GA.x, (int) GA.y, (int) Osc_center.x, (int) Osc_center.y);
		}
	}

	public int typeK(double[] K, int i, int N) {
		double before;
		double after;
		double pp;
		if (i == 0) {
			before = K[N - 1];
			pp = K[i];
			after = K[i + 1];
		} else if (i == -1) {
			before = K[N - 1 + i];
			pp = K[N - 1];
			after = K[i + 1];
		} else if (i == -2) {
			before = K[N - 1 + i];
			pp = K[N + i];
			after = K[N - 1];
		} else if (i < -2) {
			before = K[N - 1 + i];
			pp = K[N + i];
			after = K[N + 1 + i];
		} else if (i == N - 1) {
			before = K[i - 1];
			pp = K[i];
			after = K[0];
		} else if (i == N) {
			before = K[N - 1];
			pp = K[0];
			after = K[1];
		} else if (i == N + 1) {
			before = K[0];
			pp = K[1];
			after = K[2];
		} else if (i > N + 1) {
			before = K[i - (N + 1)];
			pp = K[i - (N + 1) + 1];
			after = K[i - (N + 1) + 2];
		} else {
			before = K[i - 1];
			pp = K[i];
			after = K[i + 1];
		}

		if (pp < 0 && pp < after && pp < before)
			return 1;
		else if (pp < 0 && pp > after && pp > before)
			return 2;
		else if (pp > 0 && pp < after && pp < before)
			return 3;
		else if (pp > 0 && pp > after && pp > before)
			return 4;
		else
			return 0;

	}



}
