// Stands in for the game server's chat: public lines relayed between the logged-in players.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HuffmanCodec;
import unnamed.PacketBuffer;
import unnamed.ServerPacket;
import unnamed.TextCodec;

/**
 * The stand-in's chat. A public line (the body of the client's chat packet: chat type, colour,
 * effect, the pattern's colours when the colour is above 12, the Huffman-coded text) goes to
 * every logged-in player, the sender included, after the sender's name.
 */
class ChatService {
	final GameService game;
	/** The public lines relayed, each as "name: text". */
	final List<String> lines = new CopyOnWriteArrayList<>();

	ChatService(GameService game) {
		this.game = game;
		synchronized (TextCodec.class) {
			if (TextCodec.bufferIo == null) {
				TextCodec.bufferIo = new HuffmanCodec(ChatBuilder.codeLengths());
			}
		}
	}

	/** The text of a chat packet's body, decoded with the cache's Huffman code. */
	static String text(byte[] body) {
		PacketBuffer in = new PacketBuffer(body);
		in.readUnsignedByte(0);
		int colour = in.readUnsignedByte(0);
		in.readUnsignedByte(0);
		for (int pattern = colour - 12; pattern > 0; pattern--) {
			in.readUnsignedByte(0);
		}
		return TextCodec.readLongString(in);
	}

	/** Relays a public line to every logged-in player. */
	void publicChat(GameService.Session from, byte[] body) throws IOException {
		lines.add(from.account.name + ": " + text(body));
		ByteArrayOutputStream relayed = new ByteArrayOutputStream();
		relayed.write(from.account.name.getBytes(GameService.TEXT));
		relayed.write(0);
		relayed.write(body);
		for (GameService.Account account : game.accounts.values()) {
			GameService.Session session = account.session;
			if (session != null && !session.socket.isClosed()) {
				session.send(ServerPacket.PUBLIC_CHAT, relayed.toByteArray());
			}
		}
	}
}
