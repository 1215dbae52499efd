/*
 * Holds an ordered list of stream operations decoded from a Buffer and replays them against a
 * ClanChannel. The constructor calls decodeOps, which reads an owner key and an expected key, then
 * a run of type bytes ended by 0. For each type it builds one StreamOp that decodes its own
 * payload and is appended to opList. runOps and runOpsUnchecked apply the list only when the
 * channel's hash and timestamp match the stored keys, then advance the channel's timestamp. The
 * file also holds two static helpers with no tie to the list: a radix integer parser and a minimap
 * dot drawer.
 */
package unnamed;

public class OpSequence {

    static final int VERSION = 2;
    public static final int MAX_LEVEL = 15;
    static UrlRequester cache;
    public static int spriteIndex;
    public long expectedKey;
    /**
     * Operations in the order they appear in the buffer; runOps walks them front to back, so
     * buffer order is application order.
     */
    NodeDeque opList;
    static final int FLAG_SKIP = 1;
    long ownerKey;

    /**
     * expectedKey gets a starting value that decodeOps overwrites; the check value passed here
     * matches none of the values that make decodeOps throw or return early.
     */
    public OpSequence(Buffer buffer) {
        this.expectedKey = -4798920633150073827L;
        this.opList = new NodeDeque();
        this.decodeOps(buffer, -85314999);
    }

    /**
     * Type 1 builds PropertyOp, 2 ScriptEntryCodec, 3 IntRecord, 4 ClanChannelDelta and 5
     * StringRecord; 0 ends the list and any other value throws. A check of -1087640365 throws
     * IllegalStateException, or for types 4 and 5 returns early, leaving only the ops built so
     * far.
     */
    void decodeOps(Buffer buffer, int check) {
        try {
            // Both keys are kept multiplied by constants, and runOps multiplies them again before
            // comparing, so changing one factor changes which channels match.
            this.ownerKey = buffer.readLong(-675119247) * 2951095556175102251L;
            this.expectedKey = buffer.readLong(-1761988880) * 4798920633150073827L;

            StreamOp op;
            // Types and payloads are interleaved: each op's decode must consume exactly its
            // payload, since the next byte read is taken as the following type.
            for (int type = buffer.readUnsignedByte(-2144772453); type != 0; type = buffer.readUnsignedByte(-2010605058)) {
                if (check == -1087640365) {
                    throw new IllegalStateException();
                }

                if (type == 1) {
                    if (check == -1087640365) {
                        throw new IllegalStateException();
                    }

                    op = new PropertyOp(this);
                } else if (4 == type) {
                    if (check == -1087640365) {
                        return;
                    }

                    op = new ClanChannelDelta(this);
                } else if (3 == type) {
                    if (check == -1087640365) {
                        throw new IllegalStateException();
                    }

                    op = new IntRecord(this);
                } else if (2 == type) {
                    if (check == -1087640365) {
                        throw new IllegalStateException();
                    }

                    op = new ScriptEntryCodec(this);
                } else {
                    if (type != 5) {
                        // An unknown type aborts the decode; ops decoded before it stay in opList.
                        throw new RuntimeException("");
                    }

                    if (check == -1087640365) {
                        return;
                    }

                    op = new StringRecord(this);
                }

                op.decode(buffer, (byte) 13);
                this.opList.addLast(op);
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gl.ab(" + ')');
        }
    }

    /**
     * Runs the ops only when channel.hash equals the scaled ownerKey and the scaled
     * channel.timestamp equals the scaled expectedKey; otherwise it throws a wrapped
     * RuntimeException. A check of -2014375109 or lower throws or returns before any op runs,
     * leaving the timestamp unchanged.
     */
    public void runOps(ClanChannel channel, int check) {
        try {
            if (channel.hash == 4162624972685030787L * this.ownerKey) {
                if (check <= -2014375109) {
                    throw new IllegalStateException();
                }

                if (channel.timestamp * 7624214741550657247L == this.expectedKey * 4903555781910376907L) {
                    for (StreamOp op = (StreamOp) this.opList.peekFirst(); op != null; op = (StreamOp) this.opList.nextNode()) {
                        if (check <= -2014375109) {
                            return;
                        }

                        op.apply(channel, -1736476566);
                    }

                    // Adding a nonzero amount changes the timestamp, so a second runOps with this
                    // sequence on the same channel no longer matches and throws.
                    channel.timestamp += 4641436341549845791L;
                    return;
                }

                if (check <= -2014375109) {
                    throw new IllegalStateException();
                }
            }

            throw new RuntimeException("");
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gl.aw(" + ')');
        }
    }

    /**
     * Same decoding as decodeOps without the check argument; it appends to the existing opList, so
     * calling it again adds ops after the old ones.
     */
    void readOps(Buffer buffer) {
        this.ownerKey = buffer.readLong(61077275) * 2951095556175102251L;
        this.expectedKey = buffer.readLong(-1541018593) * 4798920633150073827L;

        StreamOp op;
        for (int type = buffer.readUnsignedByte(-1959582009); type != 0; type = buffer.readUnsignedByte(-2014969503)) {
            if (type == 1) {
                op = new PropertyOp(this);
            } else if (4 == type) {
                op = new ClanChannelDelta(this);
            } else if (3 == type) {
                op = new IntRecord(this);
            } else if (2 == type) {
                op = new ScriptEntryCodec(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }

                op = new StringRecord(this);
            }

            op.decode(buffer, (byte) 13);
            this.opList.addLast(op);
        }

    }

    // parses a signed integer in the given radix, rejecting overflow
    public static int parseRadix(CharSequence text, int radix, boolean allowPlus, byte check) {
        // A radix outside 2..36 raises IllegalArgumentException carrying the radix, and a check
        // other than 1 raises IllegalStateException. Every exception leaves wrapped by
        // ErrorWrapper, including NumberFormatException.
        try {
            if (radix >= 2) {
                if (radix <= 36) {
                    boolean negative = false;
                    boolean parsed = false;
                    int value = 0;
                    int length = text.length();

                    // A minus sign (45), or a plus sign (43) when allowPlus is set, is accepted
                    // only at index 0. A plus without allowPlus falls into digit parsing and fails
                    // there.
                    for (int i = 0; i < length; ++i) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        }

                        int digit = text.charAt(i);
                        if (i == 0) {
                            if (check != 1) {
                                throw new IllegalStateException();
                            }

                            if (45 == digit) {
                                if (check != 1) {
                                    throw new IllegalStateException();
                                }

                                negative = true;
                                continue;
                            }

                            if (digit == 43) {
                                if (check != 1) {
                                    throw new IllegalStateException();
                                }

                                if (allowPlus) {
                                    if (check != 1) {
                                        throw new IllegalStateException();
                                    }
                                    continue;
                                }
                            }
                        }

                        // Maps '0'-'9' to 0-9 and both 'A'-'Z' and 'a'-'z' to 10-35; any other
                        // character throws NumberFormatException.
                        digitParse: {
                            if (digit >= 48) {
                                if (check != 1) {
                                    throw new IllegalStateException();
                                }

                                if (digit <= 57) {
                                    digit -= 48;
                                    break digitParse;
                                }
                            }

                            if (digit >= 65) {
                                if (check != 1) {
                                    throw new IllegalStateException();
                                }

                                if (digit <= 90) {
                                    digit -= 55;
                                    break digitParse;
                                }
                            }

                            if (digit >= 97) {
                                if (check != 1) {
                                    throw new IllegalStateException();
                                }

                                if (digit <= 122) {
                                    if (check != 1) {
                                        throw new IllegalStateException();
                                    }

                                    digit -= 87;
                                    break digitParse;
                                }
                            }

                            throw new NumberFormatException();
                        }

                        if (digit >= radix) {
                            if (check != 1) {
                                throw new IllegalStateException();
                            }

                            throw new NumberFormatException();
                        }

                        // Negative numbers are built by subtracting digits, so the most negative
                        // int can be reached. For example, "-7f" in radix 16 gives -7, then -7*16
                        // - 15 = -127.
                        if (negative) {
                            if (check != 1) {
                                throw new IllegalStateException();
                            }

                            digit = -digit;
                        }

                        int next = value * radix + digit;
                        // If the multiply-add wrapped around, dividing back does not give the
                        // previous value. For "-7f", -127/16 truncates to -7, which matches, so
                        // the digit is kept.
                        if (next / radix != value) {
                            throw new NumberFormatException();
                        }

                        value = next;
                        parsed = true;
                    }

                    // Empty text, or a sign with no digits after it, parses no digit and is
                    // rejected.
                    if (!parsed) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        } else {
                            throw new NumberFormatException();
                        }
                    } else {
                        return value;
                    }
                } else {
                    if (check != 1) {
                        throw new IllegalStateException();
                    }

                    throw new IllegalArgumentException("" + radix);
                }
            } else {
                throw new IllegalArgumentException("" + radix);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gl.ao(" + ')');
        }
    }

    /**
     * Same key test and replay as runOps without the check argument; a mismatch throws an
     * unwrapped RuntimeException.
     */
    public void runOpsUnchecked(ClanChannel channel) {
        if (channel.hash == 4162624972685030787L * this.ownerKey && channel.timestamp * 7624214741550657247L == this.expectedKey * 4903555781910376907L) {
            for (StreamOp op = (StreamOp) this.opList.peekFirst(); op != null; op = (StreamOp) this.opList.nextNode()) {
                op.apply(channel, -373480102);
            }

            channel.timestamp += 4641436341549845791L;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Draws sprite at the offset (width, height), rotated by the camera yaw around the mask's
     * centre at (x, y). A null sprite draws nothing.
     */
    static final void drawMinimapDot(int x, int y, int width, int height, Sprite sprite, SpriteMask mask, byte check) {
        try {
            if (null == sprite) {
                if (check != 0) {
                }
            } else {
                // Scaled camera yaw masked into 0..2047, the index range used for both trig
                // tables.
                int angle = 15866413 * client.cameraYaw & 2047;
                int distanceSq = width * width + height * height;
                // nothing beyond 80 units; beyond 50 units the dot is drawn through the mask
                if (distanceSq > 6400) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                } else {
                    int sin = SoftwareRasterizer3D.sinTable[angle];
                    int cos = SoftwareRasterizer3D.cosTable[angle];
                    // Rotates the offset by the yaw using the table values, shifting each sum of
                    // products right by 16.
                    int rotatedX = cos * width + height * sin >> 16;
                    int rotatedY = cos * height - width * sin >> 16;
                    // For example, width 30 and height 40 give exactly 2500, which is not over
                    // 2500, so the unmasked branch runs.
                    if (distanceSq > 2500) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        // Passes the position relative to the mask's top left, with x and y given
                        // separately, plus the mask's size and its per-row xStarts and xWidths.
                        sprite.drawMasked(rotatedX + 2039213361 * mask.width / 2 - sprite.width / 2, -314185945 * mask.height / 2 - rotatedY - sprite.height / 2, x, y, 2039213361 * mask.width, -314185945 * mask.height, mask.xStarts, mask.xWidths);
                    } else {
                        // Screen y subtracts rotatedY, so a positive rotated offset moves the dot
                        // up; both branches centre the sprite by subtracting half its size.
                        sprite.drawAt(rotatedX + (2039213361 * mask.width / 2 + x) - sprite.width / 2, -314185945 * mask.height / 2 + y - rotatedY - sprite.height / 2);
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gl.ow(" + ')');
        }
    }
}
