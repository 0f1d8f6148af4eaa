package app.dallevik.activity.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.dallevik.activity.R;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.model.Imagen;

/**
 * URLs de las imágenes del repositorio: cada archivo está en la carpeta de los dos últimos dígitos
 * de su id (id 12345 con extensión jpg: .../45/12345.jpg), y se pide con el ancho que se va a
 * mostrar.
 */
public class ImagenesUtil {

    public static final String LOG_TAG = ImagenesUtil.class.getSimpleName();

    private static String armarUrl(String base, String id, String extension) {
        return String.format("%s/%s/%s.%s", base, id.substring(id.length() - 2), id, extension);
    }

    public static String obteneryArmarUrlImagen(Long id, String extension) {
        return armarUrl(DalleVikAPI.FOTOS_URL, String.valueOf(id), extension);
    }

    public static String obteneryArmarUrlImagenClubLN(Long id, String extension) {
        return armarUrl(DalleVikAPI.FOTOS_CLUB_LN_URL, String.valueOf(id), extension);
    }

    /**
     * Escudo del equipo en el tamaño dado, por ejemplo "100": ESCUDO_URL/100/{id}.png.
     */
    public static String obtenerImagenEscudoURL(String idEquipo, String tamanio) {
        return String.format("%s/%s/%s.png", DalleVikAPI.ESCUDO_URL, tamanio, idEquipo);
    }

    public static String obtenerURLCompletaImagen(String url, int ancho) {
        return url + (url.contains("?") ? "&" : "?") + "w=" + ancho;
    }

    public static String obtenerURLCompletaImagenXAlto(String url, int alto) {
        return url + (url.contains("?") ? "&" : "?") + "h=" + alto;
    }

    public static int obtenerAnchoOptimo(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int obtenerAnchoOptimoParaImagenesAl50(Context context) {
        return obtenerAnchoOptimo(context) / 2;
    }

    public static int obtenerAltoOptimo(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Las imágenes de galería con src se piden por su ruta; las demás, por id y extensión.
     */
    public static String obtenerUrlImagenGaleria(Imagen imagen) {
        if (BaseUtils.validarString(imagen.getSrc())) {
            return DalleVikAPI.IMAGEN_URL_BASE + imagen.getSrc();
        }
        return obteneryArmarUrlImagen(imagen.getId(), imagen.getExtension());
    }

    /**
     * Las fotos de autor están en IMAGEN_URL_BASE/autor/{id}.{extensión}.
     */
    public static String obtenerUrlImagenHDAutor(int id, String extension, Context context) {
        return obtenerURLCompletaImagen(DalleVikAPI.IMAGEN_URL_BASE + "/autor/" + id + "." + extension, obtenerAnchoOptimo(context));
    }

    public static String obtenerUrlImagenLDAutor(int id, Context context) {
        return obtenerURLCompletaImagen(DalleVikAPI.IMAGEN_URL_BASE + "/autor/" + id + ".jpg", obtenerAnchoOptimoParaImagenesAl50(context));
    }

    /**
     * La imagen HD del autor si la tiene, si no la común; "" si no tiene ninguna.
     */
    public static String obtenerImagenAutor(Autor autor, Context context) {
        if (autor == null) {
            return "";
        }
        if (autor.getAutor_imagen_hd_id() > 0) {
            return obtenerUrlImagenHDAutor(autor.getAutor_imagen_hd_id(), autor.getAutor_imagen_hd_extension(), context);
        }
        if (autor.getAutor_imagen_id() > 0) {
            return obtenerUrlImagenLDAutor(autor.getAutor_imagen_id(), context);
        }
        return "";
    }

    /**
     * La imagen del primer autor.
     */
    public static String obtenerImagenAutor(List<Autor> autores, Context context) {
        if (autores == null || autores.isEmpty()) {
            return "";
        }
        return obtenerImagenAutor(autores.get(0), context);
    }

    /**
     * Sin un id de avatar válido se muestra el avatar por defecto.
     */
    public static void dibujarAvatar(SimpleDraweeView avatar, String avatarId, Context context) {
        try {
            avatar.setImageURI(obtenerURLCompletaImagen(obteneryArmarUrlImagen(Long.parseLong(avatarId), "jpg"), obtenerAnchoOptimoParaImagenesAl50(context)));
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            avatar.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * Descarga la imagen; devuelve null si no se pudo obtener. No usar en el hilo principal.
     */
    public static Bitmap obtenerBitmapDesdeURL(String url) {
        try {
            HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream entrada = conexion.getInputStream()) {
                return BitmapFactory.decodeStream(entrada);
            } finally {
                conexion.disconnect();
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "obtenerBitmapDesdeURL(): " + e);
            return null;
        }
    }
}
