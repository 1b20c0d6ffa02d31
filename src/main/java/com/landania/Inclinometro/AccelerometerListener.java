/*
 * Callback contract for acceleration samples on three axes and for shake events with their force.
 */
package com.landania.Inclinometro;

public interface AccelerometerListener {
	
	public void onAccelerationChanged(float x, float y, float z);
	public void onShake(float force);
	
}
