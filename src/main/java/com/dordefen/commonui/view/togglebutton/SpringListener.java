package com.dordefen.commonui.view.togglebutton;

/**
 * SpringListener provides callbacks for lifecycle events of a {@link Spring}
 * animation.
 */
public interface SpringListener {

	/**
	 * Spring system listener that is notified when the spring updates
	 * 
	 * @param spring
	 */
	void onSpringUpdate(Spring spring);

	/**
	 * Spring system listener that is notified when the Spring activate
	 * 
	 * @param spring
	 */
	void onSpringActivate(Spring spring);

	/**
	 * Spring system listener that is notified when the Spring moves to a
	 * resting position
	 * 
	 * @param spring
	 */
	void onSpringAtRest(Spring spring);

	/**
	 * Spring system listener that is notified when the Spring end state changes
	 * 
	 * @param spring
	 */
	void onSpringEndStateChange(Spring spring);

}
