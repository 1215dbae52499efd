/* Stand-in for the host program's part that watches the client: it receives the events that the
 * client posts and lets the client draw everything itself. */
package launcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.runelite.api.hooks.Callbacks;
import net.runelite.rs.api.RSRenderable;

/** The host's callbacks: keeps each posted event, in order, and draws nothing of its own. */
public class Host implements Callbacks {
	/** The events that the client has posted. */
	public final List<Object> events = new CopyOnWriteArrayList<>();

	@Override
	public void post(Object event) {
		events.add(event);
	}

	@Override
	public boolean draw(RSRenderable renderable, boolean drawingUi) {
		return true;
	}
}
