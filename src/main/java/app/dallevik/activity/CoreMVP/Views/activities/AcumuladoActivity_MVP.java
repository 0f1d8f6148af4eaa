/*
 * Chooses and shows the fragment for an accumulated listing described by an AcumuladoInfo that
 * arrives in the launching intent under "acumulado_info". onCreate first runs cambioEnRevista,
 * which rewrites a magazine's category or tag id into one tag id. It then runs
 * elegirFragmentCorrespondienteALaNota, which reads the rewritten object to pick the latest-news,
 * magazine or general fragment. Both steps change the same acumuladoInfo, so their order matters:
 * the chooser compares only tag ids and URL segments, and an unconverted category id could fall
 * through to the general fragment. Every fragment goes through reemplazarFragmento into one
 * container and replaces whatever was there.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import app.dallevik.activity.CoreMVP.Views.fragments.acumulado.AcumuladoBaseFragmentMVP;
import app.dallevik.activity.CoreMVP.Views.fragments.acumulado.AcumuladoFragmentMVP;
import app.dallevik.activity.CoreMVP.Views.fragments.acumulado.AcumuladoRevistaFragmentMVP;
import app.dallevik.activity.CoreMVP.Views.fragments.acumulado.UltimasNoticiasFragmentMVP;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.nota.contenidos.model.Constante;

/**
 * Activity que se encarga de mostrar el acumulado correspondiente al tipo de acumulado recibido.
 */
public class AcumuladoActivity_MVP extends BaseActivity {

    /**
     * Tag used for CustomLog messages and FirebaseAnalyticsUtils error reports.
     */
    public static final String LOG_TAG = AcumuladoActivity_MVP.class.getSimpleName();

    public String seccionActual;

    /**
     * Set in onCreate and changed in place by cambioEnRevista and the fragment chooser; the same
     * instance is passed to the fragment factories.
     */
    public AcumuladoInfo acumuladoInfo;

    /**
     * Read from the "esUltimasNoticias" intent extra, false when the extra is absent.
     */
    public boolean esUltimasNoticias = false;

    @Override
    public int getLayout() {
        return R.layout.activity_acumulado_mvp;
    }

    /**
     * Método invocado al iniciar el activity.
     *
     * @param savedInstanceState Bundle cargado.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomLog.i(LOG_TAG, "Se crea el activity....");
        // An exception here, such as a ClassCastException from the extra, is only logged and
        // leaves the container empty.
        try {
            /**
             * Se obtiene el objeto AcumuladoInfo creado en el activity anterior y se elige el fragment correspondiente.
             */
            acumuladoInfo = (AcumuladoInfo) getIntent().getSerializableExtra("acumulado_info");

            esUltimasNoticias = getIntent().getBooleanExtra("esUltimasNoticias", false);

            // Normalisation must come first, because the chooser never compares against category
            // ids.
            cambioEnRevista();
            elegirFragmentCorrespondienteALaNota();
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "onCreate(): " + e.toString());
        }

    }

    /**
     * Unifica los ids de tema o categoria de cada revista en el id de tema que le corresponde.
     */
    private void cambioEnRevista() {

        try {

            // Only "tema" and "categoria" listings are normalised. A null getTipoAcumulado throws
            // here and is caught below, so normalisation is skipped.
            if(acumuladoInfo.getTipoAcumulado().equals("tema") || acumuladoInfo.getTipoAcumulado().equals("categoria")) {
                if(acumuladoInfo.getId() != null) {

                    // Integer.valueOf throws NumberFormatException for a non-numeric id; the catch
                    // logs it and the info stays unchanged. Each category and tag pair collapses
                    // to the tag id with type "tema". For example, a "categoria" listing with
                    // ID_CAT_HOLA becomes a "tema" listing with ID_TAG_HOLA. Ids not listed pass
                    // through untouched.
                    switch (Integer.valueOf(acumuladoInfo.getId())) {

                        case Constante.ID_CAT_LUGARES:
                        case Constante.ID_TAG_LUGARES:

                            acumuladoInfo.setTipoAcumulado("tema");

                            acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_LUGARES));

                            break;

                        case Constante.ID_CAT_JARDIN:
                        case Constante.ID_TAG_JARDIN:

                            acumuladoInfo.setTipoAcumulado("tema");

                            acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_JARDIN));

                            break;

                        case Constante.ID_CAT_HOLA:
                        case Constante.ID_TAG_HOLA:

                            acumuladoInfo.setTipoAcumulado("tema");

                            acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_HOLA));

                            break;

                        case Constante.ID_CAT_LIVING:
                        case Constante.ID_TAG_LIVING:

                            acumuladoInfo.setTipoAcumulado("tema");

                            acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_LIVING));

                            break;

                        case Constante.ID_CAT_BRANDO:
                        case Constante.ID_TAG_BRANDO:
                            acumuladoInfo.setTipoAcumulado("tema");

                            acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_BRANDO));

                            break;

                        case Constante.ID_CAT_OHLALA:
                        case Constante.ID_TAG_OHLALA:
                            acumuladoInfo.setTipoAcumulado("tema");

                            acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_OHLALA));

                            break;

                        // This id has no category counterpart, so the id stays the same and only
                        // the type becomes "tema".
                        case Constante.ID_TAG_ROLLINGSTONE:

                            acumuladoInfo.setTipoAcumulado("tema");

                            acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_ROLLINGSTONE));

                            break;

                    }

                }
            }

        }catch (Exception e){
            CustomLog.e(LOG_TAG, "elegirFragmentCorrespondienteALaNota(): " + e.toString());
        }

    }

    /**
     * Método que se encarga de seleccionar que fragment se muestra en el activity dependiendo del tipo de acumulado.
     */
    private void elegirFragmentCorrespondienteALaNota() {
        try {
            // A null acumuladoInfo leaves the container without any fragment.
            if (acumuladoInfo != null) {

                // If getTipoAcumulado or getTipoAcumuladoId returns null, the NullPointerException
                // is caught and logged, and no fragment is added.
                if (acumuladoInfo.getTipoAcumulado().equals("ultimas_noticias")) {
                    //Acumulado de las últimas noticias.
                    reemplazarFragmento(new UltimasNoticiasFragmentMVP(), false);
                } else {
                    //Se verifica si el acumulado es de una revista.
                    if (acumuladoInfo.getTipoAcumuladoId().equals("7")) {

                        // Each branch matches either a URL that contains a fixed path segment or
                        // an id equal to one tag. && binds tighter than ||, so a null URL falls
                        // back to the id test. On a match the id is overwritten with that tag id.
                        // For example, a URL holding "/50784/" with a null id opens the revista
                        // fragment with ID_TAG_OHLALA set. Branches are tried in order and the
                        // first match wins.
                        if(acumuladoInfo.getUrlAcumulado() != null && acumuladoInfo.getUrlAcumulado().contains("/50784/") || (acumuladoInfo.getId() != null && Integer.valueOf(acumuladoInfo.getId()) == Constante.ID_TAG_OHLALA)) {
                            acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_OHLALA));

                            reemplazarFragmento(AcumuladoRevistaFragmentMVP.newInstance(acumuladoInfo), false);
                        } else {
                            if(acumuladoInfo.getUrlAcumulado() != null && acumuladoInfo.getUrlAcumulado().contains("/61735/") || (acumuladoInfo.getId() != null && Integer.valueOf(acumuladoInfo.getId()) == Constante.ID_TAG_BRANDO)) {
                                acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_BRANDO));

                                reemplazarFragmento(AcumuladoRevistaFragmentMVP.newInstance(acumuladoInfo), false);
                            } else {
                                if(acumuladoInfo.getUrlAcumulado() != null && acumuladoInfo.getUrlAcumulado().contains("/62132/") || (acumuladoInfo.getId() != null && Integer.valueOf(acumuladoInfo.getId()) == Constante.ID_TAG_HOLA)) {
                                    acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_HOLA));

                                    reemplazarFragmento(AcumuladoRevistaFragmentMVP.newInstance(acumuladoInfo), false);
                                } else {
                                    if (acumuladoInfo.getUrlAcumulado() != null && acumuladoInfo.getUrlAcumulado().contains("/61799/") || (acumuladoInfo.getId() != null && Integer.valueOf(acumuladoInfo.getId()) == Constante.ID_TAG_JARDIN)) {
                                        acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_JARDIN));

                                        reemplazarFragmento(AcumuladoRevistaFragmentMVP.newInstance(acumuladoInfo), false);
                                    } else {
                                        if (acumuladoInfo.getUrlAcumulado() != null && acumuladoInfo.getUrlAcumulado().contains("/50022/") || (acumuladoInfo.getId() != null && Integer.valueOf(acumuladoInfo.getId()) == Constante.ID_TAG_LIVING)) {
                                            acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_LIVING));

                                            reemplazarFragmento(AcumuladoRevistaFragmentMVP.newInstance(acumuladoInfo), false);
                                        } else {
                                            if(acumuladoInfo.getUrlAcumulado() != null && acumuladoInfo.getUrlAcumulado().contains("/62072/") || (acumuladoInfo.getId() != null && Integer.valueOf(acumuladoInfo.getId()) == Constante.ID_TAG_LUGARES)) {
                                                acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_LUGARES));

                                                reemplazarFragmento(AcumuladoRevistaFragmentMVP.newInstance(acumuladoInfo), false);
                                            } else {
                                                // Uses a literal id instead of a Constante value but
                                                // follows the same URL-or-id rule.
                                                if(acumuladoInfo.getUrlAcumulado() != null && acumuladoInfo.getUrlAcumulado().contains("/47112/") || (acumuladoInfo.getId() != null && Integer.valueOf(acumuladoInfo.getId()) == 47112)) {
                                                    acumuladoInfo.setId(String.valueOf(47112));

                                                    reemplazarFragmento(AcumuladoRevistaFragmentMVP.newInstance(acumuladoInfo), false);
                                                } else{
                                                    if(acumuladoInfo.getUrlAcumulado() != null && acumuladoInfo.getUrlAcumulado().contains("/55118/") || (acumuladoInfo.getId() != null && Integer.valueOf(acumuladoInfo.getId()) == Constante.ID_TAG_ROLLINGSTONE)) {
                                                        acumuladoInfo.setId(String.valueOf(Constante.ID_TAG_ROLLINGSTONE));

                                                        reemplazarFragmento(AcumuladoRevistaFragmentMVP.newInstance(acumuladoInfo), false);

                                                    }else{
                                                        // With no URL or tag match, only the id "58215"
                                                        // still gets the revista fragment. Every other id,
                                                        // and a null id, gets the general
                                                        // AcumuladoFragmentMVP.
                                                        if(acumuladoInfo.getId() != null) {
                                                            if (acumuladoInfo.getId().equals(String.valueOf(58215))) {
                                                                reemplazarFragmento(AcumuladoRevistaFragmentMVP.newInstance(acumuladoInfo), false);
                                                            } else {
                                                                reemplazarFragmento(AcumuladoFragmentMVP.newInstance(acumuladoInfo), false);
                                                            }
                                                        }else{
                                                            reemplazarFragmento(AcumuladoFragmentMVP.newInstance(acumuladoInfo), false);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if(acumuladoInfo.getId() != null) {
                            // Outside magazine listings, an id equal to the text "ultimas
                            // noticias" (with a space) also opens the latest-news fragment. This
                            // is separate from the "ultimas_noticias" type checked above.
                            if (acumuladoInfo.getId().equals("ultimas noticias")) {
                                reemplazarFragmento(new UltimasNoticiasFragmentMVP(), false);
                            } else {
                                reemplazarFragmento(AcumuladoFragmentMVP.newInstance(acumuladoInfo), false);
                            }
                        }else{
                            reemplazarFragmento(AcumuladoFragmentMVP.newInstance(acumuladoInfo), false);
                        }


                    }


                }
            }
        } catch (Exception e){
            CustomLog.e(LOG_TAG, "elegirFragmentCorrespondienteALaNota(): " + e.toString());
        }

    }

    @Override
    public int getToolbarTitle() {
        return R.string.acumulado;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void reemplazarFragmento(AcumuladoBaseFragmentMVP fragment, boolean desdePortada) {
        try {
            // The fragment's class simple name becomes its tag. No back stack entry is added, so
            // back leaves the activity instead of popping the fragment.
            String backStateName = fragment.getClass().getSimpleName();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Animations must be set before replace, because a FragmentTransaction applies custom
            // animations only to operations added after the call.
            animarFragmento(desdePortada, ft);

            ft.replace(R.id.activity_acumulado_contenedor_fragments, fragment, backStateName);
            // commitAllowingStateLoss lets the commit go through even after the activity state was
            // saved, but the change may then be lost if the activity is restored.
            ft.commitAllowingStateLoss();
        } catch (Exception ex){
            // Failures are logged locally and sent to Firebase, and no fragment is shown.
            CustomLog.e(LOG_TAG, "Exception en reemplazarFragmento: " + ex.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "reemplazarFragmento() " + ex.toString());
        }
    }

    private void animarFragmento(boolean desdePortada, FragmentTransaction ft) {
        try {
            // Every call in this class passes false, so listings open with the jump animations;
            // true selects the platform slide animations.
            if (desdePortada) {
                ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            } else {
                ft.setCustomAnimations(R.anim.jump_from_down, R.anim.jump_to_down);
            }
        } catch (Exception ex){
            CustomLog.e(LOG_TAG, "Exception en animarFragmento: " + ex.getMessage());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "animarFragmento() " + ex.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button closes the activity and consumes the event; other items go to
        // BaseActivity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
