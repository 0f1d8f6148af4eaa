package app.dallevik.activity.util;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;

import app.dallevik.activity.R;

/**
 * Ayudas para mostrar los comentarios que devuelve el servidor de comentarios.
 */
public class ZalsatorUtils {

    /**
     * Quita los espacios y saltos de línea finales, como los que agrega Html.fromHtml tras el
     * último párrafo.
     */
    public static CharSequence trimTrailingWhitespace(CharSequence texto) {
        if (texto == null) {
            return "";
        }
        int fin = texto.length();
        while (fin > 0 && Character.isWhitespace(texto.charAt(fin - 1))) {
            fin--;
        }
        return texto.subSequence(0, fin);
    }

    /**
     * Tiempo transcurrido desde la creación del comentario (epoch en segundos), por ejemplo
     * "Hace 5 minutos"; "" si la fecha no es válida.
     */
    public static String getFormatedDate(String createdAt) {
        long creado;
        try {
            creado = Long.parseLong(createdAt) * 1000;
        } catch (NumberFormatException e) {
            return "";
        }
        long minutos = Math.max(0, System.currentTimeMillis() - creado) / 60000;
        if (minutos < 1) {
            return "Hace instantes";
        }
        if (minutos < 60) {
            return "Hace " + minutos + (minutos == 1 ? " minuto" : " minutos");
        }
        long horas = minutos / 60;
        if (horas < 24) {
            return "Hace " + horas + (horas == 1 ? " hora" : " horas");
        }
        long dias = horas / 24;
        return "Hace " + dias + (dias == 1 ? " día" : " días");
    }

    /**
     * El mensaje de error del servidor, para mostrarlo al usuario.
     */
    public static String traducirMensajesDeError(JSONObject respuesta) {
        return respuesta.optString("msg");
    }

    /**
     * Sin avatar se muestra el avatar por defecto.
     */
    public static void dibujarAvatarUsuario(String urlAvatar, SimpleDraweeView avatar) {
        if (avatar == null) {
            return;
        }
        if (BaseUtils.validarString(urlAvatar)) {
            avatar.setImageURI(urlAvatar);
        } else {
            avatar.setImageResource(R.drawable.default_avatar);
        }
    }

    public static void dibujarImagenEnComentario(String url, SimpleDraweeView imagen) {
        if (imagen == null || !BaseUtils.validarString(url)) {
            return;
        }
        imagen.setVisibility(View.VISIBLE);
        imagen.setImageURI(url);
    }
}
