/*
 * Tests a stored condition against a ValueMatcher, and sends a string packet to the server. Each
 * evaluator reads opType back and picks one matcher call: 1 gives matchesRange, 2 matchesPair, 3
 * matchesChar and 4 matchesBool. The read-back operand is always the first argument, and a null
 * matcher or any other type yields false. The evaluators share one instance's two fields and
 * differ only in the fixed second arguments and in whether runtime errors are wrapped. The static
 * sender builds a packet and queues it on the client's packet writer.
 */
package unnamed;

public class ConditionCheck {
    static int counter;
    int operand;
    int opType;

    public static String label;
    static final int MIN_CODE = 13;
    static final int MAX_CODE = 26;

    public static final int PRIORITY = 3;

    static final int OP_LT = 1;
    static final int OP_GT = 2;
    static final int OP_EQ = 1;
    static final int OP_NE = 4;

    /**
     * Both fields keep the arguments multiplied by fixed constants, with int wrap-around. Every
     * reader multiplies again by its own constant before it switches or compares, so a change here
     * must keep the constructor and all readers in step.
     */
    ConditionCheck(int typeIndex, int value) {
        this.opType = 1633116713 * typeIndex;
        this.operand = value * -1913646909;
    }

    /**
     * Runs the shared switch inside a try block, so a RuntimeException from the matcher leaves as
     * whatever ExceptionWrapper.wrap returns, tagged with a fixed label.
     */
    boolean evaluateCondition(ValueMatcher matcher, int check) {
        try {
            if (null == matcher) {
                if (check >= 754723302) {
                    throw new IllegalStateException();
                }
                return false;
            } else {
                switch(this.opType * 1995266585) {
                    case 1:
                        return matcher.matchesRange(this.operand * -915202069, -323298608);
                    case 2:
                        return matcher.matchesPair(this.operand * -915202069, 1779231332);
                    case 3:
                        // The char cast keeps only the low 16 bits: a read-back operand of 65
                        // passes 'A', and so does 65601 (0x10041).
                        return matcher.matchesChar((char)(this.operand * -915202069), -757953188);
                    case 4:
                        boolean flag;
                        // Type 4 turns the operand into a flag: a read-back value of exactly 1
                        // passes true, and 0, 2 or any negative value passes false.
                        if (this.operand * -915202069 == 1) {
                            if (check >= 754723302) {
                                throw new IllegalStateException();
                            }
                            flag = true;
                        } else {
                            flag = false;
                        }

                        return matcher.matchesBool(flag, 1222125911);
                    default:
                        return false;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bp.ab(" + ')');
        }
    }

    /**
     * Same dispatch as evaluateCondition without the error wrapping; only the second arguments in
     * cases 3 and 4 differ.
     */
    boolean isTrueStrict(ValueMatcher matcher) {
        if (null == matcher) {
            return false;
        } else {
            switch(this.opType * 1995266585) {
                case 1:
                    return matcher.matchesRange(this.operand * -915202069, -323298608);
                case 2:
                    return matcher.matchesPair(this.operand * -915202069, 1779231332);
                case 3:
                    return matcher.matchesChar((char)(this.operand * -915202069), 594007238);
                case 4:
                    return matcher.matchesBool(this.operand * -915202069 == 1, 1398669721);
                default:
                    return false;
            }
        }
    }

    /**
     * Another copy of the dispatch; keep the case list identical across the evaluators so they
     * agree on every condition.
     */
    boolean matchesValue(ValueMatcher matcher) {
        if (null == matcher) {
            return false;
        } else {
            switch(this.opType * 1995266585) {
                case 1:
                    return matcher.matchesRange(this.operand * -915202069, -323298608);
                case 2:
                    return matcher.matchesPair(this.operand * -915202069, 1779231332);
                case 3:
                    return matcher.matchesChar((char)(this.operand * -915202069), -1601075939);
                case 4:
                    return matcher.matchesBool(this.operand * -915202069 == 1, 1816490355);
                default:
                    return false;
            }
        }
    }

    boolean matchesFlag(ValueMatcher matcher) {
        if (null == matcher) {
            return false;
        } else {
            switch(this.opType * 1995266585) {
                case 1:
                    return matcher.matchesRange(this.operand * -915202069, -323298608);
                case 2:
                    return matcher.matchesPair(this.operand * -915202069, 1779231332);
                case 3:
                    return matcher.matchesChar((char)(this.operand * -915202069), -1072687052);
                case 4:
                    return matcher.matchesBool(this.operand * -915202069 == 1, 1938748336);
                default:
                    return false;
            }
        }
    }

    boolean matchesKey(ValueMatcher matcher) {
        if (null == matcher) {
            return false;
        } else {
            switch(this.opType * 1995266585) {
                case 1:
                    return matcher.matchesRange(this.operand * -915202069, -323298608);
                case 2:
                    return matcher.matchesPair(this.operand * -915202069, 1779231332);
                case 3:
                    return matcher.matchesChar((char)(this.operand * -915202069), 190629364);
                case 4:
                    return matcher.matchesBool(this.operand * -915202069 == 1, 1620232616);
                default:
                    return false;
            }
        }
    }

    /**
     * Creates a SEND_STRING packet with the writer's isaacCipher, writes the encoded length of
     * content as one byte and then the string, and hands the packet to addPacket; offset plays no
     * part.
     */
    final static void sendMessage(String content, int offset) {
        try {
            OutgoingPacket packet = PacketFactory.createPacket(PacketType.SEND_STRING, client.packetWriter.isaacCipher, -1956506301);
            // The length byte comes before the string, and swapping these two writes changes the
            // byte layout of the packet.
            packet.buffer.writeByte(IntCodec.encodedLength(content, (byte)-46), 1841213430);
            packet.buffer.writeString(content, -1486319761);
            client.packetWriter.addPacket(packet, 31833196);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bp.al(" + ')');
        }
    }
}
