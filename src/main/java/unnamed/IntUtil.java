/*
 * Three methods give bits 11 to 16 of a widget click mask; the others forward to the varbit cache
 * and object sound registration.
 */
package unnamed;

/**
 * Reads widget click masks, varbit definitions and object sounds.
 */
public class IntUtil {

	static int extractBits(int clickMask, byte dummy) {
		// A mask of 0x1800 gives 3.
		return clickMask >> 11 & 63;
	}

	static int toInt(int clickMask, byte dummy) {
		return extractBits(clickMask, dummy);
	}

	static int getTargetMask(int clickMask, byte dummy) {
		return extractBits(clickMask, dummy);
	}

	static FrameDefinition getVarpRef(int varbitId, byte dummy) {
		return DefinitionCache.getVarbit(varbitId, (byte) -104);
	}

	static void registerLoc(int plane, int x, int y, MinimapRenderer definition, int rotation, byte dummy) {
		WorldObjectSound.addSoundEffect(plane, x, y, definition, rotation);
	}
}
