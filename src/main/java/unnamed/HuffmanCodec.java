/*
 * Builds a prefix code from an array of per-symbol bit lengths, then packs byte strings into that
 * code and unpacks them again. The constructor fills codes and codeLengths, which every encoder
 * reads, and codeTree, which every decoder walks; no shown method changes them after construction,
 * so the constructor is the only setup needed. The encoders all share one bit-packing loop and the
 * decoders all share one tree walk, differing only in guard checks and exception wrapping;
 * readBytes routes to decodeStream. Two unrelated static helpers sit alongside: clearCaches
 * empties or releases a long list of client-wide caches and archives, and sendCachedKey writes a
 * 24-byte key into a Buffer.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSHuffman;

/**
 * Implements RSHuffman; one instance holds one code, and its encode and decode methods must be
 * given the same lengths table to round-trip.
 */
public class HuffmanCodec implements RSHuffman {
	
	/**
	 * Flat tree: at an internal node i a 0 bit moves to slot i+1 and a 1 bit moves to the index
	 * stored in slot i; a leaf slot holds ~symbol, so leaves are negative. A stored 0 means no
	 * 1-child yet, which works because the first code placed is all zero bits, so next_tree_i is
	 * already past the root before any 1-child is created.
	 */
	int[] codeTree;
	
	/**
	 * Bit length per symbol, indexed by the unsigned byte value; 0 means the symbol has no code
	 * and the encoders throw on it. This is the caller's array itself, so later edits to it reach
	 * the encoders but not codes or codeTree.
	 */
	byte[] codeLengths;
	
	/**
	 * Each symbol's code left-aligned in an int, first bit in bit 31, with zeros below its length;
	 * for example the 2-bit code 10 is stored as 0x80000000.
	 */
	int[] codes;
	
	static final int TREE_BITS = 7;
	
	static final int TABLE_BITS = 12;
	
	/**
	 * Clears each listed cache in turn, then releases each shared holder that is non-null, in the
	 * fixed order below. With guard equal to -1845536787 every step runs. With any other value the
	 * method goes through the clears, then throws IllegalStateException at the first guarded
	 * non-null holder it reaches; at ArchiveHolder.archive it instead returns, leaving every later
	 * holder unreleased.
	 */
	static final void clearCaches(int guard) {
		try {
			ThreadUtils.cache.clear();
			StructCompositionCache.compositionCache.clear();
			Renderable.clearCache((byte) -10);
			SwapSongTask.stopPlayback(1757489082);
			DbTableDefinition.cache.clear();
			InterfaceManager.clearCache(1666863263);
			FloorOverlayDefinition.cache.clear();
			FloorUnderlay.cache.clear();
			AnimationLoader.primaryCache.clear();
			AnimationLoader.secondaryCache.clear();
			HitSplatDefinition.definitionCache.clear();
			HitSplatDefinition.modelCache.clear();
			HitSplatDefinition.spriteCache.clear();
			SpawnedEntity.clearCache(2109851870);
			ScriptDefinition.cache.clear();
			CacheUtils.flushCache(-1853234981);
			MinimapRenderer.primaryCache.clear();
			MinimapRenderer.secondaryCache.clear();
			MinimapRenderer.tertiaryCache.clear();
			MinimapRenderer.quaternaryCache.clear();
			WorldMapElement.spriteCache.clear();
			GameUtils.cache.clear();
			ObjectDefinition.primaryCache.clear();
			ObjectDefinition.secondaryCache.clear();
			SortKeyComparator.resetAll(-1289232933);
			ParamDefinition.cache.clear();
			ItemActionHandler.closeOpenInterfaces(-260386956);
			ObjectDef.flushCaches(-2019166441);
			SpriteLoader.cache.clear();
			Handle.clearCache(-1296580033);
			if (null != ScriptContext2.handler) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				ScriptContext2.handler.dispose((byte) -40);
			}
			if (null != FloorUnderlay.sHelper) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				FloorUnderlay.sHelper.dispose((byte) 49);
			}
			RegionLoader.cache.clear();
			RouteStrategyBase.flushRoutes((byte) 0);
			CurveMath.flush(-1096972590);
			Compression.cache.clear();
			CachePaths.clearCache(-1227939366);
			ConfigLoader.definitionCache.clear();
			ScriptOpcodes2.scriptCache.clear();
			AnimationLoader.clearCache(-1323853945);
			NameHash.cache.clear();
			client.primaryCache.clear();
			client.secondaryCache.clear();
			BitMath.resetState((byte) 82);
			if (null != ClientUtils.cache) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				ClientUtils.cache.reset(-1246078106);
			}
			// The loader is cast to TextureCache, so a loader of another type raises
			// ClassCastException, which the catch below wraps.
			if (null != SoftwareRasterizer3D.state.textureLoader)
				((TextureCache) SoftwareRasterizer3D.state.textureLoader).clear(893202348);
			ScriptContext.cache.clear();
			client.cacheManager.clearAll(-314645414);
			if (null != ResourceEntry.sharedBuffer) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				ResourceEntry.sharedBuffer.release(1727563416);
			}
			// Unlike the other guarded holders, a wrong guard here returns quietly instead of
			// throwing.
			if (null != ArchiveHolder.archive) {
				if (guard != -1845536787)
					return;
				ArchiveHolder.archive.release(1366137546);
			}
			if (null != StringUtil.cacheHolder)
				StringUtil.cacheHolder.release(379097898);
			if (null != ScriptTarget.archive) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				ScriptTarget.archive.release(595961564);
			}
			if (null != CurveInterp.archive) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				CurveInterp.archive.release(780506592);
			}
			if (null != ClientConfig.archive) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				ClientConfig.archive.release(1378280806);
			}
			if (null != ScriptOpcodes2.activeScript) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				ScriptOpcodes2.activeScript.release(172431255);
			}
			if (null != ValueKind.cache) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				ValueKind.cache.release(1018003391);
			}
			if (null != WorldMapCacheName.cacheRef)
				WorldMapCacheName.cacheRef.release(-39314413);
			if (null != ArchiveStore.archive) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				ArchiveStore.archive.release(1132205002);
			}
			if (null != GraphicsObjectImpl.sharedCache) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				GraphicsObjectImpl.sharedCache.release(645056144);
			}
			if (null != StringUtil.sharedBuffer) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				StringUtil.sharedBuffer.release(1955690006);
			}
			if (null != PoolableNode.cacheRef) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				PoolableNode.cacheRef.release(887565981);
			}
			if (null != FontDescriptor.archive) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				FontDescriptor.archive.release(1877996498);
			}
			if (null != ComparisonMode.archive) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				ComparisonMode.archive.release(754533602);
			}
			if (null != ResultTask.sharedCache)
				ResultTask.sharedCache.release(936776820);
			if (null != LabelStyle.sharedCache) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				LabelStyle.sharedCache.release(1219280893);
			}
			if (null != Archive.archive) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				Archive.archive.release(1692913990);
			}
			if (null != RestRequest.sink) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				RestRequest.sink.release(1547373234);
			}
			if (null != VarpBits.objectCache) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				VarpBits.objectCache.release(744713928);
			}
			if (null != UserRankComparator.archive) {
				if (guard != -1845536787)
					throw new IllegalStateException();
				UserRankComparator.archive.release(-22330040);
			}
			if (null != PackedRecordBuffer.cacheHandle)
				PackedRecordBuffer.cacheHandle.release(1711202731);
		} catch (RuntimeException exception) {
			// Any RuntimeException from the steps above ends the sequence there; what
			// ExceptionWrapper.wrap returns is thrown, with a fixed tag string added.
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder().append("nw.ii(").append(')').toString());
		}
	}
	
	/**
	 * Writes the key held in client.cachedKey whole if one is set; otherwise reads 24 bytes from
	 * the start of CacheFiles.keyFile and writes those. With the fallback path the output is
	 * always exactly 24 bytes, either the file's bytes or 24 bytes of -1.
	 */
	static void sendCachedKey(Buffer buf, byte guard) {
		try {
			if (null != client.cachedKey)
				buf.writeBytes(client.cachedKey, 0, client.cachedKey.length, 1005305631);
			else {
				byte[] key = new byte[24];
				try {
					// Seeking to 0 makes the read independent of where earlier file use left the
					// position.
					CacheFiles.keyFile.seek(0L);
					CacheFiles.keyFile.read(key, -1997583323);
					int i;
					// The guard check sits inside the inner try, so a guard other than 7 throws
					// IllegalStateException there, and the catch below turns it into the all -1
					// key rather than letting it escape.
					for (i = 0; i < 24; i++) {
						if (guard != 7)
							throw new IllegalStateException();
						if (0 != key[i])
							break;
					}
					// an all-zero key counts as missing
					if (i >= 24) {
						if (guard != 7)
							throw new IllegalStateException();
						throw new IOException();
					}
				} catch (Exception exception) {
					// Any failure here, whether the seek, the read, the IOException for a blank
					// key or the guard's exception, replaces the whole buffer with 0xFF bytes, so
					// a partly read key is never sent.
					for (int i = 0; i < 24; i++)
						key[i] = (byte) -1;
				}
				byte[] out = key;
				buf.writeBytes(out, 0, out.length, 2109894116);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder().append("nw.oa(").append(')').toString());
		}
	}
	
	// Walks the code tree one input bit at a time, most significant bit first;
	// negative tree entries hold the complement of a decoded symbol.
	int decodeStream(byte[] input, int start_offset, byte[] output, int output_index,
			int length, byte guard) {
		try {
			// Zero symbols requested returns 0 without touching input; a guard of 1 or more throws
			// first.
			if (0 == length) {
				// Every guard check in this method throws IllegalStateException for a guard of 1
				// or more, so only guards of 0 or below decode.
				if (guard >= 1)
					throw new IllegalStateException();
				return 0;
			}
			int in_code_offset = 0;
			// length becomes the output index at which decoding stops.
			length += output_index;
			int blah;
			int out_offset;
			// The condition is always true, so the loop ends only at a break after the last wanted
			// symbol or with an exception when input runs out first.
			for (out_offset = start_offset; (blah = 1) != 0; out_offset++) {
				// The byte is sign-extended, so code < 0 exactly when bit 7, the first bit of the
				// byte, is set.
				int code = input[out_offset];
				if (code < 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					in_code_offset = codeTree[in_code_offset];
				} else
					in_code_offset++;
				int item;
				// A negative entry is a leaf: emit its symbol and restart at the root for the next
				// code.
				if ((item = codeTree[in_code_offset]) < 0) {
					output[output_index++] = (byte) ~item;
					if (output_index >= length) {
						if (guard >= 1)
							throw new IllegalStateException();
						break;
					}
					in_code_offset = 0;
				}
				// The same step repeats for bits 6 down to 0; a code may span byte boundaries,
				// since in_code_offset carries over between loop passes.
				if (0 != (code & 64)) {
					if (guard >= 1)
						throw new IllegalStateException();
					in_code_offset = codeTree[in_code_offset];
				} else
					in_code_offset++;
				if ((item = codeTree[in_code_offset]) < 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					output[output_index++] = (byte) ~item;
					if (output_index >= length) {
						if (guard >= 1)
							throw new IllegalStateException();
						break;
					}
					in_code_offset = 0;
				}
				if ((code & 32) != 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					in_code_offset = codeTree[in_code_offset];
				} else
					in_code_offset++;
				if ((item = codeTree[in_code_offset]) < 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					output[output_index++] = (byte) ~item;
					if (output_index >= length) {
						if (guard >= 1)
							throw new IllegalStateException();
						break;
					}
					in_code_offset = 0;
				}
				if ((code & 16) != 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					in_code_offset = codeTree[in_code_offset];
				} else
					in_code_offset++;
				if ((item = codeTree[in_code_offset]) < 0) {
					output[output_index++] = (byte) ~item;
					if (output_index >= length) {
						if (guard >= 1)
							throw new IllegalStateException();
						break;
					}
					in_code_offset = 0;
				}
				if (0 != (code & 8)) {
					if (guard >= 1)
						throw new IllegalStateException();
					in_code_offset = codeTree[in_code_offset];
				} else
					in_code_offset++;
				if ((item = codeTree[in_code_offset]) < 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					output[output_index++] = (byte) ~item;
					if (output_index >= length) {
						if (guard >= 1)
							throw new IllegalStateException();
						break;
					}
					in_code_offset = 0;
				}
				if (0 != (code & 4)) {
					if (guard >= 1)
						throw new IllegalStateException();
					in_code_offset = codeTree[in_code_offset];
				} else
					in_code_offset++;
				if ((item = codeTree[in_code_offset]) < 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					output[output_index++] = (byte) ~item;
					if (output_index >= length) {
						if (guard >= 1)
							throw new IllegalStateException();
						break;
					}
					in_code_offset = 0;
				}
				if (0 != (code & 2)) {
					if (guard >= 1)
						throw new IllegalStateException();
					in_code_offset = codeTree[in_code_offset];
				} else
					in_code_offset++;
				if ((item = codeTree[in_code_offset]) < 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					output[output_index++] = (byte) ~item;
					if (output_index >= length)
						break;
					in_code_offset = 0;
				}
				if ((code & 1) != 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					in_code_offset = codeTree[in_code_offset];
				} else
					in_code_offset++;
				if ((item = codeTree[in_code_offset]) < 0) {
					if (guard >= 1)
						throw new IllegalStateException();
					output[output_index++] = (byte) ~item;
					if (output_index >= length) {
						if (guard >= 1)
							throw new IllegalStateException();
						break;
					}
					in_code_offset = 0;
				}
			}
			// Returns the input bytes used, counting the byte in which the last symbol ended.
			// Example with codes 0, 10, 11 and tree [2,-1,4,-2,-3]: input byte 0x60 (0110 0000),
			// length 3 gives bit 0 to slot 1 (symbol 0), bits 1 and 1 to slot 4 (symbol 2), bit 0
			// (symbol 0), break with out_offset 0, so the result is 1.
			return out_offset + blah - start_offset;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder().append("nw.aw(").append(')').toString());
		}
	}
	
	// Appends each symbol's left-aligned code at the current bit position,
	// spreading it over as many output bytes as it needs.
	int encodeWithMask(byte[] input, int input_offset, int input_length, byte[] output,
			int output_offset) {
		int current = 0;
		// Bit positions count from the start of output; bytes before output_offset are never
		// written.
		int bit_pos = output_offset << 3;
		int end = input_length + input_offset;
		for (; input_offset < end; input_offset++) {
			int symbol = 255 & (input[input_offset]);
			int code = codes[symbol];
			int length = codeLengths[symbol];
			// An uncoded symbol throws with its decimal value as the message, leaving earlier
			// bytes already written.
			if (0 == length)
				throw new RuntimeException(new StringBuilder().append("")
						.append(symbol).toString());
			// offset is the byte holding the next free bit and shift the number of bits already
			// used in it.
			int offset = bit_pos >> 3;
			int shift = bit_pos & 7;
			// Java uses only the low five bits of a shift count, so this count acts as 3; for
			// shift 0 to 7, -shift >> 3 is 0 at a byte boundary and -1 otherwise, giving the same
			// mask as >> 31. current, the last byte written, is kept only when its byte is partly
			// filled.
			int kept = current & -shift >> -1640756701;
			// Index of the last byte the code touches: a 32-bit code starting at shift 7 gives (7
			// - 1 + 32) >> 3 = 4, so up to five bytes.
			int last = (shift + -1 + length >> 3) + offset;
			shift += 24;
			// code >>> (24 + shift) drops the code's top 8 - shift bits into the free low bits of
			// the current byte; the cast keeps only those 8 bits.
			output[offset] = (byte) (current = kept | code >>> shift);
			if (offset < last) {
				offset++;
				shift -= 8;
				output[offset] = (byte) (current = code >>> shift);
				if (offset < last) {
					offset++;
					shift -= 8;
					output[offset] = (byte) (current = code >>> shift);
					if (offset < last) {
						offset++;
						shift -= 8;
						output[offset] = (byte) (current = code >>> shift);
						if (offset < last) {
							offset++;
							shift -= 8;
							// By the fifth byte shift is shift - 8, which is negative, so shifting
							// left by its negation brings up the code's remaining low bits.
							output[offset] = (byte) (current = code << -shift);
						}
					}
				}
			}
			// The code's unused trailing bits are zero, so the tail of the last byte stays 0 until
			// the next symbol ORs into it.
			bit_pos += length;
		}
		// Bytes written from output_offset, a partial final byte counting as one. Example: codes
		// 101 then 11 from offset 0 give 0xA0, then 0xA0 | (0xC0000000 >>> 27) = 0xB8 with 5 bits
		// used, so (7 + 5) >> 3 = 1.
		return (7 + bit_pos >> 3) - output_offset;
	}
	
	/**
	 * Same packing as encodeWithMask, with the partial-byte mask written as -shift >> 31; the
	 * output is byte for byte the same.
	 */
	int encode(byte[] input, int input_offset, int input_length, byte[] output,
			int output_offset) {
		int current = 0;
		int bit_pos = output_offset << 3;
		int end = input_length + input_offset;
		for (; input_offset < end; input_offset++) {
			int symbol = 255 & (input[input_offset]);
			int code = codes[symbol];
			int length = codeLengths[symbol];
			if (0 == length)
				throw new RuntimeException(new StringBuilder().append("")
						.append(symbol).toString());
			int offset = bit_pos >> 3;
			int shift = bit_pos & 7;
			int kept = current & -shift >> 31;
			int last = (shift - 1 + length >> 3) + offset;
			shift += 24;
			output[offset] = (byte) (current = kept | code >>> shift);
			if (offset < last) {
				offset++;
				shift -= 8;
				output[offset] = (byte) (current = code >>> shift);
				if (offset < last) {
					offset++;
					shift -= 8;
					output[offset] = (byte) (current = code >>> shift);
					if (offset < last) {
						offset++;
						shift -= 8;
						output[offset] = (byte) (current = code >>> shift);
						if (offset < last) {
							offset++;
							shift -= 8;
							output[offset] = (byte) (current = code << -shift);
						}
					}
				}
			}
			bit_pos += length;
		}
		return (7 + bit_pos >> 3) - output_offset;
	}
	
	/**
	 * Assigns codes in symbol order from the lengths and threads each code into codeTree. Lengths
	 * must lie from 0 to 32, since other values index outside nextCodes and throw. Example with
	 * lengths {1, 2, 2}: symbol 0 gets 0, symbol 1 gets 10, symbol 2 gets 11, and the tree ends as
	 * [2, -1, 4, -2, -3].
	 */
	public HuffmanCodec(byte[] lengths) {
		int count = lengths.length;
		codes = new int[count];
		this.codeLengths = lengths;
		// next free code for each code length
		int[] nextCodes = new int[33];
		codeTree = new int[8];
		int next_tree_i = 0;
		for (int symbol = 0; symbol < count; symbol++) {
			byte length = lengths[symbol];
			if (length != 0) {
				// bit is the lowest bit of a length-bit left-aligned code: length 1 gives bit 31,
				// length 32 gives bit 0.
				int bit = 1 << 32 - length;
				int prefix = nextCodes[length];
				codes[symbol] = prefix;
				int tmp;
				// Lowest bit clear: the next code of this length is prefix with that bit set, no
				// carry. Shorter lengths whose next code was this same prefix move past it, or, if
				// their own bit is already set, take the next code of the length one shorter.
				if ((bit & prefix) == 0) {
					tmp = prefix | bit;
					for (int len = length - 1; len >= 1; len--) {
						int other = nextCodes[len];
						if (prefix != other)
							break;
						int lenBit = 1 << 32 - len;
						if ((other & lenBit) != 0) {
							nextCodes[len] = nextCodes[len - 1];
							break;
						}
						nextCodes[len] = other | lenBit;
					}
				} else
					tmp = nextCodes[length - 1];
				nextCodes[length] = tmp;
				// Longer lengths that were going to extend prefix must move to tmp, because prefix
				// is now a leaf and no longer code may start with it.
				for (int len = 1 + length; len <= 32; len++) {
					if (prefix == nextCodes[len])
						nextCodes[len] = tmp;
				}
				int tree_i = 0;
				for (int bitIndex = 0; bitIndex < length; bitIndex++) {
					int mask = 1 << 31 - bitIndex;
					if (0 != (prefix & mask)) {
						// The first time a 1 bit leaves this node, its child is placed at the next
						// free slot.
						if (codeTree[tree_i] == 0)
							codeTree[tree_i] = next_tree_i;
						tree_i = codeTree[tree_i];
					} else
						tree_i++;
					// A single doubling suffices, because tree_i is at most one past the end after
					// a step.
					if (tree_i >= codeTree.length) {
						int[] grown = new int[2 * codeTree.length];
						for (int k = 0; k < codeTree.length; k++)
							grown[k] = codeTree[k];
						codeTree = grown;
					}
					mask >>>= 1;
				}
				// ~symbol is negative for every symbol from 0, for example symbol 0 is stored as
				// -1, which is how decoders tell leaves from pointers.
				codeTree[tree_i] = ~symbol;
				// Keeps next_tree_i beyond every slot used so far, so later 1-children never
				// overwrite a placed node.
				if (tree_i >= next_tree_i)
					next_tree_i = tree_i + 1;
			}
		}
	}
	
	/**
	 * Same tree walk as decodeStream with no guard and no exception wrapping. output needs room
	 * for length bytes from output_index, and input must hold enough bits, or an
	 * ArrayIndexOutOfBoundsException escapes.
	 */
	int decodeBytes(byte[] input, int offset, byte[] output, int output_index,
			int length) {
		if (0 == length)
			return 0;
		int in_code_offset = 0;
		length += output_index;
		int blah;
		int out_offset;
		for (out_offset = offset; (blah = 1) != 0; out_offset++) {
			int code = input[out_offset];
			if (code < 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			int item;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 64))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if ((code & 32) != 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if ((code & 16) != 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 8))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 4))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 2))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if ((code & 1) != 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
		}
		// blah is 1 whenever a break is reached, so this counts the partly used final byte as
		// consumed.
		return out_offset + blah - offset;
	}
	
	/**
	 * Identical walk to decodeBytes, giving the same output and return value for the same
	 * arguments.
	 */
	int decodeBytesAlt(byte[] input, int offset, byte[] output, int output_index,
			int length) {
		if (0 == length)
			return 0;
		int in_code_offset = 0;
		length += output_index;
		int blah;
		int out_offset;
		for (out_offset = offset; (blah = 1) != 0; out_offset++) {
			int code = input[out_offset];
			if (code < 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			int item;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 64))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if ((code & 32) != 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if ((code & 16) != 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 8))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 4))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 2))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if ((code & 1) != 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
		}
		return out_offset + blah - offset;
	}
	
	/**
	 * Same packing as encode: the symbol is masked with 255, so negative input bytes index codes
	 * as 128 to 255, and codes must have an entry for each such value or the lookup throws.
	 */
	int encodeUnsigned(byte[] input, int input_offset, int input_length, byte[] output,
			int output_offset) {
		int current = 0;
		int bit_pos = output_offset << 3;
		int end = input_length + input_offset;
		for (; input_offset < end; input_offset++) {
			int symbol = 255 & (input[input_offset]);
			int code = codes[symbol];
			int length = codeLengths[symbol];
			if (0 == length)
				throw new RuntimeException(new StringBuilder().append("")
						.append(symbol).toString());
			int offset = bit_pos >> 3;
			int shift = bit_pos & 7;
			int kept = current & -shift >> 31;
			int last = (shift - 1 + length >> 3) + offset;
			shift += 24;
			output[offset] = (byte) (current = kept | code >>> shift);
			if (offset < last) {
				offset++;
				shift -= 8;
				output[offset] = (byte) (current = code >>> shift);
				if (offset < last) {
					offset++;
					shift -= 8;
					output[offset] = (byte) (current = code >>> shift);
					if (offset < last) {
						offset++;
						shift -= 8;
						output[offset] = (byte) (current = code >>> shift);
						if (offset < last) {
							offset++;
							shift -= 8;
							output[offset] = (byte) (current = code << -shift);
						}
					}
				}
			}
			bit_pos += length;
		}
		return (7 + bit_pos >> 3) - output_offset;
	}
	
	/**
	 * Identical walk to decodeBytes; decoding stops at a code boundary, so any bits left in the
	 * final byte are not read.
	 */
	int decodeBytesWide(byte[] input, int offset, byte[] output, int output_index,
			int length) {
		if (0 == length)
			return 0;
		int in_code_offset = 0;
		length += output_index;
		int blah;
		int out_offset;
		for (out_offset = offset; (blah = 1) != 0; out_offset++) {
			int code = input[out_offset];
			if (code < 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			int item;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 64))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if ((code & 32) != 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if ((code & 16) != 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 8))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 4))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if (0 != (code & 2))
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
			if ((code & 1) != 0)
				in_code_offset = codeTree[in_code_offset];
			else
				in_code_offset++;
			if ((item = codeTree[in_code_offset]) < 0) {
				output[output_index++] = (byte) ~item;
				if (output_index >= length)
					break;
				in_code_offset = 0;
			}
		}
		return out_offset + blah - offset;
	}
	
	/**
	 * Same packing as encode, wrapped so any RuntimeException, including the one for an uncoded
	 * symbol, goes through ExceptionWrapper.wrap. A guard of 2 throws IllegalStateException at the
	 * first symbol; with empty input the loop never runs and 0 is returned.
	 */
	int encodeChecked(byte[] input, int input_offset, int input_length, byte[] output,
			int output_offset, byte guard) {
		try {
			int current = 0;
			int bit_pos = output_offset << 3;
			int end = input_length + input_offset;
			for (; input_offset < end; input_offset++) {
				if (guard == 2)
					throw new IllegalStateException();
				int symbol = 255 & (input[input_offset]);
				int code = codes[symbol];
				int length = codeLengths[symbol];
				if (0 == length)
					throw new RuntimeException(new StringBuilder().append("")
							.append(symbol).toString());
				int offset = bit_pos >> 3;
				int shift = bit_pos & 7;
				int kept = current & -shift >> 31;
				int last = (shift - 1 + length >> 3) + offset;
				shift += 24;
				output[offset] = (byte) (current = kept | code >>> shift);
				if (offset < last) {
					offset++;
					shift -= 8;
					output[offset] = (byte) (current = code >>> shift);
					if (offset >= last) {
						if (guard == 2)
							throw new IllegalStateException();
					} else {
						offset++;
						shift -= 8;
						output[offset] = (byte) (current = code >>> shift);
						if (offset >= last) {
							if (guard == 2)
								throw new IllegalStateException();
						} else {
							offset++;
							shift -= 8;
							output[offset] = (byte) (current = code >>> shift);
							if (offset >= last) {
								if (guard == 2)
									throw new IllegalStateException();
							} else {
								offset++;
								shift -= 8;
								output[offset] = (byte) (current = code << -shift);
							}
						}
					}
				}
				bit_pos += length;
			}
			return (7 + bit_pos >> 3) - output_offset;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder().append("nw.ab(").append(')').toString());
		}
	}
	

	/**
	 * Forwards to decodeStream with guard -51, below 1, so none of decodeStream's guard checks
	 * throw; the result is decodeStream's count of input bytes used.
	 */
	int readBytes(byte[] input, int inputOffset, byte[] output, int outputOffset, int length, byte guard) {
		return this.decodeStream(input, inputOffset, output, outputOffset, length, (byte) -51);
	}
}
