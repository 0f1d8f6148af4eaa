/*
 * Builds a video URL as base/folder/id.mp4, where the folder is the id's last two characters; id
 * "9876" gives base/76/9876.mp4.
 */
package app.dallevik.activity.util;

import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.model.Multimedio;

public class VIdeoUtils {

    public static String getUrlVideo(Multimedio multimedio) {
        String id = multimedio.getMultimedioFile().getId();
        String carpeta = id.substring(id.length() - 2);
        String extension = "mp4";

        String formato = "%s/%s/%s.%s";

        return String.format(formato, DalleVikAPI.VIDEOS_URL, carpeta, id, extension);
    }
}
