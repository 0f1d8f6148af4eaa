/*
 * Shows the first login screen. On view creation it binds the views, wires the email-login and
 * back buttons and registers -1 as the activity's back-press value. It also shows the terms form
 * with its link listener and adapts its texts from a stored flag and the activity's signwall mode.
 * mostrarMensajeCargando swaps the content and progress views, and debeUsarSmartlock answers true.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.R;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin;

import java.util.Objects;

public class LoginPantallaPrincipalFragment extends LoginBaseFragment {

    public ConstraintLayout contenido;
    public View progress;
    public CustomTextView bienvenidoLabel;
    public View view;
    public CustomTextView message_relogin;
    public ConstraintLayout login_terminos_form;
    public CustomTextView textview_terminos_y_condiciones_con_link;
    public CustomTextView loginIngresaConTuEmail;
    public ImageView loginRegresar;

    @Override
    public int getLayout() {
        return R.layout.login_pantalla_principal;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        setInitializate();
        setOnClickListeners();

        getLoginActivity().setBackPressedFragment(-1);
        login_terminos_form.setVisibility(View.VISIBLE);
        textview_terminos_y_condiciones_con_link.setOnClickListener(setearListenerYFuncionalidadTyC());
        // The re-login notice is shown once: the preference is reset to false right after, so the
        // next visit hides it unless the flag is set again.
        if (PreferenciasLogin.obtenerMessageReLogin(getContext())) {
            message_relogin.setVisibility(View.VISIBLE);
            PreferenciasLogin.guardarMessageReLogin(getContext(), false);
        }
        if (getLoginActivity().isLogin_signwall()) {
            // setTextSize(float) takes scaled pixels, so the signwall welcome text becomes 15sp
            // along with its own string.
            bienvenidoLabel.setTextSize(15);
            bienvenidoLabel.setText(getString(R.string.bienvenidoSignWall));
        }
    }


    private void setInitializate() {
        contenido = view.findViewById(R.id.contenido);
        progress = view.findViewById(R.id.progress);
        bienvenidoLabel = (CustomTextView) view.findViewById(R.id.bienvendoLabel);
        message_relogin = view.findViewById(R.id.message_relogin);
        login_terminos_form = view.findViewById(R.id.login_terminos_form);
        textview_terminos_y_condiciones_con_link = view.findViewById(R.id.textview_terminos_y_condiciones_con_link);
        loginIngresaConTuEmail = view.findViewById(R.id.login_ingresa_con_tu_email);
        loginRegresar = view.findViewById(R.id.login_regresar);

    }

    private void setOnClickListeners() {
        loginIngresaConTuEmail.setOnClickListener(v -> irALoginXEmail());

        loginRegresar.setOnClickListener(v -> salir());
    }

    private void irALoginXEmail() {
        // Passes false to the activity's email-login navigation, which decides what the flag
        // selects.
        getLoginActivity().irALoginConEmail(false);
    }

    private void salir() {
        // Finishing the host activity closes the whole login flow, not only this fragment;
        // requireNonNull throws if the fragment is detached.
        Objects.requireNonNull(getActivity()).finish();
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
        // true hides the content and shows the progress view, and false does the opposite, so
        // exactly one of the two is visible after each call.
        if (value) {
            contenido.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        } else {
            contenido.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public LoginActivity getLoginActivity() {
        return (LoginActivity) getActivity();
    }

    @Override
    public boolean debeUsarSmartlock() {
        return true;
    }
}
