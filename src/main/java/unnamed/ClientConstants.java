/*
 * Static holder of a counter and size constants; construction always throws Error.
 */
package unnamed;

public class ClientConstants
{

	static int counter;

	final static int SLOT_COUNT = 12;

	public final static int BUFFER_SIZE = 256;

	ClientConstants() throws Throwable
	{
		throw new Error();
	}
}
