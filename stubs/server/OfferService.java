// Stands in for the game server's trading post: each account's offers, sent at login.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.ServerPacket;

/**
 * The stand-in's offers. An account's offer in a slot (0 to 7) comes from the setting
 * server.offer.NAME.SLOT=buy|sell,ITEM,PRICE,QUANTITY,DONE; each is sent at login as one offer
 * packet: the slot (byte), the flags (byte: the status in bits 0-2, 2 while it runs and 5 when
 * it is done; bit 3 for a sale), the item (int), the price, the quantity, the quantity done and
 * the money moved so far (shorts).
 */
class OfferService {
	static final int SLOTS = 8;
	static final int RUNNING = 2;
	static final int DONE = 5;
	static final int SELL = 8;

	/** The offer packet's body for a setting's value. */
	static byte[] offer(int slot, String setting) throws IOException {
		String[] fields = setting.split(",");
		int price = Integer.parseInt(fields[2].trim());
		int quantity = Integer.parseInt(fields[3].trim());
		int done = Integer.parseInt(fields[4].trim());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(slot);
		out.writeByte((done >= quantity ? DONE : RUNNING) | (fields[0].trim().equals("sell") ? SELL : 0));
		out.writeInt(Integer.parseInt(fields[1].trim()));
		out.writeShort(price);
		out.writeShort(quantity);
		out.writeShort(done);
		out.writeShort(done * price);
		return bytes.toByteArray();
	}

	/** Sends the account's offers to its new session, then the history of the item of its
	 * first offer. */
	static void loggedIn(GameService.Session session) throws IOException {
		String first = null;
		for (int slot = 0; slot < SLOTS; slot++) {
			String setting = System.getProperty("server.offer." + session.account.name + "." + slot);
			if (setting != null) {
				session.send(ServerPacket.GRAND_EXCHANGE_OFFER, offer(slot, setting));
				first = first == null ? setting : first;
			}
		}
		if (first != null) {
			session.send(ServerPacket.OFFER_HISTORY, history(Integer.parseInt(first.split(",")[1].trim()), first.split(",")[0].trim().equals("sell")));
		}
	}

	/**
	 * The history of an item: every account's offer of it in the settings that has moved some of
	 * its quantity, as a trade on world 1 by that account ("Bought" or "Sold"), the quantity done
	 * at the offer's price, a minute earlier for each slot; the sale flag is the first offer's.
	 */
	static byte[] history(int item, boolean sale) throws IOException {
		ByteArrayOutputStream trades = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(trades);
		int count = 0;
		long now = System.currentTimeMillis();
		for (String key : System.getProperties().stringPropertyNames()) {
			String[] names = key.split("\\.");
			String[] fields = System.getProperty(key).split(",");
			if (names.length != 4 || !key.startsWith("server.offer.") || Integer.parseInt(fields[1].trim()) != item || Integer.parseInt(fields[4].trim()) == 0) {
				continue;
			}
			out.write(names[2].getBytes(GameService.TEXT));
			out.write(0);
			out.write((fields[0].trim().equals("sell") ? "Sold" : "Bought").getBytes(GameService.TEXT));
			out.write(0);
			out.writeByte(ChatService.WORLD);
			out.writeLong(now - 60000L * (Integer.parseInt(names[3]) + 1));
			out.writeInt(Integer.parseInt(fields[2].trim()));
			out.writeInt(Integer.parseInt(fields[4].trim()));
			count++;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream head = new DataOutputStream(bytes);
		head.writeInt(item);
		head.writeByte(sale ? 1 : 0);
		head.writeInt(count);
		head.write(trades.toByteArray());
		return bytes.toByteArray();
	}
}
