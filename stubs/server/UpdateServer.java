// Stands in for the game's server: serves the cache update protocol that the client's
// ResourceDownloader speaks, from a folder built by CacheBuilder, and on the same port the login
// and the game session (GameService).
package server;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/**
 * The update server. A connection opens with byte 15 and the client's revision (int); the reply
 * is one byte: 0 when the revision matches, 6 when it does not (and the connection closes).
 * Then come 4-byte requests: 0 or 1 (normal or priority) with archive << 16 | group as three
 * bytes; 2 or 3 (logged in or out) and 4 (XOR key in the second byte) with no reply. A reply is
 * archive (1 byte), group (2), the container's compression byte and stored length, then the rest
 * of the container; it is cut into 512-byte blocks, each after the first starting with 0xFF,
 * and every byte is XORed with the key.
 *
 * A connection that opens with byte 14 is a login, and then the game session (GameService); one
 * that opens with byte 17 gets the world list (WorldListService).
 *
 * Usage: java server.UpdateServer [folder] [port] [revision]; defaults: ./cache, 43594, and the
 * revision set by the system property update.revision or 1. It listens on 127.0.0.1 only, and
 * starts the web stand-in (WebServer) beside it on the port that web.port gives (8080).
 */
public class UpdateServer implements Runnable {
	final File folder;
	final ServerSocket listener;
	final int revision;
	volatile boolean running = true;
	/** The login and the game sessions, on the same port. */
	public final GameService game;

	public UpdateServer(File folder, int port, int revision) throws IOException {
		this.folder = folder;
		this.revision = revision;
		this.game = new GameService(revision);
		this.listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int port() {
		return listener.getLocalPort();
	}

	public void run() {
		while (running) {
			try {
				Socket socket = listener.accept();
				Thread t = new Thread(() -> serve(socket), "update-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	public void close() throws IOException {
		running = false;
		listener.close();
	}

	/** Starts the accept loop on a daemon thread. */
	public UpdateServer start() {
		Thread t = new Thread(this, "update-server");
		t.setDaemon(true);
		t.start();
		return this;
	}

	void serve(Socket socket) {
		try (Socket s = socket) {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			int first = in.readUnsignedByte();
			if (first == 14) {
				game.serve(s, in, out);
				return;
			}
			if (first == 17) {
				WorldListService.serve(new java.io.DataOutputStream(out), s.getLocalAddress().getHostAddress(), port());
				return;
			}
			if (first != 15) {
				return;
			}
			int clientRevision = in.readInt();
			if (clientRevision != revision) {
				out.write(6);
				out.flush();
				return;
			}
			out.write(0);
			out.flush();
			int key = 0;
			byte[] request = new byte[4];
			while (true) {
				in.readFully(request);
				int opcode = request[0] & 255;
				if (opcode == 0 || opcode == 1) {
					int archive = request[1] & 255;
					int group = ((request[2] & 255) << 8) | (request[3] & 255);
					out.write(reply(archive, group, key));
					out.flush();
				} else if (opcode == 4) {
					key = request[1] & 255;
				} else if (opcode != 2 && opcode != 3) {
					return;
				}
			}
		} catch (IOException e) {
			// the client closed the connection
		}
	}

	/** The bytes sent for one request, read from the folder. */
	byte[] reply(int archive, int group, int key) throws IOException {
		File file = new File(new File(folder, String.valueOf(archive)), group + ".dat");
		byte[] container = Files.readAllBytes(file.toPath());
		byte[] body = new byte[3 + container.length];
		body[0] = (byte) archive;
		body[1] = (byte) (group >> 8);
		body[2] = (byte) group;
		System.arraycopy(container, 0, body, 3, container.length);
		int blocks = body.length <= 512 ? 1 : 1 + (body.length - 512 + 510) / 511;
		byte[] out = new byte[body.length + blocks - 1];
		int at = 0;
		int inBlock = 0;
		for (int i = 0; i < body.length; i++) {
			if (inBlock == 512) {
				out[at++] = (byte) 0xFF;
				inBlock = 1;
			}
			out[at++] = body[i];
			inBlock++;
		}
		for (int i = 0; i < out.length; i++) {
			out[i] ^= key;
		}
		return out;
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "cache");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 43594;
		int revision = args.length > 2 ? Integer.parseInt(args[2]) : Integer.getInteger("update.revision", 1);
		UpdateServer server = new UpdateServer(folder, port, revision);
		System.out.println("game server on 127.0.0.1:" + server.port() + " serving " + folder.getAbsolutePath());
		WebServer web = new WebServer(Integer.getInteger("web.port", 8080));
		System.out.println("web server on 127.0.0.1:" + web.port());
		server.run();
	}
}
