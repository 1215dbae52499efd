/*
 * Sets two offers for Ivy by system property, in slots 0 and 3, logs in and reads the client's
 * offer array once slot 3's status is no longer 0. Slot 0's fields match its property's values in
 * order: item 1511, price 5, total 100, sold 40.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;

/** The account's trading offers that the server stand-in keeps arrive at login in their slots. */
class OffersTest {
	@TempDir
	static Path temp;

	@Test
	void theAccountsOffersArriveInTheirSlots() throws Exception {
		System.setProperty("server.offer.ivy.0", "buy,1511,5,100,40");
		System.setProperty("server.offer.ivy.3", "sell,995,2,10,10");
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Ivy", "secret");
			waitFor(() -> client.grandExchangeOffers[3].getStatus((byte) -128) != 0, "the offers arrive");
			GrandExchangeOffer buy = client.grandExchangeOffers[0];
			assertEquals(1511, -713601137 * buy.itemId);
			assertEquals(5, buy.price * -1180219239);
			assertEquals(100, 1083867971 * buy.totalQuantity);
			assertEquals(40, 877015717 * buy.quantitySold);
			// Spent is price times quantity sold: 5 × 40 = 200.
			assertEquals(200, buy.spent * -332646289);
			assertEquals(0, buy.getType((byte) 1));
			// The buy, with 40 of 100 sold, has status 2; the sale below, with 10 of 10 sold, has
			// status 5.
			assertEquals(2, buy.getStatus((byte) -128));
			GrandExchangeOffer sale = client.grandExchangeOffers[3];
			assertEquals(1, sale.getType((byte) 1));
			assertEquals(5, sale.getStatus((byte) -128));
			// Slot 1 had no property set, so its status stays 0.
			assertEquals(0, client.grandExchangeOffers[1].getStatus((byte) -128), "a slot with no offer is empty");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
