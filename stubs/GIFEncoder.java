// A small replacement for the original GIFEncoder class of the applet era, which no registry serves:
// it keeps only the two members that K_Visible calls and hands the pixels to the JDK's own GIF writer.
import java.awt.AWTException;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class GIFEncoder {
	BufferedImage pixels;

	public GIFEncoder(Image image) throws AWTException {
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		try {
			if (!grabber.grabPixels())
				throw new AWTException("Grabber returned false: " + grabber.getStatus());
		} catch (InterruptedException e) {
			throw new AWTException("Grabber interrupted");
		}
		int width = grabber.getWidth(), height = grabber.getHeight();
		pixels = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		pixels.setRGB(0, 0, width, height, (int[]) grabber.getPixels(), 0, width);
	}

	public void Write(OutputStream output) throws IOException {
		if (!ImageIO.write(pixels, "gif", output))
			throw new IOException("no GIF writer");
	}
}
