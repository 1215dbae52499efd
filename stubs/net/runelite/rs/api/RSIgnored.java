/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSIgnored {
	int compareFour(Object other);
	int compareFive(Object other);
	int compareTo(Object other);
}
