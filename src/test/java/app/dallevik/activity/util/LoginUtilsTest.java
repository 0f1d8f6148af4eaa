package app.dallevik.activity.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dallevik.activity.util.Preferencias.PreferenciasLogin;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    /**
     * The session is renewed once the stored JWT expiry (epoch seconds) has passed.
     */
    @Test
    public void hayQueReloguearSoloConElTokenVencido() {
        Context context = ApplicationProvider.getApplicationContext();
        long ahora = System.currentTimeMillis() / 1000;

        PreferenciasLogin.guardarVencimientoTokenEpoch(context, String.valueOf(ahora - 60));
        assertTrue(LoginUtils.validarSiHayQueReloguear(context));

        PreferenciasLogin.guardarVencimientoTokenEpoch(context, String.valueOf(ahora + 3600));
        assertFalse(LoginUtils.validarSiHayQueReloguear(context));

        PreferenciasLogin.guardarVencimientoTokenEpoch(context, "");
        assertFalse(LoginUtils.validarSiHayQueReloguear(context));
    }
}
