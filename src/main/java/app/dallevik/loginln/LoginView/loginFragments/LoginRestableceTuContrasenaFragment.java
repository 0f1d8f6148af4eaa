/*
 * Runs the screen where the user types a new password twice and sends it to the server.
 * onViewCreated binds the views of the login_pantalla layout, wires the listeners, builds the
 * presenter and sets the start state: the second field is disabled and the next button is shown as
 * disabled. Text watchers and focus listeners restyle the fields and recompute the button as the
 * user types. The next button checks strength and matching through LoginUtils, then asks the
 * presenter to update the password using the activity's user id and token. The presenter answers
 * through three callbacks, which either move on to the result screen or restore the form for
 * another try.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.loginln.LoginPresenters.LoginRestableceTuContrasenaPresenter;
import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.R;
import app.dallevik.loginln.instractors.GetLoginInteractor;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.loginln.loginUtils.LoginUtils;
import app.dallevik.loginln.model.response.RespuestaActualizarClaveUsuario;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Objects;

/**
 * The password-change view: the presenter calls back into it through the three
 * OnResponse/OnConnection methods below.
 */
public class LoginRestableceTuContrasenaFragment extends LoginBaseFragment implements ContratoLogin.MainViewLoginRestableceTuContrasena {

    public ConstraintLayout email_login_form;
    public ConstraintLayout ayuda_login_form;
    public ImageView login_btn_back;
    public ProgressWheel login_input_password_progress_bar;
    public CustomTextView login_leyenda;
    public CustomTextView login_msj_error;
    public MaterialButton login_btn_siguiente;
    public ConstraintLayout login_contenedor_password1;
    public ConstraintLayout login_contenedor_password2;
    public TextInputEditText login_edit_text_password;
    public TextInputEditText login_edit_text_password2;
    public CustomTextView login_txt_ayuda;
    public CustomTextView login_titulo;
    public TextInputLayout login_input_password;
    public TextInputLayout login_input_password2;
    public CustomTextView login_txt_continua_redes;
    public View separador;

    public Context context;
    public ContratoLogin.presenterLoginRestableceTuContrasena presenter;
    public View view;

    //Indican si cada contraseña ingresada es valida.
    public boolean password1Valido = false;
    /**
     * Set on every text change by the two watchers from LoginUtils.passwordValido. The focus
     * listeners read them so a field that holds an invalid password keeps its error style when
     * focus moves.
     */
    public boolean password2Valido = false;

    /**
     * Hooks from LoginBaseFragment: this screen shows no toolbar logo or title, no FAB and no list
     * adapter, and ignores the loading-message request.
     */
    @Override public int getLayout() {return R.layout.login_pantalla;}
    @Override public boolean muestraLogoEnLaToolbar() {return false;}
    @Override public String getToolbarTitle() {return null;}
    @Override public void inicializarFAB() {}
    @Override public RecyclerView.Adapter getAdapterForRecyclerView() {return null;}
    @Override public void mostrarMensajeCargando(boolean mostrar) {}

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        view = v;
        // setInitialize must run first, because setOnClickListeners and inicializarControles call
        // methods on the bound views. The lambdas read context only when they fire, so assigning
        // it after the listeners are set is enough. inicializarControles reads context at once, so
        // it has to come after the assignment.
        setInitialize();
        setOnClickListeners();
        context = getContext();
        presenter = new LoginRestableceTuContrasenaPresenter(getContext(), this,new GetLoginInteractor(getContext()));
        inicializarControles();
        // The second field stays disabled until the first watcher finds that the first password
        // passes LoginUtils.checkError.
        habilitarEditText(login_edit_text_password2, false);
        mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
    }

    private void setInitialize() {
        email_login_form = view.findViewById(R.id.email_login_form);
        login_btn_back = view.findViewById(R.id.login_back_button);
        login_titulo= view.findViewById(R.id.login_titulo);
        login_leyenda = view.findViewById(R.id.login_leyenda);
        login_input_password = view.findViewById(R.id.login_input_password);
        login_contenedor_password1 = view.findViewById(R.id.login_contenedor_password1);
        login_edit_text_password = view.findViewById(R.id.login_edit_text_password);
        login_input_password2 = view.findViewById(R.id.login_input_password2);
        login_contenedor_password2 = view.findViewById(R.id.login_contenedor_password2);
        login_edit_text_password2 = view.findViewById(R.id.login_edit_text_password2);
        login_txt_ayuda = view.findViewById(R.id.login_txt_ayuda);
        login_txt_continua_redes = view.findViewById(R.id.login_email_continua_con_tu_red);
        separador = view.findViewById(R.id.login_email_separador);
        login_btn_siguiente = view.findViewById(R.id.login_btn_siguiente);
        login_input_password_progress_bar = view.findViewById(R.id.login_input_password_progress_bar);
        login_msj_error = view.findViewById(R.id.login_msj_error);
        ayuda_login_form = view.findViewById(R.id.ayuda_login_form);
    }

    //******************************************************************
    //#region Setear comportamiento de botones e inicializar componentes

    private void setOnClickListeners() {
        // The strength test runs before the match test. A score under 55.0 marks both fields as
        // errors and returns without comparing them. Otherwise checkError returns either the
        // login_contrasena_ok string or an error message. Any other string is treated as an error
        // and shown as it is.
        login_btn_siguiente.setOnClickListener(v -> {
            String texPassword1 = Objects.requireNonNull(login_input_password.getEditText()).getText().toString();
            if (checkPassStrength(texPassword1) < 55.0) {
                setErrorStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
                setErrorStyleInputTextLayout(login_input_password2, null);
                String mensaje = context.getString(R.string.login_contrasena_debil);
                mostrarError(login_msj_error, login_btn_siguiente,mensaje);
                return;
            }
            String texPassword2 = Objects.requireNonNull(login_input_password2.getEditText()).getText().toString();
            String resultado = LoginUtils.checkError(context,texPassword1,texPassword2);
            boolean isError = !resultado.equals(getResources().getString(R.string.login_contrasena_ok));
            if (!isError) {
                // The show/hide icons are removed while the request is pending. Every failure
                // callback puts END_ICON_PASSWORD_TOGGLE back.
                login_input_password.setEndIconMode(TextInputLayout.END_ICON_NONE);
                login_input_password2.setEndIconMode(TextInputLayout.END_ICON_NONE);
                setCargandoStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
                setCargandoStyleInputTextLayout(login_input_password2,null);
                mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
                // With the button and the help text disabled, the presenter is called. The
                // password sent is read again from the first field, so it is the same text that
                // was just checked.
                deshabilitarTextviewsAyuda(null, login_txt_ayuda,null);
                //Se llama al WS.
                presenter.getActualizarClaveUsuarioFromServer(getLoginActivity().usuario.getId(),
                        getLoginActivity().usuario.getToken(), login_input_password.getEditText().getText().toString());
            } else {
                setErrorStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
                setErrorStyleInputTextLayout(login_input_password2, null);
                mostrarError(login_msj_error, login_btn_siguiente,resultado);
            }
        });

        login_input_password.setEndIconOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Switches between masked and plain text. Changing the transformation
                       // method resets the cursor, so the selection end is saved first and
                       // restored afterwards.
                       EditText editText = login_input_password.getEditText();
                       int selEnd = editText.getSelectionEnd();
                       if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                           editText.setTransformationMethod(null);
                       } else {
                           editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                       }
                       editText.setSelection(selEnd);
                   }
               }
        );

        // Same toggle for the confirmation field.
        login_input_password2.setEndIconOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editText = login_input_password2.getEditText();
                        int selEnd = editText.getSelectionEnd();
                        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            editText.setTransformationMethod(null);
                        } else {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        editText.setSelection(selEnd);
                    }
                }
        );

        login_txt_ayuda.setOnClickListener(setearListenerYFuncionalidadAyuda());
    }

    private void inicializarControles(){
        //Se inicializan los controles a utilizar en la pantalla.
        login_btn_back.setVisibility(View.INVISIBLE);
        // The shared layout serves several login steps. This step shows the form, legend, both
        // password containers and help, and hides the social-network prompt and its separator.
        email_login_form.setVisibility(View.VISIBLE);
        login_leyenda.setVisibility(View.VISIBLE);
        login_contenedor_password1.setVisibility(View.VISIBLE);
        login_contenedor_password2.setVisibility(View.VISIBLE);
        ayuda_login_form.setVisibility(View.VISIBLE);
        login_txt_ayuda.setVisibility(View.VISIBLE);
        login_txt_continua_redes.setVisibility(View.GONE);
        separador.setVisibility(View.GONE);
        getLoginActivity().setBackPressedFragment(8);
        //Se reinicia el estilo de los campos.
        setDefaultStyleInputTextLayout(login_input_password,login_input_password_progress_bar);
        setDefaultStyleInputTextLayout(login_input_password2,null);
        login_titulo.setText(context.getString(R.string.titulo_restablece_contrasena));
        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        // When the field holds text, it is set back to normal style only if password1Valido is
        // true, so an existing error style stays on blur. When it is empty, it looks normal while
        // focused and falls back to the default style when focus leaves.
        login_edit_text_password.setOnFocusChangeListener((v, hasFocus) -> {
                            //Es para que no le coloque el estilo predeterminado SOLO cuando hay texto o tiene foco
                            if (login_edit_text_password.length() > 0) {
                                if(password1Valido) {
                                    setNormalStyleInputTextLayout(login_input_password, null);
                                }
                            } else {
                                if (hasFocus) {
                                    setNormalStyleInputTextLayout(login_input_password, null);
                                } else {
                                    setDefaultStyleInputTextLayout(login_input_password, null);
                                }
                            }
                        }
        );
        // Same rule for the confirmation field, using password2Valido.
        login_edit_text_password2.setOnFocusChangeListener((v, focus) -> {
                            if (login_edit_text_password2.length() > 0) {
                                if(password2Valido) {
                                    setNormalStyleInputTextLayout(login_input_password2, null);
                                }
                            } else {
                                if (focus) {
                                    setNormalStyleInputTextLayout(login_input_password2, null);
                                } else {
                                    setDefaultStyleInputTextLayout(login_input_password2, null);
                                }
                            }
                        }
        );
        login_edit_text_password.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence string, int start, int before, int count) {
                //Se actualiza el estado del boton siguiente.
                actualizarBoton(login_edit_text_password,login_edit_text_password2);
                String resultado = LoginUtils.checkError(context, login_edit_text_password.getText()
                        .toString());
                boolean isError = !resultado.equals(getResources().getString(R.string.login_contrasena_ok));
                //Si está todo bien se habilita el segundo campo.
                habilitarEditText(login_edit_text_password2, !isError);
                password1Valido = LoginUtils.passwordValido(string.toString());
                // Error style when the text is shorter than 8 characters or fails passwordValido,
                // otherwise normal. After that, a change at offset 0 that replaces as many
                // characters as it inserts (before == count) forces normal style. Typing the first
                // character into an empty field gives start 0, before 0, count 1, so that override
                // does not fire there.
                if(string.length() < 8  || !password1Valido) {
                    setErrorStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
                } else {
                    setNormalStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
                }
                //Esto se costruyo porque el coler del estado de la imagen no se iba cuando aparecia BACKSPACE
                if ((before - count) == 0 && start == 0) {
                    //No arrancon nulos y empieza a escribir. Cada vez q si arma una pass no valida debe volver a nulo.
                    setNormalStyleInputTextLayout(login_input_password, login_input_password_progress_bar);
                }
            }
        });

        login_edit_text_password2.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence Str, int start, int before, int count) {
                //Se actualiza el estado del boton siguiente.
                actualizarBoton(login_edit_text_password,login_edit_text_password2);
                // This watcher records validity but does not apply the error style. The
                // confirmation field is only marked as an error when the button is pressed or the
                // server rejects the request. The equal-length change at offset 0 resets it to
                // normal, as in the first watcher.
                password2Valido = LoginUtils.passwordValido(Str.toString());
                if ((before - count) == 0 && start == 0) {
                    //No arrancon nulos y empieza a escribir. Cada vez q si arma una pass no valida debe volver a nulo.
                    setNormalStyleInputTextLayout(login_input_password2, null);
                }
            }
        });

        login_edit_text_password.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // The IME Next action on the first field is handled here. On an error the message is
            // shown and focus stays in the field. Otherwise the second field is enabled, styled
            // normal and focused. Returning true consumes Next. Other actions return false, so the
            // default handling still runs.
            String resultado = LoginUtils.checkError(context,login_edit_text_password.getText().toString());
            boolean isError = !resultado.equals(context.getResources().getString(R.string.login_contrasena_ok));
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (isError) {
                    mostrarError(login_msj_error, login_btn_siguiente,resultado);
                } else{
                    habilitarEditText(login_edit_text_password2, !isError);
                    setNormalStyleInputTextLayout(login_input_password2, null);
                    login_edit_text_password2.requestFocus();
                }
                return true;
            }
            return false;
        });

        login_edit_text_password2.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Done on the confirmation field runs exactly the same checks and request as tapping
            // the next button.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login_btn_siguiente.performClick();
                return true;
            }
            return false;
        });
    }

    // Metodo que mantiene actualizado el boton siguiente del ingreso de contraseña y reintroduccion de la misma.
    private void actualizarBoton(EditText login_edit_text_password, EditText login_edit_text_password2) {
        // The parameters share the field names and hide them, so only the passed EditTexts are
        // read. Each call first makes the button visible and hides any earlier error message.
        login_btn_siguiente.setVisibility(View.VISIBLE);
        login_msj_error.setVisibility(View.GONE);
        String texPassword1 = login_edit_text_password.getText().toString();
        boolean pass = LoginUtils.checkError(context, texPassword1).equals(context.getResources().getString(R.string.login_contrasena_ok));
        // The button is enabled only when the first password passes checkError and the second
        // passes esValido with 8.
        boolean pass2 = LoginBaseFragment.esValido(login_edit_text_password2,8);
        if(pass && pass2){
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        }else{
            String texPassword2 = login_edit_text_password2.getText().toString();
            String resultado = LoginUtils.checkError(context, texPassword1, texPassword2);
            // Otherwise a two-field check decides. A "passwords do not match" result counts as no
            // error here, so a half-typed confirmation only leaves the button disabled. Any other
            // message is shown at once.
            boolean isError = !resultado.equals(context.getResources().getString(R.string.login_contrasena_ok))
                    && !resultado.equals(context.getResources().getString(R.string.login_contrasenias_no_coinciden));
            if (isError) {
                mostrarError(login_msj_error,login_btn_siguiente,resultado);
            } else {
                mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
            }
        }
    }

    //#endregion

    //******************************************************************
    //#region WEB SERVICE RESTABLECER CLAVE USUARIO

    //Respuesta Exitosa del WS.
    @Override
    public void OnResponseSuccessActualizarClaveUsuario(RespuestaActualizarClaveUsuario respuesta, String mensajeError) {
        // On success the inherited show-password flags are cleared and both fields get the OK
        // style. The static LoginActivity.contraseniaActualizadaOK is set before the activity
        // switches to the result screen.
        if (respuesta.ok()) {
            mostrarPassword1 = false;
            mostrarPassword2 = false;
            setOkStyleInputTextLayout(login_input_password,login_input_password_progress_bar);
            setOkStyleInputTextLayout(login_input_password2,null);
            LoginActivity.contraseniaActualizadaOK = true;
            getLoginActivity().irALoginRespuestaRestableceTuContrasenaFragment(false);
        } else {
            // The server refused the change: the toggles, help text and button come back, both
            // fields are marked as errors, and the message is chosen from the response code.
            login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            habilitarTextviewsAyuda(null,login_txt_ayuda,null);
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
            setErrorStyleInputTextLayout(login_input_password,login_input_password_progress_bar);
            setErrorStyleInputTextLayout(login_input_password2,null);
            mostrarMsjDeError(respuesta.getCode(),login_msj_error,login_btn_siguiente);
        }
    }

    //Falla estructura deL WS.
    @Override
    public void OnResponseFailureActualizarClaveUsuario(String message) {
        // The message argument is not shown. The user always sees the generic login_error_generico
        // string, and the form is restored the same way as for a refused change.
        habilitarTextviewsAyuda(null,login_txt_ayuda,null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        setErrorStyleInputTextLayout(login_input_password,login_input_password_progress_bar);
        setErrorStyleInputTextLayout(login_input_password2,null);
        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        mostrarMsjDeError(login_msj_error, login_btn_siguiente,getResources().getString(R.string.login_error_generico));
    }

    //Falla conexion WS
    @Override
    public void OnConnectionFailureActualizarClaveUsuario() {
        // After a connection failure both fields go back to normal style rather than error, since
        // the input itself was not rejected. The problem is reported in a long toast instead of
        // the inline error text.
        login_input_password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        login_input_password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        habilitarTextviewsAyuda(null,login_txt_ayuda,null);
        mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        setNormalStyleInputTextLayout(login_input_password,login_input_password_progress_bar);
        setNormalStyleInputTextLayout(login_input_password2,null);
        Toast toast = Toast.makeText(context, getResources().getString(R.string.problema_de_conexion), Toast.LENGTH_LONG);
        toast.show();
    }

    //#endregion
}
