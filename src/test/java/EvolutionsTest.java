/*
 * Checks the four flow buttons, their numeric text fields and the checkboxes that trace curvature
 * minima. type() sets a field and sends textValueChanged while catching System.out, so the tests
 * can see which messages a bad entry prints.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;

class EvolutionsTest extends AppTest {
	/** Types into a field as a person does and returns what the program printed. */
	String type(TextField field, String text) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The stream is swapped only for the handler call, and finally puts it back even if the
		// handler fails, so no other test's output is lost.
		System.setOut(new PrintStream(printed, true));
		try {
			onEdt(() -> {
				field.setText(text);
				app.textValueChanged(new TextEvent(field, TextEvent.TEXT_VALUE_CHANGED));
			});
		} finally {
			System.setOut(out);
		}
		// An empty result means the entry was accepted without a message.
		return printed.toString();
	}

	@Test
	void job9_flowsDrawTheirEvolutionsTheKMinimaAndTakeCheckedFields() {
		Button[] flows = { app.cdriven1, app.cdriven2, app.laplace, app.contourmap };
		BooleanSupplier[] on = { () -> sm.cdriven1, () -> sm.cdriven2, () -> sm.laplace, () -> sm.contourmap };
		// flows and on are paired by index.
		for (int i = 0; i < flows.length; i++) {
			click(flows[i]);
			assertTrue(on[i].getAsBoolean(), flows[i].getLabel());
			assertTrue(FiguresTest.coloured(canvas()) > 500, flows[i].getLabel());
			click(flows[i]);
			assertFalse(on[i].getAsBoolean());
			// Once the flow is off, no coloured pixel may remain.
			assertEquals(0, FiguresTest.coloured(canvas()));
		}

		// Three valid entries print nothing and are stored as typed.
		assertEquals("", type(app.maxitcd1, "200") + type(app.disnumcd1, "50") + type(app.constparam1, "-1.5"));
		assertEquals(200, sm.fcurve.maxiterationcd1);
		assertEquals(50, sm.fcurve.displayiterationcd1);
		assertEquals(-1.5, sm.fcurve.constvC, 0);
		// Text that is not a number prints the error message.
		assertTrue(type(app.maxitcd2, "many").contains("Erorr ! This is not a number."));
		assertTrue(type(app.disnumlap, "-5").contains("Erorr ! Parameter does not correct range."));
		assertEquals(200, sm.fcurve.maxiterationcd1, "a negative field is not applied");
		assertEquals(50, sm.fcurve.displayiterationlap);
		// Valid values are set again so the traced flows below can run.
		type(app.maxitcd2, "1000");
		type(app.disnumlap, "50");

		dent(); // the curvature gets its minima
		click(app.cdriven1);
		// 200 iterations shown every 50 give at most 200/50 + 1 = 5 snapshots.
		assertTrue(sm.fcurve.maximumdcd1 <= 200 / 50 + 1, "snapshots every 50 of 200 iterations");
		Checkbox[] kmin = { app.tracekminimacd1, app.tracekminimacd2, app.tracekminimalap, app.tracekminimacmap };
		Button[] traced = { app.cdriven1, app.cdriven2, app.laplace, app.contourmap };
		for (int i = 0; i < kmin.length; i++) {
			// cdriven1 is already on from the click above, so only the other flows are clicked
			// here.
			if (i > 0) click(traced[i]);
			int plain = count(canvas(), Color.blue);
			check(kmin[i], true);
			assertTrue(count(canvas(), Color.blue) > plain + 50, traced[i].getLabel());
			check(kmin[i], false);
			// The flow is switched off before the next one, so blue pixels are counted afresh each
			// time.
			click(traced[i]);
		}
		assertTrue(sm.tracekminimacd1 == false && sm.tracekminimacmap == false);
	}
}
