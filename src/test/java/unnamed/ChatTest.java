package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.InterfaceBuilder;
import server.UpdateServer;

/**
 * Public chat between two players against the server stand-in: a line typed into the chat box of
 * one client goes out Huffman-coded and reaches the other player; a line that the other player
 * sends is shown in the chat box, kept in the message history and drawn over its head in its
 * colour and effect. Private messages reach the player they are for, or bring a notice when
 * that player is not online.
 */
class ChatTest {
	@TempDir
	static Path temp;
	static UpdateServer server;
	static client applet;
	static int port;

	/** A second player that speaks the session protocol itself, since the client's state is static. */
	static class Player implements AutoCloseable {
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;
		final IsaacCipher outCipher;
		final IsaacCipher inCipher;

		Player(int port, String name, String password) throws IOException {
			socket = new Socket("127.0.0.1", port);
			// Reads give up after 20 seconds instead of hanging the test when the server sends
			// nothing.
			socket.setSoTimeout(20000);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			// The login handshake is type 14. A reply of 0 comes first, then a short that is read
			// and dropped.
			out.writeByte(14);
			assertEquals(0, in.readUnsignedByte());
			in.readUnsignedShort();
			// The server's seed and a difficulty of 0: no challenge follows.
			long seed = in.readLong();
			assertEquals(0, in.readUnsignedByte());
			// Outgoing packets are ciphered with these seeds. The server's cipher uses each seed
			// plus one: 11 to 12, 22 to 23, 33 to 34 and 44 to 45.
			int[] seeds = {11, 22, 33, 44};
			ByteArrayOutputStream block = new ByteArrayOutputStream();
			DataOutputStream b = new DataOutputStream(block);
			// The block holds an int of 1, a long of 0, the four seeds and the server's seed sent
			// back, then two zero bytes. Name and password follow, each ending in a 0 byte.
			b.writeInt(1);
			b.writeLong(0);
			for (int value : seeds) {
				b.writeInt(value);
			}
			b.writeLong(seed);
			b.writeByte(0);
			b.writeByte(0);
			b.write((name + "\0" + password + "\0").getBytes(StandardCharsets.ISO_8859_1));
			// Login type 16. The block's length goes as a short, so the block must stay under
			// 65536 bytes.
			out.writeByte(16);
			out.writeShort(block.size());
			out.write(block.toByteArray());
			out.flush();
			// The ciphers are only built after the server accepts the login with 2.
			assertEquals(2, in.readUnsignedByte());
			outCipher = new IsaacCipher(seeds);
			inCipher = new IsaacCipher(new int[] {12, 23, 34, 45});
		}

		/** Sends a client packet: its ciphered opcode, the length its size asks for, the body. */
		void send(PacketType type, byte[] body) throws IOException {
			// The sum is written as one byte, so it wraps: for example, an id of 200 plus a cipher
			// value of 100 sends 44.
			out.writeByte(type.getId() + outCipher.nextInt());
			// Only packets whose size is -1 carry a one-byte length. Fixed sizes are known to both
			// sides.
			if (PacketType.sizeOf(type.getId()) == -1) {
				out.writeByte(body.length);
			}
			out.write(body);
			out.flush();
		}

		/** Reads server packets until one of this type comes, and answers its body. */
		byte[] await(ServerPacket wanted) throws IOException {
			while (true) {
				// The cipher value is subtracted and the result masked to 0 to 255, which undoes
				// the wrap on the server's side.
				int opcode = in.readUnsignedByte() - inCipher.nextInt() & 255;
				int size = ServerPacket.sizeOf(opcode);
				// A size of -1 is followed by a one-byte length, and a size of -2 by a two-byte
				// length.
				if (size == -1) {
					size = in.readUnsignedByte();
				} else if (size == -2) {
					size = in.readUnsignedShort();
				}
				byte[] body = new byte[size];
				in.readFully(body);
				// Other packets are read in full and dropped, so the stream stays aligned on the
				// next opcode.
				if (opcode == wanted.opcode) {
					return body;
				}
			}
		}

		@Override
		public void close() throws IOException {
			socket.close();
		}
	}

	@BeforeAll
	static void logIn() throws Exception {
		System.setProperty("server.pow", "0");
		server = ClientStartTest.startServer(temp);
		port = server.port();
		applet = ClientStartTest.launch();
		LoginTest.logIn(applet, "Ivy", "secret");
		waitFor(() -> LoginTest.state() == 30, "the game state after login");
	}

	@AfterAll
	static void close() throws Exception {
		applet.destroy();
		server.close();
	}

	/** Queues a script event with no component (the script id, then its arguments), which the
	 * client runs in its next cycle. */
	static void runScript(Object... arguments) {
		ScriptEvent event = new ScriptEvent();
		event.arguments = arguments;
		NetworkHolder.instance(0).dispatch(event);
	}

	/** Whether the message store holds a line of the type from the sender with the text. */
	static boolean stored(int type, String sender, String text) {
		for (int index = 0; index < ListenerRegistry.getEntryCount(type); index++) {
			PacketFactory entry = ListenerRegistry.getEntry(type, index);
			if (sender.equals(entry.nameA) && text.equals(entry.nameC)) {
				return true;
			}
		}
		return false;
	}

	/** The player of the name that the client's view shows, or null. */
	static Actor shown(String name) {
		for (Actor player : GameAssets.clientPlayer.actors) {
			if (player != null && new Username(name).equals(player.name)) {
				return player;
			}
		}
		return null;
	}

	/** Types a line into the chat box's input line and presses Enter. */
	static void say(client applet, String line) throws InterruptedException {
		waitFor(() -> component(InterfaceBuilder.INPUT_LINE) != null && component(InterfaceBuilder.INPUT_LINE).getEditor((byte) 0).isReady(0), "the input line has its font");
		// LoginScreenTest.type works on its static applet field, so that field is set first.
		LoginScreenTest.applet = applet;
		LoginScreenTest.type(line);
		ClientStartTest.type(applet, KeyEvent.VK_ENTER, '\n');
	}

	static ScriptContext2 component(int child) {
		return ClientUtils.cache.lookup(InterfaceBuilder.ROOT << 16 | child, 0);
	}

	@Test
	void aTypedLineReachesTheOtherPlayerHuffmanCodedAndTheirLineIsShown() throws Exception {
		try (Player bob = new Player(port, "Bob", "pass")) {
			waitFor(() -> component(InterfaceBuilder.INPUT_LINE) != null && component(InterfaceBuilder.INPUT_LINE).getEditor((byte) 0).isReady(0), "the input line has its font");
			LoginScreenTest.applet = applet;
			LoginScreenTest.type("hello there bob");
			ClientStartTest.type(applet, KeyEvent.VK_ENTER, '\n');

			// Bob receives "ivy" ending in a 0 byte, then type, colour, effect, the character
			// count and the code bytes.
			byte[] heard = bob.await(ServerPacket.PUBLIC_CHAT);
			byte[] sender = "ivy\0".getBytes(StandardCharsets.ISO_8859_1);
			assertTrue(Arrays.equals(sender, Arrays.copyOf(heard, sender.length)), "the line comes with its sender's name");
			byte[] body = Arrays.copyOfRange(heard, sender.length, heard.length);
			assertEquals(0, body[0], "public chat type");
			// After type, colour and effect: the character count (15), then fewer code bytes than
			// characters.
			assertEquals(15, body[3]);
			// Four header bytes come before the code bytes, so fewer than 15 remain when the text
			// is compressed.
			assertTrue(body.length - 4 < 15, "the text is Huffman-coded");
			// The server logs each line as "name: text".
			assertEquals("hello there bob", server.game.chatLines().get(0).substring("ivy: ".length()));
			waitFor(() -> component(InterfaceBuilder.CHAT_TEXT).text.endsWith("ivy: hello there bob"), "the sender's chat box shows its own line");

			// The line is only drawn over Bob's head once the client shows Bob, so Bob waits
			// before speaking.
			waitFor(() -> shown("bob") != null, "the other player is shown");
			PacketBuffer line = new PacketBuffer(100);
			// Type 0, colour 3, effect 1: the values the overhead checks below expect.
			line.writeByte(0, 0);
			line.writeByte(3, 0);
			line.writeByte(1, 0);
			ColorParser.writeCp1252(line, "Hi Ivy", (byte) 1);
			bob.send(PacketType.CHAT, Arrays.copyOf(line.array, line.offset * -1189653721));
			waitFor(() -> component(InterfaceBuilder.CHAT_TEXT).text.endsWith("<br>bob: Hi Ivy"), "the other player's line is shown in the chat box, under the older one");
			// It stands over the speaker's head, drawn in its colour (3) and effect (1).
			assertEquals("Hi Ivy", shown("bob").overheadText);
			waitFor(() -> {
				for (int index = 0; client.overheadTexts != null && index < client.overheadTexts.length; index++) {
					if ("Hi Ivy".equals(client.overheadTexts[index]) && client.overheadTextColors[index] == 3 && client.overheadTextEffects[index] == 1) {
						return true;
					}
				}
				return false;
			}, "the line over the speaker's head in its colour and effect");
			PacketFactory newest = ListenerRegistry.getEntry(client.PUBLIC_CHAT_TYPE, 0);
			assertEquals("bob", newest.nameA);
			assertEquals("Hi Ivy", newest.nameC);
			// Two lines are stored, Ivy's own and Bob's, with the newest at index 0.
			assertEquals(2, ListenerRegistry.getEntryCount(client.PUBLIC_CHAT_TYPE));
		}
	}

	/** A private message's body: the recipient's name, then the Huffman-coded text. */
	static byte[] privateMessage(String recipient, String text) {
		PacketBuffer message = new PacketBuffer(100);
		message.writeString(recipient, 0);
		ColorParser.writeCp1252(message, text, (byte) 1);
		return Arrays.copyOf(message.array, message.offset * -1189653721);
	}

	@Test
	void aPrivateMessageReachesTheLoggedInPlayerAndOneToAnOfflinePlayerGetsItsNotice() throws Exception {
		try (Player cal = new Player(port, "Cal", "pass")) {
			cal.send(PacketType.PRIVATE_MESSAGE, privateMessage("Ivy", "just for you"));
			// Exactly one, so a repeated delivery would fail the wait.
			waitFor(() -> ListenerRegistry.getEntryCount(client.PRIVATE_MESSAGE_TYPE) == 1, "the private message is in the message store");
			PacketFactory message = ListenerRegistry.getEntry(client.PRIVATE_MESSAGE_TYPE, 0);
			assertEquals("cal", message.nameA);
			assertEquals("just for you", message.nameC);

			cal.send(PacketType.PRIVATE_MESSAGE, privateMessage("Nobody", "are you there"));
			PacketBuffer notice = new PacketBuffer(cal.await(ServerPacket.GAME_MESSAGE));
			// The notice is one 0 byte and then the text.
			assertEquals(0, notice.readUnsignedByte(0));
			assertEquals("Nobody is not online.", notice.readString(0));
		}
	}
}
