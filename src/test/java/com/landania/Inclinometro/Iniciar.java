package com.landania.Inclinometro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The app's start under Robolectric, its host here (not a test): `mvn -q test -Dtest=Iniciar`.
 * Does the phone's part: gives it an accelerometer and an orientation sensor, starts the
 * MAIN/LAUNCHER activity of the manifest, sends one reading (-Dx, -Dy, -Dz in m/s²) and one
 * heading (-Dc in degrees) and prints what each TextView on the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

	/**
	 * Run as a test only so Robolectric supplies the Android runtime; it asserts nothing.
	 */
	@Test
	public void iniciar() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensorManager = darSensores(context);

		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// Built with the launch intent, so the activity gets what a launcher would send.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();

		// The defaults are a phone lying flat: one standard gravity on z and heading 0.
		enviar(sensorManager, Sensor.TYPE_ACCELEROMETER, valor("x", 0f), valor("y", 0f),
				valor("z", 9.80665f));
		enviar(sensorManager, Sensor.TYPE_ORIENTATION, valor("c", 0f), 0f, 0f);

		System.out.println(activity.getClass().getSimpleName());
		imprimir(activity.getWindow().getDecorView());
	}

	private static float valor(String nome, float padrao) {
		// A missing property takes the default. One that is not a number throws
		// NumberFormatException and ends the run.
		return Float.parseFloat(System.getProperty(nome, String.valueOf(padrao)));
	}

	/**
	 * The phone's accelerometer and orientation sensor.
	 */
	static SensorManager darSensores(Context context) {
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's SensorManager starts with no sensors; without these, getDefaultSensor
		// gives null.
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		return sensorManager;
	}

	/**
	 * One reading of the sensor of that type, to its registered listeners.
	 */
	static void enviar(SensorManager sensorManager, int tipo, float... valores) {
		Sensor sensor = sensorManager.getDefaultSensor(tipo);
		// The timestamp is fixed at 1; the managers here never read it.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensor).setValues(valores).setTimestamp(1).build(), sensor);
	}

	private static void imprimir(View view) {
		// Only views with an id are printed, under their resource entry name. Buttons are
		// TextViews too, so their labels show.
		if (view instanceof TextView && view.getId() != View.NO_ID)
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": "
					+ ((TextView) view).getText());
		// Walks the whole tree, depth first, from the decor view.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				imprimir(((ViewGroup) view).getChildAt(i));
	}
}
