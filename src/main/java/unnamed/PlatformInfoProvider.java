/*
 * Gathers facts about the running machine and JVM into a Sample, and can send one to the server in
 * a packet. sampleEnd, sampleStart and sampleAt each read the OS label, system properties and
 * Runtime limits and turn them into small integer codes. Each then calls parseJavaVersion to fill
 * the three version fields before reading them back. The parse methods split a Java version string
 * in one of two layouts and store major, minor and patch multiplied by constants. A parse that
 * fails partway keeps the earlier values, so those fields act as state shared between calls.
 * platformValidate separately checks the client's Discord id and user name against fixed lists.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSDesktopPlatformInfoProvider;

/**
 * Builds a Sample that describes the host: OS family, a 64-bit flag, OS and Java version
 * codes, the vendor code, heap size in megabytes and the processor count.
 */
public class PlatformInfoProvider implements Sampler, RSDesktopPlatformInfoProvider {
	/**
	 * Chooses the parser by prefix. A version starting with "1." uses the legacy layout, where the
	 * major number is the second field; any other version uses the plain major.minor.patch layout.
	 * parseAnyVersion and parseVersionString dispatch the same way.
	 */
	void parseVersion(String version) {
		if(version.startsWith("1.")) {
			this.parseLegacyVersion(version, -1806413546);
		} else {
			this.parseSimpleVersion(version, (byte) -108);
		}

	}

	@Override
	public Sample sampleEnd() {
		// Codes the OS family by the prefix of ConditionCheck.label: 1 for "win", 2 for "mac", 3
		// for "linux" and 4 for anything else. startsWith is case-sensitive, so a label beginning
		// "Win" gets 4.
		int osType;
		if(ConditionCheck.label.startsWith("win")) {
			osType = 1;
		} else if(ConditionCheck.label.startsWith("mac")) {
			osType = 2;
		} else if(ConditionCheck.label.startsWith("linux")) {
			osType = 3;
		} else {
			osType = 4;
		}

		String arch = "";

		// Each property read has its own try. A missing property returns null, and its toLowerCase
		// throws; a refused read throws too. Either way the empty default stays in place and the
		// sample still gets built.
		try {
			arch = System.getProperty("os.arch").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		String osVersion = "";

		try {
			osVersion = System.getProperty("os.version").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		String javaVendor = "Unknown";
		String javaVersion = "1.1";

		// Vendor and version share one try. If the vendor read throws, the version keeps "1.1",
		// which parses as major 1 and so leaves the processor count at 0.
		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception ignored) {
			;
		}

		// Only the amd64 and x86_64 prefixes count as 64-bit; any other architecture name gives
		// false.
		boolean is64Bit = arch.startsWith("amd64") || arch.startsWith("x86_64");
		// The version is matched by substring in a fixed order and the first hit wins, so the
		// codes do not follow version order: 5.2 gives 8 but 6.0 gives 6. For example, a Mac
		// version "10.10" misses every earlier test and gets 26. An unmatched version, or an OS
		// other than codes 1 and 2, keeps 0.
		int osVersionCode = 0;
		if(1 == osType) {
			if(osVersion.indexOf("4.0") != -1) {
				osVersionCode = 1;
			} else if(osVersion.indexOf("4.1") != -1) {
				osVersionCode = 2;
			} else if(osVersion.indexOf("4.9") != -1) {
				osVersionCode = 3;
			} else if(osVersion.indexOf("5.0") != -1) {
				osVersionCode = 4;
			} else if(osVersion.indexOf("5.1") != -1) {
				osVersionCode = 5;
			} else if(osVersion.indexOf("5.2") != -1) {
				osVersionCode = 8;
			} else if(osVersion.indexOf("6.0") != -1) {
				osVersionCode = 6;
			} else if(osVersion.indexOf("6.1") != -1) {
				osVersionCode = 7;
			} else if(osVersion.indexOf("6.2") != -1) {
				osVersionCode = 9;
			} else if(osVersion.indexOf("6.3") != -1) {
				osVersionCode = 10;
			} else if(osVersion.indexOf("10.0") != -1) {
				osVersionCode = 11;
			}
		} else if(2 == osType) {
			if(osVersion.indexOf("10.4") != -1) {
				osVersionCode = 20;
			} else if(osVersion.indexOf("10.5") != -1) {
				osVersionCode = 21;
			} else if(osVersion.indexOf("10.6") != -1) {
				osVersionCode = 22;
			} else if(osVersion.indexOf("10.7") != -1) {
				osVersionCode = 23;
			} else if(osVersion.indexOf("10.8") != -1) {
				osVersionCode = 24;
			} else if(osVersion.indexOf("10.9") != -1) {
				osVersionCode = 25;
			} else if(osVersion.indexOf("10.10") != -1) {
				osVersionCode = 26;
			} else if(osVersion.indexOf("10.11") != -1) {
				osVersionCode = 27;
			} else if(osVersion.indexOf("10.12") != -1) {
				osVersionCode = 28;
			} else if(osVersion.indexOf("10.13") != -1) {
				osVersionCode = 29;
			}
		}

		// The tests run on the lowercased vendor name in this order. "Sun Microsystems Inc." gives
		// 1 and "Oracle Corporation" gives 5; a name that matches none gives 4.
		int vendorCode;
		if(javaVendor.toLowerCase().indexOf("sun") != -1) {
			vendorCode = 1;
		} else if(javaVendor.toLowerCase().indexOf("microsoft") != -1) {
			vendorCode = 2;
		} else if(javaVendor.toLowerCase().indexOf("apple") != -1) {
			vendorCode = 3;
		} else if(javaVendor.toLowerCase().indexOf("oracle") != -1) {
			vendorCode = 5;
		} else {
			vendorCode = 4;
		}

		// Must run before the version fields are read below, since it fills versionMajor,
		// versionMinor and versionPatch. A field it fails to parse keeps its earlier value.
		this.parseJavaVersion(javaVersion, -1722998769);
		int unusedZero = 0;
		// Converts the heap limit to whole mebibytes and adds one: a limit of 536870912 bytes
		// gives 512, reported as 513.
		long maxMemoryBytes = Runtime.getRuntime().maxMemory();
		int maxMemoryMb = (int) (maxMemoryBytes / 1048576L);
		int memoryMb = maxMemoryMb + 1;
		int processorCount = 0;
		// The processor count is reported only when the parsed major version is above 3. With the
		// "1.1" fallback the major is 1, so the count stays 0.
		if(this.versionMajor * 1048712213 > 3) {
			processorCount = Runtime.getRuntime().availableProcessors();
		}

		int zeroCount = 0;
		String firstBlank = "";
		String secondBlank = "";
		String thirdBlank = "";
		String fourthBlank = "";
		String fifthBlank = "";
		String sixthBlank = "";
		int firstZero = 0;
		int secondZero = 0;
		int thirdZero = 0;
		int fourthZero = 0;
		int[] blankTriple = new int[3];
		int fifthZero = 0;
		String seventhBlank = "";
		String eighthBlank = "";
		String ninthBlank = "";
		int sixthZero = 0;
		// Each version field is read through a fixed constant. The remaining slots get false,
		// zeros, empty strings and a new three-int array.
		Sample info = new Sample(osType, is64Bit, osVersionCode, vendorCode, this.versionMajor * 1048712213, -1358777603 * this.versionMinor, 399806747 * this.versionPatch, false, memoryMb, processorCount, zeroCount, 0, firstBlank, secondBlank, thirdBlank, fourthBlank, 0, 0, 0, 0, fifthBlank, sixthBlank, blankTriple, 0, seventhBlank, eighthBlank, ninthBlank);
		return info;
	}

	/**
	 * Parses the "1.x.y_z" layout. The second dotted field is the major, and the third field split
	 * on "_" gives minor and patch, so "1.8.0_292" stores 8, 0 and 292, each multiplied by its
	 * constant. The fields are set in order and the inner catch stops at the first failure. So
	 * "1.1" sets only the major, and a third field without "_" leaves the patch unchanged. The
	 * outer catch rethrows what ExceptionWrapper.wrap returns.
	 */
	void parseLegacyVersion(String version, int guard) {
		try {
			String[] parts = version.split("\\.");

			try {
				this.versionMajor = Integer.parseInt(parts[1]) * -2129192131;
				String[] updateParts = parts[2].split("_");
				this.versionMinor = Integer.parseInt(updateParts[0]) * -1838777771;
				this.versionPatch = Integer.parseInt(updateParts[1]) * -1835376365;
			} catch (Exception ignored) {
				;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tg.at(" + ')');
		}
	}

	/**
	 * Parses "major.minor.patch" from the first three dotted fields, so "11.0.2" stores 11, 0 and
	 * 2. A single-field version such as "17" sets only the major before the index error is
	 * swallowed.
	 */
	void parseSimpleVersion(String version, byte guard) {
		try {
			String[] parts = version.split("\\.");

			try {
				this.versionMajor = Integer.parseInt(parts[0]) * -2129192131;
				this.versionMinor = Integer.parseInt(parts[1]) * -1838777771;
				this.versionPatch = Integer.parseInt(parts[2]) * -1835376365;
			} catch (Exception ignored) {
				;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tg.ae(" + ')');
		}
	}

	/**
	 * Dispatches by the "1." prefix like parseVersion. On the legacy path, a guard of -1240487207
	 * or above throws IllegalStateException. Each caller in this class passes a smaller value, so
	 * that throw is not taken from here.
	 */
	void parseJavaVersion(String version, int guard) {
		try {
			if(version.startsWith("1.")) {
				if(guard >= -1240487207) {
					throw new IllegalStateException();
				}

				this.parseLegacyVersion(version, -1721667223);
			} else {
				this.parseSimpleVersion(version, (byte) -60);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tg.aw(" + ')');
		}
	}

	/**
	 * Repeats the detection steps of sampleEnd and builds a new Sample from them. Nothing carries
	 * over between calls except the version fields.
	 */
	@Override
	public Sample sampleStart() {
		int osType;
		if(ConditionCheck.label.startsWith("win")) {
			osType = 1;
		} else if(ConditionCheck.label.startsWith("mac")) {
			osType = 2;
		} else if(ConditionCheck.label.startsWith("linux")) {
			osType = 3;
		} else {
			osType = 4;
		}

		String arch = "";

		try {
			arch = System.getProperty("os.arch").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		String osVersion = "";

		try {
			osVersion = System.getProperty("os.version").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		String javaVendor = "Unknown";
		String javaVersion = "1.1";

		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception ignored) {
			;
		}

		boolean is64Bit = arch.startsWith("amd64") || arch.startsWith("x86_64");
		int osVersionCode = 0;
		if(1 == osType) {
			if(osVersion.indexOf("4.0") != -1) {
				osVersionCode = 1;
			} else if(osVersion.indexOf("4.1") != -1) {
				osVersionCode = 2;
			} else if(osVersion.indexOf("4.9") != -1) {
				osVersionCode = 3;
			} else if(osVersion.indexOf("5.0") != -1) {
				osVersionCode = 4;
			} else if(osVersion.indexOf("5.1") != -1) {
				osVersionCode = 5;
			} else if(osVersion.indexOf("5.2") != -1) {
				osVersionCode = 8;
			} else if(osVersion.indexOf("6.0") != -1) {
				osVersionCode = 6;
			} else if(osVersion.indexOf("6.1") != -1) {
				osVersionCode = 7;
			} else if(osVersion.indexOf("6.2") != -1) {
				osVersionCode = 9;
			} else if(osVersion.indexOf("6.3") != -1) {
				osVersionCode = 10;
			} else if(osVersion.indexOf("10.0") != -1) {
				osVersionCode = 11;
			}
		} else if(2 == osType) {
			if(osVersion.indexOf("10.4") != -1) {
				osVersionCode = 20;
			} else if(osVersion.indexOf("10.5") != -1) {
				osVersionCode = 21;
			} else if(osVersion.indexOf("10.6") != -1) {
				osVersionCode = 22;
			} else if(osVersion.indexOf("10.7") != -1) {
				osVersionCode = 23;
			} else if(osVersion.indexOf("10.8") != -1) {
				osVersionCode = 24;
			} else if(osVersion.indexOf("10.9") != -1) {
				osVersionCode = 25;
			} else if(osVersion.indexOf("10.10") != -1) {
				osVersionCode = 26;
			} else if(osVersion.indexOf("10.11") != -1) {
				osVersionCode = 27;
			} else if(osVersion.indexOf("10.12") != -1) {
				osVersionCode = 28;
			} else if(osVersion.indexOf("10.13") != -1) {
				osVersionCode = 29;
			}
		}

		int vendorCode;
		if(javaVendor.toLowerCase().indexOf("sun") != -1) {
			vendorCode = 1;
		} else if(javaVendor.toLowerCase().indexOf("microsoft") != -1) {
			vendorCode = 2;
		} else if(javaVendor.toLowerCase().indexOf("apple") != -1) {
			vendorCode = 3;
		} else if(javaVendor.toLowerCase().indexOf("oracle") != -1) {
			vendorCode = 5;
		} else {
			vendorCode = 4;
		}

		this.parseJavaVersion(javaVersion, -1629596655);
		int unusedZero = 0;
		long maxMemoryBytes = Runtime.getRuntime().maxMemory();
		int maxMemoryMb = (int) (maxMemoryBytes / 1048576L);
		int memoryMb = maxMemoryMb + 1;
		int processorCount = 0;
		if(this.versionMajor * 1048712213 > 3) {
			processorCount = Runtime.getRuntime().availableProcessors();
		}

		int zeroCount = 0;
		String firstBlank = "";
		String secondBlank = "";
		String thirdBlank = "";
		String fourthBlank = "";
		String fifthBlank = "";
		String sixthBlank = "";
		int firstZero = 0;
		int secondZero = 0;
		int thirdZero = 0;
		int fourthZero = 0;
		int[] blankTriple = new int[3];
		int fifthZero = 0;
		String seventhBlank = "";
		String eighthBlank = "";
		String ninthBlank = "";
		int sixthZero = 0;
		Sample info = new Sample(osType, is64Bit, osVersionCode, vendorCode, this.versionMajor * 1048712213, this.versionMinor * 858789716, 399806747 * this.versionPatch, false, memoryMb, processorCount, zeroCount, 0, firstBlank, secondBlank, thirdBlank, fourthBlank, 0, 0, 0, 0, fifthBlank, sixthBlank, blankTriple, 0, seventhBlank, eighthBlank, ninthBlank);
		return info;
	}

	/**
	 * Same three-field parse as parseSimpleVersion, but the split sits outside any catch. An
	 * exception from it, such as a null version, propagates unwrapped.
	 */
	void parseTripleVersion(String version) {
		String[] parts = version.split("\\.");

		try {
			this.versionMajor = Integer.parseInt(parts[0]) * -2129192131;
			this.versionMinor = Integer.parseInt(parts[1]) * -1838777771;
			this.versionPatch = Integer.parseInt(parts[2]) * -1835376365;
		} catch (Exception ignored) {
			;
		}

	}

	void parseAnyVersion(String version) {
		if(version.startsWith("1.")) {
			this.parseLegacyVersion(version, -631008163);
		} else {
			this.parseSimpleVersion(version, (byte) -81);
		}

	}

	void parseVersionString(String version) {
		if(version.startsWith("1.")) {
			this.parseLegacyVersion(version, -224337828);
		} else {
			this.parseSimpleVersion(version, (byte) -21);
		}

	}

	/**
	 * Reads the legacy "1.x.y_z" layout like parseLegacyVersion, but multiplies the minor by a
	 * different constant.
	 */
	void parseUnderscoreVersion(String version) {
		String[] parts = version.split("\\.");

		try {
			this.versionMajor = Integer.parseInt(parts[1]) * -2129192131;
			String[] updateParts = parts[2].split("_");
			this.versionMinor = Integer.parseInt(updateParts[0]) * -1140129846;
			this.versionPatch = Integer.parseInt(updateParts[1]) * -1835376365;
		} catch (Exception ignored) {
			;
		}

	}

	/**
	 * Same legacy parse as parseLegacyVersion without the outer wrapping catch, so a failing split
	 * propagates as is.
	 */
	void parseLegacyVersionAlt(String version) {
		String[] parts = version.split("\\.");

		try {
			this.versionMajor = Integer.parseInt(parts[1]) * -2129192131;
			String[] updateParts = parts[2].split("_");
			this.versionMinor = Integer.parseInt(updateParts[0]) * -1838777771;
			this.versionPatch = Integer.parseInt(updateParts[1]) * -1835376365;
		} catch (Exception ignored) {
			;
		}

	}

	/**
	 * Same three-field parse as parseTripleVersion; a failed field leaves it and the later fields
	 * unchanged.
	 */
	void parseTripleVersionAlt(String version) {
		String[] parts = version.split("\\.");

		try {
			this.versionMajor = Integer.parseInt(parts[0]) * -2129192131;
			this.versionMinor = Integer.parseInt(parts[1]) * -1838777771;
			this.versionPatch = Integer.parseInt(parts[2]) * -1835376365;
		} catch (Exception ignored) {
			;
		}

	}

	/**
	 * Runs the detection of sampleEnd with a guard checked on most branches. A guard of 0 or more
	 * throws IllegalStateException as soon as a guarded branch is reached. For example, that
	 * happens at the 64-bit test whenever arch does not start with "amd64". The outer catch wraps
	 * any RuntimeException with the method tag.
	 */
	@Override
	public Sample sampleAt(byte guard) {
		try {
			int osType;
			if(ConditionCheck.label.startsWith("win")) {
				osType = 1;
			} else if(ConditionCheck.label.startsWith("mac")) {
				osType = 2;
			} else if(ConditionCheck.label.startsWith("linux")) {
				osType = 3;
			} else {
				osType = 4;
			}

			String arch = "";

			try {
				arch = System.getProperty("os.arch").toLowerCase();
			} catch (Exception ignored) {
				;
			}

			String osVersion = "";

			try {
				osVersion = System.getProperty("os.version").toLowerCase();
			} catch (Exception ignored) {
				;
			}

			String javaVendor = "Unknown";
			String javaVersion = "1.1";

			try {
				javaVendor = System.getProperty("java.vendor");
				javaVersion = System.getProperty("java.version");
			} catch (Exception ignored) {
				;
			}

			boolean is64Bit;
			if(!arch.startsWith("amd64")) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				if(!arch.startsWith("x86_64")) {
					is64Bit = false;
				} else {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					is64Bit = true;
				}
			} else {
				is64Bit = true;
			}

			int osVersionCode = 0;
			if(1 == osType) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				if(osVersion.indexOf("4.0") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 1;
				} else if(osVersion.indexOf("4.1") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 2;
				} else if(osVersion.indexOf("4.9") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 3;
				} else if(osVersion.indexOf("5.0") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 4;
				} else if(osVersion.indexOf("5.1") != -1) {
					osVersionCode = 5;
				} else if(osVersion.indexOf("5.2") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 8;
				} else if(osVersion.indexOf("6.0") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 6;
				} else if(osVersion.indexOf("6.1") != -1) {
					osVersionCode = 7;
				} else if(osVersion.indexOf("6.2") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 9;
				} else if(osVersion.indexOf("6.3") != -1) {
					osVersionCode = 10;
				} else if(osVersion.indexOf("10.0") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 11;
				}
			} else if(2 == osType) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				if(osVersion.indexOf("10.4") != -1) {
					osVersionCode = 20;
				} else if(osVersion.indexOf("10.5") != -1) {
					osVersionCode = 21;
				} else if(osVersion.indexOf("10.6") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 22;
				} else if(osVersion.indexOf("10.7") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 23;
				} else if(osVersion.indexOf("10.8") != -1) {
					osVersionCode = 24;
				} else if(osVersion.indexOf("10.9") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 25;
				} else if(osVersion.indexOf("10.10") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 26;
				} else if(osVersion.indexOf("10.11") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 27;
				} else if(osVersion.indexOf("10.12") != -1) {
					osVersionCode = 28;
				} else if(osVersion.indexOf("10.13") != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					osVersionCode = 29;
				}
			}

			int vendorCode;
			if(javaVendor.toLowerCase().indexOf("sun") != -1) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				vendorCode = 1;
			} else if(javaVendor.toLowerCase().indexOf("microsoft") != -1) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				vendorCode = 2;
			} else if(javaVendor.toLowerCase().indexOf("apple") != -1) {
				vendorCode = 3;
			} else if(javaVendor.toLowerCase().indexOf("oracle") != -1) {
				vendorCode = 5;
			} else {
				vendorCode = 4;
			}

			this.parseJavaVersion(javaVersion, -1408601169);
			int unusedZero = 0;
			long maxMemoryBytes = Runtime.getRuntime().maxMemory();
			int maxMemoryMb = (int) (maxMemoryBytes / 1048576L);
			int memoryMb = maxMemoryMb + 1;
			int processorCount = 0;
			if(this.versionMajor * 1048712213 > 3) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				processorCount = Runtime.getRuntime().availableProcessors();
			}

			int zeroCount = 0;
			String firstBlank = "";
			String secondBlank = "";
			String thirdBlank = "";
			String fourthBlank = "";
			String fifthBlank = "";
			String sixthBlank = "";
			int firstZero = 0;
			int secondZero = 0;
			int thirdZero = 0;
			int fourthZero = 0;
			int[] blankTriple = new int[3];
			int fifthZero = 0;
			String seventhBlank = "";
			String eighthBlank = "";
			String ninthBlank = "";
			int sixthZero = 0;
			Sample info = new Sample(osType, is64Bit, osVersionCode, vendorCode, this.versionMajor * 1048712213, this.versionMinor * -1358777603, 399806747 * this.versionPatch, false, memoryMb, processorCount, zeroCount, 0, firstBlank, secondBlank, thirdBlank, fourthBlank, 0, 0, 0, 0, fifthBlank, sixthBlank, blankTriple, 0, seventhBlank, eighthBlank, ninthBlank);
			return info;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tg.ab(" + ')');
		}
	}

	/**
	 * Parses the plain three-field layout like parseSimpleVersion, but stores minor and patch with
	 * multipliers of their own.
	 */
	void parseVersionScaled(String version) {
		String[] parts = version.split("\\.");

		try {
			this.versionMajor = Integer.parseInt(parts[0]) * -2129192131;
			this.versionMinor = Integer.parseInt(parts[1]) * 1302228024;
			this.versionPatch = Integer.parseInt(parts[2]) * 1544736840;
		} catch (Exception ignored) {
			;
		}

	}

	/**
	 * Sends the report of this machine to the server, after login: its sample in a packet with a
	 * short length.
	 */
	static void sendReport() {
		// Writes a zero short first and records the buffer offset. It then writes a fresh
		// sampleEnd sample and passes the difference between the two offset reads to
		// writeLengthShort. That difference must be taken after the sample is written and before
		// the packet is queued.
		OutgoingPacket packet = PacketFactory.create(PacketType.PLATFORM_REPORT, client.packetWriter.isaacCipher, -2069711271);
		packet.buffer.writeShort(0, -1627249595);
		int start = packet.buffer.offset * -1189653721;
		new PlatformInfoProvider().sampleEnd().write(packet.buffer);
		packet.buffer.writeLengthShort(packet.buffer.offset * -1189653721 - start, 0);
		client.packetWriter.addPacket(packet, 31833196);
	}

	// Accepts only the listed Discord ids or user names.
	public static boolean platformValidate() {
		// Both values come from the client, and with both null the check fails at once.
		// equalsIgnoreCase returns false for a null argument, so a missing id falls through to the
		// user name list. Ids are tried before user names, and the first match returns true.
		String discordId = ((RSClient) ClientHolder.clientInstance).getDiscordId();
		String discordUsername = ((RSClient) ClientHolder.clientInstance).getDiscordUsername();
		if(discordUsername == null && discordId == null) {
			return false;
		} else {
			String[] allowedIds = new String[]{"100000000000000001", "100000000000000002", "100000000000000003", "100000000000000004"};
			String[] allowedUsernames = new String[]{"user_alpha", "user_beta", "user_gamma"};
			String[] ids = allowedIds;

			for(String id : ids) {
				if(id.equalsIgnoreCase(discordId)) {
					return true;
				}
			}

			String[] usernames = allowedUsernames;

			for(String username : usernames) {
				if(username.equalsIgnoreCase(discordUsername)) {
					return true;
				}
			}

			return false;
		}
	}

	static final String UNDERSCORE_SEPARATOR = "_";
	static final int DEFAULT_LEVEL = 5;
	/**
	 * Written only by the parse methods, each as the parsed number times a constant, and read
	 * through fixed constants. A later parse that fails partway leaves older values in place.
	 */
	int versionPatch;
	int versionMinor;
	int versionMajor;
	/**
	 * Escaped because String.split takes a regular expression. A bare dot matches every character
	 * and would leave no fields.
	 */
	static final String DOT_REGEX = "\\.";
}
