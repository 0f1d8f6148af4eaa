package app.dallevik.activity.model;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.adapters.recyclers.TipoItemNota;

/**
 * One row of a nota's list of contents: a suggested, content-lab or club nota, or a header.
 */
public class ItemNota {

    public TipoItemNota tipo;
    public Nota nota;
    public ClubDalleVik clubDalleVik;

    public TipoItemNota getTipo() {
        return tipo;
    }

    public void setTipo(TipoItemNota tipo) {
        this.tipo = tipo;
    }

    public Nota getNota() {
        return nota;
    }

    public void setNota(Nota nota) {
        this.nota = nota;
    }

    public ClubDalleVik getClubDalleVik() {
        return clubDalleVik;
    }

    public void setClubDalleVik(ClubDalleVik clubDalleVik) {
        this.clubDalleVik = clubDalleVik;
    }

}
