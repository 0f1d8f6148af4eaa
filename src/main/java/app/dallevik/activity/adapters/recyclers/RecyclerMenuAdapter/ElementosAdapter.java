/*
 * Drives a menu list from Element objects, where each element's layout number picks one of nine
 * row holder classes. setListElement swaps in the list and refreshes every row. getItemViewType
 * reads the layout number, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the holder back to that same class and binds it with the listener that kind of row uses.
 * Every bind also gets a flag saying whether the row is the last one. The three listener
 * interfaces are held by the adapter and handed to holders at bind time, so the owner supplies
 * them once in the constructor.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu.ViewHolderBase;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu.ViewHolderBaseDoble;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu.ViewHolderCerrarSesion;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu.ViewHolderImagen;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu.ViewHolderMiCuenta;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu.ViewHolderSilder;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu.ViewHolderSilderDetalle;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu.ViewHolderSwitch;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.menu.Element;

import java.util.List;

public class ElementosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Stays null until setListElement is called; getItemCount and getItemViewType treat null as an
     * empty menu.
     */
    public List<Element> mBloqueList;
    public final Context mContext;
    public OnItemClickListener onItemClickListener;
    public OnSwitchChange onSwitchChange;
    public CerrarSesionListener cerrarSesionListener;
    public Activity activity;

    public ElementosAdapter(Context context, OnItemClickListener onItemClickListener, OnSwitchChange onSwitchChange,
                            CerrarSesionListener cerrarSesionListener, Activity activity) {
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
        this.onSwitchChange = onSwitchChange;
        this.cerrarSesionListener = cerrarSesionListener;
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference and rebinds every row through notifyDataSetChanged, so
     * later edits to that list show up only after another call here or another notify.
     */
    public void setListElement(List<Element> list) {
        mBloqueList = list;
        notifyDataSetChanged();
    }

    /**
     * Has no null or bounds check, so it may only be called for positions below getItemCount after
     * a list has been set.
     */
    public Element getItem(int position) {
        return mBloqueList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This basic row is what the default branch returns, so an unknown layout number,
        // including the -1 used for an empty list, still gets a ViewHolderBase.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_basico, parent, false);

        switch (viewType) {
            case 0://Base
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_basico, parent, false);
                return new ViewHolderBase(view0);

            case 1://Imagen reducida
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_imagen, parent, false);
                return new ViewHolderImagen(view1);

            case 2: // Menu con descripcion
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_basico_doble, parent, false);
                return new ViewHolderBaseDoble(view2);

            case 3: // Switch
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_switch, parent, false);
                return new ViewHolderSwitch(view3);

            case 4:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_slider, parent, false);
                return new ViewHolderSilder(view4);

            case 5:
                View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_slider_detalle, parent, false);
                return new ViewHolderSilderDetalle(view5);

            case 6:
                View view6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_user, parent, false);
                return new ViewHolderMiCuenta(view6);

            case 7:
                View view7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_basico_doble, parent, false);
                // Reuses the two-line layout of case 2 but gives the holder the adapter's context.
                return new ViewHolderCerrarSesion(view7, mContext);

            case 8:
                View view8 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_kiosco, parent, false);
                return new ViewHolderKiosco(view8);

            default:
                return new ViewHolderBase(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception from a cast or a bind is logged with its message and the row keeps
        // whatever it showed before, instead of stopping the list.
        try {
            // The type is read again from the current list, so the cast below matches the holder
            // built in onCreateViewHolder as long as the list has not changed without a notify.
            switch (getItemViewType(position)) {
                // The last-row flag is true for exactly one position: with 5 items only position 4
                // gets true.
                case 0:
                    ((ViewHolderBase) holder).bind(getItem(position), (getItemCount() - 1) == position, onItemClickListener);
                    break;

                case 1:
                    ((ViewHolderImagen) holder).bind(getItem(position), (getItemCount() - 1) == position, onItemClickListener);
                    break;

                case 2:
                    ((ViewHolderBaseDoble) holder).bind(getItem(position), (getItemCount() - 1) == position, onItemClickListener);
                    break;

                // Switch rows get the switch-change listener and the activity instead of the item
                // click listener.
                case 3:
                    ((ViewHolderSwitch) holder).bind(getItem(position), (getItemCount() - 1) == position, onSwitchChange, activity);
                    break;

                case 4:
                    ((ViewHolderSilder) holder).bind(getItem(position), (getItemCount() - 1) == position, onItemClickListener);
                    break;

                case 5:
                    ((ViewHolderSilderDetalle) holder).bind(getItem(position), (getItemCount() - 1) == position, onItemClickListener);
                    break;

                case 6:
                    ((ViewHolderMiCuenta) holder).bind(getItem(position), (getItemCount() - 1) == position, onItemClickListener);
                    break;

                // The sign-out row gets the sign-out listener instead of the item click listener.
                case 7:
                    ((ViewHolderCerrarSesion) holder).bind(getItem(position), (getItemCount() - 1) == position, cerrarSesionListener);
                    break;

                case 8:
                    ((ViewHolderKiosco) holder).bind(getItem(position), (getItemCount() - 1) == position, onItemClickListener);
                    break;

                // Reached only for type numbers that onCreateViewHolder also sent to its default
                // branch, which built a ViewHolderBase, so this cast matches.
                default:
                    ((ViewHolderBase) holder).bind(getItem(position), (getItemCount() - 1) == position, onItemClickListener);
                    break;
            }
        } catch (Exception e) {
            CustomLog.e("onBindViewHolder", e.getMessage());
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Each element must have a non-null layout value, because the value is unboxed with
        // intValue below.
        if (mBloqueList == null || mBloqueList.isEmpty()) {
            return -1;
        }

        // The element's layout value is used directly as the view type
        return mBloqueList.get(position).getLayout().intValue();
    }

    @Override
    public int getItemCount() {
        if (mBloqueList != null) {
            return mBloqueList.size();
        }
        return 0;
    }

    /**
     * Used by every row kind except switch and sign-out rows; it receives the element of the
     * tapped row.
     */
    public interface OnItemClickListener {
        void onClickItem(Element element);
    }

    public interface CerrarSesionListener {
        void cerrarSesion();
    }

    /**
     * Switch rows report the new on/off state along with two strings that are passed on to the
     * owner as they are.
     */
    public interface OnSwitchChange {
        void onChange(boolean activate, String value, String link);
    }
}
