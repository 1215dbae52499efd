/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api;

public interface RuneLiteObject {
}
