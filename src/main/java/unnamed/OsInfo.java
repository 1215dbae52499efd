package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's saved client settings: volumes, draw distance, display switches and remembered
 * names.
 */
public class OsInfo {
	public static String osName;
	boolean primaryEnabled;
	boolean secondaryEnabled;
	boolean disabled;
	boolean fpsShown;
	int drawDistance;
	/**
	 * The defaults are 255 for music and 127 for both sound kinds; serialize writes each volume as
	 * one byte.
	 */
	int musicVolume = 255;
	int soundEffectVolume = 127;
	int areaSoundVolume = 127;
	String storedText;
	int mapOption;
	boolean usernameHidden;
	boolean renderMode;
	Map<Object, Boolean> flags = new HashMap<>();

	public boolean isPrimaryEnabled(int dummy) {
		return this.primaryEnabled;
	}

	public void setPrimaryEnabled(boolean enabled, byte dummy) {
		this.primaryEnabled = enabled;
	}

	/**
	 * Roof hiding shares the primary switch, so setting either name changes both.
	 */
	public boolean isRoofsHidden(int dummy) {
		return this.isPrimaryEnabled(dummy);
	}

	public void setRoofsHidden(boolean hidden, byte dummy) {
		this.setPrimaryEnabled(hidden, dummy);
	}

	public boolean isSecondaryEnabled(int dummy) {
		return this.secondaryEnabled;
	}

	public void setSecondaryEnabled(boolean enabled, short dummy) {
		this.secondaryEnabled = enabled;
	}

	public boolean isDisabled(int dummy) {
		return this.disabled;
	}

	public void setDisabled(boolean disabled, int dummy) {
		this.disabled = disabled;
	}

	/**
	 * Reads the same field as isDisabled.
	 */
	public boolean isIconToggled(int dummy) {
		return this.isDisabled(dummy);
	}

	public boolean showFps(int dummy) {
		return this.fpsShown;
	}

	public void setFpsEnabled(boolean shown, int dummy) {
		this.fpsShown = shown;
	}

	public void toggleFpsDisplay(byte dummy) {
		this.fpsShown = !this.fpsShown;
	}

	public int getDrawDistance(int dummy) {
		return this.drawDistance;
	}

	public void setDrawDistance(int distance, int dummy) {
		this.drawDistance = distance;
	}

	/**
	 * The stored value is the draw distance under another name.
	 */
	public int getStoredValue(int dummy) {
		return this.getDrawDistance(dummy);
	}

	public void setStoredValue(int value, int dummy) {
		this.setDrawDistance(value, dummy);
	}

	public void setStoredText(String text, int dummy) {
		this.storedText = text;
	}

	/**
	 * The remembered user name, or null when none is kept.
	 */
	public String getSessionUsername(byte dummy) {
		return this.storedText;
	}

	/**
	 * True when the flag stored under the key is set.
	 */
	public boolean isEnabled(Object key, int dummy) {
		// A missing key or a stored null gives false rather than an exception.
		return Boolean.TRUE.equals(this.flags.get(key));
	}

	/**
	 * Forgets the flag stored under the key.
	 */
	public void clear(Object key, int dummy) {
		this.flags.remove(key);
	}

	public int getMapOption(int dummy) {
		return this.mapOption;
	}

	/**
	 * Looks up the flag stored under the user name string.
	 */
	public boolean hasAuthenticator(String username, int dummy) {
		return this.isEnabled(username, dummy);
	}

	public int readSetting(short dummy) {
		return this.musicVolume;
	}

	public void writeSetting(int volume, byte dummy) {
		this.musicVolume = volume;
	}

	public int getValue(short dummy) {
		return this.readSetting(dummy);
	}

	public void applyVolume(int volume, int dummy) {
		this.soundEffectVolume = volume;
	}

	public int getSoundEffectVolume(byte dummy) {
		return this.soundEffectVolume;
	}

	public int getAreaSoundVolume(int dummy) {
		return this.areaSoundVolume;
	}

	/**
	 * Whether the entered user name is shown as stars on the login screen.
	 */
	public boolean shouldMask(int dummy) {
		return this.usernameHidden;
	}

	public boolean isOptionEnabled(int dummy) {
		return this.shouldMask(dummy);
	}

	/**
	 * The settings in the order the settings file keeps them: a version byte, the switches, the
	 * draw distance, the three volumes and the remembered name.
	 */
	public PacketBuffer serialize(int dummy) {
		// Room for the fixed bytes plus the name's length; 100 leaves headroom over the ten single
		// bytes.
		PacketBuffer buffer = new PacketBuffer(100 + (this.storedText == null ? 0 : this.storedText.length()));
		buffer.writeByte(1, 0);
		buffer.writeByte(this.primaryEnabled ? 1 : 0, 0);
		buffer.writeByte(this.secondaryEnabled ? 1 : 0, 0);
		buffer.writeByte(this.disabled ? 1 : 0, 0);
		buffer.writeByte(this.fpsShown ? 1 : 0, 0);
		buffer.writeByte(this.usernameHidden ? 1 : 0, 0);
		// The draw distance and all three volumes go out as single bytes, so keep them within 0 to
		// 255.
		buffer.writeByte(this.drawDistance, 0);
		buffer.writeByte(this.musicVolume, 0);
		buffer.writeByte(this.soundEffectVolume, 0);
		buffer.writeByte(this.areaSoundVolume, 0);
		// A null name is written as an empty string.
		buffer.writeString(this.storedText == null ? "" : this.storedText, 0);
		return buffer;
	}

	/**
	 * Whether the component's requirements are met: for each, its script's value compared with the
	 * required value by the requirement's op (1 at least, 2 at most, 3 equal, 4 not equal). A
	 * script that fails meets no requirement.
	 */
	static boolean checkWidget(ScriptContext2 widget, int dummy) {
		int count = widget.requirementCount * 1887080719;
		for (int i = 0; i < count; ++i) {
			int value = ScriptVarEvaluator.evaluateScript(widget, i, 0);
			// A script result of -1, or a missing op or value for this index, fails the whole
			// check.
			if (value == -1 || widget.requirementOps == null || widget.requirementValues == null || i >= widget.requirementOps.length || i >= widget.requirementValues.length) {
				return false;
			}
			int required = widget.requirementValues[i];
			switch (widget.requirementOps[i]) {
				case 1:
					if (value < required) {
						return false;
					}
					break;
				case 2:
					if (value > required) {
						return false;
					}
					break;
				case 3:
					if (value != required) {
						return false;
					}
					break;
				case 4:
					if (value == required) {
						return false;
					}
					break;
				// An op outside 1 to 4 fails the check.
				default:
					return false;
			}
		}
		// With a requirement count of 0, the check passes.
		return true;
	}
}
