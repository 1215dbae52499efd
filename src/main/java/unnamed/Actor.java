package unnamed;

/**
 * A player in a world view: its path, position, animation, overhead text and the hooks through
 * which the host hears of changes.
 */
public class Actor {
	public int animationDelay;
	public int animationFrame;
	public int animationFrameCycle;
	public int animationId;
	public int animationLoopCount;
	public int animationStartStep;
	public int[] colorIds;
	public int currentX;
	public int currentY;
	public int delay;
	public int[] deltaX;
	public int[] deltaY;
	public int effectEnd;
	public int effectStart;
	public byte effectStepA;
	public byte effectStepB;
	public byte effectStepC;
	public byte effectStepD;
	public int endCycle;
	public boolean filtered;
	public boolean forceChat;
	public int height;
	public boolean hidden;
	public int id;
	public boolean ignored;
	public int localX;
	public int localY;
	public int maxX;
	public int maxY;
	public Object menuTarget;
	public int minX;
	public int minY;
	public Object model;
	public int moveEndX;
	public int moveEndY;
	public int moveFlag;
	public int moveStartX;
	public int moveStartY;
	public PackedValue[] moveTypes = new PackedValue[10];
	public Username name;
	public int offsetX;
	public int offsetY;
	public String[] options;
	public int orientation;
	public String overheadText;
	public int overheadTimer;
	public int pace;
	public int[] pathX = new int[10];
	public int[] pathY = new int[10];
	public int plane;
	public ClientPlayer player;
	public int sceneX;
	public int sceneY;
	public int speed;
	public int startCycle;
	public int stepCount;
	public int targetX;
	public int targetY;
	public int teamId;
	public int textColor;
	public int textEffect;
	public int textTimeout;
	public int worldX;
	public int worldY;
	public int x;
	public int y;

	/**
	 * Puts the actor on the tile at once: the path is cut to that tile and the fine position is
	 * its centre.
	 */
	public void setPosition(int tileX, int tileY, int dummy) {
		this.stepCount = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.x = ((tileX << 7) + 64) * 1064894841;
		this.y = ((tileY << 7) + 64) * -1889274203;
	}

	/**
	 * Hook for the host, called after the actor's interaction target changed.
	 */
	public void interactingChanged(int index) {
	}

	/**
	 * Hook for the host, called after the actor's overhead text changed.
	 */
	public void overheadTextChanged(int index) {
	}

	/**
	 * Hook for the host, called after the actor's spot animation changed.
	 */
	public void spotAnimationChanged(int index) {
	}
}
