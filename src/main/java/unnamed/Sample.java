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
}
