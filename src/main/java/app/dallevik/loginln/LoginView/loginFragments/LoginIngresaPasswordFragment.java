/*
 * Asks for the password of an account whose email or nickname is already on the activity's usuario
 * object, and passes login and reset requests to a presenter built in onViewCreated. The Next
 * button, also reached through the keyboard Go action, puts the field in a loading style, disables
 * the help texts and calls getLoginFromServer. The presenter answers through the ContratoLogin
 * callbacks here: success saves the credentials and loads user data, while other codes route to a
 * confirmation-code step, an expired-password step or an inline error. The forgot-password text
 * either requests a reset email or opens the forgot-password screen.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.loginln.LoginPresenters.LoginIngresaPasswordPresenter;
import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.R;
import app.dallevik.loginln.instractors.GetLoginInteractor;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.loginln.loginUtils.LoginUtils;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;
import app.dallevik.loginln.model.response.RespuestaLogin;
import app.dallevik.loginln.model.response.RespuestaOlvideMiContrasenia;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Objects;

public class LoginIngresaPasswordFragment extends LoginBaseFragment implements ContratoLogin.MainViewLoginIngresaPassword {

    public View view;

    public Context context;
    public ContratoLogin.presenterLoginIngresaPassword presenterLogin;

    public ConstraintLayout login_contenedor_password1, email_login_form, ayuda_login_form;
    public CustomTextView login_titulo, login_txt_ayuda, login_msj_error, login_msj, login_txt_continua_redes;
    public ProgressWheel login_input_password_progress_bar;
    public TextInputLayout login_input_password;
    public TextInputEditText login_edit_text_password;
    public ImageView login_back_button;
    public MaterialButton login_btn_siguiente;
    /**
     * finalKey and finalPassword hold the values from the latest login request so the response
     * callbacks can save or forward them; newUser holds the last value from
     * verificarSiEsNuevoUsuario for analytics.
     */
    public String finalKey = "", finalPassword = "", newUser = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before setInitialize, which finds every widget through this field.
        this.view=view;
        setInitialize();
        setOnClickListeners();
        this.context = getContext();
        // Built with this fragment as its view, so the presenter's answers arrive in the On...
        // callbacks below; it exists before any click can reach presenterLogin.
        presenterLogin = new LoginIngresaPasswordPresenter(getContext(),this, new GetLoginInteractor(getContext()));
        // Unlike the name screen, controls are set up once per created view rather than on every
        // resume.
        inicializarControles();
    }

    private void setInitialize() {
        login_titulo = view.findViewById(R.id.login_titulo);
        login_input_password = view.findViewById(R.id.login_input_password);
        login_contenedor_password1 = view.findViewById(R.id.login_contenedor_password1);
        login_input_password_progress_bar = view.findViewById(R.id.login_input_password_progress_bar);
        login_edit_text_password = view.findViewById(R.id.login_edit_text_password);
        login_btn_siguiente = view.findViewById(R.id.login_btn_siguiente);
        login_msj_error = view.findViewById(R.id.login_msj_error);
        login_msj = view.findViewById(R.id.login_msj);
        login_txt_ayuda = view.findViewById(R.id.login_txt_ayuda);
        login_txt_continua_redes = view.findViewById(R.id.login_email_continua_con_tu_red);
        email_login_form = view.findViewById(R.id.email_login_form);
        ayuda_login_form = view.findViewById(R.id.ayuda_login_form);
        login_back_button = view.findViewById(R.id.login_back_button);
    }

    private void setOnClickListeners() {

        login_back_button.setOnClickListener(view -> {
            // Resetting these base-class flags and the stored password leaves no password on
            // usuario for a later visit.
            mostrarPassword1 = false;
            mostrarPassword2 = false;
            getLoginActivity().usuario.setContrasenia("");
            getLoginActivity().onBackPressed();
        });

        login_input_password.setEndIconOnClickListener(view -> {
            EditText editText = login_input_password.getEditText();
            // The caret position is read before the switch and set back afterwards, so toggling
            // visibility keeps the cursor where it was.
            int cursor = editText.getSelectionEnd();
            // A PasswordTransformationMethod means the text is masked; null shows it in plain
            // text, and the else branch masks it again.
            if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                editText.setTransformationMethod(null);
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            editText.setSelection(cursor);
        });

        login_btn_siguiente.setOnClickListener(view -> {
            // The end icon is removed while the request runs; the error and failure callbacks put
            // the password toggle back, while the paths that navigate away do not.
            login_input_password.setEndIconMode(TextInputLayout.END_ICON_NONE);
            setCargandoStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
            deshabilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);

            // The password is sent exactly as typed, without trimming.
            String password = Objects.requireNonNull(login_input_password.getEditText()).getText().toString();

                String email = getLoginActivity().usuario.getEmail();
                String nickname = getLoginActivity().usuario.getNickname();

                // A null email becomes empty, so the nickname fallback below never yields null.
                if (email == null  || email.equals("")) {
                    email = "";
                }

                // When the nickname is empty and an email is stored, the email is sent as the key;
                // when both are empty, the key is an empty string.
                if (nickname == null || nickname.equals("")) {
                    nickname = email;
                }

            // Kept for saveCredential and the expired-password path, which need the exact values
            // that were sent.
            finalKey = nickname;
            finalPassword = password;
            presenterLogin.getLoginFromServer(nickname, nickname, password, getSitioId());
        });


        login_txt_ayuda.setOnClickListener(view -> {
            String email;

            // A stored email takes precedence over the nickname as the reset target.
            String emailUsuario = getLoginActivity().usuario.getEmail();
            if (emailUsuario != null && !emailUsuario.equals("")) {
                email = emailUsuario;
            } else {
                email = getLoginActivity().usuario.getNickname();
            }

            // Only a value that passes LoginUtils.emailValido gets a reset request here; anything
            // else opens the forgot-password screen without contacting the server.
            if (LoginUtils.emailValido(email)) {
                enviarEmailParaReestablecerContrasena(email);
            } else {
                getLoginActivity().irALoginOlvideMiContrasenaFragment(false);
            }
        });

        login_txt_continua_redes.setOnClickListener(view -> {
            regresarPantallaPrincipal();
        });
    }

    /**
     * Returns one of two fixed identifiers, chosen by whether the running app's package name
     * equals the hard-coded one; any other package gets the second value.
     */
    private String getSitioId(){
        String packageDalleVik = "com.clublanacion";

        if (getActivity().getApplicationContext().getApplicationInfo().packageName.equals(packageDalleVik)) return "13";
        return "4";
    }

    /**
     * Clears every identifying value on usuario and sets back-press case 0 before onBackPressed,
     * so the activity handles this back press with case 0 instead of this screen's case 2.
     */
    private void regresarPantallaPrincipal() {
        getLoginActivity().usuario.setEmail("");
        getLoginActivity().usuario.setNickname("");
        getLoginActivity().usuario.setContrasenia("");
        getLoginActivity().setBackPressedFragment(0);
        getLoginActivity().onBackPressed();
    }


    private void enviarEmailParaReestablecerContrasena(String email) {
        // The second argument is null; the result arrives in OnResponseSuccessOlvideMiContrasenia
        // or one of the two failure callbacks.
        presenterLogin.getOlvideMiContraseniaFromServer(email,null);
    }

    @Override
    public int getLayout() {
        return R.layout.login_pantalla;
    }



    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void inicializarFAB() {

    }

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    @Override
    public void mostrarMensajeCargando(boolean mostrarMensaje) {

    }

    private void inicializarControles() {
        // Resets the field and its progress wheel to the default style before the rest of the
        // screen is configured.
        setDefaultStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
        getLoginActivity().setBackPressedFragment(2);
        login_txt_ayuda.setText(R.string.olvide_contrasena);
        login_titulo.setText(getString(R.string.titulo_ingresa_contrasena));

        email_login_form.setVisibility(View.VISIBLE);
        ayuda_login_form.setVisibility(View.VISIBLE);
        login_contenedor_password1.setVisibility(View.VISIBLE);
        login_titulo.setVisibility(View.VISIBLE);
        login_txt_ayuda.setVisibility(View.VISIBLE);

        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        // The button starts enabled even with an empty field; the threshold of 8 is only applied
        // by the watcher after the first edit.
        login_btn_siguiente.setEnabled(true);

        login_btn_siguiente.setVisibility(View.VISIBLE);
        login_btn_siguiente.setText(getString(R.string.inicia_sesion));



        // Every edit runs actualizarBtnSiguiente, which also hides any message left by the last
        // response.
        login_edit_text_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                actualizarBtnSiguiente();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard shows a Go action, which the listener below maps to the button's click.
        login_edit_text_password.setImeOptions(EditorInfo.IME_ACTION_GO);

        login_edit_text_password.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // performClick runs the button handler, so Go goes through the same loading style,
                // key fallback and request.
                login_btn_siguiente.performClick();
                return true;
            }
            return false;
        });
    }

    @Override
    public LoginActivity getLoginActivity() {
        return (LoginActivity) getActivity();
    }

    private void actualizarBtnSiguiente() {
        // Any edit shows the button again and hides both message views, clearing what a previous
        // response displayed.
        login_btn_siguiente.setVisibility(View.VISIBLE);
        login_msj_error.setVisibility(View.GONE);
        login_msj.setVisibility(View.GONE);

        // When esValido passes with 8, the field gets the normal style and the button is enabled;
        // otherwise it gets the default style and a disabled button.
        if (LoginBaseFragment.esValido(login_edit_text_password, 8)) {
            setNormalStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        } else {
            setDefaultStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
        }
    }

    @Override
    public void OnResponseSuccessLogin(RespuestaLogin returnedLogin, String userToken, String datoAdicional) {
        // Checked in a fixed order: ok, then debeConfirmarCasilla, then expiroLaClave; any other
        // response is shown as an error using its code.
        if (returnedLogin.ok()) {
            // Saved only after the server accepts them, using the values captured when the request
            // was sent.
            saveCredential(finalKey,finalPassword);

            // Success passes "OK" to verificarSiEsNuevoUsuario, where the failure callbacks pass
            // an empty string; the result is the first argument of loginAttempt.
            newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), "OK");
            FirebaseAnalyticsUtils.loginAttempt(newUser, "Mail", true, "N/A");
            mostrarPassword1 = false;
            mostrarPassword2 = false;
            obtenerDatosDelUsuarioMobile(userToken, datoAdicional);
            getActionTeaserNotaCerrada(getContext());

        } else if (returnedLogin.debeConfirmarCasilla()) {
            mostrarPassword1 = false;
            mostrarPassword2 = false;
            // The sent password and, if present, the token are kept on usuario for the
            // confirmation-code step; a null token leaves any earlier token in place.
            getLoginActivity().usuario.setContrasenia(finalPassword);
            if(userToken != null){
                getLoginActivity().usuario.setToken(userToken);
            }
            getLoginActivity().irAIngresaElCodigoFragment(false);
        } else if (returnedLogin.expiroLaClave()) {
            mostrarPassword1 = false;
            mostrarPassword2 = false;
            // The temporary token, the password just sent and the response code go to the activity
            // before it switches to the expired-password screen.
            getLoginActivity().setTokenTemporal(userToken);
            getLoginActivity().setClaveActual(finalPassword);
            getLoginActivity().setCodigoContrasenaExpirada(returnedLogin.getCode());
            getLoginActivity().irALoginExpiroContrasenaFragment(false);
        } else {
            // Restores the toggle and help texts that the click handler removed, so the user can
            // retry with another password.
            setErrorStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
            login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            mostrarMsjDeError(returnedLogin.getCode(), login_msj_error, login_btn_siguiente);
            habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        }
    }

    @Override
    public void OnResponseFailureLogin(String errorMsg) {
        // Unlike an error code from the server, a failure response leaves the field in the normal
        // style and shows a generic message.
        setNormalStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        mostrarMsjDeError(login_msj_error, login_btn_siguiente, getResources().getString(R.string.error_generico));
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);

        // AnalyticsLN
        newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), "");
        FirebaseAnalyticsUtils.loginAttempt(newUser, "Mail", false, errorMsg);
    }

    @Override
    public void OnConnectionFailureLogin() {
        // AnalyticsLN
        newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), "");
        FirebaseAnalyticsUtils.loginAttempt(newUser, "Mail", false, "Error de conexión");

        setNormalStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        // Connection failures re-enable the button directly and report through a toast instead of
        // the inline message views.
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        Toast.makeText(context, getResources().getString(R.string.problema_de_conexion), Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnResponseSuccessOlvideMiContrasenia(RespuestaOlvideMiContrasenia returnedOlvideMiContrasenia) {
        // Whatever the outcome, the help texts are re-enabled and the button is disabled; the
        // result goes to login_msj on success or to login_msj_error otherwise.
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);

        if (returnedOlvideMiContrasenia.ok()) {
            mostrarMensaje(getResources().getText(R.string.mail_de_confirmacion), login_msj, login_btn_siguiente);
        } else {
            mostrarMsjDeError(returnedOlvideMiContrasenia.getCode(), login_msj_error, login_btn_siguiente);
        }
    }

    @Override
    public void OnResponseFailureOlvideMiContrasenia(String errorMsg) {
        mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
        // The generic message is read through the activity's resources, unlike the login failure
        // path, which uses the fragment's.
        mostrarMsjDeError(login_msj_error, login_btn_siguiente, getLoginActivity().getResources().getString(R.string.login_error_generico));
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
    }

    @Override
    public void OnConnectionFailureOlvideMiContrasenia() {
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        // Only the help texts are restored here, and the button keeps whatever state it had.
        Toast.makeText(context, getResources().getString(R.string.problema_de_conexion), Toast.LENGTH_LONG).show();
    }

}
