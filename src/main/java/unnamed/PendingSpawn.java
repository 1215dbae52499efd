/*
 * Linked-list node describing a pending spawn by tile, level, rotation, type, timing and a small
 * flag word, plus a static pair sort. Flag setters store the value multiplied by -749602351, and
 * the flag queries multiply by 1945698097 before testing one bit, covering bits 0 to 4 only.
 */
package unnamed;

import net.runelite.rs.api.RSPendingSpawn;

public final class PendingSpawn extends LinkedNode implements RSPendingSpawn {
	 int tileX;
	 int tileY;
	 int level;
	 int rotation;
	 int typeId;
	 int slot;
	 int delay;
	 int flags = -1762836401;
	 int respawnTicks;
	 int state;
	int id;
	int animationId;
	int objectId;
	 static final int MAX_INDEX = 31;
	 int count;
	int ticks = 0;
	 int uid;
	 static final int MAX_SLOT = 23;

	 void setFlags(int value) {
		this.flags = value * -749602351;
	}

	 void setFlagsWithIgnored(int value, int check) {
	      try {
	         this.flags = value * -749602351;
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "da.ab(" + ')');
	      }
	   }

	 /**
	  * Negative indices and indices above 4 return true; check must stay below 1 or an
	  * IllegalStateException is thrown.
	  */
	 boolean testFlag(int index, byte check) {
	      try {
	         if(index >= 0) {
	            if(check >= 1) {
	               throw new IllegalStateException();
	            }

	            if(index <= 4) {
	               boolean set;
	               if(0 != (this.flags * 1945698097 & 1 << index)) {
	                  if(check >= 1) {
	                     throw new IllegalStateException();
	                  }

	                  set = true;
	               } else {
	                  set = false;
	               }

	               return set;
	            }
	         }

	         return true;
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "da.aw(" + ')');
	      }
	   }
	
	void setFlagsDirect(int value) {
		flags = value * -749602351;
	}

	/**
	 * Quicksorts keys ascending over low..high inclusive, swapping values in step so pairs stay
	 * matched; any tiebreaker other than 567551072 returns without sorting.
	 */
	public static void sortPairs(int[] keys, int[] values, int low, int high, int tiebreaker) {
		try {
			if (low < high) {
				if (tiebreaker != 567551072) {
					return;
				}

				// The middle element is the pivot and is parked at high during partitioning.
				int mid = (high + low) / 2;
				int i = low;
				int pivot = keys[mid];

				keys[mid] = keys[high];
				keys[high] = pivot;

				int pivotValue = values[mid];

				values[mid] = values[high];
				values[high] = pivotValue;

				int tieMask;

				// tieMask lets keys equal to the pivot count as smaller at odd indices, splitting
				// runs of equal keys; it is 0 for Integer.MAX_VALUE so pivot + 1 cannot overflow.
				if (Integer.MAX_VALUE == pivot) {
					if (tiebreaker != 567551072) {
						throw new IllegalStateException();
					}

					tieMask = 0;
				} else {
					tieMask = 1;
				}

				for (int j = low; j < high; ++j) {
					if (tiebreaker != 567551072) {
						throw new IllegalStateException();
					}

					if (keys[j] < pivot + (j & tieMask)) {
						if (tiebreaker != 567551072) {
							throw new IllegalStateException();
						}

						int tempKey = keys[j];

						keys[j] = keys[i];
						keys[i] = tempKey;

						int tempValue = values[j];

						values[j] = values[i];
						values[i++] = tempValue;
					}
				}

				// For keys [5,5,5] the partition ends at i = 1, giving two one-element halves
				// instead of one side of size two.
				keys[high] = keys[i];
				keys[i] = pivot;

				values[high] = values[i];
				values[i] = pivotValue;

				sortPairs(keys, values, low, i - 1, 567551072);
				sortPairs(keys, values, i + 1, high, 567551072);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "da.ao(" + ')');
		}
	}

	 /**
	  * Same test as testFlag without the check guard: indices outside 0..4 report true.
	  */
	 boolean hasFlag(int index) {
		if (index >= 0 && index <= 4) {
			return 0 != (1945698097 * flags & 1 << index);
		}
		return true;
	}

	 boolean hasFlagAlt(int index) {
		if (index >= 0 && index <= 4) {
			return 0 != (1945698097 * flags & 1 << index);
		}
		return true;
	}

	 boolean hasFlagChecked(int index) {
		if (index >= 0 && index <= 4) {
			return 0 != (1945698097 * flags & 1 << index);
		}
		return true;
	}

	 void setFlagsUnchecked(int value) {
		flags = -749602351 * value;
	}

	
	 PendingSpawn() {
		this.state = -231015887;
	}
}
