/*
 * Fills the screen black with "Loading..." centred in white; myPaint only requests a repaint, so
 * another thread can redraw it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class LoadingCanvas extends Canvas {

	public void myPaint() {
		repaint();
	}

	protected void paint(Graphics graphics) {
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		graphics.setColor(255, 255, 255);
		graphics.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
	}
}
