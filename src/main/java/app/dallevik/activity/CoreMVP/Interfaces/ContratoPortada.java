/*
 * Contract for the front page: the presenter loads opening and section blocks, tracks the page
 * number, checks for home updates and fetches the current dollar rate. The interactor offers
 * Observable sources and matching Observers that report to an OnFinishedListener. The block
 * observer also takes the block name and a flag for whether the full home is loaded. The presenter
 * receives a content hash and a last-update time from outside.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import app.dallevik.activity.model.Dolar;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.Tablero;
import app.dallevik.activity.model.UltimaActualizacionHome;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public interface ContratoPortada {


    interface presenter {
        void getPortadaAperturaFromServer(String urlApertura);
        void loadHomeAcu(String seccion);
        void onDestroy();
        void setHashNuevoContenido(String hashNuevoContenido);
        void setUltimaFechaActualizacion(String now);
        void obtenerCotizacionDolarActual();
        void actualizarHomeSiEsNecesario(String url);
        void notificarSiHayActualizacionHome();
        /**
         * The page count is an int that can be advanced, reset or read without being changed.
         */
        int updatePage();
        void resetPage();
        int getPage();



    }

    interface GetPortadaInteractor {

        Observer getObserverBloque(String bloque, OnFinishedListener<ArrayList<ItemPortada>> onFinishedListener, boolean homeCompleta);
        Observable getBloque(String url);
        Observer getObserverCotizacionDolar(OnFinishedListener<Dolar.DollarDTO> onFinishedListener);
        Observer getObserverActualizarHomeSiEsNecesario(OnFinishedListener<ArrayList<UltimaActualizacionHome>> onFinishedListener);
        Observable<ArrayList<UltimaActualizacionHome>> getActualizarHomeSiEsNecesario(String url);
        Observable<Dolar.DollarDTO> getCotizacionDolar(String url);
        /**
         * Both current-rate sources yield a Tablero, so getObserverCotizacionDolarActual can
         * consume either one.
         */
        Observable<Tablero> getCotizacionDolarActual(String url);
        Observable<Tablero> getCotizacionDolarActualBlue(String url);
        void getUltimaActualizacionFromJson(OnFinishedListener onFinishedListener);
        Observer getObserverCotizacionDolarActual(OnFinishedListener<Tablero> onFinishedListener);
    }
}
