import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the program as its main does and drives it as a person would: clicks, checkboxes, mouse drags. */
abstract class AppTest {
	K_Visible app;
	SplineManager sm;

	@BeforeEach
	void start() {
		// Frame.getFrames can still list frames disposed by earlier tests, so only a frame that
		// was not there before main ran is taken.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		// invokeAndWait returns only after main has finished on the event thread, so its frame
		// exists when the loop below looks.
		onEdt(() -> K_Visible.main(new String[0]));
		for (Frame f : Frame.getFrames())
			if (f instanceof K_Visible && !before.contains(f)) app = (K_Visible) f;
		// If main opened no new K_Visible, app is still null and this line fails the test.
		sm = app.drawClosedCurve;
	}

	@AfterEach
	void close() {
		onEdt(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	static void onEdt(Runnable r) {
		try {
			EventQueue.invokeAndWait(r);
		} catch (Exception e) {
			// invokeAndWait wraps what the task threw; passing on the cause makes a failed
			// assertion inside show as itself.
			throw new AssertionError(e.getCause());
		}
	}

	void click(Object source) {
		onEdt(() -> app.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "")));
	}

	void check(Checkbox cb, boolean state) {
		onEdt(() -> {
			cb.setState(state);
			// Checkbox.setState sends no item event, so the listener is called by hand once the
			// state is in place.
			app.itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb,
					state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		});
	}

	/** Moves System's sampling-rate slider. */
	void slide(int rate) {
		// Scrollbar.setValue sends no adjustment event either; the value is set first so the
		// handler can read it back.
		app.bparam.setValue(rate);
		onEdt(() -> app.adjustmentValueChanged(new AdjustmentEvent(app.bparam, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
				AdjustmentEvent.TRACK, rate)));
	}

	/** Paints the canvas as the screen does and returns what it shows. */
	BufferedImage canvas() {
		BufferedImage copy = new BufferedImage(sm.dd.width, sm.dd.height, BufferedImage.TYPE_INT_RGB);
		onEdt(() -> {
			// Painting and copying in one event-thread task keeps another repaint from landing
			// between them.
			sm.paint(sm.getGraphics());
			copy.getGraphics().drawImage(sm.double_buffer, 0, 0, null);
		});
		return copy;
	}

	/** Presses at (x0,y0), drags through the given points and releases. */
	void drag(int x0, int y0, int... xy) {
		mouse(MouseEvent.MOUSE_PRESSED, x0, y0);
		for (int i = 0; i < xy.length; i += 2)
			mouse(MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1]);
		// The release is at the last dragged point, so xy needs at least one pair.
		mouse(MouseEvent.MOUSE_RELEASED, xy[xy.length - 2], xy[xy.length - 1]);
	}

	/** Presses on the curve at parameter 0, where the moving figures' dots start, and drags up through the given heights. */
	void dragUpFromCurveStart(int... heights) {
		DoubleVector start = sm.mycurve.getPoint(0);
		DoubleVector s = sm.Reparametrization(start.x, start.y);
		int[] xy = new int[2 * heights.length];
		for (int i = 0; i < heights.length; i++) {
			xy[2 * i] = (int) s.x;
			// Screen y grows downwards, so subtracting a height drags upwards.
			xy[2 * i + 1] = (int) s.y - heights[i];
		}
		drag((int) s.x, (int) s.y, xy);
	}

	/** Drags the top middle control point down into the curve, so that the curve has a concave part. */
	void dent() {
		Knot top = sm.mycurve.Head.next.next.next;
		DoubleVector s = sm.Reparametrization(top.x, top.y);
		drag((int) s.x, (int) s.y, (int) s.x, (int) s.y + 60, (int) s.x, (int) s.y + 130);
	}

	void mouse(int id, int x, int y) {
		onEdt(() -> sm.dispatchEvent(new MouseEvent(sm, id, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	static int count(BufferedImage im, Color c) {
		int n = 0;
		// Only exact matches count; TYPE_INT_RGB pixels are opaque, as Color.getRGB is.
		for (int y = 0; y < im.getHeight(); y++)
			for (int x = 0; x < im.getWidth(); x++)
				if (im.getRGB(x, y) == c.getRGB()) n++;
		return n;
	}

	/**
	 * b must be at least as wide and as high as a.
	 */
	static boolean same(BufferedImage a, BufferedImage b) {
		for (int y = 0; y < a.getHeight(); y++)
			for (int x = 0; x < a.getWidth(); x++)
				if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
		return true;
	}

	/** True where a pixel of colour c lies within 1 pixel of the model point (x,y). */
	boolean drawnAt(BufferedImage im, double x, double y, Color c) {
		// The 3x3 search absorbs the truncation of the screen position; a point within a pixel of
		// the canvas edge makes getRGB throw.
		DoubleVector p = sm.Reparametrization(x, y);
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (im.getRGB((int) p.x + dx, (int) p.y + dy) == c.getRGB()) return true;
		return false;
	}

	/** Waits for a window that the program opens. */
	static <T extends Window> T await(Class<T> type, Predicate<T> which) {
		// 200 tries 50 ms apart wait about ten seconds.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w))) return type.cast(w);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("no " + type.getSimpleName() + " opened");
		// fail always throws; the return only satisfies the compiler.
		return null;
	}
}
