/*
 * Collects device details: the ANDROID_ID setting, the Android release with its version-code name
 * and SDK number, a density bucket label, and a manufacturer/model name with capitalized words.
 * Each method reads platform values directly and keeps no state.
 */
package app.dallevik.activity.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.lang.reflect.Field;

public class DeviceUtils {
    public static final String LOG_TAG = "DeviceUtils";

    /**
     * obtiene el id del dispositivo
     *
     * @param context
     * @return id del dispositivo
     */
    @SuppressLint("HardwareIds")
    public static String obtenerDispositivoID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * obtiene la version de android y el codigo sdk de la misma
     *
     * @return nombre de la versión el SDK más su código SDK
     */
    public static String obtenerVersionAndroid() {
        // Starts with the release string; if no version-code name matches the running SDK, that
        // string is returned unchanged.
        StringBuilder androidOSVersion = new StringBuilder();

        androidOSVersion.append(Build.VERSION.RELEASE);

        for (Field field : Build.VERSION_CODES.class.getFields()) {

            String fieldName = field.getName();

            int fieldValue = -1;

            try {
                // The fields are static, so the object argument is ignored. A failed read leaves
                // -1, which cannot equal SDK_INT, so that field is skipped.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "obtenerVersionAndroid() " + e.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "obtenerVersionAndroid() " + e.toString());
            } catch (NullPointerException e) {
                e.printStackTrace();
                FirebaseAnalyticsUtils.registroError(LOG_TAG, "obtenerVersionAndroid() " + e.toString());
            }

            // The first matching field in reflection order wins. Example: release "10" on SDK 29 →
            // "10 (Q). sdk=29".
            if (fieldValue == Build.VERSION.SDK_INT) {
                androidOSVersion.append(" (").append(fieldName).append("). ");
                androidOSVersion.append("sdk=").append(fieldValue);
                break;
            }
        }

        return String.valueOf(androidOSVersion);
    }

    /**
     * obtiene la densidad de la pantalla según el displayMetrics
     *
     * @param displayMetrics
     * @return la densidad de la pantalla
     */
    public static String obtenerDensidadDePantalla(DisplayMetrics displayMetrics) {
        // Scales the density factor by the 160 dpi baseline and truncates. Example: 2.0 → 320 →
        // "XHDPI"; 2.625 → 420, which has no bucket here, so the label ends with " - 420".
        int densidadPantallaEnDPI = (int) ((displayMetrics.density) * DisplayMetrics.DENSITY_DEFAULT);

        String densidadDePantalla;
        if (densidadPantallaEnDPI == DisplayMetrics.DENSITY_LOW) {
            densidadDePantalla = "LDPI";
        } else if (densidadPantallaEnDPI == DisplayMetrics.DENSITY_MEDIUM) {
            densidadDePantalla = "MDPI";
        } else if (densidadPantallaEnDPI == DisplayMetrics.DENSITY_HIGH) {
            densidadDePantalla = "HDPI";
        } else if (densidadPantallaEnDPI == DisplayMetrics.DENSITY_XHIGH) {
            densidadDePantalla = "XHDPI";
        } else if (densidadPantallaEnDPI == DisplayMetrics.DENSITY_XXHIGH) {
            densidadDePantalla = "XXHDPI";
        } else if (densidadPantallaEnDPI == DisplayMetrics.DENSITY_XXXHIGH) {
            densidadDePantalla = "XXXHDPI";
        } else {
            densidadDePantalla = "NO DEFINIDIA" + " - " + densidadPantallaEnDPI;
        }

        return densidadDePantalla;
    }

    /**
     * obtiene el modelo del dispositivo
     *
     * @return modelo del dispositivo
     */
    public static String obtenerNombreDeDispositivo() {
        String fabricante = Build.MANUFACTURER;
        String modelo = Build.MODEL;

        // The prefix check is case-sensitive. Example: manufacturer "abc", model "abc phone" →
        // "Abc Phone"; model "X1" → "Abc X1", with the model left as it is.
        if (modelo.startsWith(fabricante)) {
            return capitalize(modelo);
        } else {
            return capitalize(fabricante) + " " + modelo;
        }
    }

    /**
     * capitaliza la primera letra de cada palabra de una oración
     *
     * @param s es la oración a capitalizar
     * @return oración capitalizada
     */
    public static String capitalize(String s) {
        // Null and empty input are returned as they are.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // Only whitespace re-arms capitalization, and leading non-letters do not consume it.
            // Example: "1st place" → "1St Place".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

}
