/*
 * Builds download URLs for related documents and audio as base/folder/id.extension, where the
 * folder is the id's last two characters. For example, id "12345" with extension "pdf" gives
 * base/45/12345.pdf. Ids shorter than two characters throw StringIndexOutOfBoundsException.
 */
package app.dallevik.activity.util;

import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.model.MultimedioFile;

public class RelacionadosUtils {

    public static String getUrlDocumento(MultimedioFile multimedioFile) {
        String id = multimedioFile.getId();
        String carpeta = id.substring(id.length() - 2);
        String extension = multimedioFile.getExtension();

        String formato = "%s/%s/%s.%s";

        return String.format(formato, DalleVikAPI.DOCUMENTOS_RELACIONADOS_URL, carpeta, id, extension);
    }

    public static String getUrlAudio(String idAudio) {
        String carpeta = idAudio.substring(idAudio.length() - 2);

        String formato = "%s/%s/%s.%s";

        return String.format(formato, DalleVikAPI.AUDIOS_URL, carpeta, idAudio, "mp3");
    }
}
