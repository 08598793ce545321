/*
 * Checks the figure buttons and the display checkboxes by counting pixel colours on the painted
 * canvas, with the curve in black on a white ground. coloured counts pixels that are neither white
 * nor black, so it is 0 while only the curve and control points show. toggles needs each figure to
 * be off before the next button, and the later tests switch every figure off again after using it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import java.util.function.IntSupplier;
import org.junit.jupiter.api.Test;

class FiguresTest extends AppTest {
	static int coloured(BufferedImage im) {
		return im.getWidth() * im.getHeight() - count(im, Color.white) - count(im, Color.black);
	}

	/**
	 * Counts distinct RGB values, so a colour gradient shows as a large number.
	 */
	static int colours(BufferedImage im) {
		Set<Integer> seen = new HashSet<>();
		for (int y = 0; y < im.getHeight(); y++)
			for (int x = 0; x < im.getWidth(); x++)
				seen.add(im.getRGB(x, y));
		return seen.size();
	}

	/** Each button switches its figure on and off, and the figure is drawn only while on. */
	void toggles(Button[] buttons, IntSupplier[] switches) {
		for (int i = 0; i < buttons.length; i++) {
			// The canvas must be plain before each click, so the previous figure has to be off.
			assertEquals(0, coloured(canvas()), buttons[i].getLabel());
			click(buttons[i]);
			assertEquals(1, switches[i].getAsInt(), buttons[i].getLabel());
			// A button shows red text while its figure is on.
			assertEquals(Color.red, buttons[i].getForeground());
			assertTrue(coloured(canvas()) > 500, buttons[i].getLabel());
			click(buttons[i]);
			assertEquals(0, switches[i].getAsInt(), buttons[i].getLabel());
		}
	}

	@Test
	void job6_basicPropertiesDrawNormalsCurvatureAndTangentsAndHideParts() {
		toggles(new Button[] { app.normalon, app.curvature, app.tangentV },
				new IntSupplier[] { () -> sm.nsw, () -> sm.csw, () -> sm.tsw });
		Knot corner = sm.mycurve.Head.next.next;
		assertTrue(drawnAt(canvas(), corner.x, corner.y, Color.black));
		// Hiding the control points removes the black at the corner point.
		check(app.drawcontrolp, false);
		assertFalse(drawnAt(canvas(), corner.x, corner.y, Color.black));
		check(app.curvev, false);
		// With the curve hidden, the sampling points still draw it in black.
		assertTrue(count(canvas(), Color.black) > 500, "the sampling still draws the curve");
		check(app.samplingvis, false);
		// With both hidden, nothing black remains.
		assertEquals(0, count(canvas(), Color.black));
		check(app.curvev, true);
		assertTrue(count(canvas(), Color.black) > 500);
	}

	@Test
	void job7_curvesDrawTheirFiguresTheLightSourceMovesAndColoringColours() {
		toggles(new Button[] { app.osculate, app.offset, app.envelop, app.evolute, app.orthotomic, app.normalor,
				app.caustic }, new IntSupplier[] { () -> sm.osw, () -> sm.ofsw, () -> sm.fnsw, () -> sm.esw,
						() -> sm.orsw, () -> sm.norsw, () -> sm.casw });

		click(app.orthotomic);
		BufferedImage before = canvas();
		// The orthotomic shows its light source as a red dot.
		assertTrue(drawnAt(before, sm.LightSource.x, sm.LightSource.y, Color.red));
		DoubleVector s = sm.Reparametrization(sm.LightSource.x, sm.LightSource.y);
		// Pressing on the light source drags it by 30 and 20 pixels instead of picking a control
		// point.
		drag((int) s.x, (int) s.y, (int) s.x + 30, (int) s.y + 20);
		DoubleVector to = sm.InReparametrization((int) s.x + 30, (int) s.y + 20);
		assertEquals(to.x, sm.LightSource.x, 1e-12);
		assertEquals(to.y, sm.LightSource.y, 1e-12);
		BufferedImage after = canvas();
		assertTrue(drawnAt(after, to.x, to.y, Color.red));
		// The red count is unchanged because only the dot moved, yet the image differs because the
		// orthotomic is redrawn for the new source.
		assertTrue(count(after, Color.red) == count(before, Color.red) && !same(before, after), "the curve follows it");
		click(app.orthotomic);

		// figures and coloring are paired by index; the first seven are static figures and the
		// last three are moving ones.
		Button[] figures = { app.osculate, app.offset, app.envelop, app.evolute, app.orthotomic, app.normalor,
				app.caustic, app.oneosculate, app.oneoffset, app.onenormal };
		Checkbox[] coloring = { app.osccolorcb, app.offcolorcb, app.efncolorcb, app.evocolorcb, app.orcolorcb,
				app.norcolorcb, app.cacolorcb, app.oneosccolorcb, app.oneoffcolorcb, app.onencolorcb };
		// The moving dots start beside control point 1, which a press would otherwise take first.
		check(app.drawcontrolp, false);
		for (int i = 0; i < figures.length; i++) {
			click(figures[i]);
			if (i >= 7) dragUpFromCurveStart(5, 10, 15); // a moving figure: drag its dot along the curve first
			BufferedImage plain = canvas();
			check(coloring[i], true);
			BufferedImage coloured = canvas();
			assertFalse(same(plain, coloured), figures[i].getLabel());
			// Only the static figures must gain more than ten colours; a moving figure has to
			// differ only somewhere.
			if (i < 7) assertTrue(colours(coloured) > colours(plain) + 10, figures[i].getLabel());
			check(coloring[i], false);
			// Unchecking must give back exactly the plain picture.
			assertTrue(same(plain, canvas()), figures[i].getLabel());
			click(figures[i]);
		}
		check(app.samplingvis, false);
		// With the sampling hidden, colouring the basic curve must show in more than 20 distinct
		// colours.
		check(app.bsccolorcb, true);
		assertEquals(1, sm.cvcolorsw);
		assertTrue(colours(canvas()) > 20, "the curve in colour");
	}

	@Test
	void job10_skeletonsAndVoronoiDiagram() {
		// The first skeleton must find over 100 vertices and draw them in deeppink.
		click(app.skeleton1);
		assertTrue(sm.skeleton1 && sm.numberofSkeleton_Buffer2 > 100);
		BufferedImage skeleton = canvas();
		assertTrue(count(skeleton, sm.deeppink) > 100);
		Checkbox[] parts = { app.skeleton1movin, app.skeleton1circle, app.skeleton1normal, app.skeleton1center };
		// Colours are paired with parts by index, and the first three are used again for the outer
		// skeleton below.
		Color[] colours = { sm.mediumorchid, sm.palevioletred, sm.darkorange, sm.teal };
		for (int i = 0; i < parts.length; i++) {
			assertEquals(0, count(canvas(), colours[i]));
			check(parts[i], true);
			assertTrue(count(canvas(), colours[i]) > 50, parts[i].getLabel());
			check(parts[i], false);
		}
		check(app.skeleton1movin, true);
		check(app.drawcontrolp, false);
		BufferedImage before = canvas();
		DoubleVector s = sm.Reparametrization(sm.SkePoint.x, sm.SkePoint.y);
		// Three upward drag events move the circle from vertex 0 to 2, one vertex for each event
		// after the first.
		drag((int) s.x, (int) s.y, (int) s.x, (int) s.y - 5, (int) s.x, (int) s.y - 10, (int) s.x, (int) s.y - 15);
		assertEquals(2, sm.paramske, "the moving bitangent circle follows the drag");
		assertFalse(same(before, canvas()));
		s = sm.Reparametrization(sm.SkePoint.x, sm.SkePoint.y);
		// Four downward events go back three vertices, from 2 through 0 and then round to the last
		// vertex.
		drag((int) s.x, (int) s.y, (int) s.x, (int) s.y + 5, (int) s.x, (int) s.y + 10, (int) s.x, (int) s.y + 15, (int) s.x, (int) s.y + 20);
		int last = sm.numberofSkeleton_Buffer2 - 1;
		assertEquals(last, sm.paramske, "back past the first vertex to the last");
		check(app.drawcontrolp, true);
		Knot first = sm.mycurve.Head.next;
		double x = first.x, y = first.y;
		DoubleVector c = sm.Reparametrization(x, y);
		// Pulling the first control point 220 and 110 pixels away makes a sharp corner, and the
		// skeleton then has fewer vertices than before.
		drag((int) c.x, (int) c.y, (int) c.x + 220, (int) c.y + 110); // a sharp corner: the skeleton has fewer vertices
		assertTrue(sm.numberofSkeleton_Buffer2 < last, sm.numberofSkeleton_Buffer2 + " " + last);
		// The moving circle is still drawn, so its index was set back within the new, smaller
		// vertex count.
		assertTrue(count(canvas(), sm.mediumorchid) > 50, "the moving circle starts again at a vertex that is there");
		first.x = x;
		first.y = y;
		// The first point is restored by hand and the curve rebuilt, so the tests after it see the
		// original shape.
		sm.mycurve.setInitControlPs();
		check(app.skeleton1movin, false);
		click(app.skeleton1);
		assertEquals(0, count(canvas(), sm.deeppink));

		click(app.skeleton1O); // on the convex curve the accelerated outer skeleton has no vertex
		check(app.skeleton1movinO, true);
		assertTrue(count(canvas(), Color.black) > 500, "the canvas is still drawn");
		check(app.skeleton1movinO, false);
		click(app.skeleton1O);

		dent(); // the outer skeleton needs a concave part
		BufferedImage dented = canvas();
		click(app.skeleton1O);
		assertTrue(sm.skeleton1O);
		int accelerated = sm.numberofSkeleton_Buffer3;
		assertTrue(accelerated > 10);
		// The dented canvas is unchanged when the outer skeleton is switched on.
		assertTrue(same(dented, canvas()), "its centres lie above the canvas");
		parts = new Checkbox[] { app.skeleton1movinO, app.skeleton1circleO, app.skeleton1normalO };
		for (int i = 0; i < parts.length; i++) {
			check(parts[i], true);
			assertTrue(count(canvas(), colours[i]) > 50, parts[i].getLabel());
			check(parts[i], false);
		}
		click(app.skeleton1O);
		// With acceleration off, the outer skeleton is recomputed when switched on again and must
		// have at least as many vertices.
		check(app.skeleton1Oacce, false);
		assertFalse(sm.accelS1);
		click(app.skeleton1O);
		assertTrue(sm.numberofSkeleton_Buffer3 >= accelerated, sm.numberofSkeleton_Buffer3 + " " + accelerated);
		click(app.skeleton1O);

		click(app.skeleton2);
		assertTrue(sm.skeleton2 && sm.numberofSkeleton_Buffer > 0);
		assertTrue(count(canvas(), Color.red) > 100);
		click(app.skeleton2);
		click(app.voronoid);
		// The Voronoi diagram keeps more entries than the second skeleton and draws them in
		// cornflowerblue.
		assertTrue(sm.voronoid && sm.numberofVoronoi_Buffer > sm.numberofSkeleton_Buffer);
		assertTrue(count(canvas(), sm.cornflowerblue) > 1000);
		click(app.voronoid);
		// With every figure off, the canvas is back to black and white.
		assertEquals(0, coloured(canvas()));
	}

	@Test
	void job11_ratingDrawsAtTheSamplingRate() {
		// A sampling rate of 20 makes the normals sparse enough to compare counts.
		slide(20);
		click(app.normalon);
		int fine = count(canvas(), sm.darkorange);
		check((Checkbox) app.Rating.elementAt(0), true);
		assertTrue(sm.Rating[0]);
		int rated = count(canvas(), sm.darkorange);
		// Rating at the sampling rate must cut the orange normals to under a quarter of the fine
		// drawing.
		assertTrue(rated < fine / 4, fine + " " + rated);
		check((Checkbox) app.Rating.elementAt(0), false);
		// Unchecking restores the exact fine count.
		assertEquals(fine, count(canvas(), sm.darkorange));
	}
}
