/*
 * Holds a width-by-height grid of per-cell flags and distances, two coordinate arrays whose length
 * comes from a quarter of the cell count, and a base tile position. The base and the array-length
 * mask are stored scaled and multiplied back by their getters. The clearing methods refill both
 * grids in one pass. The accessors hand out the arrays themselves rather than copies, so callers
 * fill this grid's own storage. A static helper creates a ground item node and appends it to the
 * scene's list for one tile.
 */
package unnamed;

public class PathGrid {
  // Stored values are scaled by obfuscation multipliers; getters undo the scaling.
  int baseY;
  /**
   * Same length as bufferX; an entry at index i in one pairs with index i in the other.
   */
  final int[] bufferY;
  final int[][] distances;
  int baseX;
  final int[] bufferX;
  /**
   * Indexed [x][y]; each x column has the same length, the height.
   */
  final int[][] flags;
  /**
   * Holds the array length minus one, scaled; getBufferMask and bufferMask multiply it back.
   */
  final int bufferMask;
  static CursorState currentScene;
  final static int DEFAULT_DEPTH = 27;

  void setBase(int x, int y) {
    this.baseX = x * 2039011205;
    this.baseY = y * 774977627;
  }
  /**
   * Every cell gets flag 0 and distance 99999999. The check value is tested only inside the loop,
   * so on a grid of width 0 a wrong value passes without error.
   */
  void reset(int check) {
    try {
		for (int x = 0; x < this.flags.length; ++x) {
			for (int y = 0; y < this.flags[x].length; ++y) {
        if (check != 195180083) {
          throw new IllegalStateException();
        }
        this.flags[x][y] = 0;
        this.distances[x][y] = 99999999;
      }
    }
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.ab(" + ')');
    }
  }

  /**
   * Like reset, but it fills distances with a different constant and never checks a caller value.
   */
  void resetDistances() {
		for (int x = 0; x < this.flags.length; ++x) {
			for (int y = 0; y < this.flags[x].length; ++y) {
        this.flags[x][y] = 0;
        this.distances[x][y] = 1396806729;
      }
    }

  }

  int getBaseX(byte check) {
    try {
      return 1842186573 * this.baseX;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.at(" + ')');
    }
  }

  /**
   * Reads column 0, so a grid of width 0 throws ArrayIndexOutOfBoundsException here and in the
   * other height getters.
   */
  int getHeight() {
    return this.flags[0].length;
  }

  int getWidth(int check) {
    try {
      return this.flags.length;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.ao(" + ')');
    }
  }

  int fetchHeight(byte check) {
    try {
      return this.flags[0].length;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.ac(" + ')');
    }
  }

  PathGrid(int width, int height) {
    this.flags = new int[width][height];
    this.distances = new int[width][height];
    // For a 104 by 104 grid, 10816 / 4 = 2704 is passed to nextPowerOfTwo, which sizes both
    // coordinate arrays.
    int bufferSize = ArrayUtil.nextPowerOfTwo(height * width / 4, (byte) 18);
    this.bufferX = new int[bufferSize];
    this.bufferY = new int[bufferSize];
    this.bufferMask = (bufferSize - 1) * -2096401441;
  }

  int[][] getDistances(byte check) {
    try {
      return this.distances;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.av(" + ')');
    }
  }

  int[] getBufferX(int check) {
    try {
      return this.bufferX;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.au(" + ')');
    }
  }

  int[] getBufferY(int check) {
    try {
      return this.bufferY;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.an(" + ')');
    }
  }

  int getBufferMask(int check) {
    try {
      return this.bufferMask * -373159905;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.af(" + ')');
    }
  }

  int getBaseY() {
    return this.baseY * 1198077907;
  }

  /**
   * Does the same work as reset, without the check argument.
   */
  void clear() {
		for (int x = 0; x < this.flags.length; ++x) {
			for (int y = 0; y < this.flags[x].length; ++y) {
        this.flags[x][y] = 0;
        this.distances[x][y] = 99999999;
      }
    }

  }

  /**
   * Fills distances with yet another constant, so a caller choosing among the clear methods picks
   * which distance marks an unvisited cell.
   */
  void clearAll() {
		for (int x = 0; x < this.flags.length; ++x) {
			for (int y = 0; y < this.flags[x].length; ++y) {
        this.flags[x][y] = 0;
        this.distances[x][y] = -1609201825;
      }
    }

  }

  int fetchBaseY(int check) {
    try {
      return this.baseY * 1198077907;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.ae(" + ')');
    }
  }

  void updateBase(int x, int y, int check) {
    try {
      this.baseX = x * 2039011205;
      this.baseY = y * 774977627;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.aw(" + ')');
    }
  }

  int getScaledBaseX() {
    return 1204780945 * this.baseX;
  }

  int baseX() {
    return 1842186573 * this.baseX;
  }

  void assignBase(int x, int y) {
    this.baseX = x * 2039011205;
    this.baseY = y * 774977627;
  }

  int height() {
    return this.flags[0].length;
  }

  int width() {
    return this.flags.length;
  }

  int getSizeY() {
    return this.flags[0].length;
  }

  int[][] getFlags(int check) {
    try {
      return this.flags;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.aj(" + ')');
    }
  }

  int[] bufferXArray() {
    return this.bufferX;
  }

  /**
   * The item id, quantity, cycles and owner are stored in scaled form, and quantityChanged is
   * called before the quantity field is set.
   */
  static void addLocNode(int plane, int x, int y, int itemId, int quantity, int flagValue, int startDelay, int endDelay, int owner, boolean privateDrop, int check) {
    try {
      LocNode node = new GroundItemNode();
      node.id = itemId * 1011975199;
      int scaledQuantity = quantity * -1411693431;
      node.quantityChanged(scaledQuantity * -298618439);
      node.quantity = scaledQuantity;
      node.setFlags(flagValue, (byte) -28);
      // Both cycles are offsets from the current client game cycle, so the delays count from the
      // moment of the call.
      node.startCycle = (startDelay + client.gameCycle * -1109345317) * -1319101615;
      node.endCycle = 1303756669 * (-1109345317 * client.gameCycle + endDelay);
      node.ownerType = -1619980297 * owner;
      node.privateDrop = privateDrop;
      // Each tile's list is created on first use and kept afterwards, so later items on the same
      // tile append to it.
      if (null == ProjectionRenderer.scene.groundItems[plane][x][y]) {
        ProjectionRenderer.scene.groundItems[plane][x][y] = new NodeDequeImpl();
      }

      ProjectionRenderer.scene.groundItems[plane][x][y].appendNode(node);
      // Runs after the append, so the message sees the new item.
      TileUpdater.sendMessage(plane, x, y, 1930551253);
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "ko.kp(" + ')');
    }
  }

  int[][] getFlagsAlt() {
		return this.flags;
  }

  int[][] flagGrid() {
		return this.flags;
  }

  int[][] flagArray() {
		return this.flags;
  }

  int[][] distanceGrid() {
		return this.distances;
  }

  int encodedMask() {
		return this.bufferMask * 785163144;
  }

  int[] getBufferXArray() {
		return this.bufferX;
  }

  int baseY() {
		return this.baseY * 1198077907;
  }

  int[] bufferYArray() {
		return this.bufferY;
  }

  int[][] getFlagArray() {
		return this.flags;
  }

  int mixedMask() {
		return this.bufferMask * 556746456;
  }

  int[] getBufferYArray() {
		return this.bufferY;
  }

  int bufferMask() {
		return this.bufferMask * -373159905;
  }
  /**
   * From here on, each method only forwards to an accessor or mutator above and adds no behaviour
   * of its own.
   */
  int[][] getCosts(byte check) {
    return this.getDistances(check);
  }
  int getHeightAlt(byte check) {
    return this.fetchHeight(check);
  }
  int getOriginX(byte check) {
    return this.getBaseX(check);
  }
  int getOriginYAlt(int check) {
    return this.fetchBaseY(check);
  }
  int getQueueMask(int check) {
    return this.getBufferMask(check);
  }
  int[] getQueueX(int check) {
    return this.getBufferX(check);
  }
  int[] getQueueY(int check) {
    return this.getBufferY(check);
  }
  /**
   * Ignores its own argument and passes reset the value it requires, so the check inside reset
   * always succeeds.
   */
  void resetFlagsAndCosts(int check) {
    this.reset(195180083);
  }
  void setOriginChecked(int x, int y, int check) {
    this.updateBase(x, y, check);
  }
  static void addLocationEntry(int plane, int x, int y, int itemId, int quantity, int flagValue, int startDelay, int endDelay, int owner, boolean privateDrop, int check) {
    addLocNode(plane, x, y, itemId, quantity, flagValue, startDelay, endDelay, owner, privateDrop, check);
  }
}
