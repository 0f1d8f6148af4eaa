/*
 * Supplies the splash-screen startup data (version, configuration, menu, Datadog settings,
 * switches, topics, first-division teams, upper trunk sections and programs) through the
 * ContratoConfiguracion interactor contract. Each getX method builds a new ConfiguracionDAO and
 * returns its Observable. The matching getObserverX method builds a DisposableObserver that
 * forwards emitted values to an OnFinishedListener. Nothing in this class subscribes or chooses
 * threads, so the caller must pair each Observable with its observer. The FromJson methods take a
 * separate path: they register a ResultListener on a new DAO, then start the load and adapt its
 * callbacks to the caller's listener. The only shared state is the Context handed to every DAO.
 */
package app.dallevik.activity.CoreMVP.Models.Instractors;

import android.content.Context;

import app.dallevik.activity.CoreMVP.DAO.ConfiguracionDAO;
import app.dallevik.activity.CoreMVP.Interfaces.ContratoConfiguracion;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Interfaces.ResultListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Programas;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Version;
import app.dallevik.activity.databases.EquipoDePrimera;
import app.dallevik.activity.model.Configuracion;
import app.dallevik.activity.model.TroncalSuperior;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.util.datadog.DatadogConfig;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public class GetSplashScreenInteractor implements ContratoConfiguracion.GetConfiguracionInteractor {

    /**
     * Final and set once in the constructor; every DAO built below receives this same Context.
     */
    public final Context context;
    public GetSplashScreenInteractor(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Version> getVersion() {
        // Each call builds a new DAO, so no DAO state or cached result carries over between
        // requests. The storage base URL is passed explicitly here.
        return new ConfiguracionDAO<Version>(context, "https://firebasestorage.googleapis.com/v0/b/pro-example-app/o/").getVersion();
    }

    @Override
    public Observable<ResponseBody> getConfiguracion() {
        return new ConfiguracionDAO<ResponseBody>(context, "https://firebasestorage.googleapis.com/v0/b/pro-example-app/o/").getConfiguracion();
    }

    @Override
    public Observable<ArrayList<BloqueMenu>> getNuevoMENU() {
        return new ConfiguracionDAO<ArrayList<BloqueMenu>>(context, "https://firebasestorage.googleapis.com/v0/b/pro-example-app/o/").getNuevoMENU();
    }

    @Override
    public Observable<DatadogConfig> getDatadogConfig() {
        // Uses a different storage base URL from the other requests in this class.
        return new ConfiguracionDAO<DatadogConfig>(context, "https://firebasestorage.googleapis.com/v0/b/pre-example-app/o/").getDatadogCongif();
    }

    @Override
    public Observable<ResponseBody> getSwitches() {
        return new ConfiguracionDAO<ResponseBody>(context, "https://firebasestorage.googleapis.com/v0/b/pro-example-app/o/").getSwitches();
    }

    @Override
    public Observable<ResponseBody> getTopicos() {
        // Only the Context is passed, so the base URL comes from the DAO's own single-argument
        // constructor. The same holds for getTroncalesSuperiores and getProgramas.
        return new ConfiguracionDAO<ResponseBody>(context).getTopicos();
    }

    @Override
    public Observable<ArrayList<EquipoDePrimera>> getEquiposDePrimera() {
        return new ConfiguracionDAO<ArrayList<EquipoDePrimera>>(context, "https://firebasestorage.googleapis.com/v0/b/pro-example-app/o/").getEquiposDePrimera();
    }

    @Override
    public Observable<ArrayList<TroncalSuperior>> getTroncalesSuperiores() {
        return new ConfiguracionDAO<ArrayList<TroncalSuperior>>(context).getTroncalesSuperiores();
    }

    @Override
    public Observable<ArrayList<Programas>> getProgramas() {
        return new ConfiguracionDAO<ArrayList<Programas>>(context).getProgramas();
    }

    @Override
    public Observer getObserverTroncalesSuperiores(final OnFinishedListener<ArrayList<TroncalSuperior>> listener) {
        // onNext wraps the listener call in try/catch. An exception thrown by onFinished is
        // reported through onFailure as its toString instead of escaping onNext.
        return new DisposableObserver<ArrayList<TroncalSuperior>>() {
            @Override
            public void onNext(ArrayList<TroncalSuperior> object) {
                try {
                    listener.onFinished(object);
                } catch (Exception ex) {
                    listener.onFailure(ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Upstream errors are printed and reported as toString, which includes the
                // exception class. getObserverNuevoMENU and getObserver pass only getMessage
                // instead.
                e.printStackTrace();
                listener.onFailure(e.toString());
            }

            // Completion is ignored. A stream that completes without emitting never calls the
            // listener at all.
            @Override
            public void onComplete() {
            }

        };
    }

    @Override
    public Observer getObserverDatadodConfig(final OnFinishedListener<DatadogConfig> listener) {
        // Same forwarding as getObserverTroncalesSuperiores, typed for the single DatadogConfig
        // value.
        return new DisposableObserver<DatadogConfig>() {
            @Override
            public void onNext(DatadogConfig object) {
                try {
                    listener.onFinished(object);
                } catch (Exception ex) {
                    listener.onFailure(ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                listener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }

        };
    }

    /**
     * The listener is a raw OnFinishedListener, so the menu list reaches it untyped.
     */
    @Override
    public Observer getObserverNuevoMENU(final OnFinishedListener listener) {
        return new DisposableObserver<ArrayList<BloqueMenu>>() {
            @Override
            public void onNext(ArrayList<BloqueMenu> bloqueMenu) {
                String log = "OnNext" + bloqueMenu.toString();
                // onFinished is not wrapped in try/catch here, so an exception from the listener
                // propagates out of onNext.
                listener.onFinished(bloqueMenu);
            }

            @Override
            public void onError(Throwable e) {
                String log = "Error" + e;
                // Passes only getMessage, which is null for exceptions created without a message.
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

        };
    }

    @Override
    public Observer getObserver(final OnFinishedListener listener) {
        // Observer paired with getVersion; same shape as getObserverNuevoMENU, and it also prints
        // the stack trace on error.
        return new DisposableObserver<Version>() {
            @Override
            public void onNext(@NonNull Version version) {
                String log = "OnNext" + version.toString();
                listener.onFinished(version);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                String log = "Error" + e;
                e.printStackTrace();
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

        };
    }

    @Override
    public Observer getObserverConfig(final OnFinishedListener listener) {
        // For ResponseBody streams the body is read fully into a String before reaching the
        // listener. string() consumes the body, so it can be read only once. An IOException from
        // the read, or an exception from the listener, goes to onFailure.
        return new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody object) {
                try {
                    listener.onFinished(object.string());

                } catch (Exception ex) {
                    listener.onFailure(ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                listener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }

        };
    }

    @Override
    public Observer getObserverTopicos(final OnFinishedListener listener) {
        // Same as getObserverConfig, for the topics response body.
        return new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody object) {
                try {
                    listener.onFinished(object.string());
                } catch (Exception ex) {
                    listener.onFailure(ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                listener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }

        };
    }

    @Override
    public Observer getObserverSwitches(final OnFinishedListener listener) {
        // Same as getObserverConfig, for the switches response body.
        return new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody object) {
                try {
                    listener.onFinished(object.string());

                } catch (Exception ex) {
                    listener.onFailure(ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                listener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }

        };
    }


    @Override
    public Observer getObserverEquiposDePrimera(final OnFinishedListener listener) {
        // Same forwarding and error handling as getObserverTroncalesSuperiores, for the team list.
        return new DisposableObserver<ArrayList<EquipoDePrimera>>() {
            @Override
            public void onNext(ArrayList<EquipoDePrimera> object) {
                try {
                    listener.onFinished(object);
                } catch (Exception ex) {
                    listener.onFailure(ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                listener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }

        };
    }

    @Override
    public Observer getObserverProgramas(final OnFinishedListener listener) {
        // Same forwarding and error handling as getObserverTroncalesSuperiores, for the program
        // list.
        return new DisposableObserver<ArrayList<Programas>>() {
            @Override
            public void onNext(ArrayList<Programas> object) {
                try {
                    listener.onFinished(object);
                } catch (Exception ex) {
                    listener.onFailure(ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                listener.onFailure(e.toString());
            }

            @Override
            public void onComplete() {
            }

        };
    }


    @Override
    public void getNuevoMENUFromJson(final OnFinishedListener listener) {
        // The listener is registered before getNuevoMENUFromJson is called, so it is in place when
        // the load starts. A new raw-typed DAO is used for each call.
        ConfiguracionDAO dao = new ConfiguracionDAO(context);
        // Adapts the DAO's onSuccess/onError callbacks to the caller's onFinished/onFailure.
        dao.setResultListener(new ResultListener< ArrayList<BloqueMenu>>() {
            @Override
            public void onSuccess(ArrayList<BloqueMenu> bloqueMenuArrayList) {
                listener.onFinished(bloqueMenuArrayList);
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
        dao.getNuevoMENUFromJson();
    }

    @Override
    public void getVersionFromJson(final OnFinishedListener listener) {
        // Same registration order as getNuevoMENUFromJson, for the Version result.
        ConfiguracionDAO dao = new ConfiguracionDAO(context);
        dao.setResultListener( new ResultListener< Version >() {
            @Override
            public void onSuccess(Version version) {
                listener.onFinished(version);
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
        dao.getVersionFromJson();
    }

    @Override
    public void getEquiposDePrimeraFromJson(final OnFinishedListener listener) {
        // Same registration order as getNuevoMENUFromJson, for the team list.
        ConfiguracionDAO dao = new ConfiguracionDAO(context);
        dao.setResultListener( new ResultListener< ArrayList<EquipoDePrimera> >() {
            @Override
            public void onSuccess(  ArrayList<EquipoDePrimera> equipoDePrimera) {
                listener.onFinished(equipoDePrimera);
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
        dao.getEquiposDePrimeraFromJson();
    }

    @Override
    public void getConfiguracionFromJson(final ResultListener<String> listener) {
        ConfiguracionDAO dao = new ConfiguracionDAO(context);
        // The Configuracion here is the imported app.dallevik.activity.model type, not the
        // ModelObjects class of the same name. The caller receives it re-serialized as a JSON
        // string, while errors pass through unchanged.
        dao.setResultListener( new ResultListener<Configuracion>() {
            @Override
            public void onSuccess(Configuracion data) {
                // A new default Gson is built per result; by default Gson omits null fields from
                // the output.
                Gson gson = new Gson();
                String json = gson.toJson(data);
                listener.onSuccess(json);
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
        dao.getConfiguracionFromJson();
    }


}
