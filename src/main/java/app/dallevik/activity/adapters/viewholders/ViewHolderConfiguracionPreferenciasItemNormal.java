/*
 * Shows one saved preference as a list row with a delete button and reports taps on that button.
 * mostrarAcumulado must run before any tap: it binds the views, fills the text, stores the item,
 * its position and the removal listener, and registers the holder as the button's click handler.
 * onClick then hands those stored values to the listener.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dallevik.activity.R;
import app.dallevik.activity.listeners.ViewHolderConfiguracionPreferenciasItemEliminacionListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoPreferencia;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ViewHolderConfiguracionPreferenciasItemNormal extends ViewHolderConfiguracionPreferencias implements View.OnClickListener {

    public static final String LOG_TAG = ViewHolderConfiguracionPreferenciasItemNormal.class.getSimpleName();

    @BindView(R.id.notificacion_texto)
    public TextView notificacion_texto;

    @BindView(R.id.contenedor_btn_eliminar_preferencia)
    public RelativeLayout contenedor_btn_eliminar_preferencia;

    /**
     * Item and position from the most recent mostrarAcumulado call; onClick reports these, not
     * values read at tap time.
     */
    public AcumuladoPreferencia acumuladoPreferencia;
    public int posicion;

    public ViewHolderConfiguracionPreferenciasItemNormal(View itemView) {
        super(itemView);
    }

    @Override
    public void mostrarAcumulado(AcumuladoPreferencia acumuladoPreferencia, int posicion, ViewHolderConfiguracionPreferenciasItemEliminacionListener eliminacionDePreferenciaListener) {
        // Binding on every call fills the two view fields before they are used below.
        ButterKnife.bind(this, itemView);
        this.eliminacionDePreferenciaListener = eliminacionDePreferenciaListener;
        this.posicion = posicion;
        this.acumuladoPreferencia = acumuladoPreferencia;

        notificacion_texto.setText(acumuladoPreferencia.getDescripcion());
        contenedor_btn_eliminar_preferencia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CustomLog.i(LOG_TAG,"Se notifica que no se va a seguir más el tema/autor");

        // With no listener the tap is only logged.
        if(eliminacionDePreferenciaListener != null){
            eliminacionDePreferenciaListener.itemDePreferenciaEliminado(posicion,acumuladoPreferencia);
        }
    }
}
