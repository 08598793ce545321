/*
 * Checks the window's starting state: its title, the labels of the menu buttons and drawing modes
 * with Pick selected, and a canvas that shows the sample curve, its eight control points and
 * little else.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class StartTest extends AppTest {
	@Test
	void job1_windowShowsSampleCurveAndItsEightControlPoints() {
		assertEquals("Curve Simulator Vr. 1.3", app.getTitle());
		assertTrue(app.isShowing() && sm.isShowing());
		assertEquals("System Basic Properties Curves Evolutions Skeleton Center Init Zoom",
				String.join(" ", app.system.name.getLabel(), app.basic.name.getLabel(), app.curves.name.getLabel(),
						app.evolution.name.getLabel(), app.skeleton.name.getLabel(), app.center.getLabel(),
						app.rescale.getLabel()));
		assertEquals("Pick Move Zoom", app.pick.getLabel() + " " + app.move.getLabel() + " " + app.scale.getLabel());
		assertTrue(app.pick.getState());

		BufferedImage shown = canvas();
		assertEquals(8, sm.mycurve.numberofpoint);
		int points = 0;
		// Knots form a linked list between the Head and Tail sentinels, so walking from Head.next
		// up to Tail visits each control point once.
		for (Knot k = sm.mycurve.Head.next; k != sm.mycurve.Tail; k = k.next, points++)
			assertTrue(drawnAt(shown, k.x, k.y, Color.black), "control point " + points);
		assertEquals(8, points);
		// Steps of 0.5 from 0 up to but not including 8 give 16 curve positions, each of which
		// must be drawn black.
		for (double t = 0; t < 8; t += 0.5) {
			DoubleVector p = sm.mycurve.getPoint(t);
			assertTrue(drawnAt(shown, p.x, p.y, Color.black), "curve at " + t);
		}
		// More than 90% of the 800 by 400 canvas, that is 288000 pixels, must stay white.
		assertTrue(count(shown, Color.white) > 0.9 * 800 * 400, "nothing else is drawn");
	}
}
