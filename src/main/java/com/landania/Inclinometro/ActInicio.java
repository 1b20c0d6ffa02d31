/*
 * Start screen showing live raw readings: acceleration on three axes multiplied by 100, and the
 * orientation value c. Both sensor callbacks store their values and redraw all four numbers. The
 * static accelerometer and orientation managers are started in onResume and stopped in onPause.
 * The calibrate button and the "avaliar" menu item send the last readings as extras fX, fY, fZ and
 * fC to ActPrincipal, which takes them as its reference. They then stop the listeners and finish
 * this screen.
 */
package com.landania.Inclinometro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ActInicio extends Activity implements AccelerometerListener,
		OrientationListener {

	/**
	 * Latest readings. The acceleration fields hold the sensor values times 100 and fC holds the
	 * orientation value as received; they stay 0 until the first callback, so calibrating before
	 * any reading sends zeros.
	 */
	private Float fX = 0.0f;
	private Float fY = 0.0f;
	private Float fZ = 0.0f;
	private Float fC = 0.0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actinicio);

		findViewById(R.id.actinicio_btn_calibrar).setOnClickListener(
				OnClick_btnCalibrar);

		// Static application context, shared with getContext and used by the managers in onResume.
		CONTEXT = getApplicationContext();

        new AuxiliarComunicacao().setEstatistica(CONTEXT, "Inicio", "");
	}

	@Override
	public void onShake(float force) {
		// called when the accelerometer detects a shake
		Toast.makeText(this, "Phone shaked : " + force, Toast.LENGTH_SHORT)
				.show();
	}

	/*****************************
	 * Botões...
	 * 
	 *****************************/
	private View.OnClickListener OnClick_btnCalibrar = new View.OnClickListener() {
		public void onClick(View view) {
			// Packs the current readings as the reference for ActPrincipal, under the names it
			// reads with getFloatExtra.
			Intent intent = new Intent(getApplicationContext(),
					ActPrincipal.class);
			Bundle params = new Bundle();
			params.putFloat("fX", fX);
			params.putFloat("fY", fY);
			params.putFloat("fZ", fZ);
			params.putFloat("fC", fC);
			intent.putExtras(params);

			// The listeners are stopped before the next screen starts, because ActPrincipal
			// registers itself with the same static managers in onResume.
			if (AccelerometerManager.isListening())
				AccelerometerManager.stopListening();

			if (OrientationManager.isListening())
				OrientationManager.stopListening();

			startActivity(intent);
			// Finishing removes the start screen, so the measuring screen replaces it rather than
			// sitting on top of it.
			finish();
		}
	};

	/*****************************
	 * Variável estática que referencia o Contexto...
	 * 
	 *****************************/
	private static Context CONTEXT;

	/**
	 * Returns the application context stored in onCreate; it is null before any onCreate of this
	 * class has run.
	 */
	public static Context getContext() {
		return CONTEXT;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Listeners are started in onResume and stopped in onPause.
		if (AccelerometerManager.isSupported(getContext()))
			AccelerometerManager.startListening(this, getContext());

		// This check uses getApplicationContext() while the start call uses getContext(); after
		// onCreate both are the same application context.
		if (OrientationManager.isSupported(getApplicationContext()))
			OrientationManager.startListening(this, getContext());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (AccelerometerManager.isListening())
			AccelerometerManager.stopListening();

		if (OrientationManager.isListening())
			OrientationManager.stopListening();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onAccelerationChanged(float x, float y, float z) {
		// The factor 100 keeps two decimals when atualizaTela truncates; for example, x = 0.98
		// shows as 98.
		fX = x * 100;
		fY = y * 100;
		fZ = z * 100;

		atualizaTela();
	}

	@Override
	public void onOrientationChanged(float c) {
		fC = c;

		atualizaTela();
	}

	/**
	 * intValue truncates toward zero, so -9.7 shows as -9.
	 */
	private void atualizaTela() {
		((TextView) findViewById(R.id.actinicio_txt_x)).setText(String
				.valueOf(fX.intValue()));
		((TextView) findViewById(R.id.actinicio_txt_y)).setText(String
				.valueOf(fY.intValue()));
		((TextView) findViewById(R.id.actinicio_txt_z)).setText(String
				.valueOf(fZ.intValue()));
		((TextView) findViewById(R.id.actinicio_txt_c)).setText(String
				.valueOf(fC.intValue()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Event Handling for Individual menu item selected Indentify single menu
	 * item by it's id
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Settings and About finish this screen; it comes back because ActConfiguracao reopens it
		// when that screen is left with back.
		switch (item.getItemId()) {
		case R.id.mnu_configuracoes:
			startActivity(new Intent(getApplicationContext(),
					ActConfiguracao.class));
			finish();
			break;

		case R.id.mnu_avaliar:
			// Same hand-off as the calibrate button: the reference readings are passed, the
			// listeners are stopped and this screen finishes.
			Intent intent = new Intent(getApplicationContext(),
					ActPrincipal.class);
			Bundle params = new Bundle();
			params.putFloat("fX", fX);
			params.putFloat("fY", fY);
			params.putFloat("fZ", fZ);
			params.putFloat("fC", fC);
			intent.putExtras(params);

			if (AccelerometerManager.isListening())
				AccelerometerManager.stopListening();

			if (OrientationManager.isListening())
				OrientationManager.stopListening();

			startActivity(intent);
			finish();
			break;

		case R.id.mnu_sobre:
			startActivity(new Intent(getApplicationContext(), ActSobre.class));
			finish();
			break;

		case R.id.mnu_sair:
			// Ends the process directly, without waiting for the normal onPause and onStop
			// sequence.
			System.exit(0);
			break;
		}
		return true;
	}

}
