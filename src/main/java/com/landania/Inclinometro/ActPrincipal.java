/*
 * Measuring screen. It takes reference readings from the intent extras, loads the car choice and
 * the angle thresholds, and redraws on every accelerometer or orientation callback. Each redraw
 * shows the raw numbers, a compass, two car images rotated by roll and pitch, and a ball moved by
 * those angles and the G force. Calculo computes the angles, the G force and the compass text.
 * Each car image is tinted yellow past its alert angle and red past its danger angle. A wake lock
 * and the sensor listeners are held from onResume to onStop.
 */
package com.landania.Inclinometro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class ActPrincipal extends Activity implements AccelerometerListener,
		OrientationListener {

	private Float fX = 0.0f;
	private Float fY = 0.0f;
	private Float fZ = 0.0f;
	private Float fC = 0.0f;

	/**
	 * Reference readings from the calling screen; of these, inifY feeds the roll calculation and
	 * inifZ feeds the G force.
	 */
	private Float inifX = 0.0f;
	private Float inifY = 0.0f;
	private Float inifZ = 0.0f;
	private Float inifC = 0.0f;
	/**
	 * Reference pitch. It stays 0 until the first computed pitch, which is then kept; if a
	 * computed pitch is exactly 0, the next one is taken instead.
	 */
	private Float iniAnguloX = 0.0f;

	/**
	 * G peak of the current window of samples, as calculaForcaG returns it.
	 */
	private Float maxZ = 0.0f;
	/**
	 * Sample counter for the G peak window. It is incremented before each use and reset at 500, so
	 * Calculo sees values from 1 up to 499 and then 0.
	 */
	private Integer iContador = 0;

	private Integer iCodigoCarro = 1;

	private Integer iAnguloAlertaRoll = 20;
	private Integer iAnguloPerigoRoll = 40;
	private Integer iAnguloAlertaPitch = 20;
	private Integer iAnguloPerigoPitch = 40;

	/**
	 * Drawable ids for the side and front car images, chosen from iCodigoCarro. For a code outside
	 * 1 to 4 they stay null, unboxing throws in setImageResource, and the catch logs it.
	 */
	private Integer iIDCarroL;
	private Integer iIDCarroP;

	private Boolean bSair = false;
	protected PowerManager.WakeLock mWakeLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actprincipal);

		CONTEXT = getApplicationContext();

		/** BLOQUEIO **/
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on while measuring; taken in onResume, released in onStop.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"My Tag");
		// With reference counting off, the single release in onStop undoes any number of acquire
		// calls from repeated onResume.
		mWakeLock.setReferenceCounted(false);

		Intent intent = getIntent();
		if (intent != null) {

			// Missing extras default to 0, so the reference is zero when the screen is opened
			// without them.
			inifX = intent.getFloatExtra("fX", 0);
			inifY = intent.getFloatExtra("fY", 0);
			inifZ = intent.getFloatExtra("fZ", 0);
			inifC = intent.getFloatExtra("fC", 0);

		}

		// Must run after setContentView, because it sets the car images in this layout.
		obterConfiguracoes();

		// Asks AvaliacaoAndroidMarket for a rating prompt, giving it the shared settings file
		// name.
		new AvaliacaoAndroidMarket(this, getApplicationContext(),
				ValoresGlobais.getNomeArquivoConfiguracoes(), "enus", 10)
				.solicitaAvaliacao();

		new AuxiliarComunicacao().setEstatistica(CONTEXT, "Principal", "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first press of back shows a hint. The method returns false for every key and never
		// calls super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			Toast.makeText(getApplicationContext(),
					"Press the exit button to exit the application.",
					Toast.LENGTH_LONG).show();
		}
		return false;
	}

	private void obterConfiguracoes() {
		try {
			SharedPreferences settings = getSharedPreferences(
					ValoresGlobais.getNomeArquivoConfiguracoes(), Context.MODE_PRIVATE);

			// Same keys and defaults as ActConfiguracao.
			iCodigoCarro = settings.getInt("CodigoCarro", 1);
			iAnguloAlertaRoll = settings.getInt("AnguloAlertaRoll", 20);
			iAnguloPerigoRoll = settings.getInt("AnguloPerigoRoll", 40);
			iAnguloAlertaPitch = settings.getInt("AnguloAlertaPitch", 20);
			iAnguloPerigoPitch = settings.getInt("AnguloPerigoPitch", 40);

			switch (iCodigoCarro) {
			case 1:
				iIDCarroL = R.drawable.cl1;
				iIDCarroP = R.drawable.cp1;
				break;
			case 2:
				iIDCarroL = R.drawable.cl2;
				iIDCarroP = R.drawable.cp2;
				break;
			case 3:
				iIDCarroL = R.drawable.cl3;
				iIDCarroP = R.drawable.cp3;
				break;
			case 4:
				iIDCarroL = R.drawable.cl4;
				iIDCarroP = R.drawable.cp4;
				break;
			default:
				break;
			}

			((ImageView) findViewById(R.id.imgCP))
					.setImageResource(iIDCarroP);
			((ImageView) findViewById(R.id.imgCL))
					.setImageResource(iIDCarroL);

		} catch (Exception e) {
			Log.d("GunShot", "ConfiguracaoActivity.obterConfiguracoes "
					+ e.getMessage());
		}
	}

	@Override
	public void onShake(float force) {
		// called when the accelerometer detects a shake
		Toast.makeText(this, "Phone shaked : " + force, Toast.LENGTH_SHORT)
				.show();
	}

	/*****************************
	 * Variável estática que referencia o Contexto...
	 * 
	 *****************************/
	private static Context CONTEXT;

	public static Context getContext() {
		return CONTEXT;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Acquired on each resume, but released only in onStop.
		mWakeLock.acquire();

		if (AccelerometerManager.isSupported(getContext()))
			AccelerometerManager.startListening(this, getContext());

		if (OrientationManager.isSupported(getContext()))
			OrientationManager.startListening(this, getContext());
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Unlike ActInicio, the listeners stop only in onStop, so updates continue while the
		// screen is paused but still visible.
		if (AccelerometerManager.isListening())
			AccelerometerManager.stopListening();

		if (OrientationManager.isListening())
			OrientationManager.stopListening();

		mWakeLock.release();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onAccelerationChanged(float x, float y, float z) {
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

	private void atualizaTela() {
		// Setar TextViews

		((TextView) findViewById(R.id.txt_x))
				.setText(String.valueOf(fX.intValue()));
		((TextView) findViewById(R.id.txt_y))
				.setText(String.valueOf(fY.intValue()));
		((TextView) findViewById(R.id.txt_z))
				.setText(String.valueOf(fZ.intValue()));
		((TextView) findViewById(R.id.txt_c))
				.setText(String.valueOf(fC.intValue()));

		// Atualizar Imagens
		atualizaInclinometro();
		((TextView) findViewById(R.id.txt_compass))
				.setText(Calculo.obterPosicaoBussola(fC));
		// The compass is offset by 90 and negated; for example, fC = 0 rotates the image by -90
		// degrees around 116,116.
		updateRotation(R.id.imgBussola, fC + 90, 116, 116, true);

	}

	private void atualizaInclinometro() {
		Integer iContadorMaximo = 500; // Quantidade de Amostras para Máximo de
										// G
		Float iAnguloY;
		Float iAnguloX;
		Float iForcaG;

		iContador++;

		// The window has 500 samples: when the counter reaches 500 it wraps to 0 before Calculo is
		// called.
		if (iContador.intValue() == iContadorMaximo.intValue()) {
			iContador = 0;
		}
		iAnguloY = Calculo.calculaAnguloY(fY, inifY);
		iAnguloX = Calculo.calculaAnguloX(fX, iniAnguloX, fZ);
		if (iniAnguloX == 0) {
			iniAnguloX = iAnguloX;
		}
		// The previous peak is passed in and the result is stored back, so the peak is carried
		// from one sample to the next through maxZ.
		iForcaG = Calculo.calculaForcaG(fZ, inifZ, maxZ, iContador,
				iContadorMaximo);
		maxZ = iForcaG;

		((ImageView) findViewById(R.id.imgCP)).setBackgroundColor(Color.argb(0,
				0, 0, 0));

		// The alert test runs before the danger test, so red overwrites yellow. With limits 20 and
		// 40, a roll of 25 or -25 turns yellow and a roll of 45 turns red.
		if ((iAnguloY > iAnguloAlertaRoll)
				|| (iAnguloY < (iAnguloAlertaRoll * -1))) {
			((ImageView) findViewById(R.id.imgCP)).setBackgroundColor(Color
					.argb(100, 255, 255, 0));
		}

		if ((iAnguloY > iAnguloPerigoRoll)
				|| (iAnguloY < (iAnguloPerigoRoll * -1))) {
			((ImageView) findViewById(R.id.imgCP)).setBackgroundColor(Color
					.argb(100, 255, 0, 0));
		}

		((ImageView) findViewById(R.id.imgCL)).setBackgroundColor(Color.argb(0,
				0, 0, 0));

		// Same two-step tint for pitch on the side image, using the pitch limits.
		if ((iAnguloX > iAnguloAlertaPitch)
				|| (iAnguloX < (iAnguloAlertaPitch * -1))) {
			((ImageView) findViewById(R.id.imgCL)).setBackgroundColor(Color
					.argb(100, 255, 255, 0));
		}

		if ((iAnguloX > iAnguloPerigoPitch)
				|| (iAnguloX < (iAnguloPerigoPitch * -1))) {
			((ImageView) findViewById(R.id.imgCL)).setBackgroundColor(Color
					.argb(100, 255, 0, 0));
		}

		// Shows at most one decimal and no trailing zero; for example, 1.04 shows as 1G and 0.75
		// as 0.8G.
		DecimalFormat dec = new DecimalFormat("###.#");

		((TextView) findViewById(R.id.txt_pitch)).setText(
				iAnguloX.intValue() + "°");
		((TextView) findViewById(R.id.txt_roll)).setText(
				iAnguloY.intValue() + "°");

		((TextView) findViewById(R.id.txt_gforce))
				.setText(dec.format(iForcaG) + "G");

		// Roll turns the front image as is, while pitch turns the side image negated; both turn
		// around 116,116.
		updateRotation(R.id.imgCP, iAnguloY, 116, 116, false);
		updateRotation(R.id.imgCL, iAnguloX, 116, 116, true);
		updatePosition(R.id.imggforceball, iAnguloX, iAnguloY,
				iForcaG,
				100, 100, false);

	}

	/**
	 * With bMultiplica set the angle is negated, so the image turns the other way; the rotation
	 * pivot is at 116,116.
	 */
	private void updateRotation(int iRes, double rot, int iCentroX,
			int iCentroY, boolean bMultiplica) {
		Float newRot;
		newRot = (float) rot;

		if (bMultiplica) {
			newRot = newRot * -1;
		}

		Matrix matrix = new Matrix();
		matrix.postRotate(newRot, iCentroX, iCentroY);
		((ImageView) findViewById(iRes)).setImageMatrix(matrix);
	}

	private void updatePosition(int iRes, float posX, float posY,
			Float forcaG, int iCentroX, int iCentroY,
			boolean bMultiplica) {

		// The offset is the centre minus the angle, times the whole part of G plus 1. For example,
		// pitch 10 at G 0.8 gives (100 - 10) * 1 = 90; at G 1.2 the factor is 2, giving 180.
		Float posicaoX = (iCentroX - posX) * (forcaG.intValue() + 1); // Coordenada
																		// X
		Float posicaoY = (iCentroY - posY) * (forcaG.intValue() + 1); // Coordenada
																		// Y

		Matrix matrix = new Matrix();
		// The arguments are swapped, so roll moves the ball horizontally and pitch moves it
		// vertically.
		matrix.postTranslate(posicaoY, posicaoX);
		((ImageView) findViewById(iRes)).setImageMatrix(matrix);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mnu_configuracoes:
			startActivity(new Intent(getApplicationContext(),
					ActConfiguracao.class));
			finish();
			break;

		case R.id.mnu_avaliar:
			(new AvaliacaoAndroidMarket(this, getApplicationContext(),
					ValoresGlobais.getNomeArquivoConfiguracoes(), "enus", 10))
					.avaliar();
			break;

		case R.id.mnu_sobre:
			startActivity(new Intent(getApplicationContext(), ActSobre.class));
			finish();
			break;

		case R.id.mnu_sair:
			// Ends the process directly, so onStop and its wake lock release are not waited for.
			System.exit(0);
			break;
		}
		return true;
	}

}
