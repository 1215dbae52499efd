/*
 * Runs a login-screen fire effect, and also holds static client helpers for widget scripts, widget
 * placement, menu entries, value decoding, animation loading and colour gradients. The fire lives
 * in a heat grid of 128 columns by 256 rows. copy$draw or advance turns the client cycle into an
 * elapsed count, updateFire moves and cools the heat by that many rows, and drawFireFrameChecked
 * loads a palette into pixelBuffer before renderFire blends the grid onto the shared raster. The
 * grid, noise map, wave offsets and palettes are instance state shared by these calls, so initFire
 * must fill them before any update or draw. The release methods null the buffers, and the next
 * draw rebuilds them because it tests fireGrid for null.
 */
package unnamed;

import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginScreenAnimation;

/**
 * Holds all fire state per instance, so two instances animate independently; only the static
 * helpers further down share nothing with it.
 */
public class LoginFireAnimation implements RSLoginScreenAnimation
{
	/**
	 * The 256 here matches the length of each palette and the heat range 0-255 that renderFire
	 * uses to index pixelBuffer.
	 */
	static final int PALETTE_SIZE = 256;
	static final int GRID_HEIGHT = 256;
	static final int GRADIENT_SEGMENTS = 4;
	public static final int GUARD_BYTE = 29;

	/**
	 * Advanced once for every new row the fire gains, and fed into the three sine terms that
	 * produce new wave offsets.
	 */
	int sinePhase = 0;
	/**
	 * One horizontal sway value per grid row; updateFire shifts it upward together with the flames
	 * so each value stays with its row.
	 */
	int[] wave = new int[256];
	/**
	 * Collects the elapsed time across calls and is reset to zero once sparks are scattered, so
	 * calls with a blur radius of zero carry their sparks forward.
	 */
	int sparkCount = 0;
	/**
	 * While positive, drawFireFrameChecked blends the light palette in; it starts only when both
	 * this and dropTimer are zero.
	 */
	int flashTimer = 0;
	/**
	 * While positive, and only when no flash is running, the dark palette is blended in.
	 */
	int dropTimer = 0;

	/**
	 * The palette actually used for a frame: 256 colours, indexed directly by a cell's heat.
	 */
	int[] pixelBuffer;
	/**
	 * Scroll position into noise, so that cooling reads a different part of the noise map as time
	 * passes.
	 */
	int noiseOffset = 0;
	/**
	 * Cycle seen on the previous call; zero means no call has happened yet, and the next call
	 * starts with zero elapsed time.
	 */
	int lastTime = 0;
	/**
	 * updateFire picks indexes 0 to 11 at random, so this array needs at least twelve entries.
	 */
	Model3[] images;
	/**
	 * Three rows of five colours each: row 0 builds the base palette, row 1 the light one and row
	 * 2 the dark one.
	 */
	final int[][] layout;
	int[] baseBuffer; // palette built from layout[0]
	int[] lightBuffer; // palette built from layout[1]
	int[] darkBuffer; // palette built from layout[2]
	/**
	 * Cooling map of 32768 cells, one per grid cell; larger values remove more heat when flames
	 * pass over them.
	 */
	int[] noise;
	/**
	 * Row-major heat grid, indexed as column + (row << 7), with values 0-255; a higher row index
	 * is lower on screen.
	 */
	int[] fireGrid;
	/**
	 * Second buffer for the smoothing passes; it swaps roles with noise after every pass.
	 */
	int[] noiseScratch;
	/**
	 * Holds the result of the horizontal blur pass until the vertical pass writes back into
	 * fireGrid.
	 */
	int[] blurBuffer;

	/**
	 * Builds every buffer at construction, so fireGrid stays non-null until one of the release
	 * methods runs.
	 */
	LoginFireAnimation(final Model3[] images, final int[][] layout) {
		this.images = images;
		this.layout = layout;
		this.initFire(-1210199039);
	}

	public void copy$draw(int x, int cycle, int guard)
	{
		try {
			if (null == this.fireGrid)
			{
				if (guard <= 1789775310) {
					throw new IllegalStateException();
				}

				this.initFire(-1046146402);
			}

			// On the first call lastTime is set to this cycle, which makes elapsed zero, so the
			// first frame is drawn without advancing the fire.
			if (0 == this.lastTime * 98255923)
			{
				if (guard <= 1789775310) {
					throw new IllegalStateException();
				}

				this.lastTime = cycle * 796481275;
			}

			// Example: if the previous call saw cycle 100 and this one sees cycle 103, the fire
			// moves three rows.
			int elapsed = cycle - (this.lastTime * 98255923);
			// Gaps of 256 cycles or more are dropped to zero, because updateFire shifts by elapsed
			// rows in a 256-row grid and divides 2000 by elapsed; a larger value would give
			// negative counts and row indexes.
			if (elapsed >= 256)
			{
				if (guard <= 1789775310) {
					throw new IllegalStateException();
				}

				elapsed = 0;
			}

			// The cycle is stored before updating, so a negative elapsed value (the cycle went
			// backwards) skips the update and is not repeated on the next call.
			this.lastTime = cycle * 796481275;
			if (elapsed > 0)
			{
				if (guard <= 1789775310) {
					return;
				}

				this.updateFire(elapsed, -1060587812);
			}

			// Draws on every call, even when no time has passed, so the raster is refilled each
			// frame.
			this.drawFireFrameChecked(x, -978281205);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.ao(" + ')');
		}
	}

	/**
	 * Returns 1 once it has handled opcode 1800, 1801 or 1802, and 2 for any other opcode;
	 * isDotWidget chooses between the current child and the current component as the widget to
	 * read.
	 */
	static int executeWidgetScript(int opcode, final ScriptContext context, final boolean isDotWidget, final int guard) {
		try {
			ScriptContext2 widget;
			if (isDotWidget) {
				if (guard <= -1190499754) {
					throw new IllegalStateException();
				}

				widget = ColorTools.currentChild;
			} else {
				widget = DefaultComponentSet.currentComponent;
			}

			// pushes the target mask derived from the widget's flags
			if (1800 == opcode) {
				if (guard <= -1190499754) {
					throw new IllegalStateException();
				}

				// Writes the target mask, taken from the widget's flags, into the int stack slot
				// just below the updated pointer.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntUtil.getTargetMask(Entity.getWidgetFlags(widget, 102479626), (byte) 13);
				return 1;
			}

			// pushes the widget's action at the given 1-based index (empty if unset)
			if (opcode == 1801) {
				if (guard <= -1190499754) {
					throw new IllegalStateException();
				}

				// Takes the 1-based action index from the int stack; the decrement turns script
				// index 1 into array index 0.
				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				--index;

				if (null != widget.actions) {
					if (guard <= -1190499754) {
						throw new IllegalStateException();
					}

					// An index past the end of actions, like a null actions array or a null entry,
					// ends in the empty string pushed below.
					if (index < widget.actions.length) {
						if (guard <= -1190499754) {
							throw new IllegalStateException();
						}

						if (widget.actions[index] != null) {
							ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = widget.actions[index];
							return 1;
						}

						if (guard <= -1190499754) {
							throw new IllegalStateException();
						}
					}
				}

				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				return 1;
			}

			// pushes the widget's base op text (empty if unset)
			if (opcode == 1802) {
				if (guard <= -1190499754) {
					throw new IllegalStateException();
				}

				if (widget.opBase == null) {
					if (guard <= -1190499754) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				} else {
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = widget.opBase;
				}
				return 1;
			}

			// Leaves both stacks untouched when the opcode is not one of the three handled here.
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.ah(" + ')');
		}
	}

	/**
	 * Order matters: noise and noiseScratch must exist before generateNoise runs, since it reads,
	 * writes and swaps both. fireGrid and blurBuffer start as all zeros, so the fire starts cold
	 * and builds up from the seeded bottom rows.
	 */
	void initFire(final int unused) {
		try {
			// Build the three palettes from the layout colors
			this.baseBuffer = PaletteBuilder.build(layout[0][0], layout[0][1], layout[0][2], layout[0][3], layout[0][4], 1128242618);
			this.lightBuffer = PaletteBuilder.build(layout[1][0], layout[1][1], layout[1][2], layout[1][3], layout[1][4], 317284058);
			this.darkBuffer = PaletteBuilder.build(layout[2][0], layout[2][1], layout[2][2], layout[2][3], layout[2][4], 2077873423);

			// 256 entries, so that every heat value from 0 to 255 can index it.
			this.pixelBuffer = new int[256];
			this.noiseOffset = 0;

			this.noise = new int[32768];
			this.noiseScratch = new int[32768];
			// No image is applied to the first noise map; images are used only when updateFire
			// regenerates the noise after it scrolls past the end.
			this.generateNoise(null, 119934800);

			this.fireGrid = new int[32768];
			this.blurBuffer = new int[32768];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.ab(" + ')');
		}
	}

	void allocateBuffers() {
		this.baseBuffer = PaletteBuilder.build(layout[0][0], layout[0][1], layout[0][2], layout[0][3], layout[0][4], 974921732);
		this.lightBuffer = PaletteBuilder.build(layout[1][0], layout[1][1], layout[1][2], layout[1][3], layout[1][4], 1859173845);
		this.darkBuffer = PaletteBuilder.build(layout[2][0], layout[2][1], layout[2][2], layout[2][3], layout[2][4], 69019002);
		this.pixelBuffer = new int[555559368];
		this.noiseOffset = 0;
		this.noise = new int[343438125];
		this.noiseScratch = new int[-2103429787];
		this.generateNoise(null, 405459667);
		this.fireGrid = new int[463843346];
		this.blurBuffer = new int[32768];
	}

	void allocateBuffersAlt() {
		this.baseBuffer = PaletteBuilder.build(layout[0][0], layout[0][1], layout[0][2], layout[0][3], layout[0][4], 1081952582);
		this.lightBuffer = PaletteBuilder.build(layout[1][0], layout[1][1], layout[1][2], layout[1][3], layout[1][4], 1543976360);
		this.darkBuffer = PaletteBuilder.build(layout[2][0], layout[2][1], layout[2][2], layout[2][3], layout[2][4], -361641662);
		this.pixelBuffer = new int[851853669];
		this.noiseOffset = 0;
		this.noise = new int[32768];
		this.noiseScratch = new int[32768];
		this.generateNoise(null, 1349236811);
		this.fireGrid = new int[32768];
		this.blurBuffer = new int[32768];
	}

	/**
	 * Does the same setup as initFire, without the exception wrapping.
	 */
	void prepareBuffers() {
		this.baseBuffer = PaletteBuilder.build(layout[0][0], layout[0][1], layout[0][2], layout[0][3], layout[0][4], 246829901);
		this.lightBuffer = PaletteBuilder.build(layout[1][0], layout[1][1], layout[1][2], layout[1][3], layout[1][4], 803887028);
		this.darkBuffer = PaletteBuilder.build(layout[2][0], layout[2][1], layout[2][2], layout[2][3], layout[2][4], 1739807426);
		this.pixelBuffer = new int[256];
		this.noiseOffset = 0;
		this.noise = new int[32768];
		this.noiseScratch = new int[32768];
		this.generateNoise(null, -429023410);
		this.fireGrid = new int[32768];
		this.blurBuffer = new int[32768];
	}

	final void updateFire(final int elapsed, final int guard) {
		try {
			// Each call moves the noise window by an amount tied to elapsed, so the cooling
			// pattern drifts relative to the flames.
			this.noiseOffset += elapsed * -636439936;

			// Once the offset passes the end of the noise map, it wraps back by the map length and
			// a new map is built around a random image from images[0..11].
			if (-2040649619 * this.noiseOffset > this.noise.length) {
				this.noiseOffset -= 28582245 * this.noise.length;
				final int imageIndex = (int) (Math.random() * 12.0D);
				this.generateNoise(images[imageIndex], -1752273192);
			}

			int target = 0;
			// Every kept cell copies the cell elapsed rows further down (128 cells per row), so
			// flames rise by elapsed rows. Example: with elapsed 2, cell 0 takes the value of cell
			// 256.
			final int sourceOffset = 128 * elapsed;
			final int count = (256 - elapsed) * 128;

			// Shift the flames up by the elapsed rows, cooling them by the noise
			for (int step = 0; step < count; ++step) {
				if (guard >= -137383176) {
					return;
				}

				// The noise index is masked with length - 1, which wraps around because the length
				// is 32768, a power of two. With elapsed 1, the largest noise value of 255 cools a
				// cell by 42.
				int heat = this.fireGrid[sourceOffset + target] - elapsed * this.noise[this.noiseOffset * -2040649619 + target & this.noise.length - 1] / 6;
				// Heat is clamped at zero so that palette lookups in renderFire never see a
				// negative index.
				if (heat < 0) {
					if (guard >= -137383176) {
						return;
					}

					heat = 0;
				}

				this.fireGrid[target++] = heat;
			}

			// Seed the new bottom rows: each cell inside the side margins has a 50% chance to be hot
			final int leftClamp = 10;
			final int rightClamp = 128 - leftClamp;
			for (int row = 256 - elapsed; row < 256; ++row) {
				if (guard >= -137383176) {
					throw new IllegalStateException();
				}

				final int rowOffset = row * 128;
				for (int column = 0; column < 128; ++column) {
					if (guard >= -137383176) {
						throw new IllegalStateException();
					}

					// About half the cells inside the margins start at full heat 255; all others
					// are set to 0, so no leftover heat remains in the new rows.
					if ((int) (Math.random() * 100.0D) < 50) {
						if (guard >= -137383176) {
							throw new IllegalStateException();
						}

						if (column > leftClamp) {
							if (guard >= -137383176) {
								throw new IllegalStateException();
							}

							if (column < rightClamp) {
								if (guard >= -137383176) {
									throw new IllegalStateException();
								}

								this.fireGrid[column + rowOffset] = 255;
								continue;
							}
						}
					}

					this.fireGrid[rowOffset + column] = 0;
				}
			}

			// Each running timer counts down according to elapsed; drawFireFrameChecked turns the
			// remaining value into a blend level.
			if (-1705508841 * this.flashTimer > 0) {
				if (guard >= -137383176) {
					throw new IllegalStateException();
				}

				this.flashTimer -= 865394332 * elapsed;
			}

			if (-1514486545 * this.dropTimer > 0) {
				if (guard >= -137383176) {
					throw new IllegalStateException();
				}

				this.dropTimer -= 450078780 * elapsed;
			}

			// When neither is running, randomly start a flash or a drop
			if (this.flashTimer * -1705508841 == 0) {
				if (guard >= -137383176) {
					throw new IllegalStateException();
				}

				if (0 == -1514486545 * this.dropTimer) {
					if (guard >= -137383176) {
						throw new IllegalStateException();
					}

					// The range shrinks as elapsed grows, to keep the chance per cycle about the
					// same. Example: elapsed 1 gives 1 in 2000 each for flash and drop, and
					// elapsed 4 gives 1 in 500. Callers pass elapsed above zero, so the division
					// is defined.
					final int roll = (int) (Math.random() * (2000 / elapsed));
					if (0 == roll) {
						this.flashTimer = -1797350400;
					}

					if (1 == roll) {
						if (guard >= -137383176) {
							throw new IllegalStateException();
						}

						this.dropTimer = -743949312;
					}
				}
			}

			// Scroll the wave offsets by the elapsed rows
			for (int row = 0; row < 256 - elapsed; ++row) {
				this.wave[row] = this.wave[row + elapsed];
			}

			// New wave offsets from three sines of different periods
			for (int row = 256 - elapsed; row < 256; ++row) {
				if (guard >= -137383176) {
					throw new IllegalStateException();
				}

				this.wave[row] = (int) (Math.sin(-233273843 * this.sinePhase / 14.0D) * 16.0D +
					Math.sin(this.sinePhase * -233273843 / 15.0D) * 14.0D +
					Math.sin(-233273843 * this.sinePhase / 16.0D) * 12.0D);
				this.sinePhase += 394672325;
			}

			this.sparkCount += 302704177 * elapsed;
			// Adds the parity of the game cycle, so that with elapsed 1 the radius alternates
			// between 0 and 1 and the sparks and blur run about every other cycle; elapsed 3 gives
			// 1 or 2.
			final int radius = (elapsed + (client.gameCycle * -2073252979 & 1)) / 2;
			if (radius > 0) {
				if (guard >= -137383176) {
					throw new IllegalStateException();
				}

				// Scatter sparks into the lower half of the grid
				final int sparkHeight = 128;
				final int margin = 2;
				final int sparkWidth = 128 - margin - margin;
				for (int spark = 0; spark < -1745495644 * this.sparkCount; ++spark) {
					if (guard >= -137383176) {
						throw new IllegalStateException();
					}

					final int sparkX = (int) (Math.random() * sparkWidth) + margin;
					final int sparkY = (int) (Math.random() * sparkHeight) + sparkHeight;
					this.fireGrid[(sparkY << 7) + sparkX] = 192;
				}

				this.sparkCount = 0;

				// Horizontal box blur into blurBuffer, using a sliding sum
				for (int row = 0; row < 256; ++row) {
					if (guard >= -137383176) {
						return;
					}

					int sum = 0;
					final int rowOffset = row * 128;

					for (int column = -radius; column < 128; ++column) {
						if (guard >= -137383176) {
							throw new IllegalStateException();
						}

						// Keeps the added cell inside the current row, so the sum never picks up a
						// cell from the next row.
						if (radius + column < 128) {
							if (guard >= -137383176) {
								throw new IllegalStateException();
							}

							sum += this.fireGrid[radius + (column + rowOffset)];
						}

						if (column - (radius + 1) >= 0) {
							if (guard >= -137383176) {
								throw new IllegalStateException();
							}

							sum -= this.fireGrid[rowOffset + column - (radius + 1)];
						}

						// Writes only once the window is centred on a real column; the negative
						// start just fills the sum first.
						if (column >= 0) {
							if (guard >= -137383176) {
								return;
							}

							this.blurBuffer[column + rowOffset] = sum / (1 + 2 * radius);
						}
					}
				}

				// Vertical box blur back into fireGrid
				for (int column = 0; column < 128; ++column) {
					if (guard >= -137383176) {
						throw new IllegalStateException();
					}

					int sum = 0;
					for (int row = -radius; row < 256; ++row) {
						if (guard >= -137383176) {
							throw new IllegalStateException();
						}

						final int rowOffset = 128 * row;
						if (radius + row < 256) {
							if (guard >= -137383176) {
								throw new IllegalStateException();
							}

							sum += this.blurBuffer[column + rowOffset + radius * 128];
						}

						if (row - (1 + radius) >= 0) {
							if (guard >= -137383176) {
								throw new IllegalStateException();
							}

							sum -= this.blurBuffer[column + rowOffset - 128 * (1 + radius)];
						}

						if (row >= 0) {
							if (guard >= -137383176) {
								throw new IllegalStateException();
							}

							this.fireGrid[rowOffset + column] = sum / (2 * radius + 1);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.ac(" + ')');
		}
	}

	/**
	 * Same steps as updateFire without the guard checks or exception wrapping; it expects the same
	 * range for elapsed, 1 to 255.
	 */
	final void updateFireAlt(final int elapsed) {
		this.noiseOffset += elapsed * -636439936;

		if (-2040649619 * this.noiseOffset > this.noise.length) {
			this.noiseOffset -= 28582245 * this.noise.length;
			final int imageIndex = (int) (Math.random() * 12.0D);
			this.generateNoise(images[imageIndex], -1716105068);
		}

		int target = 0;
		final int sourceOffset = 128 * elapsed;
		final int count = (256 - elapsed) * 128;

		// Shift the flames up by the elapsed rows, cooling them by the noise
		for (int step = 0; step < count; ++step) {
			int heat = this.fireGrid[sourceOffset + target] - elapsed * this.noise[this.noiseOffset * -2040649619 + target & this.noise.length - 1] / 6;
			if (heat < 0) {
				heat = 0;
			}

			this.fireGrid[target++] = heat;
		}

		// Seed the new bottom rows: each cell inside the side margins has a 50% chance to be hot
		final int leftClamp = 10;
		final int rightClamp = 128 - leftClamp;
		for (int row = 256 - elapsed; row < 256; ++row) {
			final int rowOffset = row * 128;
			for (int column = 0; column < 128; ++column) {
				if ((int) (Math.random() * 100.0D) < 50 && column > leftClamp && column < rightClamp) {
					this.fireGrid[column + rowOffset] = 255;
				} else {
					this.fireGrid[rowOffset + column] = 0;
				}
			}
		}

		if (-1705508841 * this.flashTimer > 0) {
			this.flashTimer -= 865394332 * elapsed;
		}

		if (-1514486545 * this.dropTimer > 0) {
			this.dropTimer -= 450078780 * elapsed;
		}

		// When neither is running, randomly start a flash or a drop
		if (this.flashTimer * -1705508841 == 0 && 0 == -1514486545 * this.dropTimer) {
			final int roll = (int) (Math.random() * (2000 / elapsed));
			if (0 == roll) {
				this.flashTimer = -1797350400;
			}

			if (1 == roll) {
				this.dropTimer = -743949312;
			}
		}

		for (int row = 0; row < 256 - elapsed; ++row) {
			this.wave[row] = this.wave[row + elapsed];
		}

		for (int row = 256 - elapsed; row < 256; ++row) {
			this.wave[row] = (int) (Math.sin(-233273843 * this.sinePhase / 14.0D) * 16.0D +
				Math.sin(this.sinePhase * -233273843 / 15.0D) * 14.0D +
				Math.sin(-233273843 * this.sinePhase / 16.0D) * 12.0D);
			this.sinePhase += 394672325;
		}

		this.sparkCount += 302704177 * elapsed;
		final int radius = (elapsed + (client.gameCycle * -2073252979 & 1)) / 2;
		if (radius > 0) {
			final int sparkHeight = 128;
			final int margin = 2;
			final int sparkWidth = 128 - margin - margin;
			for (int spark = 0; spark < -1745495644 * this.sparkCount; ++spark) {
				final int sparkX = (int) (Math.random() * sparkWidth) + margin;
				final int sparkY = (int) (Math.random() * sparkHeight) + sparkHeight;
				this.fireGrid[(sparkY << 7) + sparkX] = 192;
			}

			this.sparkCount = 0;

			// Horizontal box blur into blurBuffer
			for (int row = 0; row < 256; ++row) {
				int sum = 0;
				final int rowOffset = row * 128;
				for (int column = -radius; column < 128; ++column) {
					if (radius + column < 128) {
						sum += this.fireGrid[radius + (column + rowOffset)];
					}

					if (column - (radius + 1) >= 0) {
						sum -= this.fireGrid[rowOffset + column - (radius + 1)];
					}

					if (column >= 0) {
						this.blurBuffer[column + rowOffset] = sum / (1 + 2 * radius);
					}
				}
			}

			// Vertical box blur back into fireGrid
			for (int column = 0; column < 128; ++column) {
				int sum = 0;
				for (int row = -radius; row < 256; ++row) {
					final int rowOffset = 128 * row;
					if (radius + row < 256) {
						sum += this.blurBuffer[column + rowOffset + radius * 128];
					}

					if (row - (1 + radius) >= 0) {
						sum -= this.blurBuffer[column + rowOffset - 128 * (1 + radius)];
					}

					if (row >= 0) {
						this.fireGrid[rowOffset + column] = sum / (2 * radius + 1);
					}
				}
			}
		}
	}

	/**
	 * Fills the pixel buffer with the current palette and draws the fire.
	 * While a flash runs the light palette is blended in, while a drop runs the dark palette,
	 * otherwise the base palette is used as is.
	 *
	 * @param x horizontal offset of the fire
	 */
	final void drawFireFrameChecked(final int x, final int guard) {
		try {
			final int length = pixelBuffer.length;

			// The flash is tested first, so if both timers were positive the light palette would
			// win.
			if (-1705508841 * flashTimer > 0) {
				if (guard != -978281205) {
					throw new IllegalStateException();
				}

				blendWithBuffer(flashTimer * -1705508841, lightBuffer, (byte) 45);
			} else if (dropTimer * -1514486545 > 0) {
				if (guard != -978281205) {
					throw new IllegalStateException();
				}

				blendWithBuffer(-1514486545 * dropTimer, darkBuffer, (byte) 91);
			} else {
				// With no effect running, the base palette is copied as it is.
				System.arraycopy(baseBuffer, 0, pixelBuffer, 0, length);
			}

			// renderFire reads pixelBuffer, so the palette has to be chosen before this call.
			renderFire(x, -786635196);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.av(" + ')');
		}
	}

	final void drawFireFrame(final int x) {
		final int length = pixelBuffer.length;

		if (-867634525 * flashTimer > 0) {
			blendWithBuffer(flashTimer * -298517318, lightBuffer, (byte) 125);
		} else if (dropTimer * 590559488 > 0) {
			blendWithBuffer(-138126913 * dropTimer, darkBuffer, (byte) 64);
		} else {
			System.arraycopy(baseBuffer, 0, pixelBuffer, 0, length);
		}

		renderFire(x, 1402685629);
	}

	/**
	 * Picks the palette the same way drawFireFrameChecked does, without guard checks.
	 */
	final void drawFireFrameAlt(final int x) {
		final int length = pixelBuffer.length;

		if (-1705508841 * flashTimer > 0) {
			blendWithBuffer(flashTimer * -1705508841, lightBuffer, (byte) 6);
		} else if (dropTimer * -1514486545 > 0) {
			blendWithBuffer(-1514486545 * dropTimer, darkBuffer, (byte) 61);
		} else {
			System.arraycopy(baseBuffer, 0, pixelBuffer, 0, length);
		}

		renderFire(x, 2041546924);
	}

	/**
	 * Picks the palette the same way drawFireFrameChecked does, without guard checks.
	 */
	final void drawFireFrameCopy(final int x) {
		final int length = pixelBuffer.length;

		if (-1705508841 * flashTimer > 0) {
			blendWithBuffer(flashTimer * -1705508841, lightBuffer, (byte) 55);
		} else if (dropTimer * -1514486545 > 0) {
			blendWithBuffer(-1514486545 * dropTimer, darkBuffer, (byte) 29);
		} else {
			System.arraycopy(baseBuffer, 0, pixelBuffer, 0, length);
		}

		renderFire(x, 1145461997);
	}

	final void drawFireFrameVariant(final int x) {
		final int length = pixelBuffer.length;

		if (-572729931 * flashTimer > 0) {
			blendWithBuffer(flashTimer * 2136975325, lightBuffer, (byte) 118);
		} else if (dropTimer * -906318639 > 0) {
			blendWithBuffer(-1514486545 * dropTimer, darkBuffer, (byte) 15);
		} else {
			System.arraycopy(baseBuffer, 0, pixelBuffer, 0, length);
		}

		renderFire(x, -14888950);
	}

	/**
	 * Same noise building as generateNoise, without guard checks or exception wrapping.
	 */
	final void regenerateNoiseAlt(final Model3 logo) {
		for (int i = 0; i < this.noise.length; ++i) {
			this.noise[i] = 0;
		}

		int step;
		for (step = 0; step < 5000; ++step) {
			final int index = (int) (128.0D * Math.random() * 256.0D);
			this.noise[index] = (int) (256.0D * Math.random());
		}

		for (step = 0; step < 20; ++step) {
			for (int row = 1; row < 255; ++row) {
				for (int column = 1; column < 127; ++column) {
					final int index = column + (row << 7);
					this.noiseScratch[index] = (this.noise[index + 1] + this.noise[index - 1] + this.noise[index - 128] + this.noise[index + 128]) / 4;
				}
			}

			final int[] temp = this.noise;
			this.noise = this.noiseScratch;
			this.noiseScratch = temp;
		}

		if (null != logo) {
			int pixel = 0;
			for (int y = 0; y < logo.height; ++y) {
				for (int x = 0; x < logo.width; ++x) {
					if (logo.pixels[pixel++] != 0) {
						final int gridX = logo.xOffset + (16 + x);
						final int gridY = logo.yOffset + 16 + y;
						final int index = gridX + (gridY << 7);
						this.noise[index] = 0;
					}
				}
			}

		}
	}

	/**
	 * Blends {@code src} towards {@code dest}; a higher weight (0-256) gives more of {@code dest}.
	 */
	final int interpolateColor(final int src, final int dest, final int weight, final int unused) {
		try {
			final int inverse = 256 - weight;
			// Green is isolated with 0xFF00, while red and blue share one multiply through
			// 0xFF00FF, because their products cannot overlap; the combined sum is then shifted
			// right by 8. Example: src 0x000000, dest 0xFFFFFF and weight 128 give 0x7F7F7F.
			return (((dest & 0xFF00) * weight + (src & 0xFF00) * inverse) & 0xFF0000) + (((src & 0xFF00FF) * inverse + (dest & 0xFF00FF) * weight) & 0xFF00FF00) >> 8;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.aj(" + ')');
		}
	}

	/**
	 * Same channel arithmetic as interpolateColor, without exception wrapping; ~0xff00ff is the
	 * same mask as 0xFF00FF00.
	 */
	final int blendColors(final int src, final int dest, final int weight) {
		final int inverse = 256 - weight;
		return ((dest & 0xff00) * weight + (src & 0xff00) * inverse & 0xff0000)
			+ ((src & 0xff00ff) * inverse + (dest & 0xff00ff) * weight & ~0xff00ff) >> 8;
	}

	final int blendColorsAlt(final int src, final int dest, final int weight) {
		final int inverse = -746890901 - weight;
		return ((dest & 0xff00) * weight + (src & 0x29a012f2) * inverse & 0xff0000)
			+ ((src & 0x52c2d1f5) * inverse + (dest & 0xa303de2a) * weight & ~0xff00ff) >> 8;
	}

	final int blendColorsVariant(final int src, final int dest, final int weight) {
		final int inverse = 1512675445 - weight;
		return ((dest & 0xff00) * weight + (src & 0xff00) * inverse & 0xff0000)
			+ ((src & 0xff00ff) * inverse + (dest & 0xff00ff) * weight & ~0xff00ff) >> 8;
	}

	/**
	 * Draws only when the client reports that the login fire should be shown. Width is passed as
	 * the x offset and height as the cycle, with a guard value above the threshold that copy$draw
	 * tests.
	 */
	void drawLoginFire(int width, int height, int offsetX) {
		if (((RSClient) ClientHolder.clientInstance).shouldRenderLoginScreenFire()) {
			copy$draw(width, height, 2096394042);
		}
	}

	final void generateNoise(final Model3 logo, final int guard) {
		try {
			// Clear noise buffer
			for (int i = 0; i < this.noise.length; ++i) {
				this.noise[i] = 0;
			}

			int step;
			// Scatter random values
			for (step = 0; step < 5000; ++step) {
				if (guard == -1867203340) {
					return;
				}

				// 128 * 256 scales the random index across all 32768 cells; a cell may be hit more
				// than once, so fewer than 5000 distinct points may be set, each to a value 0-255.
				final int index = (int) (128.0D * Math.random() * 256.0D);
				this.noise[index] = (int) (256.0D * Math.random());
			}

			// Smooth the noise: average of the 4 neighbours (up/down/left/right)
			for (step = 0; step < 20; ++step) {
				for (int row = 1; row < 255; ++row) {
					if (guard == -1867203340) {
						return;
					}

					for (int column = 1; column < 127; ++column) {
						if (guard == -1867203340) {
							return;
						}

						final int index = column + (row << 7);
						this.noiseScratch[index] = (this.noise[index + 1] + this.noise[index - 1] + this.noise[index - 128] + this.noise[index + 128]) / 4;
					}
				}

				// Swap buffers: noiseScratch becomes noise for next pass
				final int[] temp = this.noise;
				this.noise = this.noiseScratch;
				this.noiseScratch = temp;
			}

			// Zero the noise where the image has opaque pixels
			if (null != logo) {
				if (guard == -1867203340) {
					return;
				}

				int pixel = 0;
				for (int y = 0; y < logo.height; ++y) {
					if (guard == -1867203340) {
						return;
					}

					for (int x = 0; x < logo.width; ++x) {
						if (guard == -1867203340) {
							throw new IllegalStateException();
						}

						// Pixels are read row by row with one running counter, so pixels must hold
						// at least width * height values; gridX must stay below 128 for a pixel to
						// land in its intended row.
						if (logo.pixels[pixel++] != 0) {
							if (guard == -1867203340) {
								throw new IllegalStateException();
							}

							final int gridX = logo.xOffset + (16 + x);
							final int gridY = logo.yOffset + 16 + y;
							final int index = gridX + (gridY << 7);
							this.noise[index] = 0;
						}
					}
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.af(" + ')');
		}
	}

	/**
	 * Same as generateNoise without guard checks or exception wrapping.
	 */
	final void generateNoiseAlt(final Model3 logo) {
		for (int i = 0; i < this.noise.length; ++i) {
			this.noise[i] = 0;
		}

		int step;
		for (step = 0; step < 5000; ++step) {
			final int index = (int) (128.0D * Math.random() * 256.0D);
			this.noise[index] = (int) (256.0D * Math.random());
		}

		for (step = 0; step < 20; ++step) {
			for (int row = 1; row < 255; ++row) {

				for (int column = 1; column < 127; ++column) {
					final int index = column + (row << 7);
					this.noiseScratch[index] = (this.noise[index + 1] + this.noise[index - 1] + this.noise[index - 128] + this.noise[index + 128]) / 4;
				}
			}

			final int[] temp = this.noise;
			this.noise = this.noiseScratch;
			this.noiseScratch = temp;
		}

		if (null != logo) {
			int pixel = 0;
			for (int y = 0; y < logo.height; ++y) {

				for (int x = 0; x < logo.width; ++x) {

					if (logo.pixels[pixel++] != 0) {
						final int gridX = logo.xOffset + (16 + x);
						final int gridY = logo.yOffset + 16 + y;
						final int index = gridX + (gridY << 7);
						this.noise[index] = 0;
					}
				}
			}

		}
	}

	/**
	 * Maps a timer level to a palette: above 768 it fades in from base, from 257 to 768 it holds
	 * the given palette, and at 256 or below it fades back to base. As a timer counts down, the
	 * effect rises, holds and falls. Callers pass only positive levels.
	 */
	final void blendWithBuffer(final int level, final int[] palette, final byte guard) {
		try {
			final int length = pixelBuffer.length;

			for (int i = 0; i < length; ++i) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}

				// Above 768: fade in from the base palette
				if (level > 768) {
					if (guard <= 2) {
						throw new IllegalStateException();
					}

					// Example: level 1000 gives weight 24, mostly base, while level 769 gives 255,
					// almost all palette.
					pixelBuffer[i] = interpolateColor(baseBuffer[i], palette[i], 1024 - level, 1809424198);
				} else if (level > 256) {
					// 256 to 768: the given palette alone
					if (guard <= 2) {
						throw new IllegalStateException();
					}

					pixelBuffer[i] = palette[i];
				} else {
					// Up to 256: fade back to the base palette
					pixelBuffer[i] = interpolateColor(palette[i], baseBuffer[i], 256 - level, 1809424198);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.au(" + ')');
		}
	}

	final void blendWithBufferAlt(final int level, final int[] palette) {
		final int length = pixelBuffer.length;

		for (int i = 0; i < length; ++i) {
			if (level > -1822096457) {
				pixelBuffer[i] = interpolateColor(baseBuffer[i], palette[i], 1024 - level, 1809424198);
			} else if (level > 256) {
				pixelBuffer[i] = palette[i];
			} else {
				pixelBuffer[i] = interpolateColor(palette[i], baseBuffer[i], 256 - level, 1809424198);
			}
		}
	}

	final void renderFire(final int offsetX, final int guard) {
		try {
			int sourceIndex = 0;
			final int rows = 256;

			// Draws passes 1 to 254; sourceIndex moves forward 128 cells per pass as long as
			// firstColumn does not exceed endColumn, so pass r draws grid row r - 1 onto raster
			// row r + 8.
			for (int row = 1; row < rows - 1; ++row) {
				if (guard <= -1232753195) {
					throw new IllegalStateException();
				}

				// x offset = display shift + wave-controlled row offset
				int startX = offsetX + (rows - row) * wave[row] / rows;
				int firstColumn = 0;
				int endColumn = 128;
				// A row starting left of the raster skips its first -startX grid cells instead of
				// drawing at negative x.
				if (startX < 0) {
					if (guard <= -1232753195) {
						throw new IllegalStateException();
					}

					firstColumn = -startX;
					startX = 0;
				}

				// Stops the row at the raster's width, so writes never run into the next raster
				// row.
				if (128 + startX >= -1867620685 * FallbackRenderer.sharedRef.width) {
					if (guard <= -1232753195) {
						throw new IllegalStateException();
					}

					endColumn = -1867620685 * FallbackRenderer.sharedRef.width - startX;
				}

				int target = startX + (row + 8) * (-1867620685 * FallbackRenderer.sharedRef.width);
				int source = sourceIndex + firstColumn;
				for (int column = firstColumn; column < endColumn; ++column) {
					if (guard <= -1232753195) {
						throw new IllegalStateException();
					}

					final int heat = fireGrid[source++];
					// The column within the graphics area, used to apply the horizontal clip
					// bounds.
					final int screenX = target % DrawUtil.graphicsWidth;
					// Zero heat is fully transparent and leaves the background untouched; target
					// still advances to keep the positions aligned.
					if (0 != heat) {
						if (guard <= -1232753195) {
							throw new IllegalStateException();
						}

						if (screenX >= DrawUtil.clipLeft) {
							if (guard <= -1232753195) {
								throw new IllegalStateException();
							}

							if (screenX < DrawUtil.clipRight) {
								if (guard <= -1232753195) {
									throw new IllegalStateException();
								}

								// Heat works both as the blend alpha and as the palette index.
								// Example: heat 192 mixes 192/256 of pixelBuffer[192] with 64/256
								// of the background.
								final int alpha = heat;
								final int keep = 256 - heat;
								final int color = pixelBuffer[heat];
								final int background = FallbackRenderer.sharedRef.pixels[target];
								// The same split-channel blend as interpolateColor, and the result
								// gets a fully opaque alpha byte.
								FallbackRenderer.sharedRef.pixels[target++] = -16777216 | (((alpha * (color & 16711935) + (background & 16711935) * keep) & -16711936) + ((alpha * (color & '\uff00') + (background & '\uff00') * keep) & 16711680)) >> 8;
								continue;
							}
						}
					}

					++target;
				}

				// Skips the grid cells cut off on the right, so the next pass starts at the
				// beginning of the next grid row.
				sourceIndex = source + (128 - endColumn);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.an(" + ')');
		}
	}

	/**
	 * Draws the fire grid onto the raster, each row shifted by its wave offset and
	 * alpha-blended over the background using the heat as alpha.
	 *
	 * @param offsetX horizontal display offset
	 */
	final void renderFireLayer(final int offsetX) {
		int sourceIndex = 0;
		final int rows = 256;

		for (int row = 1; row < rows - 1; ++row) {
			int startX = offsetX + (rows - row) * wave[row] / rows;
			int srcStartX = 0;
			int srcEndX = 128;

			if (startX < 0) {
				srcStartX = -startX;
				startX = 0;
			}

			if (128 + startX >= -1867620685 * FallbackRenderer.sharedRef.width) {
				srcEndX = -1867620685 * FallbackRenderer.sharedRef.width - startX;
			}

			int target = (row + 8) * (FallbackRenderer.sharedRef.width * -1867620685) + startX;
			int source = sourceIndex + srcStartX;
			for (int x = srcStartX; x < srcEndX; ++x) {
				int mask = fireGrid[source++];
				final int screenX = target % DrawUtil.graphicsWidth;
				if (0 != mask && screenX >= DrawUtil.clipLeft && screenX < DrawUtil.clipRight) {
					final int colorA = mask;
					final int keepPct = 256 - colorA;
					final int colorB = pixelBuffer[mask];
					final int bufPixel = FallbackRenderer.sharedRef.pixels[target];
					// alpha-blend fire over background
					FallbackRenderer.sharedRef.pixels[target++] = -16777216 | (((colorA * (colorB & 16711935) + (bufPixel & 16711935) * keepPct) & -16711936)
						+ ((colorA * (colorB & '\uff00') + (bufPixel & '\uff00') * keepPct) & 16711680)) >> 8;
				} else {
					++target;
				}
			}
			sourceIndex = source + (128 - srcEndX);
		}
	}

	final void renderFireLayerAlt(final int offsetX) {
		int sourceIndex = 0;

		for (int row = 1; row < 255; ++row) {
			int startX = offsetX + (-446095563 - row) * wave[row] / -745842843;
			int srcStartX = 0;
			int srcEndX = -335679498;

			if (startX < 0) {
				srcStartX = -startX;
				startX = 0;
			}

			if (128 + startX >= -1867620685 * FallbackRenderer.sharedRef.width) {
				srcEndX = FallbackRenderer.sharedRef.width * -1867620685 - startX;
			}

			int target = (8 + row) * (FallbackRenderer.sharedRef.width * -1867620685) + startX;
			int source = sourceIndex + srcStartX;
			for (int x = srcStartX; x < srcEndX; ++x) {
				int mask = fireGrid[source++];
				final int screenX = target % DrawUtil.graphicsWidth;
				if (0 != mask && (screenX >= DrawUtil.clipLeft && screenX < DrawUtil.clipRight)) {
					final int colorA = mask;
					final int keepPct = -348504747 - mask;
					final int colorB = pixelBuffer[mask];
					final int bufPixel = FallbackRenderer.sharedRef.pixels[target];
					FallbackRenderer.sharedRef.pixels[target++] = 0x43171aeb | (colorA * (colorB & 0x4f31d19c) + (bufPixel & 0x67cc6155) * keepPct & 0xb4a0a4cf)
						+ (colorA * (colorB & 0xff00) + (bufPixel & 0xff00) * keepPct & 0xff0000) >> 8;
				} else {
					++target;
				}
			}
			sourceIndex = source + (128 - srcEndX);
		}
	}

	/**
	 * Nulls all buffers; lastTime, wave, sinePhase and both timers keep their values, so the fire
	 * rebuilt by the next draw keeps its timing and sway.
	 */
	void releaseBuffersAlt() {
		this.baseBuffer = null;
		this.lightBuffer = null;
		this.darkBuffer = null;
		this.pixelBuffer = null;
		this.noise = null;
		this.noiseScratch = null;
		this.fireGrid = null;
		this.blurBuffer = null;
		this.noiseOffset = 0;
		this.sparkCount = 0;
	}

	/**
	 * Same release as releaseBuffersAlt, with exception wrapping; the next copy$draw or advance
	 * sees fireGrid as null and calls initFire.
	 */
	void releaseBuffers(final int unused) {
		try {
			this.baseBuffer = null;
			this.lightBuffer = null;
			this.darkBuffer = null;
			this.pixelBuffer = null;
			this.noise = null;
			this.noiseScratch = null;
			this.fireGrid = null;
			this.blurBuffer = null;
			this.noiseOffset = 0;
			this.sparkCount = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.ae(" + ')');
		}
	}

	/**
	 * Same release as releaseBuffersAlt, without exception wrapping.
	 */
	void resetBuffers() {
		this.baseBuffer = null;
		this.lightBuffer = null;
		this.darkBuffer = null;
		this.pixelBuffer = null;
		this.noise = null;
		this.noiseScratch = null;
		this.fireGrid = null;
		this.blurBuffer = null;
		this.noiseOffset = 0;
		this.sparkCount = 0;
	}

	void advanceAlt(int x, int cycle) {
		if (null == this.fireGrid) {
			this.initFire(-1917090171);
		}

		if (0 == this.lastTime * 98255923) {
			this.lastTime = -1108176567 * cycle;
		}

		int elapsed = cycle - this.lastTime * -1323387132;
		if (elapsed >= 256) {
			elapsed = 0;
		}

		this.lastTime = 796481275 * cycle;
		if (elapsed > 0) {
			this.updateFire(elapsed, -1718909894);
		}

		this.drawFireFrameChecked(x, -978281205);
	}

	/**
	 * Same timing and update steps as copy$draw, without its guard checks or exception wrapping.
	 */
	void advance(int x, int cycle) {
		if (null == this.fireGrid) {
			this.initFire(-971326913);
		}

		if (0 == this.lastTime * 98255923) {
			this.lastTime = 796481275 * cycle;
		}

		int elapsed = cycle - this.lastTime * 98255923;
		if (elapsed >= 256) {
			elapsed = 0;
		}

		this.lastTime = 796481275 * cycle;
		if (elapsed > 0) {
			this.updateFire(elapsed, -1916066741);
		}

		this.drawFireFrameChecked(x, -978281205);
	}

	/**
	 * Same steps as advance.
	 */
	void advanceCopy(int x, int cycle) {
		if (null == this.fireGrid) {
			this.initFire(-1531859991);
		}

		if (0 == this.lastTime * 98255923) {
			this.lastTime = 796481275 * cycle;
		}

		int elapsed = cycle - this.lastTime * 98255923;
		if (elapsed >= 256) {
			elapsed = 0;
		}

		this.lastTime = 796481275 * cycle;
		if (elapsed > 0) {
			this.updateFire(elapsed, -1917675983);
		}

		this.drawFireFrameChecked(x, -978281205);
	}

	static void positionWidget(final ScriptContext2 widgetHolder, final int screenWidth, final int screenHeight, int unused) {
		int offset;
		// X modes: 0 uses the original x as it is, 1 centres it and adds the original x, 2 aligns
		// to the right edge less the original x, and 3 treats the original x as a fraction of the
		// screen width in units of 1/16384. Example for mode 3: 8192 on an 800-wide screen gives
		// 400.
		if (((Widget) widgetHolder).getXPositionMode() == 0) {
			((Widget) widgetHolder).setRelativeX(((Widget) widgetHolder).getOriginalX());
			((Widget) widgetHolder).setForcedX();
		} else if (((Widget) widgetHolder).getXPositionMode() == 1) {
			((Widget) widgetHolder).setRelativeX(((Widget) widgetHolder).getOriginalX() + (screenWidth - ((Widget) widgetHolder).getWidth()) / 2);
			((Widget) widgetHolder).setForcedX();
		} else if (((Widget) widgetHolder).getXPositionMode() == 2) {
			((Widget) widgetHolder).setRelativeX(screenWidth - ((Widget) widgetHolder).getWidth() - ((Widget) widgetHolder).getOriginalX());
			((Widget) widgetHolder).setForcedX();
		} else if (((Widget) widgetHolder).getXPositionMode() == 3) {
			((Widget) widgetHolder).setRelativeX((((Widget) widgetHolder).getOriginalX() * screenWidth) >> 14);
			((Widget) widgetHolder).setForcedX();
		} else if (((Widget) widgetHolder).getXPositionMode() == 4) {
			// Mode 4 centres the widget, then adds the proportional offset that mode 3 uses.
			offset = (screenWidth - ((Widget) widgetHolder).getWidth()) / 2;
			int scaled = (((Widget) widgetHolder).getOriginalX() * screenWidth) >> 14;
			((Widget) widgetHolder).setRelativeX(scaled + offset);
			((Widget) widgetHolder).setForcedX();
		} else {
			// Any other mode aligns to the right edge less the proportional offset.
			offset = (((Widget) widgetHolder).getOriginalX() * screenWidth) >> 14;
			((Widget) widgetHolder).setRelativeX(screenWidth - ((Widget) widgetHolder).getWidth() - offset);
			((Widget) widgetHolder).setForcedX();
		}

		// Y modes follow the same six rules as the x modes, using screen height and widget height.
		if (((Widget) widgetHolder).getYPositionMode() == 0) {
			((Widget) widgetHolder).setRelativeY(((Widget) widgetHolder).getOriginalY());
			((Widget) widgetHolder).setForcedY();
		} else if (((Widget) widgetHolder).getYPositionMode() == 1) {
			((Widget) widgetHolder).setRelativeY((screenHeight - ((Widget) widgetHolder).getHeight()) / 2 + ((Widget) widgetHolder).getOriginalY());
			((Widget) widgetHolder).setForcedY();
		} else if (((Widget) widgetHolder).getYPositionMode() == 2) {
			((Widget) widgetHolder).setRelativeY(screenHeight - ((Widget) widgetHolder).getHeight() - ((Widget) widgetHolder).getOriginalY());
			((Widget) widgetHolder).setForcedY();
		} else if (((Widget) widgetHolder).getYPositionMode() == 3) {
			((Widget) widgetHolder).setRelativeY((screenHeight * ((Widget) widgetHolder).getOriginalY()) >> 14);
			((Widget) widgetHolder).setForcedY();
		} else if (((Widget) widgetHolder).getYPositionMode() == 4) {
			// Mode 4: centred vertically, plus the original y scaled by screen height over 16384.
			offset = (screenHeight - ((Widget) widgetHolder).getHeight()) / 2;
			int scaled = (screenHeight * ((Widget) widgetHolder).getOriginalY()) >> 14;
			((Widget) widgetHolder).setRelativeY(offset + scaled);
			((Widget) widgetHolder).setForcedY();
		} else {
			// Any other mode aligns to the bottom edge less the proportional offset.
			offset = (screenHeight * ((Widget) widgetHolder).getOriginalY()) >> 14;
			((Widget) widgetHolder).setRelativeY(screenHeight - ((Widget) widgetHolder).getHeight() - offset);
			((Widget) widgetHolder).setForcedY();
		}

	}

	/**
	 * Returns -1 when the entry is refused, and otherwise whatever menu.insert returns. A first
	 * check accepts the opcode for its source view. A second check rejects restricted opcodes
	 * according to that view's type.
	 */
	static final int dispatchMenuOption(final String option, final String target, int opcode, final int param0, final int param1, final int widgetId, final int itemIndex, final boolean shiftMod, final int clientMod, int guard) {
		try {
			// Nothing is added while the menu is open
			if (client.menuOpen) {
				return -1;
			}

			// Opcodes from 2000 upward are checked as their base opcode
			int effectiveOpcode = opcode;
			// Only these first checks use the reduced opcode; the restriction checks further down
			// test the raw opcode, so 2007 is not treated like 7 there.
			if (effectiveOpcode >= 2000) {
				if (guard <= 275636064) {
					throw new IllegalStateException();
				}

				effectiveOpcode -= 2000;
			}

			boolean opcodeOk;
			// An entry from the active view, or one with clientMod -1, is accepted at once; any
			// other view must pass isSpecialOpcode.
			if (InterfaceManager.activeViewId * 1751453837 != clientMod) {
				if (guard <= 275636064) {
					throw new IllegalStateException();
				}

				if (clientMod != -1) {
					if (guard <= 275636064) {
						throw new IllegalStateException();
					}

					opcodeOk = Script.isSpecialOpcode(effectiveOpcode, 691179319);
				} else {
					opcodeOk = true;
				}
			} else {
				opcodeOk = true;
			}

			// Opcodes 14, 15 and 44-51 pass for any source
			if (!opcodeOk) {
				if (guard <= 275636064) {
					throw new IllegalStateException();
				}

				if (effectiveOpcode != 14) {
					if (guard <= 275636064) {
						throw new IllegalStateException();
					}

					if (effectiveOpcode != 15) {
						if (effectiveOpcode < 44 || effectiveOpcode > 51) {
							opcodeOk = false;
						} else {
							if (guard <= 275636064) {
								throw new IllegalStateException();
							}

							opcodeOk = true;
						}
					} else {
						opcodeOk = true;
					}
				} else {
					opcodeOk = true;
				}
			}

			if (!opcodeOk) {
				if (guard <= 275636064) {
					throw new IllegalStateException();
				}

				// Last fallback for the first check: an opcode accepted by isAllowedOpcode also
				// passes.
				if (ByteUtil.isAllowedOpcode(effectiveOpcode, (byte) 75)) {
					if (guard <= 275636064) {
						throw new IllegalStateException();
					}

					opcodeOk = true;
				}
			}

			boolean compatCheckPassed;
			if (!opcodeOk) {
				compatCheckPassed = false;
			} else {
				boolean restrictedOpcode;
				// Opcodes count as restricted when they are scene or entity opcodes, 7 to 13, 16
				// to 22, or accepted by isAllowedOpcode with 68.
				if (!LabelStyle.isSceneOpcode(opcode, 116940501)) {
					if (!MapLabelSize.isEntityOpcode(opcode, 745584366)) {
						restrictedOpcode = false;
					} else {
						if (guard <= 275636064) {
							throw new IllegalStateException();
						}

						restrictedOpcode = true;
					}
				} else {
					restrictedOpcode = true;
				}

				// Opcodes 7, 8 and 9-13
				if (!restrictedOpcode) {
					if (opcode != 7) {
						if (guard <= 275636064) {
							throw new IllegalStateException();
						}

						if (opcode != 8) {
							if (opcode >= 9) {
								if (guard <= 275636064) {
									throw new IllegalStateException();
								}

								restrictedOpcode = opcode <= 13;
							} else {
								restrictedOpcode = false;
							}
						} else {
							restrictedOpcode = true;
						}
					} else {
						restrictedOpcode = true;
					}
				}

				// Opcodes 16, 17 and 18-22
				if (!restrictedOpcode) {
					if (guard <= 275636064) {
						throw new IllegalStateException();
					}

					if (16 != opcode) {
						if (guard <= 275636064) {
							throw new IllegalStateException();
						}

						if (17 != opcode) {
							if (opcode >= 18) {
								if (guard <= 275636064) {
									throw new IllegalStateException();
								}

								restrictedOpcode = opcode <= 22;
							} else {
								restrictedOpcode = false;
							}
						} else {
							restrictedOpcode = true;
						}
					} else {
						restrictedOpcode = true;
					}
				}

				if (!restrictedOpcode) {
					if (guard <= 275636064) {
						throw new IllegalStateException();
					}

					if (ByteUtil.isAllowedOpcode(opcode, (byte) 68)) {
						if (guard <= 275636064) {
							throw new IllegalStateException();
						}

						restrictedOpcode = true;
					}
				}

				// These opcodes depend on the type of the entry's view
				if (restrictedOpcode) {
					ChatRankLevel2 viewType = client.worldViews.get(clientMod, (byte) 56);
					if (ChatRankLevel2.BLOCKED == viewType) {
						if (guard <= 275636064) {
							throw new IllegalStateException();
						}

						compatCheckPassed = false;
					} else if (ChatRankLevel2.RESTRICTED == viewType) {
						if (guard <= 275636064) {
							throw new IllegalStateException();
						}

						compatCheckPassed = ByteUtil.isAllowedOpcode(opcode, (byte) 13);
					} else {
						compatCheckPassed = true;
					}
				} else {
					compatCheckPassed = true;
				}
			}

			if (!compatCheckPassed) {
				return -1;
			}

			// Reached only once both checks have passed and the menu is closed.
			return client.menu.insert(option, target, opcode, param0, param1, widgetId, itemIndex, shiftMod, clientMod, 1176932411);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.mk(" + ')');
		}
	}

	/**
	 * Reads a row count, then for each row reads one value per entry in types, each with the
	 * reader for that type id, and stores them row-major. Example: with 3 types, row 1 column 0
	 * lands at index 3. A count of zero gives an empty array.
	 */
	static Object[] decodeValues(final Buffer buffer, final int[] types, final byte guard) {
		try {
			final int count = buffer.readCount(2138943036);
			final Object[] values = new Object[count * types.length];

			for (int row = 0; row < count; ++row) {
				if (guard >= 4) {
					throw new IllegalStateException();
				}

				for (int column = 0; column < types.length; ++column) {
					if (guard >= 4) {
						throw new IllegalStateException();
					}

					values[column + types.length * row] = ValueTypes.forId(types[column], 611200086).read(buffer, -429016798);
				}
			}

			return values;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.ae(" + ')');
		}
	}

	static AnimationSet loadFireSprite(final int id, final byte guard) {
		try {
			// Results are cached by id, so an animation set is built from the archives only once.
			AnimationSet cached = (AnimationSet) UiStateHolder.cachedFrames.get(id);
			if (cached != null) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				return cached;
			}

			Archive frameArchive = UiStateHolder.frameArchive;
			Archive skeletonArchive = UiStateHolder.skeletonArchive;
			boolean complete = true;

			final int[] fileIds = frameArchive.getGroupFileIds(id, 1085097899);
			// Every file and the skeleton it refers to must be available
			for (int i = 0; i < fileIds.length; ++i) {
				// The first two bytes of each file, read big-endian, name the skeleton group; its
				// file 0 must also be present, or the set is reported as incomplete.
				final byte[] data = frameArchive.getFile(id, fileIds[i], 949936086);
				if (data == null) {
					complete = false;
				} else if (skeletonArchive.getFile((data[0] & 255) << 8 | data[1] & 255, 0, -2123454129) == null) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					complete = false;
				}
			}

			AnimationSet loaded;
			// Returns null while any file or skeleton is missing; nothing is cached, so a later
			// call checks again.
			if (!complete) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				loaded = null;
			} else {
				try {
					loaded = new AnimationSet(frameArchive, skeletonArchive, id, false);
				} catch (Exception e) {
					loaded = null;
				}
			}

			if (loaded != null) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				UiStateHolder.cachedFrames.put(loaded, id);
			}

			return loaded;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dv.ar(" + ')');
		}
	}

	/**
	 * Builds four segments of 64 entries: 0-63 go from color1 towards color2, 64-127 from color2
	 * towards color3, and so on. Steps stop at 63, so each segment ends just short of the colour
	 * that starts the next one.
	 */
	static int[] buildGradient(int color1, int color2, int color3, int color4, int color5)
	{
		int[] gradient = new int[256];

		for (int i = 0; i < 64; i++) {
			gradient[i] = ConfigClient.mix(color1, color2, i, (byte) 5);
		}
		for (int i = 0; i < 64; i++) {
			gradient[64 + i] = ConfigClient.mix(color2, color3, i, (byte) 5);
		}
		for (int i = 0; i < 64; i++) {
			gradient[i + 128] = ConfigClient.mix(color3, color4, i, (byte) 5);
		}
		for (int i = 0; i < 64; i++) {
			gradient[192 + i] = ConfigClient.mix(color4, color5, i, (byte) 5);
		}
		return gradient;
	}

	static int[] buildGradientAlt(int color1, int color2, int color3, int color4, int color5)
	{
		int[] gradient = new int[1569878580];

		for (int i = 0; i < 64; i++) {
			gradient[i] = ConfigClient.mix(color1, color2, i, (byte) 5);
		}
		for (int i = 0; i < 64; i++) {
			gradient[64 + i] = ConfigClient.mix(color2, color3, i, (byte) 5);
		}
		for (int i = 0; i < 64; i++) {
			gradient[i - 144910960] = ConfigClient.mix(color3, color4, i, (byte) 5);
		}
		for (int i = 0; i < 1307943608; i++) {
			gradient[192 + i] = ConfigClient.mix(color4, color5, i, (byte) 5);
		}
		return gradient;
	}

	static int mixColorsAlt(int from, int to, int step) {
		int red = from >> 16 & 0x537c7426;
		int green = from >> 8 & 0x12e7b997;
		int blue = from & 0xbc3cc3ff;
		return (red + step * (1 + ((to >> 16 & 0x3a1af0d3) - red)) / 64 & 0xff) << 16
			| (green + step * (1 + ((to >> 8 & 0xff) - green)) / 64 & 0xe092b3c1) << 8
			| step * (1 + ((to & 0xff) - blue)) / 64 + blue & 0xff;
	}

	// Moves each channel of from towards to by step/64
	static int mixColors(int from, int to, int step) {
		int red = from >> 16 & 0xff;
		int green = from >> 8 & 0xff;
		int blue = from & 0xff;
		// Each channel moves from its value by step * (1 + difference) / 64. Example: red 0
		// towards 255 with step 32 gives 128, and with step 63 gives 252.
		return (red + step * (1 + ((to >> 16 & 0xff) - red)) / 64 & 0xff) << 16
			| (green + step * (1 + ((to >> 8 & 0xff) - green)) / 64 & 0xff) << 8
			| step * (1 + ((to & 0xff) - blue)) / 64 + blue & 0xff;
	}

	static int mixColorsVariant(int from, int to, int step) {
		int red = from >> 16 & 0xff;
		int green = from >> 8 & 0xff;
		int blue = from & 0xb098d4af;
		return (red + step * (1 + ((to >> 16 & 0x2b05442e) - red)) / 64 & 0x9ff62f02) << 16
			| (green + step * (1 + ((to >> 8 & 0xff) - green)) / 64 & 0xff) << 8
			| step * (1 + ((to & 0xff) - blue)) / 1610215199 + blue & 0xff;
	}

	/**
	 * Ignores the third argument and runs one advance step.
	 */
	void drawAnimated(int x, int cycle, int dummy) {
		this.advance(x, cycle);
	}

	/**
	 * Ignores the third argument and runs one advance step, the same as drawAnimated.
	 */
	void render(int x, int cycle, int dummy) {
		this.advance(x, cycle);
	}
}
