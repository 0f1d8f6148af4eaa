/*
 * Shows a submenu as a list of blocks and hands every user action to a MenuPresenter, which calls
 * back through the ContratoMenu.View methods to fill the list, open a web page fragment or end the
 * session. The presenter is created in onCreate, the list and adapter in onCreateView and
 * onViewCreated, and the menu is requested using the Element carried by the activity's intent.
 * Teardown releases the presenter and the ButterKnife bindings when the view is destroyed.
 */
package app.dallevik.activity.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoMenu;
import app.dallevik.activity.CoreMVP.Presenters.MenuPresenter;
import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.BloquesAdapter;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.model.menu.Element;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

public class SubMenuFragment extends BaseFragment implements ContratoMenu.View{
    /**
     * Result code handed to the calling activity when the session is closed from this menu.
     */
    public static final int RESULT_CERRAR_SESION = 140;
    @BindView(R.id.recycler_submenu)
    public RecyclerView recyclerView;
    public String param1;
    public BloquesAdapter adapter;
    public Unbinder unbinder;
    public MenuPresenter presenter;
    public SubMenuFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MenuPresenter(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume as well as from onActivityCreated, so the first display requests
        // the menu twice.
        loadMenu();
    }
    private void getArgumentsFromBundle(Bundle arguments){
        if (arguments != null) {
            param1 = arguments.getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_menu, container, false);
        // Binds the annotated recyclerView field to the inflated view; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each adapter callback forwards straight to the presenter: element taps, switch toggles
        // with their position, and the close-session action.
        adapter = new BloquesAdapter(getContext(),
                element -> {
                    presenter.onElementSelected(element);
                },
                (element, value, position) ->{
                    presenter.onSwitchChange(element,value,position);
                },
                () -> {
                    presenter.onCerrarSesion();
                },getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stopping as soon as the list enters the settling state cancels fling momentum,
                // so the list only moves while the user drags.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    recyclerView.stopScroll();
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMenu();
    }

    @Override
    public void showMenu(List<BloqueMenu> menu) {
        // Ignores results that arrive before onViewCreated has built the adapter.
        if(adapter!=null) adapter.setBloqueList(menu);
    }

    @Override
    public void finishMenu() {
        // The result is set before finishing so the caller receives RESULT_CERRAR_SESION.
        getActivity().setResult(RESULT_CERRAR_SESION);
        presenter.onDestroy();
        getActivity().finish();
    }

    @Override
    public void addFrgament(Bundle bundle) {
        // Replaces the activity's fragment container with the web fragment, passing the
        // presenter's bundle as its arguments; the back-stack entry lets Back return to this
        // submenu.
        Fragment fragment = new FragmentWebViewCLub();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment, fragment);
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commit();
    }

    private void loadMenu() {
        // Requests the menu only when the host activity's intent carries an elementDetail
        // parcelable; otherwise nothing is requested.
        if(getActivity().getIntent() != null && getActivity().getIntent().getParcelableExtra("elementDetail")!=null){
            presenter.loadMenu((Element) getActivity().getIntent().getParcelableExtra("elementDetail"));
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter tied to this view; finishMenu may already have done so before
        // finishing.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sub_menu;
    }

    @Override
    public String getToolbarTitle() {
        return "SubMenu";
    }

    @Override
    public boolean muestraLogoEnLaToolbar() {
        return false;
    }

    @Override
    public void inicializarFAB() {
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }

}
