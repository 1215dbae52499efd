/*
 * Extracts bit fields from a byte array, packing each result least significant bit first from the
 * current bit offset upward. setData or setDataNoCheck attaches the array and start offset and
 * zeroes bitPos; the read methods then share and update the bytePos/bitPos cursor, always through
 * constant multipliers. A static helper closes an interface by unlinking the widget, optionally
 * unloading its cache entry, dropping queued sounds, flagging a matching script context and
 * refreshing the root interface.
 */
package unnamed;

public class BitReader {
	int bitPos;
	static Sprite[] sprites;
	static Sprite[] sharedVrArray;
	int bytePos;
	byte[] data = null;

	/**
	 * When unload is true the widget id is also evicted from ClientUtils.cache; any
	 * RuntimeException is rethrown wrapped with a method tag.
	 */
	static final void closeInterfaceAndNotify(WidgetParent widget, boolean unload, int check) {
      client.preCloseInterface(widget, unload);

      try {
         int id = widget.id * -2095853159;
         int hash = (int)widget.hash;
         widget.unlinkAndDetach();
         if(unload) {
            ClientUtils.cache.unload(id, (byte)-8);
         }

         SoundCache.removeQueuedSound(id, (byte)-127);
         ScriptContext2 line = ClientUtils.cache.lookup(hash, 923429882);
         if(null != line) {
            if(check <= -799211447) {
               throw new IllegalStateException();
            }

            ScriptOps.flagRegionUpdate(line, 318511139);
         }

         // The root interface is refreshed only while client.rootInterface, scaled, is not -1.
         if(-1 != 132738463 * client.rootInterface) {
            if(check <= -799211447) {
               return;
            }

            ScriptStack2.refreshInterface(132738463 * client.rootInterface, 1, 141533316);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "co.nl(" + ')');
      }

   }
	
	int readBits(int count, byte check) {
		try {
			int value = 0;
			int shift = 0;

			// The rest of the current byte is consumed first: when bitPos * 332551393 is 3 and
			// count is 10, five bits land at shift 0, bitPos resets to 0 and bytePos steps, then
			// the last five bits come from the stepped byte at shift 5.
			while (count >= 8 - bitPos * 332551393) {
				if (check >= -1) {
					throw new IllegalStateException();
				}

				int bits = 8 - bitPos * 332551393;
				value += (data[bytePos * 238692693] >> bitPos * 332551393 & (1 << bits) - 1) << shift;
				bitPos = 0;
				bytePos -= 607876099;
				shift += bits;
				count -= bits;
			}

			// Leftover bits fewer than the remaining byte width leave the cursor inside the
			// current byte.
			if (count > 0) {
				value += (data[238692693 * bytePos] >> 332551393 * bitPos & (1 << count) - 1) << shift;
				bitPos += count * -1270485215;
			}

			return value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "co.ab(" + ')');
		}
	}
	
	int readBit(int check) {
		try {
			int bit = data[bytePos * 238692693] >> bitPos * 332551393 & 1;
			bitPos -= 1270485215;
			// Carries into bytePos once the bit offset reaches 8, and the next line wraps bitPos
			// back into 0..7.
			bytePos += (332551393 * bitPos >> 3) * -607876099;
			bitPos = -1270485215 * (bitPos * 332551393 & 7);
			return bit;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "co.aw(" + ')');
		}
	}
	
	BitReader() {
		this.bytePos = 0;
		this.bitPos = 0;
	}

	int readBitsRaw(int count) {
		int value = 0;
		int shift = 0;

		while (count >= 8 - bitPos * 332551393) {
			int bits = 8 - bitPos * 332551393;
			value += (data[bytePos * 238692693] >> bitPos * 332551393 & (1 << bits) - 1) << shift;
			bitPos = 0;
			bytePos -= 607876099;
			shift += bits;
			count -= bits;
		}

		if (count > 0) {
			value += (data[238692693 * bytePos] >> 332551393 * bitPos & (1 << count) - 1) << shift;
			bitPos += count * -1270485215;
		}

		return value;
	}

	int readBitsSafe(int count) {
		int value = 0;
		int shift = 0;

		while (count >= 8 - bitPos * 332551393) {
			int bits = 8 - bitPos * 332551393;
			value += (data[bytePos * 238692693] >> bitPos * 332551393 & (1 << bits) - 1) << shift;
			bitPos = 0;
			bytePos -= 607876099;
			shift += bits;
			count -= bits;
		}

		if (count > 0) {
			value += (data[238692693 * bytePos] >> 332551393 * bitPos & (1 << count) - 1) << shift;
			bitPos += count * -1270485215;
		}

		return value;
	}
	
	int readSingleBit() {
		int bit = data[bytePos * 238692693] >> bitPos * 332551393 & 1;
		bitPos -= 1270485215;
		bytePos += (332551393 * bitPos >> 3) * -607876099;
		bitPos = -1270485215 * (bitPos * 332551393 & 7);
		return bit;
	}

	void setData(byte[] bytes, int offset, byte check) {
		try {
			this.data = bytes;
			this.bytePos = offset * -607876099;
			this.bitPos = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "co.at(" + ')');
		}
	}
	
	void setDataNoCheck(byte[] bytes, int offset) {
		data = bytes;
		bytePos = offset * -607876099;
		bitPos = 0;

	}

}
