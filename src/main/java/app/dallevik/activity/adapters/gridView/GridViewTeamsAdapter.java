/*
 * Fills a grid with team shield images, one cell for each EquipoDePrimera in the list. Tapping a
 * cell opens AcumuladoActivity_MVP with an AcumuladoInfo built from the team's category and name.
 * A long press asks the hosting DeportesHomeActivityMVP to expand its snap bar for that team.
 * mContext is cast to BaseActivity while binding, so the adapter must be created with an activity
 * of that type.
 */
package app.dallevik.activity.adapters.gridView;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP;
import app.dallevik.activity.CoreMVP.Views.activities.DeportesHomeActivityMVP;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.ComentariosV2Activity;
import app.dallevik.activity.databases.EquipoDePrimera;
import app.dallevik.activity.listeners.NavegarListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class GridViewTeamsAdapter extends BaseAdapter {
    public final Context mContext;
    public final ArrayList<EquipoDePrimera> equipoDePrimeraArrayList;

    public GridViewTeamsAdapter(Context mContext, ArrayList<EquipoDePrimera> equipoDePrimeraArrayList) {
        this.mContext = mContext;
        this.equipoDePrimeraArrayList = equipoDePrimeraArrayList;
    }

    @Override
    public int getCount() {
        return equipoDePrimeraArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and ID 0 for every position, so callers that need the team must read
        // equipoDePrimeraArrayList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EquipoDePrimera equipoDePrimera = equipoDePrimeraArrayList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_card_team, parent, false);
        }
        SimpleDraweeView img_shield = convertView.findViewById(R.id.img_shield_team);
        // The shield URL is built from the team's image id with the size argument "50".
        img_shield.setImageURI(ImagenesUtil.obtenerImagenEscudoURL(equipoDePrimera.getIdImagenEscudo(), "50"));

        // Built anew on every bind, so a recycled cell's tap listener always carries the team now
        // shown at this position.
        final AcumuladoInfo acumuladoInfo = new AcumuladoInfo(equipoDePrimera.getNombreCategoria(), "categoriaByName", 0, equipoDePrimera.getNombreEquipo());
        final Bundle bundle = new Bundle();
        bundle.putSerializable("acumulado_info", acumuladoInfo);
        // The cast happens at bind time and throws ClassCastException if mContext is not a
        // BaseActivity.
        convertView.setOnClickListener(new NavegarListener((BaseActivity) mContext, AcumuladoActivity_MVP.class, bundle, equipoDePrimera.getNombreEquipo()));
        convertView.setOnLongClickListener(v -> {
            // Any failure, including a context that is not DeportesHomeActivityMVP, is caught,
            // logged and reported to Firebase. The handler still returns true, which consumes the
            // long press.
            try{
                ((DeportesHomeActivityMVP) mContext).expandSnapBar(equipoDePrimera);
            } catch(Exception e){
                CustomLog.e(ComentariosV2Activity.LOG_TAG, "onViewCreated(): " + e.toString());
                FirebaseAnalyticsUtils.registroError(ComentariosV2Activity.LOG_TAG, "onLongClick(): " + e.toString());
            }
            return true;
        });
        return convertView;
    }
}
