/*
 * Represents one URL fetch whose body and status are filled in by a background requester. It also
 * holds two static helpers: a real-root solver for polynomials on a bounded interval, and a
 * routine that clears collision flags and loads region tiles for a player. The requester thread
 * writes response first and then the volatile state. Readers call hasChanged or isChangedChecked
 * first, and read response through getResponseBytes or its plain aliases afterwards. The root
 * solver calls itself on the derivative to cut the interval into monotone pieces.
 */
package unnamed;

import java.net.URL;

import net.runelite.rs.api.RSUrlRequest;

public class UrlRequest implements RSUrlRequest {
	final URL url;

	/**
	 * Body bytes stored by the requester thread; null until a read completes, and set to null
	 * again when reading fails.
	 */
	volatile byte[] response;

	/**
	 * Volatile because another thread polls it. The requester writes it after response, so a
	 * reader that sees the new state also sees that response.
	 */
	volatile int state = -1079085427 * UrlRequest.idleState;

	static final float HALF_WEIGHT = 0.5F;

	static int idleState = -2048291887;

	/**
	 * Scaled fallback that UrlRequester.readResponseCode returns when no HTTP status can be read.
	 */
	static int defaultStatus = -1897132274;

	// Stores the real roots of the polynomial between lower and upper in roots and returns their count, or -1 when the coefficients are negligible.
	public static int solvePolynomialRoots(float[] coefficients, int degree, float lower, boolean includeLower, float upper, boolean includeUpper, float[] roots, int guard) {
		try {
			// Callers must pass a guard above 1248989195, or the checked branches throw
			// IllegalStateException, which the catch wraps. roots needs room for degree + 1
			// values; the recursive call sizes extrema the same way.
			float magnitude = 0.0F;

			for (int index = 0; index < 1 + degree; ++index) {
				magnitude += Math.abs(coefficients[index]);
			}

			// Tolerance grows with the interval's reach and the degree; for lower 0, upper 1 and
			// degree 2 it is 3 * epsilon.
			float tolerance = (Math.abs(lower) + Math.abs(upper)) * (1 + degree) * CurveMath.epsilon;
			// Returning -1 lets the recursive caller tell a negligible derivative apart from one
			// with no roots; that caller turns -1 into a result of 0.
			if (magnitude <= tolerance) {
				if (guard <= 1248989195) {
					throw new IllegalStateException();
				}

				return -1;
			}

			float[] normalized = new float[1 + degree];

			for (int index = 0; index < 1 + degree; ++index) {
				if (guard <= 1248989195) {
					throw new IllegalStateException();
				}

				// Dividing by the sum of absolute values makes all later tolerance checks
				// relative; for example [-2, 4] (4x - 2) becomes [-1/3, 2/3].
				normalized[index] = coefficients[index] * (1.0F / magnitude);
			}

			// Drops negligible highest-order terms, so a near-zero quadratic coefficient is solved
			// as a line.
			for (; Math.abs(normalized[degree]) < tolerance; --degree) {
				;
			}

			// A nonzero constant has no roots.
			if (0 == degree) {
				if (guard <= 1248989195) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				int count = 0;
				int flag;
				if (1 == degree) {
					if (guard <= 1248989195) {
						throw new IllegalStateException();
					}

					// For [-1/3, 2/3] the root is 0.5.
					roots[0] = -normalized[0] / normalized[1];
					if (includeLower) {
						if (guard <= 1248989195) {
							throw new IllegalStateException();
						}

						// An inclusive bound accepts a root up to tolerance outside it; an
						// exclusive bound requires it to lie tolerance inside.
						flag = lower < roots[0] + tolerance ? 1 : 0;
					} else if (lower < roots[0] - tolerance) {
						if (guard <= 1248989195) {
							throw new IllegalStateException();
						}

						flag = 1;
					} else {
						flag = 0;
					}

					int lowerInside;
					computeUpper: {
						lowerInside = flag;
						if (includeUpper) {
							if (guard <= 1248989195) {
								throw new IllegalStateException();
							}

							if (upper > roots[0] - tolerance) {
								if (guard <= 1248989195) {
									throw new IllegalStateException();
								}

								flag = 1;
								break computeUpper;
							}
						} else if (upper > roots[0] + tolerance) {
							if (guard <= 1248989195) {
								throw new IllegalStateException();
							}

							flag = 1;
							break computeUpper;
						}

						flag = 0;
					}

					int upperInside = flag;
					computeCount: {
						if (lowerInside != 0) {
							if (guard <= 1248989195) {
								throw new IllegalStateException();
							}

							if (upperInside != 0) {
								if (guard <= 1248989195) {
									throw new IllegalStateException();
								}

								count = 1;
								break computeCount;
							}
						}

						count = 0;
					}

					// Tolerant acceptance can leave the root slightly past an inclusive bound, so
					// it is clamped onto that bound.
					if (count > 0) {
						if (includeLower) {
							if (guard <= 1248989195) {
								throw new IllegalStateException();
							}

							if (roots[0] < lower) {
								if (guard <= 1248989195) {
									throw new IllegalStateException();
								}

								roots[0] = lower;
								return count;
							}
						}

						if (includeUpper) {
							if (guard <= 1248989195) {
								throw new IllegalStateException();
							}

							if (roots[0] > upper) {
								roots[0] = upper;
							}
						}
					}

					return count;
				} else {
					PolynomialSolver solver = new PolynomialSolver(normalized, degree);
					float[] derivative = new float[degree + 1];

					for (flag = 1; flag <= degree; ++flag) {
						if (guard <= 1248989195) {
							throw new IllegalStateException();
						}

						// Coefficient k of the polynomial becomes k * c at index k - 1; for [c0,
						// c1, c2] this gives [c1, 2 * c2].
						derivative[flag - 1] = flag * normalized[flag];
					}

					float[] extrema = new float[1 + degree];
					// Critical points are searched on the open interval. They come out in
					// ascending order, because each call walks its pieces from lower to upper.
					// Between neighbours the polynomial is monotone, so each piece holds at most
					// one root.
					int extremaCount = solvePolynomialRoots(derivative, degree - 1, lower, false, upper, false, extrema, 1659562439);
					if (extremaCount == -1) {
						if (guard <= 1248989195) {
							throw new IllegalStateException();
						}

						return 0;
					} else {
						// set when the previous interval ended on a root, so the next sign test is skipped
						flag = 0;
						float start = 0.0F;
						float startValue = 0.0F;
						float endValue = 0.0F;
						float end = 0.0F;

						// Step 0 covers lower to extrema[0] and the last step covers the last
						// extremum to upper; two extrema give three pieces.
						for (int step = 0; step <= extremaCount; ++step) {
							// A polynomial of this degree cannot have more roots than its degree,
							// so the walk stops early.
							if (count > degree) {
								if (guard <= 1248989195) {
									throw new IllegalStateException();
								}

								return count;
							}

							if (step == 0) {
								if (guard <= 1248989195) {
									throw new IllegalStateException();
								}

								start = lower;
								startValue = ClientUtil2.evaluatePolynomial(normalized, degree, lower, -254303518);
								// A root exactly at lower is kept only when lower is inclusive.
								if (Math.abs(startValue) <= tolerance) {
									if (guard <= 1248989195) {
										throw new IllegalStateException();
									}

									if (includeLower) {
										if (guard <= 1248989195) {
											throw new IllegalStateException();
										}

										roots[count++] = lower;
									}
								}
							} else {
								start = end;
								startValue = endValue;
							}

							if (extremaCount == step) {
								if (guard <= 1248989195) {
									throw new IllegalStateException();
								}

								end = upper;
								// Clearing the flag on the final piece makes sure the value at
								// upper is always tested.
								flag = 0;
							} else {
								end = extrema[step];
							}

							endValue = ClientUtil2.evaluatePolynomial(normalized, degree, end, -1888371233);
							// A monotone piece that starts at a recorded root cannot cross zero
							// again, so the piece right after a root is skipped once.
							if (flag != 0) {
								if (guard <= 1248989195) {
									throw new IllegalStateException();
								}

								flag = 0;
							} else if (Math.abs(endValue) < tolerance) {
								if (guard <= 1248989195) {
									throw new IllegalStateException();
								}

								if (extremaCount == step) {
									if (guard <= 1248989195) {
										throw new IllegalStateException();
									}

									// A root landing on an exclusive upper bound is dropped.
									if (!includeUpper) {
										continue;
									}

									if (guard <= 1248989195) {
										throw new IllegalStateException();
									}
								}

								roots[count++] = end;
								flag = 1;
							} else {
								// Only a strict sign change, negative to positive or positive to
								// negative, means a crossing lies inside the piece; otherwise the
								// piece is skipped.
								signChange: {
									if (startValue < 0.0F) {
										if (guard <= 1248989195) {
											throw new IllegalStateException();
										}

										if (endValue > 0.0F) {
											break signChange;
										}

										if (guard <= 1248989195) {
											throw new IllegalStateException();
										}
									}

									if (!(startValue > 0.0F)) {
										continue;
									}

									if (guard <= 1248989195) {
										throw new IllegalStateException();
									}

									if (!(endValue < 0.0F)) {
										continue;
									}

									if (guard <= 1248989195) {
										throw new IllegalStateException();
									}
								}

								// Searches for the crossing between start and end, evaluating the
								// polynomial through solver.
								roots[count++] = SpriteKey.findRoot(solver, start, end, 0.0F, (byte) 75);
								if (count > 1) {
									if (guard <= 1248989195) {
										throw new IllegalStateException();
									}

									// Two roots closer than tolerance are merged into their
									// midpoint; for example 0.4999 and 0.5001 become 0.5 and count
									// drops by one.
									if (roots[count - 2] >= roots[count - 1] - tolerance) {
										roots[count - 2] = (roots[count - 2] + roots[count - 1]) * 0.5F;
										--count;
									}
								}
							}
						}

						return count;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "em.ab(" + ')');
		}
	}

	UrlRequest(URL url) {
		this.url = url;
	}

	static final void loadRegionData(ClientPlayer player, byte[] data, int baseX, int baseY, int deltaX, int deltaY, int guard) {
		try {
			// The first pass runs only when the player already has collision maps and the guard is
			// below -2073252979; otherwise the method returns here.
			if (player.collisionMaps != null) {
				if (guard >= -2073252979) {
					return;
				}

				for (int plane = 0; plane < 4; ++plane) {
					if (guard >= -2073252979) {
						return;
					}

					for (int x = 0; x < 64; ++x) {
						if (guard >= -2073252979) {
							throw new IllegalStateException();
						}

						for (int y = 0; y < 64; ++y) {
							// The check is strictly greater than zero, so column 0 and row 0 are
							// never masked, and indices past either array length are skipped.
							if (baseX + x > 0 && x + baseX < player.collisionMaps[plane].flags.length) {
								if (guard >= -2073252979) {
									throw new IllegalStateException();
								}

								if (baseY + y > 0) {
									if (guard >= -2073252979) {
										throw new IllegalStateException();
									}

									if (baseY + y < player.collisionMaps[plane].flags[x + baseX].length) {
										if (guard >= -2073252979) {
											return;
										}

										// ANDs the flag with a fixed mask, which clears every bit
										// the mask lacks before the tiles are reloaded.
										player.collisionMaps[plane].flags[x + baseX][y + baseY] &= -1073741825;
									}
								}
							}
						}
					}
				}
			}

			// One buffer is shared by every loadTile call, walked in plane, x, y order over 4 * 64
			// * 64 tiles.
			PacketBuffer buffer = new PacketBuffer(data);

			for (int plane = 0; plane < 4; ++plane) {
				for (int x = 0; x < 64; ++x) {
					if (guard >= -2073252979) {
						throw new IllegalStateException();
					}

					for (int y = 0; y < 64; ++y) {
						if (guard >= -2073252979) {
							throw new IllegalStateException();
						}

						int tileX = baseX + x;
						int tileY = y + baseY;
						// Each tile is passed both at its base position and shifted by deltaX and
						// deltaY.
						Compression.loadTile(player, buffer, plane, tileX, tileY, tileX + deltaX, tileY + deltaY, 0, (byte) 40);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "em.ae(" + ')');
		}
	}

	/**
	 * Same test as hasChanged, except that a guard equal to 1087098107 makes it throw when the
	 * state differs.
	 */
	public boolean isChangedChecked(int guard) {
		try {
			boolean changed;
			if (this.state * 1275385291 != idleState * -567323953) {
				if (guard == 1087098107) {
					throw new IllegalStateException();
				}

				changed = true;
			} else {
				changed = false;
			}

			return changed;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "em.ab(" + ')');
		}
	}

	/**
	 * Returns the live array, not a copy; it is null before completion and after a failed read.
	 */
	public byte[] getResponseBytes(byte guard) {
		try {
			return this.response;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "em.aw(" + ')');
		}
	}

	/**
	 * getBytes, getPayload and getData all return the same field as getResponseBytes.
	 */
	public byte[] getBytes() {
		return this.response;
	}

	public byte[] getPayload() {
		return this.response;
	}

	public byte[] getData() {
		return this.response;
	}

	public boolean hasChanged() {
		return this.state * 1275385291 != idleState * -567323953;
	}

	public String getUrlString() {
		return this.url.toString();
	}

	public String getUrlText(byte guard) {
		try {
			return this.url.toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "em.at(" + ')');
		}
	}
}
