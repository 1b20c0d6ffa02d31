/*
 * Follows the same static pattern as AccelerometerManager, but for the deprecated orientation
 * sensor. startListening registers one shared SensorEventListener at game rate. Calling it again
 * while running only swaps the listener. stopListening clears the flag and unregisters only if a
 * manager was ever obtained.
 */
package com.landania.Inclinometro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hands the orientation sensor's heading (values[0], degrees) to one OrientationListener.
 */
public class OrientationManager {

	private static SensorManager sensorManager;
	private static OrientationListener listener;
	private static boolean bRodando = false;

	@SuppressWarnings("deprecation")
	public static boolean isSupported(Context context) {
		SensorManager sm = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		return sm.getSensorList(Sensor.TYPE_ORIENTATION).size() > 0;
	}

	public static boolean isListening() {
		return bRodando;
	}

	/**
	 * Started again while listening, only the listener is replaced.
	 */
	@SuppressWarnings("deprecation")
	public static void startListening(OrientationListener orientationListener,
			Context context) {
		listener = orientationListener;
		if (bRodando)
			return;

		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// The flag is registerListener's result, so a failed registration leaves it false and the
		// next start retries.
		bRodando = sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening() {
		bRodando = false;
		if (sensorManager != null)
			sensorManager.unregisterListener(sensorEventListener);
	}

	private static SensorEventListener sensorEventListener = new SensorEventListener() {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			// Only values[0], the heading in degrees, is passed on; values[1] and values[2] are
			// dropped.
			listener.onOrientationChanged(event.values[0]);
		}
	};
}
