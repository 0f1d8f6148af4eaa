/*
 * Maps a menu Element to the Intent that opens its screen by switching on the element's numeric
 * type, and packs the extras each target expects through the two bundle builders below. Most
 * branches only build an Intent for the caller to start. A few also act immediately: they set
 * cookies for web views, record a rate-app metric or clear login data. The login and card-linking
 * screens are looked up by class name at runtime, and a null return means there is nothing to
 * start.
 */
package app.dallevik.activity.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.AutoresActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.ComunidadNegociosHomeActivityMVP;
import app.dallevik.activity.CoreMVP.Views.activities.DeportesHomeActivityMVP;
import app.dallevik.activity.CoreMVP.Views.activities.ServiciosActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.SubMenuActivity;
import app.dallevik.activity.CoreMVP.Views.activities.WebViewActivity_MVP;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.EdicionImpresaPDFActivity;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.compraln.Utils.Preferencias;
import app.dallevik.nota.contenidos.model.Constante;

import java.util.ArrayList;

public class NavigationUtils {

    /**
     * Returns null when the type is null, unlisted (for example 7) or 14. Type 10 also returns
     * null when the user is logged in but the element has no contents, or when the login class
     * can't be loaded. Callers must check for null before starting the result.
     */
    public static Intent getNavigationIntent(Context context, Element element) throws ClassNotFoundException {

        Intent intent = null;
        String mensaje = "se va a redirigir a " + element.getName();

        if (element.getType() != null) {
            switch (element.getType()) {
                case 1:
                    intent = new Intent(context, SubMenuActivity.class);
                    intent.putExtra("elementDetail", element);
                    break;
                case 2:
                    intent = new Intent(context, AcumuladoActivity_MVP.class);
                    intent.putExtras(getExtrasAcuMVP("", "", element.getName(), "ultimas_noticias"));
                    break;
                case 3:
                    intent = new Intent(context, AutoresActivity_MVP.class);
                    break;
                case 5:
                    intent = new Intent(context, AcumuladoActivity_MVP.class);
                    // Types 4 and 5 differ only in the kind string. The id is turned into a
                    // string, so an id that prints as "null" reaches the Lugares check in
                    // getExtrasAcuMVP.
                    intent.putExtras(getExtrasAcuMVP(String.valueOf(element.getId()), element.getUrl(), element.getName(), "tema"));
                    break;
                case 4:
                    intent = new Intent(context, AcumuladoActivity_MVP.class);
                    intent.putExtras(getExtrasAcuMVP(String.valueOf(element.getId()), element.getUrl(), element.getName(), "categoria"));
                    break;
                case 6:
                    intent = new Intent(context, ServiciosActivity_MVP.class);
                    intent.putExtras(getExtraWebView(element));
                    break;
                case 8:
                    intent = new Intent(context, DeportesHomeActivityMVP.class);
                    break;
                case 9:
                    intent = new Intent(context, ComunidadNegociosHomeActivityMVP.class);
                    break;
                case 10:
                    // A null name marks the account entry, and cookies for the account URL are set
                    // before the web view intent is built.
                    if (element.getName() == null) { // mi cuenta
                        String url = DalleVikAPI.MI_CUENTA_URL;
                        CookieUtils.setCookies(context, url);
                        intent = new Intent(context, WebViewActivity_MVP.class);
                        intent.putExtra("BUNDLE_URL_PARA_WEBVIEW", DalleVikAPI.MI_CUENTA_URL);
                        intent.putExtra("BUNDLE_TITLE_PARA_WEBVIEW", "Mi Cuenta");
                    } else { // mis suscripciones o intereses
                        // Named type-10 entries need a logged-in user; otherwise the login screen
                        // is opened instead of the submenu.
                        if (PreferenciasLogin.obtenerEstado(context)) {
                            if (element.getContents() != null) {
                                intent = new Intent(context, SubMenuActivity.class);
                                intent.putExtra("elementDetail", element);
                            }
                        } else {
                            try {
                                // Loading by name means this package holds no compile-time
                                // reference to the login class; if that class is absent, the trace
                                // is printed and null is returned.
                                intent = new Intent(context, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 11:
                    intent = new Intent(context, EdicionImpresaPDFActivity.class);
                    intent.putExtra("url", element.getUrl());
                    break;
                case 12:
                    CookieUtils.setCookies(context, element.getUrl());
                    intent = new Intent(context, WebViewActivity_MVP.class);
                    intent.putExtra("BUNDLE_URL_PARA_WEBVIEW", element.getUrl());
                    intent.putExtra("BUNDLE_TITLE_PARA_WEBVIEW", element.getName());
                    break;
                case 13:
                    MetricasUtils.medirEventoCalificaApp();
                    try {
                        // The market: scheme targets an installed store app. When no activity
                        // resolves it, the thrown exception falls into the catch and the https
                        // store page is used instead.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getString(R.string.paquete_la_nacion)));
                        if (intent.resolveActivity(context.getPackageManager()) == null) {
                            throw new ActivityNotFoundException();
                        }
                    } catch (ActivityNotFoundException anfe) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getString(R.string.paquete_la_nacion)));
                    }
                    break;
                case 14:
                    // Type 14 resets the terms state and user data right here and leaves the
                    // intent null, so the caller starts nothing.
                    Preferencias.PreferenciasCompanion.guardarEstadoTerminosYCondiciones(context, "");
                    app.dallevik.loginln.loginUtils.LoginUtils.borrarDatosDeUsuario(context);
                    break;
                case 15:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(element.getUrl()));
                    break;
                case 16:
                    intent = redirectToVincularDesvincular(context);
                    break;
            }
        }

        return intent;
    }


    /**
     * Loads the card link/unlink selector by name at runtime, and returns null after printing the
     * trace if that class isn't on the classpath.
     */
    public static Intent redirectToVincularDesvincular(Context context) {
        Intent intent = null;

        try {

            intent = new Intent(context, Class.forName("app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.VincularDesvincularSelectorActivity"));

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return intent;
    }


    /**
     * Wraps the arguments in one AcumuladoInfo under "acumulado_info". When idNota is the literal
     * text "null" and the section is "Lugares", the id is replaced by Constante.ID_CAT_LUGARES;
     * any other section keeps "null". In that case seccionNombre must not be null, because a
     * string switch on null throws NullPointerException.
     */
    public static Bundle getExtrasAcuMVP(String idNota, String url_acumulado, String seccionNombre, String tipo) {
        //PARCHE LUGARES
        String finalNota = idNota;
        if (TextUtils.equals(idNota, "null")) {
            switch (seccionNombre) {
                case "Lugares":
                    finalNota = String.valueOf(Constante.ID_CAT_LUGARES);
                    break;
            }
        }

        AcumuladoInfo acumuladoInfo = new AcumuladoInfo(finalNota, 0, tipo, url_acumulado, seccionNombre);
        Bundle bundle = new Bundle();
        bundle.putSerializable("acumulado_info", acumuladoInfo);

        return bundle;
    }

    /**
     * Builds a one-item list for the services screen: a "servicio" AcumuladoInfo titled with the
     * element name, selected at position 0, with that name also stored as the section name.
     */
    public static Bundle getExtraWebView(Element menuItem) {
        String url = menuItem.getUrl();
        String nombreItemSeleccionado = menuItem.getName();

        AcumuladoInfo acumuladoInfo = new AcumuladoInfo(0, "servicio", url);
        ArrayList<AcumuladoInfo> acumuladoInfoArrayList = new ArrayList<>();
        acumuladoInfo.setTitulo(nombreItemSeleccionado);
        acumuladoInfoArrayList.add(acumuladoInfo);

        Bundle bundle = new Bundle();
        bundle.putSerializable("acumulado_info", acumuladoInfoArrayList);
        bundle.putInt("posicion_item_seleccionado", 0);
        bundle.putString("seccion_nombre", nombreItemSeleccionado);

        return bundle;
    }
}
