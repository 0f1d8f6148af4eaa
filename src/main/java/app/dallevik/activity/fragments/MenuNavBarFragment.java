/*
 * Shows a menu of blocks in a RecyclerView and keeps it in step with login and terms state.
 * onCreate builds a MenuPresenter bound to this fragment. onCreateView binds the views, sets the
 * terms flag where needed, wires an adapter whose callbacks go back to the presenter, and asks the
 * presenter to load the menu type given in the tipoMenu argument. The presenter answers through
 * showMenu, and later updates come from updateFragment, activity results and every resume after
 * the first.
 */
package app.dallevik.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Presenters.MenuPresenter;
import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.BloquesAdapter;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.util.FragmentHelper;
import app.dallevik.activity.util.UpdateDataFragment;
import app.dallevik.compraln.Utils.Preferencias;
import app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin;

import butterknife.ButterKnife;

import java.util.List;
import java.util.Objects;

public class MenuNavBarFragment extends BaseFragment implements UpdateDataFragment
{
    
    public MenuPresenter presenter;
    public BloquesAdapter menuAdapter;
    public TextView titleName;
    /**
     * Counts resumes until the first one has passed; see onResume.
     */
    public int count = 0;
    public FragmentHelper fragmentHelper = new FragmentHelper();
    
    /**
     * Request and result codes compared in onActivityResult.
     */
    public static final int RESULT_CERRAR_SESION = 140;
    public static final int DO_LO_QUE_SIGO = 3285;
    public static final int RC_LOGIN = 845;

    public static final int RC_MICUENTA_ACTIVITY = 514;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        presenter = new MenuPresenter(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_menu_nav_bar, parent, false);
        ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.recycler_row);
        titleName = view.findViewById(R.id.title_screen);
        verificarTyC();
        createRecyclerAdapter();
        return view;
    }

    /**
     * When the stored premium product id contains 2 and no terms state is stored yet, stores 2 as
     * the terms state; an id such as 12 qualifies, and this method never replaces a state that is
     * already stored.
     */
    private void verificarTyC()
    {
        String productoID = PreferenciasLogin.obtenerProductoPremiumId(getContext());
        productoID.hashCode();

        String aceptoTerminos = Preferencias.PreferenciasCompanion.obtenerEstadoTerminosYCondiciones(getContext());
        aceptoTerminos.hashCode();

        if (PreferenciasLogin.obtenerProductoPremiumId(getContext()).contains("2")
                && Preferencias.PreferenciasCompanion.obtenerEstadoTerminosYCondiciones(getContext()).equals(""))
        {
            Preferencias.PreferenciasCompanion.guardarEstadoTerminosYCondiciones(getContext(), "2");
        }
    }

    private void createRecyclerAdapter()
    {
        menuAdapter = new BloquesAdapter(getContext(), element -> presenter.onElementSelected(element),
                (subscripcion, mensaje, estado) -> presenter.onSwitchChange(subscripcion, mensaje, estado),
                () -> presenter.onDestroy(), getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        
        // Stops the list as soon as a fling starts settling, so it moves only while the user is
        // dragging.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                
                if (newState == RecyclerView.SCROLL_STATE_SETTLING)
                {
                    recyclerView.stopScroll();
                }
            }
        });
        
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
        // Requires arguments holding tipoMenu; the presenter replies through showMenu.
        presenter.loadMenu(Objects.requireNonNull(getArguments()).getInt("tipoMenu"));
    }


    
    /**
     * Returns null; the list uses the adapter built in createRecyclerAdapter.
     */
    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView()
    {
        return null;
    }
    
    
    @Override
    public int getLayout()
    {
        return R.layout.fragment_menu_nav_bar;
    }
    
    @Override
    public String getToolbarTitle()
    {
        return "BloqueMenu";
    }
    
    @Override
    public boolean muestraLogoEnLaToolbar()
    {
        return false;
    }
    
    @Override
    public void inicializarFAB()
    {
    
    }
    
    /**
     * A return from login, a return with request code DO_LO_QUE_SIGO, or a logout result from the
     * account screen each reloads the full block list from the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == RC_LOGIN || requestCode == DO_LO_QUE_SIGO)
        {
            menuAdapter.setBloqueList(presenter.getBloquesMenuEntity());
        }

        if (requestCode == RC_MICUENTA_ACTIVITY && resultCode == RESULT_CERRAR_SESION){
            menuAdapter.setBloqueList(presenter.getBloquesMenuEntity());
        }
        
    }
    
    
    /**
     * Positions 0 and 1 set the title; other positions keep it. After the terms check runs again,
     * the list shows the contents of the first element of the block at that position, so position
     * 1 shows block 1, element 0, contents.
     */
    @Override
    public void updateFragment(int position)
    {
        
        switch (position)
        {
            case 0:
                titleName.setText(R.string.title_profile);
                break;
            case 1:
                titleName.setText(R.string.title_secciones);
                break;
        }
        
        verificarTyC();
        
        if (menuAdapter != null && presenter != null)
        {
            if (presenter.getBloquesMenuEntity() != null)
            {
                menuAdapter.setBloqueList(presenter.getBloquesMenuEntity().get(position).getElements()
                        .get(0)
                        .getContents());
            }
        }
        
       
    }
    
    /**
     * Posts to the UI thread so the adapter is changed there whichever thread the presenter calls
     * from.
     */
    @Override
    public void showMenu(List<BloqueMenu> bloqueMenus)
    {
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            menuAdapter.setBloqueList(bloqueMenus);
        });
    }
    
    /**
     * The first resume only raises count from 0 to 1; each later one asks fragmentHelper to
     * refresh this fragment with the same tipoMenu.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        
        if (count == 1)
        {
            fragmentHelper.updateFragment(Objects.requireNonNull(getFragmentManager()), MenuNavBarFragment.class.getName(), Objects.requireNonNull(getArguments()).getInt("tipoMenu"));
        }
        else
        {
            count++;
        }
    }
}
