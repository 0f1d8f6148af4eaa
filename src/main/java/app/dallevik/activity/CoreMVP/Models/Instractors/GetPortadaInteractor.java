/*
 * Serves the front page. Each fetch method builds a PortadaDAO for the url it receives and returns
 * an Observable of blocks, last-update dates or dollar quotes. Each observer factory turns
 * emissions into OnFinishedListener calls, so a presenter subscribes each Observable with its
 * matching observer. The block observer filters blocks, keeps only the paginated ones, flattens
 * their items and can append a footer. getUltimaActualizacionFromJson takes the callback route
 * instead, registering a ResultListener on a DAO built without a url before starting the load. The
 * Context from the constructor is shared by every DAO and by note parsing.
 */
package app.dallevik.activity.CoreMVP.Models.Instractors;

import android.content.Context;

import app.dallevik.activity.CoreMVP.DAO.PortadaDAO;
import app.dallevik.activity.CoreMVP.Interfaces.ContratoPortada;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Interfaces.ResultListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.BloquePortada;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Dolar;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.Tablero;
import app.dallevik.activity.model.UltimaActualizacionHome;
import app.dallevik.activity.util.PortadaFilter;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.observers.DisposableObserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class GetPortadaInteractor implements ContratoPortada.GetPortadaInteractor {

    public static final String LOG_TAG = "GetPortadaInteractor";
    public final Context context;


    public GetPortadaInteractor(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ArrayList<BloquePortada>> getBloque(String url) {
        return new PortadaDAO<>(context, url).getPortadaBloque();
    }

    @Override
    public Observable<ArrayList<UltimaActualizacionHome>> getActualizarHomeSiEsNecesario(String url) {
        return new PortadaDAO<>(context, url).getFechaActualizacion();
    }

    /**
     * A null list becomes onFailure, while any non-null list, even an empty one, goes to
     * onFinished. An exception thrown from either listener call is caught and only logged, so the
     * listener then gets no further call.
     */
    @Override
    public Observer getObserverActualizarHomeSiEsNecesario(final OnFinishedListener<ArrayList<UltimaActualizacionHome>> ultimaActualizacion) {
        return new DisposableObserver<ArrayList<UltimaActualizacionHome>>() {
            @Override
            public void onNext(ArrayList<UltimaActualizacionHome> fechaActualizacion) {
                try {
                    if (fechaActualizacion != null) {
                        ultimaActualizacion.onFinished(fechaActualizacion);
                    } else {
                        ultimaActualizacion.onFailure("No se recibio actualización de JSON");
                    }
                } catch (Exception e) {
                    CustomLog.e("getObserverActualizarHomeSiEsNecesario", "JSONException - onSuccess(JSONArray response): " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                ultimaActualizacion.onFailure(t.toString());
            }

            @Override
            public void onComplete() {

            }
        };
    }


    @Override
    public Observer getObserverBloque(final String tipoPortada, final OnFinishedListener onFinishedListener, final boolean agregarFooter) {

        return new DisposableObserver<ArrayList<BloquePortada>>() {
            @Override
            public void onNext(ArrayList<BloquePortada> bloquePortadas) {
                //Agregando filtros de portada
                bloquePortadas = new ArrayList<>(PortadaFilter.apply(bloquePortadas));

                List<ItemPortada> portadaItemsFull = new ArrayList<>();
                for (BloquePortada bloquePortada : bloquePortadas) {
                    // Blocks whose getPaginar is false are skipped entirely: they are neither
                    // tagged nor parsed and add no items.
                    if(bloquePortada.getPaginar()) {
                        bloquePortada.setTipoPortada(tipoPortada);
                        bloquePortada.parseNotas(context);
                        List<ItemPortada> portadaItems = bloquePortada.generarItemsPortada();
                        if (portadaItems.size() > 0) {
                            portadaItemsFull.addAll(portadaItems);
                        }
                    }
                }
                // The footer is appended only when real items exist. For example, two paginated
                // blocks giving 4 and 0 items with agregarFooter true yield 5 entries, the last
                // being the footer. Blocks giving no items yield onFailure even when agregarFooter
                // is true.
                if (portadaItemsFull.size() > 0) {
                    if(agregarFooter) {
                        // The footer item comes from agregarFooter on a new, empty BloquePortada
                        // and is added after all block items, so it is always last.
                        portadaItemsFull.add(new BloquePortada().agregarFooter());
                    }
                    onFinishedListener.onFinished(portadaItemsFull);
                } else {
                    onFinishedListener.onFailure("Error al generar Portada");
                }
            }

            @Override
            public void onError(@NotNull Throwable t) {
                t.printStackTrace();
                onFinishedListener.onFailure(t.toString());
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * True for exactly three keys, compared with exact, case-sensitive equals; tipoPortada must
     * not be null, since equals is called on it.
     */
    private boolean generarFooter(String tipoPortada) {
        return tipoPortada.equals("PORTADA_NORMAL_ULTIMO")
                || tipoPortada.equals("PORTADA_COMUNIDAD NEGOCIOS_EXTRA")
                || tipoPortada.equals("PORTADA_DEPORTES_ULTIMO");
    }

    /**
     * Loads a block list from a bundled JSON asset chosen by portadaKey. PORTADA_NORMAL_ULTIMO
     * reads JsonHomeTemplateCuerpo.json, and every other key, including unknown ones, reads
     * JsonHomeTemplate.json. The text is read whole, decoded as UTF-8 and parsed by Gson into
     * BloquePortada objects. Any exception is logged and null is returned.
     */
    private ArrayList<BloquePortada> parsePrueba(String portadaKey) {
        ArrayList<BloquePortada> portadaArray = null;
        try {
            InputStream inputStream = null;
            String text;

            // Switching on a null String throws NullPointerException, which the catch below turns
            // into a null result.
            switch (portadaKey) {
                case "PORTADA_NORMAL_ULTIMO":
                    inputStream = context.getAssets().open("JsonHomeTemplateCuerpo.json");
                    break;
                case "PORTADA_COMUNIDAD NEGOCIOS_EXTRA":
                    inputStream = context.getAssets().open("JsonHomeTemplate.json");
                    break;
                case "PORTADA_DEPORTES_ULTIMO":
                    inputStream = context.getAssets().open("JsonHomeTemplate.json");
                    break;
                case "PORTADA_NORMAL":
                    inputStream = context.getAssets().open("JsonHomeTemplate.json");
                    break;
                case "PORTADA_DEPORTES":
                    inputStream = context.getAssets().open("JsonHomeTemplate.json");
                    break;
                case "PORTADA_COMUNIDAD NEGOCIOS":
                    inputStream = context.getAssets().open("JsonHomeTemplate.json");
                    break;
                case "PORTADA_COMUNIDAD NEGOCIOS_ULTIMO":
                    inputStream = context.getAssets().open("JsonHomeTemplate.json");
                    break;
                default:
                    inputStream = context.getAssets().open("JsonHomeTemplate.json");
                    break;
            }

            // The buffer is sized from available() and filled by a single read call.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            text = new String(buffer, StandardCharsets.UTF_8);

            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that
            // callers can grow.
            portadaArray = new ArrayList<BloquePortada>(Arrays.asList(new Gson().fromJson(text, BloquePortada[].class)));
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "parsePrueba(): " + e.getMessage());

        }
        return portadaArray;
    }

    @Override
    public Observable<Tablero> getCotizacionDolarActual(String url) {
        return new PortadaDAO<>(context, url).getCotizacionActual();
    }

    @Override
    public Observable<Dolar.DollarDTO> getCotizacionDolar(String url) {
        return new PortadaDAO<>(context, url).getPortadaDolar();
    }

    @Override
    public Observable<Tablero> getCotizacionDolarActualBlue(String url) {
        return new PortadaDAO<>(context, url).getCotizacionActualBlue();
    }

    /**
     * Both getCotizacionDolarActual and getCotizacionDolarActualBlue emit Tablero, so this
     * observer fits either. The try also covers the listener, so an exception inside onFinished is
     * reported back through onFailure.
     */
    @Override
    public Observer<Tablero> getObserverCotizacionDolarActual(final OnFinishedListener onFinishedListener) {
        return new DisposableObserver<Tablero>() {
            @Override
            public void onNext(Tablero tablero) {
                try {
                    onFinishedListener.onFinished(tablero);
                } catch (Exception e) {
                    onFinishedListener.onFailure(e.toString());
                }
            }

            @Override
            public void onError(Throwable t) {
                onFinishedListener.onFailure(t.toString());
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Same pattern for Dolar.DollarDTO: each value goes to onFinished, and an exception from the
     * listener or the stream reaches onFailure as text.
     */
    @Override
    public Observer<Dolar.DollarDTO> getObserverCotizacionDolar(final OnFinishedListener<Dolar.DollarDTO> onFinishedListener) {
        return new DisposableObserver<Dolar.DollarDTO>() {
            @Override
            public void onNext(Dolar.DollarDTO response) {
                try {
                    onFinishedListener.onFinished(response);
                } catch (Exception e) {
                    onFinishedListener.onFailure(e.toString());
                }
            }

            @Override
            public void onError(Throwable t) {
                onFinishedListener.onFailure(t.toString());
            }

            @Override
            public void onComplete() {

            }
        };
    }


    /**
     * The DAO's result is cast without a check to a list of UltimaActualizacionHome, and its error
     * text is passed on unchanged.
     */
    @Override
    public void getUltimaActualizacionFromJson(final OnFinishedListener onFinishedListener) {
        PortadaDAO portadaDAO = new PortadaDAO<>(context);
        portadaDAO.setResultListener(new ResultListener() {
            @Override
            public void onSuccess(Object object) {

                ArrayList<UltimaActualizacionHome> ultimaActualizacionHome = (ArrayList<UltimaActualizacionHome>) object;
                onFinishedListener.onFinished(ultimaActualizacionHome);
            }

            @Override
            public void onError(String error) {
                onFinishedListener.onFailure(error);
            }
        });

        // The load starts only after the listener is set, so the DAO has a callback when it
        // delivers.
        portadaDAO.getUltimaActualizacionFromJson();
    }
}
