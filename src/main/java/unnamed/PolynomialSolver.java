/*
 * Finds real roots of a float polynomial, stored lowest power first, inside an interval. The two
 * root finders follow the same steps. They scale the coefficients by their absolute sum, drop
 * negligible leading terms and solve a line directly. For higher degree they get the derivative's
 * roots from UrlRequest.solvePolynomialRoots. They then scan the pieces between those breakpoints:
 * a breakpoint valued near zero counts as a root, and a sign change across a piece is refined by
 * SpriteKey.brentSolve on a PolynomialSolver holding the scaled polynomial. loadMapRegions reads a
 * map-region packet into shared file-id tables.
 */
package unnamed;

public class PolynomialSolver {
    float[] coefficients;
    int degree;

    /**
     * Returns -1 when the polynomial counts as zero over the interval, otherwise the number of
     * roots written. rootsOut needs room for degree+1 values, and coeffs[i] is the coefficient of
     * x^i.
     */
    public static int findPolynomialRoots(float[] coeffs, int degree, float lower, boolean lowerInclusive, float upper, boolean upperInclusive, float[] rootsOut) {
        float coeffMagnitude = 0.0F;

        int i;
        for (i = 0; i < 1 + degree; ++i) {
            coeffMagnitude += Math.abs(coeffs[i]);
        }

        // The tolerance grows with the interval's reach and the degree. For lower -1, upper 3 and
        // degree 2 it is (1+3)*3 = 12 times CurveMath.epsilon. It serves as the zero test for the
        // whole polynomial, for values at points, and for closeness between roots.
        float rangeMagnitude = (Math.abs(lower) + Math.abs(upper)) * (1 + degree) * CurveMath.epsilon;
        // -1 sets this case apart from a count: the coefficients are too small against the
        // interval to tell the polynomial from zero.
        if (coeffMagnitude <= rangeMagnitude) {
            return -1;
        } else {
            float[] normalizedCoeffs = new float[1 + degree];

            for (i = 0; i < degree + 1; ++i) {
                // Dividing by the absolute sum makes the absolute values add up to 1. For example,
                // 2, -4, 2 becomes 0.25, -0.5, 0.25.
                normalizedCoeffs[i] = 1.0F / coeffMagnitude * coeffs[i];
            }

            // Leading coefficients below the tolerance are dropped, so degree reflects the highest
            // significant power. For example, 0.5, 0.5, 1e-9 falls to degree 1 when the tolerance
            // exceeds 1e-9.
            while (Math.abs(normalizedCoeffs[degree]) < rangeMagnitude) {
                --degree;
            }

            i = 0;
            // A significant constant has no roots, so zero is returned.
            if (0 == degree) {
                return i;
            } else {
                if (1 == degree) {
                    // The line c0 + c1*x has its root at -c0/c1, so 2 - 4x gives 0.5. An inclusive
                    // end accepts a root up to tolerance beyond it. An exclusive end needs the
                    // root more than tolerance inside it.
                    rootsOut[0] = -normalizedCoeffs[0] / normalizedCoeffs[1];
                    boolean leftInBounds = lowerInclusive ? lower < rootsOut[0] + rangeMagnitude : lower < rootsOut[0] - rangeMagnitude;
                    boolean rightInBounds = upperInclusive ? upper > rootsOut[0] - rangeMagnitude : upper > rootsOut[0] + rangeMagnitude;
                    int leftFlag = leftInBounds ? 1 : 0;
                    int rightFlag = rightInBounds ? 1 : 0;
                    if (leftFlag != 0 && rightFlag != 0) {
                        i = 1;
                    }

                    if (i > 0) {
                        // A root accepted just past an inclusive end is moved onto that end, so
                        // any accepted root lies within [lower, upper].
                        if (lowerInclusive && rootsOut[0] < lower) {
                            rootsOut[0] = lower;
                        } else if (upperInclusive && rootsOut[0] > upper) {
                            rootsOut[0] = upper;
                        }
                    }

                    return i;
                } else {
                    // Carries the scaled, trimmed polynomial into the brentSolve refinement calls
                    // below.
                    PolynomialSolver polySolver = new PolynomialSolver(normalizedCoeffs, degree);
                    float[] computeDerivative = new float[degree + 1];

                    for (int power = 1; power <= degree; ++power) {
                        // The term c_p x^p adds p*c_p at index p-1. For example, 0.25 - 0.5x +
                        // 0.25x^2 gives -0.5 + 0.5x.
                        computeDerivative[power - 1] = power * normalizedCoeffs[power];
                    }

                    float[] computeRoots = new float[1 + degree];
                    // Both ends are passed as exclusive, and the loop supplies lower and upper
                    // itself as the first and last breakpoints. If that call returns -1, no roots
                    // are reported.
                    int rootCount = UrlRequest.solvePolynomialRoots(computeDerivative, degree - 1, lower, false, upper, false, computeRoots, 2140074491);
                    if (rootCount == -1) {
                        return 0;
                    } else {
                        boolean rightSide = false;
                        float currentValue = 0.0F;
                        float rootsCount = 0.0F;
                        float prevRoot = 0.0F;

                        // walk the intervals between the derivative's roots and look for sign changes
                        for (int step = 0; step <= rootCount; ++step) {
                            // Stops once more than degree roots are stored, since a nonzero
                            // polynomial of that degree has at most degree roots.
                            if (i <= degree) {
                                float prevValueAtRoot;
                                float prevRootToEval;
                                // The first piece starts at lower, whose value is computed here.
                                // An inclusive lower end that evaluates near zero is itself
                                // recorded as a root.
                                if (step == 0) {
                                    prevRootToEval = lower;
                                    prevValueAtRoot = ClientUtil2.evaluatePolynomial(normalizedCoeffs, degree, prevRootToEval, 31553602);
                                    if (Math.abs(prevValueAtRoot) <= rangeMagnitude && lowerInclusive) {
                                        rootsOut[i++] = lower;
                                    }
                                } else {
                                    // Later pieces start where the previous one ended and reuse
                                    // its value, so each breakpoint is evaluated only once.
                                    prevRootToEval = prevRoot;
                                    prevValueAtRoot = currentValue;
                                }

                                // Clearing rightSide for the last piece means upper still gets its
                                // own tests, even when the breakpoint before it was just recorded
                                // as a root.
                                if (rootCount == step) {
                                    prevRoot = upper;
                                    rightSide = false;
                                } else {
                                    prevRoot = computeRoots[step];
                                }

                                currentValue = ClientUtil2.evaluatePolynomial(normalizedCoeffs, degree, prevRoot, 199219393);
                                // rightSide means this piece starts at a point just recorded as a
                                // root. Its tests are skipped once, so a near-zero start value
                                // does not yield the same root again.
                                if (rightSide) {
                                    rightSide = false;
                                } else if (Math.abs(currentValue) < rangeMagnitude) {
                                    if (rootCount != step || upperInclusive) {
                                        rootsOut[i++] = prevRoot;
                                        rightSide = true;
                                    }
                                } else if (prevValueAtRoot < 0.0F && currentValue > 0.0F || prevValueAtRoot > 0.0F && currentValue < 0.0F) {
                                    rootsOut[i] = SpriteKey.brentSolve(polySolver, prevRootToEval, prevRoot, 0.0F, (byte) 72);
                                    ++i;
                                    // If the new root lies within tolerance of the previous one,
                                    // both become their midpoint and the count drops by one. For
                                    // example, 0.999 and 1.0 with tolerance 0.01 merge into
                                    // 0.9995.
                                    if (i > 1 && rootsOut[i - 2] >= rootsOut[i - 1] - rangeMagnitude) {
                                        rootsOut[i - 2] = 0.5F * (rootsOut[i - 2] + rootsOut[i - 1]);
                                        --i;
                                    }
                                }
                            } else {
                                return i;
                            }
                        }

                        return i;
                    }
                }
            }
        }
    }

    /**
     * Reads a map-region packet in one of two layouts, chosen by regionsFresh, which is also
     * stored on client. Both layouts read four ints per region into client.regionTable and resize
     * the five per-region tables to the packet's count. They then fill each map square id with the
     * group ids of its m and l files and call SceneKind.repositionScene. A check other than
     * -1520405361 returns early or throws IllegalStateException.
     */
    static final void loadMapRegions(boolean regionsFresh, PacketBuffer reader, int check) {
        try {
            client.regionsFresh = regionsFresh;
            int sceneX;
            int sceneY;
            int regionCount;
            if (!client.regionsFresh) {
                if (check != -1520405361) {
                    return;
                }

                reader.beginBitAccess(1593910171);
                sceneX = reader.readSceneX(216494960);
                sceneY = reader.readSceneY(2053224048);
                regionCount = reader.readRegionCount(1071294338);
                client.regionTable = new int[regionCount][4];

                for (int region = 0; region < regionCount; ++region) {
                    if (check != -1520405361) {
                        return;
                    }

                    for (int key = 0; key < 4; ++key) {
                        if (check != -1520405361) {
                            return;
                        }

                        client.regionTable[region][key] = reader.readInt(1000571147);
                    }
                }

                // Each per-region table is replaced with a fresh array sized by the packet's
                // count. The two byte-array tables start with null entries.
                SpriteKey.mapSquares = new int[regionCount];
                ColorUtil.mapFileIds = new int[regionCount];
                LandscapeTable.landscapeFileIds = new int[regionCount];
                IntCodec.buffers = new byte[regionCount][];
                MouseListeners.landscapeBuffers = new byte[regionCount][];
                int index = 0;

                // Squares span the scene coordinate plus or minus 6, divided by 8. With sceneX and
                // sceneY of 400, that gives 394/8 = 49 to 406/8 = 50 on each axis, so four
                // squares. regionCount must be at least this many, because the arrays were sized
                // by it.
                for (int squareX = (sceneX - 6) / 8; squareX <= (sceneX + 6) / 8; ++squareX) {
                    if (check != -1520405361) {
                        throw new IllegalStateException();
                    }

                    for (int squareY = (sceneY - 6) / 8; squareY <= (sceneY + 6) / 8; ++squareY) {
                        if (check != -1520405361) {
                            return;
                        }

                        // The id packs X above 8 bits of Y, so square 49, 50 is (49 << 8) + 50 =
                        // 12594. Its files are looked up as m49_50 and l49_50.
                        SpriteKey.mapSquares[index] = (squareX << 8) + squareY;
                        ColorUtil.mapFileIds[index] = PoolableNode.cacheRef.getGroupId("m" + squareX + "_" + squareY, (byte) 122);
                        LandscapeTable.landscapeFileIds[index] = PoolableNode.cacheRef.getGroupId("l" + squareX + "_" + squareY, (byte) 53);
                        ++index;
                    }
                }

                // The first layout always passes true as the third argument.
                SceneKind.repositionScene(sceneX, sceneY, true, -553828434);
            } else {
                // Second layout: a flag byte and a region count, then a chunk grid, then four ints
                // per region.
                sceneX = reader.readSceneY(2053224048);
                boolean bitSet;
                // Only a flag byte equal to 1 sets hasFlag. The flag later reaches repositionScene
                // inverted.
                if (reader.readUnsignedByte(0) == 1) {
                    if (check != -1520405361) {
                        throw new IllegalStateException();
                    }

                    bitSet = true;
                } else {
                    bitSet = false;
                }

                boolean hasFlag = bitSet;
                sceneY = reader.readSceneY(2053224048);
                regionCount = reader.readRegionCount(-761725929);
                reader.beginBitAccess(1593910171);

                for (int plane = 0; plane < 4; ++plane) {
                    if (check != -1520405361) {
                        throw new IllegalStateException();
                    }

                    for (int chunkX = 0; chunkX < 13; ++chunkX) {
                        if (check != -1520405361) {
                            throw new IllegalStateException();
                        }

                        for (int chunkY = 0; chunkY < 13; ++chunkY) {
                            if (check != -1520405361) {
                                throw new IllegalStateException();
                            }

                            // Each of the 4 by 13 by 13 chunk slots costs one presence bit. A
                            // present slot then carries 26 bits of chunk data, and an absent slot
                            // is stored as -1.
                            if (reader.readBits(1, -2121284135) == 1) {
                                if (check != -1520405361) {
                                    throw new IllegalStateException();
                                }

                                client.tileFlags[plane][chunkX][chunkY] = reader.readBits(26, -2124109326);
                            } else {
                                client.tileFlags[plane][chunkX][chunkY] = -1;
                            }
                        }
                    }
                }

                reader.skipBits(-1507095311);
                client.regionTable = new int[regionCount][4];

                for (int region = 0; region < regionCount; ++region) {
                    if (check != -1520405361) {
                        throw new IllegalStateException();
                    }

                    for (int key = 0; key < 4; ++key) {
                        if (check != -1520405361) {
                            throw new IllegalStateException();
                        }

                        client.regionTable[region][key] = reader.readInt(-436913621);
                    }
                }

                SpriteKey.mapSquares = new int[regionCount];
                ColorUtil.mapFileIds = new int[regionCount];
                LandscapeTable.landscapeFileIds = new int[regionCount];
                IntCodec.buffers = new byte[regionCount][];
                MouseListeners.landscapeBuffers = new byte[regionCount][];
                int count = 0;

                for (int plane = 0; plane < 4; ++plane) {
                    if (check != -1520405361) {
                        throw new IllegalStateException();
                    }

                    for (int chunkX = 0; chunkX < 13; ++chunkX) {
                        if (check != -1520405361) {
                            return;
                        }

                        for (int chunkY = 0; chunkY < 13; ++chunkY) {
                            if (check != -1520405361) {
                                throw new IllegalStateException();
                            }

                            int chunk = client.tileFlags[plane][chunkX][chunkY];
                            if (-1 != chunk) {
                                if (check != -1520405361) {
                                    throw new IllegalStateException();
                                }

                                // Bits 14 to 23 give regionX and bits 3 to 13 give regionY, and
                                // the square id is (regionX/8 << 8) + regionY/8. For example,
                                // regionX 400 and regionY 408 give (50 << 8) + 51 = 12851.
                                int regionX = chunk >> 14 & 1023;
                                int regionY = chunk >> 3 & 2047;
                                int regionId = (regionX / 8 << 8) + regionY / 8;

                                // skip map squares that were already queued
                                for (int seen = 0; seen < count; ++seen) {
                                    if (check != -1520405361) {
                                        throw new IllegalStateException();
                                    }

                                    if (SpriteKey.mapSquares[seen] == regionId) {
                                        if (check != -1520405361) {
                                            throw new IllegalStateException();
                                        }

                                        // -1 marks an already stored square, so each square
                                        // appears once in mapSquares and count holds only distinct
                                        // squares.
                                        regionId = -1;
                                        break;
                                    }
                                }

                                if (regionId != -1) {
                                    if (check != -1520405361) {
                                        throw new IllegalStateException();
                                    }

                                    SpriteKey.mapSquares[count] = regionId;
                                    // The id is unpacked again with 8-bit masks. 12851 gives mapX
                                    // 50 and mapY 51, which name the files m50_51 and l50_51.
                                    int mapX = regionId >> 8 & 255;
                                    int mapY = regionId & 255;
                                    ColorUtil.mapFileIds[count] = PoolableNode.cacheRef.getGroupId("m" + mapX + "_" + mapY, (byte) 57);
                                    LandscapeTable.landscapeFileIds[count] = PoolableNode.cacheRef.getGroupId("l" + mapX + "_" + mapY, (byte) 123);
                                    ++count;
                                }
                            }
                        }
                    }
                }

                boolean reposition;
                // reposition is the inverse of the flag: flag byte 1 passes false, and any other
                // value passes true.
                if (!hasFlag) {
                    if (check != -1520405361) {
                        throw new IllegalStateException();
                    }

                    reposition = true;
                } else {
                    reposition = false;
                }

                SceneKind.repositionScene(sceneX, sceneY, reposition, -553828434);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qc.kk(" + ')');
        }
    }

    /**
     * Runs the same steps as findPolynomialRoots one for one. poppedStack takes the part of
     * rightSide and stationaryCount that of rootCount. Only the trailing int arguments to the
     * helper calls differ.
     */
    public static int findPolynomialRootsAlt(float[] coefficients, int degree, float lowerBound, boolean lowerInclusive, float upperBound, boolean upperInclusive, float[] outRoots) {
        float magnitude = 0.0F;

        int d;
        for (d = 0; d < degree + 1; ++d) {
            magnitude += Math.abs(coefficients[d]);
        }

        float tolerance = (Math.abs(lowerBound) + Math.abs(upperBound)) * (1 + degree) * CurveMath.epsilon;
        if (magnitude <= tolerance) {
            return -1;
        } else {
            float[] normalizedCoeffs = new float[1 + degree];

            for (d = 0; d < degree + 1; ++d) {
                normalizedCoeffs[d] = 1.0F / magnitude * coefficients[d];
            }

            while (Math.abs(normalizedCoeffs[degree]) < tolerance) {
                --degree;
            }

            d = 0;
            if (0 == degree) {
                return d;
            } else {
                if (1 == degree) {
                    outRoots[0] = -normalizedCoeffs[0] / normalizedCoeffs[1];
                    boolean leftInRange = lowerInclusive ? lowerBound < outRoots[0] + tolerance : lowerBound < outRoots[0] - tolerance;
                    boolean rightInRange = upperInclusive ? upperBound > outRoots[0] - tolerance : upperBound > outRoots[0] + tolerance;
                    int leftFlag = leftInRange ? 1 : 0;
                    int rightFlag = rightInRange ? 1 : 0;
                    if (leftFlag != 0 && rightFlag != 0) {
                        d = 1;
                    }

                    if (d > 0) {
                        if (lowerInclusive && outRoots[0] < lowerBound) {
                            outRoots[0] = lowerBound;
                        } else if (upperInclusive && outRoots[0] > upperBound) {
                            outRoots[0] = upperBound;
                        }
                    }

                    return d;
                } else {
                    PolynomialSolver solver = new PolynomialSolver(normalizedCoeffs, degree);
                    float[] derivativeCoeffs = new float[degree + 1];

                    for (int power = 1; power <= degree; ++power) {
                        derivativeCoeffs[power - 1] = power * normalizedCoeffs[power];
                    }

                    float[] localRoots = new float[1 + degree];
                    int stationaryCount = UrlRequest.solvePolynomialRoots(derivativeCoeffs, degree - 1, lowerBound, false, upperBound, false, localRoots, 1768605694);
                    if (stationaryCount == -1) {
                        return 0;
                    } else {
                        boolean poppedStack = false;
                        float partialResult = 0.0F;
                        float terminalValue = 0.0F;
                        float currentPoint = 0.0F;

                        for (int polyVarIdx = 0; polyVarIdx <= stationaryCount; ++polyVarIdx) {
                            if (d <= degree) {
                                float evalPointVal;
                                float calculatedVarTerm;
                                if (polyVarIdx == 0) {
                                    evalPointVal = lowerBound;
                                    calculatedVarTerm = ClientUtil2.evaluatePolynomial(normalizedCoeffs, degree, evalPointVal, -1223380221);
                                    if (Math.abs(calculatedVarTerm) <= tolerance && lowerInclusive) {
                                        outRoots[d++] = lowerBound;
                                    }
                                } else {
                                    evalPointVal = currentPoint;
                                    calculatedVarTerm = partialResult;
                                }

                                if (stationaryCount == polyVarIdx) {
                                    currentPoint = upperBound;
                                    poppedStack = false;
                                } else {
                                    currentPoint = localRoots[polyVarIdx];
                                }

                                partialResult = ClientUtil2.evaluatePolynomial(normalizedCoeffs, degree, currentPoint, -712493363);
                                // As in the first solver, a piece starting at a root just recorded
                                // is skipped once.
                                if (poppedStack) {
                                    poppedStack = false;
                                } else if (Math.abs(partialResult) < tolerance) {
                                    if (stationaryCount != polyVarIdx || upperInclusive) {
                                        outRoots[d++] = currentPoint;
                                        poppedStack = true;
                                    }
                                } else if (calculatedVarTerm < 0.0F && partialResult > 0.0F || calculatedVarTerm > 0.0F && partialResult < 0.0F) {
                                    outRoots[d] = SpriteKey.brentSolve(solver, evalPointVal, currentPoint, 0.0F, (byte) 92);
                                    ++d;
                                    if (d > 1 && outRoots[d - 2] >= outRoots[d - 1] - tolerance) {
                                        outRoots[d - 2] = 0.5F * (outRoots[d - 2] + outRoots[d - 1]);
                                        --d;
                                    }
                                }
                            } else {
                                return d;
                            }
                        }

                        return d;
                    }
                }
            }
        }
    }

    /**
     * Uses Horner's rule with coeffs[i] as the coefficient of x^i. For 1 + 2x + 3x^2 at x = 2 it
     * computes 3, then 2 + 2*3 = 8, then 1 + 2*8 = 17.
     */
    static float evaluatePolynomial(float[] coeffs, int degree, float x) {
        float y = coeffs[degree];

        for (int i = degree - 1; i >= 0; --i) {
            y = coeffs[i] + x * y;
        }

        return y;
    }

    PolynomialSolver(float[] coeffs, int degree) {
        this.coefficients = coeffs;
        // degree is stored multiplied by -468181509, and brentSolve multiplies it by 1505387827
        // before each evaluation.
        this.degree = degree * -468181509;
    }

    /**
     * Refines a root between two points whose values differ in sign, using Brent's method. Each
     * round tries an interpolation step and falls back to bisection when that step is unsafe. If
     * either end already evaluates within CurveMath.epsilon of zero, that end is returned at once.
     */
    static float brentSolve(PolynomialSolver solver, float lowerBound, float upperBound, float tol) {
        float fa = ClientUtil2.evaluatePolynomial(solver.coefficients, solver.degree * 1505387827, lowerBound, -667352422);
        if (Math.abs(fa) < CurveMath.epsilon) {
            return lowerBound;
        } else {
            float fb = ClientUtil2.evaluatePolynomial(solver.coefficients, 1505387827 * solver.degree, upperBound, -1625143893);
            if (Math.abs(fb) < CurveMath.epsilon) {
                return upperBound;
            } else {
                float xa = 0.0F;
                float fc = 0.0F;
                float c = 0.0F;
                float d = 0.0F;
                boolean resetC = true;

                boolean hasNext;
                do {
                    hasNext = false;
                    // At the start, and whenever the newest point shares the contrapoint's sign,
                    // the bracket is rebuilt from the previous point. xa and upperBound then
                    // straddle the root again, and both step sizes restart at the full width.
                    if (resetC) {
                        resetC = false;
                        xa = lowerBound;
                        fc = fa;
                        d = upperBound - lowerBound;
                        c = d;
                    }

                    // The swap keeps upperBound as the point with the smaller absolute value,
                    // which is the current best estimate, and xa as the far end of the bracket.
                    if (Math.abs(fc) < Math.abs(fb)) {
                        lowerBound = upperBound;
                        upperBound = xa;
                        xa = lowerBound;
                        fa = fb;
                        fb = fc;
                        fc = fa;
                    }

                    // t is the stopping tolerance: half of tol plus CurveMath.doubleEpsilon scaled
                    // by the estimate's size. m is half the signed distance to xa. The loop ends
                    // once the half-width is at most t or the value is exactly zero.
                    float t = 0.5F * tol + CurveMath.doubleEpsilon * Math.abs(upperBound);
                    float m = 0.5F * (xa - upperBound);
                    if (Math.abs(m) > t && fb != 0.0F) {
                        // Interpolation is tried only when the step before last was at least t and
                        // the previous point's value was larger than the current one. Otherwise it
                        // bisects by m.
                        if (!(Math.abs(c) < t) && !(Math.abs(fa) <= Math.abs(fb))) {
                            float ratioBA = fb / fa;
                            float q;
                            float p;
                            // When the previous point is also the contrapoint, only two distinct
                            // points exist. Both methods express the step as p/q.
                            if (xa == lowerBound) {
                                // secant step
                                p = ratioBA * (2.0F * m);
                                q = 1.0F - ratioBA;
                            } else {
                                // inverse quadratic interpolation
                                float ratioAC = fa / fc;
                                float ratioBC = fb / fc;
                                p = ((ratioAC - ratioBC) * (2.0F * m * ratioAC) - (ratioBC - 1.0F) * (upperBound - lowerBound)) * ratioBA;
                                q = (ratioBA - 1.0F) * ((ratioAC - 1.0F) * (ratioBC - 1.0F));
                            }

                            // After this, p is non-negative and the step's direction is carried by
                            // q.
                            if (p > 0.0) {
                                q = -q;
                            } else {
                                p = -p;
                            }

                            float prevC = c;
                            c = d;
                            // The interpolated step is kept only if it stays within three quarters
                            // of the way to xa, less a margin of t, and is under half the step
                            // before last. Otherwise the round bisects.
                            if (p * 2.0F < 3.0F * m * q - Math.abs(t * q) && p < Math.abs(0.5F * prevC * q)) {
                                d = p / q;
                            } else {
                                c = m;
                                d = m;
                            }
                        } else {
                            d = m;
                            c = m;
                        }

                        // The best point becomes the previous point. The estimate then moves by d,
                        // or by exactly t toward xa when d is no larger than t, so every round
                        // moves by at least t.
                        lowerBound = upperBound;
                        fa = fb;
                        if (Math.abs(d) > t) {
                            upperBound += d;
                        } else if (m > 0.0) {
                            upperBound += t;
                        } else {
                            upperBound -= t;
                        }

                        fb = ClientUtil2.evaluatePolynomial(solver.coefficients, 1505387827 * solver.degree, upperBound, -1766448092);
                        // fc / |fc| is the sign of fc. If the new value shares it, the root no
                        // longer lies between upperBound and xa, so the next round rebuilds the
                        // bracket.
                        if (fb * (fc / Math.abs(fc)) > 0.0) {
                            resetC = true;
                        }

                        hasNext = true;
                    }
                } while (hasNext);

                // Returns the best estimate once the half-width test or an exact zero ends the
                // loop.
                return upperBound;
            }
        }
    }

    /**
     * Identical to evaluatePolynomial.
     */
    static float evaluatePolynomialAlt(float[] coeffs, int degree, float x) {
        float y = coeffs[degree];

        for (int i = degree - 1; i >= 0; --i) {
            y = coeffs[i] + x * y;
        }

        return y;
    }
}
