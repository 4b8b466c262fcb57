package com.dordefen.commonui.view.togglebutton;

/**
 * Callbacks around each iteration of a BaseSpringSystem: one before the system is iterated, one
 * after.
 */
public interface SpringSystemListener {

	/**
	 * Spring System Listener that is notified when the system is about to be
	 * iterated.
	 * 
	 * @param springSystem
	 *            Spring System instance
	 */
	void onBeforeIterate(BaseSpringSystem springSystem);

	/**
	 * Spring System Listener that is notified when the system was iterated.
	 * 
	 * @param springSystem
	 *            Spring System instance
	 */
	void onAfterIterate(BaseSpringSystem springSystem);

}
