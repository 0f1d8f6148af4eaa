/*
 * Lets the user pick a password twice, checking strength and match while typing. It then either
 * changes the password of an existing account (flow type 0) or registers a new user, through a
 * presenter that reports back via the On... callbacks. onViewCreated binds the views and listeners
 * and builds the presenter; onResume restyles the screen, refills empty fields from the activity's
 * usuario and re-attaches the text watchers. The next button puts the fields, help text and button
 * into a loading state. Successful results navigate away, while each failure path in the callbacks
 * restores the editable state.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.loginln.LoginPresenters.LoginElegiTuContraseniaPresenter;
import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.R;
import app.dallevik.loginln.instractors.GetLoginInteractor;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.loginln.loginUtils.LoginManager;
import app.dallevik.loginln.loginUtils.LoginUtils;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;
import app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin;
import app.dallevik.loginln.model.response.RespuestaActualizarClaveUsuarioMobile;
import app.dallevik.loginln.model.response.RespuestaAltaUsuario;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Objects;

/**
 * Serves as the view half of the login contract: the presenter built in onViewCreated receives
 * this instance and calls the On... methods below with the registration and password-update
 * results.
 */
public class LoginElegiTuContraseniaFragment extends LoginBaseFragment implements ContratoLogin.MainViewLoginElegiTuContrasenia {

    public ConstraintLayout email_login_form, ayuda_login_form, login_contenedor_password1, login_contenedor_password2;
    public View separador;
    public CustomTextView login_txt_ayuda, login_txt_continua_redes, login_titulo, login_msj_error, login_leyenda;
    public MaterialButton login_btn_siguiente;
    public TextInputEditText login_edit_text_password, login_edit_text_password2;
    public TextInputLayout login_input_password, login_input_password2;
    public ProgressWheel login_input_password_progress_bar;
    public ContratoLogin.presenterLoginElegiTuContrasenia presenterLoginElegiTuContrasenia;
    public View login_back_button;
    public Context context;
    public View view;

    /**
     * Hold the LoginUtils.passwordValido result for the latest text of each field; the text
     * watchers overwrite them on every change.
     */
    public boolean password1Valido = false, password2Valido = false;

    /**
     * Kept so inicializarControles can remove the previous watcher before adding a new one.
     * Without that, each onResume would stack one more watcher on the same field, and every
     * keystroke would run validation once per stacked watcher.
     */
    private TextWatcher watcherPassword1, watcherPassword2;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setInitialize must run before setOnClickListeners, because the listeners are attached to
        // the views it looks up; reversing them would dereference null fields.
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        setInitialize();
        setOnClickListeners();

        context = getContext();
        // The presenter gets this fragment as its view so it can call back the On... methods;
        // context is cached first for use by listeners and callbacks.
        presenterLoginElegiTuContrasenia = new LoginElegiTuContraseniaPresenter(getContext(), this, new GetLoginInteractor(getContext()));
    }

    private void setInitialize() {
        email_login_form = view.findViewById(R.id.email_login_form);
        login_titulo = view.findViewById(R.id.login_titulo);

        ayuda_login_form = view.findViewById(R.id.ayuda_login_form);
        login_contenedor_password1 = view.findViewById(R.id.login_contenedor_password1);
        login_contenedor_password2 = view.findViewById(R.id.login_contenedor_password2);

        //Password 1 xml
        login_input_password = view.findViewById(R.id.login_input_password);
        login_edit_text_password = view.findViewById(R.id.login_edit_text_password);
        login_input_password_progress_bar = view.findViewById(R.id.login_input_password_progress_bar);


        //Password 2 xml
        login_input_password2 = view.findViewById(R.id.login_input_password2);
        login_edit_text_password2 = view.findViewById(R.id.login_edit_text_password2);


        login_txt_ayuda = view.findViewById(R.id.login_txt_ayuda);
        login_txt_continua_redes = view.findViewById(R.id.login_email_continua_con_tu_red);
        separador = view.findViewById(R.id.login_email_separador);

        login_btn_siguiente = view.findViewById(R.id.login_btn_siguiente);
        login_msj_error = view.findViewById(R.id.login_msj_error);
        login_leyenda = view.findViewById(R.id.login_leyenda);
        login_back_button = view.findViewById(R.id.login_back_button);
    }

    /**
     * Attaches listeners that only depend on bound views; listeners that depend on the current
     * text and flow are set later, on every resume, in inicializarControles.
     */
    private void setOnClickListeners() {
        login_btn_siguiente.setOnClickListener(v -> {
            //Si la primera contraseña no cumple la fortaleza necesaria, no valido la segunda validación
            String contrasenia1 = Objects.requireNonNull(login_input_password.getEditText()).getText().toString();
            // Strength is checked first on the first field alone; only a score of at least 55.0
            // lets the pair go on to the two-field check. A weaker password goes straight to the
            // last else branch with the weak-password message.
            if (checkPassStrength(contrasenia1) >= 55.0) {
                // The two-argument checkError judges both fields together and returns a message
                // string. Success is detected only by comparing that string with the
                // login_contrasena_ok resource text.
                String error = LoginUtils.checkError(context, contrasenia1, Objects.requireNonNull(login_input_password2.getEditText()).getText().toString());

                if (error.equals(context.getResources().getString(R.string.login_contrasena_ok))) {
                    login_input_password.setEndIconMode(TextInputLayout.END_ICON_NONE); //Saco el ojito para que no deje tocarlo mientras anda la progress bar del boton
                    login_input_password2.setEndIconMode(TextInputLayout.END_ICON_NONE);
                    setCargandoStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
                    setCargandoStyleInputTextLayout(login_input_password2, null);
                    mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);

                    deshabilitarTextviewsAyuda(null, login_txt_ayuda, null);

                    // The button and help text were disabled just above. They are re-enabled by
                    // the response callbacks, or by actualizarContrasena when it sends nothing.
                    if(getLoginActivity().getTipoFlujo() == 0){
                        // Flow type 0 changes the password of an existing account with the
                        // activity's temporary token; any other flow value registers a new user.
                        actualizarContrasena(contrasenia1);
                    }
                    else{
                       altaUsuario(contrasenia1);
                    }
                }
                else {
                    // The pair failed together, for example because the two entries differ. Both
                    // fields take the error style, and the message returned by checkError is
                    // shown.
                    setErrorStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
                    setErrorStyleInputTextLayout(login_input_password2, null);
                    mostrarError(login_msj_error, login_btn_siguiente, error);
                }
            } else {
                setErrorStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
                setErrorStyleInputTextLayout(login_input_password2, null);
                mostrarError(login_msj_error, login_btn_siguiente, context.getString(R.string.login_contrasena_debil));
            }
            //Reestablecer estado al initial.
            mostrarPassword1 = false;
            mostrarPassword2 = false;
        });

        // Clearing usuario's password matters because inicializarControles fills empty fields from
        // it. Without the reset, coming back to this screen would show the abandoned password
        // again.
        login_back_button.setOnClickListener(v -> {
            //Reestablecer estado al initial.
            mostrarPassword1 = false;
            mostrarPassword2 = false;

            //Limpio la contraseña guardada del usuario antes de volver.
            getLoginActivity().usuario.setContrasenia("");
            getLoginActivity().onBackPressed();

        });

        //Esto es para que se puedan ocultar las claves.
        login_input_password.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText editText = login_input_password.getEditText();
                // Switching the transformation method re-applies the text, which can move the
                // cursor. The selection end is saved here and restored below so the caret stays
                // where the user left it.
                int cursorPos = editText.getSelectionEnd();
                if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editText.setTransformationMethod(null);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                editText.setSelection(cursorPos);
            }
        });
        //Esto es para que se puedan ocultar las claves.
        login_input_password2.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText editText = login_input_password2.getEditText();
                // Same show/hide toggle as above, for the confirmation field.
                int cursorPos = editText.getSelectionEnd();
                if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editText.setTransformationMethod(null);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                editText.setSelection(cursorPos);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once, so styles, the flow-dependent back target and the
        // watchers are rebuilt each time the screen returns.
        inicializarControles();
        // Done after inicializarControles because refilling the fields can fire a previously
        // attached watcher that enables the confirmation field or the button. The screen thus
        // resumes with both disabled until the next edit of the first field.
        habilitarEditText(login_edit_text_password2, false);
        mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
    }

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.login_pantalla;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    private void inicializarControles() {
        // Tells the activity which screen back navigation should return to, chosen by the same
        // flow type used by the next button.
        if (getLoginActivity().getTipoFlujo() == 0) {
            getLoginActivity().setBackPressedFragment(12);
        } else {
            getLoginActivity().setBackPressedFragment(3);
        }

        //Limpio estilos por las dudas
        setDefaultStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
        setDefaultStyleInputTextLayout(login_input_password2, null);

        email_login_form.setVisibility(View.VISIBLE);
        login_titulo.setText(context.getString(R.string.titulo_elegi_tu_contrasenia));
        login_contenedor_password1.setVisibility(View.VISIBLE);
        login_contenedor_password2.setVisibility(View.VISIBLE);

        ayuda_login_form.setVisibility(View.VISIBLE);
        login_txt_ayuda.setVisibility(View.VISIBLE);
        login_txt_ayuda.setOnClickListener(setearListenerYFuncionalidadAyuda());
        login_leyenda.setVisibility(View.VISIBLE);
        login_leyenda.setText(context.getString(R.string.condicion_password));
        login_btn_siguiente.setVisibility(View.VISIBLE);


        login_txt_continua_redes.setVisibility(View.GONE);
        separador.setVisibility(View.GONE);

        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE); //Esto muestra el ojito para mostrar la contraseña.
        login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);

        // In this file the stored password is set on successful registration and cleared by the
        // back button. Only an empty field is overwritten, so text the user already typed is kept.
        String contrasenia = getLoginActivity().usuario.getContrasenia();
        String password1 = login_edit_text_password.getText().toString();
        String password2 = login_edit_text_password2.getText().toString();

        //Si los campos están vacíos, cargo la contraseña guardada del usuario
        if (password1 == null || password1.equals("")) {
            login_edit_text_password.setText(contrasenia);
        }
        if (password2 == null || password2.equals("")) {
            login_edit_text_password2.setText(contrasenia);
        }

        // Removing before adding keeps exactly one watcher per field. On the first resume the
        // saved watcher is still null.
        login_edit_text_password.removeTextChangedListener(watcherPassword1);
        login_edit_text_password.addTextChangedListener(watcherPassword1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Actualizo el color del botón y la visibilidad del msg de error si corresponde
                actualizarBoton(login_edit_text_password, login_edit_text_password2);

                // The confirmation field is enabled only while the first password alone passes
                // checkError, so it locks again as soon as the first entry becomes invalid.
                String error = LoginUtils.checkError(context, login_edit_text_password.getText().toString());
                habilitarEditText(login_edit_text_password2, error.equals(context.getResources().getString(R.string.login_contrasena_ok))); //Habilito la siguiente contraseña

                password1Valido = LoginUtils.passwordValido(s.toString()); //Guardo si es válida
                // Fewer than 8 characters or a failed passwordValido check gives the error style.
                // For example, "abc" has length 3 and is marked at once.
                if (s.length() < 8 || !password1Valido) {
                    setErrorStyleInputTextLayout(login_input_password, null);
                } else {
                    setNormalStyleInputTextLayout(login_input_password, null);
                }

                //Si no se eliminó texto y el cambio empieza al principio, vuelvo al estilo normal
                int longitudEliminada = before - count;
                // before - count is zero whenever an edit keeps the length. Replacing 8 characters
                // at position 0 with 8 others gives 8 - 8 = 0 and drops the error style set just
                // above. Typing one character into an empty field gives 0 - 1 = -1 and keeps it.
                if (longitudEliminada == 0 && start == 0) {
                    setNormalStyleInputTextLayout(login_input_password, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        login_edit_text_password2.removeTextChangedListener(watcherPassword2);
        login_edit_text_password2.addTextChangedListener(watcherPassword2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Actualizo el color del botón y la visibilidad del msg de error si corresponde
                actualizarBoton(login_edit_text_password, login_edit_text_password2);

                // This watcher checks only the confirmation text on its own; whether it matches
                // the first field is judged in actualizarBoton and on the next button.
                password2Valido = LoginUtils.passwordValido(s.toString());
                if (s.length() < 8 || !password2Valido) {
                    setErrorStyleInputTextLayout(login_input_password2, null);
                } else {
                    setNormalStyleInputTextLayout(login_input_password2, null);
                }

                // Same length-preserving rule as the first field: an edit at position 0 with
                // before equal to count restores the normal style.
                int longitudEliminada = before - count;
                if (longitudEliminada == 0 && start == 0) {
                    setNormalStyleInputTextLayout(login_input_password2, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //CLICK EN EL TECLADO
        login_edit_text_password.setOnEditorActionListener((v, actionId, event) -> {
            // The first password is re-checked alone when the keyboard action arrives, so the
            // decision does not depend on the watcher state.
            String error = LoginUtils.checkError(context, login_edit_text_password.getText().toString()); //Paso los mismos datos para que lo valide
            boolean error1 = !error.equals(context.getResources().getString(R.string.login_contrasena_ok));

            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                //Si hay error en la validación
                if (error1) {
                    mostrarError(login_msj_error, login_btn_siguiente, error);
                } else {
                    habilitarEditText(login_edit_text_password2, !error1);
                    setNormalStyleInputTextLayout(login_input_password2, null);
                    login_edit_text_password2.requestFocus();
                }
                // Returning true consumes the Next action, so the keyboard's default focus move
                // does not also run when an error message is shown.
                return true;
            }
            return false;
        });

        login_edit_text_password2.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done on the confirmation field reuses the full next-button path, including the
                // strength and pair checks.
                login_btn_siguiente.performClick();
                return true;
            }
            return false;
        });

        //Esto lo hago porque despues de mostrar el msj de error, si quiero cambiar para definirlo de cero, se usa solo por las dudas
        login_edit_text_password.setOnClickListener(v -> setNormalStyleInputTextLayout(login_input_password, null));
        login_edit_text_password2.setOnClickListener(v -> setNormalStyleInputTextLayout(login_input_password2, null));
    }

    /**
     * Called from both watchers on every keystroke. The button is enabled only when the first
     * password passes checkError and the second passes esValido with 8. Otherwise the pair message
     * is computed but shown only if it is neither ok nor mismatch. For example, while the
     * confirmation is still partial, a mismatch just keeps the button disabled without a message.
     */
    private void actualizarBoton(EditText password1, EditText password2) {
        String textPass1 = password1.getText().toString();
        boolean error = !LoginUtils.checkError(context, textPass1).equals(context.getResources().getString(R.string.login_contrasena_ok));

        // Any message from the previous keystroke is hidden first, so the message shown always
        // reflects the current text.
        login_btn_siguiente.setVisibility(View.VISIBLE);
        login_msj_error.setVisibility(View.GONE);

        //Si la password 1 es válida y la 2 tiene la cantidad mínima de letras, habilito el botón
        boolean pass2valido = esValido(password2, 8);

        if (!error && pass2valido) {
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        } else {
            String textPass2 = password2.getText().toString();

            String msjError = LoginUtils.checkError(context, textPass1, textPass2); //Paso los mismos datos para que lo valide

            //Cuando estoy tecleando paso por todos los mensajes y no quiero mostrarlos todavía
            if (!msjError.equals(context.getResources().getString(R.string.login_contrasena_ok)) &&
                    !msjError.equals(context.getResources().getString(R.string.login_contrasenias_no_coinciden))) {
                mostrarError(login_msj_error, login_btn_siguiente, msjError);
            } else{
                mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
            }
        }
    }

    private void altaUsuario(String contrasenia){
        // Nothing is sent when the activity or its usuario is null. Otherwise the password goes to
        // LoginManager before the presenter request with email, name, surname and site id.
        if((getLoginActivity() != null) &&  (getLoginActivity().usuario != null)){
            LoginManager.getInstance().setPassword(contrasenia);
            presenterLoginElegiTuContrasenia.getAltaUsuarioMobileFromServer(getLoginActivity().usuario.getEmail(), getLoginActivity().usuario.getNombre(),
                    getLoginActivity().usuario.getApellido(), contrasenia, getSitioId());
        }
    }

    private String getSitioId() {
        // Requires the fragment to be attached, since getActivity() is dereferenced; the site id
        // depends only on the app's package name.
        ApplicationInfo applicationInfo = getActivity().getApplicationContext().getApplicationInfo();
        if (applicationInfo.packageName.equals("com.clublanacion")){
            //Si es el Club La Nacion, el sitioId = 13
            return "13";
        }
        else{
            //Si no es el Club La Nacion, el sitioId = 4
            return "4";
        }
    }

    private void actualizarContrasena(String contrasenia){

        // The temporary token and current key come from the activity, which holds them for the
        // password-change flow.
        String token = getLoginActivity().getTokenTemporal();
        String claveActual = getLoginActivity().getClaveActual();
        // The request is sent only when both the temporary token and the current key are
        // non-empty; otherwise nothing is sent and the screen leaves the loading state.
        if((token != null) && (!token.equals(""))  && (claveActual != null) && (!claveActual.equals("")) ) {
            presenterLoginElegiTuContrasenia.getActualizarClaveUsuarioMobileFromServer(token, contrasenia, "45987413", claveActual);
        }
        else {
            // Undoes the loading state set by the next button: restores the eye toggles, help
            // text, enabled button and normal styles, because no callback will arrive to do it.
            login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            habilitarTextviewsAyuda(null, login_txt_ayuda, null);
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
            setNormalStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
            setNormalStyleInputTextLayout(login_input_password2, null);
        }
    }

    /**
     * Contract members with no role on this screen return null or do nothing.
     */
    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }

    @Override
    public void inicializarFAB() {

    }

    @Override
    public void mostrarMensajeCargando(boolean activar) {

    }

    @Override
    public void OnResponseSuccessAltaUsuarioMobile(RespuestaAltaUsuario respuesta, String clave) {
        // On success the typed password and the returned clave (stored as token) are kept in
        // usuario for the code-entry screen. The registration flag is then saved as the string
        // "true" and an analytics user property is set.
        if(respuesta.ok()){
            //Se dio de alta el usuario con exito. Entonces, se debe ir a ingresar el codigo
            setOkStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
            setOkStyleInputTextLayout(login_input_password2, null);

            getLoginActivity().usuario.setContrasenia(login_edit_text_password.getText().toString());
            getLoginActivity().usuario.setToken(clave);
            getLoginActivity().irAIngresaElCodigoFragment(false);
            PreferenciasLogin.guardarRegistroUsuario(getContext(), String.valueOf(true));
            FirebaseAnalyticsUtils.setUserPropertyRegistroUsuario(context);
        }
        else{
            //No se pudo dar de alta el usuario
            login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE); //Esto muestra el ojito para mostrar la contraseña.
            login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);

            habilitarTextviewsAyuda(null, login_txt_ayuda, null);
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);

            setErrorStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
            setErrorStyleInputTextLayout(login_input_password2, null);
            Toast.makeText(context, "Se ha producido un error.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void OnResponseFailureAltaUsuarioMobile(String error) {
        //No se pudo dar de alta el usuario
        habilitarTextviewsAyuda(null, login_txt_ayuda, null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);

        setErrorStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
        setErrorStyleInputTextLayout(login_input_password2, null);
        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE); //Esto muestra el ojito para mostrar la contraseña.
        login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        Toast.makeText(context, context.getResources().getString(R.string.login_error_alta_usuario), Toast.LENGTH_LONG).show();

    }

    @Override
    public void OnConnectionFailureAltaUsuarioMobile() {
        //No se pudo dar de alta el usuario
        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE); //Esto muestra el ojito para mostrar la contraseña.
        login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);

        habilitarTextviewsAyuda(null, login_txt_ayuda, null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);

        setNormalStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
        setNormalStyleInputTextLayout(login_input_password2, null);
        Toast.makeText(context, context.getResources().getString(R.string.login_no_hay_conexion), Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnResponseSuccessActualizarClaveUsuarioMobile(RespuestaActualizarClaveUsuarioMobile respuesta, String clave) {
        if(respuesta.ok()){
            // Sets a static flag on LoginActivity before moving to the password-reset result
            // screen.
            LoginActivity.contraseniaActualizadaOK = true;
            getLoginActivity().irALoginRespuestaRestableceTuContrasenaFragment(false);
        }
        else{
            login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE); //Esto muestra el ojito para mostrar la contraseña.
            login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            habilitarTextviewsAyuda(null, login_txt_ayuda, null);
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);

            setNormalStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
            setNormalStyleInputTextLayout(login_input_password2, null);
            // A refused update keeps normal styles and shows a message chosen from the response
            // code, instead of a toast.
            mostrarMsjDeError(respuesta.getCode(), login_msj_error, login_btn_siguiente);
        }
    }

    @Override
    public void OnResponseFailureActualizarClaveUsuarioMobile(String message) {
        habilitarTextviewsAyuda(null, login_txt_ayuda, null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        setErrorStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
        setErrorStyleInputTextLayout(login_input_password2, null);
        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE); //Esto muestra el ojito para mostrar la contraseña.
        login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        Toast.makeText(context, getResources().getString(R.string.login_error_generico), Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnConnectionFailureActualizarClaveUsuarioMobile() {
        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE); //Esto muestra el ojito para mostrar la contraseña.
        login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);

        habilitarTextviewsAyuda(null, login_txt_ayuda, null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);

        setNormalStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
        setNormalStyleInputTextLayout(login_input_password2, null);
        Toast.makeText(context, getResources().getString(R.string.problema_de_conexion), Toast.LENGTH_LONG).show();
    }
}
