/*
 * Keeps one shared registration with the default accelerometer at game rate, and forwards each
 * reading to whichever AccelerometerListener was last passed to startListening. All state is
 * static and shared by every caller: the manager, the listener, the running flag and the previous
 * reading. Each event is first compared with the previous reading to detect a shake, then stored,
 * then reported as acceleration. startListening sets the listener that every event uses, so it
 * must run before readings arrive.
 */
package com.landania.Inclinometro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hands the accelerometer's raw x, y, z (m/s²) to one AccelerometerListener and reports shakes.
 */
public class AccelerometerManager {

	/**
	 * Change of acceleration (m/s²) between two readings that counts as a shake.
	 */
	private static final float FORCA_SACUDIDA = 15.0f;

	private static SensorManager sensorManager;
	private static AccelerometerListener listener;
	/**
	 * Holds what registerListener returned, so it stays false if registration fails and the next
	 * start tries again.
	 */
	private static boolean bRodando = false;
	/**
	 * Null means no reading has arrived since the last start, so the first event after a start can
	 * never be a shake.
	 */
	private static float[] ultimaLeitura;

	public static boolean isSupported(Context context) {
		SensorManager sm = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		return sm.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0;
	}

	public static boolean isListening() {
		return bRodando;
	}

	/**
	 * Started again while listening, only the listener is replaced.
	 */
	public static void startListening(AccelerometerListener accelerometerListener,
			Context context) {
		listener = accelerometerListener;
		if (bRodando)
			return;

		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Cleared before registering, so a reading left over from an earlier session is not
		// compared with the first new one.
		ultimaLeitura = null;
		bRodando = sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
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
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			if (ultimaLeitura != null) {
				float dX = x - ultimaLeitura[0];
				float dY = y - ultimaLeitura[1];
				float dZ = z - ultimaLeitura[2];
				// Length of the change vector: from (1, 0, 9.8) to (21, 0, 9.8), dX is 20 and
				// force is 20, above 15, so onShake(20) is called. From (0, 0, 9.8) to (1, 0, 9.8)
				// the force is only 1.
				float force = (float) Math.sqrt(dX * dX + dY * dY + dZ * dZ);
				if (force > FORCA_SACUDIDA)
					listener.onShake(force);
			}
			// Stored before onAccelerationChanged runs. A fresh array is created for every event.
			ultimaLeitura = new float[] { x, y, z };

			// Runs for every reading, whether or not a shake was reported.
			listener.onAccelerationChanged(x, y, z);
		}
	};
}
