/*
 * Plain holder that pairs a display name with an integer type code, set through the constructor or
 * the setters.
 */
package app.dallevik.activity.model;

public class Item {
    public String mName;
    public int tipo;

    public Item(String nombre, int tipo) {
        this.mName = nombre;
        this.tipo = tipo;
    }


    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
}
