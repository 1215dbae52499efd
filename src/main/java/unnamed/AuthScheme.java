/*
 * Holds a scheme string per instance, with two shared instances built from "Basic" and "Bearer",
 * and three getters that each return that string unchanged. A static helper loads a UiStateHolder
 * for an id and queues its index when a derived flag equals 2.
 */
package unnamed;

import net.runelite.rs.api.RSPlatformInfoProvider;

public class AuthScheme implements RSPlatformInfoProvider {
	public static final int MAX_TOKEN_LENGTH = 2048;
	static final AuthScheme BASIC = new AuthScheme("Basic");
	static final AuthScheme BEARER = new AuthScheme("Bearer");
	final String scheme;

	String getScheme() {
		return this.scheme;
	}

	String getSchemeOrDefault(int dummy) {
		try {
			return this.scheme;
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rq.ab(" + ')');
		}
	}

	String getSchemeName() {
		return this.scheme;
	}

	AuthScheme(String scheme) {
		this.scheme = scheme;
	}

	/**
	 * An invalid state throws IllegalStateException when mode is 1 or more, and returns quietly
	 * when mode is below 1.
	 */
	static void queueIfActive(int graphicId, byte mode) {
		try {
			UiStateHolder state = AnimationLoader.load(graphicId, -1651520514);
			if (!state.isValid((short)-5891)) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}

				return;
			}

			if (SceneDecoder.resolveFlag(state.index * -880664415, 86045249) == 2) {
				client.wn.add(Integer.valueOf(-880664415 * state.index));
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rq.pt(" + ')');
		}
	}
}
