/*
 * Gson-mapped author whose only data is an Info object. Two methods derive image URLs from the ids
 * inside that Info.
 */
package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import android.content.Context;

import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.ImagenesUtil;

import com.google.gson.annotations.SerializedName;

public class Autor {

    @SerializedName("info") public Info info;

    /**
     * Concatenates the API image base, "/autor/", the info id and ".jpg". There is no null check,
     * so a null info throws here.
     */
    public String getUrlImagenDeAutor(){
        return DalleVikAPI.IMAGEN_URL_BASE + "/autor/" +this.info.getId()+".jpg";
    }

    /**
     * Prefers the HD image id, requested as png, and falls back to the regular image id. Any
     * exception, such as a null id or a non-numeric value in parseInt, is logged and "" is
     * returned. Example: hdImagenId "" and imagenId "42" calls obtenerUrlImagenLDAutor(42,
     * context).
     */
    public String getUrlImagenHDDeAutor(Context context) {
        String urlimage = "";
        try {
            if (info != null) {
                if (!info.getHdImagenId().equals(""))
                    urlimage = ImagenesUtil.obtenerUrlImagenHDAutor(Integer.parseInt(info.getHdImagenId()), "png", context);
                else if (!info.getImagenId().equals(""))
                    urlimage = ImagenesUtil.obtenerUrlImagenLDAutor(Integer.parseInt(info.getImagenId()), context);
            }
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "Exception en obtenerImagenAutor(): " + ex.getMessage());
        }
        return urlimage;
    }



    public void setInfo(Info info){
        this.info = info;
    }
    public Info getInfo(){
        return info;
    }

    @Override
    public String toString(){
        return
                "Autor{" +
                        "info = '" + info + '\'' +
                        "}";
    }

    /**
     * Tag used for the exception log in getUrlImagenHDDeAutor.
     */
    public static final String LOG_TAG = "Autor";
}
