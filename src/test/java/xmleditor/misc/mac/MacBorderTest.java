package xmleditor.misc.mac;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The outline of each kind of segment fits a toolbar button that is wider than it is tall. */
public class MacBorderTest {

	private static final int WIDTH = 40, HEIGHT = 24;

	private static MacBorder paint(BufferedImage image, boolean closeLeft, boolean closeRight) {
		MacBorder border = new MacBorder(closeLeft, closeRight);
		Graphics2D g = image.createGraphics();
		border.paintBorder(null, g, 0, 0, WIDTH, HEIGHT);
		g.dispose();
		return border;
	}

	@Test
	public void eachSegmentIsDrawnAtTheButtonsSize() {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		MacBorder standalone = paint(image, true, true);
		assertEquals(WIDTH, standalone.rectStandalone.getWidth(), 0);
		assertEquals(HEIGHT - 2, standalone.rectStandalone.getHeight(), 0);
		assertEquals(2 * WIDTH, paint(image, true, false).rectLeft.getWidth(), 0);
		assertEquals(-WIDTH, paint(image, false, true).rectRight.getX(), 0);
		// A middle segment has its bottom line on the button's last row.
		image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		paint(image, false, false);
		assertEquals(MacToolbarUtil.colorButtonBorder.getRGB(), image.getRGB(WIDTH / 2, HEIGHT - 1));
	}
}
