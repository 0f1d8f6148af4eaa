package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.WebViewActivity_MVP;
import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.TipoItemPortada;
import app.dallevik.activity.adapters.recyclers.TroncalInferiorAdapter;
import app.dallevik.activity.adapters.recyclers.TroncalSuperiorAdapter;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.Tag;
import app.dallevik.activity.util.BaseUtils;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Clase que contiene el ViewHolder de los troncales.
 */
public class ViewHolderTroncales extends ViewHolderNotaPortada implements View.OnTouchListener, Handler.Callback, TroncalSuperiorAdapter.OnClickListener, TroncalInferiorAdapter.OnClickListener {

    public final String LOG_TAG = ViewHolderTroncales.class.toString();
    public Context context;
    /**
     * Elemento portada.
     */
    public ItemPortada itemPortada;

    /**
     * Vista
     */
    @BindView(R.id.troncal_recycler_view)
    @Nullable
    public RecyclerView troncal_recycler_view;

    /**
     * Referencia a un NavegadorListener.
     */
    public NavegarListener navegarListener;

    /**
     * Constructor del ViewHolder de Troncal.
     *
     * @param itemView Es la vista base del item.
     */
    public ViewHolderTroncales(final View itemView) {
        super(itemView);
    }

    /**
     * Each render builds a new layout manager and adapter. Failures are only logged, including a
     * missing troncal_recycler_view (optional binding), which requireNonNull rejects.
     */
    @Override
    public void render(ItemPortada itemPortada, final int posicionItem) {
        this.itemPortada = itemPortada;
        this.context = this.itemView.getContext();

        try {

            /**
             * Seteamos margenes de tarjeta de acuerdo al tipo.
             */
            setearRecuadroYMargenes(this.itemPortada);

            /**
             * Definimos el tipo de Layout Manager que tendrá el recyclerview.
             */
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

            /**
             * Seteamos un nuevo Layout Manager.
             */
            Objects.requireNonNull(troncal_recycler_view).setLayoutManager(layoutManager);
            troncal_recycler_view.clearOnScrollListeners();
            ArrayList<Tag> troncalList = null;

            /**
             * Dependiendo el tipo de troncal generamos y mostramos el recyclerview que procede.
             */
            if (itemPortada.getTipoItemPortada().equals(TipoItemPortada.TRONCAL_SUPERIOR)) {
                troncalList = itemPortada.getTroncalList();
                // Only the upper troncal gets an 18 dp top padding; the lower one keeps its
                // current padding.
                troncal_recycler_view.setPadding(0, BaseUtils.dpToPx(18), 0, 0);
                troncal_recycler_view.setAdapter(new TroncalSuperiorAdapter(context, troncalList,itemPortada.getColorSeccion(), this));
            } else if (itemPortada.getTipoItemPortada().equals(TipoItemPortada.TRONCAL_INFERIOR)) {
                troncalList = itemPortada.getTroncalList();
                troncal_recycler_view.setAdapter(new TroncalInferiorAdapter(context, troncalList,itemPortada.getColorSeccion(), this));
            }

            // A type that is neither troncal leaves troncalList null, so no adapter, restore or
            // scroll listener is set; an empty list skips the restore and the listener.
            if (troncalList != null && troncalList.size() > 0){

                // The value that onScrolled below stores in the item is passed back here on the
                // next render.
                troncal_recycler_view.getLayoutManager().scrollToPosition(
                        itemPortada.getTroncaldx()
                );

                /**
                 * Listener para manejar la acción de deslizamiento.
                 */
                troncal_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The first visible adapter position is stored so it can be restored.
                        itemPortada.setTroncaldx(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                    }
                });
            }

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Está fallando el envío de parámetros a la nota: " + e.getMessage());
        }
    }

    /**
     * Manejador interno del evento OnClick del listener.
     */
    @Override
    public void OnItemClick(Tag item) {
        try {
            /*
             * Si el tema tiene url se lanza la actividad que corresponde; si no, se identifica
             * como un tema y se llama el acumulado.
             */
            if (BaseUtils.validarString(item.getUrl())) {
                // tipo_id 8 opens the services screen, loaded by class name; if that class is
                // absent, Class.forName throws and the catch below only logs it.
                Intent intent;
                /**
                 * Si el tema es un servicio (tipo_id 8), obtenemos su clase por nombre y lanzamos
                 * la actividad de servicios.
                 */
                if (item.getTipo_id() == 8) {
                    // The services screen gets a one-element list with id 0, type "servicio" and
                    // the tag's URL, selected position 0, and the tag value as title and section
                    // name.
                    AcumuladoInfo mAcumuladoInfo = new AcumuladoInfo(0, "servicio", item.getUrl());
                    ArrayList<AcumuladoInfo> mAcumulado = new ArrayList<>();
                    mAcumuladoInfo.setTitulo(item.getValor());
                    mAcumulado.add(mAcumuladoInfo);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("acumulado_info", mAcumulado);
                    mBundle.putInt("posicion_item_seleccionado", 0);
                    mBundle.putString("seccion_nombre", item.getValor());
                    Class<?> cls = Class.forName("app.dallevik.clublanacion.ClubDalleVik.ClubView.ServiciosActivity_MVP");
                    intent = new Intent(context, cls);
                    intent.putExtras(mBundle);
                } else {
                    // Any other tag with a URL opens in the in-app web view, titled with the tag
                    // value.
                    intent = new Intent(context, WebViewActivity_MVP.class);
                    intent.putExtra("BUNDLE_URL_PARA_WEBVIEW", item.getUrl());
                    intent.putExtra("BUNDLE_TITLE_PARA_WEBVIEW", item.getValor());
                }
                context.startActivity(intent);
            } else {
                /**
                 Si el tema no tiene URL asociada, se crea bundle y se extrae id para llamar el acumulado
                 que correponda.
                 */
                Bundle bundle = BaseUtils.genearExtrasParaAcumulado(String.valueOf(item.getId()),
                        "tema", 0, "");
                // Tags without a URL open the acumulado of type "tema" for the tag id.
                BaseUtils.lanzarActivityAsociada(context, AcumuladoActivity_MVP.class, bundle);

            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * The list is ignored.
     */
    @Override
    public void setListaIdNota(List<String> listaIdNota) {

    }

    /**
     * This returns false: the holder handles no messages or touches, and nothing in this class
     * registers it as a handler callback or touch listener.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
