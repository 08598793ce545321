/*
 * Checks the file menu items by driving the program's real FileDialog as a person would. choose
 * starts a helper thread that waits for the dialog with the given title, types the path and
 * presses a button, then clicks the item and joins the helper. The tests then compare the written
 * files, or the loaded control points, with the model and the canvas.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest extends AppTest {
	@TempDir
	Path dir;

	/** Clicks the menu item and, as a person would, types the file's name into the dialog that opens and presses its button. */
	void choose(Object item, String title, Path file) {
		// The helper must start before the click, because the dialog is modal and the click does
		// not return until it closes.
		CompletableFuture<Void> person = CompletableFuture.runAsync(() -> {
			FileDialog fd = await(FileDialog.class, d -> d.getTitle().equals(title));
			onEdt(() -> {
				List<Component> parts = new ArrayList<>();
				collect(fd, parts);
				TextField name = null;
				Button ok = null;
				for (Component c : parts) {
					if (c instanceof TextField) name = (TextField) c;
					// The first Button in tree order is taken as the confirming one; the name
					// field is the last TextField found.
					if (c instanceof Button && ok == null) ok = (Button) c;
				}
				name.setText(file.toString());
				ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getLabel()));
			});
		});
		click(item);
		// join lets a failure on the helper thread fail the test.
		person.join();
	}

	/**
	 * Collects the component tree depth-first with each parent before its children.
	 */
	static void collect(Component c, List<Component> parts) {
		parts.add(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) collect(child, parts);
	}

	List<double[]> controlPoints() {
		List<double[]> points = new ArrayList<>();
		// The knots between the Head and Tail sentinels are the control points, in order.
		for (Knot k = sm.mycurve.Head.next; k != sm.mycurve.Tail; k = k.next)
			points.add(new double[] { k.x, k.y });
		return points;
	}

	static List<double[]> read(Path file) throws Exception {
		List<double[]> points = new ArrayList<>();
		for (String line : Files.readAllLines(file)) {
			String[] xy = line.split(" ");
			// Each line must be exactly "x y", separated by one space.
			assertEquals(2, xy.length, line);
			points.add(new double[] { Double.parseDouble(xy[0]), Double.parseDouble(xy[1]) });
		}
		return points;
	}

	@Test
	void job12_saveWritesTheControlPointsAndLoadReadsThemBack() throws Exception {
		Path saved = dir.resolve("points.txt");
		choose(app.savep, "Save File", saved);
		List<double[]> points = controlPoints();
		// The sample curve has eight control points, and Save writes them unchanged.
		assertEquals(8, read(saved).size());
		for (int i = 0; i < 8; i++)
			assertArrayEquals(points.get(i), read(saved).get(i), 0);

		StringBuilder moved = new StringBuilder();
		for (double[] p : points)
			moved.append(p[0] + 0.5).append(' ').append(p[1] - 0.25).append('\n');
		// A copy of the points moved by (+0.5, −0.25) is loaded back.
		Path edited = Files.writeString(dir.resolve("moved.txt"), moved);
		choose(app.loadp, "Load File", edited);
		for (int i = 0; i < 8; i++) {
			assertArrayEquals(new double[] { points.get(i)[0] + 0.5, points.get(i)[1] - 0.25 }, controlPoints().get(i), 1e-12);
			// P follows the loaded knots, so the curve itself was rebuilt.
			assertEquals(points.get(i)[0] + 0.5, sm.mycurve.P[i].x, 1e-12);
		}
		BufferedImage shown = canvas();
		assertTrue(drawnAt(shown, points.get(0)[0] + 0.5, points.get(0)[1] - 0.25, Color.black));
		// The old first point is no longer drawn, so the canvas was repainted.
		assertTrue(!drawnAt(shown, points.get(0)[0], points.get(0)[1], Color.black));

		// A short file or a bad number must leave the previously loaded points as they are.
		for (String bad : new String[] { "1 2\n3 4\n", "1 2\n3 four\n" }) { // too few lines, not a number
			choose(app.loadp, "Load File", Files.writeString(dir.resolve("bad.txt"), bad));
			for (int i = 0; i < 8; i++)
				assertArrayEquals(new double[] { points.get(i)[0] + 0.5, points.get(i)[1] - 0.25 }, controlPoints().get(i), 1e-12, bad);
		}
	}

	@Test
	void job13_savePolyWritesTheSampledCurve() throws Exception {
		slide(20);
		Path poly = dir.resolve("poly.txt");
		choose(app.savepop, "Save File", poly);
		List<double[]> points = read(poly);
		// At rate 20, the file has twenty samples, or twenty-one if the end sample is written too.
		assertTrue(points.size() == 20 || points.size() == 21, "one line a sample: " + points.size());
		for (int i = 0; i < points.size(); i++) {
			// Samples are spaced 0.4 in parameter, so sample 20 falls at parameter 8.
			DoubleVector p = sm.mycurve.getPoint(i * 0.4);
			assertArrayEquals(new double[] { p.x, p.y }, points.get(i), 1e-9);
		}
	}

	@Test
	void job14_saveImageWritesTheCanvasAsGif() throws Exception {
		// The normals give the image colours to check.
		click(app.normalon);
		Path gif = dir.resolve("canvas.gif");
		choose(app.savei, "Save File", gif);
		BufferedImage shown = canvas();
		// The format is read from the file's contents, not from its name.
		try (ImageInputStream in = ImageIO.createImageInputStream(gif.toFile())) {
			ImageReader reader = ImageIO.getImageReaders(in).next();
			assertEquals("gif", reader.getFormatName().toLowerCase());
		}
		BufferedImage saved = ImageIO.read(gif.toFile());
		assertEquals(800, saved.getWidth());
		assertEquals(400, saved.getHeight());
		assertTrue(count(saved, sm.darkorange) > 1000, "the normals are in the image");
		for (int y = 0; y < 400; y++)
			for (int x = 0; x < 800; x++)
				assertEquals(shown.getRGB(x, y), saved.getRGB(x, y), x + "," + y);
	}
}
