/*
 * Drives one game through the menu, a round, scoring, the saved best, the back paths and the
 * privacy link, on one canvas started once for the class. State carries over: each test begins
 * where the last left off, open and keyPressed(-7) bring it back to the menu, and test8Exit must
 * sort last because it ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.sm.adslib.Configuration;

/**
 * The game's jobs on the 240x320 device. The tests run in name order: the last one ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest extends GameTestBase {

	/**
	 * Texts of emulator messages, added from the emulator's thread while the tests read them;
	 * Vector locks each call, and waitForMessage expects the privacy-policy URL here.
	 */
	static final List<String> messages = new Vector<String>();
	/** The screens that the entries Play, Credits, Help and Info open. */
	static final int[] screens = {5, 2, 3, 4};

	@BeforeClass
	public static void startGame() throws Exception {
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.add(text);
			}
		});
		start("device240x320");
	}

	/**
	 * Each of the five entries must show the first pixel of select.png if chosen, else of
	 * unselect.png, at x 5, two pixels below its top.
	 */
	static void assertHighlighted(int entry) throws Exception {
		for (int i = 0; i < 5; i++) {
			assertEquals("entry " + i, colour(i == entry ? "select.png" : "unselect.png"), pixel(5, menuY[i] + 2));
		}
	}

	/** Holds the board still at targetY, fires, and paints until the arrow stops; answers the points. */
	static int shoot(int targetY) throws Exception {
		set("targetY", targetY);
		set("moveSpeed", 0);
		int score = get("score");
		canvas.keyPressed(-5);
		// At most 100 paints, so an arrow that never lands gives a wrong score instead of hanging.
		for (int i = 0; i < 100 && get("arrowFlying") == 1; i++) {
			paint();
			Thread.sleep(5);
		}
		return get("score") - score;
	}

	static void waitForMessage(String url) throws Exception {
		// Polls up to 100 times 20 ms, about two seconds; removing the first message lets the next
		// call wait for a fresh one.
		for (int i = 0; i < 100 && messages.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertTrue(messages.toString(), !messages.isEmpty() && messages.remove(0).endsWith(url));
	}

	@Test
	public void test1StartShowsMenu() throws Exception {
		assertNotNull("MainCanvas never became current", canvas);
		Display display = Display.getDisplay(GameMidlet.gm);
		// A second startApp acts as a resume: mainCanvas exists, so no loading screen, and the
		// same canvas becomes current.
		GameMidlet.gm.startApp();
		for (int i = 0; i < 100 && display.getCurrent() instanceof Form; i++) {
			Thread.sleep(20);
		}
		assertSame("a resume shows the same game", canvas, display.getCurrent());
		// A Form again, so the emulator's repaints leave the canvas to the tests' paints.
		display.setCurrent(new Form(""));
		for (int i = 0; i < 100 && !(display.getCurrent() instanceof Form); i++) {
			Thread.sleep(20);
		}
		assertEquals(0, get("screen"));
		assertHighlighted(0);
		// On this device a fifth entry is drawn.
		assertEquals(colour("5.png"), pixel(90, menuY[4] + 2));
	}

	@Test
	public void test2MenuByKeys() throws Exception {
		canvas.keyPressed(-2);
		canvas.keyPressed(-2);
		assertHighlighted(2);
		canvas.keyPressed(-1);
		assertHighlighted(1);
		canvas.keyPressed(-1);
		canvas.keyPressed(-1);
		assertHighlighted(0);
		// Six downward presses from entry 0 clamp at the last entry, 4.
		for (int i = 0; i < 6; i++) {
			canvas.keyPressed(-2);
		}
		assertHighlighted(4);
		for (int entry = 0; entry < 4; entry++) {
			open(entry);
			// Play opens screen 5 at once; the others wait on screen 11, the ad step, until one
			// paint moves them on.
			assertEquals(entry == 0 ? 5 : 11, get("screen"));
			paint();
			assertEquals(screens[entry], get("screen"));
		}
	}

	@Test
	public void test3MenuByTaps() throws Exception {
		for (int entry = 0; entry < 4; entry++) {
			// Back to the menu first; a tap inside an entry opens it after one paint.
			canvas.keyPressed(-7);
			canvas.pointerPressed(90, menuY[entry] + 2);
			paint();
			assertEquals(screens[entry], get("screen"));
		}
	}

	@Test
	public void test4Round() throws Exception {
		open(0);
		int arrows = get("arrowsLeft"), x = get("arrowX");
		set("targetY", 50);
		canvas.keyPressed(-5);
		paint();
		assertEquals("the arrow flies 20 px a paint", x + 20, get("arrowX"));
		assertEquals("a hit in the middle half", 20, shoot(50));
		assertEquals(arrows - 1, get("arrowsLeft"));
		set("targetY", 150);
		set("screenWidth", 360);
		set("screenHeight", 640);
		// With the size fields at 360x640, a tap at 300, 500, outside the real 240x320 image,
		// still fires.
		canvas.pointerPressed(300, 500);
		assertEquals("a tap low right on a larger screen fires", 1, get("arrowFlying"));
		set("screenWidth", 240);
		set("screenHeight", 320);
		set("arrowFlying", false);
		canvas.pointerPressed(120, 160);
		assertEquals("a tap fires", 1, get("arrowFlying"));
		assertEquals("a miss", 0, shoot(150));
		assertEquals("Update brings the arrow back", -20, get("arrowX"));
		assertEquals("a miss uses up no arrow", arrows - 1, get("arrowsLeft"));
	}

	@Test
	public void test4ScoringBands() throws Exception {
		open(0);
		// The arrow's centre is at y 91 and a quarter of the board is 21 px: boards at these
		// heights put the centre in an outer quarter, the middle half, or on a boundary.
		int[][] cases = {{91, 0}, {90, 10}, {70, 0}, {69, 20}, {28, 0}, {27, 10}, {7, 0}};
		// At 69 the centre lies 22 px into the board, past the first quarter, so 20; at 70 it lies
		// exactly 21 px in, on a boundary, and scores 0.
		for (int i = 0; i < cases.length; i++) {
			assertEquals("board at " + cases[i][0], cases[i][1], shoot(cases[i][0]));
		}
	}

	/** A restarted canvas loads the stored best; an empty store keeps the best it has. */
	@Test
	public void test5StoredBest() throws Exception {
		// The best is stored under the null key as a decimal string, which a new canvas reads when
		// built.
		Configuration.Set(null, "110");
		MainCanvas restarted = new MainCanvas(GameMidlet.gm);
		((Timer) declared("timer").get(restarted)).cancel();
		assertEquals(Integer.valueOf(110), declared("bestScore").get(restarted));
		Configuration.Set(null, "");
		set("bestScore", 40);
		// With "" stored, GetScore must leave bestScore at 40; it is then zeroed so the next
		// round's score is a new best.
		canvas.GetScore();
		assertEquals(40, get("bestScore"));
		set("bestScore", 0);
	}

	/** The round ends after the last arrow hits; a new best is saved, a lower score is not. */
	@Test
	public void test5EndOfRound() throws Exception {
		open(0);
		// Up to ten shots at 50, each worth 20, leave one arrow; the last ends the round.
		for (int i = 0; i < 10 && get("arrowsLeft") > 1; i++) {
			shoot(50);
		}
		shoot(50);
		assertEquals("the ad step", 11, get("screen"));
		paint();
		assertEquals(7, get("screen"));
		int best = get("score");
		assertEquals("" + best, Configuration.Get(null));
		assertEquals(best, get("bestScore"));
		canvas.pointerPressed(170, 290);
		assertEquals("the back button starts a new round", 5, get("screen"));
		assertEquals(0, get("score"));
		// Ten shots end this round: one at 27 scores 10, the rest at 91 score 0 yet use an arrow,
		// unlike the miss in test4Round.
		for (int i = 1; i <= 10; i++) {
			assertEquals(5, get("screen"));
			shoot(i == 1 ? 27 : 91);
		}
		paint();
		assertEquals(7, get("screen"));
		assertEquals("" + best, Configuration.Get(null));
		assertEquals(10, get("score"));
		assertEquals(best, get("bestScore"));
		canvas.keyPressed(-7);
		assertEquals(0, get("screen"));
		assertEquals(0, get("score"));
	}

	@Test
	public void test6LeavingScreens() throws Exception {
		// Each screen must be left both by the key and by a tap on the drawn back button at 170,
		// 290.
		for (int entry = 0; entry < 4; entry++) {
			open(entry);
			paint();
			canvas.keyPressed(-7);
			assertEquals(0, get("screen"));
			open(entry);
			paint();
			canvas.pointerPressed(170, 290);
			assertEquals(0, get("screen"));
		}
	}

	@Test
	public void test7PrivacyPolicy() throws Exception {
		open(3);
		paint();
		// Opening Info alone opens no URL; FIRE and a tap at 30, 181 each do.
		assertTrue(messages.isEmpty());
		canvas.keyPressed(-5);
		waitForMessage(Constants.privacy_Policy);
		canvas.pointerPressed(30, 181);
		waitForMessage(Constants.privacy_Policy);
	}

	@Test
	public void test8Exit() throws Exception {
		// Entry 4 ends the MIDlet, so this test must sort last.
		open(4);
		assertNull("the MIDlet has ended", MIDletBridge.getMIDletContext(GameMidlet.gm));
	}
}
