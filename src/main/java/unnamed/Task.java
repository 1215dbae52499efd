package unnamed;

/**
 * One step of the music system's work queue: polled until it finishes or fails, then followed
 * by the task that was given to it when it was made.
 */
public abstract class Task {
	public static Object resampler;
	public Object result;
	String name;
	final Task nextTask;
	boolean finished;
	boolean failed;
	String error;

	Task(Task nextTask) {
		this.nextTask = nextTask;
	}

	/**
	 * One poll of the task's work; true once it is done. The no-argument names below are one
	 * method under several names: each subclass overrides some of them, and the others reach
	 * the first overridden one in turn.
	 */
	public boolean step() {
		// The no-argument names form a loop, so a subclass must override at least one of them, or
		// step() recurses until a StackOverflowError.
		return this.tick();
	}

	public boolean tick() {
		return this.execute();
	}

	public boolean execute() {
		return this.run();
	}

	public boolean run() {
		return this.flushQueue();
	}

	public boolean flushQueue() {
		return this.flushAll();
	}

	public boolean flushAll() {
		return this.isFinished();
	}

	public boolean isFinished() {
		return this.isComplete();
	}

	public boolean isComplete() {
		return this.tickFadeIn();
	}

	public boolean tickFadeIn() {
		return this.tickFadeOut();
	}

	public boolean tickFadeOut() {
		// Closes the loop back to step().
		return this.step();
	}

	/**
	 * Every byte overload ends in step(), whichever name was overridden.
	 */
	public boolean step(byte dummy) {
		return this.step();
	}

	public boolean tick(byte dummy) {
		return this.step();
	}

	public boolean handleKey(byte dummy) {
		return this.step();
	}

	public boolean drainQueue(byte dummy) {
		return this.step();
	}

	/**
	 * Polls the task unless it has already finished; true once it has.
	 */
	final boolean update(int dummy) {
		// A finished task is never polled again, and that includes one ended by fail().
		if (!this.finished) {
			this.finished = this.step();
		}

		return this.finished;
	}

	final boolean run(int dummy) {
		return this.update(dummy);
	}

	final boolean isFinished(byte dummy) {
		return this.finished;
	}

	public boolean isDone(byte dummy) {
		return this.update(dummy);
	}

	final boolean hasFailed(byte dummy) {
		return this.failed;
	}

	final boolean hasError(byte dummy) {
		return this.hasFailed(dummy);
	}

	final String getError(byte dummy) {
		return this.error;
	}

	final String getErrorMessage(byte dummy) {
		return this.getError(dummy);
	}

	final Task getNextTask(int dummy) {
		return this.nextTask;
	}

	final Task getNext(int dummy) {
		return this.getNextTask(dummy);
	}

	/**
	 * Ends the task as failed with the given message.
	 */
	final void fail(String message, int dummy) {
		this.error = message;
		this.failed = true;
		// Setting finished stops update() from polling; only failed tells a failure from success.
		this.finished = true;
	}

	final void logError(String message, int dummy) {
		this.fail(message, dummy);
	}
}
