/*
 * Static helpers for script handling and integer arithmetic, plus a small instance type.
 * queueAction is a script-opcode handler: opcodes 1927 and 2927 put a ComponentBinding on
 * client.scriptEventQueue, 1928 and 2928 add a RenderCoords request to ScriptStack.renderQueue,
 * and any other opcode returns 2 so another handler can take it. The arithmetic helpers are floor
 * division and Euclid's gcd. Each instance holds the LoginPacketHolder given to its constructor
 * and its own four-float scratch buffer.
 */
package unnamed;

public class MathUtil {

	static int lastValue;
	static int counter;

	static int lastIndex;

	/**
	 * Returns 1 when the opcode queued work and 0 when the chosen component has no event
	 * arguments. A nonzero guard throws IllegalStateException for every opcode except 1927. Each
	 * RuntimeException, including the deliberate ones, is rethrown through ErrorReporter.wrap with
	 * the "im.ad(" tag.
	 */
	static int queueAction(int opcode, ScriptContext context, boolean primary, byte guard) {
		try
		{
			if (1927 != opcode && guard != 0)
			{
				throw new IllegalStateException();
			}

			// Throws instead of queueing once the ScriptStack.eventCount expression reaches 10, so
			// a script cannot queue events past that point.
			if (1927 == opcode || 2927 == opcode)
			{
				if (ScriptStack.eventCount * 1085097899 >= 10)
				{
					throw new RuntimeException();
				}

				ChatLine widget;

				// Only 2927 reaches this branch. It looks up the component by an id read from
				// ScriptStack.intStack, and it moves PrivateChatMode.selected first. 1927 instead
				// takes the current component, and primary chooses which one.
				if (opcode >= 2000)
				{
					widget = ClientUtils.cache.get(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 1735910260);
				}
				else
				{
					if (primary && guard != 0)
					{
						throw new IllegalStateException();
					}

					widget = primary ? ColorTools.currentChild : DefaultComponentSet.currentComponent;
				}

				// A component with no event arguments queues nothing, and the caller gets 0
				// instead of 1.
				if (widget.eventArguments == null)
				{
					if (guard != 0)
					{
						throw new IllegalStateException();
					}

					return 0;
				}

				ComponentBinding scriptEvent = new ComponentBinding();
				scriptEvent.binding = widget;
				scriptEvent.arguments = widget.eventArguments;
				scriptEvent.opcode = 489623917 + ScriptStack.eventCount * -1829839153;

				client.scriptEventQueue.enqueue(scriptEvent);
				return 1;
			}
			// Uses the current component's id, child index and tag, and reads only the slot from
			// the int stack. Slots outside 1..10 throw.
			if (opcode == 1928)
			{
				ChatLine target = primary ? ColorTools.currentChild : DefaultComponentSet.currentComponent;
				int slot = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];

				if (slot < 1 || slot > 10)
				{
					throw new RuntimeException();
				}

				RenderCoords coords = new RenderCoords(slot, target.id * -1142910703, 2106540799 * target.childIndex, target.tag * 671506267);
				ScriptStack.renderQueue.add(coords);
				return 1;
			}
			// Reads component id, child index and slot from three consecutive int-stack entries. A
			// child that ClientUtils.cache.getChild cannot resolve throws instead of queueing.
			if (opcode == 2928)
			{
				PrivateChatMode.selected -= 1733729147;
				int componentId = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int childIndex = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
				int slot = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 2];

				if (slot < 1 || slot > 10)
				{
					throw new RuntimeException();
				}

				ChatLine target = ClientUtils.cache.getChild(componentId, childIndex, (byte)85);

				if (target == null)
				{
					throw new RuntimeException();
				}

				RenderCoords coords = new RenderCoords(slot, componentId, childIndex, target.tag * 671506267);
				ScriptStack.renderQueue.add(coords);
				return 1;
			}
			return 2;
		}
		catch (RuntimeException e)
		{
			throw ErrorReporter.wrap(e, new StringBuilder().append("im.ad(").append(')').toString());
		}
	}

	// Floor division, correct for a positive divisor
	public static int divideSigned(int dividend, int divisor, int k) {
		try
		{
			// sign is 1 for a negative dividend and 0 otherwise, so only negative values are
			// corrected. Example: -7 / 2 gives (-6)/2 - 1 = -4, which is floor(-3.5). Example: -6
			// / 2 gives (-5)/2 - 1 = -3, which is exact. A zero divisor throws
			// ArithmeticException, which is wrapped like any other failure.
			int sign = dividend >>> 31;
			return (dividend + sign) / divisor - sign;
		}
		catch (RuntimeException e)
		{
			throw ErrorReporter.wrap(e, new StringBuilder().append("im.au(").append(')').toString());
		}
	}

	final LoginPacketHolder holder;

	public UrlRequest activeSetting;

	static final int MAX_DEPTH = 7;

	public float[] scratchBuffer;

	static final int getSelectedIndex(int index) {
		try
		{
			// Turns the selection count into the last valid index. A count of 3 gives 2, and an
			// empty selection gives -1.
			return client.selectionState.count * 1449400177 - 1;
		}
		catch (RuntimeException e)
		{
			throw ErrorReporter.wrap(e, new StringBuilder().append("im.mq(").append(')').toString());
		}
	}

	/**
	 * Keeps the given holder and allocates a fresh four-element buffer, so instances never share
	 * scratch space.
	 */
	MathUtil(final LoginPacketHolder var2) {
		this.holder = var2;
		this.scratchBuffer = new float[4];
	}

	/**
	 * Greatest common divisor of two non-negative numbers.
	 */
	static int gcd(int a, int b, byte dummy) {
		// Euclid's algorithm: gcd(12, 18) goes (12,18) to (18,12) to (12,6) to (6,0) and returns
		// 6. gcd(a, 0) returns a, and gcd(0, 0) returns 0. Java's % keeps the dividend's sign, so
		// negative inputs can give a negative result.
		while (b != 0) {
			int rest = a % b;
			a = b;
			b = rest;
		}
		return a;
	}
}
