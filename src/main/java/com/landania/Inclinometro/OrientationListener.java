package com.landania.Inclinometro;

/**
 * Callback for orientation readings; c is the compass heading in degrees.
 */
public interface OrientationListener {

	/**
	 * c is values[0] of the orientation sensor, passed unchanged.
	 */
	public void onOrientationChanged(float c);

}
