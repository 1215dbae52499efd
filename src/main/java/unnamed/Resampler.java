/*
 * Rebuilds a piecewise-linear envelope from points held in three caller-supplied parallel arrays
 * and multiplies it into a float sample buffer. applyInterpolation and renderSamples resolve each
 * point's coded value against a prediction from its neighbours and mark which points are drawn.
 * They then sort all three arrays by key with sortRange and draw segments between drawn points
 * with Curve.renderLine, scaling any samples past the last one. The arrays are changed in place. A
 * synchronized clock helper also compensates for backward system clock jumps.
 */
package unnamed;

public class Resampler {

	 Curve table;
	 static final int MAX_DEPTH = 4;
	 boolean flag;
	/**
	 * sortKeys holds sample positions, sortValues the point values and sortFlags whether a point
	 * is drawn; all three share indices and must be at least table.points.length long.
	 */
	int[] sortValues;
	int[] sortKeys;
	public static final int NONE = -1;
	public static final int ONE = 1;
	boolean[] sortFlags;

	 void applyInterpolation(float[] samples, int count) {
		int length = table.points.length;
		int range = Curve.ranges[table.multiplier - 1];
		// Points 0 and 1 are always marked as drawn.
		sortFlags[0] = sortFlags[1] = true;

		for (int i = 2; i < length; ++i) {
			int low = table.lowNeighbor(sortKeys, i);
			int high = table.highNeighbor(sortKeys, i);
			int predicted = table.predict(sortKeys[low], sortValues[low], sortKeys[high], sortValues[high],
					sortKeys[i]);
			int value = sortValues[i];
			// limit is twice the smaller distance from predicted to 0 or to range, the band where
			// coded values alternate around the prediction.
			int room = predicted << 1;
			int limit = range - predicted < predicted ? range - predicted << 1 : room;
			// A zero value leaves the point undrawn with the predicted value; nonzero marks it and
			// both neighbours as drawn.
			if (0 != value) {
				sortFlags[low] = sortFlags[high] = sortFlags[i] = true;
				// Beyond the band the value goes to the wider side: predicted 90, range 100, value
				// 25 gives 100 - 25 - 1 = 74, while predicted 10 gives 25 directly.
				if (value >= limit) {
					sortValues[i] = range - predicted > predicted ? predicted + (value - predicted) : predicted - value + (range - predicted) - 1;
				} else {
					// Inside the band odd values go below and even values above: predicted 10 with
					// value 3 gives 8, with value 4 gives 12.
					sortValues[i] = 0 != (value & 1) ? predicted - (value + 1) / 2 : predicted + value / 2;
				}
			} else {
				sortFlags[i] = false;
				sortValues[i] = predicted;
			}
		}

		// Sorting by key keeps values and flags aligned so segments are drawn left to right.
		sortRange(0, length - 1, (byte)-88);
		int x = 0;
		int y = sortValues[0] * table.multiplier;

		for (int j = 1; j < length; ++j) {
			// Undrawn points are skipped, so each segment spans from the previous drawn point to
			// the next.
			if (sortFlags[j]) {
				int nextX = sortKeys[j];
				int nextY = sortValues[j] * table.multiplier;
				table.renderLine(x, y, nextX, nextY, samples, count);
				// Once a segment reaches count the buffer is covered and the tail scaling is
				// skipped.
				if (nextX >= count) {
					return;
				}

				x = nextX;
				y = nextY;
			}
		}

		// Samples after the last drawn point are scaled by the volume for that point, y being its
		// value times multiplier.
		float scale = Curve.volumeTable[y];

		for (int k = x; k < count; ++k) {
			samples[k] *= scale;
		}

	}

	 /**
	  * Same algorithm as applyInterpolation with locals reused: low and high become the current y
	  * and loop index, predicted and value become the next x and y, and room becomes the tail
	  * index. check must exceed 1379856278 or the guarded branches throw IllegalStateException.
	  */
	 void renderSamples(float[] samples, int count, int check) {
	      try {
	         int length = this.table.points.length;
	         int range = Curve.ranges[this.table.multiplier - 1];
	         this.sortFlags[1] = this.sortFlags[0] = true;

	         int i;
	         int low;
	         int high;
	         int predicted;
	         int value;
	         int room;
	         int limit;
	         for(i = 2; i < length; ++i) {
	            low = this.table.lowNeighbor(this.sortKeys, i);
	            high = this.table.highNeighbor(this.sortKeys, i);
	            predicted = this.table.predict(this.sortKeys[low], this.sortValues[low], this.sortKeys[high], this.sortValues[high], this.sortKeys[i]);
	            value = this.sortValues[i];
	            room = predicted << 1;
	            if(range - predicted < predicted) {
	               if(check <= 1379856278) {
	                  throw new IllegalStateException();
	               }

	               limit = range - predicted << 1;
	            } else {
	               limit = room;
	            }

	            if(0 != value) {
	               if(check <= 1379856278) {
	                  throw new IllegalStateException();
	               }

	               this.sortFlags[low] = this.sortFlags[high] = this.sortFlags[i] = true;
	               if(value >= limit) {
	                  this.sortValues[i] = range - predicted > predicted?predicted + (value - predicted):predicted - value + (range - predicted) - 1;
	               } else {
	                  this.sortValues[i] = 0 != (value & 1)?predicted - (value + 1) / 2:predicted + value / 2;
	               }
	            } else {
	               this.sortFlags[i] = false;
	               this.sortValues[i] = predicted;
	            }
	         }

	         this.sortRange(0, length - 1, (byte)2);
	         i = 0;
	         low = this.sortValues[0] * this.table.multiplier;

	         for(high = 1; high < length; ++high) {
	            if(this.sortFlags[high]) {
	               if(check <= 1379856278) {
	                  throw new IllegalStateException();
	               }

	               predicted = this.sortKeys[high];
	               value = this.sortValues[high] * this.table.multiplier;
	               this.table.renderLine(i, low, predicted, value, samples, count);
	               if(predicted >= count) {
	                  if(check <= 1379856278) {
	                     throw new IllegalStateException();
	                  }

	                  return;
	               }

	               i = predicted;
	               low = value;
	            }
	         }

	         float scale = Curve.volumeTable[low];

	         for(room = i; room < count; ++room) {
	            samples[room] *= scale;
	         }

	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "cs.ab(" + ')');
	      }
	   }

	 boolean isFlaggedChecked(byte check) {
	      try {
	         return flag;
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "cs.aw(" + ')');
	      }
	   }

	   /**
	    * Quicksort with the first element as pivot: each smaller key moves to pivotIndex, the slot
	    * advances, and the displaced element moves to i, carrying values and flags along. A flag
	    * of 48 or more returns without sorting; every call here passes less.
	    */
	   void sortRange(int low, int high, byte flag) {
	      try {
	         if (low >= high) {
	            if (flag >= 48) {
	               throw new IllegalStateException();
	            }

	            return;
	         }

	         int pivotIndex = low;
	         int pivotKey = sortKeys[pivotIndex];
	         int pivotValue = sortValues[pivotIndex];
	         boolean pivotFlag = sortFlags[pivotIndex];

	         for (int i = 1 + low; i <= high; ++i) {
	            if (flag >= 48) {
	               return;
	            }

	            int k = sortKeys[i];

	            if (k < pivotKey) {
	               if (flag >= 48) {
	                  return;
	               }

	               sortKeys[pivotIndex] = k;
	               sortValues[pivotIndex] = sortValues[i];
	               sortFlags[pivotIndex] = sortFlags[i];
	               pivotIndex++;

	               sortKeys[i] = sortKeys[pivotIndex];
	               sortValues[i] = sortValues[pivotIndex];
	               sortFlags[i] = sortFlags[pivotIndex];
	            }
	         }

	         // The pivot is written into its final slot before the two sides recurse.
	         sortKeys[pivotIndex] = pivotKey;
	         sortValues[pivotIndex] = pivotValue;
	         sortFlags[pivotIndex] = pivotFlag;

	         sortRange(low, pivotIndex - 1, (byte) -74);
	         sortRange(1 + pivotIndex, high, (byte) -96);
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "cs.at(" + ')');
	      }
	   }

	   /**
	    * Returns DefinitionLoader3.defaultRate multiplied by -1733465581.
	    */
	   public static int getDefaultRate(byte check) {
	      try {
	         return DefinitionLoader3.defaultRate * -1733465581;
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "cs.ab(" + ')');
	      }
	   }
	   
	   boolean isFlagged() {
			return flag;
		}
	   
	   boolean isFlaggedAlt() {
			return flag;
		}

		/**
		 * Partitions like sortRange without the flag check, then recurses through sortRange.
		 */
		void sortIndices(int low, int high) {
			if (low >= high) {
				return;
			}

			int pivotIndex = low;
			int pivotKey = sortKeys[pivotIndex];
			int pivotValue = sortValues[pivotIndex];
			boolean pivotFlag = sortFlags[pivotIndex];

			for (int i = 1 + low; i <= high; ++i) {
				int k = sortKeys[i];

				if (k < pivotKey) {
					sortKeys[pivotIndex] = k;
					sortValues[pivotIndex] = sortValues[i];
					sortFlags[pivotIndex] = sortFlags[i];
					pivotIndex++;

					sortKeys[i] = sortKeys[pivotIndex];
					sortValues[i] = sortValues[pivotIndex];
					sortFlags[i] = sortFlags[pivotIndex];
				}
			}

			sortKeys[pivotIndex] = pivotKey;
			sortValues[pivotIndex] = pivotValue;
			sortFlags[pivotIndex] = pivotFlag;

			sortRange(low, pivotIndex - 1, (byte) -77);
			sortRange(1 + pivotIndex, high, (byte) -97);
		}
		
		 Resampler(Curve curve, boolean flagged, int[] keys, int[] values, boolean[] flags) {
				table = curve;
				flag = flagged;
				sortKeys = keys;
				sortValues = values;
				sortFlags = flags;
			}
		
		
		/**
		 * Identical to sortIndices; recursion also goes through sortRange.
		 */
		void sortIndicesStable(int low, int high) {
			if (low >= high) {
				return;
			}

			int pivotIndex = low;
			int pivotKey = sortKeys[pivotIndex];
			int pivotValue = sortValues[pivotIndex];
			boolean pivotFlag = sortFlags[pivotIndex];

			for (int i = 1 + low; i <= high; ++i) {
				int k = sortKeys[i];

				if (k < pivotKey) {
					sortKeys[pivotIndex] = k;
					sortValues[pivotIndex] = sortValues[i];
					sortFlags[pivotIndex] = sortFlags[i];
					pivotIndex++;

					sortKeys[i] = sortKeys[pivotIndex];
					sortValues[i] = sortValues[pivotIndex];
					sortFlags[i] = sortFlags[pivotIndex];
				}
			}

			sortKeys[pivotIndex] = pivotKey;
			sortValues[pivotIndex] = pivotValue;
			sortFlags[pivotIndex] = pivotFlag;

			sortRange(low, pivotIndex - 1, (byte)-64);
			sortRange(1 + pivotIndex, high, (byte)42);
		}

		/**
		 * Same partition as sortIndices and sortIndicesStable.
		 */
		void sortIndicesFast(int low, int high) {
			if (low >= high) {
				return;
			}

			int pivotIndex = low;
			int pivotKey = sortKeys[pivotIndex];
			int pivotValue = sortValues[pivotIndex];
			boolean pivotFlag = sortFlags[pivotIndex];

			for (int i = 1 + low; i <= high; ++i) {
				int k = sortKeys[i];

				if (k < pivotKey) {
					sortKeys[pivotIndex] = k;
					sortValues[pivotIndex] = sortValues[i];
					sortFlags[pivotIndex] = sortFlags[i];
					pivotIndex++;

					sortKeys[i] = sortKeys[pivotIndex];
					sortValues[i] = sortValues[pivotIndex];
					sortFlags[i] = sortFlags[pivotIndex];
				}
			}

			sortKeys[pivotIndex] = pivotKey;
			sortValues[pivotIndex] = pivotValue;
			sortFlags[pivotIndex] = pivotFlag;

			sortRange(low, pivotIndex - 1, (byte)4);
			sortRange(1 + pivotIndex, high, (byte)-83);
		}

			 /**
			  * Delegates to getAdjustedTime with the same check.
			  */
			 public static final long currentTime(int check) {
			      return getAdjustedTime(check);
			 }

			 /**
			  * Synchronized so the stored timestamp and the offset update together. When now is
			  * below pendingTimestamp times its multiplier, say 900 against 1000, the difference
			  * of 100 times -3292595182831303153L is added to ClientLoader.timeOffset; the result
			  * is now plus the scaled offset.
			  */
			 public static final synchronized long getAdjustedTime(int check) {
			      try {
			         long now = System.currentTimeMillis();
			         if(now < LongCodec.pendingTimestamp * -4517439251704333955L) {
			            if(check >= 1114379708) {
			               throw new IllegalStateException();
			            }

			            ClientLoader.timeOffset += (LongCodec.pendingTimestamp * -4517439251704333955L - now) * -3292595182831303153L;
			         }

			         LongCodec.pendingTimestamp = 4384867459137226709L * now;
			         return now + -6943238699222390545L * ClientLoader.timeOffset;
			      } catch (RuntimeException e) {
			         throw ExceptionWrapper.wrap(e, "cs.ab(" + ')');
			      }
			   }
}
