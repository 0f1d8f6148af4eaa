/*
 * Turns the shared login layout into an account-creation confirmation screen. After the view
 * exists it looks up the widgets and wires the back and next buttons to the host login activity.
 * On every resume it reapplies visibility, text and styling, and shows the user's email read-only,
 * taken from the activity's user object. The base-class hooks for toolbar title, adapter, floating
 * button and loading message return null or false, or do nothing.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.R;
import app.dallevik.activity.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginCrearCuentaFragment extends LoginBaseFragment {

    /**
     * Set at the end of onViewCreated. inicializarControles reads it from onResume, which the
     * fragment lifecycle runs later, so it is set by then.
     */
    public Context context;

    /**
     * The root view is kept from onViewCreated because setInitialize finds every widget through
     * it.
     */
    public View view,separador;
    public ConstraintLayout email_login_form;
    public CustomTextView login_titulo,login_leyenda,login_txt_continua_redes,login_txt_ayuda;
    public ConstraintLayout login_contenedor_email,ayuda_login_form;
    public TextInputLayout login_text_email;
    public TextInputEditText login_edit_text_email;
    public ImageView login_back_button;
    public MaterialButton login_btn_siguiente;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        // Widget lookup must come before listener wiring, since the listeners are attached to the
        // fields filled here.
        setInitialize();
        setInitializeOnClickListeners();

        context = getContext();
    }

    /**
     * Each ID must exist in the layout returned by getLayout; if one is missing, its field stays
     * null and the first call on it fails.
     */
    private void setInitialize(){
        email_login_form = view.findViewById(R.id.email_login_form);
        login_titulo = view.findViewById(R.id.login_titulo);
        login_contenedor_email = view.findViewById(R.id.login_contenedor_email);
        login_text_email = view.findViewById(R.id.login_input_email);
        login_edit_text_email = view.findViewById(R.id.login_edit_text_email);
        login_leyenda = view.findViewById(R.id.login_leyenda);
        login_txt_ayuda = view.findViewById(R.id.login_txt_ayuda);
        login_txt_continua_redes = view.findViewById(R.id.login_email_continua_con_tu_red);
        separador = view.findViewById(R.id.login_email_separador);
        login_back_button = view.findViewById(R.id.login_back_button);
        login_btn_siguiente = view.findViewById(R.id.login_btn_siguiente);
        ayuda_login_form = view.findViewById(R.id.ayuda_login_form);
    }

    private void setInitializeOnClickListeners(){
        // Back is delegated to the host activity's own back handling.
        login_back_button.setOnClickListener((v) -> getLoginActivity().onBackPressed());
        login_btn_siguiente.setOnClickListener((v) -> {
            // Next asks the activity to open its password step; the false flag is passed through
            // unchanged.
            getLoginActivity().irALoginElegiTuContrasenia(false);

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is configured on every resume rather than once, so returning to this fragment
        // restores its own setup of the shared layout.
        inicializarControles();
    }

    @Override
    public int getLayout() {
        return R.layout.login_pantalla;
    }
    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    @Override
    public void inicializarFAB() {

    }

    private void inicializarControles(){
        // Registers the value 2 with the activity's back-press handling each time the screen
        // becomes active.
        getLoginActivity().setBackPressedFragment(2);
        email_login_form.setVisibility(View.VISIBLE);
        login_titulo.setText(context.getString(R.string.titulo_crear_cuenta));
        login_leyenda.setVisibility(View.VISIBLE);
        login_leyenda.setText(context.getString(R.string.titulo_confirma));
        login_leyenda.setTextColor(ContextCompat.getColor(context,R.color.login_gris_subtitulos));

        login_contenedor_email.setVisibility(View.VISIBLE);
        // The email field is disabled and unboxed so it shows the address for confirmation instead
        // of taking input.
        login_text_email.setEnabled(false);
        login_text_email.setHintTextAppearance(R.style.login_text_label_crear_cuenta);
        login_text_email.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_NONE);
        login_edit_text_email.setTextColor(ContextCompat.getColor(context,R.color.login_gris_text));
        login_edit_text_email.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));
        // Requires the activity's usuario to be set before this screen resumes.
        login_edit_text_email.setText(getLoginActivity().usuario.getEmail());

        ayuda_login_form.setVisibility(View.VISIBLE);

        login_txt_continua_redes.setVisibility(View.GONE);
        separador.setVisibility(View.GONE);

        // Colors come from literal hex strings, not resources; Color.parseColor throws on a
        // malformed string.
        login_btn_siguiente.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#0074C4")));
        login_btn_siguiente.setTextColor(Color.parseColor("#FFFFFF"));
        login_btn_siguiente.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.login_siguiente_blanco,0);
        login_btn_siguiente.setVisibility(View.VISIBLE);
        login_btn_siguiente.setText(R.string.crear_cuenta);

        // The help listener comes from the base class and is attached again on each resume.
        login_txt_ayuda.setOnClickListener(setearListenerYFuncionalidadAyuda());
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }

    @Override
    public void mostrarMensajeCargando(boolean mostrar) {

    }
}
