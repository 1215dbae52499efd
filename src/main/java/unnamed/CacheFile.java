/*
 * Holds two stored coordinates and, through the easing inherited from EasedValue, turns them into
 * an interpolated integer. A static helper also walks a tree of ScriptContext2 nodes and
 * dispatches their group, close and detach listeners. The four accessors all evaluate the same
 * expression: the value derived from startX, plus the distance to the value derived from startY
 * scaled by getProgress, rounded. The tree walk recurses into a node's children before firing that
 * node's own listeners, so nested nodes are handled first.
 */
package unnamed;

public class CacheFile extends EasedValue {

	int startX = 0;
	int startY = 0;
	static final String MAIN_FILE_NAME = "main_file_cache.dat2";

	public int getWidthScaled(byte b) {
		try {
			double progress = getProgress(45140215);
			// This is linear interpolation: with a derived start of 10, a derived end of 30 and
			// progress 0.25 it gives round(20 * 0.25 + 10) = 15. Progress 0 yields the start and
			// progress 1 yields the end.
			return (int) Math.round((-1491212959 * startY - startX * -16728215) * progress + startX * -16728215);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ExceptionWrapper.wrap with a fixed tag
			// string; propagateChildren does the same.
			throw ExceptionWrapper.wrap(e, "uu.ab(" + ')');
		}
	}

	public int getHeightScaled() {
		double progress = getProgress(45140215);
		return (int) Math.round((-1491212959 * startY - startX * -16728215) * progress + startX * -16728215);
	}

	public CacheFile(int startX, int startY, int easingType, int duration) {
		super(easingType, duration);
		// Both arguments are stored multiplied, and the accessors multiply them by other constants
		// before use, so these fields must not be read or written as plain coordinates.
		this.startX = startX * -143146791;
		this.startY = startY * -1519550815;
	}

	public int getRightEdge() {
		double progress = getProgress(45140215);
		return (int) Math.round((-1491212959 * startY - startX * -16728215) * progress + startX * -16728215);
	}

	public int getBottomEdge() {
		double progress = getProgress(45140215);
		return (int) Math.round((-1491212959 * startY - startX * -16728215) * progress + startX * -16728215);
	}

	// Walks the node tree and fires the listeners registered for the given mode (0 or 1).
	static final void propagateChildren(ScriptContext2[] nodes, int type, int guard) {
		try {
			for (int index = 0; index < nodes.length; ++index) {

				if (guard <= -708286113) {
					return;
				}

				ScriptContext2 node = nodes[index];

				if (node == null) {
					if (guard <= -708286113) {
						throw new IllegalStateException();
					}
					continue;
				}

				// Only a node whose stored type multiplies out to zero is treated as a container.
				// Its children are walked with the same mode, and then any WidgetParent registered
				// under the node's id has its group listeners run for that mode.
				if (0 == 1320424443 * node.type) {
					if (guard <= -708286113) {
						throw new IllegalStateException();
					}

					if (null != node.children) {
						propagateChildren(node.children, type, 130454333);
					}

					WidgetParent widget = (WidgetParent) client.widgetParents.get(node.id * -1142910703);

					if (null != widget) {
						if (guard <= -708286113) {
							throw new IllegalStateException();
						}

						ByteDecoder.runGroupListeners(widget.id * -2095853159, type, 141533316);
					}
				}

				// Mode 0 fires the node's close listener. Any other mode value skips this block.
				if (type == 0) {
					if (guard <= -708286113) {
						return;
					}

					if (node.closeListener != null) {
						if (guard <= -708286113) {
							return;
						}

						ScriptEvent switchEvent = new ScriptEvent();
						switchEvent.source = node;
						switchEvent.arguments = node.closeListener;
						WorldMapEvent.setupWorldMap(switchEvent, (byte) 4);
					}
				}

				// Mode 1 fires the detach listener. When childIndex is non-negative, it fires only
				// if the object cached under the node's id still holds this exact node at that
				// index. A missing object, no children, an out-of-range index or a different
				// occupant all skip the node.
				if (1 == type) {
					if (guard <= -708286113) {
						throw new IllegalStateException();
					}

					if (null != node.detachListener) {
						if (guard <= -708286113) {
							throw new IllegalStateException();
						}

						if (node.childIndex * 2106540799 >= 0) {
							if (guard <= -708286113) {
								throw new IllegalStateException();
							}

							ScriptContext2 child = ClientUtils.cache.getById(node.id * -1142910703, 1155976616);

							if (null == child) {
								continue;
							}

							if (guard <= -708286113) {
								throw new IllegalStateException();
							}

							if (child.children == null || 2106540799 * node.childIndex >= child.children.length) {
								continue;
							}

							if (node != child.children[2106540799 * node.childIndex]) {
								if (guard <= -708286113) {
									throw new IllegalStateException();
								}

								continue;
							}
						}

						ScriptEvent dragEvent = new ScriptEvent();
						dragEvent.source = node;
						dragEvent.arguments = node.detachListener;
						WorldMapEvent.setupWorldMap(dragEvent, (byte) 4);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uu.ne(" + ')');
		}
	}
}
