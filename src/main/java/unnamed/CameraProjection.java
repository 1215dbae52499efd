/*
 * Keeps per-owner projection state (a four-element float array plus mode, timer and count fields)
 * beside static helpers that use none of that state. projectToScreen turns a scene position into
 * screen coordinates. It rotates the point by two camera angles taken from sine and cosine tables,
 * divides by depth, and writes the result into client.screenX and client.screenY. toAsciiBytes
 * turns text into one byte per character, and computeState returns a constant. Each static helper
 * rethrows runtime exceptions through ErrorReporter.wrap with a short tag string.
 */
package unnamed;

public class CameraProjection {

    public int mode;

    static final int STATE_IDLE      = 1;

    static final int STATE_ACTIVE    = 2;

    public String name;

    final LoginPacketHolder owner;

    static final int STATE_DONE      = 4;

    public int timer;

    public int count;

    static final int STATE_NONE      = 0;

    static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";

    public float[] matrix;

    static SocketStream pool;

    /**
     * Always returns 2 and ignores every argument; the catch block has nothing inside the try that
     * could throw.
     */
    static int computeState(int value, ScriptContext context, boolean enabled, byte mode) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ie.be(" + ')');
        }
    }

    /**
     * Projects a scene point to screen coordinates and stores them in
     * {@code client.screenX}/{@code client.screenY}; points off the scene or
     * too close to the camera get the off-screen value.
     */
    static void projectToScreen(ClientPlayer actor, int localX, int localY, int baseX, int baseY, int offset, int guard) {
        try {
            // A point is projected only when both localX and localY lie in 128..13056 inclusive.
            // Any other value falls through to the off-screen assignment at the end, so localX 100
            // or localY 13100 leaves both screen fields at the off-screen values.
            if (localX >= 128) {
                if (guard == 1095489346) {
                    throw new IllegalStateException();
                }
                if (13056 >= localX) {
                    if (guard == 1095489346) {
                        throw new IllegalStateException();
                    }
                    if (localY >= 128) {
                        if (guard == 1095489346) {
                            return;
                        }
                        if (13056 >= localY) {
                            // The ground height is sampled at baseX/baseY on the actor's plane,
                            // and offset is subtracted from it, so a larger offset lifts the
                            // projected point.
                            int height = GeometryUtil.sampleHeight(actor, baseX, baseY, actor.plane * 1779737937, (byte) 25) - offset;
                            // dx, dz and dy are the point's offsets from position values held in
                            // static fields. The rotations below work on these relative offsets.
                            int dx = localX - -1250849613 * CacheHolder.keyIndex;
                            int dz = height - StreamOp.sequenceCount * -1611850441;
                            int dy = localY - 512496917 * TimeUtil.lastTick;
                            int sinA = SoftwareRasterizer3D.sinTable[SoundSystem.pendingCount * -395576611];
                            int cosA = SoftwareRasterizer3D.cosTable[-395576611
                                * SoundSystem.pendingCount];
                            int sinB = SoftwareRasterizer3D.sinTable[Handle.angleIndex
                                * 1683852811];
                            int cosB = SoftwareRasterizer3D.cosTable[1683852811
                                * Handle.angleIndex];
                            // Rotates the offset about the vertical axis using angle B. The shift
                            // by 16 removes the fixed-point scale of the table entries, so each
                            // product returns to scene units.
                            int dirX = dy * sinB + dx * cosB >> 16;
                            int dirY = cosB * dy - dx * sinB >> 16;
                            int screenX = dirX;
                            // A second rotation with angle A tilts the point, giving screenY and
                            // the depth value cameraZ.
                            int screenY = dz * cosA - dirY * sinA >> 16;
                            int cameraZ = sinA * dz + dirY * cosA >> 16;
                            int screenYb = screenY;
                            // A depth below 50 counts as too close or behind the camera and gets
                            // the off-screen values. This also keeps the division below from using
                            // a zero or tiny depth.
                            if (cameraZ >= 50) {
                                if (guard == 1095489346) {
                                    throw new IllegalStateException();
                                }
                                // Perspective divide: the rotated coordinate is multiplied by the
                                // scaled width, divided by depth, and shifted by half the viewport
                                // so that depth-centred points land mid-view.
                                client.screenX = 1932486329
                                    * (screenX * (675329501 * client.scaledWidth) / cameraZ + 1733751927
                                    * client.viewWidth / 2);
                                client.screenY = (client.scaledWidth
                                        * 675329501 * screenYb / cameraZ + client.viewHeight
                                    * -2145687439 / 2)
                                    * 860543781;
                            } else {
                                client.screenX = -1932486329;
                                client.screenY = -860543781;
                            }
                            return;
                        }
                        if (guard == 1095489346) {
                            throw new IllegalStateException();
                        }
                    }
                }
            }
            client.screenX = -1932486329;
            client.screenY = -860543781;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ie.jd(" + ')');
        }
    }

    /**
     * Stores the owner reference, allocates a fresh four-element matrix, and starts count at 0.
     */
    CameraProjection(LoginPacketHolder owner) {
        this.owner = owner;
        this.matrix = new float[4];
        this.mode = 1752103113;
        this.timer = 5991375;
        this.count = 0;
    }

    /**
     * Produces exactly one byte per char. Empty text yields an empty array, and null text fails at
     * length() and is rethrown wrapped.
     */
    public static byte[] toAsciiBytes(CharSequence text, int guard) {
        try {
            int length = text.length();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                // The guard is tested only inside the loop, so empty text returns without any
                // check. For any other text, a guard of -1470913144 or greater throws.
                if (guard >= -1470913144) {
                    throw new IllegalStateException();
                }
                char ch = text.charAt(index);
                // Every char above 0x7F becomes 63, the '?' character. For example, "aé" gives the
                // bytes 97 and 63, and chars 0..127 are cast directly.
                if (ch > '\u007F') {
                    if (guard >= -1470913144) {
                        throw new IllegalStateException();
                    }
                    bytes[index] = 63;
                } else {
                    bytes[index] = (byte) ch;
                }
            }
            return bytes;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ie.ab(" + ')');
        }
    }
}
