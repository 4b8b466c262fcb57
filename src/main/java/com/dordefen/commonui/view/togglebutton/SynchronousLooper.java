package com.dordefen.commonui.view.togglebutton;

/**
 * Looper that advances time synchronously until the system is idle or stopped.
 */
public class SynchronousLooper extends SpringLooper {

	public static double MS_PER_FRAME = 16.6667;

	private double timeStep = MS_PER_FRAME;
	private boolean running;

	public double getTimeStep() {
		return timeStep;
	}

	public void setTimeStep(double timeStep) {
		this.timeStep = timeStep;
	}

	@Override
	public void start() {
		running = true;
		// Blocks the calling thread until the system is idle or stop() clears running;
		// springSystem must be set first.
		while (!this.springSystem.isIdle() && running) {
			springSystem.loop(timeStep);
		}
	}

	@Override
	public void stop() {
		running = false;
	}

}
