/*
 * Runs the login step where the user types an email or a nickname and taps next. On a click the
 * fragment checks the text for special characters, classifies it as email or nickname, and, unless
 * the activity's flow type is 1, asks LoginXEmailPresenter whether the account exists. The
 * presenter answers through the OnResponseSuccess, OnResponseFailure and OnConnectionFailure
 * callbacks, which move to the password screen or the account-creation screen, or show an error.
 * The usuario_email and usuario_nickname fields carry the submitted text from the click handler to
 * those callbacks.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.loginln.LoginPresenters.LoginXEmailPresenter;
import app.dallevik.loginln.R;
import app.dallevik.loginln.instractors.GetLoginInteractor;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.loginln.loginUtils.LoginManager;
import app.dallevik.loginln.loginUtils.LoginUtils;
import app.dallevik.loginln.model.response.RespuestaExisteMailUsuario;
import app.dallevik.loginln.model.response.RespuestaLoginSocial;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Objects;

public class LoginXEmailFragment extends LoginBaseFragment implements ContratoLogin.MainViewLoginXEmail {

    public static final String LOG_TAG = LoginXEmailFragment.class.getSimpleName();

    public TextInputLayout login_input_email;
    public TextInputEditText login_edit_text_email;
    public MaterialButton login_btn_siguiente;
    public CustomTextView login_msj_error;
    public CustomTextView textview_terminos_y_condiciones_con_link;
    public Context context;
    /**
     * Both stay null until the first valid submission. After that, one holds the typed text and
     * the other holds an empty string, and the callbacks read whichever pair the last click
     * stored.
     */
    public String usuario_email = null;
    public String usuario_nickname = null;
    public View view;
    public ProgressWheel login_input_email_progress_bar;
    public CustomTextView login_txt_ayuda;
    public CustomTextView login_txt_continua_redes;
    public ImageView login_back_button;

    /**
     * Created in onViewCreated. Its results come back to this fragment's OnResponse and
     * OnConnection methods.
     */
    public ContratoLogin.presenterLoginXEmail presenterExisteMailUsuario;
    public ConstraintLayout login_contenedor_email;
    public ConstraintLayout email_login_form;
    public ConstraintLayout ayuda_login_form;
    public ConstraintLayout login_email_terminos;

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Must be assigned before setInitialize, because every findViewById there goes through
        // this field.
        view = rootView;
        setInitialize();
        // The click lambda reads presenterExisteMailUsuario only when it runs, and the field is
        // assigned just below, before any tap can happen.
        setOnClickListeners();
        context = getContext();
        this.presenterExisteMailUsuario = new LoginXEmailPresenter(getContext(), this, new GetLoginInteractor(getContext()));
        inicializarControles();
    }

    private void setInitialize() {
        email_login_form = view.findViewById(R.id.email_login_form);
        login_input_email = view.findViewById(R.id.login_input_email);
        login_contenedor_email = view.findViewById(R.id.login_contenedor_email);
        login_edit_text_email = view.findViewById(R.id.login_edit_text_email);
        login_btn_siguiente = view.findViewById(R.id.login_btn_siguiente);
        login_msj_error = view.findViewById(R.id.login_msj_error);
        textview_terminos_y_condiciones_con_link = view.findViewById(R.id.textview_terminos_y_condiciones_con_link);
        login_input_email_progress_bar = view.findViewById(R.id.login_input_email_progress_bar);
        ayuda_login_form = view.findViewById(R.id.ayuda_login_form);
        login_email_terminos = view.findViewById(R.id.login_email_terminos);
        login_txt_ayuda = view.findViewById(R.id.login_txt_ayuda);
        login_txt_continua_redes = view.findViewById(R.id.login_email_continua_con_tu_red);
        login_back_button = view.findViewById(R.id.login_back_button);
    }

    private void setOnClickListeners() {
        // Every tap first puts the screen into its loading state: progress wheel, disabled button
        // and disabled help links. Each branch below either starts a server lookup, which keeps
        // that state until a callback, or restores the enabled state.
        login_btn_siguiente.setOnClickListener(v -> {
            setCargandoStyleInputTextLayout(login_input_email,
                    login_input_email_progress_bar);
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
            deshabilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda,
                    textview_terminos_y_condiciones_con_link);
            // requireNonNull throws if the layout has no attached EditText. Text that fails the
            // character check goes to the CARACTERES_ESPECIALES error branch.
            if (LoginUtils.sinCaracteresEspeciales(Objects.requireNonNull(login_input_email
                    .getEditText()).getText().toString())) {
                boolean esMail = LoginUtils.emailValido(login_input_email.getEditText().getText().toString());
                if (esMail) {
                    usuario_email = login_input_email.getEditText().getText().toString();
                    usuario_nickname = "";
                } else {
                    usuario_nickname = login_input_email.getEditText().getText().toString();
                    usuario_email = "";
                }
                // Under flow type 1 no request is made: the loading state is undone at once and
                // nothing else happens.
                if (getLoginActivity().getTipoFlujo() != 1) {
                    obtenerExisteMailUsuario(esMail);
                } else {
                    setNormalStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
                    mostrarBotonSiguienteHabilitado(login_btn_siguiente);
                    habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda,
                            textview_terminos_y_condiciones_con_link);
                }
            } else {
                // Shows the message for that error code and re-enables the controls so the user
                // can correct the text.
                mostrarMsjDeError("CARACTERES_ESPECIALES", login_msj_error,
                        login_btn_siguiente);
                setErrorStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
                mostrarBotonSiguienteHabilitado(login_btn_siguiente);
                habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda,
                        textview_terminos_y_condiciones_con_link);
            }
        });
        // Both the back arrow and the social-networks link clear the stored user and go back.
        login_back_button.setOnClickListener(v -> regresarPantallaPrincipal());
        login_txt_continua_redes.setOnClickListener(v -> regresarPantallaPrincipal());
        textview_terminos_y_condiciones_con_link.setOnClickListener(setearListenerYFuncionalidadTyC());
        login_txt_ayuda.setOnClickListener(setearListenerYFuncionalidadAyuda());
    }

    /**
     * Sets the idle style, makes the form sections visible, and wires the typing and keyboard
     * listeners.
     */
    private void inicializarControles() {
        setDefaultStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
        if (getLoginActivity().getTipoFlujo() == 1) {
            getLoginActivity().setBackPressedFragment(0);
        } else {
            getLoginActivity().setBackPressedFragment(0);
        }
        email_login_form.setVisibility(View.VISIBLE);
        login_contenedor_email.setVisibility(View.VISIBLE);
        ayuda_login_form.setVisibility(View.VISIBLE);
        login_email_terminos.setVisibility(View.VISIBLE);
        // Every keystroke calls actualizarBtnSiguiente, which hides any error text and shows the
        // button again, so an error disappears as soon as the user edits.
        login_edit_text_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                actualizarBtnSiguiente();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard's next action goes through the same click handler. Other actions return
        // false, leaving them to the default handling.
        login_edit_text_email.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                login_btn_siguiente.performClick();
                return true;
            }
            return false;
        });
    }

    /**
     * Replaces the button with the server's message, stores the identifier on the activity's
     * usuario, and opens the account-creation fragment.
     */
    private void crearCuenta(RespuestaExisteMailUsuario respuesta, String email, String nickname) {
        if (respuesta != null) {
            login_msj_error.setText(respuesta.getMessage());
        }

        login_btn_siguiente.setVisibility(View.GONE);
        login_msj_error.setVisibility(View.VISIBLE);
        // This is reached only when esMail was true, so usuario_email holds the typed text here.
        if (usuario_email.contains("@")) {
            getLoginActivity().usuario.setEmail(email);
        } else {
            getLoginActivity().usuario.setEmail(nickname);
        }
        getLoginActivity().irACrearCuentaFragment(false);
    }

    @Override
    public int getLayout() {
        return R.layout.login_pantalla;
    }

    /**
     * Non-empty text gets the normal style and an enabled button, while empty text gets the
     * default style and a disabled button. For example, deleting the last character disables next
     * again.
     */
    private void actualizarBtnSiguiente() {
        login_btn_siguiente.setVisibility(View.VISIBLE);
        login_msj_error.setVisibility(View.GONE);
        if (login_edit_text_email.getText().toString().length() > 0) {
            setNormalStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        } else {
            setDefaultStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
        }
    }

    /**
     * Sends both fields plus the classification. Exactly one of the two strings is non-empty at
     * this point.
     */
    private void obtenerExisteMailUsuario(boolean esMail) {
        this.presenterExisteMailUsuario.getExisteMailUsuarioFromServer(this.usuario_email,
                this.usuario_nickname, esMail);
    }

    private String getSitioId() {
        String packageName = getActivity().getApplicationContext()
                .getApplicationInfo().packageName;
        if (packageName.equals("com.clublanacion")) {
            return "13";
        } else {
            return "4";
        }
    }

    /**
     * There are three outcomes: the account exists, so go to the password screen; the email is
     * unknown, so create an account; or anything else, so show an error. An unknown nickname falls
     * into the error branch because the second case requires esMail.
     */
    @Override
    public void OnResponseSuccessExisteMailUsuario(RespuestaExisteMailUsuario respuesta,
                                                   boolean esMail) {
        // Stores the value under email or nickname to match how it was classified before moving
        // on.
        if (respuesta.ok()) {
            setOkStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            if (esMail) {
                getLoginActivity().usuario.setEmail(this.usuario_email);
            } else {
                getLoginActivity().usuario.setNickname(this.usuario_nickname);
            }
            this.getLoginActivity().irALoginIngresarPassword(false);
        } else if (esMail && respuesta.usuarioInexistente()) {
            // The LoginManager singleton also keeps both values. The nickname is "" here, since
            // this branch only runs for emails.
            LoginManager.getInstance().setEmail(usuario_email);
            LoginManager.getInstance().setNickName(usuario_nickname);
            setOkStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            crearCuenta(respuesta, this.usuario_email, this.usuario_nickname);
        } else {
            // A non-empty server message is preferred. Otherwise the response code selects the
            // message, and mostrarMsjDeError shows it.
            if (respuesta.getMessage() != null && !respuesta.getMessage().isEmpty()) {
                mostrarMsjFromServer(respuesta.getMessage());
            } else {
                mostrarMsjDeError(respuesta.getCode(), login_msj_error, login_btn_siguiente);
            }
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
            setErrorStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda,
                    textview_terminos_y_condiciones_con_link);
        }
    }

    /**
     * Hides the next button while the message is shown. Typing calls actualizarBtnSiguiente, which
     * brings the button back.
     */
    private void mostrarMsjFromServer(String message) {
        login_msj_error.setText(message);
        login_msj_error.setVisibility(View.VISIBLE);
        login_btn_siguiente.setVisibility(View.GONE);
    }

    /**
     * Clearing both values keeps a later visit from reusing the previous identifier.
     */
    private void regresarPantallaPrincipal() {
        getLoginActivity().usuario.setEmail("");
        getLoginActivity().usuario.setNickname("");
        getLoginActivity().onBackPressed();
    }

    /**
     * The server's mensaje is not shown. The user sees the generic login error string and the
     * field in error style.
     */
    @Override
    public void OnResponseFailureExisteMailUsuario(String mensaje) {
        setErrorStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda,
                textview_terminos_y_condiciones_con_link);
        mostrarMsjDeError(login_msj_error, login_btn_siguiente,
                getResources().getString(R.string.login_error_generico));
    }

    /**
     * Uses the normal style rather than the error style, since the input itself was not rejected.
     * The toast uses the context captured in onViewCreated.
     */
    @Override
    public void OnConnectionFailureExisteMailUsuario() {
        setNormalStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        habilitarTextviewsAyuda(login_txt_continua_redes, login_txt_ayuda,
                textview_terminos_y_condiciones_con_link);
        Toast.makeText(context, getResources()
                .getString(R.string.problema_de_conexion), Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty, so a Facebook login result delivered to this view has no effect.
     */
    @Override
    public void OnResponseSuccessLoginFacebook(RespuestaLoginSocial respuesta, String token) {

    }

    @Override
    public void OnResponseFailureLoginFacebook(String mensaje) {

    }

    @Override
    public void OnConnectionFailureLoginFacebook() {

    }

    /**
     * No action: the progress wheel and button state already show loading on this screen.
     */
    @Override
    public void mostrarMensajeCargando(boolean mostrandoCarga) {

    }

    /**
     * The toolbar and list hooks return empty values: no title, no floating button, no logo and no
     * adapter.
     */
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
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }
}
