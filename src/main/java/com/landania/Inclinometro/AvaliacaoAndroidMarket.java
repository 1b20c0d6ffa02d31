package com.landania.Inclinometro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/**
 * Asks for a rating in the Android Market once the app has been used acessos times; the count and
 * the answer are kept in the settings file arquivoConfiguracoes.
 */
public class AvaliacaoAndroidMarket {

	private Activity activity;
	private Context context;
	private String arquivoConfiguracoes;
	private String idioma;
	private int acessos;

	public AvaliacaoAndroidMarket(Activity activity, Context context,
			String arquivoConfiguracoes, String idioma, int acessos) {
		this.activity = activity;
		this.context = context;
		this.arquivoConfiguracoes = arquivoConfiguracoes;
		this.idioma = idioma;
		this.acessos = acessos;
	}

	/**
	 * Counts this use; on the use that reaches acessos shows the question. Yes rates, no starts
	 * the count again, already rated stops the question for good.
	 */
	public void solicitaAvaliacao() {
		SharedPreferences settings = getSettings();
		// Once ended, by yes or already rated, nothing more is counted or asked.
		if (settings.getBoolean("AvaliacaoConcluida", false))
			return;

		int iAcessos = settings.getInt("AvaliacaoAcessos", 0) + 1;
		// The count is saved before the check, so every call counts even when no dialog follows.
		settings.edit().putInt("AvaliacaoAcessos", iAcessos).commit();
		// With acessos 2, the first call only stores 1 and the second shows the question. From
		// then on every call shows it until an answer resets or ends it.
		if (iAcessos < acessos)
			return;

		// Any idioma other than "ptbr" gets the English strings.
		boolean bPtbr = "ptbr".equals(idioma);
		new AlertDialog.Builder(activity)
				.setMessage(bPtbr ? R.string.msg_ptbr_pergunta
						: R.string.msg_enus_pergunta)
				.setPositiveButton(bPtbr ? R.string.msg_ptbr_sim
						: R.string.msg_enus_sim,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								avaliar();
							}
						})
				.setNegativeButton(bPtbr ? R.string.msg_ptbr_nao
						: R.string.msg_enus_nao,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The count starts again from 0, so the question returns after
								// acessos more uses.
								getSettings().edit().putInt("AvaliacaoAcessos", 0)
										.commit();
							}
						})
				.setNeutralButton(bPtbr ? R.string.msg_ptbr_jaavaliei
						: R.string.msg_enus_jaavaliei,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								concluir();
							}
						}).show();
	}

	/**
	 * Opens the app's page in the Android Market and stops the question for good.
	 */
	public void avaliar() {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + context.getPackageName())));
		} catch (Exception e) {
			// A failure to open the Market, such as no app for market: links, is only logged. The
			// question is still ended below.
			Log.d("GunShot", "AvaliacaoAndroidMarket.avaliar " + e.getMessage());
		}
		concluir();
	}

	private void concluir() {
		getSettings().edit().putBoolean("AvaliacaoConcluida", true).commit();
	}

	private SharedPreferences getSettings() {
		return context.getSharedPreferences(arquivoConfiguracoes,
				Context.MODE_PRIVATE);
	}
}
