/*
 * Runs blocking work on a single daemon worker thread. Callers append a TaskNode to a linked FIFO
 * guarded by this object's monitor. The worker started in the constructor takes nodes from the
 * head, then opens a socket, starts a daemon thread or opens a URL stream, and records a result
 * and a state code on the node for the caller to poll. After construction, every access to head,
 * tail and the shutdown flag happens inside synchronized (this); the shutdown methods set the
 * flag, wake waiters and join the worker. Static helpers save session data, run chat and social
 * script opcodes against the shared script stacks, and clamp volume.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import net.runelite.rs.api.RSTaskHandler;

public class BackgroundTaskRunner implements Runnable, RSTaskHandler
{
	/**
	 * Head of the pending FIFO, where the worker removes nodes. head and tail are null together:
	 * an append to an empty queue sets both, and removing the last node clears tail.
	 */
	TaskNode head = null;
	TaskNode tail = null;
	public static final int DEFAULT_PRIORITY = 2;
	static final int DEFAULT_POOL_SIZE = 28;
	/**
	 * Worker created and started in the constructor; each shutdown method joins it.
	 */
	Thread thread;
	/**
	 * Stop flag, read and written only under this object's monitor. The worker checks it before
	 * looking at the queue, so nodes still queued when it is set are never processed and their
	 * state is left untouched.
	 */
	boolean shutdown = false;
	/**
	 * Static, so each construction overwrites the values seen by every instance.
	 */
	public static String javaVendor;
	public static String javaVersion;

	/**
	 * Queues a type 1 task: the worker resolves the host name and connects, using status as the
	 * port number.
	 */
	public final TaskNode queueHostLookup(String hostname, int status)
	{
		return enqueueChecked(1, status, 0, hostname, 2110668407);
	}

	/**
	 * Stops the worker and waits for it; any RuntimeException is rethrown through ExceptionWrapper
	 * with a tag string.
	 */
	public final void shutdownAndWait(int unused)
	{
		try
		{
			synchronized (this)
			{
				// The flag is set and notifyAll called under the lock so a worker blocked in
				// wait() wakes and sees the flag.
				this.shutdown = true;
				this.notifyAll();
			}

			try
			{
				// join runs outside the lock because the worker must reacquire this monitor to see
				// the flag and return; if the caller is interrupted, join ends early and this
				// method returns while the worker may still be running.
				this.thread.join();
			}
			catch (InterruptedException e)
			{
				;
			}

		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "iz.ab(" + ')');
		}
	}

	/**
	 * Builds a node and links it at the tail, returning it so the caller can later read its state
	 * and result. The type is stored multiplied by one constant, and the worker multiplies by
	 * another before matching against 1, 2 or 4.
	 */
	final TaskNode enqueueDirect(int type, int status, int extra, Object payload)
	{
		TaskNode task = new TaskNode();
		task.priority = type * -911808997;
		task.status = status;
		task.payload = payload;

		synchronized (this)
		{
			if (this.tail != null)
			{
				this.tail.next = task;
				this.tail = task;
			}
			else
			{
				this.head = task;
				this.tail = task;
			}

			// One notify per appended node is enough to wake the worker waiting in wait().
			this.notify();
			return task;
		}
	}

	/**
	 * Same consume loop as run, executed on the calling thread: it blocks while the queue is empty
	 * and returns only once shutdown is set.
	 */
	public final void processQueue()
	{
		while (true)
		{
			TaskNode task;
			synchronized (this)
			{
				// The checks are repeated after every wake-up, because wait can return on
				// interrupt or spuriously with nothing queued.
				while (true)
				{
					if (this.shutdown)
					{
						return;
					}

					if (null != this.head)
					{
						task = this.head;
						// Unlinking the head and clearing tail when the list empties keeps the
						// enqueue test on tail correct.
						this.head = this.head.next;
						if (this.head == null)
						{
							this.tail = null;
						}
						break;
					}

					try
					{
						this.wait();
					}
					catch (InterruptedException e)
					{
						;
					}
				}
			}

			// The task runs outside the lock, so a slow lookup, connect or URL read does not block
			// threads that are enqueueing.
			try
			{
				int priority = -380271597 * task.priority;
				if (priority == 1)
				{
					// Type 1: payload must be a String host and status the port. The connected
					// Socket becomes the result.
					task.result = new Socket(InetAddress.getByName((String)task.payload), task.status);
				}
				else if (priority == 2)
				{
					// Type 2: payload must be a Runnable, run on a new daemon thread that becomes
					// the result. status goes to setPriority, which throws unless it lies between
					// 1 and 10; in that case the node is marked 2.
					Thread thread = new Thread((Runnable)task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.status);
					task.result = thread;
				}
				else if (priority == 4)
				{
					// Type 4: payload must be a URL; its opened stream is wrapped in a
					// DataInputStream as the result.
					task.result = new DataInputStream(((URL)task.payload).openStream());
				}

				// State 1 marks success. A type matching no branch (for example 3) also ends with
				// state 1 and no result.
				task.state = 1;
			}
			catch (ThreadDeath death)
			{
				// ThreadDeath is rethrown so a stop request ends the loop instead of being
				// recorded as a task failure.
				throw death;
			}
			catch (Throwable t)
			{
				// Any other failure, such as an unknown host, a refused connection or a payload of
				// the wrong class, marks the node 2 and the loop moves on.
				task.state = 2;
			}
		}
	}

	/**
	 * Same append as enqueueDirect, with RuntimeExceptions rethrown through ExceptionWrapper. When
	 * the queue is non-empty and check equals 280164890, it throws IllegalStateException before
	 * linking the node.
	 */
	final TaskNode enqueueChecked(int type, int status, int extra, Object payload, int check)
	{
		try
		{
			TaskNode task = new TaskNode();
			task.priority = -911808997 * type;
			task.status = status;
			task.payload = payload;

			synchronized (this)
			{
				if (this.tail != null)
				{
					if (check == 280164890)
					{
						throw new IllegalStateException();
					}

					this.tail.next = task;
					this.tail = task;
				}
				else
				{
					this.head = task;
					this.tail = task;
				}

				this.notify();
				return task;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "iz.aw(" + ')');
		}
	}

	/**
	 * Queues a type 1 connect to hostname on port; returns the node to poll.
	 */
	public final TaskNode queueSocket(String hostname, int port, int unused)
	{
		try
		{
			return this.enqueueChecked(1, port, 0, hostname, -1258299401);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "iz.at(" + ')');
		}
	}

	/**
	 * Queues a type 2 task; priority becomes the started thread's priority and must lie between 1
	 * and 10.
	 */
	public final TaskNode submitThread(Runnable runnable, int priority, byte unused)
	{
		try
		{
			return this.enqueueChecked(2, priority, 0, runnable, -1682257032);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "iz.ae(" + ')');
		}
	}

	/**
	 * Same consume loop as processQueue and run, on the calling thread.
	 */
	public final void runPendingTasks()
	{
		while (true)
		{
			TaskNode task;
			synchronized (this)
			{
				while (true)
				{
					if (this.shutdown)
					{
						return;
					}

					if (null != this.head)
					{
						task = this.head;
						this.head = this.head.next;
						if (this.head == null)
						{
							this.tail = null;
						}
						break;
					}

					try
					{
						this.wait();
					}
					catch (InterruptedException e)
					{
						;
					}
				}
			}

			try
			{
				int priority = -380271597 * task.priority;
				if (priority == 1)
				{
					task.result = new Socket(InetAddress.getByName((String)task.payload), task.status);
				}
				else if (priority == 2)
				{
					Thread thread = new Thread((Runnable)task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.status);
					task.result = thread;
				}
				else if (priority == 4)
				{
					task.result = new DataInputStream(((URL)task.payload).openStream());
				}

				task.state = 1;
			}
			catch (ThreadDeath death)
			{
				throw death;
			}
			catch (Throwable t)
			{
				task.state = 2;
			}
		}
	}

	/**
	 * Same consume loop again; it returns only when shutdown is set, not when the queue becomes
	 * empty.
	 */
	public final void drainQueue()
	{
		while (true)
		{
			TaskNode task;
			synchronized (this)
			{
				while (true)
				{
					if (this.shutdown)
					{
						return;
					}

					if (null != this.head)
					{
						task = this.head;
						this.head = this.head.next;
						if (this.head == null)
						{
							this.tail = null;
						}
						break;
					}

					try
					{
						this.wait();
					}
					catch (InterruptedException e)
					{
						;
					}
				}
			}

			try
			{
				int priority = -380271597 * task.priority;
				if (priority == 1)
				{
					task.result = new Socket(InetAddress.getByName((String)task.payload), task.status);
				}
				else if (priority == 2)
				{
					Thread thread = new Thread((Runnable)task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.status);
					task.result = thread;
				}
				else if (priority == 4)
				{
					task.result = new DataInputStream(((URL)task.payload).openStream());
				}

				task.state = 1;
			}
			catch (ThreadDeath death)
			{
				throw death;
			}
			catch (Throwable t)
			{
				task.state = 2;
			}
		}
	}

	// Worker loop: takes queued tasks and opens a socket, starts a thread or opens a URL stream for each
	@Override
	public final void run()
	{
		// Matches processQueue, except that a RuntimeException escaping the loop is rethrown
		// through ExceptionWrapper, which ends the worker thread.
		try
		{
			while (true)
			{
				TaskNode task;
				synchronized (this)
				{
					while (true)
					{
						if (this.shutdown)
						{
							return;
						}

						if (null != this.head)
						{
							task = this.head;
							this.head = this.head.next;
							if (this.head == null)
							{
								this.tail = null;
							}
							break;
						}

						try
						{
							this.wait();
						}
						catch (InterruptedException e)
						{
							;
						}
					}
				}

				try
				{
					int priority = -380271597 * task.priority;
					if (priority == 1)
					{
						task.result = new Socket(InetAddress.getByName((String)task.payload), task.status);
					}
					else if (priority == 2)
					{
						Thread taskThread = new Thread((Runnable)task.payload);
						taskThread.setDaemon(true);
						taskThread.start();
						taskThread.setPriority(task.status);
						task.result = taskThread;
					}
					else if (priority == 4)
					{
						task.result = new DataInputStream(((URL)task.payload).openStream());
					}

					task.state = 1;
				}
				catch (ThreadDeath death)
				{
					throw death;
				}
				catch (Throwable t)
				{
					task.state = 2;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "iz.run(" + ')');
		}
	}

	/**
	 * Queues a type 2 task running runnable at the given thread priority.
	 */
	public final TaskNode queueThreadTask(Runnable runnable, int priority)
	{
		return this.enqueueChecked(2, priority, 0, runnable, -1740829399);
	}

	/**
	 * Same stop sequence as shutdownAndWait, without the exception wrapper; thread must already be
	 * set, as the constructor ensures.
	 */
	public final void stopAndJoin()
	{
		synchronized (this)
		{
			this.shutdown = true;
			this.notifyAll();
		}

		try
		{
			this.thread.join();
		}
		catch (InterruptedException e)
		{
			;
		}

	}

	/**
	 * Queues a type 1 connect; port is carried in the node's status field.
	 */
	public final TaskNode queueHostConnection(String hostname, int port)
	{
		return enqueueChecked(1, port, 0, hostname, -2055842475);
	}

	/**
	 * Queues a type 1 connect, identical to queueHostConnection apart from the check value passed.
	 */
	public final TaskNode queueAddress(String hostname, int port)
	{
		return enqueueChecked(1, port, 0, hostname, 1835895284);
	}

	/**
	 * Same stop sequence; after it returns, queued nodes are no longer processed.
	 */
	public final void terminate()
	{
		synchronized (this)
		{
			this.shutdown = true;
			this.notifyAll();
		}

		try
		{
			this.thread.join();
		}
		catch (InterruptedException e)
		{
			;
		} 

	}

	/**
	 * Unchecked append, identical to enqueueDirect.
	 */
	final TaskNode enqueueSimple(int type, int status, int extra, Object payload)
	{
		TaskNode task = new TaskNode();
		task.priority = -911808997 * type;
		task.status = status;
		task.payload = payload;

		synchronized (this)
		{
			if (this.tail != null)
			{
				this.tail.next = task;
				this.tail = task;
			}
			else
			{
				this.head = task;
				this.tail = task;
			}

			this.notify();
			return task;
		}
	}

	/**
	 * Same stop sequence as stopAndJoin.
	 */
	public final void shutdown()
	{
		synchronized (this)
		{
			this.shutdown = true;
			this.notifyAll();
		}

		try
		{
			this.thread.join();
		}
		catch (InterruptedException e)
		{
			;
		}

	}

	/**
	 * Every field is assigned before thread.start(), and start happens-before the worker's first
	 * action, so the worker sees an empty queue and a cleared flag.
	 */
	public BackgroundTaskRunner() {
		this.head = null;
		this.tail = null;
		this.shutdown = false;
		javaVendor = "Unknown";
		javaVersion = "1.6";

		// getProperty can throw SecurityException; the catch then keeps the defaults assigned just
		// above.
		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
			;
		}

		this.shutdown = false;
		// The worker runs at priority 10, the highest Thread priority; as a daemon it does not
		// keep the JVM alive.
		this.thread = new Thread(this);
		this.thread.setPriority(10);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/**
	 * Unchecked append, identical to enqueueDirect.
	 */
	final TaskNode enqueueLegacy(int type, int status, int extra, Object payload)
	{
		TaskNode task = new TaskNode();
		task.priority = type * -911808997;
		task.status = status;
		task.payload = payload;

		synchronized (this)
		{
			if (this.tail != null)
			{
				this.tail.next = task;
				this.tail = task;
			}
			else
			{
				this.head = task;
				this.tail = task;
			}

			this.notify();
			return task;
		}
	}

	/**
	 * Queues a type 2 thread task for task at the given priority.
	 */
	public final TaskNode queueRunnable(Runnable task, int priority)
	{
		return enqueueChecked(2, priority, 0, task, -1383219902);
	}

	/**
	 * Serializes the session store into a PacketBuffer and writes it to the file from
	 * ConnectionFactory.openConnection. Every Exception is swallowed, so a failed save leaves no
	 * trace.
	 */
	static void persistSession(final int ignored) {
		try {
			AccessFile f = null;
			try {
				f = ConnectionFactory.openConnection("", ComparisonMode.defaultMode.modeValue, true, (byte) -59);
				// The byte count written is the buffer's scaled offset, so only the bytes
				// serialize filled are saved.
				PacketBuffer pack = UrlLauncher.sessionStore.serialize(-1882404607);
				f.write(pack.array, 0, pack.offset * -1189653721, 2119428436);
			} catch (Exception e) {
			}
			// Closing runs in its own try, after the write's try, so the file is still closed when
			// opening succeeded but serializing or writing threw.
			try {
				if (null != f) {
					f.closeFile(true, 78046932);
				}
			} catch (Exception e) {
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iz.at(" + ')');
		}
	}

	// Handles the chat and social script opcodes; returns 2 for an opcode not handled here
	static int executeScriptOp(int opcode, ScriptContext script, boolean secondary, byte check)
	{
		// Operands come from ScriptStack: a pop moves a pointer back and reads at the pointer, and
		// a push advances it and writes to the slot just below. Except for 5005, 5018 and 5022,
		// every opcode throws IllegalStateException when check is nonzero. A handled opcode
		// returns 1.
		try
		{
			int index;
			// 5000 pushes client.pendingValue, the value most recently set by 5001.
			if (opcode == 5000)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				PrivateChatMode.selected += 2009565481;
				ScriptStack.intStack[PrivateChatMode.selected * 957031193 - 1] = client.pendingValue * 1325149585;
				return 1;
			}
			else if (opcode == 5001)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5001 pops three ints from consecutive slots: a value, an entity id and an index.
				PrivateChatMode.selected -= 1733729147;
				client.pendingValue = ScriptStack.intStack[PrivateChatMode.selected * 957031193] * 1843147633;
				RestRequest.handler = SpawnedEntity.findEntity(ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193], 800951807);
				if (RestRequest.handler == null)
				{
					// If no entity matches the id, PrivateChatMode.ON is used, so handler is never
					// null when its id is written below.
					RestRequest.handler = PrivateChatMode.ON;
				}

				client.pendingIndex = ScriptStack.intStack[2 + PrivateChatMode.selected * 957031193] * -1314620559;
				// Sends a CHAT_FILTER packet carrying the value, the handler id and the index, in
				// that order.
				OutgoingPacket packet = ChatEntry.createPacket(PacketType.CHAT_FILTER, client.connection.isaacCipher, -1789909616);
				packet.buffer.writeValue(client.pendingValue * 1325149585, 1722188092);
				packet.buffer.writeValue(RestRequest.handler.id * 2055996397, 1689562134);
				packet.buffer.writeValue(client.pendingIndex * -1123359343, 1679110274);
				client.connection.send(packet, 31833196);
				return 1;
			}
			else if (opcode == 5002)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5002 pops one string and two ints.
				ScriptStack.stringStackPointer -= -1923216997;
				String name = ScriptStack.stringStack[ScriptStack.stringStackPointer * -428395373];
				PrivateChatMode.selected -= -275836334;
				index = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int second = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
				OutgoingPacket packet = ChatEntry.createPacket(PacketType.NAMED_REQUEST, client.connection.isaacCipher, -2083356799);
				// The first value is the name's length plus 2, written ahead of the name; the
				// popped index is sent minus one.
				packet.buffer.writeValue(IntCodec.stringLength(name, (byte) -118) + 2, 1592692915);
				packet.buffer.writeString(name, -1486319761);
				packet.buffer.writeValue(index - 1, 2117506446);
				packet.buffer.writeValue(second, 1980235898);
				client.connection.send(packet, 31833196);
				return 1;
			}
			else if (5003 == opcode)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5003 pops two ints as a cache key and pushes two ints, three strings and a flag.
				PrivateChatMode.selected -= -275836334;
				ChatEntry entry = AnimThreadFactory.getCachedEntry(ScriptStack.intStack[957031193 * PrivateChatMode.selected], ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1], 1579108442);
				if (entry != null)
				{
					if (check != 0)
					{
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = entry.indexA * 2036755855;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = entry.indexB * -1797091037;
					String[] strings = ScriptStack.stringStack;
					index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
					String text;
					// Null names become empty strings, so scripts always receive a string.
					if (entry.nameA != null)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = entry.nameA;
					}
					else
					{
						text = "";
					}

					strings[index] = text;
					strings = ScriptStack.stringStack;
					index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
					if (entry.nameB != null)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = entry.nameB;
					}
					else
					{
						text = "";
					}

					strings[index] = text;
					strings = ScriptStack.stringStack;
					index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
					if (entry.nameC != null)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = entry.nameC;
					}
					else
					{
						text = "";
					}

					strings[index] = text;
					int[] ints = ScriptStack.intStack;
					index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
					int flag;
					// hasFlagA is tested first, so an entry with both flags yields 1; flagB alone
					// yields 2, neither yields 0.
					if (entry.hasFlagA(-605089750))
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						flag = 1;
					}
					else
					{
						flag = entry.hasFlagB(-636076471) ? 2 : 0;
					}

					ints[index] = flag;
				}
				else
				{
					// A miss pushes the same shape as a hit: -1, 0, three empty strings and 0,
					// which keeps the script's stack layout fixed.
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}

				return 1;
			}
			else if (opcode == 5004)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5004 pops one id, looks up a type definition and pushes indexC instead of
				// indexA, with the same string and flag layout as 5003.
				ChatEntry entry = FrameSequence.getTypeDefinition(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -927712437);
				if (null != entry)
				{
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = entry.indexC * -764731175;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = entry.indexB * -1797091037;
					String[] strings = ScriptStack.stringStack;
					index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
					String text;
					if (null != entry.nameA)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = entry.nameA;
					}
					else
					{
						text = "";
					}

					strings[index] = text;
					strings = ScriptStack.stringStack;
					index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
					if (null != entry.nameB)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = entry.nameB;
					}
					else
					{
						text = "";
					}

					strings[index] = text;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = entry.nameC != null ? entry.nameC : "";
					int[] ints = ScriptStack.intStack;
					index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
					int flag;
					if (entry.hasFlagA(306255536))
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						flag = 1;
					}
					else if (entry.hasFlagB(-636076471))
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						flag = 2;
					}
					else
					{
						flag = 0;
					}

					ints[index] = flag;
				}
				else
				{
					// A miss pushes -1, 0, three empty strings and 0, matching the shape of a hit.
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}

				return 1;
			}
			else if (5005 == opcode)
			{
				// 5005 pushes the current handler's id, or -1 if none has been set.
				if (RestRequest.handler == null)
				{
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
				}
				else
				{
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 2055996397 * RestRequest.handler.id;
				}

				return 1;
			}
			else if (opcode == 5008)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5008 pops a string and an int and sends the message encoded by
				// MessageEncoder.encodeTextMessage.
				String name = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				index = (PrivateChatMode.selected -= 2009565481) * 957031193;
				OutgoingPacket packet = MessageEncoder.encodeTextMessage(ScriptStack.intStack[index], name, EventDispatcher.hostHandle, -1);
				client.connection.send(packet, 31833196);
				return 1;
			}
			else if (5009 == opcode)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5009 pops two strings: the recipient from the lower slot and the message from
				// the slot above it.
				ScriptStack.stringStackPointer -= 448533302;
				String recipient = ScriptStack.stringStack[ScriptStack.stringStackPointer * -428395373];
				String message = ScriptStack.stringStack[-428395373 * ScriptStack.stringStackPointer + 1];
				OutgoingPacket packet = ChatEntry.createPacket(PacketType.PRIVATE_MESSAGE, client.connection.isaacCipher, -2087602541);
				// The zero byte is written before start is recorded, so it is excluded from the
				// counted length.
				packet.buffer.writeByte(0, -1627249595);
				int start = packet.buffer.offset * -1189653721;
				packet.buffer.writeString(recipient, -1486319761);
				ColorParser.writeCp1252(packet.buffer, message, (byte) -72);
				// The size is the bytes written since start. For example, a scaled offset of 3
				// before the strings and 20 after gives 17.
				packet.buffer.writeSizePrefix(-1189653721 * packet.buffer.offset - start, (byte) 93);
				client.connection.send(packet, 31833196);
				return 1;
			}
			else if (5010 == opcode)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5010 pops a string and two ints and sends the packet built by
				// client.buildPacket.
				String name = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				PrivateChatMode.selected -= -275836334;
				int first = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int second = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
				OutgoingPacket packet = client.buildPacket(first, name, EventDispatcher.hostHandle, second, 1917894041);
				client.connection.send(packet, 31833196);
				return 1;
			}
			else if (5015 == opcode)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				String text;
				// 5015 pushes the loader's display name, or an empty string when the loader or its
				// name is null.
				if (RestRequest.loader != null)
				{
					if (check != 0)
					{
						throw new IllegalStateException();
					}

					if (null != RestRequest.loader.name)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = RestRequest.loader.name.getDisplayName((byte) -64);
					}
					else
					{
						text = "";
					}
				}
				else
				{
					text = "";
				}

				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = text;
				return 1;
			}
			else if (5016 == opcode)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5016 pushes client.pendingIndex, the third value sent by 5001.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.pendingIndex * -1123359343;
				return 1;
			}
			else if (5017 == opcode)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5017 pops an id and pushes its sound length into the same slot, leaving the
				// pointer where it started.
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = PcmMixer.getSoundLength(index, (short) 255);
				return 1;
			}
			else if (5018 == opcode)
			{
				// 5018 pops an index and pushes the matching world index; this branch has no check
				// test.
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = WorldOfferComparator.getWorldIndex(index, 381340527);
				return 1;
			}
			else if (5019 == opcode)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5019 pops an id and pushes the result of MapDecoration.getParentId.
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = MapDecoration.getParentId(index, 555408269);
				return 1;
			}
			else if (opcode == 5020)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5020 pops a command string and hands it to
				// ZeroFirstComparator.handleDebugCommand.
				String command = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				ZeroFirstComparator.handleDebugCommand(command, (byte) 1);
				return 1;
			}
			else if (opcode == 5021)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5021 stores the popped text lower-cased and trimmed, so "  Bob " becomes "bob".
				client.searchText = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373].toLowerCase().trim();
				return 1;
			}
			else if (opcode == 5022)
			{
				// 5022 pushes the stored search text back; it has no check test.
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = client.searchText;
				return 1;
			}
			else if (5023 == opcode)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5023 pops a string and prints it to standard output.
				String text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				System.out.println(text);
				return 1;
			}
			else if (opcode == 5030)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5030 works like 5003 but adds an empty string and a 0 at the end, pushing four
				// ints and four strings in either case.
				PrivateChatMode.selected -= -275836334;
				ChatEntry entry = AnimThreadFactory.getCachedEntry(ScriptStack.intStack[PrivateChatMode.selected * 957031193], ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1], 1579108442);
				if (entry != null)
				{
					if (check != 0)
					{
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = entry.indexA * 2036755855;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = entry.indexB * -1797091037;
					String[] strings = ScriptStack.stringStack;
					index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
					String text;
					if (entry.nameA != null)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = entry.nameA;
					}
					else
					{
						text = "";
					}

					strings[index] = text;
					strings = ScriptStack.stringStack;
					index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
					if (entry.nameB != null)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = entry.nameB;
					}
					else
					{
						text = "";
					}

					strings[index] = text;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = entry.nameC != null ? entry.nameC : "";
					int[] ints = ScriptStack.intStack;
					index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
					int flag;
					if (entry.hasFlagA(1057996933))
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						flag = 1;
					}
					else if (entry.hasFlagB(-636076471))
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						flag = 2;
					}
					else
					{
						flag = 0;
					}

					ints[index] = flag;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}
				else
				{
					// The miss path pushes the same four ints and four strings as a hit, with -1
					// in the first int slot.
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}

				return 1;
			}
			else if (5031 == opcode)
			{
				if (check != 0)
				{
					throw new IllegalStateException();
				}

				// 5031 works like 5004 with the same two trailing pushes as 5030.
				ChatEntry entry = FrameSequence.getTypeDefinition(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 1328055422);
				if (null != entry)
				{
					if (check != 0)
					{
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = entry.indexC * -764731175;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = entry.indexB * -1797091037;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = entry.nameA != null ? entry.nameA : "";
					String[] strings = ScriptStack.stringStack;
					index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
					String text;
					if (entry.nameB != null)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = entry.nameB;
					}
					else
					{
						text = "";
					}

					strings[index] = text;
					strings = ScriptStack.stringStack;
					index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
					if (entry.nameC != null)
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						text = entry.nameC;
					}
					else
					{
						text = "";
					}

					strings[index] = text;
					int[] ints = ScriptStack.intStack;
					index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
					int flag;
					if (entry.hasFlagA(2033738591))
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						flag = 1;
					}
					else if (entry.hasFlagB(-636076471))
					{
						if (check != 0)
						{
							throw new IllegalStateException();
						}

						flag = 2;
					}
					else
					{
						flag = 0;
					}

					ints[index] = flag;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}
				else
				{
					// The miss path pushes -1 first, then the same layout as a hit.
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}

				return 1;
			}
			else
			{
				// Returns 2 for opcodes outside this set, whatever the value of check.
				return 2;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "iz.bj(" + ')');
		}
	}

	static final void setVolume(int volume, int unused)
	{
		try
		{
			// Clamps to the range 0 to 127: -5 becomes 0, 200 becomes 127 and 64 stays 64.
			int clamped = Math.min(Math.max(volume, 0), 127);
			UrlLauncher.sessionStore.applyVolume(clamped, 1406083070);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "iz.nf(" + ')');
		}
	}
}
