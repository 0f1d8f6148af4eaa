/*
 * Drives the forgot-password screen. The user types an email, and the Next button checks it
 * locally with LoginUtils.sinCaracteresEspeciales. The presenter then asks the server whether that
 * address exists and, if it does, requests the reset email. The address is captured in emailFinal
 * at click time, reused by both requests and stored on the activity's usuario. Each server reply
 * comes back through a MainViewLoginOlvideMiContrasena callback, and every callback except the
 * existence success path re-enables the Next button and help link that the click disabled.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.loginln.LoginPresenters.LoginOlvideMiContrasenaPresenter;
import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.R;
import app.dallevik.loginln.instractors.GetLoginInteractor;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.loginln.loginUtils.LoginUtils;
import app.dallevik.loginln.model.response.RespuestaExisteMailUsuario;
import app.dallevik.loginln.model.response.RespuestaOlvideMiContrasenia;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Objects;

public class LoginOlvideMiContrasenaFragment extends LoginBaseFragment implements ContratoLogin.MainViewLoginOlvideMiContrasena {

    /**
     * Address captured when Next is pressed. The existence callback reads this value rather than
     * the field, so edits made while a request is in flight do not change which address is
     * checked, stored and sent the reset.
     */
    public String emailFinal = "";

    //presenters
    public ContratoLogin.presenterLoginOlvideMiContrasena presenterLoginOlvideMiContrasena;

    //views
    public View view;
    public CustomTextView login_titulo;
    public CustomTextView login_leyenda;
    public EditText login_edit_text_email;
    public MaterialButton login_btn_siguiente;
    public CustomTextView login_msj_error;
    public CustomTextView login_msj;
    public CustomTextView login_txt_ayuda;
    public CustomTextView login_txt_continua_redes;
    public View separador;
    public ConstraintLayout email_login_form;
    public ConstraintLayout ayuda_login_form;
    public ImageView login_image_email_check;
    public ImageView login_back_button;
    public Context context;
    public ConstraintLayout login_contenedor_email;
    public TextInputLayout login_input_email;
    public ProgressWheel login_input_email_progress_bar;
    /**
     * Kept so inicializarControles can unregister the previous watcher before adding a new one.
     * Without the removal, each resume would stack another listener, and habilitarBtnSiguiente
     * would run once per stacked copy on every keystroke.
     */
    private TextWatcher watcherEmail;

    @Override
    public int getLayout() {
        return R.layout.login_pantalla;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        setInitializate();
        setOnClickListeners();

        // Captured after the views are bound; the connection-failure callbacks use it for their
        // toasts.
        context = getContext();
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
    public void inicializarFAB() {

    }

    @Override
    public void mostrarMensajeCargando(boolean value) {
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Controls are reset before the presenter is created, so each return to the screen starts
        // from the default input style with a new presenter bound to this view.
        inicializarControles();
        presenterLoginOlvideMiContrasena = new LoginOlvideMiContrasenaPresenter(getContext(), this, new GetLoginInteractor(getContext()));
    }

    @Override
    public LoginActivity getLoginActivity() {
        return (LoginActivity) getActivity();
    }


    private void setInitializate() {
        login_titulo = view.findViewById(R.id.login_titulo);
        login_input_email = view.findViewById(R.id.login_input_email);
        login_contenedor_email = view.findViewById(R.id.login_contenedor_email);
        login_leyenda = view.findViewById(R.id.login_leyenda);
        login_edit_text_email = view.findViewById(R.id.login_edit_text_email);
        login_btn_siguiente = view.findViewById(R.id.login_btn_siguiente);
        login_msj_error = view.findViewById(R.id.login_msj_error);
        login_msj = view.findViewById(R.id.login_msj);
        login_txt_ayuda = view.findViewById(R.id.login_txt_ayuda);
        login_txt_continua_redes = view.findViewById(R.id.login_email_continua_con_tu_red);
        separador = view.findViewById(R.id.login_email_separador);
        login_input_email_progress_bar = view.findViewById(R.id.login_input_email_progress_bar);
        email_login_form = view.findViewById(R.id.email_login_form);
        ayuda_login_form = view.findViewById(R.id.ayuda_login_form);
        login_image_email_check = view.findViewById(R.id.login_image_email_check);
        login_back_button = view.findViewById(R.id.login_back_button);
    }

    private void setOnClickListeners() {
        login_back_button.setOnClickListener(v -> {
            // Clears the address on the activity's usuario before leaving, so a value stored by an
            // earlier successful check does not travel back with it.
            getLoginActivity().usuario.setEmail("");
            getLoginActivity().onBackPressed();
        });

        login_btn_siguiente.setOnClickListener(view -> {
            // The busy state is applied before validation, and the else branch undoes each of
            // these three steps, so they must stay paired if one is changed.
            setCargandoStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
            deshabilitarTextviewsAyuda(null, login_txt_ayuda, null);
            // Objects.requireNonNull throws NullPointerException if the TextInputLayout holds no
            // EditText.
            if (LoginUtils.sinCaracteresEspeciales(Objects.requireNonNull(login_input_email.getEditText()).getText().toString())) {
                emailFinal = Objects.requireNonNull(login_input_email.getEditText()).getText().toString();
                // Only the existence check starts here; the reset request is sent later from
                // OnResponseSuccessExisteMailUsuario.
                presenterLoginOlvideMiContrasena.getExisteMailUsuarioFromServer(emailFinal, null);
            }else {
                setErrorStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
                mostrarBotonSiguienteHabilitado(login_btn_siguiente);
                // Uses the code-based overload of mostrarMsjDeError with a local key, the same
                // overload the server callbacks feed with response codes.
                mostrarMsjDeError("CARACTERES_ESPECIALES", login_msj_error, login_btn_siguiente);
                habilitarTextviewsAyuda(null, login_txt_ayuda, null);
            }
        });

        login_txt_ayuda.setOnClickListener(setearListenerYFuncionalidadAyuda());
    }

    private void inicializarControles() {
        // Registers this screen's back-press value with the activity on each resume.
        getLoginActivity().setBackPressedFragment(10);
        setDefaultStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
        email_login_form.setVisibility(View.VISIBLE);
        ayuda_login_form.setVisibility(View.VISIBLE);
        login_btn_siguiente.setVisibility(View.VISIBLE);
        login_titulo.setText(getString(R.string.titulo_restablece_contrasena));
        login_contenedor_email.setVisibility(View.VISIBLE);
        login_leyenda.setVisibility(View.VISIBLE);
        login_leyenda.setText(getString(R.string.msj_ingresa_email));
        login_txt_continua_redes.setVisibility(View.GONE);
        separador.setVisibility(View.GONE);
        login_edit_text_email.removeTextChangedListener(watcherEmail);
        // The watcher reacts only in onTextChanged; its other two methods are left empty.
        login_edit_text_email.addTextChangedListener(watcherEmail = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                habilitarBtnSiguiente();
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
    }

    /**
     * Recomputes the form state on each keystroke. It hides the error text, message and check icon
     * left from the previous attempt, then picks the styles by text length. For example, clearing
     * the field gives the default style and a disabled button, while typing "a" gives the normal
     * style and an enabled button.
     */
    private void habilitarBtnSiguiente() {
        login_msj_error.setVisibility(View.GONE);
        login_msj.setVisibility(View.GONE);
        login_image_email_check.setVisibility(View.GONE);
        login_btn_siguiente.setVisibility(View.VISIBLE);
        if (login_edit_text_email.getText().toString().length() > 0) {
            setNormalStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        } else {
            setDefaultStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
        }
    }

    /**
     * Second request of the chain, called only after the server confirmed the address exists.
     */
    private void enviarEmailParaReestablecerContrasena(String email) {
        presenterLoginOlvideMiContrasena.getOlvideMiContraseniaFromServer(email, null);
    }


    @Override
    public void OnResponseSuccessOlvideMiContrasenia(RespuestaOlvideMiContrasenia respuestaOlvideMiContrasenia) {
        // Either way, the Next button and help link are re-enabled below, so the user can retry or
        // resend.
        if (respuestaOlvideMiContrasenia.ok()) {
            setNormalStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            mostrarMensaje(getResources().getText(R.string.mail_de_confirmacion), login_msj, login_btn_siguiente);
        } else {
            setErrorStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            mostrarMsjDeError(respuestaOlvideMiContrasenia.getCode(), login_msj_error, login_btn_siguiente);
        }
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        habilitarTextviewsAyuda(null, login_txt_ayuda, null);
    }

    @Override
    public void OnResponseFailureOlvideMiContrasenia(String error) {
        setErrorStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        habilitarTextviewsAyuda(null, login_txt_ayuda, null);
        // The error argument goes unused; the generic error string from the activity's resources
        // is shown through the message overload instead.
        mostrarMsjDeError(login_msj_error, login_btn_siguiente, getLoginActivity().getResources().getString(R.string.login_error_generico));
    }

    @Override
    public void OnConnectionFailureOlvideMiContrasenia() {
        // Unlike a failed response, a lost connection leaves the input in the normal style and
        // reports only through a long toast that uses the context captured in onViewCreated.
        setNormalStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        habilitarTextviewsAyuda(null, login_txt_ayuda, null);
        Toast.makeText(context, getResources().getString(R.string.problema_de_conexion), Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnResponseSuccessExisteMailUsuario(RespuestaExisteMailUsuario respuestaExisteMailUsuario) {
        // Continuing needs both the server's ok and a passing BaseUtils.validarString check on
        // emailFinal. On success the button and help link stay disabled, because the chained reset
        // request is still pending and its callbacks re-enable them.
        if (respuestaExisteMailUsuario.ok() && BaseUtils.validarString(emailFinal)) {
            showCheck(login_input_email_progress_bar, login_image_email_check);
            // Stores the confirmed address on the activity's usuario; this screen's back button
            // resets it to an empty string.
            getLoginActivity().usuario.setEmail(emailFinal);
            enviarEmailParaReestablecerContrasena(emailFinal);
        } else {
            setErrorStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
            habilitarTextviewsAyuda(null, login_txt_ayuda, null);
            mostrarMsjDeError(respuestaExisteMailUsuario.getCode(), login_msj_error, login_btn_siguiente);
        }
    }

    @Override
    public void OnResponseFailureExisteMailUsuario(String error) {
        setErrorStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        habilitarTextviewsAyuda(null, login_txt_ayuda, null);
        // Same recovery as the reset-request failure: error style, re-enabled controls and the
        // generic message, with the error argument unused.
        mostrarMsjDeError(login_msj_error, login_btn_siguiente, getResources().getString(R.string.login_error_generico));
    }

    @Override
    public void OnConnectionFailureExisteMailUsuario() {
        setNormalStyleInputTextLayout(login_input_email, login_input_email_progress_bar);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        habilitarTextviewsAyuda(null, login_txt_ayuda, null);
        // Mirrors OnConnectionFailureOlvideMiContrasenia, so a dropped connection at either step
        // looks the same to the user.
        Toast.makeText(context, getResources().getString(R.string.problema_de_conexion), Toast.LENGTH_LONG).show();
    }

}
