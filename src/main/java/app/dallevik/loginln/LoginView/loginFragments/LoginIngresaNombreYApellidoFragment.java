/*
 * Collects a name and a last name as one step of the login flow, in the shared login_pantalla
 * layout. onViewCreated binds the widgets and click listeners, and each onResume sets visibility,
 * title, styles and watchers, then refills both fields from the activity's usuario object. The
 * Next button and the keyboard Done action both check the two fields with esValido at a threshold
 * of 3. When both pass, the trimmed values are stored on usuario and
 * irALoginElegiTuContrasenia(false) is called; otherwise each failing field gets the error style.
 * The back button clears both values on usuario before navigating back.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.R;
import app.dallevik.activity.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public class LoginIngresaNombreYApellidoFragment extends LoginBaseFragment {

    /**
     * Root view from onViewCreated; setInitialize looks up every widget through it, so it must be
     * assigned first.
     */
    public View view;

    /**
     * Assigned after the listeners are registered, but it is only read inside click handlers and
     * onResume, which run later.
     */
    public Context context;

    public TextInputLayout login_input_name, login_input_last_name;
    public ConstraintLayout email_login_form;
    public CustomTextView login_titulo;
    public TextInputEditText login_edit_text_name, login_edit_text_last_name;
    public MaterialButton login_btn_siguiente;
    public CustomTextView login_msj_error;
    public ImageView login_back_button;
    /**
     * Kept so inicializarControles can remove the previous resume's watchers before adding new
     * ones; they are still null on the first resume.
     */
    private TextWatcher watcherNombre, watcherApellido;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view=view;
        setInitialize();
        setOnClickListeners();
        this.context = getContext();
    }

    private void setInitialize() {
        login_input_name = view.findViewById(R.id.login_input_name);
        email_login_form = view.findViewById(R.id.email_login_form);
        login_titulo = view.findViewById(R.id.login_titulo);
        login_input_last_name = view.findViewById(R.id.login_input_last_name);
        login_edit_text_name = view.findViewById(R.id.login_edit_text_name);
        login_edit_text_last_name = view.findViewById(R.id.login_edit_text_last_name);
        login_btn_siguiente = view.findViewById(R.id.login_btn_siguiente);
        login_msj_error = view.findViewById(R.id.login_msj_error);
        login_back_button = view.findViewById(R.id.login_back_button);
    }

    private void setOnClickListeners() {
        // Clearing both names on usuario means inicializarControles finds nothing to refill if
        // this screen is shown again.
        login_back_button.setOnClickListener(view -> {
            getLoginActivity().usuario.setNombre("");
            getLoginActivity().usuario.setApellido("");
            getLoginActivity().onBackPressed();
        });

        login_btn_siguiente.setOnClickListener(view -> {
            // Both fields are checked again here instead of relying on the button's look, because
            // the Done action also reaches this handler through performClick.
            if (LoginBaseFragment.esValido(login_edit_text_name, 3) && LoginBaseFragment.esValido(login_edit_text_last_name, 3)) {
                setOkStyleInputTextLayout(login_input_name, null);
                setOkStyleInputTextLayout(login_input_last_name, null);

                // Values are trimmed before they are stored, so leading or trailing spaces in the
                // fields never reach usuario.
                getLoginActivity().usuario.setApellido(login_edit_text_last_name.getText().toString().trim());
                getLoginActivity().usuario.setNombre(login_edit_text_name.getText().toString().trim());
                getLoginActivity().irALoginElegiTuContrasenia(false);

            } else {
                // Estilos cuando el nombre es invalido
                if (!LoginBaseFragment.esValido(login_edit_text_name, 3)) {
                    // Each failing field is flagged on its own, so both layouts can show the error
                    // style at once while sharing the one message that mostrarError shows.
                    mostrarError(login_input_name);
                }
                if (!LoginBaseFragment.esValido(login_edit_text_last_name, 3)) {
                    mostrarError(login_input_last_name);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // inicializarControles runs on every resume, not once per view; its watchers replace
        // those of the previous resume.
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
        // Tells the activity which back-press case applies while this screen is showing; the
        // password screen uses 2 and its return-to-main path sets 0.
        getLoginActivity().setBackPressedFragment(3);
        email_login_form.setVisibility(View.VISIBLE);

        login_titulo.setText(context.getString(R.string.titulo_nombre_y_apellido));

        login_input_name.setVisibility(View.VISIBLE);
        login_input_last_name.setVisibility(View.VISIBLE);

        login_btn_siguiente.setVisibility(View.VISIBLE);
        // Enabling uses the same threshold of 3 for both fields as the click and Done handlers.
        boolean flagValido = LoginBaseFragment.esValido(login_edit_text_name, 3) && LoginBaseFragment.esValido(login_edit_text_last_name, 3);
        // Computed from the field text before the refill below; that refill only runs watchers
        // already attached from an earlier resume, because the new ones are added afterwards.
        habilitarBtnSiguiente(flagValido);
        setDefaultStyleInputTextLayout(login_input_name, null);
        setDefaultStyleInputTextLayout(login_input_last_name, null);

        String nombre = getLoginActivity().usuario.getNombre();
        // Only a non-empty stored value overwrites the field, so a null or empty value leaves
        // whatever text the field already holds.
        if (nombre != null && !nombre.equals("")) {
            // getEditText may return null when the layout has no edit text child; requireNonNull
            // turns that into an immediate exception.
            Objects.requireNonNull(login_input_name.getEditText()).setText(nombre);
        }

        String apellido = getLoginActivity().usuario.getApellido();
        if (apellido != null && !apellido.equals("")) {
            Objects.requireNonNull(login_input_last_name.getEditText()).setText(apellido);
        }

        //region  Campo Nombre
        login_edit_text_name.removeTextChangedListener(watcherNombre);
        // The assignment inside the call keeps a reference, so the next resume can remove exactly
        // this watcher rather than stacking one more per resume.
        login_edit_text_name.addTextChangedListener(watcherNombre = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean esValido = LoginBaseFragment.esValido(login_edit_text_name, 3);
                // The last-name field's enabled state follows the name's validity through
                // habilitarEditText on every keystroke in the name field.
                habilitarEditText(login_edit_text_last_name, esValido);
                // Any typing hides the error message and returns both layouts to the normal style,
                // undoing what mostrarError set.
                restaurarValores();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //endregion

        //region  Campo Apellido
        login_edit_text_last_name.removeTextChangedListener(watcherApellido);
        login_edit_text_last_name.addTextChangedListener(watcherApellido = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are checked with the same threshold of 3 used on click.
                habilitarBtnSiguiente(LoginBaseFragment.esValido(login_edit_text_name, 3) && LoginBaseFragment.esValido(login_edit_text_last_name, 3));
                // Same reset as in the name watcher, so editing either field clears an error shown
                // for the other.
                restaurarValores();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //endregion

        login_edit_text_name.setOnEditorActionListener((v, actionId, event) -> {
            // Next on the name keyboard either flags the field or moves focus to the last name;
            // returning true consumes the action in both cases.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (!LoginBaseFragment.esValido(login_edit_text_name, 3)) {
                    mostrarError(login_input_name);
                } else {
                    setNormalStyleInputTextLayout(login_input_last_name, null);
                    login_edit_text_last_name.requestFocus();
                }
                return true;
            }
            return false;
        });

        login_edit_text_last_name.setOnEditorActionListener((v, actionId, event) -> {
            // Done repeats the button's validation, so invalid input is styled in place instead of
            // triggering the click.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (LoginBaseFragment.esValido(login_edit_text_name, 3) && LoginBaseFragment.esValido(login_edit_text_last_name, 3)) {
                    // performClick reuses the button handler, which validates again and stores
                    // both values on usuario.
                    login_btn_siguiente.performClick();
                } else {
                    // Estilos cuando el nombre es invalido
                    if (!LoginBaseFragment.esValido(login_edit_text_name, 3)) {
                        mostrarError(login_input_name);
                    }
                    if (!LoginBaseFragment.esValido(login_edit_text_last_name, 3)) {
                        mostrarError(login_input_last_name);
                    }
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Only switches between the base-class enabled and disabled looks; the click handler still
     * does its own validation.
     */
    private void habilitarBtnSiguiente(boolean flagValido) {
        if (flagValido) {
            mostrarBotonSiguienteHabilitado(login_btn_siguiente);
        } else {
            mostrarBotonSiguienteDeshabilitado(login_btn_siguiente);
        }
    }

    private void mostrarError(TextInputLayout inputLayout) {
        // The button is hidden while the message is shown, and the same message appears whichever
        // field failed, so a second call only restyles another layout.
        login_btn_siguiente.setVisibility(View.GONE);
        mostrarMensaje(context.getResources().getString(R.string.login_minimo_tres_caracteres), login_msj_error, login_btn_siguiente);
        setErrorStyleInputTextLayout(inputLayout, null);
    }

    private void restaurarValores() {
        // Hides the message that mostrarError showed and resets both layouts to the normal style.
        login_msj_error.setVisibility(View.GONE);
        setNormalStyleInputTextLayout(login_input_name, null);
        setNormalStyleInputTextLayout(login_input_last_name, null);
    }

}
