/*
 * Exercises the login flows of LoginActivity under Robolectric. Each test opens the activity,
 * fills its fields and presses its buttons through the static Screens helpers. It then polls with
 * waitFor until the server's asynchronous answer shows in a view or finishes the activity. The
 * server is started and reset before every test. Its State is read for mailed codes and links, and
 * edited (accounts, sessions, switches) to set up each case. Success is judged by the activity
 * finishing and by what PreferenciasLogin has stored: the signed-in flag, e-mail, user name and
 * token.
 */
package app.dallevik.loginln;

import static app.dallevik.activity.Screens.click;
import static app.dallevik.activity.Screens.loginScreen;
import static app.dallevik.activity.Screens.openLogin;
import static app.dallevik.activity.Screens.toPassword;
import static app.dallevik.activity.Screens.type;
import static app.dallevik.activity.Screens.view;
import static app.dallevik.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;


import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dallevik.activity.CoreMVP.Views.activities.SplashScreenActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.activities.DeepLinkHandlerActivity;
import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.LoginView.loginFragments.LoginBaseFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginCrearCuentaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginElegiTuContraseniaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginExpiroContrasenaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginIngresaCodigoFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginOlvideMiContrasenaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginPantallaPrincipalFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginRespuestaRestableceTuContrasenaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginRestableceTuContrasenaFragment;
import app.dallevik.loginln.LoginView.loginFragments.LoginXEmailFragment;
import app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin;
import app.dallevik.loginln.model.response.LoginErrores;
import app.dallevik.activity.Screens;
import standin.StandInServer;
import standin.State;

/** The login module against the login stand-in, each screen opened as the program opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The server's data for the running test, as returned by reset() in startServer. Tests read
     * mailed codes and links from state.login and change its accounts and sessions in place.
     */
    private State state;
    /**
     * The Robolectric application, used as the Context for intents built here and for
     * PreferenciasLogin reads made outside any activity.
     */
    private Application app;

    /**
     * Runs before each test, so every test gets a freshly started and reset server.
     */
    @Before
    public void startServer() throws Exception {
        state = StandInServer.start().reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Settings' "Iniciar sesión" opens LoginActivity; a wrong password shows the server's error, the right one signs in. */
    @Test
    public void signInWithNicknameAndPassword() {
        LoginActivity login = openLogin(new Intent(app, LoginActivity.class));
        // The nickname anaperez is entered first; the same account signs in further down with
        // Abcdefg12x.
        toPassword(login, "anaperez");
        type(login, R.id.login_edit_text_password, "Equivocada1");
        click(login, R.id.login_btn_siguiente);
        TextView error = view(login, R.id.login_msj_error);
        // The server answers asynchronously, so the error view is polled until it turns visible
        // instead of being read right after the click. Its text must equal the message the app
        // holds for error 0120.
        assertTrue("wrong password", waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(LoginErrores.ERROR_0120.getMensajeError(), error.getText().toString());

        // The second try stays on the same screen and reuses the same error view, this time with
        // the account's right password.
        type(login, R.id.login_edit_text_password, "Abcdefg12x");
        click(login, R.id.login_btn_siguiente);
        // A good sign-in finishes LoginActivity with RESULT_OK. The stored e-mail is the account's
        // address, although only the nickname was typed, so it must come from the server's answer.
        assertTrue("signed in", waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PreferenciasLogin.obtenerEstado(login));
        assertEquals("ana@correo.example", PreferenciasLogin.obtenerEmail(login));
    }

    /** An unknown e-mail leads to account creation; weak or differing passwords are refused, then the mailed code signs in. */
    @Test
    public void createAccountThenConfirmCode() throws Exception {
        LoginActivity login = openLogin(new Intent(app, LoginActivity.class));
        // loginScreen is called with the fragment class expected after each step, keeping the test
        // on the program's own path from screen to screen.
        click(login, R.id.login_ingresa_con_tu_email);
        loginScreen(login, LoginXEmailFragment.class);
        // An address the server has no account for leads to account creation rather than to the
        // password screen.
        type(login, R.id.login_edit_text_email, "nuevo@correo.zz");
        click(login, R.id.login_btn_siguiente);
        loginScreen(login, LoginCrearCuentaFragment.class);
        click(login, R.id.login_btn_siguiente);
        loginScreen(login, LoginElegiTuContraseniaFragment.class);

        TextView error = view(login, R.id.login_msj_error);
        // Three tries on the same screen. A password of lowercase letters and a digit is refused
        // as weak, and two differing entries are refused as a mismatch. Only the third, matching
        // and mixed-case, moves on. Both error texts are read without waiting, so they must be set
        // synchronously on the click.
        choosePassword(login, "aaaaaaa1", "aaaaaaa1");
        assertEquals(login.getString(R.string.login_contrasena_debil), error.getText().toString());
        choosePassword(login, "Abcdefg12x", "Abcdefg12y");
        assertEquals(login.getString(R.string.login_contrasenias_no_coinciden), error.getText().toString());
        choosePassword(login, "Abcdefg12x", "Abcdefg12x");

        loginScreen(login, LoginIngresaCodigoFragment.class);
        // The confirmation code is taken from the last mail the server recorded for the new
        // address, so no mailbox is involved.
        type(login, R.id.login_edit_text_codigo, state.login.lastMail("nuevo@correo.zz").getString("codigo"));
        click(login, R.id.login_btn_siguiente);
        // Confirming the code signs the new account in directly, with the address typed at the
        // start as the stored e-mail.
        assertTrue("signed in", waitFor(login::isFinishing));
        assertTrue(PreferenciasLogin.obtenerEstado(login));
        assertEquals("nuevo@correo.zz", PreferenciasLogin.obtenerEmail(login));
    }

    /** "Olvidé mi contraseña" mails a reset link to a known address; an unknown one shows the server's error. */
    @Test
    public void forgotPasswordMailsResetLink() {
        LoginActivity login = openLogin(new Intent(app, LoginActivity.class));
        toPassword(login, "anaperez");
        // The help link on the password screen leads to the forgot-password screen.
        click(login, R.id.login_txt_ayuda);
        loginScreen(login, LoginOlvideMiContrasenaFragment.class);

        // An address with no account brings error 0110 from the server, shown asynchronously in
        // the same error view used for wrong passwords.
        type(login, R.id.login_edit_text_email, "nadie@correo.example");
        click(login, R.id.login_btn_siguiente);
        TextView error = view(login, R.id.login_msj_error);
        assertTrue("unknown mail", waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(LoginErrores.ERROR_0110.getMensajeError(), error.getText().toString());

        type(login, R.id.login_edit_text_email, "ana@correo.example");
        click(login, R.id.login_btn_siguiente);
        // For a known address a different view, login_msj, shows the confirmation text. The server
        // also records a mail for that address that carries a link field.
        TextView sent = view(login, R.id.login_msj);
        assertTrue("mail sent", waitFor(() -> sent.getVisibility() == View.VISIBLE));
        assertEquals(login.getString(R.string.mail_de_confirmacion), sent.getText().toString());
        assertTrue(state.login.lastMail("ana@correo.example").has("link"));
    }

    /** The mailed reset link opens LoginActivity through the deep-link handler; the new password then signs in. */
    @Test
    public void resetPasswordFromDeepLink() throws Exception {
        // The first account gets the change id g-123, the same id that sits inside the deep link
        // below. The test relies on that account being anaperez, the user signIn checks at the
        // end.
        state.login.accounts.get(0).put("guidCambio", "g-123");
        // The handler does not show the reset itself: the intent it starts is checked to target
        // LoginActivity, then opened as the program would open it.
        DeepLinkHandlerActivity handler = Robolectric.buildActivity(DeepLinkHandlerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://login.diario.example/usuario/restablecer/g-123/1"))).setup().get();
        Intent started = shadowOf(handler).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        LoginActivity login = openLogin(started);
        loginScreen(login, LoginRestableceTuContrasenaFragment.class);
        // setNewPassword may hand back a new LoginActivity, so signIn works on whichever activity
        // it returns.
        signIn(setNewPassword(login, "Nueva1234x"), "anaperez", "Nueva1234x");
    }

    /** An expired password leads to its screen, where a new one is chosen that then signs in. */
    @Test
    public void changeExpiredPassword() {
        LoginActivity login = openLogin(new Intent(app, LoginActivity.class));
        // juangomez with his old password reaches the expired-password screen instead of being
        // signed in.
        toPassword(login, "juangomez");
        type(login, R.id.login_edit_text_password, "Vieja1234x");
        click(login, R.id.login_btn_siguiente);
        loginScreen(login, LoginExpiroContrasenaFragment.class);
        // Its change-password link leads to the same password-choosing screen that account
        // creation uses.
        click(login, R.id.login_txt_cambiar_contrasena);
        loginScreen(login, LoginElegiTuContraseniaFragment.class);
        signIn(setNewPassword(login, "Nueva1234x"), "juangomez", "Nueva1234x");
    }

    /** The account that Google's sign-in screen (a sign-in service, played here by the test) hands back signs in through the login server. */
    @Test
    public void googleAccountSignsIn() {
        LoginActivity login = openLogin(new Intent(app, LoginActivity.class));
        loginScreen(login, LoginPantallaPrincipalFragment.class);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("2001", "id-token", "rita@correo.example", "Rita Ríos", "Rita", "Ríos", null, 0L, "2001", new HashSet<>());
        // The result is delivered straight to the shown fragment, login.actual, under RC_SIGN_IN,
        // with the account in the googleSignInAccount extra, so no Google activity runs.
        login.actual.onActivityResult(LoginBaseFragment.RC_SIGN_IN, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertTrue("signed in", waitFor(login::isFinishing));
        assertEquals("rita@correo.example", PreferenciasLogin.obtenerEmail(login));
    }

    /**
     * The Facebook button opens Facebook's login (a sign-in service, played here by the test, with a token that the login
     * stand-in hands out for a Facebook id); a cancelled login leaves the reader signed out, a granted one reads Graph /me
     * and signs the reader in through the login server.
     */
    @Test
    public void facebookAccountSignsIn() throws Exception {
        LoginActivity login = openLogin(new Intent(app, LoginActivity.class));
        loginScreen(login, LoginPantallaPrincipalFragment.class);
        click(login, R.id.login_por_fb_boton);
        // The first click's started Facebook activity is answered with RESULT_CANCELED and no
        // data.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Drains the main looper so the cancel result is fully handled before the checks. Nothing
        // is polled, because the activity must stay open and nobody may be signed in.
        idle();
        assertFalse(login.isFinishing());
        assertFalse(PreferenciasLogin.obtenerEstado(login));

        click(login, R.id.login_por_fb_boton);
        // Second click: the request the Facebook SDK packed into the started intent is read back,
        // so the granted result can be built for that very request.
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        Object request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token string comes from the server's table for Facebook id 1001, and email and
        // public_profile are listed as granted.
        AccessToken token = new AccessToken(state.login.facebookToken("1001"), FacebookSdk.getApplicationId(), "1001",
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        // createTokenResult is looked up by reflection and made accessible, to build the same
        // parcelable result that Facebook's login screen returns under the LoginFragment result
        // key.
        Method granted = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        granted.setAccessible(true);
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) granted.invoke(null, request, token)));
        assertTrue("signed in", waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PreferenciasLogin.obtenerEstado(login));
        assertEquals("rita@correo.example", PreferenciasLogin.obtenerEmail(login));
    }

    /** On return to the main screen an expired token is renewed silently; a session the server dropped clears the user and opens login. */
    @Test
    public void expiredTokenSignsInAgainOnMainScreen() throws Exception {
        // The relogin_timestamp switch is set in the server's state before the splash screen is
        // built.
        Screens.switchOn(state, "relogin_timestamp");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // The splash screen's first started intent is kept and used later to open the main screen
        // the way the app opens it.
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        signIn(openLogin(new Intent(app, LoginActivity.class)), "anaperez", "Abcdefg12x");
        String token = PreferenciasLogin.obtenerToken(app);
        // The expiry is kept in epoch seconds and set one minute in the past. If now is 1,000,060
        // s, the stored expiry is 1,000,000, which makes the token expired.
        PreferenciasLogin.guardarVencimientoTokenEpoch(app, String.valueOf(System.currentTimeMillis() / 1000 - 60));

        // Opening the main screen with the expired token must bring a new one. The test waits
        // until the stored token differs, then checks that its expiry lies ahead and the user is
        // still signed in.
        ActivityController<BottonNavegationMainActivity> main = Robolectric.buildActivity(BottonNavegationMainActivity.class, toMain).setup();
        assertTrue("new token", waitFor(() -> !token.equals(PreferenciasLogin.obtenerToken(app))));
        assertTrue(Long.parseLong(PreferenciasLogin.obtenerVencimientoTokenEpoch(app)) > System.currentTimeMillis() / 1000);
        assertTrue(PreferenciasLogin.obtenerEstado(app));

        // With the server's sessions cleared, the next renewal cannot succeed. The expiry is
        // pushed into the past again and pause/resume triggers the check.
        state.login.sessions.clear();
        PreferenciasLogin.guardarVencimientoTokenEpoch(app, String.valueOf(System.currentTimeMillis() / 1000 - 60));
        main.pause().resume();
        assertTrue("signed out", waitFor(() -> !PreferenciasLogin.obtenerEstado(app)));
        Intent again;
        // The main screen may start several activities. The loop skips them until one carries
        // BUNDLE_IR_A_LOGIN, and ends on null if none does, which the next assertion rejects.
        do again = shadowOf(main.get()).getNextStartedActivity(); while (again != null && !again.hasExtra("BUNDLE_IR_A_LOGIN"));
        assertNotNull("main screen restarted to open login", again);
    }

    /** From the login start screen: e-mail or nickname, then the password screen, then in; the activity closes with RESULT_OK. */
    private void signIn(LoginActivity login, String user, String password) {
        // Needs the start screen to be showing. The user argument must equal what
        // PreferenciasLogin stores as user name, so callers pass the nickname, not an e-mail.
        loginScreen(login, LoginPantallaPrincipalFragment.class);
        toPassword(login, user);
        type(login, R.id.login_edit_text_password, password);
        click(login, R.id.login_btn_siguiente);
        assertTrue("signed in as " + user, waitFor(login::isFinishing));
        assertEquals(user, PreferenciasLogin.obtenerUsuarioUsuario(login));
    }

    /** Types the new password twice, sends it, and goes on from the confirmation: to the start screen, or to a new LoginActivity. */
    private LoginActivity setNewPassword(LoginActivity login, String password) {
        choosePassword(login, password, password);
        loginScreen(login, LoginRespuestaRestableceTuContrasenaFragment.class);
        click(login, R.id.login_btn_siguiente);
        // After the confirmation the flow either stays in this activity or finishes it and starts
        // another LoginActivity, as in the deep-link case. The started intent is then opened so
        // the caller gets an activity it can keep driving.
        return login.isFinishing() ? openLogin(shadowOf(login).getNextStartedActivity()) : login;
    }

    /**
     * Fills both password fields and presses Siguiente without waiting; callers check the outcome
     * themselves, either an error text or the next fragment.
     */
    private void choosePassword(LoginActivity login, String password, String confirmation) {
        type(login, R.id.login_edit_text_password, password);
        type(login, R.id.login_edit_text_password2, confirmation);
        click(login, R.id.login_btn_siguiente);
    }

    /**
     * Runs the tasks queued on Robolectric's main looper, for checks that follow a result
     * delivered without any waitFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
