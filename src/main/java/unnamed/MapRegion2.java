/*
 * Holds the header and tile layers of one 64 by 64 tile map region and decodes both from a buffer.
 * The header must be read before the tile data: a header read sets the base coordinates, version,
 * offset, width, height, archive id and file id. The data read then sizes its tile arrays from
 * baseX and rejects data whose width and height differ from the header's. Equality, hashing and
 * the key checks compare only width and height. The class also has a static reader that turns a
 * buffer into a reflection handle, resolving fields and methods by name and recording an error
 * code for each entry that fails.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.rs.api.RSWorldMapData_0;

public class MapRegion2 extends AbstractWorldMapData implements RSWorldMapData_0 {

	static final int MAX_FLAGS = 1004;

	MapRegion2() {
	}

	/**
	 * Two regions are equal when their width and height match; every other field is ignored, which
	 * agrees with hashCode.
	 */
	@Override
	public boolean equals(Object object) {
		try {
			if (!(object instanceof MapRegion2)) {
				return false;
			} else {
				MapRegion2 data = (MapRegion2) object;
				return -1583058985 * data.width == this.width * -1583058985
						&& -33317531 * data.height == this.height * -33317531;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ki.equals(" + ')');
		}
	}

	/**
	 * Delegates to readHeaderChecked, which throws on a wrong leading id instead of returning
	 * quietly.
	 */
	@Override
	void readHeader(PacketBuffer buffer) {
		this.readHeaderChecked(buffer);
	}

	/**
	 * Passes the caller's marker through to readMapData; baseX, width and height must already hold
	 * header values because the allocation and the size check below use them.
	 */
	@Override
	void readData(PacketBuffer buffer, byte marker) {
		this.readMapData(buffer, marker);
	}

	void readMapData(Buffer buffer, byte marker) {
		try {
			// Caps baseX at 4 and writes it back, so at most four levels of overlay, shape,
			// rotation and location arrays are made; for example a header baseX of 6 becomes 4.
			// Underlays always get exactly one level.
			this.baseX = Math.min(324613351 * this.baseX, 4) * -412967209;
			this.underlayIds = new short[1][64][64];
			this.overlayIds = new short[this.baseX * 324613351][64][64];
			this.tileShapes = new byte[this.baseX * 324613351][64][64];
			this.tileRotations = new byte[this.baseX * 324613351][64][64];
			this.locations = new MapDecoration[this.baseX * 324613351][64][64][];
			// The first keyed int must equal the expected slot value, otherwise the data is
			// rejected with an IllegalStateException before any tile is read.
			if (buffer.readKeyedInt(-1926870603) != -328264079 * ActorSlotKind.PLAYER_SLOT.value) {
				throw new IllegalStateException("");
			}
			int readWidth = buffer.readKeyedInt(-1820861523);
			int readHeight = buffer.readKeyedInt(-1902562593);
			// Width and height read from the data must both equal the header values; if either
			// differs, control falls through to the exception at the end. A zero marker throws at
			// each of the checks below.
			if (this.width * -1583058985 == readWidth) {
				if (marker == 0) {
					throw new IllegalStateException();
				}

				if (this.height * -33317531 == readHeight) {
					// Reads all 4096 tiles in x-major order, one after another from the same
					// buffer, so this order must match the order the bytes were written.
					for (int x = 0; x < 64; ++x) {
						if (marker == 0) {
							throw new IllegalStateException();
						}

						for (int y = 0; y < 64; ++y) {
							if (marker == 0) {
								throw new IllegalStateException();
							}

							this.readChunk(x, y, buffer, (byte) -11);
						}
					}

					return;
				}

				if (marker == 0) {
					throw new IllegalStateException();
				}
			}

			throw new IllegalStateException("");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ki.aw(" + ')');
		}
	}

	/**
	 * Header variant with a lenient mismatch path: when the leading id is wrong and marker is at
	 * or below the threshold it returns without reading anything, leaving every field as it was;
	 * otherwise it throws. On a match the fields are read in the fixed order baseY, baseX,
	 * version, offset, width, height, archiveId, fileId.
	 */
	void readHeader(Buffer buffer, int marker) {
		try {
			int header = buffer.readKeyedInt(-2043299629);
			if (WorldMapUtils.FIRST.worldId * -337474255 != header) {
				if (marker <= -1830020725) {
					return;
				}

				throw new IllegalStateException("");
			}

			this.baseY = buffer.readKeyedInt(-1831295100) * -1158366683;
			this.baseX = buffer.readKeyedInt(-2102141923) * -412967209;
			this.version = buffer.readUnsignedShort(-165165638) * 344091297;
			this.offset = buffer.readUnsignedShort(-962709701) * 2097096313;
			this.width = buffer.readUnsignedShort(-872829586) * 242938855;
			this.height = buffer.readUnsignedShort(-289972481) * 17583213;
			this.archiveId = buffer.readInt((byte) 0) * 883909911;
			this.fileId = buffer.readInt((byte) 0) * -819425477;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ki.ab(" + ')');
		}
	}

	/**
	 * Computes two to the power bits minus one through double arithmetic, for example bits 8 gives
	 * 256 - 1 = 255. More than 63 bits is refused because the result would not fit in a long.
	 */
	public static long maxUnsignedValue(int bits, int marker) {
		try {
			if (bits > 63) {
				throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d",
						new Object[]{Integer.valueOf(bits)});
			}
			return (long) Math.pow(2.0D, (double) bits) - 1L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ki.an(" + ')');
		}
	}

	/**
	 * Packs width into the low bits and height shifted left by 8, since shift binds tighter than
	 * OR; width 3 and height 2 give 3 | 512 = 515. A width of 256 or more overlaps the height
	 * bits, which can only add collisions and never breaks agreement with equals.
	 */
	@Override
	public int hashCode() {
		try {
			return this.width * -1583058985 | this.height * -33317531 << 8;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ki.hashCode(" + ')');
		}
	}

	/**
	 * Same width-and-height test as equals, without the exception wrapping.
	 */
	public boolean matchesKey(Object object) {
		boolean result;
		if (!(object instanceof MapRegion2)) {
			result = false;
		} else {
			MapRegion2 other = (MapRegion2) object;
			result = -1583058985 * this.width == other.width * -1583058985
					&& this.height * -33317531 == other.height * -33317531;
		}

		return result;
	}

	/**
	 * Reads the tile at (x, y) of this region from the map data.
	 */
	void readChunk(int x, int y, Buffer buffer, byte dummy) {
		// The buffer is cast to PacketBuffer here, so a plain Buffer of any other kind fails with
		// ClassCastException.
		this.readTileAt(x, y, (PacketBuffer) buffer, (byte) -86);
	}

	/**
	 * Strict header read: a leading id other than the expected world id throws before any field is
	 * changed.
	 */
	void readHeaderChecked(Buffer buffer) {
		int header = buffer.readKeyedInt(-2100270705);
		if (WorldMapUtils.FIRST.worldId * -337474255 != header) {
			throw new IllegalStateException("");
		} else {
			this.baseY = buffer.readKeyedInt(-2006182440) * -1158366683;
			this.baseX = buffer.readKeyedInt(-1807282822) * -412967209;
			this.version = buffer.readUnsignedShort(-1513961496) * 344091297;
			this.offset = buffer.readUnsignedShort(-714856121) * 2097096313;
			this.width = buffer.readUnsignedShort(66999403) * 242938855;
			this.height = buffer.readUnsignedShort(-493598195) * 17583213;
			this.archiveId = buffer.readInt((byte) 0) * 883909911;
			this.fileId = buffer.readInt((byte) 0) * -819425477;
		}
	}

	/**
	 * Same decoding as readMapData without the marker checks; the header must have been read first
	 * for the level cap and the size check.
	 */
	void readRegion(Buffer buffer) {
		this.baseX = Math.min(324613351 * this.baseX, 4) * -412967209;
		this.underlayIds = new short[1][64][64];
		this.overlayIds = new short[this.baseX * 324613351][64][64];
		this.tileShapes = new byte[this.baseX * 324613351][64][64];
		this.tileRotations = new byte[this.baseX * 324613351][64][64];
		this.locations = new MapDecoration[this.baseX * 324613351][64][64][];
		if (buffer.readKeyedInt(-1779793514) != -328264079 * ActorSlotKind.PLAYER_SLOT.value) {
			throw new IllegalStateException("");
		} else {
			int readWidth = buffer.readKeyedInt(-2002146355);
			int readHeight = buffer.readKeyedInt(-1900875383);
			if (this.width * -1583058985 == readWidth && -33317531 * this.height == readHeight) {
				for (int x = 0; x < 64; ++x) {
					for (int y = 0; y < 64; ++y) {
						this.readChunk(x, y, buffer, (byte) -59);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	/**
	 * Same packing as hashCode, for example width 3 and height 2 give 515.
	 */
	public int toPackedId() {
		return -1583058985 * this.width | this.height * -33317531 << 8;
	}

	public int toPackedIdAlt() {
		return -1583058985 * this.width | this.height * -33317531 << 8;
	}

	/**
	 * Width-and-height comparison with the operands swapped; the result is the same as equals.
	 */
	public boolean matchesOtherKey(Object object) {
		boolean result;
		if (!(object instanceof MapRegion2)) {
			result = false;
		} else {
			MapRegion2 other = (MapRegion2) object;
			result = -1583058985 * other.width == -1583058985 * this.width
					&& -33317531 * other.height == this.height * -33317531;
		}

		return result;
	}

	/**
	 * Decodes a reflection request: a count and flags, then for each entry a type followed by
	 * names that are resolved to a Field for types 0 to 2 or a Method for types 3 and 4. Every
	 * array is sized from the count so each entry index has its own slot. A failing entry leaves
	 * its slot empty and gets a negative error code rather than stopping the loop, and the filled
	 * handle is registered at the end.
	 */
	public static void loadReflectionHooks(Buffer buffer, int entryCount,
			int marker) {
		try {
			Handle handle = new Handle();
			handle.count = buffer.readKeyedInt(-1717721982) * -663813409;
			handle.flags = buffer.readVarInt(1473088970) * 149927535;
			handle.kinds = new int[handle.count * -1653262049];
			handle.errorCodes = new int[-1653262049 * handle.count];
			handle.fields = new Field[-1653262049 * handle.count];
			handle.indexes = new int[-1653262049 * handle.count];
			handle.methods = new Method[handle.count * -1653262049];
			handle.bodies = new byte[handle.count * -1653262049][][];
			for (int entry = 0; entry < handle.count * -1653262049; entry++) {
				try {
					int type = buffer.readKeyedInt(-2018704004);
					if (type != 0 && marker == -124916099) {
						throw new IllegalStateException();
					}

					// types 0 to 2 refer to a field, 3 and 4 to a method
					if (type == 0 || type == 1 || type == 2) {
						String className = buffer.readString((short) 11979);
						String fieldRef = buffer.readString((short) 12713);
						int fieldIdx = 0;

						// Only type 1 carries an extra index after the two names; types 0 and 2
						// keep index 0.
						if (type == 1) {
							fieldIdx = buffer.readVarInt(803768594);
						}

						handle.kinds[entry] = type;
						handle.indexes[entry] = fieldIdx;
						Class ownerClass = ArchiveLoader.loadClass(className,
								433328508);
						ClassLoader loader = ownerClass.getClassLoader();
						// A null class loader means the class came from the bootstrap loader; such
						// owners are refused with SecurityException, which the catch below records
						// as code -2.
						if (loader == null) {
							if (marker == -124916099) {
								throw new IllegalStateException();
							}

							throw new SecurityException();
						}

						Class<?> fieldOwner = ArchiveLoader.loadClass(className,
								223708294);
						Field field = fieldOwner.getDeclaredField(fieldRef);
						handle.fields[entry] = field;

						continue;
					}

					if (type == 3 || type == 4) {
						String className = buffer.readString((short) 11513);
						String methodName = buffer.readString((short) -26343);
						// The parameter count is read first, then that many type names, then the
						// return type name; the reads must follow this order.
						int paramCount = buffer.readKeyedInt(-1911747150);
						String[] paramTypeNames = new String[paramCount];

						for (int i = 0; i < paramCount; ++i) {
							if (marker == -124916099) {
								throw new IllegalStateException();
							}

							paramTypeNames[i] = buffer.readString((short) 3356);
						}

						String returnTypeName = buffer.readString((short) -15730);
						byte[][] arguments = new byte[paramCount][];
						// Only type 3 carries argument bytes, one length-prefixed block per
						// parameter; for type 4 every argument slot stays null.
						if (type == 3) {
							if (marker == -124916099) {
								throw new IllegalStateException();
							}

							for (int i = 0; i < paramCount; ++i) {
								if (marker == -124916099) {
									throw new IllegalStateException();
								}

								int length = buffer.readVarInt(1316100407);
								arguments[i] = new byte[length];
								buffer.readBytes(arguments[i], 0, length, 1629903367);
							}
						}

						handle.kinds[entry] = type;
						Class[] paramTypes = new Class[paramCount];

						for (int i = 0; i < paramCount; ++i) {
							paramTypes[i] = ArchiveLoader.loadClass(
									paramTypeNames[i], 2087341821);
						}

						Class returnType = ArchiveLoader.loadClass(returnTypeName, -557095077);
						Class<?> ownerClass = ArchiveLoader.loadClass(className,
								588856636);
						ClassLoader loader = ownerClass.getClassLoader();

						if (loader == null) {
							throw new SecurityException();
						}

						ownerClass = ArchiveLoader.loadClass(className, -103295898);
						Method[] declaredMethods = ownerClass.getDeclaredMethods();

						// A method is kept only when its name, its parameter classes in order and
						// its return class all match by identity. With several matching overloads
						// the last one in getDeclaredMethods order is stored, and no match leaves
						// the method slot null without any error code.
						for (int i = 0; i < declaredMethods.length; ++i) {
							Method method = declaredMethods[i];
							if (method.getName().equals(methodName)) {
								if (marker == -124916099) {
									return;
								}

								Class[] declaredParams = method.getParameterTypes();
								if (declaredParams.length == paramTypes.length) {
									if (marker == -124916099) {
										throw new IllegalStateException();
									}

									boolean matches = true;

									for (int p = 0; p < paramTypes.length; ++p) {
										if (marker == -124916099) {
											throw new IllegalStateException();
										}

										if (declaredParams[p] != paramTypes[p]) {
											if (marker == -124916099) {
												return;
											}

											matches = false;
											break;
										}
									}

									if (matches) {
										if (marker == -124916099) {
											throw new IllegalStateException();
										}

										if (returnType == method.getReturnType()) {
											if (marker == -124916099) {
												return;
											}

											handle.methods[entry] = method;
										}
									}
								}
							}
						}

						// The argument blocks are stored even when no method matched.
						handle.bodies[entry] = arguments;
					}
				} catch (ClassNotFoundException ignored) {
					handle.errorCodes[entry] = -1;
				} catch (SecurityException ignored) {
					handle.errorCodes[entry] = -2;
				} catch (NullPointerException ignored) {
					handle.errorCodes[entry] = -3;
				} catch (Exception ignored) {
					handle.errorCodes[entry] = -4;
				} catch (Throwable ignored) {
					handle.errorCodes[entry] = -5;
				}
			}

			ArchiveRegistry.registry.register(handle);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ki.ae(" + ')');
		}
	}

	void loadGeography(Archive archive, short guard) {
		this.loadFromArchive(archive, guard);
	}

	boolean isLoaded(int guard) {
		return this.checkReady(guard);
	}
}
