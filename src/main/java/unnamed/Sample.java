/*
 * Stores a report of the host machine and serializes it into a Buffer. The constructor only copies
 * its arguments, and write emits every field in a fixed order of ints, bytes and strings, so the
 * reader on the other side must expect exactly that layout. Changing the field order or a field's
 * width changes the wire format.
 */
package unnamed;

/**
 * A description of the host machine that the client reports: OS family and version, Java
 * vendor and version, heap size, processor count and a set of fields sent blank.
 */
public class Sample {
	int osType;
	boolean is64Bit;
	int osVersion;
	int javaVendor;
	int javaVersionMajor;
	int javaVersionMinor;
	int javaVersionPatch;
	boolean flag;
	int maxMemory;
	int processorCount;
	int cpuInfo;
	int clockSpeed;
	String gpuName;
	String gpuDriver;
	String gpuVersion;
	String gpuDate;
	int gpuVendor;
	int gpuRenderer;
	int dxVersion;
	int gpuMemory;
	String cpuManufacturer;
	String cpuBrand;
	int[] cpuFeatures;
	int cpuSignature;
	String deviceName;
	String deviceModel;
	String deviceExtra;

	/**
	 * Each argument is stored unchanged and no value is checked; the cpuFeatures array is kept by
	 * reference, so later changes to it show in the report.
	 */
	Sample(int osType, boolean is64Bit, int osVersion, int javaVendor, int javaVersionMajor, int javaVersionMinor, int javaVersionPatch, boolean flag, int maxMemory, int processorCount, int cpuInfo, int clockSpeed, String gpuName, String gpuDriver, String gpuVersion, String gpuDate, int gpuVendor, int gpuRenderer, int dxVersion, int gpuMemory, String cpuManufacturer, String cpuBrand, int[] cpuFeatures, int cpuSignature, String deviceName, String deviceModel, String deviceExtra) {
		this.osType = osType;
		this.is64Bit = is64Bit;
		this.osVersion = osVersion;
		this.javaVendor = javaVendor;
		this.javaVersionMajor = javaVersionMajor;
		this.javaVersionMinor = javaVersionMinor;
		this.javaVersionPatch = javaVersionPatch;
		this.flag = flag;
		this.maxMemory = maxMemory;
		this.processorCount = processorCount;
		this.cpuInfo = cpuInfo;
		this.clockSpeed = clockSpeed;
		this.gpuName = gpuName;
		this.gpuDriver = gpuDriver;
		this.gpuVersion = gpuVersion;
		this.gpuDate = gpuDate;
		this.gpuVendor = gpuVendor;
		this.gpuRenderer = gpuRenderer;
		this.dxVersion = dxVersion;
		this.gpuMemory = gpuMemory;
		this.cpuManufacturer = cpuManufacturer;
		this.cpuBrand = cpuBrand;
		this.cpuFeatures = cpuFeatures;
		this.cpuSignature = cpuSignature;
		this.deviceName = deviceName;
		this.deviceModel = deviceModel;
		this.deviceExtra = deviceExtra;
	}

	/**
	 * Writes the report in the order of its fields: each number as an int, each flag as a byte,
	 * each text as a string, the CPU features as three ints.
	 */
	void write(Buffer buffer) {
		// The twelve leading values are gathered in field order so that one loop can write them,
		// with the two booleans turned into 1 or 0.
		int[] numbers = {this.osType, this.is64Bit ? 1 : 0, this.osVersion, this.javaVendor, this.javaVersionMajor, this.javaVersionMinor, this.javaVersionPatch, this.flag ? 1 : 0, this.maxMemory, this.processorCount, this.cpuInfo, this.clockSpeed};
		for (int index = 0; index < numbers.length; ++index) {
			// Index 1 is is64Bit and index 7 is flag, so these two take one byte each and the
			// other ten take four. The twelve values therefore take 10 × 4 + 2 = 42 bytes.
			if (index == 1 || index == 7) {
				buffer.writeByte(numbers[index], 0);
			} else {
				buffer.writeInt(numbers[index], 0);
			}
		}
		buffer.writeString(this.gpuName, 0);
		buffer.writeString(this.gpuDriver, 0);
		buffer.writeString(this.gpuVersion, 0);
		buffer.writeString(this.gpuDate, 0);
		buffer.writeInt(this.gpuVendor, 0);
		buffer.writeInt(this.gpuRenderer, 0);
		buffer.writeInt(this.dxVersion, 0);
		buffer.writeInt(this.gpuMemory, 0);
		buffer.writeString(this.cpuManufacturer, 0);
		buffer.writeString(this.cpuBrand, 0);
		// Only the first three entries of cpuFeatures are written. A shorter array throws
		// ArrayIndexOutOfBoundsException here, after part of the report is already in the buffer.
		for (int index = 0; index < 3; ++index) {
			buffer.writeInt(this.cpuFeatures[index], 0);
		}
		buffer.writeInt(this.cpuSignature, 0);
		buffer.writeString(this.deviceName, 0);
		buffer.writeString(this.deviceModel, 0);
		buffer.writeString(this.deviceExtra, 0);
	}
}
