/*
 * Shows a vertical list of menu blocks, and each row holds its own nested vertical list of
 * elements. setBloqueList replaces the data and refreshes the list. Every bind builds a fresh
 * ElementosAdapter for the row and wires its click, switch and sign-out callbacks to the three
 * listeners given to the constructor. Element lists pass through VincularDesvincularUtils with the
 * adapter's context before display, and only the last row hides its separator.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.VincularDesvincularUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class BloquesAdapter extends RecyclerView.Adapter<BloquesAdapter.ViewHolderBloque> {

    private final Context mContext;
    /**
     * Null until setBloqueList is called; getItemCount then reports 0, so onBindViewHolder never
     * reads it while null.
     */
    private List<BloqueMenu> mBloqueList;
    private OnCerrarSesionListener onCerrarSesionListener;
    private OnElementClickListener onElementClickListener;
    private OnElementSwitchChange onSwitchChange;
    private Activity activity;

    public BloquesAdapter(Context context , OnElementClickListener onElementClickListener, OnElementSwitchChange onSwitchChange, OnCerrarSesionListener onCerrarSesionListener, Activity activity){
        this.mContext = context;
        this.onElementClickListener = onElementClickListener;
        this.onSwitchChange = onSwitchChange;
        this.onCerrarSesionListener = onCerrarSesionListener;
        this.activity=activity;
    }

    /**
     * Stores the given list itself, not a copy, and rebinds every visible row.
     */
    public void setBloqueList(List<BloqueMenu> bloqueList){
        mBloqueList = bloqueList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolderBloque onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater
                .from(viewGroup
                        .getContext())
                .inflate(R.layout.item_menu_bloque, viewGroup, false);
        return new ViewHolderBloque(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderBloque viewHolderBloque, int i) {
        // isLast compares with getItemCount()-1; with 3 blocks only position 2 gets true, so only
        // that row hides its separator.
        viewHolderBloque.bind(mBloqueList.get(i).getElements(),
                getItemCount()-1 == i, onElementClickListener,onSwitchChange, onCerrarSesionListener);
    }

    @Override
    public int getItemCount() {
        return mBloqueList != null?mBloqueList.size():0;
    }

    public class ViewHolderBloque extends RecyclerView.ViewHolder{

        @BindView(R.id.rv_bloque)
        RecyclerView rv_bloque;

        @BindView(R.id.separador_menu_basico)
        View separador;

        public ViewHolderBloque(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(List<Element> elements , boolean isLast , OnElementClickListener onClick,OnElementSwitchChange onSwitchChange , OnCerrarSesionListener onCerrarSesionListener) {
            // A new child adapter is created on every bind, and its lambdas forward to the
            // listeners passed in, which are the outer adapter's fields.
            ElementosAdapter elementosAdapter = new ElementosAdapter(itemView.getContext(), element -> {
                onClick.onClickElement(element);
            }, (isSwitchOn, title, titleTemplate) -> {
                onSwitchChange.onChange(title, titleTemplate, isSwitchOn);
            }, () -> {
                onCerrarSesionListener.onCerrarSesion();
            },activity);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext());
            rv_bloque.setLayoutManager(mLayoutManager);
            rv_bloque.setAdapter(elementosAdapter);
            // The last block has no separator below it
            separador.setVisibility(isLast ? View.GONE : View.VISIBLE);
            // The elements are set after the adapter is attached, using the list returned by
            // verifyDesvincularVincularTitle for this block's elements and mContext.
            elementosAdapter.setListElement(VincularDesvincularUtils.Companion.verifyDesvincularVincularTitle(elements, mContext));
        }
    }

    public interface OnElementClickListener{
        void onClickElement(Element element);
    }

    public interface OnElementSwitchChange{
        void onChange(String title, String titleTemplate, boolean isChecked);
    }

    public  interface OnCerrarSesionListener{
        void onCerrarSesion();
    }

}
