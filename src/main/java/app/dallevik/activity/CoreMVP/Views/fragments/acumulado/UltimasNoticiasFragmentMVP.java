/*
 * Shows the "Últimas Noticias" list by reusing the base fragment's list setup with a fixed
 * AcumuladoInfo. The toolbar shows the text title and hides the logo. The application's current
 * section is recorded before the view is created.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.acumulado;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

public class UltimasNoticiasFragmentMVP extends AcumuladoBaseFragmentMVP {

    public static final String LOG_TAG = UltimasNoticiasFragmentMVP.class.getSimpleName();

    @BindView(R.id.toolbar_titulo) @Nullable public CustomTextView tituloToolbar;
    @BindView(R.id.toolbar_logo) @Nullable public View logoToolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The current section is recorded on the application object before the base class builds
        // the view.
        getDalleVikApplication().setSeccionActual("ultimas_noticias");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The info, built from the title string alone, and the esUltimasNoticias flag are set
            // before init(true), so that call sees them.
            acumuladoInfo = new AcumuladoInfo("Últimas Noticias");
            esUltimasNoticias = true;
            this.init(true);
            // If the layout lacks the optional title view, this throws NullPointerException, which
            // is logged, and the logo's visibility stays unchanged.
            tituloToolbar.setText("Últimas Noticias");
            // INVISIBLE keeps the logo's space in the toolbar layout, unlike GONE.
            logoToolbar.setVisibility(View.INVISIBLE);
            tituloToolbar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "onViewCreated(): " + e.toString());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_acumulado_mvp;
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() { return null; }

    @Override
    public void inicializarFAB(){}

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    @Override
    public String getToolbarTitle() { return null; }

}
