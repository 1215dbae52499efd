/*
 * Parses an opcode stream from one archive file into eleven int fields and a 3 by 5 table of
 * medium values. Both decode and load fetch the file, wrap it in a PacketBuffer and read one
 * unsigned byte opcode at a time until opcode 0. They differ only in decode's guard checks and
 * exception wrapping. Each int field holds its read value multiplied by a per-field constant. The
 * constructor allocates the table that opcode 3 fills, so it runs before either parser.
 */
package unnamed;

import net.runelite.rs.api.RSGraphicsDefaults;

public class GraphicsDefaults implements RSGraphicsDefaults {

    public int spacing;
    /**
     * Sized from tableRows and tableColumns in the constructor; opcode 3 fills it row by row, 15
     * medium values in all.
     */
    public final int[][] table;
    final int valueOne;
    final int valueThree;
    public int left;
    /**
     * width and flags get their starting values here; every other int field is set in the
     * constructor.
     */
    public int width = -361116099;
    public int flags = 1224016121;
    final int valueTwo;
    public int top;
    final int tableRows;
    public int alpha;
    public int depth;
    final int tableColumns;
    public int right;
    public int height;
    public int padding;
    public int bottom;

    // Reads opcode-tagged values until opcode 0.
    public void decode(Archive archive, byte guard) {
        try {
            // The file index is the GRAPHICS_DEFAULTS group id times a constant.
            byte[] data = archive.getFile(543269131 * ConfigGroup.GRAPHICS_DEFAULTS.id, 338068769);
            PacketBuffer buffer = new PacketBuffer(data);

            while (true) {
                int opcode = buffer.readUnsignedByte(-1866497411);
                if (opcode == 0) {
                    // Both branches return, so opcode 0 ends parsing whatever guard is.
                    if (guard != -1) {
                        return;
                    }

                    return;
                }

                // Opcodes other than 1 to 3 consume no extra bytes, so the byte after them is read
                // as the next opcode.
                switch (opcode) {
                    // Opcode 1 carries one medium value that is read and dropped so the next
                    // opcode lines up.
                    case 1:
                        buffer.readMedium(1159652471);
                        break;
                    case 2:
                        // Opcode 2 holds eleven ints in this fixed order; reordering these reads
                        // shifts the value each following field gets.
                        this.width = buffer.readInt((byte) 0) * 361116099;
                        this.flags = buffer.readInt((byte) 0) * -1224016121;
                        this.bottom = buffer.readInt((byte) 0) * -155495921;
                        this.height = buffer.readInt((byte) 0) * -1990999405;
                        this.left = buffer.readInt((byte) 0) * 1783935235;
                        this.right = buffer.readInt((byte) 0) * -236692231;
                        this.top = buffer.readInt((byte) 0) * 1728513811;
                        this.spacing = buffer.readInt((byte) 0) * 2096270741;
                        this.padding = buffer.readInt((byte) 0) * -539697143;
                        this.alpha = buffer.readInt((byte) 0) * -1183249459;
                        this.depth = buffer.readInt((byte) 0) * -1500310519;
                        break;
                    case 3:
                        // Any guard other than -1 makes opcode 3 throw before the first row, so
                        // callers pass -1.
                        for (int row = 0; row < this.table.length; ++row) {
                            if (guard != -1) {
                                throw new IllegalStateException();
                            }

                            for (int col = 0; col < this.table[row].length; ++col) {
                                if (guard != -1) {
                                    return;
                                }

                                this.table[row][col] = buffer.readMedium(1159652471);
                            }
                        }
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException from parsing is rethrown through ExceptionWrapper.wrap with this
            // method's label.
            throw ExceptionWrapper.wrap(e, "tb.ab(" + ')');
        }
    }

    public GraphicsDefaults() {
        this.bottom = 155495921;
        this.height = 1990999405;
        this.left = -1783935235;
        this.right = 236692231;
        this.top = -1728513811;
        this.spacing = -2096270741;
        this.padding = 539697143;
        this.alpha = 1183249459;
        this.depth = 1500310519;
        // The table allocation reads these two fields, so they must be assigned first; read before
        // assignment they would be 0 and give an empty table.
        this.tableRows = 3;
        this.tableColumns = 5;
        this.valueOne = 1;
        this.valueTwo = 2;
        this.valueThree = 3;
        this.table = new int[this.tableRows][this.tableColumns];
    }

    /**
     * Same parse as decode without guard checks or exception wrapping; the outer loop never
     * repeats, because only opcode 0 leaves the inner loop, and it does so by returning.
     */
    public void load(Archive archive) {
        byte[] data = archive.getFile(543269131 * ConfigGroup.GRAPHICS_DEFAULTS.id, 65202692);
        PacketBuffer buffer = new PacketBuffer(data);

        while (true) {
            while (true) {
                int opcode = buffer.readUnsignedByte(-1700127160);
                if (opcode == 0) {
                    return;
                }

                switch (opcode) {
                    case 1:
                        buffer.readMedium(1159652471);
                        break;
                    case 2:
                        this.width = buffer.readInt((byte) 0) * 361116099;
                        this.flags = buffer.readInt((byte) 0) * -1224016121;
                        this.bottom = buffer.readInt((byte) 0) * -155495921;
                        this.height = buffer.readInt((byte) 0) * -1990999405;
                        this.left = buffer.readInt((byte) 0) * 1783935235;
                        this.right = buffer.readInt((byte) 0) * -236692231;
                        this.top = buffer.readInt((byte) 0) * 1728513811;
                        this.spacing = buffer.readInt((byte) 0) * 2096270741;
                        this.padding = buffer.readInt((byte) 0) * -539697143;
                        this.alpha = buffer.readInt((byte) 0) * -1183249459;
                        this.depth = buffer.readInt((byte) 0) * -1500310519;
                        break;
                    // Case 3 is the last label, so the missing break just ends the switch.
                    case 3:
                        for (int row = 0; row < this.table.length; ++row) {
                            for (int col = 0; col < this.table[row].length; ++col) {
                                this.table[row][col] = buffer.readMedium(1159652471);
                            }
                        }
                }
            }
        }
    }
}
