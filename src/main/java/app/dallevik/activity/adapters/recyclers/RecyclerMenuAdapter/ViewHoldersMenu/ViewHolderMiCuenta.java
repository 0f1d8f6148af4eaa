/*
 * Binds the account header row of the menu from stored login preferences rather than from the
 * element. A logged-in user gets an avatar, an email and a subscription label; a logged-out user
 * gets the default avatar and a sign-in prompt. The element decides only whether the forward arrow
 * shows, and a tap passes it to the adapter's listener.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ElementosAdapter;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.compraln.Utils.Preferencias;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderMiCuenta extends RecyclerView.ViewHolder {

    public TextView nameUser;
    public SimpleDraweeView imageProfile;
    public TextView suscriptor;
    public View separador_menu_basico;
    public ImageView ic_next_cuenta;

    public ViewHolderMiCuenta(@NonNull View itemView) {
        super(itemView);
        nameUser = itemView.findViewById(R.id.name_user);
        imageProfile = itemView.findViewById(R.id.image_profile);
        suscriptor = itemView.findViewById(R.id.suscriptor);
        separador_menu_basico = itemView.findViewById(R.id.separador_menu_basico);
        ic_next_cuenta = itemView.findViewById(R.id.ic_next_cuenta);
    }

    public void bind(Element element, boolean mostrarSeparador, ElementosAdapter.OnItemClickListener clickListener) {


        Context ctx = itemView.getContext();

        if (PreferenciasLogin.obtenerEstado(ctx)){
            ImagenesUtil.dibujarAvatar(imageProfile, PreferenciasLogin.obtenerAvatarId(ctx), ctx);
            nameUser.setText(PreferenciasLogin.obtenerEmail(ctx));
            suscriptor.setVisibility(View.VISIBLE);

            // && binds tighter than ||, so the user counts as subscribed when the premium product
            // id is non-empty and not "1", or when the terms state is "2". For example, id "1"
            // with state "2" gives suscripcion_digital, and id "" with state "0" gives
            // sin_suscripcion_digital.
            if (!PreferenciasLogin.obtenerProductoPremiumId(ctx).isEmpty() && !PreferenciasLogin.obtenerProductoPremiumId(ctx).equals("1") || filtrarEstadoTerminosYCondiciones(Preferencias.PreferenciasCompanion.obtenerEstadoTerminosYCondiciones(ctx)))
                suscriptor.setText(R.string.suscripcion_digital);
            else
                suscriptor.setText(R.string.sin_suscripcion_digital);


            // ContextCompat.getColor is used from API 23 (M) up; older versions fall back to
            // Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                suscriptor.setTextColor(ContextCompat.getColor(ctx, R.color.gris_3));
            else
                suscriptor.setTextColor(ctx.getResources().getColor(R.color.gris_3));

        } else{
            imageProfile.setImageResource(R.drawable.default_avatar);
            nameUser.setText(ctx.getText(R.string.iniciar_sesion));
            // INVISIBLE keeps the line's space, so the header height doesn't change between
            // logged-in and logged-out states.
            suscriptor.setVisibility(View.INVISIBLE);

        }

        if(element.getContents() == null) ic_next_cuenta.setVisibility(View.INVISIBLE);

        separador_menu_basico.setVisibility(View.VISIBLE);
        if (mostrarSeparador) separador_menu_basico.setVisibility(View.INVISIBLE);

        itemView.setOnClickListener(view -> clickListener.onClickItem(element));
    }

    /**
     * Only the exact string "2" returns true; a null state would throw NullPointerException from
     * the string switch.
     */
    private boolean filtrarEstadoTerminosYCondiciones(String estadoTyC){
        switch (estadoTyC){
            case "2":
                return true;
            default:
                return false;
        }
    }


}
