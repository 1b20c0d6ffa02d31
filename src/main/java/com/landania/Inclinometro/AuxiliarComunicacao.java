package com.landania.Inclinometro;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends usage statistics to the address in ValoresGlobais.
 */
public class AuxiliarComunicacao {

	/**
	 * One HTTP GET of package, screen and info, on a thread of its own so that no screen waits; a
	 * failure is only logged.
	 */
	public void setEstatistica(Context context, String tela, String info) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Each value is URL-encoded as UTF-8 so spaces, accents or & in a screen name
					// cannot break the query.
					URL url = new URL(ValoresGlobais.getEnderecoEstatistica()
							+ "?pacote=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
							+ "&tela=" + URLEncoder.encode(tela, "UTF-8")
							+ "&info=" + URLEncoder.encode(info, "UTF-8"));
					HttpURLConnection conexao = (HttpURLConnection) url
							.openConnection();
					// Both timeouts at 5 s bound how long the thread can hang on an unreachable
					// server.
					conexao.setConnectTimeout(5000);
					conexao.setReadTimeout(5000);
					// getResponseCode is what sends the request.
					Log.d("GunShot", "AuxiliarComunicacao.setEstatistica "
							+ conexao.getResponseCode());
					conexao.disconnect();
				} catch (Exception e) {
					Log.d("GunShot", "AuxiliarComunicacao.setEstatistica "
							+ e.getMessage());
				}
			}
		}).start();
	}
}
