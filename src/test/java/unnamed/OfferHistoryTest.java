/*
 * Starts one server and client for the whole class, with the offers set as system properties
 * before the server starts, logs in as Ivy and checks the trade history that arrives at login.
 * Sort scripts run through the chat helper reorder the shared entry list, and names() reads the
 * names in their current order. The temp directory, server and client are static, so the
 * @BeforeAll and @AfterAll methods can set them up and tear them down once.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ChatBuilder;
import server.UpdateServer;

/**
 * The history of the item of the account's first offer comes at login from the stand-in's
 * offers, and the sort ops order it by their comparators.
 */
class OfferHistoryTest {
	@TempDir
	static Path temp;
	static UpdateServer server;
	static client applet;

	@BeforeAll
	static void logIn() throws Exception {
		System.setProperty("server.pow", "0");
		// Three of the offers are of item 1511, with prices 40, 50 and 30; dan's offer is of item
		// 995.
		System.setProperty("server.offer.ivy.0", "buy,1511,40,10,5");
		System.setProperty("server.offer.bob.2", "sell,1511,50,10,10");
		System.setProperty("server.offer.cal.1", "sell,1511,30,10,3");
		System.setProperty("server.offer.dan.0", "sell,995,1,10,10");
		server = ClientStartTest.startServer(temp);
		applet = ClientStartTest.launch();
		LoginTest.logIn(applet, "Ivy", "secret");
		waitFor(() -> LoginTest.state() == 30, "the game state after login");
	}

	@AfterAll
	static void close() throws Exception {
		applet.destroy();
		server.close();
	}

	static List<String> names() {
		List<String> names = new ArrayList<>();
		for (Object entry : BoundingBox.sharedFlags.entries) {
			names.add(((GrandExchangeEventEntry) entry).getNameChecked((byte) 1));
		}
		return names;
	}

	@Test
	void theHistoryArrivesAndSortsByNameAndPrice() throws Exception {
		waitFor(() -> BoundingBox.sharedFlags != null, "the history comes at login");
		// Only the trades of item 1511, the item of Ivy's slot 0 offer, make up the history; dan's
		// 995 offer is left out.
		assertEquals(3, BoundingBox.sharedFlags.entries.size(), "the trades of the item, not of others");
		ChatTest.runScript(ChatBuilder.SORT_HISTORY_BY_PRICE, 1);
		// Ascending by price: cal at 30, ivy at 40, bob at 50.
		waitFor(() -> names().equals(List.of("cal", "ivy", "bob")), "ascending by price");
		ChatTest.runScript(ChatBuilder.SORT_HISTORY_BY_NAME, 0);
		// Descending by name: ivy, cal, bob, so cal is entry 1 in the next step.
		waitFor(() -> names().equals(List.of("ivy", "cal", "bob")), "descending by name");
		GrandExchangeEventEntry cal = (GrandExchangeEventEntry) BoundingBox.sharedFlags.entries.get(1);
		assertEquals("Sold", cal.getStatusChecked((byte) 2));
		// The 3 is the last field of cal's property.
		assertEquals(3, cal.offer.totalQuantity * 1083867971);
		assertEquals(1511, cal.offer.itemId * -713601137);
	}
}
