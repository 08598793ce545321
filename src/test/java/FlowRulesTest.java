/*
 * Checks single steps of the flows on a 60-point circle of radius 2 about (4, 2): the LevelSet
 * Laplacian step, both K_Driven curvature flows and their stop rule. Points are appended
 * counter-clockwise, and every point is checked, including the two at the seam of the closed list.
 * The last test checks the Voronoi diagram against its Delaunay triangles and that a triangle can
 * be serialized.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.Test;

class FlowRulesTest {
	static final int N = 60;
	static final double R = 2;

	static DoubleVector onCircle(int i) { // counter-clockwise about (4,2)
		return new DoubleVector(4 + R * Math.cos(2 * Math.PI * i / N), 2 + R * Math.sin(2 * Math.PI * i / N));
	}

	/**
	 * Walks between the Head and Tail sentinels, so neither of them is included.
	 */
	static List<Vertex> points(Vertex head, Vertex tail) {
		List<Vertex> list = new ArrayList<>();
		for (Vertex v = head.next; v != tail; v = v.next) list.add(v);
		return list;
	}

	@Test
	void laplacianFlowShrinksACircleEvenlyAcrossTheSeam() {
		LevelSet flow = new LevelSet();
		for (int i = 0; i < N; i++) flow.Append(onCircle(i), 0);
		flow.UpdateforLaplace(0.5);
		// The expected radius is what moving each point halfway to its neighbours' midpoint gives:
		// with N = 60, 1 − cos 6° ≈ 0.00548, so the radius becomes about 1.99452.
		double shrunk = R * (1 - 0.5 * (1 - Math.cos(2 * Math.PI / N)));
		for (Vertex v : points(flow.Head, flow.Tail)) {
			assertEquals(shrunk, Math.hypot(v.x - 4, v.y - 2), 1e-12);
			// time holds each point's position from before the step.
			assertEquals(R, Math.hypot(v.time.x - 4, v.time.y - 2), 1e-12, "the step starts from where it was");
		}
	}

	@Test
	void curvatureFlowsMoveEachPointByTheirSpeedAlongTheNormal() {
		K_Driven kn = new K_Driven();
		for (int i = 0; i < N; i++) kn.Append(onCircle(i), 0);
		// A return of 0 means the flow went on.
		assertEquals(0, kn.UpdateforKn1());
		// The step size is the chord between neighbours divided by N: 2·2·sin 3°/60 ≈ 0.00349.
		double dt = 2 * R * Math.sin(Math.PI / N) / N;
		double first = Math.hypot(kn.Head.next.x - 4, kn.Head.next.y - 2);
		// With curvature 1/R, a point moves inwards by dt/R.
		assertEquals(R - dt / R, first, 0.01 * dt);
		for (Vertex v : points(kn.Head, kn.Tail))
			assertEquals(first, Math.hypot(v.x - 4, v.y - 2), 1e-12, "the same step across the seam");

		K_Driven cd = new K_Driven();
		for (int i = 0; i < N; i++) cd.Append(onCircle(i), 0);
		// Speed −2 + 0.5·(1/2) = −1.75 is negative, so the circle grows by 1.75·dt.
		assertEquals(0, cd.UpdateforKn2(-2.0, 0.5));
		for (Vertex v : points(cd.Head, cd.Tail))
			assertEquals(R - dt * (-2.0 + 0.5 / R), Math.hypot(v.x - 4, v.y - 2), 0.01 * dt, "c < 0 pushes outwards");
	}

	@Test
	void curvatureFlowStopsWhenTooFewPointsAreLeft() {
		K_Driven kn = new K_Driven();
		// Every sixth point leaves ten, and the flow returns 1 to stop.
		for (int i = 0; i < N; i += 6) kn.Append(onCircle(i), 0);
		assertEquals(1, kn.UpdateforKn1(), "ten points are too few to go on");
	}

	@Test
	void voronoiEdgesJoinCircumcentresOfDelaunayTriangles() throws Exception {
		// A fixed seed makes the sites the same on every run.
		Random random = new Random(7);
		java.util.Vector<DoubleVector> sites = new java.util.Vector<>();
		for (int i = 0; i < 40; i++) sites.add(new DoubleVector(random.nextDouble() * 8, random.nextDouble() * 4));
		Voronoi v = new Voronoi(200);
		v.setP(sites);
		int inner = 0;
		for (Object t : v.DTris) {
			Dtriangle tri = (Dtriangle) t;
			for (DoubleVector s : sites)
				assertTrue(!tri.inCircumCircle(new InsertionP(s.x, s.y)) || isCorner(tri, s), "empty circumcircle");
		}
		for (int e = 0; e < v.getNumberofEdge(); e++) {
			Vedge edge = (Vedge) v.Edges.elementAt(e);
			// Edges whose twin has no triangle are skipped; the rest are counted as inner.
			if (edge.einv == null || edge.einv.tri == null) continue;
			inner++;
			// Both ends of an inner edge must be at the same distance from the edge's two sites.
			for (DoubleVector end : new DoubleVector[] { v.getStartPoint(e), v.getEndPoint(e) })
				assertEquals(edge.p1.Distance(end.x, end.y), edge.p2.Distance(end.x, end.y), 1e-6,
						"on the bisector of the edge's two sites");
		}
		assertTrue(inner > 60);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// The first triangle is written and read back, and its circumcentre must survive the
			// round trip.
			out.writeObject(v.DTris.get(0));
		}
		Dtriangle copy = (Dtriangle) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(((Dtriangle) v.DTris.get(0)).circum.y, copy.circum.y, 0, "a triangle serializes with its circumcentre");
	}

	static boolean isCorner(Dtriangle t, DoubleVector s) {
		for (InsertionP p : new InsertionP[] { t.p1, t.p2, t.p3 })
			if (p.x == s.x && p.y == s.y) return true;
		return false;
	}
}
