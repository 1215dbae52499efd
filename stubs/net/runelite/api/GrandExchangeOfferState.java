/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api;

/** The states of a trading-post offer. */
public enum GrandExchangeOfferState {
	EMPTY, CANCELLED_BUY, CANCELLED_SELL, BUYING, BOUGHT, SELLING, SOLD
}
