/*
 * Shares a link through the Facebook SDK ShareDialog: onCreate reads the subject as description
 * and the text as URL, falling back to a fixed URL, and initializes the SDK if needed. The dialog
 * is shown only when the Facebook app package is installed. Each callback outcome finishes the
 * activity, and so does any activity result delivered to it.
 */
package app.dallevik.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.dallevik.activity.R;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookShare extends Activity {
    public Context context;
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the anonymous callback can show toasts and cast it back to Activity
        // in order to finish.
        context = this;

        callbackManager = CallbackManager.Factory.create();

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        String title = "";
        // A missing subject leaves the description empty; the extra's value is used as it is.
        if (getIntent().hasExtra(Intent.EXTRA_SUBJECT)) {
            title = getIntent().getStringExtra(Intent.EXTRA_SUBJECT);
        }

        String text = "https://www.portal-noticias.example/";
        if (getIntent().hasExtra(Intent.EXTRA_TEXT)) {
            text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        }

        facebookShareNota(title, text);
    }

    private void facebookShareNota(final String titulo, final String urlCompartir) {

        final Activity activity = this;

        // Installation is checked by the package name stored in resources.
        if (BaseUtils.appInstalledOrNot(activity, context.getString(R.string.paquete_facebook))) {

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(urlCompartir))
                    .setContentDescription(titulo)
                    .build();

            shareDialog = new ShareDialog(activity);
            shareDialog.show(linkContent);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(context, "Se ha compartido el\ncontenido exitosamente", Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();

                    String shareEventTypeSectionName = "Nota";
                    // Recorded after finish() is requested, with the shared URL, title, Facebook
                    // package name and the fixed section "Nota".
                    MetricasUtils.medirEventoCompartir(urlCompartir, titulo, context.getString(R.string.paquete_facebook), shareEventTypeSectionName);
                }

                @Override
                public void onCancel() {
                    ((Activity) context).finish();
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(context, "Se ha producido un error", Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();
                }

            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returned to this activity ends it, whatever the request or result code.
        finish();
    }
}
