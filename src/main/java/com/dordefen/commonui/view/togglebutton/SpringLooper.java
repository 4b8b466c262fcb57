package com.dordefen.commonui.view.togglebutton;

/**
 * Base class for loopers that drive a spring system.
 */
public abstract class SpringLooper {

	/**
	 * Set through setSpringSystem; subclasses read it and see null until then.
	 */
	protected BaseSpringSystem springSystem;

	public void setSpringSystem(BaseSpringSystem springSystem) {
		this.springSystem = springSystem;
	}

	public abstract void start();

	public abstract void stop();

}
