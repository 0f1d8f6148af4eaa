/*
 * Pairs a primitive long id, 0 when unset, with a text valor for one tag of the day.
 */
package app.dallevik.activity.model;

public class TagTemaDelDia {

    public long id;
    public String valor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

}
