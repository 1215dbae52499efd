/*
 * A Task that reports unfinished while its step counter is below the configured duration,
 * advancing the counter once per such call, and reports finished from then on.
 */
package unnamed;

public class DelayFadeTask extends Task {
	
	/**
	 * Stored multiplied by a constant in the constructor and multiplied again in the comparison.
	 */
	int fadeDuration;
	
	long elapsedFade;

	// Keeps returning false until the configured number of steps has passed.
	@Override
	public boolean execute() {
		if( (( 6750607552988642917L * elapsedFade) < (-241210825 * fadeDuration)) )
		{
			elapsedFade = elapsedFade + 732689202492900205L;
			return false;
		} else
		{
			return true;
		}
	}

	/**
	 * Same test and advance as execute; calls to either method move the shared elapsedFade.
	 */
	@Override
	public boolean run() {
		if( (( 6750607552988642917L * elapsedFade) < (-241210825 * fadeDuration)) )
		{
			elapsedFade = elapsedFade + 732689202492900205L;
			return false;
		} else
		{
			return true;
		}
	}

	@Override
	public boolean step(byte b) {
		try {
			// b equal to 82 throws while unfinished, and the catch rewraps any RuntimeException
			// through ErrorReporter with a fixed tag.
			if( (( 6750607552988642917L * elapsedFade) < (-241210825 * fadeDuration)) )
			{
				if(b == 82) throw new IllegalStateException();
				elapsedFade = elapsedFade + 732689202492900205L;
				return false;
			} else
			{
				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("ro.ab(").append(')').toString());
		}
	}

	public DelayFadeTask(Task parent,int duration) {
		super(parent);
		fadeDuration = duration * 465988487;
		name = "DelayFadeTask";
	}
}
