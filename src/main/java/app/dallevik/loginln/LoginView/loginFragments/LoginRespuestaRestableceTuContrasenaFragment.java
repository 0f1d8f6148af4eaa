package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.R;
import app.dallevik.loginln.loginUtils.CustomTextView;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

/**
 * Result screen after a password change. It reuses the login_pantalla layout, and its text depends
 * on the static LoginActivity.contraseniaActualizadaOK.
 */
public class LoginRespuestaRestableceTuContrasenaFragment extends LoginBaseFragment {

    //views
    public View view;
    public ImageView login_btn_back;
    public CustomTextView login_titulo;
    public CustomTextView login_leyenda;
    public CustomTextView login_txt_ayuda;
    public MaterialButton login_btn_siguiente;
    public ConstraintLayout ayuda_login_form;
    public ConstraintLayout email_login_form;
    public View separador;
    public CustomTextView login_txt_continua_redes;
    public Context context;

    @Override
    public int getLayout() {
        return R.layout.login_pantalla;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        setInitialize();
        setOnClickListeners();

        // Must be assigned before inicializarControles, which reads every string through this
        // context.
        context = getContext();

        inicializarControles();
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


    private void setInitialize() {
        email_login_form = view.findViewById(R.id.email_login_form);
        login_btn_back = view.findViewById(R.id.login_back_button);
        login_titulo = view.findViewById(R.id.login_titulo);
        login_leyenda = view.findViewById(R.id.login_leyenda);
        ayuda_login_form = view.findViewById(R.id.ayuda_login_form);
        login_txt_ayuda = view.findViewById(R.id.login_txt_ayuda);
        login_btn_siguiente = view.findViewById(R.id.login_btn_siguiente);
        separador = view.findViewById(R.id.login_email_separador);
        login_txt_continua_redes = view.findViewById(R.id.login_email_continua_con_tu_red);
    }


    private void setOnClickListeners() {
        // Flow type 0 returns to the main login fragment. In any other flow the button acts only
        // after a successful change: it restarts LoginActivity with deep_link false and finishes
        // the current one. After a failed change in those flows the tap does nothing.
        login_btn_siguiente.setOnClickListener(v -> {
            if (getLoginActivity().getTipoFlujo() == 0)
                getLoginActivity().irAPantallaPrincipalFragment(false);
            else if (LoginActivity.contraseniaActualizadaOK) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("deep_link", false);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).finish();
            }
        });

    }


    private void inicializarControles() {
        if (getLoginActivity().getTipoFlujo() == 0) {
            getLoginActivity().setBackPressedFragment(0);
        }

        // INVISIBLE rather than GONE, so the hidden back button still keeps its space in the
        // shared layout.
        login_btn_back.setVisibility(View.INVISIBLE);

        // On success only the title and button text change. On failure the legend and help link
        // are filled in and made visible as well.
        if (LoginActivity.contraseniaActualizadaOK) {
            login_titulo.setText(context.getString(R.string.login_cambio_contrasena_exitoso));
            login_btn_siguiente.setText(context.getString(R.string.login_ingresar));
        } else {
            login_titulo.setText(context.getString(R.string.titulo_ingreso_fallido));
            login_leyenda.setText(context.getString(R.string.login_leyenda_ingreso_fallido));
            login_txt_ayuda.setText(context.getString(R.string.login_envianos_tu_consulta));
            login_btn_siguiente.setText(context.getString(R.string.login_volve_a_intentarlo));
            login_leyenda.setVisibility(View.VISIBLE);
            login_txt_ayuda.setVisibility(View.VISIBLE);
            ayuda_login_form.setVisibility(View.VISIBLE);
        }
        separador.setVisibility(View.GONE);
        login_txt_continua_redes.setVisibility(View.GONE);
        email_login_form.setVisibility(View.VISIBLE);

        // Runs last, so this code is the one in effect in every flow, including flow type 0.
        getLoginActivity().setBackPressedFragment(8);
    }

}
