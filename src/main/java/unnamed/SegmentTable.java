/*
 * Stores a list of curve points read from a Buffer and links each point to the next. It finds the
 * point whose frame range holds a value by binary search, first trying a cached current index. It
 * can also turn the points into a dense float table, sampled once per integer from the start bound
 * to the max bound, and then set segments to null. One of the read methods must run before any
 * search or table build, because those are what allocate segments. After a table build, segment
 * lookups no longer have points to work on, and only the sample accessors apply.
 */
package unnamed;

public class SegmentTable {
   boolean dirty;
   boolean ready;
   /**
    * Set from the start-mode byte during a read, with STATE_0 used when the id is not found.
    */
   SessionState startMode;
   SessionState endMode;
   /**
    * Points in read order, each linked to the next through next. It is null once a table build
    * finishes, which makes getSize return 0.
    */
   CurvePoint[] segments;
   /**
    * One slot per integer from getStartIndex() to getMaxValueChecked() inclusive; slot 0 holds the
    * start bound.
    */
   float[] sampledValues;
   float lastIndexHint;
   int startIndex;
   float minBound;
   float maxBound;
   float scaleFactor;
   float firstValue;
   float offsetValue;
   float rangeValue;
   float step;
   float lastValue;
   /**
    * Set to true whenever findIndex or searchIndex moves currentIndex to a different segment.
    */
   boolean changed = true;
   float cursorValue;
   float baseValue;
   boolean loaded;
   int maxValueIndex;
   static final long LOW_32_MASK = 4294967295L;
   float tailValue;
   /**
    * Cached segment index. Every read and write goes through a constant multiplier, so any new
    * access must match the multipliers used at the existing read sites.
    */
   int currentIndex = 0;
   static final int HEADER_KEY = 334;
   static final int DEFAULT_SHIFT = 25;

   /**
    * Gives the point whose range holds value, or null when searchIndex returns -1 or an index past
    * the array. A guard equal to 1859775393 throws an IllegalStateException, which the catch then
    * wraps.
    */
   CurvePoint segmentAt(float value, int guard) {
      try {
         int index = this.searchIndex(value, -1321846041);
         if (index >= 0) {
            if (guard == 1859775393) {
               throw new IllegalStateException();
            }

            if (index < this.segments.length) {
               if (guard == 1859775393) {
                  throw new IllegalStateException();
               }

               return this.segments[index];
            }
         }

         return null;
      } catch (RuntimeException e) {
         // Any RuntimeException is rethrown through ExceptionWrapper.wrap with a short tag string;
         // the other wrapped methods follow the same pattern.
         throw ExceptionWrapper.wrap(e, "fm.av(" + ')');
      }
   }

   int getMaxValueChecked(int guard) {
      try {
         return this.maxValueIndex * -359505389;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.ao(" + ')');
      }
   }

   /**
    * Fills sampledValues from the points and then discards them. At least one point must be
    * loaded, because segments[0] and the last entry are read first and an empty array throws here.
    */
   void buildTable(byte guard) {
      try {
         this.startIndex = -240181121 * this.segments[0].frame;
         this.maxValueIndex = this.segments[this.getSize((byte)-89) - 1].frame * 72918947;
         // The extra slot makes the range inclusive: a start of 10 and a max of 14 give a count of
         // 4 and 5 slots, so index 10 maps to slot 0 and index 14 to slot 4.
         this.sampledValues = new float[this.getCount((byte)-113) + 1];

         for (int index = this.getStartIndex((byte)18); index <= this.getMaxValueChecked(332000073); ++index) {
            if (guard == 8) {
               throw new IllegalStateException();
            }

            // A guard of 8 throws on the first pass of the loop, so callers must pass another
            // value for the table to be filled.
            this.sampledValues[index - this.getStartIndex((byte)112)] = MiComparator.sampleCurveAt(this, index, (byte)4);
         }

         // Points are dropped only after every sample has been taken, since sampleCurveAt receives
         // this table while the loop runs.
         this.segments = null;
         // The two end values are sampled one step outside the range, one below the start and one
         // above the max; the sample accessors return them for any index past either end.
         this.firstValue = MiComparator.sampleCurveAt(this, this.getStartIndex((byte)105) - 1, (byte)4);
         this.tailValue = MiComparator.sampleCurveAt(this, this.getMaxValueChecked(-183532708) + 1, (byte)4);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.aw(" + ')');
      }
   }

   /**
    * Returns the index of the segment that holds value, or -1 when value lies outside the start
    * and max bounds. A segment i holds value when its frame is at most value and either it has no
    * next point or the next frame is greater than value.
    */
   int findIndex(float value) {
      if (this.currentIndex * -113628003 >= 0) {
         if (this.segments[71745635 * this.currentIndex].frame * -608774375 <= value) {
            if (null == this.segments[this.currentIndex * -442259742].next || this.segments[1904619744 * this.currentIndex].next.frame * -1628272828 > value) {
               return 348759242 * this.currentIndex;
            }
         }
      }

      // A value outside the bounds returns -1 without touching the cached index.
      if (value < this.getStartIndex((byte)32) || value > this.getMaxValueChecked(-985797140)) {
         return -1;
      } else {
         int size = this.getSize((byte)17);
         // If the table has no points, found keeps the cached index, so the method returns the
         // previous result.
         int found = this.currentIndex * -1571716515;
         if (size > 0) {
            int low = 0;
            int high = size - 1;

            // binary search for the segment whose frame range holds the value
            do {
               int mid;
               // Example with frames 0, 10, 20, 30 and value 25: mid 1 fails both tests, so low
               // becomes 2; at mid 2, 25 is above 20 and below 30, so found is 2.
               if (value < this.segments[mid = low + high >> 1].frame * 1633022622) {
                  if (value > 1505426993 * this.segments[mid - 1].frame) {
                     found = mid - 1;
                     break;
                  }

                  high = mid - 1;
               } else {
                  if (!(value > this.segments[mid].frame * -608774375)) {
                     found = mid;
                     break;
                  }

                  if (value < this.segments[mid + 1].frame * -608774375) {
                     found = mid;
                     break;
                  }

                  low = mid + 1;
               }
            } while (low <= high);
         }

         // The cached index and the changed flag are updated only when the result differs, so
         // repeated lookups inside one segment leave changed as it was.
         if (this.currentIndex * -1571716515 != found) {
            this.currentIndex = found * -1336830388;
            this.changed = true;
         }

         return this.currentIndex * -1571716515;
      }
   }

   int getStartIndex(byte guard) {
      try {
         return -69387161 * this.startIndex;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.ae(" + ')');
      }
   }

   /**
    * Takes bits 17 upward of value, keeping the low 32 bits of the shifted result; for example 1L
    * << 20 gives 8.
    */
   public static int shiftBits(long value) {
      try {
         return (int)((value >>> 17) & 4294967295L);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.av(" + ')');
      }
   }

   /**
    * Width of the sampled range, which is one less than the number of table slots, e.g. 14 - 10 =
    * 4.
    */
   int getCount(byte guard) {
      try {
         return this.getMaxValueChecked(1360008417) - this.getStartIndex((byte)93);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.ac(" + ')');
      }
   }

   /**
    * Does the same lookup as findIndex but with guarded exits. Any guard equal to 205811945 throws
    * an IllegalStateException on whichever path runs, which the catch then wraps.
    */
   int searchIndex(float value, int guard) {
      try {
         // reuse the cached index while the value is still inside its segment
         if (this.currentIndex * -1571716515 >= 0) {
            if (guard == 205811945) {
               throw new IllegalStateException();
            }

            // Fast path: if value still lies inside the cached segment, or past the frame of the
            // last point, the cached index is returned with no search.
            if (this.segments[-1571716515 * this.currentIndex].frame * -608774375 <= value) {
               if (guard == 205811945) {
                  throw new IllegalStateException();
               }

               if (null == this.segments[this.currentIndex * -1571716515].next) {
                  return -1571716515 * this.currentIndex;
               }

               if (guard == 205811945) {
                  throw new IllegalStateException();
               }

               if (this.segments[this.currentIndex * -1571716515].next.frame * -608774375 > value) {
                  if (guard == 205811945) {
                     throw new IllegalStateException();
                  }

                  return -1571716515 * this.currentIndex;
               }
            }
         }

         if (!(value < this.getStartIndex((byte)73))) {
            if (guard == 205811945) {
               throw new IllegalStateException();
            }

            if (!(value > this.getMaxValueChecked(719362086))) {
               // The count comes from an unsigned short, so size is at most 65535 and low + high
               // cannot overflow.
               int size = this.getSize((byte)-5);
               int found = this.currentIndex * -1571716515;
               // The labelled block lets each match leave the do-while and the size check in one
               // step, straight to the cache update below.
               search:
               {
                  if (size > 0) {
                     int low = 0;
                     int high = size - 1;

                     do {
                        int mid;
                        if (value < this.segments[mid = low + high >> 1].frame * -608774375) {
                           if (guard == 205811945) {
                              throw new IllegalStateException();
                           }

                           if (value > -608774375 * this.segments[mid - 1].frame) {
                              if (guard == 205811945) {
                                 throw new IllegalStateException();
                              }

                              found = mid - 1;
                              break search;
                           }

                           high = mid - 1;
                        } else {
                           if (!(value > this.segments[mid].frame * -608774375)) {
                              found = mid;
                              break search;
                           }

                           if (value < this.segments[mid + 1].frame * -608774375) {
                              if (guard == 205811945) {
                                 throw new IllegalStateException();
                              }

                              found = mid;
                              break search;
                           }

                           low = mid + 1;
                        }
                     } while (low <= high);

                     if (guard == 205811945) {
                        throw new IllegalStateException();
                     }
                  }
               }

               if (this.currentIndex * -1571716515 != found) {
                  if (guard == 205811945) {
                     throw new IllegalStateException();
                  }

                  this.currentIndex = found * 342712821;
                  this.changed = true;
               }

               return this.currentIndex * -1571716515;
            }

            if (guard == 205811945) {
               throw new IllegalStateException();
            }
         }

         // Reached when value is below the start or above the max bound.
         return -1;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.aj(" + ')');
      }
   }

   /**
    * Reads, in order: an unsigned-short point count, a colour id, a start-mode id, an end-mode id
    * and a ready byte, followed by count points. It returns count.
    */
   int readFromStream(Buffer buffer, int format) {
      int count = buffer.readUnsignedShort(-1095712903);
      int colourId = buffer.readUnsignedByte(-2061270366);
      // The id is looked up among the nine ColourRange levels, and LEVEL_8 is used when it is not
      // found.
      ColourRange colourRange = (ColourRange)CacheLoader.findById(new ColourRange[]{ColourRange.LEVEL_0, ColourRange.LEVEL_1, ColourRange.LEVEL_2, ColourRange.LEVEL_3, ColourRange.LEVEL_4, ColourRange.LEVEL_5, ColourRange.LEVEL_6, ColourRange.LEVEL_7, ColourRange.LEVEL_8}, colourId, -836694090);
      if (null == colourRange) {
         colourRange = ColourRange.LEVEL_8;
      }

      int startId = buffer.readUnsignedByte(-1883499754);
      SessionState start = (SessionState)CacheLoader.findById(new SessionState[]{SessionState.STATE_0, SessionState.STATE_1, SessionState.STATE_2, SessionState.STATE_3, SessionState.STATE_4}, startId, 1806522040);
      if (start == null) {
         start = SessionState.STATE_0;
      }

      this.startMode = start;
      int endId = buffer.readUnsignedByte(-1974642565);
      SessionState end = (SessionState)CacheLoader.findById(new SessionState[]{SessionState.STATE_0, SessionState.STATE_1, SessionState.STATE_2, SessionState.STATE_3, SessionState.STATE_4}, endId, -1394389707);
      if (end == null) {
         end = SessionState.STATE_0;
      }

      this.endMode = end;
      // Any nonzero byte sets ready.
      this.ready = buffer.readUnsignedByte(-1718568529) != 0;
      // A count of 0 gives an empty array. Lookups then return null or the cached index, and table
      // builds throw on segments[0].
      this.segments = new CurvePoint[count];
      CurvePoint previous = null;

      for (int i = 0; i < count; ++i) {
         CurvePoint point = new CurvePoint();
         point.readFrom(buffer, format, (byte)-44);
         this.segments[i] = point;
         if (previous != null) {
            // Chaining here leaves the last point's next as null, which the searches treat as an
            // open-ended final segment.
            previous.next = point;
         }

         previous = point;
      }

      return count;
   }

   /**
    * Returns 0 when segments is null, such as after a table build. A guard of 12 throws on that
    * path instead.
    */
   int getSize(byte guard) {
      try {
         if (null == this.segments) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            return 0;
         } else {
            return this.segments.length;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.au(" + ')');
      }
   }

   /**
    * Reads the same field as getMaxValueChecked, with no exception wrapping.
    */
   int getMaxValue() {
      return this.maxValueIndex * -359505389;
   }

   /**
    * Reads the same byte layout as readFromStream and gives the same result.
    */
   int readBody(Buffer buffer, int format) {
      int count = buffer.readUnsignedShort(-1832476021);
      int colourId = buffer.readUnsignedByte(-2031906623);
      ColourRange colourRange = (ColourRange)CacheLoader.findById(new ColourRange[]{ColourRange.LEVEL_0, ColourRange.LEVEL_1, ColourRange.LEVEL_2, ColourRange.LEVEL_3, ColourRange.LEVEL_4, ColourRange.LEVEL_5, ColourRange.LEVEL_6, ColourRange.LEVEL_7, ColourRange.LEVEL_8}, colourId, -2006100797);
      if (null == colourRange) {
         colourRange = ColourRange.LEVEL_8;
      }

      int startId = buffer.readUnsignedByte(-1752081440);
      SessionState start = (SessionState)CacheLoader.findById(new SessionState[]{SessionState.STATE_0, SessionState.STATE_1, SessionState.STATE_2, SessionState.STATE_3, SessionState.STATE_4}, startId, -1332668386);
      if (start == null) {
         start = SessionState.STATE_0;
      }

      this.startMode = start;
      int endId = buffer.readUnsignedByte(-1701997654);
      SessionState end = (SessionState)CacheLoader.findById(new SessionState[]{SessionState.STATE_0, SessionState.STATE_1, SessionState.STATE_2, SessionState.STATE_3, SessionState.STATE_4}, endId, 212254526);
      if (end == null) {
         end = SessionState.STATE_0;
      }

      this.endMode = end;
      this.ready = buffer.readUnsignedByte(-1791373121) != 0;
      this.segments = new CurvePoint[count];
      CurvePoint previous = null;

      for (int i = 0; i < count; ++i) {
         CurvePoint point = new CurvePoint();
         point.readFrom(buffer, format, (byte)-117);
         this.segments[i] = point;
         if (previous != null) {
            previous.next = point;
         }

         previous = point;
      }

      return count;
   }

   /**
    * Reads the same layout as readFromStream. Despite the name, it reads the points as well as the
    * leading fields.
    */
   int readHeader(Buffer buffer, int format) {
      int count = buffer.readUnsignedShort(29777572);
      int colourId = buffer.readUnsignedByte(-1706054689);
      ColourRange colourRange = (ColourRange)CacheLoader.findById(new ColourRange[]{ColourRange.LEVEL_0, ColourRange.LEVEL_1, ColourRange.LEVEL_2, ColourRange.LEVEL_3, ColourRange.LEVEL_4, ColourRange.LEVEL_5, ColourRange.LEVEL_6, ColourRange.LEVEL_7, ColourRange.LEVEL_8}, colourId, -1921634922);
      if (null == colourRange) {
         colourRange = ColourRange.LEVEL_8;
      }

      int startId = buffer.readUnsignedByte(-1866866277);
      SessionState start = (SessionState)CacheLoader.findById(new SessionState[]{SessionState.STATE_0, SessionState.STATE_1, SessionState.STATE_2, SessionState.STATE_3, SessionState.STATE_4}, startId, 1674825996);
      if (start == null) {
         start = SessionState.STATE_0;
      }

      this.startMode = start;
      int endId = buffer.readUnsignedByte(-1887249090);
      SessionState end = (SessionState)CacheLoader.findById(new SessionState[]{SessionState.STATE_0, SessionState.STATE_1, SessionState.STATE_2, SessionState.STATE_3, SessionState.STATE_4}, endId, 410483036);
      if (end == null) {
         end = SessionState.STATE_0;
      }

      this.endMode = end;
      this.ready = buffer.readUnsignedByte(-1911117120) != 0;
      this.segments = new CurvePoint[count];
      CurvePoint previous = null;

      for (int i = 0; i < count; ++i) {
         CurvePoint point = new CurvePoint();
         point.readFrom(buffer, format, (byte)-32);
         this.segments[i] = point;
         if (previous != null) {
            previous.next = point;
         }

         previous = point;
      }

      return count;
   }

   /**
    * Runs the same steps as buildTable without a guard or wrapping; the multipliers used to store
    * startIndex and maxValueIndex are written out separately in each rebuild variant.
    */
   void resetTable() {
      this.startIndex = -240181121 * this.segments[0].frame;
      this.maxValueIndex = this.segments[this.getSize((byte)-36) - 1].frame * 643461884;
      this.sampledValues = new float[this.getCount((byte)-14) + 1];

      for (int index = this.getStartIndex((byte)75); index <= this.getMaxValueChecked(1125106886); ++index) {
         this.sampledValues[index - this.getStartIndex((byte)120)] = MiComparator.sampleCurveAt(this, index, (byte)4);
      }

      this.segments = null;
      this.firstValue = MiComparator.sampleCurveAt(this, this.getStartIndex((byte)91) - 1, (byte)4);
      this.tailValue = MiComparator.sampleCurveAt(this, this.getMaxValueChecked(-1332726858) + 1, (byte)4);
   }

   /**
    * Clamping lookup, e.g. with a start of 10 and a max of 14: index 7 gives firstValue, 16 gives
    * tailValue, and 12 gives sampledValues[2]. It needs a built table, because sampledValues is
    * null until then.
    */
   public float getValueAt(int index) {
      if (index < this.getStartIndex((byte)99)) {
         return this.firstValue;
      } else {
         return index > this.getMaxValueChecked(-1641055871) ? this.tailValue : this.sampledValues[index - this.getStartIndex((byte)55)];
      }
   }

   /**
    * Uses segments.length, so it must run while the points are still loaded.
    */
   CurvePoint segmentFor(float value) {
      int index = this.searchIndex(value, 637279780);
      if (index >= 0) {
         if (index < this.segments.length) {
            return this.segments[index];
         }
      }

      return null;
   }

   /**
    * Same sequence as buildTable, but startIndex is stored through a different multiplier than the
    * one buildTable uses.
    */
   void rebuildTable() {
      this.startIndex = -819717066 * this.segments[0].frame;
      this.maxValueIndex = this.segments[this.getSize((byte)13) - 1].frame * 72918947;
      this.sampledValues = new float[this.getCount((byte)-119) + 1];

      for (int index = this.getStartIndex((byte)119); index <= this.getMaxValueChecked(1661467935); ++index) {
         this.sampledValues[index - this.getStartIndex((byte)119)] = MiComparator.sampleCurveAt(this, index, (byte)4);
      }

      this.segments = null;
      this.firstValue = MiComparator.sampleCurveAt(this, this.getStartIndex((byte)43) - 1, (byte)4);
      this.tailValue = MiComparator.sampleCurveAt(this, this.getMaxValueChecked(777682774) + 1, (byte)4);
   }

   /**
    * Same sequence as buildTable, with both bounds stored through multipliers of its own.
    */
   void refreshTable() {
      this.startIndex = 717624501 * this.segments[0].frame;
      this.maxValueIndex = this.segments[this.getSize((byte)58) - 1].frame * 1036389972;
      this.sampledValues = new float[this.getCount((byte)-68) + 1];

      for (int index = this.getStartIndex((byte)83); index <= this.getMaxValueChecked(2017423860); ++index) {
         this.sampledValues[index - this.getStartIndex((byte)104)] = MiComparator.sampleCurveAt(this, index, (byte)4);
      }

      this.segments = null;
      this.firstValue = MiComparator.sampleCurveAt(this, this.getStartIndex((byte)109) - 1, (byte)4);
      this.tailValue = MiComparator.sampleCurveAt(this, this.getMaxValueChecked(183942054) + 1, (byte)4);
   }

   /**
    * Same sequence as buildTable; only the maxValueIndex multiplier differs from buildTable's.
    */
   void recalcTable() {
      this.startIndex = -240181121 * this.segments[0].frame;
      this.maxValueIndex = this.segments[this.getSize((byte)34) - 1].frame * 1423019730;
      this.sampledValues = new float[this.getCount((byte)-12) + 1];

      for (int index = this.getStartIndex((byte)43); index <= this.getMaxValueChecked(1199014906); ++index) {
         this.sampledValues[index - this.getStartIndex((byte)75)] = MiComparator.sampleCurveAt(this, index, (byte)4);
      }

      this.segments = null;
      this.firstValue = MiComparator.sampleCurveAt(this, this.getStartIndex((byte)113) - 1, (byte)4);
      this.tailValue = MiComparator.sampleCurveAt(this, this.getMaxValueChecked(-524010377) + 1, (byte)4);
   }

   /**
    * Returns the same value as getStartIndex, without wrapping.
    */
   int getStartOffset() {
      return -69387161 * this.startIndex;
   }

   /**
    * Same clamping as getValueAt.
    */
   public float getSample(int index) {
      if (index < this.getStartIndex((byte)74)) {
         return this.firstValue;
      } else {
         return index > this.getMaxValueChecked(648868100) ? this.tailValue : this.sampledValues[index - this.getStartIndex((byte)45)];
      }
   }

   /**
    * Same sequence as buildTable, with its own multiplier for maxValueIndex.
    */
   void updateTable() {
      this.startIndex = -240181121 * this.segments[0].frame;
      this.maxValueIndex = this.segments[this.getSize((byte)9) - 1].frame * 498566461;
      this.sampledValues = new float[this.getCount((byte)-75) + 1];

      for (int index = this.getStartIndex((byte)49); index <= this.getMaxValueChecked(-1138561951); ++index) {
         this.sampledValues[index - this.getStartIndex((byte)105)] = MiComparator.sampleCurveAt(this, index, (byte)4);
      }

      this.segments = null;
      this.firstValue = MiComparator.sampleCurveAt(this, this.getStartIndex((byte)67) - 1, (byte)4);
      this.tailValue = MiComparator.sampleCurveAt(this, this.getMaxValueChecked(348313964) + 1, (byte)4);
   }

   /**
    * Multiplies startIndex by a different constant than getStartIndex, so its result is not the
    * start bound that getStartIndex returns.
    */
   int getBaseIndex() {
      return 1606651944 * this.startIndex;
   }

   /**
    * Same clamping as getValueAt, except that a guard of -826841707 or higher throws when index is
    * above the max bound, so callers must pass a smaller guard to reach tailValue.
    */
   public float valueAt(int index, int guard) {
      try {
         if (index < this.getStartIndex((byte)34)) {
            return this.firstValue;
         } else {
            if (index > this.getMaxValueChecked(251664388)) {
               if (guard >= -826841707) {
                  throw new IllegalStateException();
               }

               return this.tailValue;
            } else {
               return this.sampledValues[index - this.getStartIndex((byte)59)];
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.at(" + ')');
      }
   }

   int getIndex() {
      return 1085420251 * this.startIndex;
   }

   /**
    * Same value as getCount.
    */
   int getSpan() {
      return this.getMaxValueChecked(1974340159) - this.getStartIndex((byte)112);
   }

   /**
    * Same clamping as getValueAt.
    */
   public float sampleAt(int index) {
      if (index < this.getStartIndex((byte)54)) {
         return this.firstValue;
      } else {
         return index > this.getMaxValueChecked(403977966) ? this.tailValue : this.sampledValues[index - this.getStartIndex((byte)110)];
      }
   }

   int getWidth() {
      return this.getMaxValueChecked(1239684215) - this.getStartIndex((byte)36);
   }

   /**
    * Same as segmentFor with a different guard; none of the guards passed by these lookup wrappers
    * equals the one searchIndex rejects.
    */
   CurvePoint getSegmentFor(float value) {
      int index = this.searchIndex(value, 521568261);
      if (index >= 0) {
         if (index < this.segments.length) {
            return this.segments[index];
         }
      }

      return null;
   }

   int getRange() {
      return this.getMaxValueChecked(-2022681584) - this.getStartIndex((byte)100);
   }

   int getDepth() {
      return this.getMaxValueChecked(-610734392) - this.getStartIndex((byte)112);
   }

   /**
    * Same layout as readFromStream, but guard must be 2. Any other guard throws as soon as a point
    * is read, a second point is linked, or the colour or end-mode fallback is needed. With count 0
    * and known ids, no exception is thrown.
    */
   int readFrom(Buffer buffer, int format, byte guard) {
      try {
         int count = buffer.readUnsignedShort(293021748);
         int colourId = buffer.readUnsignedByte(-1981724204);
         ColourRange colourRange = (ColourRange)CacheLoader.findById(new ColourRange[]{ColourRange.LEVEL_0, ColourRange.LEVEL_1, ColourRange.LEVEL_2, ColourRange.LEVEL_3, ColourRange.LEVEL_4, ColourRange.LEVEL_5, ColourRange.LEVEL_6, ColourRange.LEVEL_7, ColourRange.LEVEL_8}, colourId, 1806613877);
         if (null == colourRange) {
            if (guard != 2) {
               throw new IllegalStateException();
            }

            colourRange = ColourRange.LEVEL_8;
         }

         int startId = buffer.readUnsignedByte(-2012702140);
         SessionState start = (SessionState)CacheLoader.findById(new SessionState[]{SessionState.STATE_0, SessionState.STATE_1, SessionState.STATE_2, SessionState.STATE_3, SessionState.STATE_4}, startId, -1526367756);
         if (start == null) {
            start = SessionState.STATE_0;
         }

         this.startMode = start;
         int endId = buffer.readUnsignedByte(-2111676782);
         SessionState end = (SessionState)CacheLoader.findById(new SessionState[]{SessionState.STATE_0, SessionState.STATE_1, SessionState.STATE_2, SessionState.STATE_3, SessionState.STATE_4}, endId, 1669724200);
         if (end == null) {
            if (guard != 2) {
               throw new IllegalStateException();
            }

            end = SessionState.STATE_0;
         }

         this.endMode = end;
         this.ready = buffer.readUnsignedByte(-1799121597) != 0;
         this.segments = new CurvePoint[count];
         CurvePoint previous = null;

         for (int i = 0; i < count; ++i) {
            if (guard != 2) {
               throw new IllegalStateException();
            }

            CurvePoint point = new CurvePoint();
            point.readFrom(buffer, format, (byte)-31);
            this.segments[i] = point;
            if (previous != null) {
               if (guard != 2) {
                  throw new IllegalStateException();
               }

               previous.next = point;
            }

            previous = point;
         }

         return count;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.ab(" + ')');
      }
   }

   SegmentTable() {
   }

   CurvePoint lookupSegment(float value) {
      int index = this.searchIndex(value, -518515171);
      if (index >= 0) {
         if (index < this.segments.length) {
            return this.segments[index];
         }
      }

      return null;
   }

   /**
    * Uses yet another multiplier on startIndex, separate from getStartIndex and getBaseIndex.
    */
   int getCursor() {
      return 269159536 * this.startIndex;
   }

   CurvePoint findSegmentAt(float value) {
      int index = this.searchIndex(value, 251351279);
      if (index >= 0) {
         if (index < this.segments.length) {
            return this.segments[index];
         }
      }

      return null;
   }

   /**
    * Same value as getMaxValue.
    */
   int getLimit() {
      return this.maxValueIndex * -359505389;
   }
}
