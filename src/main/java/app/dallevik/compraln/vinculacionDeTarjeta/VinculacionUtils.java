/*
 * Static helpers for the club card linking flow. They build request bodies and the token header,
 * read the card list the service returns, and format and mask the typed card number. They also
 * pick environment URLs from the stored environment preference and make small UI tweaks.
 * imgCheckBlue is shared static state: getImageResourcesCheckBlue must fill it before
 * mostrarCheckOk runs, or a null drawable is set and no check icon appears.
 */
package app.dallevik.compraln.vinculacionDeTarjeta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import app.dallevik.compraln.R;
import app.dallevik.compraln.Utils.Preferencias;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.DataAsociarCredencialRequest;
import app.dallevik.compraln.vinculacionDeTarjeta.model.request.RequestGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.DataClub;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.Response;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment.BoxNumeroCredencialCortaFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class VinculacionUtils {

    /**
     * These are the document codes sent to the service; adaptarEltipoDeDocumentoParaElServicio
     * maps the UI labels onto them.
     */
    public static final String TIPO_DOCUMENTO_DNI = "DNI";
    public static final String TIPO_DOCUMENTO_PAS = "PAS";
    public static final String TIPO_DOCUMENTO_LC = "LC";
    public static final String TIPO_DOCUMENTO_LE = "LE";
    public static final String TIPO_DOCUMENTO_CI = "CI";

    public static Drawable imgCheckBlue;

    /**
     * The stored token is sent as the x-token header.
     */
    public static Map<String, String> getHeaderVinculacionDeTarjeta(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-token", Preferencias.PreferenciasCompanion.obtenerToken(context));

        return headers;
    }

    /**
     * Returns the first non-null card entry. It returns null when the list is null, empty or holds
     * only nulls, so callers that wrap the result in requireNonNull throw in those cases.
     */
    public static Response getResponseDataUser(DataClub dataClub) {

        if (dataClub.getResponse() != null) {
            for (Response tarjeta : dataClub.getResponse()) {
                if (tarjeta != null)
                    return tarjeta;
            }
        }
        return null;
    }

    /**
     * Class.forName runs first, so if the class is missing the stack trace is printed and neither
     * the terms URL lookup nor finish happens. On success the terms URL goes in as an extra with
     * an empty title.
     */
    public static void irATerminosYCondiciones(Activity activity) {
        try {
            Intent intent = new Intent(activity, Class.forName("app.dallevik.activity.activities.PaywallActivity_MVP"));
            intent.putExtra("BUNDLE_URL_PARA_WEBVIEW", getUrlEntornoTerminosYCondiciones(activity));
            intent.putExtra("BUNDLE_TITLE_PARA_WEBVIEW", "");
            Objects.requireNonNull(activity).startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Lets the user choose a mail app through a mailto URI addressed to address.
     */
    public static void setIntentMail(Activity activity, String address) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address,
                null)), "Send email"));
    }

    /**
     * Replaces the text with an underlined spannable copy and sets a fixed blue colour; any text
     * set later carries no underline.
     */
    public static void setSpan(TextView Text) {
        SpannableStringBuilder str = new SpannableStringBuilder(Text.getText().toString());
        str.setSpan(new UnderlineSpan(), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Text.setText(str);
        Text.setTextColor(Color.parseColor("#0074c4"));
    }

    /**
     * Returns the last two characters of the first card's number, so "6391301234567890" gives
     * "90". It throws if the list is null or empty, or if the number is shorter than two
     * characters.
     */
    public static String obternerNumerosFinales(DataClub dataUser) {
        String ultimosDigitosDelNumeroDeTarjetaDelServicio = "";
        String numeroDeTarjeta = dataUser.getResponse().get(0).getNroTarjeta();
        int inicioDosUltimosNumeros = numeroDeTarjeta.length() - 2;
        ultimosDigitosDelNumeroDeTarjetaDelServicio = numeroDeTarjeta.substring(inicioDosUltimosNumeros, Objects.requireNonNull(getResponseDataUser(dataUser)).getNroTarjeta().length());
        return ultimosDigitosDelNumeroDeTarjetaDelServicio;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(activity).getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the UI thread.
     */
    public static void delayPopUp(PopupMenu popup) {
        new Handler().postDelayed(
                popup::show,
                150);
    }

    /**
     * The short and intermediate forms differ only in estado, 1 versus 2, which are the same
     * values getEstado yields for one card and for several. Both need a non-null card entry to
     * supply its crmId.
     */
    public static DataAsociarCredencialRequest dataUserRequestFormularioFormularioCorto(DataClub dataClub) {
        DataAsociarCredencialRequest data = new DataAsociarCredencialRequest();
        data.setCrmId(Objects.requireNonNull(getResponseDataUser(dataClub)).getCrmId());
        data.setEstado(1);
        return data;
    }

    public static DataAsociarCredencialRequest dataUserRequestFormularioFormularioIntermedio(DataClub dataClub) {
        DataAsociarCredencialRequest data = new DataAsociarCredencialRequest();
        data.setCrmId(Objects.requireNonNull(getResponseDataUser(dataClub)).getCrmId());
        data.setEstado(2);
        return data;
    }

    /**
     * The long form sends document data and the full card number instead of a crmId.
     */
    public static DataAsociarCredencialRequest dataUserRequestFormularioFormularioLargo(String tipoDocumento, String nroDocumento, String nroCredencial) {
        DataAsociarCredencialRequest data = new DataAsociarCredencialRequest();
        data.setTipoDoc(adaptarEltipoDeDocumentoParaElServicio(tipoDocumento));
        data.setNroDoc(nroDocumento);
        data.setNroTarjeta(adaptarElNumeroDeCredencialParaElServicio(nroCredencial));
        return data;
    }

    /**
     * "1234 5678" becomes "63913012345678": the prefix is added first, then every space is
     * stripped.
     */
    public static String adaptarElNumeroDeCredencialParaElServicio(String nroCredencial) {
        nroCredencial = "639130".concat(nroCredencial).replace(" ", "");
        return nroCredencial;
    }

    /**
     * Case-insensitive match against each card. It throws on a null list, a null entry or a null
     * number.
     */
    public static boolean validarSiElNumeroDetarjetaInputEsigualAlNumeroDeTarjetaDelServicio(DataClub dataClub, String fullNumberInput) {
        for (Response tarjeta : dataClub.getResponse()) {
            if (tarjeta.getNroTarjeta().equalsIgnoreCase(fullNumberInput))
                return true;
        }
        return false;
    }

    /**
     * Returns 0 for an error response or a null list, 1 for exactly one card, and 2 otherwise,
     * which includes an empty list.
     */
    public static int getEstado(DataClub dataClub_or_response, boolean isErrorResponse) {
        if (isErrorResponse)
            return 0;
        else if (dataClub_or_response.getResponse() == null)
            return 0;
        else if (dataClub_or_response.getResponse().size() == 1)
            return 1;
        else
            return 2;
    }

    /**
     * An unknown label such as "DNI" yields an empty string. A null label throws, because a switch
     * on a String calls hashCode.
     */
    public static String adaptarEltipoDeDocumentoParaElServicio(String tdeEnUI) {
        switch (tdeEnUI) {
            case "D.N.I":
                return TIPO_DOCUMENTO_DNI;
            case "PAS.":
                return VinculacionUtils.TIPO_DOCUMENTO_PAS;
            case "L.C.":
                return TIPO_DOCUMENTO_LC;
            case "L.E.":
                return TIPO_DOCUMENTO_LE;
            case "C.I.":
                return TIPO_DOCUMENTO_CI;
        }
        return "";
    }

    public static RequestGetFlow newDataGetFlow() {
        RequestGetFlow requestGetFlow = new RequestGetFlow();
        requestGetFlow.setFlow("E");
        return requestGetFlow;
    }

    /* Rellena con '*' hasta la longitud i; con i == 2 agrega uno más. */
    public static String concatMask(String maskNroCredencialCortaInput, int i) {

        // "1" with i = 4 becomes "1***". "12" with i = 2 needs no padding but still gets the extra
        // star, giving "12*". Input already longer than i gets no padding.
        while (maskNroCredencialCortaInput.length() < i) {
            maskNroCredencialCortaInput = maskNroCredencialCortaInput.concat("*");
        }

        if (i == 2) {
            maskNroCredencialCortaInput = maskNroCredencialCortaInput.concat("*");
        }
        return maskNroCredencialCortaInput;

    }


    /* Separa con un espacio los primeros 8 caracteres del último cuando la longitud es 9 u 11. */
    public static String split(String maskNroCredencialCortaInput) {
        // Input shorter than 8 characters throws here; lengths other than 9 and 11 come back
        // unchanged, so "123456789" becomes "12345678 9".
        String partOne = maskNroCredencialCortaInput.substring(0, 8);
        String partTwo;

        if (maskNroCredencialCortaInput.length() == 9) {
            partTwo = maskNroCredencialCortaInput.substring(8, 9);
            maskNroCredencialCortaInput = partOne.concat(" ").concat(partTwo);
        }
        else if (maskNroCredencialCortaInput.length() == 11) {
            // For length 11 only the last character follows the space, so "12345678xy9" becomes
            // "12345678 9"; this branch also clears the static flagSetSpace on
            // BoxNumeroCredencialCortaFragment.
            partTwo = maskNroCredencialCortaInput.substring(10, 11);
            BoxNumeroCredencialCortaFragment.flagSetSpace = false;
            maskNroCredencialCortaInput = partOne.concat(" ").concat(partTwo);
        }
        return maskNroCredencialCortaInput;
    }

    /**
     * When ui is given, tilUi must be non-null and has its error cleared. Otherwise the icon goes
     * on ui2 and tilUi is left untouched.
     */
    public static void mostrarCheckOk(TextInputEditText ui, TextInputLayout tilUi, TextInputEditText ui2) {
        if (ui != null) {
            ui.setCompoundDrawablesWithIntrinsicBounds(null, null, imgCheckBlue, null);
            tilUi.setErrorEnabled(false);
        } else {
            ui2.setCompoundDrawablesWithIntrinsicBounds(null, null, imgCheckBlue, null);
        }
    }


    public static void getImageResourcesCheckBlue(Context context) {
        imgCheckBlue = Objects.requireNonNull(context).getResources().getDrawable(R.drawable.ic_check_blue_24dp);
    }

    /**
     * Uses the QA URL only when the stored environment equals "QA" in any case; otherwise
     * production. The other URL helpers decide the same way, and each throws if that preference is
     * null.
     */
    public static String getUrlEntornoApiIngresar(Context context) {
        String urlLoginLN;
        if (Preferencias.PreferenciasCompanion.obtenerAmbienteCompraLN(context).equalsIgnoreCase("QA")) {
            urlLoginLN = "https://qa-api-ingresar.diario.example/Usuario/";
        } else
            urlLoginLN = "https://api-ingresar.diario.example/Usuario/";
        return urlLoginLN;
    }

    public static String getUrlEntornoApiPaywall(Context context) {
        String url_api_paywall;
        if (Preferencias.PreferenciasCompanion.obtenerAmbienteCompraLN(context).equalsIgnoreCase("QA")) {
            url_api_paywall = "https://qa-api-paywall.diario.example//Paywall/";
        } else
            url_api_paywall = "https://api-paywall.diario.example//Paywall/";
        return url_api_paywall;
    }

    /**
     * In QA this returns a fixed URL with preset callback and ref parameters. Otherwise it appends
     * to the stored terms URL a callback parameter holding the Base64 encoding of
     * VincularTarjetaClubActivity.id_2.
     */
    public static String getUrlEntornoTerminosYCondiciones(Context context) {
        final String CALLBACK_QA = "aHR0cDovL3d3dy5sYW5hY2lvbi5jb20uYXI=";

        if (Preferencias.PreferenciasCompanion.obtenerAmbienteCompraLN(context).equalsIgnoreCase("QA")) {
            return "https://qa-ingresar.diario.example/suscripcion/C/118/?cv=670&fc=176&productCategory=Voluntario&callback=" +
                    CALLBACK_QA +
                    "&ref=aHR0cDovL3FhLXN3Zy1sbjkubGFuYWNpb24uY29tLmFyL3N1c2NyaXBjaW9uL0EvMS8/Y3Y9NjcwJmZjPTE3NiZwcm9kdWN0Q2F0ZWdvcnk9Vm9sdW50YXJpbyZjYWxsYmFjaz1hSFIwY0RvdkwzZDNkeTVzWVc1aFkybHZiaTVqYjIwdVlYST0mcmVmPWFIUjBjRG92TDNGaExYTjNaeTFzYmprdWJHRnVZV05wYjI0dVkyOXRMbUZ5TDNOMWMyTnlhV0pwY20xbEl3PT0=";
        } else {
            return Preferencias.PreferenciasCompanion.obtenerURLTerminosYCondiciones(context).concat("&callback=" + Base64.encodeToString(VincularTarjetaClubActivity.id_2, Base64.DEFAULT));

        }
    }
}
