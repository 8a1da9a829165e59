import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts GameMidlet in MicroEmulator inside the test JVM and drives its MainCanvas as the host
 * does: keys, taps, commands and paints onto an off-screen image.
 */
abstract class GameTestBase {

	static MainCanvas canvas;
	static Image image;
	static final int[] menuY = {57, 99, 137, 179, 217};

	/**
	 * Waits for the loading screen to give way to MainCanvas. The tests then paint it themselves:
	 * another screen is made current, so the emulator's own repaints leave it alone.
	 */
	static void start(String device) throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "--device", device + "/device.xml", "GameMidlet"});
		for (int i = 0; i < 500 && canvas == null; i++) {
			Thread.sleep(20);
			Object current = Display.getDisplay(GameMidlet.gm).getCurrent();
			if (current instanceof MainCanvas) {
				canvas = (MainCanvas) current;
			}
		}
		Display.getDisplay(GameMidlet.gm).setCurrent(new Form(""));
		image = Image.createImage(240, 320);
	}

	static Field declared(String name) throws Exception {
		Field f = MainCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static Object field(String name) throws Exception {
		return declared(name).get(canvas);
	}

	static int get(String name) throws Exception {
		Object value = field(name);
		return value instanceof Boolean ? (((Boolean) value).booleanValue() ? 1 : 0) : ((Number) value).intValue();
	}

	static void set(String name, Object value) throws Exception {
		declared(name).set(canvas, value);
	}

	static void paint() {
		canvas.paint(image.getGraphics());
	}

	/** The colour painted at x, y, after a paint. */
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		paint();
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	static int colour(String png) throws Exception {
		int[] rgb = new int[1];
		Image.createImage("/menu/" + png).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0];
	}

	/** From any screen but the ad step: back to the menu, then FIRE on the entry (not painted yet). */
	static void open(int entry) {
		canvas.keyPressed(-7);
		for (int i = 0; i < 5; i++) {
			canvas.keyPressed(-1);
		}
		for (int i = 0; i < entry; i++) {
			canvas.keyPressed(-2);
		}
		canvas.keyPressed(-5);
	}
}
