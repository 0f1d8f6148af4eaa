/*
 * Keeps navigation within the dallevik.com.ar domain inside the WebView and hands every other link
 * to an outside app, while toggling a cover view during loads. shouldOverrideUrlLoading checks the
 * host first, then Facebook, Twitter and Instagram URLs, each shared as plain text to the matching
 * installed app with a view intent as fallback; anything else opens with ACTION_VIEW.
 * onLoadResource and onPageFinished drive layoutWhite, and onPageFinished also clears the static
 * FragmentWebViewCLub.urlSiguiente.
 */
package app.dallevik.activity.webviewclient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.fragments.FragmentWebViewCLub;

import java.util.Locale;
import java.util.Objects;

public class ServiciosLnWebViewClient extends WebViewClient {
    public Activity activity;

    /**
     * Cover shown while resources load and hidden when the page finishes; may be null, in which
     * case both callbacks do nothing.
     */
    public View layoutWhite;

    public ServiciosLnWebViewClient(View layoutWhite, Activity act) {
        this.layoutWhite = layoutWhite;
        activity = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (esHostDalleVik(url)) {
            // false lets the WebView load same-domain pages in place.
            return false;
        } else {
            // contains tests the whole URL string, so the domain appearing in the path or query
            // also matches; each branch returns, so only the first matching service acts.
            if (url.contains(".facebook.com")){
                PackageManager pm = DalleVikApplication.getContext().getPackageManager();
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which is what moves control to the lite app and then to the browser
                    // fallback.
                    pm.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
                    // The link is sent as shared text rather than opened; FLAG_ACTIVITY_NEW_TASK
                    // is needed because the application context, not an Activity, starts it.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, url);
                    i.setType("text/plain");
                    i.setPackage("com.facebook.katana");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Objects.requireNonNull(DalleVikApplication.getContext()).startActivity(i);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {

                    try{

                        pm.getPackageInfo("com.facebook.lite", PackageManager.GET_META_DATA);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT, url);
                        i.setType("text/plain");
                        i.setPackage("com.facebook.lite");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Objects.requireNonNull(DalleVikApplication.getContext()).startActivity(i);
                        return true;
                    }
                    catch (PackageManager.NameNotFoundException e2){

                        Toast.makeText(DalleVikApplication.getContext(), "No tenés la aplicación instalada", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // This fallback starts from the Activity, so no new-task flag is set.
                        activity.startActivity(intent);
                        return true;
                    }

                }
            }
            if (url.contains("twitter.com")){
                PackageManager pm = DalleVikApplication.getContext().getPackageManager();
                try {
                    pm.getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA);

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, url);
                    i.setType("text/plain");
                    i.setPackage("com.twitter.android");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Objects.requireNonNull(DalleVikApplication.getContext()).startActivity(i);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    try {
                        pm.getPackageInfo("com.twitter.android.lite", PackageManager.GET_META_DATA);

                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT, url);
                        i.setType("text/plain");
                        i.setPackage("com.twitter.android.lite");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Objects.requireNonNull(DalleVikApplication.getContext()).startActivity(i);
                        return true;
                    } catch (PackageManager.NameNotFoundException e2) {

                        Toast.makeText(DalleVikApplication.getContext(), "No tenés la aplicación instalada", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                        return true;
                    }

                }
            }
            // Instagram has a single package to try, so a miss goes straight to the toast and view
            // intent.
            if (url.contains(".instagram.com")){
                PackageManager pm = DalleVikApplication.getContext().getPackageManager();
                try {
                    pm.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, url);
                    i.setType("text/plain");
                    i.setPackage("com.instagram.android");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Objects.requireNonNull(DalleVikApplication.getContext()).startActivity(i);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(DalleVikApplication.getContext(), "No tenés la aplicación instalada", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                        return true;
                    }
            }
//            Ir a Navegador
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                DalleVikApplication.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(DalleVikApplication.getContext(), "No tenés la aplicación instalada", Toast.LENGTH_LONG).show();
            }
            // true on every non-domain path, so the WebView itself never loads those URLs.
            return true;

        }

    }

    private static boolean esHostDalleVik(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.toLowerCase(Locale.ROOT).endsWith(".dallevik.com.ar")
                || host.equalsIgnoreCase("dallevik.com.ar"));
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (layoutWhite != null) {
            // Only a cover that is not GONE is shown, so once onPageFinished has hidden it, later
            // resource loads leave it hidden; an INVISIBLE cover becomes visible.
            if (layoutWhite.getVisibility() != View.GONE) {
                layoutWhite.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {


        if (layoutWhite != null) {
            layoutWhite.setVisibility(View.GONE);

            // Cleared only when a cover exists.
            FragmentWebViewCLub.urlSiguiente = null;
        }
    }

}
