// Stand-in for the ad service (outside code, not rebuilt): it shows no ad, neither the banner
// nor the full-screen one, so the game goes on at once.
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {

	public static int skipAddCode = 0;
	private static Advertisements instance;

	public static Advertisements getInstanse(MIDlet midlet, int width, int height, Canvas canvas, AdvertisementsListner listner, boolean isRFWP) {
		if (instance == null) {
			instance = new Advertisements();
		}
		return instance;
	}

	public static void setIsTouchSupport(boolean isTouchSupport) {
	}

	public void setAdvertisementsListner(AdvertisementsListner listner) {
	}

	public void setShowFullScreenAdd(boolean show) {
	}

	public void drawAdds(Graphics graphics, int x, int y) {
	}

	/**
	 * Answers false: no ad is shown, and the caller goes on through skipAddCode.
	 */
	public boolean drawFullScreenAdd(Graphics graphics) {
		return false;
	}

	public int getTopAddHeight() {
		return 0;
	}

	public void pointerPressed(int x, int y) {
	}
}
