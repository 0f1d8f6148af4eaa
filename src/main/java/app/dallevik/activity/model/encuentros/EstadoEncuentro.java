/*
 * Holds a match state record (id, partnerId, a text value and a time) and passes it through a
 * Parcel, together with int codes for states and periods. The time travels as milliseconds, and a
 * missing Date is written as 0.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class EstadoEncuentro implements Parcelable
{
    public int id;
    public int partnerId;
    public String valor;
    public Date hora;

    public static final int NO_COMENZADO = 1;
    public static final int EN_JUEGO = 2;
    public static final int FINALIZADO = 3;
    public static final int SUSPENDIDO = 4;
    public static final int ENTRE_TIEMPO = 5;
    /**
     * The period codes reuse 1 and 2 from the state codes above, so a bare int 1 means
     * NO_COMENZADO or PRIMER_TIEMPO only according to which group it is compared with.
     */
    public static final int PRIMER_TIEMPO = 1;
    public static final int SEGUNDO_TIEMPO = 2;
    public static final int PRIMER_CUARTO = 17;
    public static final int SEGUNDO_CUARTO = 18;
    public static final int TERCER_CUARTO = 19;
    public static final int CUARTO_CUARTO = 20;
    public static final int PRIMER_TIEMPO_SUPLEMENTARIO = 21;
    public static final int PENALES = 22;
    public static final int SEGUNDO_TIEMPO_SUPLEMENTARIO = 23;

    // Who (the CREATOR class) knows how to create your Parcelable object.
    public static final Parcelable.Creator<EstadoEncuentro> CREATOR = new Parcelable.Creator<EstadoEncuentro>() {
        public EstadoEncuentro createFromParcel(Parcel in) {
            return new EstadoEncuentro(in);
        }

        public EstadoEncuentro[] newArray(int size) {
            return new EstadoEncuentro[size];
        }
    };

    public EstadoEncuentro() {
    }

    public EstadoEncuentro(Parcel in ){
        this.id = in.readInt();
        this.partnerId = in.readInt();
        this.valor = in.readString();
        // Always creates a Date, so a null hora written as 0 comes back as Date(0), the epoch, not
        // null.
        this.hora = new Date( in.readLong() );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.partnerId);
        dest.writeString(this.valor);
        // getTime gives milliseconds since the epoch; null is written as 0 so the reader still
        // finds a long in this slot.
        dest.writeLong( (this.hora != null) ? this.hora.getTime() : 0 );
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public Date getHora() {
        return hora;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }
}
