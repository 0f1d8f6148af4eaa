/*
 * Drives the shared login screen logic for Google sign-in, Facebook login and Google Smart Lock
 * credentials, and gives subclasses helpers for styling inputs and showing messages. onViewCreated
 * wires the buttons, creates the presenter and builds the Google client and Facebook callback.
 * Sign-in results come back through onActivityResult or Credentials API callbacks, are sent to the
 * presenter, and its On* callbacks land back here. A successful login fetches the mobile user
 * profile and then print-edition PDF access, while a Smart Lock save may run at the same time.
 * salirDeLogin closes the activity with RESULT_OK only after both the profile fetch and any
 * pending credential save have finished, which two shared flags track.
 */
package app.dallevik.loginln.LoginView.loginFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.dallevik.loginln.LoginDAO.LoginDAO;
import app.dallevik.loginln.LoginInterfaces.ContratoLogin;
import app.dallevik.loginln.LoginInterfaces.ContratoSuscriptorType;
import app.dallevik.loginln.LoginPresenters.LoginBasePresenter;
import app.dallevik.loginln.LoginPresenters.SuscryptorTypePresenter;
import app.dallevik.loginln.LoginView.LoginActivities.LoginActivity;
import app.dallevik.loginln.LoginView.LoginActivities.NavegadorContenidoExtActivity;
import app.dallevik.loginln.R;
import app.dallevik.loginln.instractors.GetLoginInteractor;
import app.dallevik.loginln.instractors.GetSuscryptorTypeInteractor;
import app.dallevik.activity.fragments.BaseFragment;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.loginln.loginUtils.LoginUtils;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;
import app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin;
import app.dallevik.loginln.model.EdicionImpresaPDFBody;
import app.dallevik.loginln.model.response.FbUsuario;
import app.dallevik.loginln.model.response.LoginErrores;
import app.dallevik.loginln.model.response.RespuestaLogin;
import app.dallevik.loginln.model.response.RespuestaLoginSocial;
import app.dallevik.loginln.model.response.RespuestaObtenerPermisosEdicionImpresaPDF;
import app.dallevik.loginln.model.response.RespuestaPerfilUsuario;

import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public abstract class LoginBaseFragment extends BaseFragment implements ContratoLogin.MainViewLoginBase, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    public static final String LOG_TAG = LoginBaseFragment.class.getSimpleName();
    /**
     * Request code for the Google sign-in intent; onActivityResult turns its result into a
     * GoogleSignInResult.
     */
    public static final int RC_SIGN_IN = 1;
    /**
     * Request code for the Smart Lock read resolution started by resolveResult; its result intent
     * carries the chosen Credential.
     */
    public static final int RC_READ = 2;
    /**
     * Request code for the Smart Lock save resolution; any result for it counts the save as
     * finished, whatever the result code.
     */
    public static final int RC_SAVE = 3;
    /**
     * Result code treated like a cancel after the read resolution: the loading state is hidden and
     * nothing else happens.
     */
    public static final int RC_NONE_ACCOUNT = 1001;

    public CallbackManager callbackManager;
    public LoginButton fbLoginButton;
    public GoogleApiClient mGoogleApiClient;
    public boolean mIsResolving;
    /**
     * Read in onViewCreated through configurarLoginFacebook and again in onActivityResult, so a
     * subclass must set it before the view is created for it to affect setup.
     */
    public boolean loginFBActivo = true;
    /**
     * Only read when the Google client is built; when false, mGoogleApiClient stays null and the
     * connect and disconnect in onStart and onDestroy are skipped.
     */
    public boolean loginGmailActivo = true;
    /**
     * False while a credential save is in flight, and salirDeLogin waits on it. It starts true so
     * logins that save nothing can still exit.
     */
    public boolean terminoSmartlock = true;
    /**
     * Set true only by an ok profile response; it is the second condition salirDeLogin needs
     * before finishing.
     */
    public boolean terminoObtenerDatosDelUsuarioMobile = false;
    public View view;
    public View loginPorGmail;
    public View loginporFacebook;
    /**
     * Credential queued for deletion while the client is not connected yet; onConnected consumes
     * it together with debeBorrarClaveSmartlock.
     */
    public Credential credencialABorrar;
    public boolean debeBorrarClaveSmartlock = false;
    public boolean mostrarPassword1 = true;
    public boolean mostrarPassword2 = true;
    /**
     * Holds the result of BaseUtils.verificarSiEsNuevoUsuario and is passed to every login-attempt
     * analytics event.
     */
    public String newUser = "";

    /**
     * Static, so every instance shares it; getActionTeaserNotaCerrada acts when it equals "T"
     * ignoring case and then sets it to null, so the paywall opens once.
     */
    public static String teaser = "";


    public ContratoLogin.presenterLoginBase presenterLoginBase;

    /**
     * Connects each time the fragment starts; onConnected then either performs a queued deletion
     * or starts a Smart Lock read. onDestroy disconnects.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * The order matters: the presenter must exist before configurarLoginFacebook, which asks it
     * for the Facebook callback. Listeners are attached before the Google client exists, which
     * works because the click handler reads mGoogleApiClient only when tapped.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        setInitialize();
        setInitializeOnClickListeners();
        presenterLoginBase = new LoginBasePresenter(getContext(), this, new GetLoginInteractor(getContext()));

        configurarLoginGoogle();
        configurarLoginFacebook();
    }

    /**
     * hideKeyBoard runs before the view is inflated and closes a keyboard still open for the
     * activity's focused view; the view itself comes from BaseFragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hideKeyBoard();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Any of these views may be missing from a subclass's layout, so the fields can be null and
     * are checked before listeners or configuration use them.
     */
    private void setInitialize() {
        loginPorGmail = view.findViewById(R.id.login_por_gmail_boton);
        loginporFacebook = view.findViewById(R.id.login_por_fb_boton);
        fbLoginButton = view.findViewById(R.id.fb_login_button);


    }

    private void setInitializeOnClickListeners() {

        if (loginPorGmail != null) {
            // clearDefaultAccountAndReconnect forgets the previously chosen account so the picker
            // is shown again instead of reusing it. The intent is taken before the reset, and the
            // result returns as RC_SIGN_IN.
            loginPorGmail.setOnClickListener(view -> {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                mGoogleApiClient.clearDefaultAccountAndReconnect();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            });
        }

        if (loginporFacebook != null) {
            // The visible custom button forwards the tap to the Facebook SDK LoginButton, which
            // holds the permissions and callback set in configurarLoginFacebook.
            loginporFacebook.setOnClickListener(view -> {
                fbLoginButton.performClick();
            });
        }
    }

    /**
     * Does nothing when no view has focus; otherwise closes the soft keyboard attached to that
     * view's window.
     */
    private void hideKeyBoard() {
        View view = getLoginActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getLoginActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Requests email, profile and id, plus an ID token and a server auth code for the same server
     * client id, so the backend receives verifiable Google credentials. The client carries both
     * the sign-in and Credentials APIs and reports connection events to this fragment.
     */
    private void configurarLoginGoogle() {

        if (loginGmailActivo) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestId()
                    .requestIdToken(getString(R.string.google_server_clientid))
                    .requestServerAuthCode(getString(R.string.google_server_clientid))
                    .build();

            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .addApi(Auth.CREDENTIALS_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    /**
     * setFragment makes the SDK start its login from this fragment, so the result arrives in this
     * fragment's onActivityResult, which forwards it to callbackManager. The site id is bound into
     * the callback here.
     */
    private void configurarLoginFacebook() {
        if (fbLoginButton != null && loginFBActivo) {
            callbackManager = CallbackManager.Factory.create();
            fbLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
            fbLoginButton.setFragment(this);
            fbLoginButton.registerCallback(callbackManager, presenterLoginBase.getFacebookCallback(getSitioId()));
        }
    }

    /**
     * Compares the app's package name with a fixed value: a match yields "13" and anything else
     * "4". The value is sent with every login request.
     */
    private String getSitioId() {

        if (getActivity().getApplicationContext().getApplicationInfo().packageName.equals("com.clublanacion")) {
            return "13";
        } else {
            return "4";
        }
    }

    /**
     * Dispatches every activity result, first to the Facebook SDK and then by request code.
     * RC_SIGN_IN goes to handleSignInResult. RC_SAVE marks the Smart Lock save finished and tries
     * to exit. RC_READ clears mIsResolving and, on RESULT_OK, reads the Credential from the intent
     * extra. For RC_READ, a result code other than OK, cancel or RC_NONE_ACCOUNT is only logged,
     * and the loading state stays shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded for every request code; the Facebook callback manager acts only on its own
        // login results.
        if (callbackManager != null && loginFBActivo) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        if (requestCode == RC_SAVE) {
            terminoSmartlock = true;
            salirDeLogin();
        }

        if (requestCode == RC_READ) {
            mIsResolving = false;
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                onCredentialRetrieved(credential);
            } else {
                if (resultCode == RC_NONE_ACCOUNT || resultCode == Activity.RESULT_CANCELED) {
                    hideProgressBar();
                } else {
                    Log.e(LOG_TAG, "Credential Read: NOT OK");
                }
            }
        }
    }

    /**
     * A successful result goes to the presenter with the site id, and the answer arrives in
     * OnResponseSuccessLoginGmailHandleSignInResult; a failed one is reported as a Google login
     * error.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            presenterLoginBase.getLoginGoogleHandleSignInResultFromServer(result, getSitioId());
        } else {
            errorLoginGoogle("handleSignInResult: result.isSuccess() dio false");
        }
    }

    /**
     * Subclasses implement it to show or hide their loading state; showProgressBar and
     * hideProgressBar map to it, and every error path passes false.
     */
    public abstract void mostrarMensajeCargando(boolean mostrarMensaje);

    /**
     * Guarded by isAdded because getView and getString need an attached fragment. Logs out of
     * Facebook when a profile is present, so the next attempt starts without the previous session,
     * then records a failed attempt and shows a snackbar.
     */
    public void errorLoginFacebook(String errorExcepcion) {
        if (isAdded()) {
            if (Profile.getCurrentProfile() != null)
                LoginManager.getInstance().logOut();
            newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), "");
            FirebaseAnalyticsUtils.loginAttempt(newUser, "Facebook", false, errorExcepcion);
            mostrarMensajeCargando(false);
            Snackbar.make(getView(), getString(R.string.error_login_facebook), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as errorLoginFacebook without the logout, using the Google label and message.
     */
    private void errorLoginGoogle(String errorExcepcion) {
        if (isAdded()) {
            newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), "");
            FirebaseAnalyticsUtils.loginAttempt(newUser, "Google", false, errorExcepcion);
            mostrarMensajeCargando(false);
            Snackbar.make(getView(), getString(R.string.error_login_google), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Used when an automatic Google login from a stored credential is rejected; the attempt is
     * recorded under the SmartLock label.
     */
    private void errorLoginGoogleSmartlock(String errorExcepcion) {
        if (isAdded()) {
            newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), "");
            FirebaseAnalyticsUtils.loginAttempt(newUser, "SmartLock", false, errorExcepcion);
            mostrarMensajeCargando(false);
            Snackbar.make(getView(), getString(R.string.error_login_google_smartlock), Snackbar.LENGTH_LONG).show();
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed client connection is reported as a Google login error carrying the connection's
        // message.
        errorLoginGoogle("onConnectionFailed. connetionResult: " + connectionResult.getErrorMessage());
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Returns false here, so onConnected reads stored credentials only where a subclass overrides
     * this.
     */
    public boolean debeUsarSmartlock() {
        return false;
    }

    /**
     * A queued deletion takes priority: when debeBorrarClaveSmartlock is set, the stored
     * credential is deleted and no read happens on this connection. Otherwise a read starts only
     * if debeUsarSmartlock allows it. A failed delete is logged and otherwise ignored.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (debeBorrarClaveSmartlock && credencialABorrar != null) {
            debeBorrarClaveSmartlock = false;
            try {
                Auth.CredentialsApi.delete(mGoogleApiClient, credencialABorrar).setResultCallback(
                        status -> { });
            } catch (Exception e) {
                Log.e(LOG_TAG, "No se pudo borrar la clave de Smartlock");
            }
        } else if (debeUsarSmartlock()) {
            showProgressBar();
            requestCredentials();
        }
    }

    /**
     * Asks for password credentials and Google accounts with ID tokens. Success logs in with the
     * credential. RESOLUTION_REQUIRED lets the user pick one through RC_READ. SIGN_IN_REQUIRED,
     * INTERNAL_ERROR and CANCELED hide the loading state, and any other status code leaves it
     * shown.
     */
    private void requestCredentials() {
        // Turning off auto sign-in keeps the Credentials API from choosing a credential silently,
        // so the user confirms one.
        Credentials.getClient(getLoginActivity()).disableAutoSignIn();
        CredentialRequest credentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .setIdTokenRequested(true)
                .build();

        if (LoginUtils.cerrarSesion) {
            Credentials.getClient(getLoginActivity()).disableAutoSignIn();
        }

        Auth.CredentialsApi.request(mGoogleApiClient, credentialRequest).setResultCallback((@NonNull CredentialRequestResult credentialRequestResult) -> {
            if (credentialRequestResult.getStatus().isSuccess()) {
                Credential credential = credentialRequestResult.getCredential();
                onCredentialRetrieved(credential);
            } else if (credentialRequestResult.getStatus().getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                hideProgressBar();
            } else if (credentialRequestResult.getStatus().getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                resolveResult(credentialRequestResult.getStatus());
            } else if (credentialRequestResult.getStatus().getStatusCode() == CommonStatusCodes.INTERNAL_ERROR) {
                hideProgressBar();
            } else if (credentialRequestResult.getStatus().getStatusCode() == CommonStatusCodes.CANCELED) {
                hideProgressBar();
            }

        });
    }

    /**
     * A credential with no account type is treated as a stored email and password. A Google
     * credential is used only when it carries at least one ID token, and the first one is taken.
     * Any other type is ignored, and the loading state is left as it is.
     */
    private void onCredentialRetrieved(Credential credential) {

        String accountType = credential.getAccountType();
        if (accountType == null) {
            intentarLoguearConEmailYPassword(credential.getId(), credential.getPassword(), credential);
        } else if (accountType.equals(IdentityProviders.GOOGLE) && !credential.getIdTokens().isEmpty()) {
            intentarLoguearseConGoogle(credential.getId(), credential.getName(), credential.getIdTokens().get(0).getIdToken());
        }
    }

    private void intentarLoguearConEmailYPassword(String user, String clave, Credential credential) {
        // The email is passed as both user arguments and the password twice; the credential goes
        // along so OnResponseSuccessLogin can delete it if the server rejects it.
        presenterLoginBase.getLoginFromServer(clave, credential, user, user, clave, getSitioId());
    }

    /**
     * Queues the deletion first. Then it either performs it at once when connected, clearing the
     * flag, or connects so that onConnected performs it. Example: a wrong stored password while
     * disconnected sets the flag and connects, and onConnected deletes credencialABorrar.
     */
    private void borrarClaveSmartlock(Credential credential) {
        debeBorrarClaveSmartlock = true;
        credencialABorrar = credential;
        if (mGoogleApiClient.isConnected()) {
            debeBorrarClaveSmartlock = false;
            try {
                Auth.CredentialsApi.delete(mGoogleApiClient, credencialABorrar).setResultCallback(
                        status -> {
                        });
            } catch (Exception e) {
                Log.e(LOG_TAG, "No se pudo borrar la clave de Smartlock");
            }
        } else {
            mGoogleApiClient.connect();
        }
    }

    private void intentarLoguearseConGoogle(String email, String nombre, String idToken) {
        // Only the ID token, display name, email and site id are sent, and the other arguments are
        // null; the answer arrives in OnResponseSuccessLoginGmailIntentarLoguearse.
        presenterLoginBase.getLoginGoogleIntentarLoguearseFromServer(idToken, null, null, null, nombre, null, null, null, null, null, email, getSitioId());
    }

    /**
     * Keeps a second picker from opening while one is already showing: in that case the loading
     * state is hidden and the request dropped. mIsResolving is set only after the resolution
     * starts on an attached fragment, and the RC_READ result clears it.
     */
    private void resolveResult(Status status) {
        if (mIsResolving) {
            hideProgressBar();
            return;
        }

        if (status.hasResolution()) {
            try {
                if (isAdded()) {
                    status.startResolutionForResult(getActivity(), RC_READ);
                    mIsResolving = true;
                }
            } catch (IntentSender.SendIntentException e) {
                Log.e(LOG_TAG, "STATUS: Failed to send resolution.", e);
            }
        }
    }

    /**
     * Clears terminoSmartlock before saving so salirDeLogin waits. Each branch of the callback
     * sets it back and tries to exit, except a started resolution, which completes through RC_SAVE
     * in onActivityResult.
     */
    public void saveCredential(String email, String clave) {
        terminoSmartlock = false;
        Credential credential = new Credential.Builder(email)
                .setPassword(clave)
                .build();
        Auth.CredentialsApi.save(mGoogleApiClient, credential).setResultCallback(
                (Result result) -> {
                    Status status = result.getStatus();
                    if (status.isSuccess()) {
                        terminoSmartlock = true;
                        salirDeLogin();
                    } else if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(getActivity(), RC_SAVE);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e(LOG_TAG, "No se pudo resolver el guardado de la clave.");
                            terminoSmartlock = true;
                            salirDeLogin();
                        }
                    } else {
                        Log.e(LOG_TAG, "No se pudo resolver el guardado de la clave. No fue exitoso y no tiene resolution");
                        terminoSmartlock = true;
                        salirDeLogin();
                    }
                });
    }

    /**
     * Same save flow as saveCredential, but stores a Google-type credential with name and photo
     * and no password. It is called right after a successful server login, alongside the profile
     * fetch.
     */
    private void saveGoogleCredential(GoogleSignInAccount mGoogleSignInAccount) {
        terminoSmartlock = false;
        Credential credential = new Credential.Builder(mGoogleSignInAccount.getEmail())
                .setAccountType(IdentityProviders.GOOGLE)
                .setName(mGoogleSignInAccount.getDisplayName())
                .setProfilePictureUri(mGoogleSignInAccount.getPhotoUrl())
                .build();
        Auth.CredentialsApi.save(mGoogleApiClient, credential).setResultCallback(
                status -> {
                    if (status.isSuccess()) {
                        terminoSmartlock = true;
                        salirDeLogin();
                    } else if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(getActivity(), RC_SAVE);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e(LOG_TAG, "No se pudo resolver el guardado de la clave.");
                            terminoSmartlock = true;
                            salirDeLogin();
                        }
                    } else {
                        Log.e(LOG_TAG, "No se pudo resolver el guardado de la clave. No fue exitoso y no tiene resolution");
                        terminoSmartlock = true;
                        salirDeLogin();
                    }
                });
    }


    /**
     * Tints the field's background with the error color using SRC_ATOP, switches the hint text
     * style and keeps the field enabled. The companion view is hidden when given, and either
     * argument may be null.
     */
    public void setErrorStyleInputTextLayout(TextInputLayout textInput, View vista) {
        if (textInput != null) {
            textInput.getEditText().getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.login_rojo_input_error), PorterDuff.Mode.SRC_ATOP);
            textInput.setHintTextAppearance(R.style.login_text_label_error);
            textInput.getEditText().setEnabled(true);
        }

        if (vista != null) {
            vista.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as the error style with the normal color and label style.
     */
    public void setNormalStyleInputTextLayout(TextInputLayout textInput, View vista) {
        if (textInput != null) {
            textInput.getEditText().getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.login_celeste_input), PorterDuff.Mode.SRC_ATOP);
            textInput.setHintTextAppearance(R.style.login_text_label);
            textInput.getEditText().setEnabled(true);
        }

        if (vista != null) {
            vista.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps with the default color and label style.
     */
    public void setDefaultStyleInputTextLayout(TextInputLayout textInput, View vista) {
        if (textInput != null) {
            textInput.getEditText().getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.login_gris_input), PorterDuff.Mode.SRC_ATOP);
            textInput.setHintTextAppearance(R.style.login_text_label_default);
            textInput.getEditText().setEnabled(true);
        }

        if (vista != null) {
            vista.setVisibility(View.GONE);
        }
    }


    /**
     * Same steps with the ok color and label style.
     */
    public void setOkStyleInputTextLayout(TextInputLayout textInput, View vista) {
        if (textInput != null) {
            textInput.getEditText().getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.login_verde_input), PorterDuff.Mode.SRC_ATOP);
            textInput.setHintTextAppearance(R.style.login_text_label_ok);
            textInput.getEditText().setEnabled(true);
        }

        if (vista != null) {
            vista.setVisibility(View.GONE);
        }
    }

    /**
     * The only style variant that disables the field and shows the companion view instead of
     * hiding it.
     */
    public void setCargandoStyleInputTextLayout(TextInputLayout textInput, View vista) {
        if (textInput != null) {
            textInput.getEditText().getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.login_celeste_input), PorterDuff.Mode.SRC_ATOP);
            textInput.setHintTextAppearance(R.style.login_text_label);
            textInput.getEditText().setEnabled(false);
        }

        if (vista != null) {
            vista.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the message and hides the next button if one is given. After 2500 ms it starts a 1000
     * ms fade that sets the view GONE at the end, about 3.5 s in all. The button is not shown
     * again here.
     */
    public void mostrarMensaje(CharSequence mensaje, CustomTextView vistaDeMensaje, Button botonSiguiente) {

        vistaDeMensaje.setText(mensaje);
        vistaDeMensaje.setVisibility(View.VISIBLE);
        if (botonSiguiente != null) {
            botonSiguiente.setVisibility(View.GONE);
        }

        new Handler().postDelayed(() -> ocultarMensaje(vistaDeMensaje), 2500);
    }

    /**
     * Fades alpha from 1 to 0 with acceleration; GONE is set in onAnimationEnd because an alpha
     * animation alone leaves the view's visibility unchanged.
     */
    private void ocultarMensaje(View vistaDeMensaje) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1000);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                vistaDeMensaje.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        vistaDeMensaje.startAnimation(fadeOut);
    }


    /**
     * Looks up the message text by error code in LoginErrores. Unlike mostrarMensaje, it does not
     * fade out, and botonSiguiente must not be null.
     */
    public void mostrarMsjDeError(String codigoDeError, CustomTextView vistaDeMensaje, Button botonSiguiente) {
        vistaDeMensaje.setText(LoginErrores.get(codigoDeError).getMensajeError());
        vistaDeMensaje.setVisibility(View.VISIBLE);
        botonSiguiente.setVisibility(View.GONE);
    }

    /**
     * Same as the other overload, but with literal message text.
     */
    public void mostrarMsjDeError(CustomTextView vistaDeMensaje, Button botonSiguiente, String mensajeError) {
        vistaDeMensaje.setText(mensajeError);
        vistaDeMensaje.setVisibility(View.VISIBLE);
        botonSiguiente.setVisibility(View.GONE);
    }

    /**
     * The cast relies on the host being a LoginActivity; getActivity returns null once the
     * fragment is detached.
     */
    public LoginActivity getLoginActivity() {
        return (LoginActivity) getActivity();
    }

    /**
     * The help and terms listeners each open a fixed URL and title in the external content
     * activity.
     */
    public View.OnClickListener setearListenerYFuncionalidadAyuda() {
        return view -> abrirEnWebView(LoginDAO.URL_AYUDA, "AYUDA");

    }

    public View.OnClickListener setearListenerYFuncionalidadTyC() {
        return view -> abrirEnWebView(LoginDAO.URL_TERMINOS_Y_CONDICIONES, "TÉRMINOS Y CONDICIONES");

    }

    /**
     * The URL and title travel in the bundle under the keys url_contenido_externo and
     * titulo_contenido_externo.
     */
    private void abrirEnWebView(String url, String titulo) {
        Bundle bundle = new Bundle();
        bundle.putString("url_contenido_externo", url);
        bundle.putString("titulo_contenido_externo", titulo);

        BaseUtils.lanzarActivityAsociada(getActivity(), NavegadorContenidoExtActivity.class, bundle);
    }

    /**
     * Swaps the loading view for the check mark.
     */
    public void showCheck(View cargando, ImageView checkView) {
        cargando.setVisibility(View.GONE);
        checkView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the button clickable with fixed enabled tint and text colors and a right-hand
     * drawable; mostrarBotonSiguienteDeshabilitado reverses each of these four settings.
     */
    public void mostrarBotonSiguienteHabilitado(Button boton) {
        boton.setClickable(true);
        boton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#0074C4")));
        boton.setTextColor(Color.parseColor("#FFFFFF"));
        boton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_siguiente_blanco, 0);

    }

    public void mostrarBotonSiguienteDeshabilitado(Button boton) {
        boton.setClickable(false);
        boton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E4E4E4")));
        boton.setTextColor(Color.parseColor("#5A5A5A"));
        boton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_siguiente, 0);
    }

    /**
     * ayuda1 and ayuda3 are optional and skipped when null; ayuda2 is required.
     */
    public void deshabilitarTextviewsAyuda(CustomTextView ayuda1, CustomTextView ayuda2, CustomTextView ayuda3) {
        if (ayuda1 != null) {
            ayuda1.setClickable(false);
        }
        if (ayuda3 != null) {
            ayuda3.setClickable(false);
        }
        ayuda2.setClickable(false);

    }

    public void habilitarTextviewsAyuda(CustomTextView ayuda1, CustomTextView ayuda2, CustomTextView ayuda3) {
        if (ayuda1 != null) {
            ayuda1.setClickable(true);

        }
        if (ayuda3 != null) {
            ayuda3.setClickable(true);

        }
        ayuda2.setClickable(true);

    }

    /**
     * Toggles every focus and click property together, so a disabled field can be neither focused
     * by touch nor long-pressed; disabling also clears its text.
     */
    public void habilitarEditText(EditText editText, boolean habilitar) {
        editText.setFocusable(habilitar);
        editText.setClickable(habilitar);
        editText.setLongClickable(habilitar);
        editText.setEnabled(habilitar);
        editText.setFocusableInTouchMode(habilitar);
        if (!habilitar) {
            editText.setText("");
        }
    }

    /**
     * The answer arrives in OnResponseSuccessDatosDelUsuarioMobile or one of the two failure
     * callbacks.
     */
    public void obtenerDatosDelUsuarioMobile(String email, String clave) {
        presenterLoginBase.getDatosDelUsuarioMobileFromServer(email, clave);
    }

    /**
     * Called from every completion point, it finishes the activity only when the fragment is
     * attached and both the credential save and the profile fetch are done, so whichever finishes
     * last closes the screen.
     */
    private void salirDeLogin() {
        if (isAdded() && terminoSmartlock && terminoObtenerDatosDelUsuarioMobile) {
            getLoginActivity().setResult(Activity.RESULT_OK);
            getLoginActivity().finish();
        }
    }

    /**
     * Each of the three PDF-access callbacks stores a flag and calls salirDeLogin.
     */
    private void obtenerAccesoEdicionImpresaPDF(String email) {
        EdicionImpresaPDFBody body = new EdicionImpresaPDFBody("A", 2);
        presenterLoginBase.getAccesoEdicionImpresaPDFFromServer(email, body);
    }

    /**
     * Pairs with the connect in onStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * A length check only: with limiteCaracteres 6, "abcde" fails and "abcdef" passes.
     */
    public static boolean esValido(TextView textView, int limiteCaracteres) {
        return textView.getText().toString().length() >= limiteCaracteres;
    }

    public void mostrarError(CustomTextView vistaDeMensaje, Button botonSiguiente, String mensajeError) {
        vistaDeMensaje.setVisibility(View.VISIBLE);
        botonSiguiente.setVisibility(View.GONE);
        vistaDeMensaje.setVisibility(View.VISIBLE);
        vistaDeMensaje.setText(mensajeError);
    }

    /**
     * Each character adds 5 divided by how many times it occurs, so each distinct character
     * contributes exactly 5 in total; having letters and having digits then add 10 each. Example
     * "aab1": each a adds 2.5, b adds 5 and 1 adds 5, giving 15, plus 20, for 35. An empty string
     * adds nothing in the loop.
     */
    public double checkPassStrength(String password) {

        int i;
        double score = 0;

        for (i = 0; i < password.length(); i++) {
            // cantidad de iguales
            score += 5 / (double) StringUtils.countMatches(password, password.charAt(i));
        }
        int contadorContraseniaNumero = 0;
        if (LoginUtils.passwordTieneLetras(password))
            contadorContraseniaNumero++;
        if (LoginUtils.passwordTieneNumero(password))
            contadorContraseniaNumero++;
        score += contadorContraseniaNumero * 10;
        return score;
    }

    /**
     * On ok, marks the profile fetch done, stores the parsed profile, may open the teaser paywall,
     * and requests PDF access, whose callback calls salirDeLogin. With a stored premium product
     * id, the user property is set once the subscriber type arrives; otherwise it is set right
     * away. A response that is not ok only shows a toast and leaves the screen open.
     */
    @Override
    public void OnResponseSuccessDatosDelUsuarioMobile(RespuestaPerfilUsuario response, String email, String clave) {
        if (response.ok()) {
            terminoObtenerDatosDelUsuarioMobile = true;
            response.parsear(getContext(), email, clave);
            getActionTeaserNotaCerrada(getContext());
            obtenerAccesoEdicionImpresaPDF(email);
            if (PreferenciasLogin.obtenerProductoPremiumId(getContext()) != null && !PreferenciasLogin.obtenerProductoPremiumId(getContext()).isEmpty())
                obtenerSuscryptorType(getContext(), email);
            else
                FirebaseAnalyticsUtils.setUserPropertyForLogin(getContext());


        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.login_error_generico),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static, so it needs only a context. Success stores the subscriber type and sets the
     * analytics user property; failure stores an empty string and sets no property.
     */
    public static void obtenerSuscryptorType(Context mContext, String email) {


        SuscryptorTypePresenter presenterSuscryptorType = new SuscryptorTypePresenter(new ContratoSuscriptorType.MainView<String>() {
            @Override
            public void OnResponseSuccess(String response) {

                PreferenciasLogin.guardarPreferenciasSuscryptorType(mContext, response);
                FirebaseAnalyticsUtils.setUserPropertyForLogin(mContext);

            }

            @Override
            public void onResponseFailure(String response) {
                PreferenciasLogin.guardarPreferenciasSuscryptorType(mContext, "");
            }

        }, new GetSuscryptorTypeInteractor(mContext), mContext);
        presenterSuscryptorType.getSuscryptorType(email);

    }

    @Override
    public void OnResponseFailureDatosDelUsuarioMobile(String error) {
        Toast.makeText(getContext(), getResources().getString(R.string.login_error_generico),
                Toast.LENGTH_LONG).show();
    }

    /**
     * salirDeLogin exits here only if both gating flags already allow it.
     */
    @Override
    public void OnConnectionFailureDatosDelUsuarioMobile() {
        salirDeLogin();
        Toast.makeText(getContext(), getResources().getString(R.string.problema_de_conexion),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Stores whether the response granted access, then tries to exit.
     */
    @Override
    public void OnResponseSuccessAccesoEdicionImpresaPDF(RespuestaObtenerPermisosEdicionImpresaPDF response) {
        if (response.ok()) {
            PreferenciasLogin.guardarAccesoEdicionImpresaPDF(getContext(), true);
        } else {
            PreferenciasLogin.guardarAccesoEdicionImpresaPDF(getContext(), false);
        }
        salirDeLogin();
    }

    /**
     * Any exception while storing false is recorded to analytics along with the error text; the
     * exit is attempted either way.
     */
    @Override
    public void OnResponseFailureAccesoEdicionImpresaPDF(String error) {
        try {
            PreferenciasLogin.guardarAccesoEdicionImpresaPDF(getContext(), false);
        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError("loginln", error + "Exception " + e.getMessage());
        }
        salirDeLogin();
    }

    @Override
    public void OnConnectionFailureAccesoEdicionImpresaPDF() {
        PreferenciasLogin.guardarAccesoEdicionImpresaPDF(getContext(), false);
        salirDeLogin();
    }

    /**
     * When the response is ok, records success and fetches the profile. Otherwise, a Facebook
     * account without email goes to email login, and an unconfirmed mailbox goes to code entry
     * with usuario as the token; both set flow type 1. Anything else is a Facebook error carrying
     * the server message.
     */
    @Override
    public void OnResponseSuccessLoginFacebook(RespuestaLoginSocial response, String usuario, String clave) {

        if (response.ok()) {
            newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), response.getMessage());
            FirebaseAnalyticsUtils.loginAttempt(newUser, "Facebook", true, "N/A");
            obtenerDatosDelUsuarioMobile(usuario, clave);


        } else {
            if (response.fbSinEmail()) {
                getLoginActivity().setTipoFlujo(1);
                getLoginActivity().irALoginConEmail(false);
            } else {
                if (response.debeConfirmarCasilla()) {
                    getLoginActivity().setTipoFlujo(1);
                    getLoginActivity().usuario.setToken(usuario);
                    getLoginActivity().irAIngresaElCodigoFragment(false);
                } else
                    errorLoginFacebook(response.getMessage());
            }
        }
    }

    @Override
    public void OnResponseFailureLoginFacebook(String error) {
        errorLoginFacebook(error);
    }

    @Override
    public void OnConnectionFailureLoginFacebook() {
        errorLoginFacebook("Connection Failure");
    }

    /**
     * On success, the Google credential save and the profile fetch both start, and salirDeLogin
     * waits for both. A response that is not ok reuses the failure path with the server message.
     */
    @Override
    public void OnResponseSuccessLoginGmailHandleSignInResult(RespuestaLoginSocial response, String email, String clave, GoogleSignInAccount
            acct) {
        if (response.ok()) {
            saveGoogleCredential(acct);
            newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), response.getMessage());
            FirebaseAnalyticsUtils.loginAttempt(newUser, "Google", true, "N/A");
            obtenerDatosDelUsuarioMobile(email, clave);
        } else {
            OnResponseFailureLoginGmail(response.getMessage());
        }

    }

    /**
     * Reached from a stored Google credential, so a failure is reported as a Smart Lock error and
     * no credential is saved.
     */
    @Override
    public void OnResponseSuccessLoginGmailIntentarLoguearse(RespuestaLoginSocial response, String email, String clave) {
        if (response.ok()) {
            newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), response.getMessage());
            FirebaseAnalyticsUtils.loginAttempt(newUser, "Google", true, "N/A");
            obtenerDatosDelUsuarioMobile(email, clave);
        } else {
            mostrarMensajeCargando(false);
            errorLoginGoogleSmartlock(response.getMessage());
        }
    }

    @Override
    public void OnResponseFailureLoginGmail(String error) {
        errorLoginGoogle(error);
    }

    @Override
    public void OnConnectionFailureLoginGmail() {
        errorLoginGoogle("No hay conexión");
    }


    /**
     * Reached from a stored email and password; the activity is flagged as entered through Smart
     * Lock before the outcome is known. Mailbox confirmation and an expired password move to their
     * screens with the password kept on the activity. A wrong password, or any other failure,
     * deletes the stored credential.
     */
    @Override
    public void OnResponseSuccessLogin(RespuestaLogin response, String email, String clave, String password, Credential credential) {
        if (isAdded()) {
            ((LoginActivity) getActivity()).entroPorSmartlock(true);
        }


        if (response.ok()) {
            newUser = BaseUtils.verificarSiEsNuevoUsuario(getContext(), response.getMessage());
            FirebaseAnalyticsUtils.loginAttempt(newUser, "SmartLock", true, "N/A");
            obtenerDatosDelUsuarioMobile(email, clave);
        } else {
            if (response.debeConfirmarCasilla()) {
                mostrarMensajeCargando(false);
                getLoginActivity().usuario.setContrasenia(password);
                if (email != null)
                    getLoginActivity().usuario.setToken(email);
                getLoginActivity().irAIngresaElCodigoFragment(false);
            } else if (response.expiroLaClave()) {
                mostrarMensajeCargando(false);
                getLoginActivity().setTokenTemporal(email);
                getLoginActivity().setClaveActual(password);
                getLoginActivity().setCodigoContrasenaExpirada(response.getCode());
                getLoginActivity().irALoginExpiroContrasenaFragment(false);

            } else if (response.claveErronea()) {
                mostrarMensajeCargando(false);
                Toast.makeText(getContext(), R.string.clave_smartlock_erronea, Toast.LENGTH_LONG).show();
                borrarClaveSmartlock(credential);
            } else {
                mostrarMensajeCargando(false);
                Toast.makeText(getContext(), R.string.error_logueando_con_smartlock, Toast.LENGTH_LONG).show();
                Log.e(LOG_TAG, "Error con login de usuario y pass de Smartlock. Respuesta: " + response.getCode() + " " + response.getMessage());
                borrarClaveSmartlock(credential);
            }
        }
    }

    /**
     * The failure callbacks only show a toast and hide loading; the stored credential is kept.
     */
    @Override
    public void OnResponseFailureLogin(String error) {
        Toast.makeText(getContext(), R.string.error_logueando_con_smartlock, Toast.LENGTH_LONG).show();
        mostrarMensajeCargando(false);
    }

    @Override
    public void OnConnectionFailureLogin() {
        Toast.makeText(getContext(), R.string.error_logueando_con_smartlock, Toast.LENGTH_LONG).show();
        mostrarMensajeCargando(false);
    }

    @Override
    public void showProgressBar() {
        mostrarMensajeCargando(true);
    }

    @Override
    public void hideProgressBar() {
        mostrarMensajeCargando(false);
    }

    @Override
    public void setFBUsuario(FbUsuario fbUsuario) {
        getLoginActivity().usuario.setFbUsuario(fbUsuario);
    }
    /**
     * Runs only when teaser is "T" ignoring case, and setting it to null first makes later calls
     * skip. The paywall activity is looked up by class name at runtime, so if that class is absent
     * the exception is printed and nothing opens. The intent carries type TEASER and a fixed URL
     * extra.
     */
    public static void getActionTeaserNotaCerrada(Context mContext) {
        if (teaser != null && teaser.equalsIgnoreCase("T") )
        {
            try {
                teaser = null;
                Intent intent = new Intent(mContext, Class.forName("app.dallevik.compraln.paywall.paywallView.PaywallActivity_MVP"));
                intent.setType("TEASER");
                intent.putExtra("URL_CONTINUA_SIN_CARGO", "https://ingresar.example/suscripcion/C/111/?callback=aHR0cHM6Ly93d3cubGFuYWNpb24uY29tLmFyL3BvbGl0aWNhL2xvcy10cmVzLWRpYWdub3N0aWNvcy1vZmljaWFsZXMtc29icmUtcmVjZXNpb24tbmlkMjEzNzg1MCM=&productCategory=Cerrado");
                mContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
