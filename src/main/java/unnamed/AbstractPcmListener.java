/*
 * Base type for audio mixer listeners that are linked nodes carrying a channel number, with start,
 * stop, reset and mixer read and write hooks.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStreamMixerListener;

public abstract class AbstractPcmListener extends LinkedNode implements RSPcmStreamMixerListener {
	 int channel;

	 abstract void start();

	 abstract void stop();

	 abstract int readSamples(PcmStreamMixer mixer);

	 AbstractPcmListener() throws Throwable {
		 throw new Error();
		}

	 abstract void reset();

	 abstract int writeSamples(PcmStreamMixer mixer);
	}
