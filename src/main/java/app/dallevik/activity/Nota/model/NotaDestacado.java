/*
 * Holds the featured element of a nota, which may be a video (multimedio), an image, a gallery, a
 * match (encuentro) or an infographic string. obtenerTipoDestacado reduces these to one integer
 * code that callers can branch on.
 */
package app.dallevik.activity.Nota.model;

import app.dallevik.activity.model.Galeria;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.Multimedio;
import app.dallevik.activity.model.encuentros.Encuentro;

public class NotaDestacado {

    public Multimedio multimedio;
    public Imagen imagen;
    public Encuentro encuentro;
    public Galeria galeria;
    public String infografia;

    /**
     * These codes are what obtenerTipoDestacado returns; 0, which has no constant, means nothing
     * is featured.
     */
    public static final int DESTACADO_IMAGEN = 1;
    public static final int DESTACADO_VIDEO = 2;
    public static final int DESTACADO_ENCUENTRO = 3;
    public static final int DESTACADO_GALERIA = 4;
    public static final int DESTACADO_INFOGRAFIA = 5;

    public Multimedio getMultimedio() {
        return multimedio;
    }

    public void setMultimedio(Multimedio multimedio) {
        this.multimedio = multimedio;
    }

    public Imagen getImagen() {
        return imagen;
    }

    public void setImagen(Imagen imagen) {
        this.imagen = imagen;
    }

    public Encuentro getEncuentro() {
        return encuentro;
    }

    public void setEncuentro(Encuentro encuentro) {
        this.encuentro = encuentro;
    }

    public Galeria getGaleria() {
        return galeria;
    }

    public void setGaleria(Galeria galeria) {
        this.galeria = galeria;
    }

    /**
     * When several fields are set, a fixed order decides the code: multimedio, then imagen,
     * galeria, encuentro and infografia. For example, an imagen together with a galeria gives
     * DESTACADO_IMAGEN (1). An infografia only counts when it is non-null and not "".
     */
    public int obtenerTipoDestacado() {
        if(this.multimedio != null) {
            return DESTACADO_VIDEO;
        } if(this.imagen != null) {
            return DESTACADO_IMAGEN;
        } else if(this.galeria != null) {
            return DESTACADO_GALERIA;
        } else if(this.encuentro != null) {
            return DESTACADO_ENCUENTRO;
        } else if((this.infografia != null) && (!this.infografia.equals(""))) {
            return DESTACADO_INFOGRAFIA;
        }

        return 0;
    }

    public String getInfografia() {
        return infografia;
    }

    public void setInfografia(String infografia) {
        this.infografia = infografia;
    }
}
