/*
 * Wraps an AtomicInteger whose initial value is the constructor's startAt argument.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicIntCounter
{
	private final AtomicInteger counter;

	public AtomicIntCounter(int startAt)
	{
		this.counter = new AtomicInteger(startAt);
	}

}
