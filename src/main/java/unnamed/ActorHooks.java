package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ActorHooks {
	public int animation;
	public int animationDelay;
	public int animationFrame;
	public int animationFrameCycle;
	public int catchUpSteps;
	public int crawlBackSequence;
	public int crawlLeftSequence;
	public int crawlRightSequence;
	public int crawlSequence;
	public Object currentRotation;
	public int endX;
	public int endY;
	public int idleSequence;
	public int moveDirection;
	public int moveEndCycle;
	public int moveStartCycle;
	public int movementSequence;
	public Object movementStep;
	public int orientation;
	public int pathLength;
	public int[] pathSpeeds;
	public int pathX;
	public int pathY;
	public int queuedSequenceSteps;
	public int runBackSequence;
	public int runLeftSequence;
	public int runRightSequence;
	public int runSequence;
	public int sequence;
	public int sequenceDelay;
	public int size;
	public int startX;
	public int startY;
	public int targetIndex;
	public int targetOrientation;
	public int turnSpeed;
	public int walkBackSequence;
	public int walkLeftSequence;
	public int walkRightSequence;
	public int walkSequence;
	public int x;
	public int y;
}
