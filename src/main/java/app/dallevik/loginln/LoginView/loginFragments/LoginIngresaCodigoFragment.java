/*
 * Lets the user type the verification code and validates it through LoginIngresaCodigoPresenter,
 * then logs the user in. The Siguiente button and the resend link send the token from the login
 * activity's usuario to that presenter, which reports back through the validation and resend
 * callbacks below. A valid code starts a login through LoginIngresaPasswordPresenter with the
 * credentials held in LoginManager, and that login's success callback records analytics and
 * fetches the user's data. LoginManager's user data is deleted in the login and forgot-password
 * callbacks and in onDestroy, so it has to be read before the fragment is destroyed.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.loginln.LoginPresenters.LoginIngresaCodigoPresenter;
import app.dallevik.loginln.LoginPresenters.LoginIngresaPasswordPresenter;
import app.dallevik.loginln.R;
import app.dallevik.loginln.instractors.GetLoginInteractor;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.loginln.loginUtils.LoginManager;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;
import app.dallevik.loginln.loginUtils.metricas.MetricasUtils;
import app.dallevik.loginln.model.response.RespuestaLogin;
import app.dallevik.loginln.model.response.RespuestaOlvideMiContrasenia;
import app.dallevik.loginln.model.response.RespuestaReenviarCodigo;
import app.dallevik.loginln.model.response.RespuestaValidarCodigo;
import app.dallevik.loginln.model.response.Usuario;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Objects;

public class LoginIngresaCodigoFragment extends LoginBaseFragment
        implements ContratoLogin.MainViewLoginIngresaCodigo, ContratoLogin.MainViewLoginIngresaPassword {

    public ConstraintLayout email_login_form;
    public CustomTextView login_titulo;
    public CustomTextView login_leyenda;
    public TextInputLayout login_input_codigo;
    public TextInputEditText login_edit_text_codigo;
    public CustomTextView login_txt_ayuda;
    public CustomTextView login_txt_continua_redes;
    public View separador;
    public MaterialButton login_btn_siguiente;
    public ConstraintLayout ayuda_login_form;
    public CustomTextView login_msj;
    public CustomTextView login_msj_error;
    public ProgressWheel progressWheel;
    public ImageView login_back_button;

    public Context context;
    public View view;
    public ContratoLogin.presenterLoginIngresaCodigo presenterLoginIngresaCodigo;
    /**
     * Result of BaseUtils.verificarSiEsNuevoUsuario, set on login success and passed to analytics.
     */
    public String newUser = "";

    /**
     * Kept so inicializarControles can remove the previous watcher before adding a new one on each
     * resume; without that, each resume would stack another watcher calling actualizarBoton.
     */
    private TextWatcher watcherCodigo;

    public LoginIngresaCodigoFragment() {
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        setInitialize();
        setOnClickListeners();
        context = getContext();
        // The presenter is created after the views are bound, since its callbacks style and toggle
        // those views.
        presenterLoginIngresaCodigo = new LoginIngresaCodigoPresenter(getContext(), this, new GetLoginInteractor(getContext()));
    }

    private void setInitialize() {
        email_login_form = view.findViewById(R.id.email_login_form);
        login_titulo = view.findViewById(R.id.login_titulo);
        login_leyenda = view.findViewById(R.id.login_leyenda);
        login_input_codigo = view.findViewById(R.id.login_input_codigo);
        login_edit_text_codigo = view.findViewById(R.id.login_edit_text_codigo);
        login_txt_ayuda = view.findViewById(R.id.login_txt_ayuda);
        login_txt_continua_redes = view.findViewById(R.id.login_email_continua_con_tu_red);
        separador = view.findViewById(R.id.login_email_separador);
        login_btn_siguiente = view.findViewById(R.id.login_btn_siguiente);
        ayuda_login_form = view.findViewById(R.id.ayuda_login_form);
        login_msj = view.findViewById(R.id.login_msj);
        login_msj_error = view.findViewById(R.id.login_msj_error);
        progressWheel = view.findViewById(R.id.progress_code_authentication);
        login_back_button = view.findViewById(R.id.login_back_button);
    }

    private void setOnClickListeners() {
        // Disables the button and help link and shows the progress wheel before sending; the
        // failure callbacks re-enable them, while a successful validation leaves them for the
        // login step.
        login_btn_siguiente.setOnClickListener(
                view -> {
                    mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
                    deshabilitarTextviewsAyuda(null, login_txt_ayuda, null);
                    setCargandoStyleInputTextLayout(login_input_codigo, progressWheel);

                    String tokenLogin = getLoginActivity().usuario.getToken();
                    String token;
                    if (getLoginActivity().getTipoFlujo() == 1 && getLoginActivity().usuario != null && !getLoginActivity().usuario.getToken().equals("")) {
                        token = getLoginActivity().usuario.getToken();
                    } else {
                        token = tokenLogin;
                    }
                    // The code is read from the TextInputLayout's EditText; requireNonNull throws
                    // if the layout has none. Apart from actualizarBoton enabling the button, no
                    // format check happens before it is sent.
                    String codigo = Objects.requireNonNull(login_input_codigo.getEditText()).getText().toString();
                    presenterLoginIngresaCodigo.getValidarCodigoFromServer(token, codigo);
                }
        );

        login_back_button.setOnClickListener(
                view -> {
                    // Clears the saved code so inicializarControles does not restore it the next
                    // time this screen is shown.
                    getLoginActivity().usuario.setCodigo("");
                    getLoginActivity().onBackPressed();
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        inicializarControles();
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
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Runs on every resume. Flow 1 leaves the email out of the legend and sets back target 0; any
     * other flow appends usuario's email and sets back target 5.
     */
    private void inicializarControles() {

        if (getLoginActivity().getTipoFlujo() == 1) {
            String leyenda = context.getString(R.string.finalizar_registro_codigo).concat(" ");
            login_leyenda.setText(leyenda);
            getLoginActivity().setBackPressedFragment(0);
        } else {
            String leyenda = context.getString(R.string.finalizar_registro_codigo).concat(" ").concat(getLoginActivity().usuario.getEmail());
            login_leyenda.setText(leyenda);
            getLoginActivity().setBackPressedFragment(5);
        }

        // Restores a code kept on usuario, for example when returning to the screen; a null code
        // leaves the field unchanged.
        String codigo = getLoginActivity().usuario.getCodigo();

        if (codigo != null) {
            Objects.requireNonNull(login_input_codigo.getEditText()).setText(codigo);
        }
        login_titulo.setText(context.getString(R.string.titulo_ingresa_el_codigo));
        login_leyenda.setVisibility(View.VISIBLE);
        setDefaultStyleInputTextLayout(login_input_codigo, progressWheel);
        email_login_form.setVisibility(View.VISIBLE);
        login_input_codigo.setVisibility(View.VISIBLE);
        ayuda_login_form.setVisibility(View.VISIBLE);
        login_txt_continua_redes.setVisibility(View.GONE);
        separador.setVisibility(View.GONE);
        login_btn_siguiente.setVisibility(View.VISIBLE);
        // Sets the button state for a restored code directly, because on the first resume no
        // watcher is attached yet when setText runs.
        actualizarBoton();
        login_txt_ayuda.setText("Enviarme otro código");
        // Resend sends only the token. Unlike Siguiente, it does not disable the button or show
        // the progress wheel, yet its callbacks still reset the input style and recompute the
        // button.
        login_txt_ayuda.setOnClickListener(view -> {
            String tokenLogin = getLoginActivity().usuario.getToken();
            String token;
            if (getLoginActivity().getTipoFlujo() == 1 && getLoginActivity().usuario != null && !getLoginActivity().usuario.getToken().equals("")) {
                token = getLoginActivity().usuario.getToken();
            } else {
                token = tokenLogin;
            }
            presenterLoginIngresaCodigo.getReenviarCodigoFromServer(token);
        });

        // Detaches the watcher from the previous resume before attaching a fresh one and keeping
        // it in watcherCodigo.
        login_edit_text_codigo.removeTextChangedListener(watcherCodigo);
        login_edit_text_codigo.addTextChangedListener(watcherCodigo = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                actualizarBoton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Hides both messages on every call, so an error or resend notice disappears as soon as the
     * user edits the code. The button is enabled and the input shown in normal style only when
     * esValido accepts the text with argument 1; otherwise the input gets the default style and
     * the button is disabled.
     */
    private void actualizarBoton() {
        login_btn_siguiente.setVisibility(View.VISIBLE);
        login_msj_error.setVisibility(View.GONE);
        login_msj.setVisibility(View.GONE);

        if (esValido(login_edit_text_codigo, 1)) {
            setNormalStyleInputTextLayout(login_input_codigo, null);
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        } else {
            setDefaultStyleInputTextLayout(login_input_codigo, null);
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
        }
    }

    /**
     * Logs in with the email and password stored in LoginManager rather than usuario, because
     * OnResponseSuccessValidarCodigo has just replaced usuario with an empty one. Results return
     * to this fragment through OnResponseSuccessLogin and the other MainViewLoginIngresaPassword
     * callbacks.
     */
    private void LoguearUsuario() {
        new LoginIngresaPasswordPresenter(getContext(), this, new GetLoginInteractor(getContext())).getLoginFromServer(
                LoginManager.getInstance().getEmail(),
                LoginManager.getInstance().getEmail(),
                LoginManager.getInstance().getPassword(),
                getSitioId()
        );
    }

    /**
     * Picks one of two site ids by comparing the application's package name with a fixed package
     * name.
     */
    private String getSitioId() {
        return getActivity().getApplicationContext().getApplicationInfo().packageName.equals("com.clublanacion") ? "13" : "4";
    }

    /**
     * Clears email, nickname and password on usuario and sets back target 0 before triggering back
     * navigation.
     */
    private void regresarPantallaPrincipal() {
        getLoginActivity().usuario.setEmail("");
        getLoginActivity().usuario.setNickname("");
        getLoginActivity().usuario.setContrasenia("");
        getLoginActivity().setBackPressedFragment(0);
        getLoginActivity().onBackPressed();
    }

    public void OnResponseSuccessValidarCodigo(RespuestaValidarCodigo respuesta) {

        // On success usuario is reset before the login starts, so the login cannot read anything
        // from it; the metric records a successful mail account creation.
        if (respuesta.ok()) {
            getLoginActivity().usuario = new Usuario();
            setOkStyleInputTextLayout(login_input_codigo, login_edit_text_codigo);
            LoguearUsuario();
            MetricasUtils.medirEventoCrearCuenta("Mail", "Ok", true);
        } else if (respuesta.getCode().equals("0260")) {
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
            setErrorStyleInputTextLayout(login_input_codigo, progressWheel);
            habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
            mostrarMsjDeError(login_msj_error, login_btn_siguiente, context.getResources().getString(R.string.login_codigo_verificacion_invalido));

        } else {
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
            setErrorStyleInputTextLayout(login_input_codigo, progressWheel);
            habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
            mostrarMsjDeError(login_msj_error, login_btn_siguiente, context.getResources().getString(R.string.login_problema));
            MetricasUtils.medirEventoCrearCuenta("Mail", context.getResources().getString(R.string.login_problema), false);
        }
    }

    @Override
    public void onDestroy() {
        // Deletes LoginManager data before super.onDestroy, so the stored credentials do not
        // outlive the screen even when the login never ran.
        LoginManager.deleteDataUser();
        super.onDestroy();
    }

    /**
     * A server-side failure styles the input as an error, re-enables the help links and the
     * button, shows the account-creation error and records a failed metric.
     */
    public void OnResponseFailureValidarCodigo(String throwable) {
        setErrorStyleInputTextLayout(login_input_codigo, progressWheel);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        mostrarMsjDeError(login_msj_error, login_btn_siguiente, context.getResources().getString(R.string.login_error_alta_usuario));
        MetricasUtils.medirEventoCrearCuenta("Mail", context.getResources().getString(R.string.login_error_alta_usuario), false);
    }

    /**
     * A connection failure keeps the input in normal style, since the code was never rejected, and
     * reports the problem in a toast.
     */
    public void OnConnectionFailureValidarCodigo() {
        setNormalStyleInputTextLayout(login_input_codigo, progressWheel);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        Toast.makeText(context, getResources().getString(R.string.problema_de_conexion), Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnResponseSuccessReenviarCodigo(RespuestaReenviarCodigo respuesta) {

        // After the notice or error, the button state follows the current text, as in
        // actualizarBoton.
        if (respuesta.ok()) {
            mostrarMensaje(context.getResources().getString(R.string.login_nuevo_codigo), login_msj, login_btn_siguiente);
        } else {
            mostrarMsjDeError(login_msj_error, login_btn_siguiente, context.getResources().getString(R.string.login_problema));
        }
        setNormalStyleInputTextLayout(login_input_codigo, progressWheel);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        if (esValido(login_edit_text_codigo, 1)) {
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        } else {
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
        }
    }

    @Override
    public void OnResponseFailureReenviarCodigo(String throwable) {
        // Unlike the connection-failure case below, the button is enabled whatever the text.
        mostrarMsjDeError(login_msj_error, login_btn_siguiente, context.getResources().getString(R.string.login_error_alta_usuario));
        setErrorStyleInputTextLayout(login_input_codigo, progressWheel);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
    }

    @Override
    public void OnConnectionFailureReenviarCodigo() {
        setNormalStyleInputTextLayout(login_input_codigo, progressWheel);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        if (esValido(login_edit_text_codigo, 1)) {
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        } else {
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
        }
        Toast.makeText(context, getResources().getString(R.string.problema_de_conexion), Toast.LENGTH_LONG).show();
    }

    @Override
    public void inicializarFAB() {
    }

    @Override
    public void mostrarMensajeCargando(boolean estaCargando) {
    }


    @Override
    public void OnResponseSuccessLogin(RespuestaLogin response, String usuario, String pass) {
        // The LoginManager credentials are cleared once login has succeeded; the user data is then
        // fetched with the usuario and pass handed to this callback.
        LoginManager.deleteDataUser();
        newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), "Alta Exitosa");
        FirebaseAnalyticsUtils.loginAttempt(newUser, "Mail", Boolean.TRUE, "N/A");
        obtenerDatosDelUsuarioMobile(usuario, pass);
    }

    @Override
    public void OnResponseSuccessOlvideMiContrasenia(RespuestaOlvideMiContrasenia response) {
        // The forgot-password callbacks only clear LoginManager data and restore the input and
        // buttons; nothing in this fragment starts that request.
        LoginManager.deleteDataUser();
    }

    @Override
    public void OnResponseFailureOlvideMiContrasenia(String error) {
        LoginManager.deleteDataUser();
        setErrorStyleInputTextLayout(login_input_codigo, progressWheel);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
    }


    @Override
    public void OnConnectionFailureOlvideMiContrasenia() {
        LoginManager.deleteDataUser();
        setNormalStyleInputTextLayout(login_input_codigo, progressWheel);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda, null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
    }


}
