/*
 * Starts the game on the asha501 device, where the menu holds four entries and Info is left by
 * backCommand instead of a drawn button.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The Nokia Asha 501 branch: four entries, and a BACK command in place of the drawn back button.
 */
public class Asha501Test extends GameTestBase {

	@Test
	public void fourEntriesAndBackCommand() throws Exception {
		start("asha501");
		// Six downward presses would pass entry 3, so the choice must clamp there.
		for (int i = 0; i < 6; i++) {
			canvas.keyPressed(-2);
		}
		assertEquals("the choice is held at the fourth entry", 3, get("menuIndex"));
		assertEquals(colour("select.png"), pixel(5, menuY[3] + 2));
		assertEquals("no fifth entry", colour("bg.png"), pixel(90, menuY[4] + 2));
		canvas.keyPressed(-5);
		paint();
		assertEquals(4, get("screen"));
		assertEquals("no drawn back button", colour("bg.png"), pixel(170, 290));
		// A tap where other devices draw the back button changes nothing.
		canvas.pointerPressed(170, 290);
		assertEquals(4, get("screen"));
		Command command = (Command) field("backCommand");
		// BACK first leaves Info for the menu.
		canvas.commandAction(command, canvas);
		assertEquals(0, get("screen"));
		canvas.commandAction(command, canvas);
		assertNull("BACK on the menu ends the MIDlet", MIDletBridge.getMIDletContext(GameMidlet.gm));
	}
}
