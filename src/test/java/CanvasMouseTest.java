/*
 * Checks that mouse drags on the canvas reshape the curve, pan and zoom the view, and walk the
 * moving figures' dots along the curve, all sent through AppTest's helpers on the event thread.
 * Each test reads the model from sm and then checks the painted canvas with drawnAt, which maps
 * model coordinates to pixels with Reparametrization; InReparametrization maps a release pixel
 * back, so a dragged point can be compared exactly.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.util.function.DoubleSupplier;
import org.junit.jupiter.api.Test;

class CanvasMouseTest extends AppTest {
	@Test
	void job2_draggingAControlPointReshapesTheCurve() {
		// Head and Tail bound the knot list, so Head.next.next is the second control point.
		Knot k = sm.mycurve.Head.next.next;
		DoubleVector s = sm.Reparametrization(k.x, k.y);
		DoubleVector before = sm.mycurve.getPoint(1);
		int x = (int) s.x, y = (int) s.y;
		// The point follows the last drag position, (x+10, y+40), which is also where the mouse is
		// released.
		drag(x, y, x, y + 20, x + 10, y + 40);

		// Screen y grows downwards and model y upwards, so dragging 40 pixels down lowers the
		// point; that is why after.y must fall below before.y.
		DoubleVector to = sm.InReparametrization(x + 10, y + 40);
		assertEquals(to.x, k.x, 1e-12);
		assertEquals(to.y, k.y, 1e-12);
		assertEquals(to.y, sm.mycurve.P[1].y, 1e-12, "the curve is made from the moved point");
		// NULL is the object target returns to once nothing is held.
		assertSame(sm.NULL, sm.target, "released");
		DoubleVector after = sm.mycurve.getPoint(1);
		assertTrue(after.y < before.y - 0.1);
		BufferedImage shown = canvas();
		assertTrue(drawnAt(shown, k.x, k.y, Color.black));
		assertTrue(drawnAt(shown, after.x, after.y, Color.black));
		// The old curve point must no longer be drawn within a pixel, so the curve was repainted
		// and not just drawn over.
		assertFalse(drawnAt(shown, before.x, before.y, Color.black));
	}

	@Test
	void job5_centerZoomMoveAndScrollBarsChangeTheView() {
		Knot k = sm.mycurve.Head.next;
		DoubleVector home = sm.Reparametrization(k.x, k.y);

		// Move mode makes a drag pan the view instead of picking a point.
		check(app.move, true);
		assertEquals(1, sm.freemovesw);
		// A drag of +30 and −20 pixels moves Center by that much, and the horizontal scroll bar
		// follows.
		drag(100, 100, 130, 80);
		assertEquals(30, sm.Center.x, 1e-9);
		assertEquals(-20, sm.Center.y, 1e-9);
		assertEquals(30, app.scrX.getValue());
		assertTrue(drawnAt(canvas(), k.x, k.y, Color.black));
		assertEquals(home.x + 30, sm.Reparametrization(k.x, k.y).x, 1e-9);
		// At the default scale of 100, 0.3 model units is the 30-pixel pan, so this is the point's
		// old place on screen.
		assertFalse(drawnAt(canvas(), k.x - 0.3, k.y, Color.black), "the point moved on screen");

		click(app.center);
		assertEquals(0, sm.Center.x, 0);
		assertEquals(0, app.scrX.getValue());

		check(app.scale, true);
		assertEquals(1, sm.freescalesw);
		assertEquals(0, sm.freemovesw);
		// The asserts imply that each drag event changes the scale by 5 in its direction: one
		// event right gives 105, and then two events left give 95.
		drag(100, 100, 150, 100);
		assertEquals(105, sm.mycurve.scale, 0);
		drag(100, 100, 50, 100, 40, 100);
		assertEquals(95, sm.mycurve.scale, 0);
		click(app.rescale);
		assertEquals(100, sm.mycurve.scale, 0);

		// Pick mode turns off both move and scale.
		check(app.pick, true);
		assertEquals(0, sm.freemovesw + sm.freescalesw);
		app.scrX.setValue(50);
		app.scrY.setValue(-40);
		// Only scrY sends an event, yet Center takes both scroll-bar values, so the handler reads
		// both bars.
		onEdt(() -> app.adjustmentValueChanged(new AdjustmentEvent(app.scrY, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
				AdjustmentEvent.TRACK, -40)));
		assertEquals(50, sm.Center.x, 0);
		assertEquals(-40, sm.Center.y, 0);
		assertEquals(home.y - 40, sm.Reparametrization(k.x, k.y).y, 1e-9);
		assertTrue(drawnAt(canvas(), k.x, k.y, Color.black));
	}

	@Test
	void job8_movingFiguresFollowTheDragAlongTheCurve() {
		Object[] buttons = { app.oneosculate, app.onenormal, app.oneoffset };
		check(app.drawcontrolp, false); // the dots start beside control point 1, which a press takes first
		for (Object button : buttons) {
			click(button);
			// Each moving figure keeps its own parameter, chosen here by the button.
			DoubleSupplier param = () -> button == app.oneosculate ? sm.paramosc : button == app.onenormal ? sm.paramnor : sm.paramoff;
			BufferedImage before = canvas();
			dragUpFromCurveStart(5, 10, 15, 20);
			// The asserts imply that the first drag event after a press moves no step: four upward
			// events give three steps, and the two downward events below give one.
			assertEquals(0.15, param.getAsDouble(), 1e-9, "three steps of 0.05 along the tangent");
			Knot dot = button == app.oneosculate ? sm.OscPoint : button == app.onenormal ? sm.NorPoint : sm.OffPoint;
			BufferedImage after = canvas();
			DoubleVector p = sm.mycurve.getPoint(param.getAsDouble());
			assertEquals(p.x, dot.x, 1e-12);
			assertEquals(p.y, dot.y, 1e-12);
			assertFalse(same(before, after), button.toString());
			DoubleVector s = sm.Reparametrization(sm.mycurve.getPoint(0).x, sm.mycurve.getPoint(0).y);
			int x = (int) s.x, y = (int) s.y;
			drag(x, y - 20, x, y - 15, x, y - 10);
			assertEquals(0.1, param.getAsDouble(), 1e-9, "back against the tangent");
			// A second click switches the figure off before the next one is tried.
			click(button);
		}
		// After three figures, the offset parameter is back at 10, so the drags raised it and
		// lowered it by the same amount.
		assertEquals(10, sm.offparam, 0, "the offset grows along the drag and shrinks back");
	}
}
