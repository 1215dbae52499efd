/*
 * Holds a comparator that separates world list entries with a zero scaled worldId from those with
 * a nonzero one. It also holds static helpers: a handler for typed client commands that toggles
 * local settings and then forwards the command text to the server, a slot reset for a script
 * context, two angle conversions, and a fixed list of size tiers. compare, sortCompare and
 * sortCompareAlt cast their arguments and pass them to compareEmptyFirst. When both entries are on
 * the same side of zero, compareItems from SortableBase decides. The command handler reads and
 * writes shared state on client and on UrlLauncher.sessionStore.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator5;

public class ZeroFirstComparator extends SortableBase implements RSUserComparator5, java.util.Comparator {
    /**
     * False puts entries with a zero scaled worldId first. True puts them last.
     */
    final boolean descending;
    static final int GROUP_SIZE = 2;

    public ZeroFirstComparator(boolean descending) {
        this.descending = descending;
    }

    public int sortCompareAlt(Object o1, Object o2) {
        return compareEmptyFirst((WorldListEntry)o1, (WorldListEntry)o2, (byte) -90);
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return compareEmptyFirst((WorldListEntry)o1, (WorldListEntry)o2, (byte) -43);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "es.compare(" + ')');
        }
    }

    /**
     * Example with descending false: if the first entry is nonzero and the second is zero the
     * result is 1, and swapped the result is -1. If both are zero or both are nonzero,
     * compareItems decides. Each throw needs a byte argument of 80 or more. The callers here pass
     * -90, -43 and -85.
     */
    int compareEmptyFirst(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2, byte dummy) {
        try {
            if(0 != -393183661 * worldListEntry1.worldId) {
                if(dummy >= 80) {
                    throw new IllegalStateException();
                }

                if(0 == -393183661 * worldListEntry2.worldId) {
                    if(this.descending) {
                        return -1;
                    }

                    return 1;
                }
            } else if(0 != worldListEntry2.worldId * -393183661) {
                if(dummy >= 80) {
                    throw new IllegalStateException();
                }

                if(this.descending) {
                    return 1;
                }

                return -1;
            }

            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "es.ab(" + ')');
        }
    }

    public int sortCompare(Object o1, Object o2) {
        return compareEmptyFirst((WorldListEntry)o1, (WorldListEntry)o2, (byte) -85);
    }

    /**
     * Applies the same rule as compareEmptyFirst with no argument check or wrapping.
     * compareEmptyLast below has an identical body.
     */
    int compareEmptyFirstAlt(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(0 != -393183661 * worldListEntry1.worldId) {
            if(0 == -393183661 * worldListEntry2.worldId) {
                return this.descending?-1:1;
            }
        } else if(0 != worldListEntry2.worldId * -393183661) {
            return this.descending?1:-1;
        }

        return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
    }

    int compareEmptyLast(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(0 != -393183661 * worldListEntry1.worldId) {
            if(0 == -393183661 * worldListEntry2.worldId) {
                return this.descending?-1:1;
            }
        } else if(0 != worldListEntry2.worldId * -393183661) {
            return this.descending?1:-1;
        }

        return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
    }

    /**
     * Each branch is tested on its own. After them, the full command text is sent to the server as
     * a CLIENT_COMMAND packet, whether or not a branch matched. Two things skip the send: an early
     * return from the mouseovertext or getdrawdistance branch, or any exception, which the outer
     * catch wraps.
     */
    static final void handleDebugCommand(String command, byte dummy) {
        try {
            if(command.equalsIgnoreCase("toggleroof")) {
                if(dummy != 1) {
                    throw new IllegalStateException();
                }

                // Negates the stored roof setting, then reads it back so the chat message reports
                // the new state.
                UrlLauncher.sessionStore.setRoofsHidden(!UrlLauncher.sessionStore.isRoofsHidden(-1181470298), (byte)4);
                if(UrlLauncher.sessionStore.isRoofsHidden(-1181470298)) {
                    ColorConverter.logMessage(99, "", "Roofs are now all hidden", -250432075);
                } else {
                    ColorConverter.logMessage(99, "", "Roofs will only be removed selectively", 1569308854);
                }
            }

            if(command.startsWith("zbuf")) {
                if(dummy != 1) {
                    throw new IllegalStateException();
                }

                // The text after the five-character prefix is trimmed and parsed. Only a value of
                // exactly 1 turns the mode on: "zbuf 1" gives true and "zbuf 0" gives false. A
                // bare "zbuf" is only four characters long, so substring(5) throws
                // StringIndexOutOfBoundsException.
                boolean textured = UrlLauncher.parseDecimal(command.substring(5).trim(), (byte)-82) == 1;
                // Both the client instance and the software rasterizer receive the same flag, so
                // the two stay in step.
                NpcOverrideData.clientInstance.setEnabled(textured, (byte) 120);
                SoftwareRasterizer3D.setTexturedMode(textured);
            }

            if(command.equalsIgnoreCase("z")) {
                // The throw happens only when zBufferDebug is currently false and the byte
                // argument is not 1.
                if(!client.zBufferDebug && dummy != 1) {
                    throw new IllegalStateException();
                }

                client.zBufferDebug = !client.zBufferDebug;
            }

            if(command.equalsIgnoreCase("displayfps")) {
                if(dummy != 1) {
                    throw new IllegalStateException();
                }

                UrlLauncher.sessionStore.toggleFpsDisplay((byte)67);
            }

            if(command.equalsIgnoreCase("renderself")) {
                if(dummy != 1) {
                    throw new IllegalStateException();
                }

                client.renderSelf = !client.renderSelf;
            }

            if(command.equalsIgnoreCase("mouseovertext")) {
                if(dummy != 1) {
                    // Returning here also skips the packet send at the end.
                    return;
                }

                client.mouseOverTextEnabled = !client.mouseOverTextEnabled;
            }

            if(command.startsWith("setdrawdistance")) {
                // Unlike most branches, this one does not check the byte argument. With no
                // argument after the word, args has one element and args[1] throws
                // ArrayIndexOutOfBoundsException. The NumberFormatException handler does not catch
                // that, so it reaches the outer catch.
                String[] args = command.split(" ");

                try {
                    int newDrawDistance = Integer.parseInt(args[1]);
                    UrlLauncher.sessionStore.setDrawDistance(newDrawDistance, 915797249);
                } catch (NumberFormatException ex) {
                    ColorConverter.logMessage(99, "", String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", args[1]), 829007508);
                }
            }

            if(command.startsWith("settilerendermode")) {
                if(dummy != 1) {
                    throw new IllegalStateException();
                }

                String[] args = command.split(" ");
                try {
                    int tileRenderMode = Integer.parseInt(args[1]);
                    // The parsed number is used directly as an index into Mode.allConstants(). A
                    // number outside that array throws ArrayIndexOutOfBoundsException, which goes
                    // to the outer catch instead of printing the error message.
                    GameAssets.renderSettings.tileMode.setTileRenderMode(Mode.allConstants()[tileRenderMode]);
                } catch (NumberFormatException ex) {
                    ColorConverter.logMessage(99, "", String.format("Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s", args[1]), 1586745103);
                }
            }

            if(command.equalsIgnoreCase("getdrawdistance")) {
                if(dummy != 1) {
                    return;
                }

                int drawDistance = UrlLauncher.sessionStore.getDrawDistance(-795431702);
                ColorConverter.logMessage(99, "", String.format("%d", drawDistance), 688075333);
            }

            // The commands below are recognised only when the scaled developerLevel is 2 or more.
            // Reaching this block with a byte argument other than 1 throws.
            if(1771896959 * client.developerLevel >= 2) {
                if(dummy != 1) {
                    throw new IllegalStateException();
                }

                if(command.equalsIgnoreCase("errortest")) {
                    // Thrown on purpose. The outer catch wraps it, so the packet send below is
                    // skipped.
                    throw new RuntimeException();
                }

                if(command.equalsIgnoreCase("showcoord")) {
                    IntRecord.scriptType.showCoordinates = !IntRecord.scriptType.showCoordinates;
                }

                if(command.equalsIgnoreCase("fpson")) {
                    UrlLauncher.sessionStore.setFpsEnabled(true, -516372173);
                }

                if(command.equalsIgnoreCase("fpsoff")) {
                    UrlLauncher.sessionStore.setFpsEnabled(false, 459989665);
                }

                if(command.equalsIgnoreCase("gc")) {
                    System.gc();
                }

                if(command.equalsIgnoreCase("clientdrop")) {
                    PcmMixer.processClientState(-661689548);
                }

                if(command.equalsIgnoreCase("clientreload")) {
                    MapLabelSize.resetToLoginScreen(1489107050);
                }
            }

            // Reached for every command that was not cut short above, including commands that were
            // also handled locally.
            OutgoingPacket packet = PacketFactory.create(PacketType.CLIENT_COMMAND, client.serverConnection.isaacCipher, -1999266537);
            packet.buffer.putLength(command.length() + 1, 1991251701);
            packet.buffer.putString(command, -1486319761);
            client.serverConnection.send(packet, 31833196);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "es.is(" + ')');
        }
    }

    /**
     * Sets one entry of context.slotValues to Integer.MAX_VALUE and creates slotValues, with the
     * same length as context.slots, on first use. A null slots array always ends in an exception:
     * IllegalStateException for a byte argument of 11, RuntimeException otherwise, and the catch
     * wraps both. When slotValues is null and the byte is 11, the method returns without creating
     * the array or writing anything. A slot index outside slotValues throws
     * ArrayIndexOutOfBoundsException.
     */
    static final void resetSlots(ScriptContext2 context, int slot, byte dummy) {
        try {
            if(context.slots == null) {
                if(dummy == 11) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            } else {
                if(null == context.slotValues) {
                    if(dummy == 11) {
                        return;
                    }

                    context.slotValues = new int[context.slots.length];
                }

                context.slotValues[slot] = Integer.MAX_VALUE;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "es.ab(" + ')');
        }
    }

    /**
     * Converts an angle in 14-bit units (16384 to a turn) to radians, keeping any fraction.
     */
    static float toAngleValue(float angle, byte dummy) {
        // Example: 4096 gives about 1.5708, a quarter turn. Values above 16383 or below zero scale
        // straight through without wrapping, unlike in toAngle.
        return (float)(0.0003834951969714103D * (double)angle);
    }

    // Converts a 14-bit angle (0..16383) to radians
    public static float toAngle(int angle, byte dummy) {
        try {
            // Masking with 16383 keeps the low 14 bits before scaling. So 16384 becomes 0, and -1
            // becomes 16383, about 6.2828, just under a full turn.
            return (float)(0.0003834951969714103D * (double)((float)(16383 & angle)));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "es.ab(" + ')');
        }
    }

    /**
     * Builds a new array on each call, in the order SMALL, MEDIUM, LARGE, NONE, so one caller's
     * changes to it do not reach another caller.
     */
    static SizeTier[] getModes(int dummy) {
        try {
            return new SizeTier[]{SizeTier.SMALL, SizeTier.MEDIUM, SizeTier.LARGE, SizeTier.NONE};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "es.ab(" + ')');
        }
    }
}
