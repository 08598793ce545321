/*
 * Checks B_SplineClosed and SplineManager directly, without a window: the curve closes smoothly at
 * its seam, moves rigidly with its control points, has curvature 1/r on a round shape, and picks
 * points only within reach. The last two tests check the conversion between screen and model
 * coordinates and how typeK classifies curvature extrema with indices that wrap around the seam.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class CurveRulesTest {
	/** A curve whose control points are those of the sample, moved by (dx,dy). */
	static B_SplineClosed moved(double dx, double dy) {
		// The two-argument constructor builds the sample curve that listinitialize later restores.
		B_SplineClosed c = new B_SplineClosed(800, 400);
		for (Knot k = c.Head.next; k != c.Tail; k = k.next) {
			k.x += dx;
			k.y += dy;
		}
		// Called after editing knots by hand, as the tests here do each time, so that the curve is
		// built from the edited points.
		c.setInitControlPs();
		return c;
	}

	@Test
	void theCurveIsClosedSmoothAndMovesWithItsControlPoints() {
		B_SplineClosed c = moved(0, 0), shifted = moved(1.5, -0.5);
		int n = c.numberofpoint;
		// Parameter 0 and numberofpoint give the same point, so the closed curve meets itself at
		// the seam, and its Round, Round2 and curvature agree there as well.
		assertEquals(c.getPoint(0).x, c.getPoint(n).x, 1e-12);
		assertEquals(c.getPoint(0).y, c.getPoint(n).y, 1e-12);
		assertEquals(c.Round(0).x, c.Round(n).x, 1e-12);
		assertEquals(c.Round2(0).y, c.Round2(n).y, 1e-12);
		assertEquals(c.getK(0), c.getK(n), 1e-12);
		// A step of 0.37 lands between knots, so the check is not limited to parameter values at
		// the joins.
		for (double t = 0; t <= n; t += 0.37) {
			assertEquals(c.getPoint(t).x + 1.5, shifted.getPoint(t).x, 1e-12);
			assertEquals(c.getPoint(t).y - 0.5, shifted.getPoint(t).y, 1e-12);
			// A translation moves every point by (1.5, −0.5) and leaves the curvature unchanged.
			assertEquals(c.getK(t), shifted.getK(t), 1e-9);
		}
		shifted.listinitialize(); // the sample curve again
		assertEquals(n, shifted.numberofpoint);
		assertEquals(c.getPoint(1.3).y, shifted.getPoint(1.3).y, 1e-12);
	}

	@Test
	void aRoundCurveHasCurvatureOneOverItsRadiusAndNormalsToItsCentre() {
		B_SplineClosed c = new B_SplineClosed(800, 400, 0);
		for (int i = 0; i < 12; i++) // counter-clockwise about (4,2)
			c.AppendDirect(5 + 100 * (4 + 2 * Math.cos(i * Math.PI / 6)), 405 - 100 * (2 + 2 * Math.sin(i * Math.PI / 6)));
		for (double t = 0; t < 12; t += 0.25) {
			DoubleVector p = c.getPoint(t), normal = c.getNormal(t), tangent = c.getTangent(t);
			double r = Math.hypot(p.x - 4, p.y - 2);
			// The tolerance is loose because twelve B-spline points only approximate the circle.
			assertEquals(1, c.getK(t) * r, 0.02, "at " + t);
			// The normal points inwards: its dot product with the outward radius, divided by r, is
			// −1.
			assertEquals(-1, (normal.x * (p.x - 4) + normal.y * (p.y - 2)) / r, 0.01);
			assertEquals(0, tangent.x * normal.x + tangent.y * normal.y, 1e-12);
		}
	}

	@Test
	void pickingTakesAControlPointWithinItsReach() {
		B_SplineClosed c = new B_SplineClosed(800, 400);
		Knot second = c.Head.next.next;
		// An offset of 0.1 on each axis is still caught; at 0.11 the miss is reported by a knot
		// with error set to 1, not by null.
		assertSame(second, c.CatchPoint(new DoubleVector(second.x + 0.1, second.y - 0.1)));
		Knot none = c.CatchPoint(new DoubleVector(second.x + 0.11, second.y - 0.11));
		assertEquals(1, none.error);
	}

	@Test
	void screenAndCurveCoordinatesConvertBothWays() {
		SplineManager sm = new SplineManager(800, 400, new B_SplineClosed(800, 400));
		sm.moveCenter(-70, 30);
		sm.mycurve.scale = 135;
		DoubleVector screen = sm.Reparametrization(2.5, 1.25);
		// Worked value: 135·(2.5 − 4) = −202.5, then −70 for the moved centre and +400 for half
		// the 800-pixel width gives 127.5.
		assertEquals(135 * (2.5 - 4) - 70 + 400, screen.x, 1e-9);
		DoubleVector back = sm.InReparametrization(screen.x, screen.y);
		assertEquals(2.5, back.x, 1e-12);
		assertEquals(1.25, back.y, 1e-12);
		// One model unit up is 135 pixels up on screen.
		assertEquals(sm.Reparametrization(2.5, 2.25).y, screen.y - 135, 1e-9, "y grows upwards");
	}

	@Test
	void curvatureExtremaAreFoundAcrossTheSeam() {
		SplineManager sm = new SplineManager(800, 400, new B_SplineClosed(800, 400));
		// Codes as the asserts use them: 1 for a negative minimum, 3 for a positive minimum, 4 for
		// a positive maximum and 0 for none. Index 0 (−3, with neighbours −2 and −1) is a negative
		// minimum, and index 6 (−2, between 4 and −3) is none.
		double[] k = { -3, -1, 2, 1, 0.5, 4, -2 };
		int n = k.length;
		assertEquals(1, sm.typeK(k, 0, n), "a negative minimum beside the last value");
		// Indices wrap, so n means 0, −1 means n−1 and n+2 means 2.
		assertEquals(1, sm.typeK(k, n, n));
		assertEquals(0, sm.typeK(k, n - 1, n), "between 4 and -3");
		assertEquals(0, sm.typeK(k, -1, n));
		assertEquals(4, sm.typeK(k, 5, n), "a positive maximum");
		assertEquals(4, sm.typeK(k, -2, n));
		assertEquals(3, sm.typeK(k, 4, n), "a positive minimum");
		assertEquals(4, sm.typeK(k, 2, n));
		assertEquals(0, sm.typeK(k, 1, n));
		assertEquals(4, sm.typeK(k, n + 2, n), "past the seam the values go on from the start");
	}
}
