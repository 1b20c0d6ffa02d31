package com.landania.Inclinometro;

import android.hardware.SensorManager;

/**
 * Angles, G force and compass point from readings multiplied by 100, so one standard gravity is
 * 980.665.
 */
public class Calculo {

	private static final float GRAVIDADE = SensorManager.GRAVITY_EARTH * 100;

	private static final String[] PONTOS_BUSSOLA = { "N", "NE", "E", "SE", "S",
			"SW", "W", "NW" };

	/**
	 * Roll in degrees against the reference inifY.
	 */
	public static Float calculaAnguloY(Float fY, Float inifY) {
		// The difference of two asin angles, e.g. 490.3325 against 0 gives 30°, and swapping them
		// gives -30°.
		return (float) (anguloGravidade(fY) - anguloGravidade(inifY));
	}

	/**
	 * Pitch in degrees, less the reference angle iniAnguloX.
	 */
	public static Float calculaAnguloX(Float fX, Float iniAnguloX, Float fZ) {
		// atan2 keeps the quadrant: x 500 with z -500 gives 135°, not -45°.
		return (float) Math.toDegrees(Math.atan2(fX, fZ)) - iniAnguloX;
	}

	/**
	 * G force against the reference inifZ, held at its peak maxZ until iContador is back at 0,
	 * which starts a new window of iContadorMaximo samples.
	 */
	public static Float calculaForcaG(Float fZ, Float inifZ, Float maxZ,
			Integer iContador, Integer iContadorMaximo) {
		Float forcaG = Math.abs(fZ - inifZ) / GRAVIDADE;

		// A counter of 0 starts a new window, so the old peak maxZ is dropped.
		if (iContador == 0)
			return forcaG;
		return Math.max(forcaG, maxZ);
	}

	/**
	 * Compass point of a heading in degrees, each the 45° sector centred on it.
	 */
	public static String obterPosicaoBussola(Float fC) {
		// Brings any heading, negative or past 360, into 0..360; e.g. -10 becomes 350.
		float fGraus = ((fC % 360) + 360) % 360;
		// The 22.5 shift centres the sectors. From 337.5 the index is 8, and the modulo takes it
		// back to N.
		return PONTOS_BUSSOLA[(int) ((fGraus + 22.5f) / 45) % PONTOS_BUSSOLA.length];
	}

	/**
	 * asin of the reading over one gravity, the ratio held to -1..1.
	 */
	private static double anguloGravidade(Float fLeitura) {
		// Clamped so readings beyond one gravity still give a number: 1500 gives 90°.
		double dRazao = Math.max(-1, Math.min(1, fLeitura / GRAVIDADE));
		return Math.toDegrees(Math.asin(dRazao));
	}
}
