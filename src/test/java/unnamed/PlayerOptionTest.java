package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.AppearanceBuilder;
import server.UpdateServer;

/**
 * Another player's menu entries: the options that the stand-in sets (PLAYER_OPTION) are listed for
 * a second player that the client sees with its name and look, and choosing one sends OPPLAYER,
 * which the stand-in reads as that option on that player.
 */
class PlayerOptionTest {
	@TempDir
	Path temp;

	/** The slot of the shown player of that name, or -1. */
	static int slotOf(String name) {
		Actor[] actors = GameAssets.clientPlayer == null ? null : GameAssets.clientPlayer.actors;
		for (int slot = 0; actors != null && slot < actors.length; slot++) {
			if (actors[slot] != null && actors[slot].name != null && actors[slot].name.getDisplayName((byte) 0).equalsIgnoreCase(name)) {
				return slot;
			}
		}
		return -1;
	}

	@Test
	void anotherPlayersOptionIsListedAndSendsItsPacket() throws Exception {
		System.setProperty("server.pow", "0");
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try (ChatTest.Player bob = new ChatTest.Player(server.port(), "Bob", "pass")) {
			LoginTest.logIn(applet, "Alice", "secret");
			waitFor(() -> LoginTest.state() == 30 && "Follow".equals(client.playerOptions[0]) && "Trade with".equals(client.playerOptions[1]), "the player options");
			waitFor(() -> slotOf("Bob") != -1, "Bob shown with his name");
			int slot = slotOf("Bob");
			Actor other = GameAssets.clientPlayer.actors[slot];
			assertEquals(AppearanceBuilder.VERTICES, other.getChild(0).vertexCount);

			// The entries are made each cycle on the client's thread too, so they are made and the
			// second one chosen until the stand-in hears it.
			String[] listed = new String[2];
			waitFor(() -> {
				int first = client.menu.count * 1449400177;
				PlayerUtils.copy$addPlayerToMenu(other, slot, other.pathX[0], other.pathY[0], -1, (byte) 0);
				if (client.menu.count * 1449400177 == first + 2 && client.menu.opcodes[first + 1] == 45 && client.menu.identifiers[first + 1] == slot) {
					listed[0] = client.menuText(first);
					listed[1] = client.menuText(first + 1);
					client.doMenuEntry(first + 1);
				}
				return server.game.playerOption("Alice") != null;
			}, "the stand-in hears the option");
			String target = ColorCode.colorTag(16777215, 0) + other.name.getDisplayName((byte) 0);
			assertEquals("Follow " + target, listed[0]);
			assertEquals("Trade with " + target, listed[1]);
			assertEquals("Trade with bob", server.game.playerOption("Alice"));
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
