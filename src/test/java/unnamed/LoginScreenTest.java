package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.UpdateServer;

/**
 * The title screen's login box driven as a user drives it, through the canvas's key and mouse
 * listeners: the name and password form, and the authenticator and date of birth boxes.
 */
class LoginScreenTest {
	static Path temp;
	static client applet;
	static UpdateServer server;

	@BeforeAll
	static void start() throws Exception {
		temp = Files.createTempDirectory("login");
		// Bob must give the code 123456 and a date of birth, so the login goes through both boxes.
		System.setProperty("server.authenticator.bob", "123456");
		System.setProperty("server.dob.bob", "true");
		server = ClientStartTest.startServer(temp);
		applet = ClientStartTest.launch();
		// State 10 is the title screen.
		ClientStartTest.waitFor(() -> client.gameState * -41867285 == 10, "the title screen is shown");
		// The login box's centre is laid out when the title screen is drawn.
		int frames = applet.frames;
		ClientStartTest.waitFor(() -> applet.frames > frames, "the title screen is drawn");
	}

	@AfterAll
	static void stop() throws Exception {
		applet.destroy();
		server.close();
	}

	/** The x of the login box's centre line, where HeaderBuilder centres its texts. */
	static int centre() {
		return AudioConfig.centerX * 1953712247 + 180;
	}

	static int screenState() {
		return AudioConfig.screenState * 1236758477;
	}

	/** Presses and releases the left button at (x, y) and waits until a cycle took the press. */
	static void click(int x, int y) throws InterruptedException {
		for (MouseListener listener : applet.canvas.getMouseListeners()) {
			listener.mousePressed(new MouseEvent(applet.canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			listener.mouseReleased(new MouseEvent(applet.canvas, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		}
		// Counted after the press: the cycle running now may have polled the mouse before it.
		int cycles = applet.cycles;
		// Two more cycles must pass: the one running now, and one that surely polls after the
		// press.
		ClientStartTest.waitFor(() -> applet.cycles > cycles + 1, "a cycle runs");
	}

	/** The loudness of the music's last block on the device stand-in's line, 0 while it has none. */
	static int musicLevel() {
		sound.StandInLine line = AudioTest.line(ScriptContext2.handler);
		return line == null ? 0 : line.level;
	}

	static void type(String text) {
		for (char c : text.toCharArray()) {
			ClientStartTest.type(applet, KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
	}

	/**
	 * The form, then the boxes that the server's answers lead to: an account that asks for an
	 * authenticator code and a date of birth logs in through both.
	 */
	@Test
	void theFormAndTheBoxesThatTheServerAsksForTakeTheirInputAndLogIn() throws Exception {
		// Opens the form first so that Cancel can be checked.
		ClientLoader.setLoginState(2, -1608586871);
		click(centre() + 80, 315);
		assertEquals(0, screenState(), "Cancel goes back to the welcome box");
		click(centre() + 80, 285);
		assertEquals(2, screenState(), "Existing user opens the form");
		click(centre(), 250);
		type("bob");
		ClientStartTest.waitFor(() -> AudioConfig.enteredText.equals("bob"), "the name field takes keys");
		click(centre() - 80, 315);
		ClientStartTest.waitFor(() -> ChatStrings.emptyPassword2.equals(AudioConfig.line2), "Login with no password asks for it");
		// Still on the title screen, because no login was sent.
		assertEquals(10, client.gameState * -41867285);

		ClientStartTest.waitFor(() -> !MidiManager.activeTracks.isEmpty(), "the title song plays");
		boolean remembered = client.rememberUsername;
		boolean muted = UrlLauncher.sessionStore.isDisabled(0);
		// The remember-name check box; 730, 470 below is the sound icon.
		click(centre() - 110, 283);
		click(730, 470);
		assertEquals(!remembered, client.rememberUsername, "the check box toggles remembering the name");
		assertEquals(!muted, UrlLauncher.sessionStore.isDisabled(0), "the sound icon toggles the mute");
		ClientStartTest.waitFor(() -> MidiManager.activeTracks.isEmpty() && musicLevel() == 0, "the mute stops the title song");
		click(730, 470);
		ClientStartTest.waitFor(() -> !MidiManager.activeTracks.isEmpty(), "a second click plays it again");

		// Tab moves from the name field to the password field.
		ClientStartTest.type(applet, KeyEvent.VK_TAB, '\t');
		type("pw");
		ClientStartTest.type(applet, KeyEvent.VK_ENTER, '\n');
		ClientStartTest.waitFor(() -> screenState() == 4, "enter in the password field logs in, and the server asks for the code");
		assertEquals(11, client.gameState * -41867285);

		// Three digits are too few; the field needs six.
		type("123");
		ClientStartTest.type(applet, KeyEvent.VK_ENTER, '\n');
		ClientStartTest.waitFor(() -> ChannelIds.ERROR_CHANNEL.equals(AudioConfig.line1), "a short code is refused");
		// The 123 typed earlier stays. The a is not a digit and the 7 would be a seventh, so the
		// field ends as 123456.
		type("4a567");
		ClientStartTest.waitFor(() -> "123456".equals(client.codeInput), "the code field takes six digits only");
		boolean trusted = AudioConfig.fieldFlag;
		click(centre(), 280);
		assertEquals(!trusted, AudioConfig.fieldFlag, "the check box toggles asking again");
		click(centre() - 80, 315);
		ClientStartTest.waitFor(() -> screenState() == 7, "Continue sends the code, and the server asks for the date of birth");
		assertEquals(123456, ButtonArea.inputValue * -473662445);
		// The code field is cleared once the code is sent.
		assertEquals("", client.codeInput);

		// DDMMYYYY; 31021990 names a day that does not exist.
		type("31021990");
		ClientStartTest.type(applet, KeyEvent.VK_ENTER, '\n');
		ClientStartTest.waitFor(() -> "Date not valid.".equals(AudioConfig.line1), "the 31st of February is refused");
		// Eight backspaces clear all eight slots.
		for (int i = 0; i < 8; i++) {
			ClientStartTest.type(applet, KeyEvent.VK_BACK_SPACE, '\b');
		}
		type("01021990");
		String[] date = {"0", "1", "0", "2", "1", "9", "9", "0"};
		ClientStartTest.waitFor(() -> Arrays.equals(date, AudioConfig.slots), "backspace empties the slots and digits fill them");
		click(centre() - 80, 315);
		ClientStartTest.waitFor(() -> client.gameState * -41867285 == 30, "Submit sends the date and the login goes through");
		assertEquals(-4409, LabelStyle.counter * -577996255, "the date goes with the login, in days from a fixed day");
		assertTrue(server.game.isLoggedIn("bob"));
	}
}
