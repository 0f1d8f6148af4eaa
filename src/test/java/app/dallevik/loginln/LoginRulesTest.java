package app.dallevik.loginln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dallevik.loginln.loginUtils.LoginUtils;
import app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin;
import app.dallevik.loginln.model.response.LoginErrores;
import app.dallevik.loginln.model.response.RespuestaLogin;

/** The rules the login screens rest on: field checks, the login answer codes and the token expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The e-mail field refuses special characters; a text that is no e-mail is taken as a nickname. */
    @Test
    public void emailFieldChecks() {
        assertFalse(LoginUtils.sinCaracteresEspeciales("juan#perez"));
        assertFalse(LoginUtils.sinCaracteresEspeciales("a b#c"));
        assertFalse(LoginUtils.sinCaracteresEspeciales(""));
        assertTrue(LoginUtils.sinCaracteresEspeciales("juan.perez+1@correo.example"));
        assertTrue(LoginUtils.emailValido("ana@correo.com"));
        assertTrue(LoginUtils.emailValido("ana@correo.zz"));
        assertFalse(LoginUtils.emailValido("anaperez"));
        assertFalse(LoginUtils.emailValido("ana@correo"));
        assertFalse(LoginUtils.emailValido("ana@correo.example"));
    }

    /** The password messages come in their order: empty, special characters, length, digit, letter, then match. */
    @Test
    public void passwordChecksInOrder() {
        assertEquals(text(R.string.login_contrasena_req_minimo_ocho_caracteres), LoginUtils.checkError(context, ""));
        assertEquals(text(R.string.login_contrasena_tiene_caracteres_especiales), LoginUtils.checkError(context, "abc#1"));
        assertEquals(text(R.string.login_contrasena_req_minimo_ocho_caracteres), LoginUtils.checkError(context, "abc1"));
        assertEquals(text(R.string.login_contrasena_req_minimo_numero), LoginUtils.checkError(context, "abcdefgh"));
        assertEquals(text(R.string.login_contrasena_req_minimo_letra_y_numero), LoginUtils.checkError(context, "........"));
        assertEquals(text(R.string.login_contrasena_req_minimo_letra), LoginUtils.checkError(context, "12345678"));
        assertEquals(text(R.string.login_contrasena_ok), LoginUtils.checkError(context, "abcdefg1", "abcdefg1"));
        assertEquals(text(R.string.login_contrasenias_no_coinciden), LoginUtils.checkError(context, "abcdefg1", "abcdefg2"));
        assertTrue(LoginUtils.passwordValido("Abcdefg12x"));
        assertFalse(LoginUtils.passwordValido("abcdefg12x"));
    }

    /** The login answer's codes choose the next screen; unknown error codes get the default message. */
    @Test
    public void loginAnswerCodes() {
        Gson gson = new Gson();
        assertTrue(gson.fromJson("{\"code\":\"0120\"}", RespuestaLogin.class).claveErronea());
        assertTrue(gson.fromJson("{\"code\":\"0190\"}", RespuestaLogin.class).debeConfirmarCasilla());
        for (String code : new String[]{"0140", "0145", "0150", "0155"}) {
            assertTrue(code, gson.fromJson("{\"code\":\"" + code + "\"}", RespuestaLogin.class).expiroLaClave());
        }
        assertFalse(gson.fromJson("{\"code\":\"0120\"}", RespuestaLogin.class).expiroLaClave());
        assertEquals(LoginErrores.DEFAULT, LoginErrores.get("0170"));
    }

    /** The session is renewed once the stored token expiry (epoch seconds) has passed, and never without one. */
    @Test
    public void reloginOnlyWithExpiredToken() {
        long now = System.currentTimeMillis() / 1000;
        PreferenciasLogin.guardarVencimientoTokenEpoch(context, String.valueOf(now - 60));
        assertTrue(app.dallevik.activity.util.LoginUtils.validarSiHayQueReloguear(context));
        PreferenciasLogin.guardarVencimientoTokenEpoch(context, String.valueOf(now + 3600));
        assertFalse(app.dallevik.activity.util.LoginUtils.validarSiHayQueReloguear(context));
        PreferenciasLogin.guardarVencimientoTokenEpoch(context, "");
        assertFalse(app.dallevik.activity.util.LoginUtils.validarSiHayQueReloguear(context));
    }

    private String text(int id) {
        return context.getString(id);
    }
}
