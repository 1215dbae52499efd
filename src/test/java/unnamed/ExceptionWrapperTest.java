/*
 * Checks that a runtime failure inside a client method comes out as a RunException that keeps the
 * original exception and the method's tag.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ExceptionWrapperTest {

	@Test
	void aRuntimeFailureLeavesTheMethodWrappedWithItsTagAndCause() {
		KeyInputBuffer keys = new KeyInputBuffer();
		// This call fails with an out-of-range index, which the wrapper must carry as its parent.
		RunException e = assertThrows(RunException.class, () -> keys.matchesPair(200, 0));
		assertTrue(e.getParent() instanceof ArrayIndexOutOfBoundsException);
		assertTrue(e.getMessage().startsWith("kx.aw()"), e.getMessage());
	}

}
