/*
 * Renders a menu as a list of mixed blocks, and each block's id is used directly as its view type.
 * onCreateViewHolder maps ids to layouts and holder classes, and onBindViewHolder casts by the
 * same id. Most holders build a nested adapter from the block's content and forward item clicks to
 * the single OnItemClickListener. The login holder reads PreferenciasLogin to show the user, the
 * subscription state and a sign-out link. All holders read the shared mBloqueList, which
 * notifiyDataChange replaces.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.expandibles.ExpandableListServiciosAdapter;
import app.dallevik.activity.adapters.recyclers.SpacesItemDecoration;
import app.dallevik.activity.model.BloquesMenu;
import app.dallevik.activity.model.ContentItem;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class BloquesMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Context mContext;
    /**
     * Optional, set later through addCerrarSesionListener and null-checked in the sign-out click.
     */
    private CerrarSesionListener cerrarSesionListener;
    /**
     * Held as passed; getItemCount treats null as empty, so getItemViewType and binds are only
     * reached with a non-null list.
     */
    private ArrayList<BloquesMenu> mBloqueList;
    private OnItemClickListener onItemClickListener;

    public BloquesMenuAdapter(Context mContext, ArrayList<BloquesMenu> bloqueList, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mBloqueList = bloqueList;
        this.onItemClickListener=onItemClickListener;
    }

    public void addCerrarSesionListener(CerrarSesionListener listener){
        cerrarSesionListener=listener;
    }

    // View types come from the block id; 9999 is the user/login block
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ids 1, 2 and 3 all produce ViewHolderTypeRecyclerWithTitle on row_parent_sections; 4, 5
        // and 6 each get their own layout and holder.
        switch (viewType) {
            case 1:
                View v = LayoutInflater
                        .from(parent
                                .getContext())
                        .inflate(R.layout.row_parent_sections, parent, false);
                return new ViewHolderTypeRecyclerWithTitle(v);
            case 4:
                View v2 = LayoutInflater
                        .from(parent
                                .getContext())
                        .inflate(R.layout.layout_revistas_menu, parent, false);
                return new ViewHolderTypeRevistas(v2);
            case 6:
                View v3 = LayoutInflater
                        .from(parent
                                .getContext())
                        .inflate(R.layout.row_sections, parent, false);
                return new ViewHolderTypeRecycler(v3);
            case 5:
                View v4 = LayoutInflater
                        .from(parent
                                .getContext())
                        .inflate(R.layout.row_expandible_list, parent, false);
                return new ViewHolderTypeExpandibleListView(v4);
            case 2:
            case 3:
                View v5 = LayoutInflater
                        .from(parent
                                .getContext())
                        .inflate(R.layout.row_parent_sections, parent, false);
                return new ViewHolderTypeRecyclerWithTitle(v5);
            case 9999:
                View v6 = LayoutInflater
                        .from(parent
                                .getContext())
                        .inflate(R.layout.linear_user, parent, false);
                return new ViewHolderLogin(v6);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // holder.getItemViewType() is the block id this holder was created for, so each cast
        // matches the class chosen in onCreateViewHolder for that same id.
        switch (holder.getItemViewType()) {
            case 1:
                ((ViewHolderTypeRecyclerWithTitle) holder).bind(position);
                break;
            case 4:
                ((ViewHolderTypeRevistas) holder).bind(position);
                break;
            case 6:
                ((ViewHolderTypeRecycler) holder).bind(position);
                break;
            case 5:
                ((ViewHolderTypeExpandibleListView) holder).bind(position);
                break;
            case 2:
            case 3:
                ((ViewHolderTypeRecyclerWithTitle) holder).bind(position);
                break;
            case 9999:
                ((ViewHolderLogin) holder).bind();
                break;
        }
    }

    @Override
    public int getItemCount() {

        return mBloqueList != null?mBloqueList.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // A block with id 4 at this position gets the magazine grid holder, and one with id 9999
        // gets the login holder.
        return mBloqueList.get(position).getId();
    }

    public interface OnItemClickListener{
        void onClickItem(ContentItem contentItem);
    }



    public interface CerrarSesionListener{
        void cerrarSesion();
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void notifiyDataChange(ArrayList<BloquesMenu> bloqueList) {
        mBloqueList = bloqueList;
        notifyDataSetChanged();
    }

    /**
     * Holder for block id 9999, showing avatar, name, subscription label and sign-out link from
     * stored login preferences.
     */
    public class ViewHolderLogin extends RecyclerView.ViewHolder {

        TextView nameUser;
        SimpleDraweeView imageProfile;
        TextView cerrar_sesion;
        TextView suscriptor;

        public ViewHolderLogin(View itemView) {
            super(itemView);
            nameUser = ((TextView) itemView.findViewById(R.id.name_user));
            imageProfile = (SimpleDraweeView) itemView.findViewById(R.id.image_profile);
            cerrar_sesion = (TextView) itemView.findViewById(R.id.cerrar_sesion);
            suscriptor = (TextView) itemView.findViewById(R.id.suscriptor);
        }

        public void bind() {

            // A non-empty premium product id selects the suscripcion_digital text in gris_3; an
            // empty one selects sin_suscripcion_digital in the link color.
            String productoPremiumId = PreferenciasLogin.obtenerProductoPremiumId(mContext);
            if(!productoPremiumId.isEmpty()){
                suscriptor.setText(R.string.suscripcion_digital);
                // ContextCompat.getColor is used from API 23 on, and Resources.getColor on older
                // versions; both resolve the same color resource.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    suscriptor.setTextColor(ContextCompat.getColor(mContext,R.color.gris_3));
                } else {
                    suscriptor.setTextColor(mContext.getResources().getColor(R.color.gris_3));
                }
            }
            else{
                suscriptor.setOnClickListener(v ->{

                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    suscriptor.setTextColor(ContextCompat.getColor(mContext,R.color.link_sin_suscripcion));
                } else {
                    suscriptor.setTextColor(mContext.getResources().getColor(R.color.link_sin_suscripcion));
                }
                suscriptor.setText(R.string.sin_suscripcion_digital);
            }
            // When obtenerEstado is true, a click sends a ContentItem with id 8888; otherwise it
            // sends id 9999. Both are named "Login", so the receiver tells them apart by id.
            if(PreferenciasLogin.obtenerEstado(mContext)){
                itemView.setOnClickListener((view) ->{
                    ContentItem contentItem = new ContentItem();
                    contentItem.setId(8888);
                    contentItem.setNombre("Login");
                    onItemClickListener.onClickItem(contentItem);
                });
                // The avatar is drawn from the stored avatar id into the profile image.
                ImagenesUtil.dibujarAvatar(this.imageProfile, PreferenciasLogin.obtenerAvatarId(mContext), mContext);

                nameUser.setText(PreferenciasLogin.obtenerNickname(mContext));
                cerrar_sesion.setVisibility(View.VISIBLE);
                // If addCerrarSesionListener was never called, this click does nothing.
                cerrar_sesion.setOnClickListener(v -> {
                    if(cerrarSesionListener != null)
                        cerrarSesionListener.cerrarSesion();
                });
            }
            else
            {
                itemView.setOnClickListener((view) ->{
                    ContentItem contentItem = new ContentItem();
                    contentItem.setId(9999);
                    contentItem.setNombre("Login");
                    onItemClickListener.onClickItem(contentItem);

                });
                // The avatar, sign-out visibility and name are reset explicitly, because a
                // recycled holder may still show the logged-in state.
                this.imageProfile.setImageResource(R.drawable.default_avatar);
                cerrar_sesion.setVisibility(View.GONE);
                nameUser.setText(mContext.getText(R.string.iniciar_sesion));
            }
        }
    }

    /**
     * Holder for block id 6: an untitled vertical list of the block's content.
     */
    public class ViewHolderTypeRecycler extends RecyclerView.ViewHolder {


        RecyclerView recyclerViewChild;

        public ViewHolderTypeRecycler(View itemView) {
            super(itemView);
            recyclerViewChild = itemView.findViewById(R.id.recycler_child_sections);
        }

        public void bind(int position) {
            // Each item click is forwarded unchanged to the adapter-wide listener.
            SeccionesRowItemsAdapter seccionesChild = new SeccionesRowItemsAdapter(mBloqueList.get(position).getContent(), new OnItemClickListener() {
                @Override
                public void onClickItem(ContentItem contentItem) {
                    onItemClickListener.onClickItem(contentItem);
                }
            });

            // A new layout manager, animator and adapter are set on each bind, replacing the ones
            // from the previous block.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            recyclerViewChild.setLayoutManager(mLayoutManager);
            recyclerViewChild.setItemAnimator(new DefaultItemAnimator());
            recyclerViewChild.setAdapter(seccionesChild);
        }
    }

    public class ViewHolderTypeRecyclerWithTitle extends RecyclerView.ViewHolder {

        TextView titleHeader;
        RecyclerView recyclerViewChild;

        public ViewHolderTypeRecyclerWithTitle(View itemView) {
            super(itemView);
            titleHeader = (TextView) itemView.findViewById(R.id.title_header_parent);
            recyclerViewChild = itemView.findViewById(R.id.recycler_child_sections);

        }

        public void bind(int position) {
            // The title is shown only when the name is non-null and non-empty; otherwise it is set
            // to GONE, so a recycled holder does not keep an old title.
            if (mBloqueList.get(position).getNombre() != null && !mBloqueList.get(position).getNombre().isEmpty()) {
                titleHeader.setText(mBloqueList.get(position).getNombre());
                titleHeader.setVisibility(View.VISIBLE);
            } else {
                titleHeader.setVisibility(View.GONE);
            }


            SeccionesRowItemsAdapter seccionesChild = new SeccionesRowItemsAdapter(mBloqueList.get(position).getContent(),new OnItemClickListener() {
                @Override
                public void onClickItem(ContentItem contentItem) {
                    onItemClickListener.onClickItem(contentItem);
                }
            });

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            recyclerViewChild.setLayoutManager(mLayoutManager);
            recyclerViewChild.setItemAnimator(new DefaultItemAnimator());
            recyclerViewChild.setAdapter(seccionesChild);

        }
    }


    /**
     * Holder for block id 4: the block's content in a three-column grid.
     */
    public class ViewHolderTypeRevistas extends RecyclerView.ViewHolder {



        RecyclerView recyclerView;

        public ViewHolderTypeRevistas(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_revistas);
        }

        public void bind(int position) {
            // Content is read on every bind, so a recycled holder shows the current block.
            RevistasMenuAdapter adapterRevistas = new RevistasMenuAdapter(mBloqueList.get(position).getContent(),new OnItemClickListener() {
                @Override
                public void onClickItem(ContentItem contentItem) {
                    onItemClickListener.onClickItem(contentItem);
                }
            });
            // Set up the grid only once so decorations are not stacked on rebind
            if (recyclerView.getAdapter() == null) {
                GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
                recyclerView.setLayoutManager(mLayoutManager);
                // Added once per holder, because each addItemDecoration call appends another
                // decoration rather than replacing one.
                recyclerView.addItemDecoration(new SpacesItemDecoration(3, 30, true));
            }
            recyclerView.setAdapter(adapterRevistas);
        }
    }

    /**
     * Holder for block id 5: the block's content as an expandable list.
     */
    public class ViewHolderTypeExpandibleListView extends RecyclerView.ViewHolder {

        ExpandableListView expListView;

        public ViewHolderTypeExpandibleListView(View itemView) {
            super(itemView);
            expListView = (ExpandableListView) itemView.findViewById(R.id.lvExp);
        }

        public void bind(int position) {

            // The block supplies both the group list and the child map through generateArrayString
            // and generateHashString, and a new adapter is built on each bind.
            ExpandableListServiciosAdapter listAdapter = new ExpandableListServiciosAdapter(mContext, mBloqueList.get(position).generateArrayString(), mBloqueList.get(position).generateHashString());
            // Child clicks are forwarded to the same adapter-wide item listener as the other block
            // types.
            listAdapter.setOnChildClickListener(contentItem -> onItemClickListener.onClickItem(contentItem));
            expListView.setAdapter(listAdapter);

        }
    }
}
