/*
 * About screen. It shows the app's version name from the package manager, reports a statistics
 * event, and opens ActPrincipal when it is left with back.
 */
package com.landania.Inclinometro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class ActSobre extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actsobre);

		// Stays null if the package lookup fails; the label is then given null.
		String sVersao = null;
		
		Context context = getApplicationContext();

		// Capturar versão do aplicativo

		try
		{
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			sVersao = pinfo.versionName;
 
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}

		
		((TextView) findViewById(R.id.lVersao)).setText(sVersao);

	     CONTEXT = getApplicationContext();
	     // The event is reported under the name "Inicio", the same name ActInicio uses.
	     new AuxiliarComunicacao().setEstatistica(CONTEXT, "Inicio", "");
	}
	
	/*****************************
	 * Variável estática que referencia o Contexto...
	 * 
	 *****************************/
	private static Context CONTEXT; 
	
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving About (back) opens ActPrincipal; a stop for home or rotation keeps this screen.
		if (isFinishing())
			startActivity(new Intent(getApplicationContext(), ActPrincipal.class));
	}
}
