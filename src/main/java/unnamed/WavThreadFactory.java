/*
 * Supplies threads for loading WAV data. newThread and its two equivalent helpers each wrap the
 * runnable in a new, unstarted thread with one fixed name. The factory keeps a reference to its
 * PcmMidiStream.
 */
package unnamed;

import java.awt.Font;
import java.util.concurrent.ThreadFactory;

class WavThreadFactory implements ThreadFactory {

	static final String DISABLE_BOUNCY_CASTLE_PROPERTY = "jagex.disableBouncyCastle";
	public static final int PRIORITY_LEVEL = 57;
	static RasterFont resourceLoader;
	static Font defaultFont;
	final PcmMidiStream outer;

	@Override
	public Thread newThread(Runnable r) {
		try {
			return new Thread(r, "OSRS WAV Load");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "mv.newThread(" + ')');
		}
	}

	public Thread createThread(Runnable r) {
		return new Thread(r, "OSRS WAV Load");
	}


	WavThreadFactory(PcmMidiStream outer) {
		this.outer = outer;
	}

	public Thread createWavThread(Runnable r) {
		return new Thread(r, "OSRS WAV Load");
	}
}
