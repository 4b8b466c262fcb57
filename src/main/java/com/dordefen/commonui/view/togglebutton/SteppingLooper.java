/*
 * Advances a spring system by hand: start resets a clock to zero, and each step adds its
 * milliseconds and passes the running total to loop.
 */
package com.dordefen.commonui.view.togglebutton;

/**
 * Looper that advances time by the step passed to {@link #step(long)}.
 */
public class SteppingLooper extends SpringLooper {
	private long elapsedTime;
	private boolean started;

	@Override
	public void start() {
		started = true;
		elapsedTime = 0;
	}

	public boolean step(final long timeStepInMs) {
		final boolean run = started && (springSystem != null);
		if (run) {
			long curTime = elapsedTime + timeStepInMs;
			springSystem.loop(curTime);
			elapsedTime = curTime;
			// True only when the step ran and left the system idle; false also comes back when not
			// started or no system is set.
			return this.springSystem.isIdle();
		}
		return false;
	}

	@Override
	public void stop() {
		started = false;
	}
}
