/*
 * A concrete acumulado screen with its own layout and a text title in the toolbar. newInstance
 * stores the AcumuladoInfo under the "acumulado" key, which the base class reads in init.
 * onViewCreated registers this fragment as the title listener before calling init, so titles from
 * initParams and from responses reach tituloToolbar. The toolbar logo is hidden and the title
 * shown.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.acumulado;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Interfaces.AcumuladoListener;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;

import javax.annotation.Nullable;

public class AcumuladoFragmentMVP extends AcumuladoBaseFragmentMVP implements AcumuladoListener {
    public static final String LOG_TAG = AcumuladoFragmentMVP.class.getSimpleName();
    @Nullable @BindView(R.id.toolbar_titulo) public CustomTextView tituloToolbar;
    @Nullable @BindView(R.id.toolbar_logo)  public View logoToolbar;

    /**
     * A null AcumuladoInfo still gets an empty bundle. The base class then keeps acumuladoInfo
     * null and sends no request.
     */
    public static AcumuladoFragmentMVP newInstance(AcumuladoInfo acumuladoInfo) {
        AcumuladoFragmentMVP fragment = new AcumuladoFragmentMVP();
        try {
            Bundle bundle = new Bundle();
            if (acumuladoInfo != null) {
                bundle.putSerializable("acumulado", acumuladoInfo);
            }
            fragment.setArguments(bundle);
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "AcumuladoFragmentMVP newInstance(): " + ex.toString());
        }
        return fragment;
    }

    @Override
    public int getLayout(){
        return R.layout.fragment_acumulado_mvp;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Must come before init, because initParams pushes the title through this listener.
            setTituloListener(this);
            // true asks init to show a back control.
            init(true);
            // If the layout lacks either view, its field is null. The resulting exception is
            // caught below and only logged.
            logoToolbar.setVisibility(View.INVISIBLE);
            tituloToolbar.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "onViewCreated(): " + ex.toString());
        }
    }

    @Override
    public void setTitulo(String titulo) {
        try {
            // Called with titles from initParams and from OnResponseSuccess in the base class.
            tituloToolbar.setText(titulo);
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "setTitulo(): " + ex.toString());
        }
    }

    @Override public void inicializarFAB() {} //Estos acumulados no usan FAB
    @Override public boolean muestraLogoEnLaToolbar() { return false; }
    @Override public String getToolbarTitle() { return null; }
    @Override public RecyclerView.Adapter getAdapterForRecyclerView(){
        return null;
    }
}
