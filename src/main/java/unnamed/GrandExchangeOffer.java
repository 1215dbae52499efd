/*
 * Holds one offer slot read from a PacketBuffer and maps it to a GrandExchangeOfferState. The
 * flags byte packs a phase in bits 0-2 (mask 7) and a sell bit (value 8), and the setters clear
 * their own bits before OR-ing so the other field survives. Numeric fields are stored multiplied
 * by constants, and the getters multiply by other constants before returning. decodeName is a
 * standalone helper that turns a base-37 number into display text.
 */
package unnamed;

import net.runelite.api.GrandExchangeOfferState;
import net.runelite.rs.api.RSGrandExchangeOffer;

public class GrandExchangeOffer implements RSGrandExchangeOffer {
	public GrandExchangeOffer() {
	}

	public int getPhaseByte(byte check) {
		try {
			// Returns 0 to 7 from the low three flag bits. A RuntimeException is rethrown through
			// ExceptionWrapper.wrap with a location tag, as in the other wrapped methods.
			return this.flags & 7;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pp.aw(" + ')');
		}
	}
	public int getPhaseValue() {
		return this.flags & 7;
	}

	public int getPhaseCode() {
		return this.flags & 7;
	}

	public int getPhaseBits() {
		return this.flags & 7;
	}

	/**
	 * Returns 1 when the sell bit is set and 0 otherwise. With the bit set, any check other than 1
	 * throws IllegalStateException, which the catch then wraps.
	 */
	public int isSellFlagSet(byte check) {
		try {
			boolean bl = (this.flags & 8) == 8;
			if (bl) {
				if (check != 1) {
					throw new IllegalStateException();
				}
				return 1;
			}
			 else  return 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pp.at(" + ')');
		}
	}

	static boolean isInRange(int x1, int y1, int x2, int y2, int x3, int y3, int check) {
		try {
			return RegionIdTable.checkRegion(SceneContext.active.id * 1779737937, x1, y1, x2, y2, x3, y3, 408977252);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pp.kb(" + ')');
		}
	}

	// Decodes a base-37 encoded name, '_' marking a capital followed by a non-breaking space
	public static String decodeName(long encoded) {
		try {
			// Zero, negatives and values at or above the bound yield null, as does any multiple of
			// 37, whose lowest base-37 digit is zero.
			if (encoded > 0L && encoded < 6582952005840035281L) {
				if (0L == encoded % 37L) {
					return null;
				} else {
					int length = 0;

					for(long remaining = encoded; 0L != remaining; remaining /= 37L) {
						++length;
					}

					StringBuilder builder;
					char c;
					for(builder = new StringBuilder(length); 0L != encoded; builder.append(c)) {
						long previous = encoded;
						encoded /= 37L;
						// Digits come out least significant first and are reversed afterwards.
						// Example: 188 = 5*37+3 appends chars[3] then chars[5], which reads
						// chars[5]chars[3] after reversal, with the first letter upper-cased.
						c = Base37Alphabet.chars[(int)(previous - 37L * encoded)];
						// An underscore upper-cases the character already appended, which follows
						// it once the text is reversed, and is itself written as char 160.
						if (c == '_') {
							int last = builder.length() - 1;
							builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
							c = 160;
						}
					}

					builder.reverse();
					builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
					return builder.toString();
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pp.at(" + ')');
		}
	}

	void recordOne(Integer value, int check) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pp.ab(" + ')');
		}
	}

	void noteInt(Integer value) {

	}

	void noteInt2(Integer value) {
	}

	byte flags;
	public int itemId;
	public int price;
	public int totalQuantity;
	public int quantitySold;
	public int spent;

	void setPhase(int phase, int check) {
		try {
			// Example: flags 13 (sell bit plus phase 5) with phase 2 becomes 8 and then 10,
			// keeping the sell bit.
			this.flags &= ~7;
			this.flags |= phase & 7;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pp.ae(" + ')');
		}
	}

	void setSellFlag(int sell, int check) {
		try {
			// Only sell == 1 sets the bit; any other value leaves it cleared.
			this.flags &= ~8;
			if (sell == 1) {
				this.flags |= 8;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pp.ao(" + ')');
		}
	}

	public int getPhase() {
		return this.flags & 7;
	}

	void setPhaseValue(int phase) {
		this.flags &= ~7;
		this.flags |= phase & 7;
	}

	void setSellFlagAt(int sell) {
		this.flags &= ~8;
		if (sell == 1) {
			this.flags |= 8;
		}

	}

	public int readSellFlag() {
		return 8 == (this.flags & 8) ? 1 : 0;
	}

	void setSellFlagAlt(int sell) {
		this.flags &= ~8;
		if (sell == 1) {
			this.flags |= 8;
		}

	}

	void setSellFlagAlt2(int sell) {
		this.flags &= ~8;
		if (sell == 1) {
			this.flags |= 8;
		}

	}

	public int sellFlagValue() {
		return 8 == (this.flags & 8) ? 1 : 0;
	}

	public GrandExchangeOffer(PacketBuffer buffer, boolean readExtra) {
		this.flags = buffer.readByte(-72434283);
		this.itemId = buffer.readInt(304914944) * 857927535;
		this.price = buffer.readShort(1533680375) * -1223259223;
		this.totalQuantity = buffer.readShort(-239957538) * -1060462229;
		this.quantitySold = buffer.readShort(565595773) * -577346259;
		this.spent = buffer.readShort(-651246521) * 701769359;
		// Each outer pass must start with marker 0, and a 255 marker ends parsing and passes the
		// extra value, or null if none was read, to recordOne. Within a pass, each non-255 byte
		// leads to an int that must be zero and a short kept as the extra value. A second such
		// value throws IllegalStateException.
		if (readExtra) {
			Integer extraValue = null;
			boolean hasExtra = false;

			while(true) {
				int marker = buffer.readUnsignedByte(-1702118095);
				if (255 == marker) {
					this.recordOne(hasExtra ? extraValue : null, -1570811595);
					return;
				}

				if (marker != 0) {
					throw new IllegalStateException("");
				}

				while(255 != buffer.readUnsignedByte(-1967295904)) {
					buffer.offset -= -25498473;
					if (buffer.readInt(-1821665023) != 0) {
						throw new IllegalStateException("");
					}

					if (hasExtra) {
						throw new IllegalStateException("");
					}

					extraValue = buffer.readShort(777010157);
					hasExtra = true;
				}
			}
		}
	}

	public GrandExchangeOfferState getState() {
		byte flags = getRSState();
		boolean isSell = (flags & 8) == 8;
		boolean isFulfilled = (flags & 4) == 4;

		// Flags 0 give EMPTY. Flags 12 (sell bit plus the 4 bit) give CANCELLED_SELL when fewer
		// than the total were sold, otherwise SOLD. Flags 4 give CANCELLED_BUY or BOUGHT in the
		// same way. Without the 4 bit, the result is SELLING or BUYING.
		if (flags == 0) {
			return GrandExchangeOfferState.EMPTY;
		} else if (isFulfilled && getQuantitySold() < getTotalQuantity()) {
			return isSell ? GrandExchangeOfferState.CANCELLED_SELL : GrandExchangeOfferState.CANCELLED_BUY;
		} else if (isSell) {
			if (isFulfilled) {
				return GrandExchangeOfferState.SOLD;
			}
			return GrandExchangeOfferState.SELLING;
		} else {
			if (isFulfilled) {
				return GrandExchangeOfferState.BOUGHT;
			}
			return GrandExchangeOfferState.BUYING;
		}
	}

	@Override
	public byte getRSState() {
		return flags;
	}

	@Override
	public int getItemId() {
		return itemId * -713601137;
	}

	@Override
	public int getPrice() {
		return price * -1180219239;
	}

	@Override
	public int getTotalQuantity() {
		return totalQuantity * 1083867971;
	}

	@Override
	public int getQuantitySold() {
		return quantitySold * 877015717;
	}

	@Override
	public int getSpent() {
		return spent * -332646289;
	}

	public int getStatus(byte check) {
		return this.getPhaseByte(check);
	}

	public int getType(byte check) {
		return this.isSellFlagSet(check);
	}
}
