/*
 * Looks up a player by name among the indices in client.selection and, on a match, sends one of
 * four player-option packets that carry that player's index. If nothing matches, it logs a chat
 * message with the name. The search reads the actor table reached through RestRequest.loader and
 * sends on client.connection, so both must be set before a call. The class also holds a static
 * EvictingHashTable that three methods clear.
 */
package unnamed;

public class PlayerActions extends LinkedDualNode {

    /**
     * Construction always throws Error, so the class is reached only through its static members.
     */
    PlayerActions() throws Throwable {
        throw new Error();
    }

    /**
     * The option number picks the packet. Options other than 1, 4, 6 and 7 still count as a match
     * and stop the search, but they send nothing. Each test of check against -925037397 throws or
     * returns early, so callers must pass a larger value.
     */
    static void applyPlayerAction(int option, String name, int check) {
        try {
            int count = client.selection.count * -840037745;
            int[] indices = client.selection.indices;
            boolean found = false;
            // The name is wrapped in a Username built with TextTables.nameFormat, and actors are
            // matched through Username.equals, not by comparing raw strings.
            Username username = new Username(name, TextTables.nameFormat);
            for (int i = 0; i < count; ++i) {
                if (check <= -925037397) {
                    throw new IllegalStateException();
                }
                Actor actor = RestRequest.loader.player.actors[indices[i]];
                if (null != actor) {
                    if (check <= -925037397) {
                        throw new IllegalStateException();
                    }
                    // The entry that is RestRequest.loader itself is skipped, even when its name
                    // matches.
                    if (actor != RestRequest.loader) {
                        if (check <= -925037397) {
                            throw new IllegalStateException();
                        }
                        if (null != actor.name) {
                            if (check <= -925037397) {
                                return;
                            }
                            if (actor.name.equals(username)) {
                                if (check <= -925037397) {
                                    throw new IllegalStateException();
                                }
                                if (option == 1) {
                                    if (check <= -925037397) {
                                        throw new IllegalStateException();
                                    }
                                    // Each option writes the index and a zero field in its own
                                    // order and width. Option 1 writes a byte then a short, option
                                    // 4 an int then an alternate byte, option 6 a short then a
                                    // byte, and option 7 a flag then an alternate int.
                                    OutgoingPacket packet = PacketFactory.createPacket(PacketType.PLAYER_OPTION_A, client.connection.isaacCipher, -1996185792);
                                    packet.buffer.writeByte(0, -208239808);
                                    packet.buffer.writeShort(indices[i], 2065841255);
                                    client.connection.send(packet, 31833196);
                                } else if (option == 4) {
                                    if (check <= -925037397) {
                                        return;
                                    }
                                    OutgoingPacket packet = PacketFactory.createPacket(PacketType.PLAYER_OPTION_B, client.connection.isaacCipher, -2061224993);
                                    packet.buffer.writeInt(indices[i], 1134539294);
                                    packet.buffer.writeByteAlt(0, 1409054339);
                                    client.connection.send(packet, 31833196);
                                } else if (option == 6) {
                                    if (check <= -925037397) {
                                        return;
                                    }
                                    OutgoingPacket packet = PacketFactory.createPacket(PacketType.PLAYER_OPTION_C, client.connection.isaacCipher, -1958992992);
                                    packet.buffer.writeShort(indices[i], 1778461667);
                                    packet.buffer.writeByte(0, 2115475607);
                                    client.connection.send(packet, 31833196);
                                } else if (7 == option) {
                                    if (check <= -925037397) {
                                        throw new IllegalStateException();
                                    }
                                    OutgoingPacket packet = PacketFactory.createPacket(PacketType.PLAYER_OPTION_D, client.connection.isaacCipher, -1932030209);
                                    packet.buffer.writeFlag(0, (byte) 1);
                                    packet.buffer.writeIntAlt(indices[i], -1627249595);
                                    client.connection.send(packet, 31833196);
                                }

                                // Only the first matching actor is acted on, so later entries with
                                // the same name are ignored.
                                found = true;
                                break;
                            }
                        }
                    }
                }
            }

            // No matching player was found among the listed ones.
            if (!found) {
                if (check <= -925037397) {
                    throw new IllegalStateException();
                }
                // Message type 4 is logged with an empty second argument and the text
                // ChatStrings.prefix followed by the name as given.
                ColorConverter.logMessage(4, "", ChatStrings.prefix + name, 138377146);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, such as an index past the end of the actor array, is rethrown
            // wrapped with a fixed tag.
            throw ExceptionWrapper.wrap(e, "hl.lu(" + ')');
        }
    }

    /**
     * clearCache, resetCache and flushCache have the same body: each empties the shared cache.
     */
    public static void clearCache() {
        cache.clear();
    }

    public static void resetCache() {
        cache.clear();
    }

    public static void flushCache() {
        cache.clear();
    }

    static FontRepository uiState;
    static EvictingHashTable cache = new EvictingHashTable(64);

}
