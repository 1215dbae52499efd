/*
 * Holds an int value and a flag byte for a keyframe, and evaluates a SegmentTable curve at any
 * time, including times outside its key range. The four applyMode readers each take the int and
 * then the byte from a PacketBuffer. applyModeE and applyModeF hand both values back to
 * PacketWriter.writeValueAndFlags. The static interpolate maps an out-of-range time back into the
 * key span according to the table's startMode or endMode, then samples it through
 * MiComparator.sampleCurveAt. The STATE_1 mode instead extrapolates linearly from an end key.
 */
package unnamed;

public class FloatKeyframe extends SceneDecoder {
    /**
     * Holds the int read by the applyMode readers multiplied by a fixed constant; the writers
     * multiply it by a second constant before output, so the field is not the raw wire value.
     */
    int timeOffset = 249523839;
    final ActionRegistry owner;
    static final int MAX_STEPS = 100;
    /**
     * Read as the byte that follows the int, and written back alongside it.
     */
    byte flags;
    static final int MODE_ALT = 2;
    public static AbstractRaster sharedRef;

    // Samples the curve at the given time, applying the table's start/end extrapolation modes.
    static float interpolate(SegmentTable table, float targetTime, boolean isReverse, int speedHint) {
        // A null table, or one whose getSize reports zero, yields 0. With any non-null table,
        // speedHint must be below -1319490906, or the method throws IllegalStateException, which
        // the catch block wraps like any other runtime failure.
        try {
            float result = 0.0F;
            if (null != table) {
                if (speedHint >= -1319490906) {
                    throw new IllegalStateException();
                }

                if (table.getSize((byte) -15) != 0) {
                    // The key times come from the frame field of the first and last segments, each
                    // scaled by the same constant; the span is their difference.
                    float firstTime = -608774375 * table.segments[0].frame;
                    float lastTime = -608774375 * table.segments[table.getSize((byte) -32) - 1].frame;
                    float span = lastTime - firstTime;
                    // A zero span means a single key time, so the first segment's inSlope is
                    // returned with no extrapolation.
                    if (span == 0.0F) {
                        if (speedHint >= -1319490906) {
                            throw new IllegalStateException();
                        }

                        return table.segments[0].inSlope;
                    } else {
                        float effectiveTime = 0.0F;
                        float progress;
                        // Past the end, progress is measured from lastTime; otherwise it is
                        // measured from firstTime, so times before the start give negative
                        // progress.
                        if (targetTime > lastTime) {
                            if (speedHint >= -1319490906) {
                                throw new IllegalStateException();
                            }

                            progress = (targetTime - lastTime) / span;
                        } else {
                            progress = (targetTime - firstTime) / span;
                        }

                        // The cast truncates toward zero. With firstTime 0, lastTime 10 and
                        // targetTime 32: progress is 2.2, wholePart is 2, offset is about 2 and
                        // absProgress is 3. halfProgress is then 1.5, leaving fractional 0.5 to
                        // mark an odd cycle count. For targetTime -3: progress is -0.3, wholePart
                        // is 0, offset is 3 and absProgress is 1.
                        float wholePart = (float) ((int) progress);
                        float offset = Math.abs(progress - wholePart) * span;
                        float absProgress = Math.abs(wholePart + 1.0F);
                        float halfProgress = absProgress / 2.0F;
                        float fractional = halfProgress - (float) ((int) halfProgress);
                        // isReverse alone decides whether the startMode or the endMode rules
                        // apply, whichever side of the range targetTime lies on.
                        if (isReverse) {
                            if (speedHint >= -1319490906) {
                                throw new IllegalStateException();
                            }

                            // STATE_4 mirrors the range on alternating cycles. For targetTime -3,
                            // fractional is 0.5, so offset becomes 0 + 3 = 3 rather than the
                            // wrapped 10 - 3 = 7.
                            if (SessionState.STATE_4 == table.startMode) {
                                if (speedHint >= -1319490906) {
                                    throw new IllegalStateException();
                                }

                                if (0.0F != fractional) {
                                    if (speedHint >= -1319490906) {
                                        throw new IllegalStateException();
                                    }

                                    offset = firstTime + offset;
                                } else {
                                    offset = lastTime - offset;
                                }
                            } else if (table.startMode == SessionState.STATE_2) {
                                // Wraps backward from the last key; STATE_3 below maps the time
                                // the same way and later shifts the sampled value.
                                offset = lastTime - offset;
                            } else if (SessionState.STATE_3 == table.startMode) {
                                if (speedHint >= -1319490906) {
                                    throw new IllegalStateException();
                                }

                                offset = lastTime - offset;
                            } else if (SessionState.STATE_1 == table.startMode) {
                                if (speedHint >= -1319490906) {
                                    throw new IllegalStateException();
                                }

                                // Linear extrapolation from the first key with slope
                                // segments[0].endValue over segments[0].startValue. For example,
                                // value 5, slope 2 and a time 2 before the start give 1.
                                float couldBeNoise = firstTime - targetTime;
                                float tangentOut = table.segments[0].startValue;
                                float tangentIn = table.segments[0].endValue;
                                float baseValue = table.segments[0].inSlope;
                                if (tangentOut != 0.0F) {
                                    if (speedHint >= -1319490906) {
                                        throw new IllegalStateException();
                                    }

                                    baseValue -= couldBeNoise * tangentIn / tangentOut;
                                }

                                return baseValue;
                            }
                        } else if (table.endMode == SessionState.STATE_4) {
                            if (speedHint >= -1319490906) {
                                throw new IllegalStateException();
                            }

                            if (fractional != 0.0F) {
                                offset = lastTime - offset;
                            } else {
                                offset = firstTime + offset;
                            }
                        } else if (SessionState.STATE_2 == table.endMode) {
                            // STATE_2 wraps forward from the first key, so with firstTime 0 and
                            // lastTime 10 a time of 32 samples at about 2.
                            offset = firstTime + offset;
                        } else {
                            if (speedHint >= -1319490906) {
                                throw new IllegalStateException();
                            }

                            if (table.endMode == SessionState.STATE_3) {
                                if (speedHint >= -1319490906) {
                                    throw new IllegalStateException();
                                }

                                offset = firstTime + offset;
                            } else if (SessionState.STATE_1 == table.endMode) {
                                if (speedHint >= -1319490906) {
                                    throw new IllegalStateException();
                                }

                                // Extrapolates linearly from the last segment: its inSlope plus
                                // the distance past lastTime times outSlope over weight, with a
                                // zero weight leaving the value flat. For example, inSlope 4,
                                // outSlope 3, weight 1.5 and a time 2 past the end give 8.
                                float diff = targetTime - lastTime;
                                float tangentIn = table.segments[table.getSize((byte) -71) - 1].weight;
                                float tangentOut = table.segments[table.getSize((byte) 1) - 1].outSlope;
                                float baseValue = table.segments[table.getSize((byte) -26) - 1].inSlope;
                                if (0.0F != tangentIn) {
                                    if (speedHint >= -1319490906) {
                                        throw new IllegalStateException();
                                    }

                                    baseValue += diff * tangentOut / tangentIn;
                                }

                                return baseValue;
                            }
                        }

                        // Every mode except STATE_1 reaches this sample at the remapped offset. A
                        // mode matching no branch leaves offset as the raw distance into the
                        // cycle.
                        float curveValue = MiComparator.sampleCurveAt(table, offset, (byte) 4);
                        if (isReverse) {
                            if (speedHint >= -1319490906) {
                                throw new IllegalStateException();
                            }

                            // Start-side STATE_3 subtracts the difference between the last and
                            // first segments' inSlope once per cycle counted in absProgress, so
                            // each repetition steps down by that amount.
                            if (table.startMode == SessionState.STATE_3) {
                                curveValue -= (table.segments[table.getSize((byte) 28) - 1].inSlope - table.segments[0].inSlope) * absProgress;
                            }
                        }

                        if (!isReverse) {
                            if (speedHint >= -1319490906) {
                                throw new IllegalStateException();
                            }

                            // The end-side counterpart adds the same difference: with a first
                            // inSlope of 1, a last of 4 and absProgress 3, the sample rises by 9.
                            if (table.endMode == SessionState.STATE_3) {
                                curveValue += absProgress * (table.segments[table.getSize((byte) -76) - 1].inSlope - table.segments[0].inSlope);
                            }
                        }

                        return curveValue;
                    }
                } else {
                    if (speedHint >= -1319490906) {
                        throw new IllegalStateException();
                    }

                    return result;
                }
            } else {
                return result;
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including the guard's IllegalStateException, is rethrown
            // through ExceptionWrapper.wrap with a tag for this method.
            throw ExceptionWrapper.wrap(e, "fk.ae(" + ')');
        }
    }

    /**
     * All four readers consume the int and then the byte, so the buffer must hold them in that
     * order; only this reader wraps failures through ExceptionWrapper.
     */
    @Override
    void applyModeA(PacketBuffer buf, byte dummy) {
        try {
            this.timeOffset = -249523839 * buf.readInt(-1703276882);
            this.flags = buf.readByte(1458376787);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fk.ab(" + ')');
        }
    }

    /**
     * The owner registry is fixed at construction, and nothing in this class reads it afterwards.
     */
    FloatKeyframe(ActionRegistry owner) {
        super();
        this.owner = owner;
    }

    @Override
    void applyModeC(PacketBuffer buf) {
        this.timeOffset = -249523839 * buf.readInt(-1905875137);
        this.flags = buf.readByte(-1588391624);
    }

    @Override
    void applyModeB(PacketBuffer buf) {
        this.timeOffset = -249523839 * buf.readInt(-1777700681);
        this.flags = buf.readByte(356202136);
    }

    @Override
    void applyModeD(PacketBuffer buf) {
        this.timeOffset = -249523839 * buf.readInt(-929521540);
        this.flags = buf.readByte(-1058111864);
    }

    /**
     * Both writers pass timeOffset, multiplied by a constant other than the one the readers use,
     * together with flags to writeValueAndFlags; applyModeE differs only in wrapping failures.
     */
    @Override
    void applyModeF(PacketWriter writer) {
        writer.writeValueAndFlags(-2110673279 * this.timeOffset, this.flags, -1853012275);
    }

    @Override
    void applyModeE(PacketWriter writer, int dummy) {
        try {
            writer.writeValueAndFlags(-2110673279 * this.timeOffset, this.flags, -1853012275);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fk.aw(" + ')');
        }
    }
}
