package com.dordefen.commonui.view.togglebutton;

/**
 * General math utility functions
 */
public class SpringUtil {

	/**
	 * @param value
	 *            The value to map between ranges
	 * @param fromLow
	 *            The starting range minimum
	 * @param fromHigh
	 *            The starting range maximum
	 * @param toLow
	 *            The mapped range minimum
	 * @param toHigh
	 *            The mapped range maximum
	 * 
	 * Map a value between two numerical ranges
	 * 
	 * @return numeric
	 */
	public static double mapValue(final double value, final double fromLow,
			final double fromHigh, final double toLow, final double toHigh) {
		// Linear and unclamped: mapValue(5, 0, 10, 100, 200) gives 150, and inputs outside the
		// source range land outside the target range. Equal fromLow and fromHigh give NaN or
		// infinity.
		return toLow + (((value - fromLow) / (fromHigh - fromLow)) * (toHigh - toLow));
	}

	/**
	 * Clamp the specified value between the low and high values.
	 * 
	 * @param value
	 * @param low
	 * @param high
	 */
	public static double clamp(double value, final double low, final double high) {
		// If low exceeds high, high is returned; clamp(15, 0, 10) gives 10.
		return Math.min(Math.max(value, low), high);
	}

	public static int clamp(int value, final int low, final int high) {
		return Math.min(Math.max(value, low), high);
	}
}
