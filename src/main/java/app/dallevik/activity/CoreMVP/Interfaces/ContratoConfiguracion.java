/*
 * Contract for loading the app's startup data from the server, such as version, teams, channels,
 * programs, switches, topics, menu and Datadog settings. The presenter exposes one request per
 * kind of data. The interactor pairs each kind with an Observable source and an Observer that
 * forwards the result to an OnFinishedListener. Version, teams, menu and the general configuration
 * also have a FromJson alternative that loads from JSON rather than the network.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.Programas;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Version;
import app.dallevik.activity.databases.EquipoDePrimera;
import app.dallevik.activity.model.TroncalSuperior;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.util.datadog.DatadogConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public interface ContratoConfiguracion {
    interface presenter {
        void getVersionFromServer();
        void getConfiguracionFromJson();
        void getEquiposDePrimeraFromServer();
        void getTroncalCanalesFromServer();
        void getProgramasFromServer();
        void getSwitchesFromServer();
        void getTopicosFromServer();
        void getNuevoMenuPresenter();
        void getDatadogConfigFromServer();
        void onDestroy();
        void getConfiguracionFromServer();
        void evdeNorSetup();
        void aplicarParches();

    }

    interface GetConfiguracionInteractor {

        Observer getObserver(OnFinishedListener<Version> onFinishedListener);
        Observer getObserverProgramas(OnFinishedListener<ArrayList<Programas>> onFinishedListener);
        Observer getObserverTroncalesSuperiores(OnFinishedListener<ArrayList<TroncalSuperior>> onFinishedListener);
        Observer getObserverEquiposDePrimera(OnFinishedListener<ArrayList<EquipoDePrimera>> finishedListener);
        Observer getObserverConfig(OnFinishedListener<String> finishedListener);
        Observer getObserverNuevoMENU(OnFinishedListener<ArrayList<BloqueMenu>> finishedListener);
        /**
         * This source is a raw Observable with no type argument, so the element type of the
         * version is not fixed at this point.
         */
        Observable getVersion();
        void getVersionFromJson(OnFinishedListener onFinishedListener);
        Observable<ArrayList<EquipoDePrimera>> getEquiposDePrimera();
        void getEquiposDePrimeraFromJson(OnFinishedListener onFinishedListener);
        Observer getObserverSwitches(OnFinishedListener<String> finishedListener);
        Observer getObserverTopicos(OnFinishedListener<String> finishedListener);
        /**
         * Switches, topics and the general configuration arrive as a raw ResponseBody, while their
         * observers take OnFinishedListener<String>, so each body reaches the listener as a
         * String.
         */
        Observable<ResponseBody> getSwitches();
        Observable<ArrayList<TroncalSuperior>> getTroncalesSuperiores();
        Observable<ArrayList<Programas>> getProgramas();
        Observable<ResponseBody> getConfiguracion();
        Observable<ArrayList<BloqueMenu>> getNuevoMENU();
        void getNuevoMENUFromJson(OnFinishedListener onFinishedListener);
        /**
         * Unlike the other JSON loaders, this one reports through a ResultListener with onSuccess
         * and onError instead of an OnFinishedListener.
         */
        void getConfiguracionFromJson(ResultListener<String> finishedListener);
        Observer getObserverDatadodConfig(OnFinishedListener<DatadogConfig> onFinished);
        Observable<ResponseBody> getTopicos();

        Observable<DatadogConfig> getDatadogConfig();

    }
}
