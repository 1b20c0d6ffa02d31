/*
 * Settings screen for the car picture and the alert and danger angles for roll and pitch. It loads
 * these from the shared preferences file into four text fields and highlights the stored car. Each
 * of the four car images sets the chosen car and moves the highlight. When the screen stops,
 * salvarConfiguracoes reads the fields back, parses them and commits them under the same keys and
 * defaults that ActPrincipal reads. When the screen is finishing, it then reopens the start
 * screen.
 */
package com.landania.Inclinometro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ActConfiguracao extends Activity {

	/**
	 * Chosen car code, 1 to 4. It starts at 1, is replaced by the stored CodigoCarro in
	 * obterConfiguracoes, is then changed by clicks, and is saved in salvarConfiguracoes.
	 */
	Integer iCarroEscolhido = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actconfiguracao);
		CONTEXT = getApplicationContext();
		// Must run after setContentView, because it looks up the text and image views of this
		// layout.
		obterConfiguracoes();

		// seleção do carro
		((ImageView) findViewById(R.id.imgCar1))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						iCarroEscolhido = 1;
						mudaCor(iCarroEscolhido);
					}
				});

		((ImageView) findViewById(R.id.imgCar2))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						iCarroEscolhido = 2;
						mudaCor(iCarroEscolhido);
					}
				});

		((ImageView) findViewById(R.id.imgCar3))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						iCarroEscolhido = 3;
						mudaCor(iCarroEscolhido);
					}
				});

		((ImageView) findViewById(R.id.imgCar4))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						iCarroEscolhido = 4;
						mudaCor(iCarroEscolhido);
					}
				});

		// Reports a statistics event named after this screen through AuxiliarComunicacao, using
		// the application context.
		new AuxiliarComunicacao().setEstatistica(CONTEXT, "Configuração", "");
	}

	private void obterConfiguracoes() {
		try {
			SharedPreferences settings = getSharedPreferences(
					ValoresGlobais.getNomeArquivoConfiguracoes(), Context.MODE_PRIVATE);
			// The defaults (car 1, alert 20, danger 40) apply only when a key is absent;
			// ActPrincipal uses the same defaults, so both screens agree before the first save.
			Integer iCodigoCarro = settings.getInt("CodigoCarro", 1);
			Integer iAnguloAlertaRoll = settings.getInt("AnguloAlertaRoll", 20);
			Integer iAnguloPerigoRoll = settings.getInt("AnguloPerigoRoll", 40);
			Integer iAnguloAlertaPitch = settings.getInt("AnguloAlertaPitch",
					20);
			Integer iAnguloPerigoPitch = settings.getInt("AnguloPerigoPitch",
					40);

			((TextView) findViewById(R.id.txtAnguloAlertaRoll))
					.setText(String.valueOf(iAnguloAlertaRoll));
			((TextView) findViewById(R.id.txtAnguloPerigoRoll))
					.setText(String.valueOf(iAnguloPerigoRoll));
			((TextView) findViewById(R.id.txtAnguloAlertaPitch))
					.setText(String.valueOf(iAnguloAlertaPitch));
			((TextView) findViewById(R.id.txtAnguloPerigoPitch))
					.setText(String.valueOf(iAnguloPerigoPitch));

			// Keeps the field in step with the highlight, so saving without clicking writes the
			// stored car back unchanged.
			iCarroEscolhido = iCodigoCarro;
			mudaCor(iCodigoCarro);
		} catch (Exception e) {
			// On any exception the remaining fields keep their layout text and the highlight may
			// not be drawn.
			Log.d("GunShot", "ConfiguracaoActivity.obterConfiguracoes "
					+ e.getMessage());
		}
	}

	/**
	 * Clears all four backgrounds to alpha 0 first, so only one car is ever tinted. Then it tints
	 * the chosen one red at alpha 80. A code outside 1 to 4 leaves all four clear.
	 */
	private void mudaCor(Integer iCodigoCarro) {
		((ImageView) findViewById(R.id.imgCar1)).setBackgroundColor(Color.argb(
				0, 255, 0, 0));
		((ImageView) findViewById(R.id.imgCar2)).setBackgroundColor(Color.argb(
				0, 255, 0, 0));
		((ImageView) findViewById(R.id.imgCar3)).setBackgroundColor(Color.argb(
				0, 255, 0, 0));
		((ImageView) findViewById(R.id.imgCar4)).setBackgroundColor(Color.argb(
				0, 255, 0, 0));

		switch (iCodigoCarro) {
		case 1:
			((ImageView) findViewById(R.id.imgCar1)).setBackgroundColor(Color
					.argb(80, 255, 0, 0));
			break;
		case 2:
			((ImageView) findViewById(R.id.imgCar2)).setBackgroundColor(Color
					.argb(80, 255, 0, 0));
			break;
		case 3:
			((ImageView) findViewById(R.id.imgCar3)).setBackgroundColor(Color
					.argb(80, 255, 0, 0));
			break;
		case 4:
			((ImageView) findViewById(R.id.imgCar4)).setBackgroundColor(Color
					.argb(80, 255, 0, 0));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			// Saving from onStop covers leaving by back, by home or by rotation, since each of
			// them stops the activity.
			salvarConfiguracoes();
		} catch (Exception e) {
			Log.d("GunShot", "ConfiguracaoActivity.onStop " + e.getMessage());
		}
	}

	private void salvarConfiguracoes() {
		try {
			SharedPreferences settings = getSharedPreferences(
					ValoresGlobais.getNomeArquivoConfiguracoes(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// This is staged in the editor but written only by commit below.
			editor.putInt("CodigoCarro", iCarroEscolhido);

			String iAnguloAlertaRoll = ((TextView) findViewById(R.id.txtAnguloAlertaRoll))
					.getText().toString();
			String iAnguloPerigoRoll = ((TextView) findViewById(R.id.txtAnguloPerigoRoll))
					.getText().toString();
			String iAnguloAlertaPitch = ((TextView) findViewById(R.id.txtAnguloAlertaPitch))
					.getText().toString();
			String iAnguloPerigoPitch = ((TextView) findViewById(R.id.txtAnguloPerigoPitch))
					.getText().toString();

			// Integer.parseInt throws on empty or non-numeric text. The catch then skips commit,
			// so nothing is stored, the car code included, and the start screen is not reopened.
			editor.putInt("AnguloAlertaRoll",
					Integer.parseInt(iAnguloAlertaRoll));
			editor.putInt("AnguloPerigoRoll",
					Integer.parseInt(iAnguloPerigoRoll));
			editor.putInt("AnguloAlertaPitch",
					Integer.parseInt(iAnguloAlertaPitch));
			editor.putInt("AnguloPerigoPitch",
					Integer.parseInt(iAnguloPerigoPitch));

			// commit writes synchronously, so ActInicio and later ActPrincipal read the new
			// values.
			editor.commit();
			// Leaving settings (back) reopens the start screen; a stop for home or rotation only
			// saves.
			if (isFinishing())
				startActivity(new Intent(getApplicationContext(), ActInicio.class));
		} catch (Exception e) {
			Log.d("GunShot", "ConfiguracaoActivity.salvarConfiguracoes "
					+ e.getMessage());
		}
	}

	/*****************************
	 * Variável estática que referencia o Contexto...
	 * 
	 *****************************/
	private static Context CONTEXT;
}
