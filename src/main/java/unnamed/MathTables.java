/*
 * Holds fixed-point sine and cosine tables of 2048 entries scaled by 65536, built once in the
 * static initializer, plus static helpers that read them with the index wrapped by MASK.
 * updateHoverTarget uses another pair of tables, from SoftwareRasterizer3D, to rotate a minimap
 * click by the camera yaw. It turns the result into tile coordinates and queues a MINIMAP_WALK
 * packet. The class cannot be instantiated.
 */
package unnamed;

public class MathTables {

    public static final int[] COS_TABLE;
    public static final int MASK = 2047;
    public static final double TWO_PI_SCALED = 325.94932345220167;
    public static final int ONE = 65536;
    static final int[] SIN_TABLE = new int[2048];
    public static final int SIZE = 2048;
    public static final int HALF_SIZE = 512;

    static {
        COS_TABLE = new int[SIZE];
        // step equals 2π / 2048, so the tables span one full turn; at i = 512, sin gives 65536 and
        // cos truncates to 0.
        double step = 0.0030679615757712823D;

        for (int i = 0; i < SIZE; ++i) {
            // The (int) cast truncates toward zero for both positive and negative products.
            SIN_TABLE[i] = (int) (65536.0D * Math.sin((double) i * step));
            COS_TABLE[i] = (int) (65536.0D * Math.cos(step * (double) i));
        }

    }

    static int sinAt(int angle) {
        // & MASK wraps any angle, negatives included, into 0..2047: -1 maps to 2047 and 2048 to 0.
        return SIN_TABLE[angle & MASK];
    }

    static int sinAtAlt(int angle) {
        // Same lookup as sinAt; sinAtMasked below differs only in writing the mask as a literal.
        return SIN_TABLE[angle & MASK];
    }

    static int sinAtMasked(int angle) {
        return SIN_TABLE[angle & 2047];
    }

    MathTables() throws Throwable {
        // Always throws an Error, so the class is reached only through its static members.
        throw new Error();
    }

    public static double sinDouble(int channelCount) {
        // Turns the fixed-point result of WorldMapIcon2.lookupTable back into a double by dividing
        // by 65536, the tables' scale.
        return (double) WorldMapIcon2.lookupTable(channelCount, (short) 2804) / 65536.0D;
    }

    public static double cosDouble(int angle) {
        return (double) WorldMapIcon2.lookupTable(angle, (short) 5011) / 65536.0D;
    }

    // Converts a click inside the component into world coordinates and queues them in a packet.
    static final void updateHoverTarget(ChatLine line, int offsetX, int offsetY, byte guard) {
        try {
            // With a nonzero minimapState, a non-positive guard returns at once, and any state
            // other than 3 returns.
            if (971140271 * client.minimapState != 0) {
                if (guard <= 0) {
                    return;
                }

                if (3 != client.minimapState * 971140271) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    return;
                }
            }

            // Nothing happens while the menu is open.
            if (!client.menuOpen) {
                // Button 1 proceeds directly, button 4 proceeds only while IntStateSync.isEnabled
                // is false, and any other button returns; a non-positive guard throws here.
                if (1 != MouseListeners.lastButton * 840171479) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if (IntStateSync.isEnabled) {
                        return;
                    }

                    if (guard <= 0) {
                        return;
                    }

                    if (4 != MouseListeners.lastButton * 840171479) {
                        return;
                    }

                    if (guard <= 0) {
                        return;
                    }
                }

                SpriteMask mask = line.getSpriteMask(ClientUtils.cache, true, 1257245462);
                // Without a sprite mask from the cache the click is left unhandled.
                if (mask == null) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                // Decoded mouse positions are made relative to the component origin at offsetX,
                // offsetY.
                int clickX = MouseListeners.lastPressedX * -821555279 - offsetX;
                int clickY = MouseListeners.lastPressedY * 685719415 - offsetY;
                if (mask.isHitChecked(clickX, clickY, (byte) 117)) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    // dx and dy are offsets from the mask centre: clickX 100 on a decoded width of
                    // 146 gives dx 100 - 73 = 27.
                    int dx = clickX - 2039213361 * mask.width / 2;
                    int dy = clickY - mask.height * -314185945 / 2;
                    // Masking keeps the table index in 0..2047 for any yaw.
                    int angle = 15866413 * client.cameraYaw & 2047;
                    int sin = SoftwareRasterizer3D.sinTable[angle];
                    int cos = SoftwareRasterizer3D.cosTable[angle];
                    int rotatedX = dx * cos + dy * sin >> 11;
                    int rotatedY = dy * cos - dx * sin >> 11;
                    // Shift binds looser than +, so the player position plus the rotated offset is
                    // shifted right by 7 as a whole.
                    int tileX = ScriptPool.localPlayer.getX((byte) -39) + rotatedX >> 7;
                    int tileY = ScriptPool.localPlayer.getY(340104888) - rotatedY >> 7;
                    // Fields are written in this order and encoding, writeLeShort for Y and
                    // writeShortAdd for X, with the region base added to make tile coordinates
                    // absolute; rearranging them changes the bytes sent.
                    OutgoingPacket packet = PacketFactory.create(PacketType.MINIMAP_WALK, client.serverConnection.isaacCipher, -2107018043);
                    packet.buffer.writeByte(18, 1407579181);
                    packet.buffer.writeLeShort(94507959 * GameAssets.regionBase.baseY + tileY, -1051365483);
                    packet.buffer.writeShortAdd(GameAssets.regionBase.baseX * -369730497 + tileX, 842180631);
                    PacketBuffer buffer = packet.buffer;
                    int keyState;
                    // keyState is 2 when keys 82 and 81 are both down, 1 for 82 alone, and 0
                    // otherwise, so 81 alone gives 0.
                    if (client.keyHandler.isKeyDown(82)) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }

                        if (client.keyHandler.isKeyDown(81)) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            keyState = 2;
                        } else {
                            keyState = 1;
                        }
                    } else {
                        keyState = 0;
                    }

                    buffer.writeByte(keyState, 1495037569);
                    packet.buffer.writeByte(dx, 1314368771);
                    packet.buffer.writeByte(dy, 1939031745);
                    packet.buffer.writeShort(15866413 * client.cameraYaw, -1627249595);
                    packet.buffer.writeByte(57, 2010785899);
                    packet.buffer.writeByte(0, 1919938744);
                    packet.buffer.writeByte(0, 1842696992);
                    packet.buffer.writeByte(89, 1285500463);
                    packet.buffer.writeShort(RestRequest.loader.x * -2138138423, -1627249595);
                    packet.buffer.writeShort(RestRequest.loader.y * -1494548179, -1627249595);
                    packet.buffer.writeByte(63, 1818955449);
                    client.serverConnection.queuePacket(packet, 31833196);
                    // After queueing, the chosen tile is kept, stored multiplied, in
                    // client.destinationX and destinationY.
                    client.destinationX = tileX * -412043771;
                    client.destinationY = tileY * 1019700057;
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ta.iv(" + ')');
        }
    }
}
