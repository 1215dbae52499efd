/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import net.runelite.api.widgets.Widget;

public interface RSWidget extends Widget {
}
