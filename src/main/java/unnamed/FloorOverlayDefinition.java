/*
 * Holds one floor overlay definition: an id's bytes are fetched from group 4 of a static archive
 * and decoded as a stream of one-byte opcodes ending at 0. The decoded colours are then converted
 * from RGB into hue, saturation and lightness. getFloorOverlay and loadFloorOverlay both consult a
 * shared cache first, so an id already cached is returned without decoding again. Decoding fills
 * primaryRgb, texture, hidden and packedRgb, and computeColors must run afterwards because only it
 * fills the HSL fields. postDecode runs it for callers that decode through the interface, while
 * packHsl is a standalone static helper that rescales the lightness part of a packed colour.
 */
package unnamed;

import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSFloorOverlayDefinition;

public class FloorOverlayDefinition extends AnimationBase implements RSFloorOverlayDefinition
{
	/**
	 * hue, saturation and lightness receive the HSL of packedRgb, copied out of the hsl fields
	 * before primaryRgb is converted over them.
	 */
	public int hue;
	/**
	 * Shared by every lookup, created with capacity 64 and keyed by definition id.
	 */
	public static LruCache cache = new LruCache(64);
	static ClientModule clientModule;
	public int primaryRgb = 0;
	/**
	 * Starts true in the constructor; only opcode 5 clears it.
	 */
	public boolean hidden;
	/**
	 * Secondary colour read by opcode 7; computeColors converts it only when its test against -1
	 * passes.
	 */
	public int packedRgb;
	/**
	 * hslHue, hslSaturation and hslLightness hold the result of the latest rgbToHsl call; after
	 * computeColors that is the primary colour's.
	 */
	public int hslHue;
	static Archive archive;
	static ArchiveLoader loader;
	public int hslLightness;
	public static short[][] sharedShorts;
	public int saturation;
	public int lightness;
	public int hslSaturation;
	public int texture = -1977379345;

	FloorOverlayDefinition()
	{
		this.hidden = true;
		this.packedRgb = -1406211253;
	}

	void decodeOpcodes(Buffer buffer, int opcode, int check) {
		if (1 == opcode) {
			// Opcode 1 reads a readMedium value as the primary colour, opcode 2 one unsigned byte
			// as the texture, opcode 5 takes no payload, opcode 7 reads a readMedium value as the
			// secondary colour; any other opcode reads nothing and changes no field.
			this.primaryRgb = buffer.readMedium(1159652471) * -433101217;
		} else if (opcode == 2) {
			this.texture = buffer.readUnsignedByte(-1880881638) * 1977379345;
		} else if (opcode == 5) {
			this.hidden = false;
		} else if (7 == opcode) {
			this.packedRgb = buffer.readMedium(1159652471) * 1406211253;
		}

	}

	/**
	 * Reads opcodes until a zero byte and passes each to decodeOpcode; the zero is consumed and
	 * not passed on, so an empty definition is a single zero byte.
	 */
	void readAllOpcodes(Buffer buffer, int id) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-2101802477);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, id, 1397248545);
		}
	}

	void computeColors(byte check) {
		try {
			// packedRgb is converted first and copied into hue, saturation and lightness, because
			// the later primaryRgb conversion overwrites the hsl fields.
			if (851589533 * this.packedRgb != -1) {
				// Calls in this class pass 9, -40 or 33, all below 80, so none of them takes this
				// return.
				if (check >= 80) {
					return;
				}

				this.rgbToHsl(851589533 * this.packedRgb, 1075993810);
				this.hue = 335005567 * this.hslHue;
				this.saturation = 39741459 * this.hslSaturation;
				this.lightness = this.hslLightness * 1912771473;
			}

			this.rgbToHsl(1526363551 * this.primaryRgb, -48930687);
		} catch (RuntimeException e) {
			// Failures are rethrown through RunException.wrap with a short tag, as in the other
			// wrapped methods.
			throw RunException.wrap(e, new StringBuilder().append("ik.at(").append(')').toString());
		}
	}

	// Converts a 24-bit RGB colour into HSL components scaled to 0..255.
	void rgbToHsl(int rgb, int check) {
		try {
			// Each 8-bit channel is divided by 256, so channels span 0 to 255/256 and never reach
			// 1.
			double red = (double)(rgb >> 16 & 255) / 256.0D;
			double green = (double)(rgb >> 8 & 255) / 256.0D;
			double blue = (double)(rgb & 255) / 256.0D;
			double min = red;
			if (green < red) {
				min = green;
			}

			if (blue < min) {
				min = blue;
			}

			double max = red;
			if (green > red) {
				// None of the calls in this class passes -517268744, so these check branches do
				// not fire from here.
				if (check == -517268744) {
					throw new IllegalStateException();
				}

				max = green;
			}

			if (blue > max) {
				if (check == -517268744) {
					throw new IllegalStateException();
				}

				max = blue;
			}

			double h = 0.0D;
			double s = 0.0D;
			double l = (min + max) / 2.0D;
			// For grey input max equals min, so hue and saturation stay 0 and the division by max
			// - min is skipped.
			if (max != min) {
				if (check == -517268744) {
					return;
				}

				// Saturation divides by max + min below mid lightness and by 2 - max - min at or
				// above it; for 0xFF0000, l is about 0.498, so s = 0.996 / 0.996 = 1.
				if (l < 0.5D) {
					if (check == -517268744) {
						return;
					}

					s = (max - min) / (max + min);
				}

				if (l >= 0.5D) {
					if (check == -517268744) {
						throw new IllegalStateException();
					}

					s = (max - min) / (2.0D - max - min);
				}

				// Hue is measured in sixths: a red maximum gives -1..1, a green one adds 2, a blue
				// one adds 4; for 0x0000FF, h = 4, which scales to (int)170.67 = 170 below.
				if (red == max) {
					if (check == -517268744) {
						throw new IllegalStateException();
					}

					h = (green - blue) / (max - min);
				} else if (green == max) {
					if (check == -517268744) {
						throw new IllegalStateException();
					}

					h = (blue - red) / (max - min) + 2.0D;
				} else if (max == blue) {
					if (check == -517268744) {
						throw new IllegalStateException();
					}

					h = (red - green) / (max - min) + 4.0D;
				}
			}

			// Hue is not clamped: 0xFF00FF takes the red branch with h = -1, giving (int)(-42.67)
			// = -42.
			this.hslHue = -578220011 * (int) (h / 6.0D * 256.0D);
			this.hslSaturation = (int) (s * 256.0D) * -1732579547;
			this.hslLightness = -1122241581 * (int) (l * 256.0D);
			// Pure colours give s = 1, which scales to 256 and takes the upper clamp branch.
			if (-816868179 * this.hslSaturation < 0) {
				if (check == -517268744) {
					throw new IllegalStateException();
				}

				this.hslSaturation = 0;
			} else if (-816868179 * this.hslSaturation > 255) {
				this.hslSaturation = 573847003;
			}

			if (this.hslLightness * -822223781 < 0) {
				this.hslLightness = 0;
			} else if (this.hslLightness * -822223781 > 255) {
				if (check == -517268744) {
					throw new IllegalStateException();
				}

				this.hslLightness = 1591205677;
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, new StringBuilder().append("ik.ac(").append(')').toString());
		}

	}

	/**
	 * Follows the order of computeColors: an optional packedRgb conversion copied into hue,
	 * saturation and lightness, then the primaryRgb conversion, whose result stays in the hsl
	 * fields.
	 */
	void recomputeColors() {
		if (404220546 * this.packedRgb != -1) {
			this.rgbToHsl(1785966943 * this.packedRgb, -1351406352);
			this.hue = 335005567 * this.hslHue;
			this.saturation = 27093456 * this.hslSaturation;
			this.lightness = this.hslLightness * -212510013;
		}

		this.rgbToHsl(1526363551 * this.primaryRgb, 732837363);
	}

	/**
	 * Returns the cached definition for id or builds one; a missing file still yields a default
	 * definition that is colour-converted and cached, so later calls for that id skip the archive.
	 */
	public static FloorOverlayDefinition getFloorOverlay(int id) {
		FloorOverlayDefinition definition = (FloorOverlayDefinition)cache.get(id);
		if (definition != null) {
			return definition;
		} else {
			// archive is a static field with no initializer, so it must be assigned before the
			// first cache miss.
			byte[] data = archive.takeFile(4, id, (byte) 12);
			definition = new FloorOverlayDefinition();
			if (data != null) {
				definition.decodeBuffer(new Buffer(data), id, 1941952592);
			}

			definition.computeColors((byte)9);
			cache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same lookup, archive fetch and caching as getFloorOverlay; only the check arguments passed
	 * on differ.
	 */
	public static FloorOverlayDefinition loadFloorOverlay(int id) {
		FloorOverlayDefinition definition = (FloorOverlayDefinition)cache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.takeFile(4, id, (byte) 12);
			definition = new FloorOverlayDefinition();
			if (data != null) {
				definition.decodeBuffer(new Buffer(data), id, 1308530559);
			}

			definition.computeColors((byte)-40);
			cache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Callers in this class pass check values above 758686263, so the exception branches do not
	 * run for them and opcode 8 falls through doing nothing.
	 */
	void decodeOpcode(Buffer buffer, int opcode, int id, int check) {
		try {
			if (1 == opcode) {
				this.primaryRgb = buffer.readMedium(1159652471) * -433101217;
			} else if (opcode == 2) {
				if (check <= 758686263) {
					throw new IllegalStateException();
				}

				this.texture = buffer.readUnsignedByte(-1988233400) * 1977379345;
			} else if (opcode == 5) {
				if (check <= 758686263) {
					throw new IllegalStateException();
				}

				this.hidden = false;
			} else if (7 == opcode) {
				this.packedRgb = buffer.readMedium(1159652471) * 1406211253;
			} else if (8 == opcode && check <= 758686263) {
				return;
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, new StringBuilder().append("ik.ao(").append(')').toString());
		}
	}

	/**
	 * Repeats the steps of computeColors without its check argument and exception wrapping.
	 */
	void refreshColors() {
		if (851589533 * this.packedRgb != -1) {
			this.rgbToHsl(851589533 * this.packedRgb, -347659057);
			this.hue = 335005567 * this.hslHue;
			this.saturation = 39741459 * this.hslSaturation;
			this.lightness = this.hslLightness * 1912771473;
		}

		this.rgbToHsl(1526363551 * this.primaryRgb, 867617930);
	}

	/**
	 * Same terminating loop as readAllOpcodes.
	 */
	void readOpcodes(Buffer buffer, int id) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1836620797);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, id, 1148538009);
		}
	}

	/**
	 * Follows the opcode table of decodeOpcode without any check branches.
	 */
	void applyOpcode(Buffer buffer, int opcode, int check) {
		if (1 == opcode) {
			this.primaryRgb = buffer.readMedium(1159652471) * -433101217;
		} else if (opcode == 2) {
			this.texture = buffer.readUnsignedByte(-2007703075) * 1977379345;
		} else if (opcode == 5) {
			this.hidden = false;
		} else if (7 == opcode) {
			this.packedRgb = buffer.readMedium(1159652471) * 1406211253;
		}
	}

	/**
	 * Same opcode table as applyOpcode.
	 */
	void handleOpcode(Buffer buffer, int opcode, int check) {
		if (1 == opcode) {
			this.primaryRgb = buffer.readMedium(1159652471) * -433101217;
		} else if (opcode == 2) {
			this.texture = buffer.readUnsignedByte(-1847942899) * 1977379345;
		} else if (opcode == 5) {
			this.hidden = false;
		} else if (7 == opcode) {
			this.packedRgb = buffer.readMedium(1159652471) * 1406211253;
		}
	}

	/**
	 * Loop used by both lookups and by decode; the zero opcode ends decoding, and any
	 * RuntimeException from reading is wrapped with a tag.
	 */
	void decodeBuffer(Buffer buffer, int id, int check) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-2016108992);
				if (opcode == 0) {
					return;
				}

				this.decodeOpcode(buffer, opcode, id, 1839673689);
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, new StringBuilder().append("ik.ae(").append(')').toString());
		}
	}

	/**
	 * Same conversion as rgbToHsl without the check argument; for 0x00FF00 green is the maximum, h
	 * = 2 and the hue becomes (int)85.33 = 85.
	 */
	void rgbToHslSimple(int rgb) {
		double red = (double)(rgb >> 16 & 255) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double h = 0.0D;
		double s = 0.0D;
		double l = (min + max) / 2.0D;
		if (max != min) {
			if (l < 0.5D) {
				s = (max - min) / (max + min);
			}

			if (l >= 0.5D) {
				s = (max - min) / (2.0D - max - min);
			}

			if (red == max) {
				h = (green - blue) / (max - min);
			} else if (green == max) {
				h = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				h = (red - green) / (max - min) + 4.0D;
			}
		}

		this.hslHue = -578220011 * (int) (h / 6.0D * 256.0D);
		this.hslSaturation = (int) (s * 256.0D) * -1732579547;
		this.hslLightness = -1122241581 * (int) (l * 256.0D);
		if (-816868179 * this.hslSaturation < 0) {
			this.hslSaturation = 0;
		} else if (-816868179 * this.hslSaturation > 255) {
			this.hslSaturation = 573847003;
		}

		if (this.hslLightness * -822223781 < 0) {
			this.hslLightness = 0;
		} else if (this.hslLightness * -822223781 > 255) {
			this.hslLightness = 1591205677;
		}

	}

	/**
	 * Body matches rgbToHslSimple step for step.
	 */
	void rgbToHslCopy(int rgb) {
		double red = (double)(rgb >> 16 & 255) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double h = 0.0D;
		double s = 0.0D;
		double l = (min + max) / 2.0D;
		if (max != min) {
			if (l < 0.5D) {
				s = (max - min) / (max + min);
			}

			if (l >= 0.5D) {
				s = (max - min) / (2.0D - max - min);
			}

			if (red == max) {
				h = (green - blue) / (max - min);
			} else if (green == max) {
				h = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				h = (red - green) / (max - min) + 4.0D;
			}
		}

		this.hslHue = -578220011 * (int) (h / 6.0D * 256.0D);
		this.hslSaturation = (int) (s * 256.0D) * -1732579547;
		this.hslLightness = -1122241581 * (int) (l * 256.0D);
		if (-816868179 * this.hslSaturation < 0) {
			this.hslSaturation = 0;
		} else if (-816868179 * this.hslSaturation > 255) {
			this.hslSaturation = 573847003;
		}

		if (this.hslLightness * -822223781 < 0) {
			this.hslLightness = 0;
		} else if (this.hslLightness * -822223781 > 255) {
			this.hslLightness = 1591205677;
		}

	}

	void rgbToHslMasked(int rgb) {
		double red = (double)(rgb >> 16 & 0x77b25e4e) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 0x4a741028) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double h = 0.0D;
		double s = 0.0D;
		double l = (min + max) / 2.0D;
		// As in the other converters, equal channels leave h and s at 0.
		if (max != min) {
			if (l < 0.5D) {
				s = (max - min) / (max + min);
			}

			if (l >= 0.5D) {
				s = (max - min) / (2.0D - max - min);
			}

			if (red == max) {
				h = (green - blue) / (max - min);
			} else if (green == max) {
				h = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				h = (red - green) / (max - min) + 4.0D;
			}
		}

		this.hslHue = 1735069032 * (int) (h / 6.0D * 256.0D);
		this.hslSaturation = (int) (s * 256.0D) * -3913070;
		this.hslLightness = -1122241581 * (int) (l * 256.0D);
		if (1627099435 * this.hslSaturation < 0) {
			this.hslSaturation = 0;
		} else if (-140773557 * this.hslSaturation > 255) {
			this.hslSaturation = -1603127058;
		}

		if (this.hslLightness * 1801157460 < 0) {
			this.hslLightness = 0;
		} else if (this.hslLightness * 1880572771 > 255) {
			this.hslLightness = -1556494993;
		}

	}

	// Scales the lightness part of a packed HSL colour, clamped to 2..126.
	static final int packHsl(int hsl, int lightness, int check) {
		try {
			// -2 returns a fixed value at once and ignores lightness.
			if (hsl == -2) {
				if (check <= -1898780395) {
					throw new IllegalStateException();
				} else {
					hsl = 12345678;
					return hsl;
				}
			} else if (-1 == hsl) {
				if (check <= -1898780395) {
					throw new IllegalStateException();
				} else {
					if (lightness < 2) {
						if (check <= -1898780395) {
							throw new IllegalStateException();
						}

						lightness = 2;
					} else if (lightness > 126) {
						if (check <= -1898780395) {
							throw new IllegalStateException();
						}

						lightness = 126;
					}

					hsl = lightness;
					return hsl;
				}
			} else {
				// Multiplying before dividing keeps precision: low seven bits 64 with lightness
				// 100 give 100 * 64 / 128 = 50; 127 with 200 gives 198, clamped to 126; 1 with 50
				// gives 0, clamped to 2.
				lightness = lightness * (hsl & 127) / 128;
				if (lightness < 2) {
					if (check <= -1898780395) {
						throw new IllegalStateException();
					}

					lightness = 2;
				} else if (lightness > 126) {
					if (check <= -1898780395) {
						throw new IllegalStateException();
					}

					lightness = 126;
				}

				// Keeps the bits of hsl selected by the char mask and adds the clamped lightness
				// to them.
				hsl = (hsl & 'ﾀ') + lightness;
				return hsl;
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, new StringBuilder().append("ik.ap(").append(')').toString());
		}
	}

	/**
	 * Empties the selectedTracks collection held by MidiManager, wrapping any failure like the
	 * other methods.
	 */
	public static void clearSelectedTracks(int check) {
		try {
			MidiManager.selectedTracks.clear();
		} catch (RuntimeException e) {
			throw RunException.wrap(e, new StringBuilder().append("ik.an(").append(')').toString());
		}
	}

	@Override
	public int getPrimaryRgb() {
		// Returns primaryRgb multiplied by the same constant that computeColors uses before
		// converting it.
		return this.primaryRgb * 1526363551;
	}

	@Override
	public int getTexture() {
		return this.texture * -83376399;
	}

	@Override
	public void postDecode() {
		// Callers that decode through decode must call this to fill the HSL fields; 33 is below
		// 80, so the early return in computeColors is not taken.
		this.computeColors((byte) 33);
	}

	@Override
	public void decode(RSBuffer buffer, int id) {
		// The RSBuffer must actually be a Buffer, otherwise the cast throws ClassCastException.
		this.decodeBuffer((Buffer) buffer, id, -1278516349);
	}

	/**
	 * Drops every cached definition.
	 */
	static void clearCache(int dummy) {
		// Later lookups miss and decode again from the archive.
		cache.clear();
	}
}
