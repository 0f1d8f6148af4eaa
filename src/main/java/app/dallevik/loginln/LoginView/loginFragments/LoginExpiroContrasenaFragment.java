/*
 * Shows the expired-password screen and picks the sign-in options to show from the
 * expired-password code held by the login activity. onCreateView sets the Facebook and Google
 * flags from that code before the layout is inflated, so onViewCreated can skip building the
 * Google client when the Google flag is already set. onViewCreated binds views and listeners, and
 * every onResume re-applies the flow type, back target, per-code visibility and legend. The Google
 * client, when built, is connected in onStart and onResume and disconnected in onPause and
 * onDestroy; null checks cover the case where it was never built.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.loginln.R;
import app.dallevik.activity.widgets.CustomTextView;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

public class LoginExpiroContrasenaFragment
        extends LoginBaseFragment implements GoogleApiClient.OnConnectionFailedListener {

    public CustomTextView login_titulo;
    public ConstraintLayout email_login_form;
    public CustomTextView login_expiro_contrasena_msj;
    public CustomTextView login_txt_ayuda;
    public CustomTextView login_txt_cambiar_contrasena;
    public LinearLayout ayuda_login_form;
    public CustomTextView login_leyenda;
    public MaterialButton login_por_gmail_boton;
    public MaterialButton login_por_fb_boton;
    public MaterialButton login_por_gmail_boton_expiro;
    public MaterialButton login_por_fb_boton_expiro;
    /**
     * Facebook SDK button that runs the actual Facebook sign-in; login_por_fb_boton_expiro
     * forwards its clicks here through performClick.
     */
    public LoginButton fbLoginButtonExpiro;
    public GoogleApiClient mGoogleApiClientExpiro;
    /**
     * Request code passed to startActivityForResult when the expired-screen Google button launches
     * the sign-in intent.
     */
    public static final int RC_SIGN_IN_EXPIRO = 2;
    public ImageView login_back_button;

    public Context context;
    public View view;

    public LoginExpiroContrasenaFragment() {
    }

    /**
     * Views must be bound before setOnClickListeners, which dereferences the bound buttons.
     * context is assigned after the listeners, but it is first read in
     * mostrarPantallaSegunCorresponda, which runs from onResume, after this method.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        setInitialize();
        setOnClickListeners();
        context = getContext();
        // loginGmailActivo was already set by activarBotonRedSocialSegunCorresponda during
        // onCreateView; when it is true, mGoogleApiClientExpiro stays null.
        if (!loginGmailActivo) {
            configurarLoginGoogle();
        }
    }

    private void setInitialize() {
        login_titulo = view.findViewById(R.id.login_titulo);
        email_login_form = view.findViewById(R.id.email_login_form);
        login_expiro_contrasena_msj = view.findViewById(R.id.login_expiro_contrasena_msj);
        login_txt_ayuda = view.findViewById(R.id.login_txt_ayuda);
        login_txt_cambiar_contrasena = view.findViewById(R.id.login_txt_cambiar_contrasena);
        ayuda_login_form = view.findViewById(R.id.ayuda_login_form);
        login_leyenda = view.findViewById(R.id.login_leyenda);
        login_por_gmail_boton = view.findViewById(R.id.login_por_gmail_boton);
        login_por_fb_boton = view.findViewById(R.id.login_por_fb_boton);

        login_por_gmail_boton_expiro = view.findViewById(R.id.login_por_gmail_boton_expiro);
        login_por_fb_boton_expiro = view.findViewById(R.id.login_por_fb_boton_expiro);
        fbLoginButtonExpiro = view.findViewById(R.id.fb_login_button_expiro);
        login_back_button = view.findViewById(R.id.login_back_button);
    }

    private void setOnClickListeners() {
        // Builds the sign-in intent from mGoogleApiClientExpiro and starts it under
        // RC_SIGN_IN_EXPIRO, so the result reaches onActivityResult with that request code.
        login_por_gmail_boton_expiro.setOnClickListener(
                view -> startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClientExpiro), RC_SIGN_IN_EXPIRO)
        );

        // Opens the choose-password screen with false; the flow type it reads was set by
        // inicializarControles on resume.
        login_txt_cambiar_contrasena.setOnClickListener(view -> getLoginActivity().irALoginElegiTuContrasenia(false));

        login_back_button.setOnClickListener(view -> getLoginActivity().onBackPressed());

        login_por_fb_boton_expiro.setOnClickListener(
                view -> fbLoginButtonExpiro.performClick()
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before super.onCreateView inflates the layout, so the social-login flags are in
        // place by the time onViewCreated checks loginGmailActivo.
        activarBotonRedSocialSegunCorresponda();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null when the Google flag was set and configurarLoginGoogle was skipped.
        if (mGoogleApiClientExpiro != null) {
            mGoogleApiClientExpiro.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects after onPause disconnected the client; onStart also calls connect, so on a
        // fresh start connect runs twice.
        if (mGoogleApiClientExpiro != null) {
            mGoogleApiClientExpiro.connect();
        }
        inicializarControles();
    }

    /**
     * Runs on every resume, so the flow type, back target, visibility and help listener are
     * re-applied when the user returns to this screen. setOnClickListener replaces the previous
     * help listener. Flow 0 makes LoginElegiTuContraseniaFragment change the expired password
     * (its back then returns here, screen 12) instead of creating an account.
     */
    private void inicializarControles() {
        getLoginActivity().setTipoFlujo(0);
        getLoginActivity().setBackPressedFragment(10);
        mostrarPantallaSegunCorresponda();
        email_login_form.setVisibility(View.VISIBLE);
        ayuda_login_form.setVisibility(View.VISIBLE);
        login_titulo.setText(getString(R.string.login_expiro_contrasena_titulo));

        login_txt_ayuda.setOnClickListener(
                setearListenerYFuncionalidadAyuda()
        );

        login_leyenda.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the expired-password code to the two social-login flags. A code outside the four listed
     * cases leaves both flags at their previous values. The code must not be null, because a
     * switch on a null String throws NullPointerException.
     */
    private void activarBotonRedSocialSegunCorresponda() {
        String codigoContrasenaExpirada = getLoginActivity().getCodigoContrasenaExpirada();

        switch (codigoContrasenaExpirada) {
            case "0155":
                this.loginFBActivo = false;
                this.loginGmailActivo = false;
                break;
            case "0140":
                this.loginFBActivo = true;
                this.loginGmailActivo = false;
                break;
            case "0145":
                this.loginGmailActivo = true;
                this.loginFBActivo = false;
                break;
            case "0150":
                this.loginFBActivo = true;
                this.loginGmailActivo = true;
                break;
            default:
                break;
        }
    }

    /**
     * Only makes views VISIBLE and sets the legend; nothing is hidden here, so views not named for
     * a code keep their layout visibility. Of the four codes, only "0155" shows the expired-screen
     * buttons, the change-password link and the expired message; the other three show the regular
     * social buttons and a legend naming the associated provider or providers. An unknown code
     * changes nothing.
     */
    private void mostrarPantallaSegunCorresponda() {
        String codigoContrasenaExpirada = getLoginActivity().getCodigoContrasenaExpirada();

        switch (codigoContrasenaExpirada) {
            case "0155":
                login_por_gmail_boton_expiro.setVisibility(View.VISIBLE);
                login_por_fb_boton_expiro.setVisibility(View.VISIBLE);
                login_txt_cambiar_contrasena.setVisibility(View.VISIBLE);
                login_expiro_contrasena_msj.setVisibility(View.VISIBLE);
                // Reads the context field, which is already set because this runs from onResume,
                // after onViewCreated.
                login_leyenda.setText(context.getString(R.string.login_expiro_contrasena_leyenda));
                break;
            case "0140":
                login_por_fb_boton.setVisibility(View.VISIBLE);
                login_leyenda.setText(String.format("Desde ahora, ingresá con tu cuenta de %s ya asociada.", "Facebook"));
                break;
            case "0145":
                login_por_gmail_boton.setVisibility(View.VISIBLE);
                login_leyenda.setText(String.format("Desde ahora, ingresá con tu cuenta de %s ya asociada.", "Google"));
                break;
            case "0150":
                login_por_gmail_boton.setVisibility(View.VISIBLE);
                login_por_fb_boton.setVisibility(View.VISIBLE);
                login_leyenda.setText(context.getString(R.string.login_expiro_contrasena_leyenda_fb_gmail_asociada));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.login_contrasena_expiro;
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

    @Override
    public void inicializarFAB() {
    }

    @Override
    public void mostrarMensajeCargando(boolean estaMostrandoCargando) {
    }

    /**
     * Builds, but does not connect, a Google Sign-In client that requests email, profile, id, an
     * ID token and a server auth code, the last two for the same server client id string.
     * requireNonNull holds here because this runs from onViewCreated, while the fragment is
     * attached.
     */
    private void configurarLoginGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken(getString(R.string.google_server_clientid))
                .requestServerAuthCode(getString(R.string.google_server_clientid))
                .build();

        // Build a GoogleApiClient with access to GoogleSignIn.API and the options above.
        mGoogleApiClientExpiro = new GoogleApiClient.Builder(Objects.requireNonNull(getContext()))
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause has normally disconnected already; the null check covers a client that was never
        // built.
        if (mGoogleApiClientExpiro != null) {
            mGoogleApiClientExpiro.disconnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnects on pause as well as on destroy. onResume reconnects when the fragment becomes
        // active again.
        if (mGoogleApiClientExpiro != null) {
            mGoogleApiClientExpiro.disconnect();
        }
    }
}
