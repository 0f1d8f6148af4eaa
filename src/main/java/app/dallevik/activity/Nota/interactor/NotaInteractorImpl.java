/*
 * Decides how a loaded note reaches the presenter, while the repository, built with this object,
 * does the fetching. showNota stores its arguments in fields, then either asks the shared Metering
 * counter to decide and waits for callback, or reads the note's own sign-in headers at once. Both
 * paths apply the same gate (mocks, connectivity, the signwall feature, authorization, the teaser
 * flag and the premium flag) to pick between showing the note, fetching wall data, redirecting to
 * the paywall or an error screen.
 */
package app.dallevik.activity.Nota.interactor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.Nota.repository.NotaRepository;
import app.dallevik.activity.Nota.repository.NotaRepositoryImpl;
import app.dallevik.activity.model.Galeria;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.compraln.metering.Metering;
import app.dallevik.compraln.metering.utils.MeteringRemoteConfig;

public class NotaInteractorImpl implements NotaInteractor, Metering.OnInteractionListener {


    /**
     * These fields keep the last showNota arguments so that callback, which Metering invokes later
     * with only a context, can resume the decision.
     */
    public Nota nota;
    public boolean flag;
    public boolean useMocks;
    public Context context;
    public Boolean flagTeaser;
    public NotaRepository notaRepository;
    public NotaPresenter notaPresenter;
    public NotaInteractorImpl(NotaPresenter notaPresenter) {
           this.notaPresenter = notaPresenter;
           // The repository gets both the presenter and this interactor, so its results can come
           // back through either one.
           this.notaRepository = new NotaRepositoryImpl(notaPresenter,this);
    }
    @Override
    public void getDataNota(Context context, String url, boolean useMocks) {
            this.notaRepository.getDataNota(context,url,useMocks);
    }

    /**
     * Gate used once the local counter answers; authorization comes from Metering.INSTANCE, not
     * the note headers. Example: signwall on, not authorized, not a teaser: a premium note goes to
     * isNotaCerrada and so fetches wall data, and a non-premium one is redirected to the paywall.
     */
    private void usarRespuestaDelContadorLocal(Context c, Nota n, boolean useMocks, boolean flag) {
        nota = n;
        // Mocked notes skip the connectivity and signwall checks.
        if (n != null && useMocks) {
            isNotaCerrada(n, flag);
        } else if (BaseUtils.tieneConexionInternet(c)) {

            if (n != null) {
                boolean valorTagSignWall = PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(c, "signwall");
                if (valorTagSignWall) {
                    if ((isAuthorizedPorElContadorLocal() && !flag)) {
                        notaPresenter.showNota(n, flag);
                    } else {
                        if (flag) {
                            //si ya entraron a leer un teaser, no mando mas a meterse a Paywall
                            notaPresenter.showNota(n, flag);
                        } else {
                            if (n.getEsPremium()) {
                                isNotaCerrada(n, flag);
                            } else {
                                notaPresenter.redirecttAPaywall();
                            }
                        }
                    }
                } else {
                    notaPresenter.showNota(n, flag);
                }
            } else {
                // Online but with no note loaded is reported this way, apart from the offline
                // screen below.
                notaPresenter.sinConexionAInternet();
            }
        } else {
            notaPresenter.mostrarPantallaSinConexionOcurrioUnProblema();
        }
        // Reset on every path, the offline ones included.
        flagTeaser = false;
    }

    private Boolean getVarTurnOnContadorLocal() {
        // Reads the field context, so showNota must have stored it before this runs.
        MeteringRemoteConfig metering = MeteringRemoteConfig.INSTANCE;
        return metering.getCounterLocal(context);
    }

    private Boolean isAuthorizedPorElContadorLocal() {
        Metering metering = Metering.INSTANCE;
        return metering.getIsAuthorized();
    }

    /**
     * Same gate as usarRespuestaDelContadorLocal, but authorization comes from the note's sign-in
     * headers; null headers count as not authorized.
     */
    private void usarVarnish(Context c, Nota n, boolean useMocks, boolean flag) {
        nota = n;
        if (n != null && useMocks) {
            isNotaCerrada(n, flag);
        } else if (BaseUtils.tieneConexionInternet(c)) {

            if (n != null) {
                boolean valorTagSignWall = PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(c, "signwall");
                if (valorTagSignWall) {
                    if ((n.getSignInHeaders() != null && n.getSignInHeaders().isAuthorized()) && !flag) {
                        notaPresenter.showNota(n, flag);
                    } else {
                        if (flag) {
                            //si ya entraron a leer un teaser, no mando mas a meterse a Paywall
                            notaPresenter.showNota(n, flag);
                        } else {
                            if (n.getEsPremium()) {
                                isNotaCerrada(n, flag);
                            } else {
                                notaPresenter.redirecttAPaywall();
                            }
                        }
                    }
                } else {
                    notaPresenter.showNota(n, flag);
                }
            } else {
                notaPresenter.sinConexionAInternet();
            }
        } else {
            notaPresenter.mostrarPantallaSinConexionOcurrioUnProblema();
        }
        flagTeaser = false;
    }
    private void decidirCualContadorUsar(Context c, Nota n, boolean useMocks, boolean flag) {
        // With the local counter on and real data, Metering gets the quota and authorization from
        // the headers, decides, and later calls callback; otherwise the header-based gate runs
        // synchronously.
        if (getVarTurnOnContadorLocal() && !useMocks) {
            Metering.INSTANCE.metering(c, n.getId(), n.getPaywallStatus(), n.getSignInHeaders().getQuotaConsumida(), n.getSignInHeaders().isAuthorized(), this);
        } else {
            usarVarnish(c, n, useMocks, flag);
        }
    }


    @Override
    public void showNota(Context context, Nota nota, boolean useMocks, boolean isTeaser) {
        // Stored before deciding because callback and getVarTurnOnContadorLocal read these fields.
        this.nota = nota;
        this.flag = isTeaser;
        this.useMocks = useMocks;
        this.context = context;
        decidirCualContadorUsar(context, nota, useMocks, isTeaser);
    }

    @Override
    public void showTeaser(String price) {
        // Uses the note stored by the last showNota.
        this.notaPresenter.showTeaser(nota, price);
    }

    @Override
    public void getMock(Context context, String url, boolean useMocks) {
        notaRepository.getMock(context,url,useMocks);
    }

    @Override
    public void getDataGaleria(Activity context, String url, ViewGroup contenedor) {
        this.notaRepository.getDataGaleria(context,url,contenedor);
    }

    @Override
    public void showDataGaleria(Galeria data, Activity context, ViewGroup contenedor) {
        this.notaPresenter.showDataGaleria(data,context,contenedor);
    }

    @Override
    public void isNotaCerrada(Nota nota, boolean useMocks) {
        // Premium notes go to the repository for wall data; others are shown directly, with the
        // second argument passed on as the presenter's flag.
        if(nota.getEsPremium()){

            notaRepository.getDataWall(nota);

        }else{
            notaPresenter.showNota(nota,useMocks);
        }
    }



    @Override
    public void showNotaError(Nota nota) {
        notaPresenter.showNotaError(nota);
    }
    @Override
    public void callback(Context c) {
        usarRespuestaDelContadorLocal(c, nota, useMocks, flag);
    }
}
