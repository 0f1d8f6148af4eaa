/*
 * Fetches pages of accumulated content through the injected interactor, passes the results to a
 * MainView, and builds the item list for the annex screen. Each fetch shows progress, then
 * subscribes to the interactor's observable with an OnFinishedListener that hides progress and
 * reports success or failure. Every call on the view is guarded because onDestroy clears
 * mMainView, so callbacks that arrive late do nothing. parserInstanciables builds its list in
 * layers: first the programme block read from the local database, then video annexes pushed to the
 * front, and finally an optional banner in first place.
 */
package app.dallevik.activity.CoreMVP.Presenters;

import android.annotation.SuppressLint;
import android.content.Context;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoAcumulados;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Acumulado;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.AnexoInstanciable;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ProgramasItem;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.TipoItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.databases.handlers.ProgramasDatabaseHandler;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.AnexoMobile;
import app.dallevik.activity.model.CabezalSeccion;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AcumuladoPresenter implements ContratoAcumulados.presenter {

    /**
     * Class.toString() puts "class " in front of the fully qualified name, so the tag is that
     * whole string, not the simple name.
     */
    public final static String LOG_TAG = AcumuladoPresenter.class.toString();

    /**
     * Cleared by onDestroy, which is why every callback checks it for null before using it.
     */
    public MainView mMainView;
    /**
     * Used to open the programmes database, read string resources, check the banner feature flag,
     * and cast to BaseActivity for screen tracking.
     */
    public Context context;
    public final ContratoAcumulados.GetAcumuladosInteractor acumuladosInteractor;

    public AcumuladoPresenter(Context context, MainView mainView, ContratoAcumulados.GetAcumuladosInteractor getAcumuladosInteractor){
        this.mMainView = mainView;
        this.acumuladosInteractor = getAcumuladosInteractor;
        this.context = context;
    }

    /**
     * Only the view is released. The subscriptions are not kept, so nothing here disposes them;
     * their callbacks simply find mMainView null.
     */
    @Override
    public void onDestroy() {
        mMainView = null;
    }

    /**
     * subscribeWith returns the observer, and that return value is not kept; the annotation
     * silences the lint warning about the ignored result.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getAcumuladoTemaFromServer(String url, int pagina, Map<String, String> map) {
        try {
            if (mMainView != null) {
                mMainView.showProgress();
            }

            // The interactor builds both the request and its observer. The map goes into the
            // request, and the page number goes only to the observer.
            acumuladosInteractor.getAcumulado(url, map).subscribeWith(acumuladosInteractor.getObserverAcumulado(
                    pagina, new OnFinishedListener<Acumulado>() {
                @Override
                public void onFinished(Acumulado acumulado) {

                    // On success, progress is hidden before the result is delivered; on failure,
                    // the order is reversed.
                    if (mMainView != null) {
                        mMainView.hideProgress();
                        mMainView.OnResponseSuccess(acumulado);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    if (mMainView != null) {
                        mMainView.OnResponseFailure(errorMessage);
                        mMainView.hideProgress();
                    }
                }
            }));
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getAcumuladoTemaFromServer(): " + e.toString());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getAcumuladoArcFromServer(String url, int pagina, String size) {
        try {
            if (mMainView != null) {
                mMainView.showProgress();
            }

            // The page goes to the ARC request as a string and to the observer as an int.
            acumuladosInteractor.getAcumuladoARC(url, size, Integer.toString(pagina)).subscribeWith(acumuladosInteractor.getObserverAcumulado(
                    pagina, new OnFinishedListener<Acumulado>() {
                        @Override
                        public void onFinished(Acumulado acumulado) {
                            if (mMainView != null) {
                                mMainView.hideProgress();
                                mMainView.OnResponseSuccess(acumulado);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            if (mMainView != null) {
                                mMainView.OnResponseFailure(errorMessage);
                                mMainView.hideProgress();
                            }
                        }
                    }));
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getAcumuladoArcFromServer(): " + e.toString());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getAnexoInstanciableFromServer(String url) {
        try {
            if (mMainView != null) {
                mMainView.showProgress();
            }

            // This observer takes no page number, unlike the two accumulated-content fetches.
            acumuladosInteractor.getAnexoInstanciable(url).subscribeWith(acumuladosInteractor.getObserverAnexoInstanciable(
                    new OnFinishedListener<ArrayList<AnexoInstanciable>>() {
                        @Override
                        public void onFinished(ArrayList<AnexoInstanciable> anexoInstanciables) {
                            if (mMainView != null) {
                                mMainView.hideProgress();
                                // Wraps the annex list in an otherwise empty Acumulado so that the
                                // view's single OnResponseSuccess handles this result as well.
                                Acumulado acumulado = new Acumulado();
                                acumulado.setAnexoInstanciables(anexoInstanciables);
                                mMainView.OnResponseSuccess(acumulado);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            if (mMainView != null) {
                                mMainView.OnResponseFailure(errorMessage);
                                mMainView.hideProgress();
                            }
                        }
                    }));
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "getHomeInstanciableFromServer(): " + e.toString());
        }
    }

    @Override
    public void trackingPantalla(AcumuladoInfo acumuladoInfo) {
        try {
            // Tracking happens only when both the id and the type pass validarString. For example,
            // type "tema" and id "42" produce "acumulado/tema/42".
            if (acumuladoInfo != null && BaseUtils.validarString(acumuladoInfo.getId()) && BaseUtils.validarString(acumuladoInfo.getTipoAcumulado())) {
                String categoryDinamoACrear = String.format("%s/%s/%s", "acumulado", acumuladoInfo.getTipoAcumulado(), acumuladoInfo.getId());
                // A context that is not a BaseActivity throws ClassCastException here, and the
                // exception is logged below. A null context passes the cast and is skipped by the
                // check.
                BaseActivity act = (BaseActivity)context;
                if(act != null) {
                    act.trackearPantalla(categoryDinamoACrear);
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "trackingPantalla(): " + e.toString());
        }
    }

    @Override
    public List<ItemAcumulado> parserInstanciables(List<AnexoInstanciable> list) {
        // Starts from the programme block, which may be empty. If anything below throws, the list
        // built so far is returned without the banner; for example, a null list fails in the loop
        // and yields only the programmes.
        List<ItemAcumulado> itemsList = new ArrayList<>();
        try {
            itemsList = parseProgramas();

            ItemAcumulado itemAcumulado = new ItemAcumulado();


            for(AnexoInstanciable anexo : list){
                // Each matching annex is inserted at index 0, so matches end up ahead of the
                // programmes in reverse order. For example, annexes A then B give B, A, then the
                // programmes.
                if(anexo.getIdSeccion() == 601){
                    itemAcumulado = new ItemAcumulado();
                    itemAcumulado.setTipoItemAcumulado(TipoItemAcumulado.ANEXO_VIDEO);
                    itemAcumulado.setTipoRecuadro(2);
                    itemAcumulado.setSeccionId(anexo.getIdSeccion());

                    AnexoMobile anexoMobile = new AnexoMobile();
                    // The annex's src becomes the content of the AnexoMobile that the video item
                    // carries.
                    anexoMobile.setContenido(anexo.getSrc());

                    itemAcumulado.setAnexoMobile(anexoMobile);
                    itemsList.add(0, itemAcumulado);
                }
            }
            //Agregar publicidad mobile primera ubicacion
            ItemAcumulado item = agregarPublicidad("tope_internas", 0);
            if(item != null){
                itemsList.add(0, item);
            }


        }catch (Exception e){
            CustomLog.e(LOG_TAG, "parserInstanciables(): "+e.toString());
        }

        return itemsList;

    }

    /**
     * Returns the header row, then one row per stored programme, then a "see more" row. For
     * example, three programmes give five items. An empty table gives an empty list with no
     * header, and a database error is logged and also gives an empty list.
     */
    private List<ItemAcumulado> parseProgramas() {
        ArrayList<ItemAcumulado> lisaProgramacion = new ArrayList<>();
        try {

            Integer idDB = Integer.parseInt("1");
            // The handler's list is cast to ArrayList without a type parameter; a list of any
            // other class would throw here, and parseProgramas would log it and return an empty
            // list.
            ArrayList<ProgramasItem> listaBD = (ArrayList) new ProgramasDatabaseHandler(context, idDB).obtenerTodosLosProgramas();

            if (listaBD.size() > 0) {
                lisaProgramacion = obtenerProgramas(listaBD);
                lisaProgramacion.add(0, getItemAcumuladoParse(null, TipoItemAcumulado.CABEZAL_PROGRAMACION));
            }

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "parseProgramas(): " + e.toString());
        }

        return lisaProgramacion;

    }

    /**
     * Keeps the database order and appends the "see more" row after the last programme. If a row
     * fails partway through, the rows added so far are returned without that row.
     */
    private ArrayList<ItemAcumulado> obtenerProgramas(ArrayList<ProgramasItem> listaBD) {

        ArrayList<ItemAcumulado> listaProgramacion = new ArrayList<>();

        try {
            for (ProgramasItem programasItem : listaBD) {
                listaProgramacion.add(getItemAcumuladoParse(programasItem, TipoItemAcumulado.LISTA_PROGRAMAS));
            }

            listaProgramacion.add(getItemAcumuladoParse(null, TipoItemAcumulado.VER_MAS_PROGRAMACION));

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "obtenerProgramas(): " + e.toString());

        }

        return listaProgramacion;
    }

    /**
     * Only LISTA_PROGRAMAS reads programasItem, so the other types may be called with null. Any
     * other enum value returns a bare ItemAcumulado.
     */
    private ItemAcumulado getItemAcumuladoParse(ProgramasItem programasItem, TipoItemAcumulado tipoItemAcumulado) {

        ItemAcumulado itemAcumulado = new ItemAcumulado();

        switch (tipoItemAcumulado) {
            case LISTA_PROGRAMAS:
                itemAcumulado.setTipoItemAcumulado(TipoItemAcumulado.LISTA_PROGRAMAS);
                itemAcumulado.setTipoRecuadro(17);

                NotaItem notaItem = new NotaItem();
                // The programme's value becomes the title and its src becomes the URL, which is
                // marked external.
                notaItem.setTitulo(programasItem.getValor());
                notaItem.setExterno(true);
                notaItem.setUrl(programasItem.getSrc());

                itemAcumulado.setNotaItem(notaItem);

                break;

            case VER_MAS_PROGRAMACION:
                itemAcumulado.setTipoItemAcumulado(TipoItemAcumulado.VER_MAS_PROGRAMACION);
                itemAcumulado.setTipoRecuadro(18);

                NotaItem notaItemVerMas = new NotaItem();
                // Needs a live context to read the string resource; after the context is gone this
                // throws, and obtenerProgramas logs it and returns the list without this row.
                notaItemVerMas.setTitulo(context.getResources().getString(R.string.ver_mas));
                notaItemVerMas.setId("2161323");
                itemAcumulado.setNotaItem(notaItemVerMas);
                // The "see more" row is the only programme row that turns off its separator.
                itemAcumulado.setSacarSeparador(true);

                break;

            case CABEZAL_PROGRAMACION:
                itemAcumulado.setTipoItemAcumulado(TipoItemAcumulado.CABEZAL_PROGRAMACION);
                itemAcumulado.setTipoRecuadro(17);
                itemAcumulado.setCabezalSeccion(CabezalSeccion.BLOQUE_PROGRAMAS);

                break;
            default:
                break;
        }

        return itemAcumulado;
    }

    /**
     * Returns null when the "banners" feature is off, so callers must check before adding the
     * item.
     */
    private ItemAcumulado agregarPublicidad(String nombreBloque, int tipoRecuadro){
        ItemAcumulado item = null;
        if(PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(context, "banners")) {
            item = new ItemAcumulado();
            //stockear el tipo item acumulado con el tipo publicidad -> publicidad en este caso.
            item.setTipoItemAcumulado(TipoItemAcumulado.PUBLICIDAD);

            item.setTipoRecuadro(tipoRecuadro);

            //stockear el nombre del bloque de la publicidad
            item.setPublicidadTipo(nombreBloque);
        }
        return item;
    }

}
