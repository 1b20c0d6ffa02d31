/*
 * Drives the app's activities under Robolectric, using the sensors that Iniciar adds. Each test
 * starts activities and pushes accelerometer readings and headings through the shadow
 * SensorManager. It then checks views, started intents, toasts, dialogs, the wake lock and the
 * settings file the app reads. Readings in m/s² appear on screen multiplied by 100. Sensor state
 * lives in static managers and settings persist in a file, so setUp and tearDown are what keep the
 * tests apart.
 */
package com.landania.Inclinometro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * What the app does, each through its activities as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class InclinometroTest {

	/**
	 * Background colours asserted below: AMARELO for an alert angle, VERMELHO for a danger angle,
	 * DESTAQUE for the highlighted car.
	 */
	private static final int AMARELO = Color.argb(100, 255, 255, 0);
	private static final int VERMELHO = Color.argb(100, 255, 0, 0);
	private static final int DESTAQUE = Color.argb(80, 255, 0, 0);

	private SensorManager sensorManager;
	private SharedPreferences settings;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// Must run before any activity starts, so that getDefaultSensor finds sensors for the
		// managers to register with.
		sensorManager = Iniciar.darSensores(context);
		// Uses the app's own settings file name (mode 0 is MODE_PRIVATE), so values written here
		// are the ones the activities read.
		settings = context.getSharedPreferences(ValoresGlobais.getNomeArquivoConfiguracoes(), 0);
	}

	@After
	public void tearDown() {
		// Both managers keep static state across tests. Without stopping them, the next test's
		// startListening would still see itself as listening, only replace the listener, and never
		// register with that test's SensorManager.
		AccelerometerManager.stopListening();
		OrientationManager.stopListening();
	}

	private void acelerar(float x, float y, float z) {
		// The event reaches only the listeners currently registered, so it is silently dropped
		// while an activity has let go of its sensors.
		Iniciar.enviar(sensorManager, Sensor.TYPE_ACCELEROMETER, x, y, z);
	}

	private void girar(float c) {
		// The heading goes in values[0], the only value OrientationManager forwards.
		Iniciar.enviar(sensorManager, Sensor.TYPE_ORIENTATION, c, 0, 0);
	}

	private static String texto(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int fundo(Activity activity, int id) {
		// Works only when the background is a ColorDrawable.
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	private static String proxima(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so a second call returns null unless
		// something else was started.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static Intent referencia(float fX, float fY, float fZ) {
		// Builds the kind of intent calibration produces: reference readings fX, fY and fZ, scaled
		// by 100, plus heading fC.
		return new Intent(RuntimeEnvironment.getApplication(), ActPrincipal.class)
				.putExtra("fX", fX).putExtra("fY", fY).putExtra("fZ", fZ).putExtra("fC", 0f);
	}

	@Test
	public void inicioMostraLeiturasAoVivo() {
		ActivityController<ActInicio> controle = Robolectric.buildActivity(ActInicio.class).setup();
		ActInicio inicio = controle.get();
		// 0.5, −1.25 and 9.81 m/s² show as 50, −125 and 981, and heading 123.4 shows as 123.
		acelerar(0.5f, -1.25f, 9.81f);
		girar(123.4f);

		assertEquals("50", texto(inicio, R.id.actinicio_txt_x));
		assertEquals("-125", texto(inicio, R.id.actinicio_txt_y));
		assertEquals("981", texto(inicio, R.id.actinicio_txt_z));
		assertEquals("123", texto(inicio, R.id.actinicio_txt_c));

		// in the background the sensors are let go, and taken again on return
		controle.pause().stop();
		acelerar(1, 1, 9.81f);
		girar(10);
		// The old values remain, showing that the sensors were let go after pause and stop.
		assertEquals("50", texto(inicio, R.id.actinicio_txt_x));
		assertEquals("123", texto(inicio, R.id.actinicio_txt_c));
		controle.restart().start().resume();
		acelerar(1, 1, 9.81f);
		girar(10);
		// After resume, readings arrive again: 1 shows as 100 and heading 10 as 10.
		assertEquals("100", texto(inicio, R.id.actinicio_txt_x));
		assertEquals("10", texto(inicio, R.id.actinicio_txt_c));
	}

	@Test
	public void calibrarAbrePrincipalComAsLeiturasComoReferencia() {
		ActInicio inicio = Robolectric.setupActivity(ActInicio.class);
		// A reading of 4.903325 and 8.4927 m/s² is a 30° roll. Calibrating on it and then sending
		// the same reading must give 0°.
		acelerar(0, 4.903325f, 8.4927f);
		inicio.findViewById(R.id.actinicio_btn_calibrar).performClick();
		Intent intent = shadowOf(inicio).getNextStartedActivity();
		// Calibrating finishes ActInicio and stops the accelerometer.
		assertTrue(inicio.isFinishing());
		assertFalse(AccelerometerManager.isListening());

		ActPrincipal principal = Robolectric.buildActivity(ActPrincipal.class, intent).setup().get();
		acelerar(0, 4.903325f, 8.4927f);
		assertEquals("0°", texto(principal, R.id.txt_roll));

		ActInicio outra = Robolectric.setupActivity(ActInicio.class);
		acelerar(0, 2, 9);
		shadowOf(outra).clickMenuItem(R.id.mnu_avaliar);
		intent = shadowOf(outra).getNextStartedActivity();
		assertEquals(ActPrincipal.class.getName(), intent.getComponent().getClassName());
		// The menu item on ActInicio opens ActPrincipal with the current reading as the reference:
		// 2 m/s² becomes fY 200.
		assertEquals(200f, intent.getFloatExtra("fY", 0), 0.01f);
	}

	@Test
	public void principalMostraAngulosCarroForcaGEBussola() {
		// With car 2 and roll thresholds of 20 and 40, a 30° roll falls between them (yellow), and
		// a −45° roll is beyond 40 in magnitude (red).
		settings.edit().putInt("CodigoCarro", 2).putInt("AnguloAlertaRoll", 20)
				.putInt("AnguloPerigoRoll", 40).commit();
		ActPrincipal principal = Robolectric.buildActivity(ActPrincipal.class,
				referencia(0, 0, 980.665f)).setup().get();
		ImageView imgCP = principal.findViewById(R.id.imgCP);
		assertEquals(R.drawable.cp2, shadowOf(imgCP.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.cl2, shadowOf(((ImageView) principal.findViewById(R.id.imgCL))
				.getDrawable()).getCreatedFromResId());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// 4.91 m/s² becomes 491, about half a gravity, so the roll is about 30°. G force is |491 −
		// 980.665| / 980.665, about 0.5.
		acelerar(0, 4.91f, 4.91f);
		assertEquals("30°", texto(principal, R.id.txt_roll));
		assertEquals(AMARELO, fundo(principal, R.id.imgCP));
		assertEquals("0.5G", texto(principal, R.id.txt_gforce));

		// −7 becomes −700. asin(−700 / 980.665) is about −45.5, shown as −45°, and atan2(−700,
		// 980.665) is about −35.5, shown as −35°. z equals the reference, so the new G force is 0
		// and the held peak of 0.5 stays.
		acelerar(-7f, -7f, 9.80665f);
		assertEquals("-45°", texto(principal, R.id.txt_roll));
		assertEquals(VERMELHO, fundo(principal, R.id.imgCP));
		assertEquals("-35°", texto(principal, R.id.txt_pitch));
		assertEquals(AMARELO, fundo(principal, R.id.imgCL));
		// the peak of the window stays shown
		assertEquals("0.5G", texto(principal, R.id.txt_gforce));

		girar(100);
		// 100° falls in the E sector, which runs from 67.5 to 112.5.
		assertEquals("E", texto(principal, R.id.txt_compass));

		principal.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertEquals("Press the exit button to exit the application.",
				ShadowToast.getTextOfLatestToast());
		// The back key shows a toast and does not finish the activity.
		assertFalse(principal.isFinishing());
	}

	@Test
	public void principalVoltandoDoFundoMantemATelaAcesaSemFalhar() {
		ActivityController<ActPrincipal> controle = Robolectric.buildActivity(
				ActPrincipal.class, referencia(0, 0, 980.665f)).setup();
		controle.pause().stop().restart().start().resume();
		// Coming back from the background takes the wake lock again, and stopping releases it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controle.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void configuracaoCarregaDestacaESalva() {
		// Only the alert roll is stored, so 40, 20 and 40 are what the screen shows for the other
		// three fields.
		settings.edit().putInt("CodigoCarro", 4).putInt("AnguloAlertaRoll", 15).commit();
		ActivityController<ActConfiguracao> controle = Robolectric
				.buildActivity(ActConfiguracao.class).setup();
		ActConfiguracao configuracao = controle.get();
		assertEquals("15", texto(configuracao, R.id.txtAnguloAlertaRoll));
		assertEquals("40", texto(configuracao, R.id.txtAnguloPerigoRoll));
		assertEquals("20", texto(configuracao, R.id.txtAnguloAlertaPitch));
		assertEquals("40", texto(configuracao, R.id.txtAnguloPerigoPitch));
		assertEquals(DESTAQUE, fundo(configuracao, R.id.imgCar4));

		configuracao.findViewById(R.id.imgCar3).performClick();
		assertEquals(DESTAQUE, fundo(configuracao, R.id.imgCar3));
		// Choosing another car moves the highlight; the old image's background drops to alpha 0.
		assertEquals(0, Color.alpha(fundo(configuracao, R.id.imgCar4)));
		((TextView) configuracao.findViewById(R.id.txtAnguloPerigoPitch)).setText("35");

		configuracao.onBackPressed();
		controle.pause().stop();
		// Saving happens when the activity stops. Afterwards the settings hold car 3 and the
		// edited 35, keep the untouched 15, and ActInicio is started.
		assertEquals(3, settings.getInt("CodigoCarro", 0));
		assertEquals(35, settings.getInt("AnguloPerigoPitch", 0));
		assertEquals(15, settings.getInt("AnguloAlertaRoll", 0));
		assertEquals(ActInicio.class.getName(), proxima(configuracao));
	}

	@Test
	public void configuracaoComCampoVazioNaoSalva() {
		ActivityController<ActConfiguracao> controle = Robolectric
				.buildActivity(ActConfiguracao.class).setup();
		controle.get().findViewById(R.id.imgCar2).performClick();
		((TextView) controle.get().findViewById(R.id.txtAnguloAlertaPitch)).setText("");

		controle.pause().stop();
		// With one field empty, stopping saves nothing and starts no activity.
		assertFalse(settings.contains("CodigoCarro"));
		assertNull(proxima(controle.get()));
	}

	@Test
	public void sobreMostraVersaoEVoltaAoPrincipal() {
		ActivityController<ActSobre> controle = Robolectric.buildActivity(ActSobre.class).setup();
		assertEquals("1.0", texto(controle.get(), R.id.lVersao));

		// home leaves About in the background; back goes to the main screen
		controle.pause().stop();
		// Home starts nothing and leaves About unfinished. Back then opens ActPrincipal and
		// finishes About.
		assertNull(proxima(controle.get()));
		assertFalse(controle.get().isFinishing());
		controle.restart().start().resume();
		controle.get().onBackPressed();
		controle.pause().stop();
		assertEquals(ActPrincipal.class.getName(), proxima(controle.get()));
		assertTrue(controle.get().isFinishing());
	}

	@Test
	public void menuAbreTelasEAvaliacao() {
		ActInicio inicio = Robolectric.setupActivity(ActInicio.class);
		Menu menu = new RoboMenu(inicio);
		// A RoboMenu is inflated directly so the item titles can be read.
		inicio.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(R.id.mnu_configuracoes).getTitle());
		assertEquals("Exit", menu.findItem(R.id.mnu_sair).getTitle());
		shadowOf(inicio).clickMenuItem(R.id.mnu_configuracoes);
		assertEquals(ActConfiguracao.class.getName(), proxima(inicio));

		ActPrincipal principal = Robolectric.setupActivity(ActPrincipal.class);
		shadowOf(principal).clickMenuItem(R.id.mnu_sobre);
		assertEquals(ActSobre.class.getName(), proxima(principal));

		shadowOf(principal).clickMenuItem(R.id.mnu_avaliar);
		Intent mercado = shadowOf(principal).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mercado.getAction());
		// The market URI is built from the package name.
		assertEquals("market://details?id=com.landania.Inclinometro", mercado.getDataString());
	}

	@Test
	public void avaliacaoPerguntaNoDecimoAcesso() {
		// Nine launches of ActPrincipal show no dialog; the tenth shows the rating question.
		for (int i = 1; i < 10; i++)
			Robolectric.setupActivity(ActPrincipal.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ActPrincipal principal = Robolectric.setupActivity(ActPrincipal.class);
		AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(pergunta);
		assertEquals(principal.getString(R.string.msg_enus_pergunta),
				shadowOf(pergunta).getMessage());

		pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the click's work runs before the intent is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.landania.Inclinometro",
				shadowOf(principal).getNextStartedActivity().getDataString());
	}

	@Test
	public void sacudidaMostraAForca() {
		Robolectric.setupActivity(ActInicio.class);
		acelerar(0, 0, 9.8f);
		acelerar(1, 0, 9.8f);
		// From (0, 0, 9.8) to (1, 0, 9.8) the change is 1, below 15. The next step to 21 changes x
		// by 20, so the toast shows 20.0.
		assertNull(ShadowToast.getLatestToast());

		acelerar(21, 0, 9.8f);
		assertEquals("Phone shaked : 20.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void estatisticaChegaAoEndereco() throws Exception {
		LinkedBlockingQueue<String> recebidas = new LinkedBlockingQueue<String>();
		// Port 8088 is the port the app's statistics address names, and this server binds on every
		// interface.
		HttpServer servidor = HttpServer.create(new InetSocketAddress(8088), 0);
		servidor.createContext("/estatistica", troca -> {
			recebidas.add(troca.getRequestURI().getRawQuery());
			troca.sendResponseHeaders(200, -1);
			troca.close();
		});
		servidor.start();
		try {
			Robolectric.setupActivity(ActConfiguracao.class);
			String consulta;
			// Each poll waits up to 10 seconds. Queries from other screens are skipped, and null
			// ends the loop when nothing more arrives.
			do
				consulta = recebidas.poll(10, TimeUnit.SECONDS);
			while (consulta != null && !consulta.contains("tela=Configura"));
			// The screen name is UTF-8 percent-encoded, and info is empty.
			assertEquals("pacote=com.landania.Inclinometro&tela=Configura%C3%A7%C3%A3o&info=",
					consulta);
		} finally {
			servidor.stop(0);
		}
	}

	@Test
	public void avaliacaoNaoRecomecaAContagemEJaAvalieiEncerra() {
		Activity activity = Robolectric.setupActivity(ActInicio.class);
		// With acessos 2, the first call counts 1 and asks nothing; the second counts 2 and asks.
		AvaliacaoAndroidMarket avaliacao = new AvaliacaoAndroidMarket(activity, activity,
				ValoresGlobais.getNomeArquivoConfiguracoes(), "ptbr", 2);
		avaliacao.solicitaAvaliacao();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		avaliacao.solicitaAvaliacao();
		AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.msg_ptbr_pergunta),
				shadowOf(pergunta).getMessage());

		// No resets the count to 0. The next call counts 1 with no dialog, and the one after
		// counts 2 and asks again, giving two dialogs in all.
		pergunta.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		avaliacao.solicitaAvaliacao();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		avaliacao.solicitaAvaliacao();
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		// Already rated marks the question as done, so later calls return at once and no market
		// page is ever started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		avaliacao.solicitaAvaliacao();
		avaliacao.solicitaAvaliacao();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
