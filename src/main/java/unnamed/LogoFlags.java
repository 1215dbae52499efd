package unnamed;

/**
 * A bit of the logo flags that the client is started with; each picks a variant of the title
 * logo.
 */
public class LogoFlags {
	/**
	 * The masks are distinct powers of two, so several can be combined in one flags int.
	 */
	public static final LogoFlags DEADMAN = new LogoFlags(1);
	public static final LogoFlags SEASONAL = new LogoFlags(2);
	public static final LogoFlags SPEEDRUNNING = new LogoFlags(4);
	final int mask;

	LogoFlags(int mask) {
		this.mask = mask;
	}

	int getMask(int dummy) {
		return this.mask;
	}
}
