/*
 * Drives the System menu controls of the shared app and its drawing surface sm: splitting and
 * collapsing control points, setting the sampling rate, clearing back to the sample curve, opening
 * and closing a second window, and declining to quit. Each test acts through helpers from AppTest,
 * then checks both the model fields and the pixels of the rendered canvas.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class SystemMenuTest extends AppTest {
	@Test
	void job3_splitDoublesTheControlPointsAndCollapseGivesThemBack() {
		// The first two control points are saved before splitting so that the point inserted
		// between them can be checked.
		Knot first = sm.mycurve.Head.next, second = first.next;
		double x1 = first.x, y1 = first.y, x2 = second.x, y2 = second.y;
		click(app.addmorep);
		assertEquals(16, app.bscc.numberofpoint);
		assertEquals("Collapse Points", app.addmorep.getLabel());
		BufferedImage shown = canvas();
		int points = 0;
		for (Knot k = sm.mycurve.Head.next; k != sm.mycurve.Tail; k = k.next, points++)
			assertTrue(drawnAt(shown, k.x, k.y, Color.black));
		assertEquals(16, points);
		// After splitting, the list's second knot and P[1] hold the midpoint; for example, x1 = 10
		// and x2 = 30 give 20.
		assertEquals((x1 + x2) / 2, sm.mycurve.Head.next.next.x, 1e-12);
		assertEquals((y1 + y2) / 2, sm.mycurve.P[1].y, 1e-12);
		assertTrue(drawnAt(shown, (x1 + x2) / 2, (y1 + y2) / 2, Color.black));

		click(app.addmorep);
		assertEquals(8, app.bscc.numberofpoint);
		assertEquals("Split Control Points", app.addmorep.getLabel());
		// Collapsing restores the original second point exactly, hence the zero tolerance, and the
		// midpoint is no longer drawn.
		assertEquals(x2, sm.mycurve.Head.next.next.x, 0);
		assertEquals(y2, sm.mycurve.P[1].y, 0);
		assertFalse(drawnAt(canvas(), (x1 + x2) / 2, (y1 + y2) / 2, Color.black));
	}

	@Test
	void job4_samplingRateSetsTheSamplesAndDrawsThemInTeal() {
		slide(8);
		assertEquals(8, sm.virtualN);
		slide(20);
		assertEquals(20, sm.virtualN);
		// With 20 samples PARAM is 0.4, which equals 8 / 20; after the reset below, 160 samples
		// give 0.05, which equals 8 / 160.
		assertEquals(0.4, sm.mycurve.PARAM, 1e-12);
		assertTrue(count(canvas(), sm.teal) > 500, "the sampled curve in teal");

		click(app.samplinginit);
		assertEquals(160, app.bparam.getValue());
		assertEquals(160, sm.virtualN);
		assertEquals(0.05, sm.mycurve.PARAM, 1e-12);
		assertEquals(0, count(canvas(), sm.teal));
	}

	@Test
	void job15_clearMemoryGivesTheSampleCurveAgain() {
		// The first knot is nudged by one unit, setInitControlPs is called, and then many controls
		// are changed, so the assertions after Clear show that each one is reset.
		Knot k = sm.mycurve.Head.next;
		double x = k.x, y = k.y;
		BufferedImage sample = canvas();
		k.x += 1;
		sm.mycurve.setInitControlPs();
		click(app.addmorep);
		click(app.normalon);
		click(app.cdriven1);
		check(app.osccolorcb, true);
		check(app.move, true);
		slide(30);
		app.maxitcd1.setText("77");
		onEdt(app::setEvolutionParameter);

		click(app.clear);
		assertEquals(8, sm.mycurve.numberofpoint);
		// Clear restores the first point's original coordinates even though setInitControlPs was
		// called after the nudge.
		assertEquals(x, sm.mycurve.Head.next.x, 0);
		assertEquals(y, sm.mycurve.P[0].y, 0);
		assertEquals("Split Control Points", app.addmorep.getLabel());
		assertEquals(0, sm.nsw + sm.oscolorsw + sm.freemovesw);
		assertFalse(sm.cdriven1);
		assertFalse(app.osccolorcb.getState());
		assertTrue(app.pick.getState());
		assertEquals("1000", app.maxitcd1.getText());
		assertEquals(1000, sm.fcurve.maxiterationcd1);
		assertEquals(160, sm.virtualN);
		assertEquals(160, app.bparam.getValue());
		BufferedImage cleared = canvas();
		// The cleared canvas must match, through same, the image captured before any change, and
		// it may contain only black and white pixels.
		assertTrue(same(sample, cleared));
		assertEquals(0, 800 * 400 - count(cleared, Color.black) - count(cleared, Color.white), "only the curve and its points");
	}

	@Test
	void job16_openNewWindowOpensASecondWindowAndClosesIt() {
		click(app.closew);
		assertEquals("Close Frame Window", app.closew.getLabel());
		K_Visible second = app.windowv;
		assertTrue(second.isShowing());
		// The second window has its own drawing surface, so toggling its normal option sets only
		// its own nsw to 1.
		assertNotEquals(app.drawClosedCurve, second.drawClosedCurve);
		onEdt(() -> second.actionPerformed(new java.awt.event.ActionEvent(second.normalon, 0, "")));
		assertEquals(1, second.drawClosedCurve.nsw);
		assertEquals(0, sm.nsw, "the windows are independent");

		click(app.closew);
		assertEquals("Open New Window", app.closew.getLabel());
		// Closing must dispose of the second window and its five menu frames while the first
		// window stays showing.
		assertFalse(second.isDisplayable());
		for (Frame menu : new Frame[] { second.system.bfield, second.basic.bfield, second.curves.bfield,
				second.evolution.bfield, second.skeleton.bfield })
			assertFalse(menu.isDisplayable());
		assertTrue(app.isShowing());
	}

	@Test
	void job17_exitAsksAndNoKeepsTheProgram() {
		// invokeLater is used because the quit dialog is modal and would block its caller until
		// answered; the test then waits for the checkquit dialog to appear.
		java.awt.EventQueue.invokeLater(() -> app.actionPerformed(new java.awt.event.ActionEvent(app.quit, 0, "")));
		checkquit question = await(checkquit.class, d -> true);
		assertEquals("Do you want to exit ?", question.quitlabel.getText());
		assertTrue(question.isModal());
		// Answering No hides the dialog, and the main window keeps showing.
		onEdt(() -> question.actionPerformed(new java.awt.event.ActionEvent(question.No, 0, "")));
		assertFalse(question.isShowing());
		assertTrue(app.isShowing());
	}
}
