import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet {

	public static GameMidlet gm;
	public static boolean isRFWP;
	private MainCanvas mainCanvas;

	public GameMidlet() {
		gm = this;
	}

	/**
	 * True on a Nokia Asha 501, whose microedition.platform begins with "Nokia501".
	 */
	public static boolean isNokiaAsha501() {
		String platform = System.getProperty("microedition.platform");
		return platform != null && platform.startsWith("Nokia501");
	}

	/**
	 * On the first start, shows the loading screen, redrawn by PaintTask, while MainCanvas loads its
	 * images. A resume after pauseApp shows the same MainCanvas again, with its game and timer.
	 */
	protected void startApp() throws MIDletStateChangeException {
		if (mainCanvas == null) {
			LoadingCanvas loadingCanvas = new LoadingCanvas();
			Display.getDisplay(this).setCurrent(loadingCanvas);
			Timer loadingTimer = new Timer();
			loadingTimer.schedule(new PaintTask(loadingCanvas), 0, 50);
			mainCanvas = new MainCanvas(this);
			loadingTimer.cancel();
		}
		Display.getDisplay(this).setCurrent(mainCanvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void midpStop() {
		destroyApp(true);
		notifyDestroyed();
	}

	public void iOpenUrl(String url) {
		try {
			platformRequest(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
