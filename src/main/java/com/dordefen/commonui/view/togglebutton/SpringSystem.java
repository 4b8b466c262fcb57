package com.dordefen.commonui.view.togglebutton;

/**
 * Spring system driven by the default looper.
 */
public class SpringSystem extends BaseSpringSystem {

	/**
	 * Create a new instance of SpringSystem using the default looper
	 * implementation
	 * 
	 * @return SpringSystem instance
	 */
	public static SpringSystem create() {
		// The only way to build one outside this class, since the constructor is private.
		return new SpringSystem(AndroidSpringLooperFactory.createSpringLooper());
	}

	/**
	 * Instantiate a new Spring System with the looper to use
	 * 
	 * @param looper
	 *            looper to use for this springSystem
	 */
	private SpringSystem(SpringLooper looper) {
		super(looper);
	}
}
