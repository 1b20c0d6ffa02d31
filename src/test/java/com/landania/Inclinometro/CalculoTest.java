/*
 * Checks Calculo's formulas with readings scaled by 100, so 980.665 is one gravity. Each assertion
 * pins one case within a small tolerance.
 */
package com.landania.Inclinometro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calculo's rules: readings are multiplied by 100, so one gravity is 980.665.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculoTest {

	@Test
	public void rollContraAReferenciaLimitadoAUmaGravidade() {
		// 490.3325 is half a gravity, and asin(0.5) is 30°. Swapping the reading and the reference
		// negates the result.
		assertEquals(30f, Calculo.calculaAnguloY(490.3325f, 0f), 0.01f);
		assertEquals(-30f, Calculo.calculaAnguloY(0f, 490.3325f), 0.01f);
		// 1500 / 980.665 is above 1, so the ratio is clamped to 1 and the result is 90°.
		assertEquals(90f, Calculo.calculaAnguloY(1500f, 0f), 0.01f);
		assertEquals(-90f, Calculo.calculaAnguloY(-1500f, 0f), 0.01f);
	}

	@Test
	public void pitchPorAtan2MenosAReferencia() {
		// atan2(490.3325, 849.2916) is about 30°, and subtracting the reference of 10 gives 20.
		assertEquals(20f, Calculo.calculaAnguloX(490.3325f, 10f, 849.2916f), 0.01f);
		// atan2(500, -500) is 135°, a quadrant a plain atan of the ratio would lose.
		assertEquals(135f, Calculo.calculaAnguloX(500f, 0f, -500f), 0.01f);
	}

	@Test
	public void forcaGMantemOPicoAteNovaJanela() {
		// |490.3325 − 980.665| / 980.665 is 0.5, below the held peak of 0.8, so 0.8 is returned.
		// The third case is the same reading at counter 0, which returns the 0.5.
		assertEquals(0.8f, Calculo.calculaForcaG(490.3325f, 980.665f, 0.8f, 5, 500), 0.001f);
		assertEquals(0.5f, Calculo.calculaForcaG(1470.9975f, 980.665f, 0.2f, 5, 500), 0.001f);
		assertEquals(0.5f, Calculo.calculaForcaG(490.3325f, 980.665f, 0.8f, 0, 500), 0.001f);
	}

	@Test
	public void bussolaPorSetoresDe45Graus() {
		String[] esperados = { "N", "N", "NE", "E", "SE", "S", "SW", "W", "NW", "N", "N" };
		// 22.4 and 22.6 sit on either side of the N/NE border at 22.5. 350 and 360 both wrap to N.
		float[] graus = { 0f, 22.4f, 22.6f, 100f, 135f, 180f, 225f, 270f, 337.4f, 350f, 360f };
		for (int i = 0; i < graus.length; i++)
			assertEquals("" + graus[i], esperados[i], Calculo.obterPosicaoBussola(graus[i]));
	}
}
