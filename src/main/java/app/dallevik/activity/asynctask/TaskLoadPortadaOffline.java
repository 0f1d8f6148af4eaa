/*
 * Loads the most recently stored front page from the Room database on a background thread, then on
 * the UI thread hands its items to the front-page view, leaving out items of type ANEXO and
 * PUBLICIDAD.
 */
package app.dallevik.activity.asynctask;

import android.os.AsyncTask;

import app.dallevik.activity.CoreMVP.Presenters.PortadaPresenter;
import app.dallevik.activity.CoreMVP.Views.fragments.portada.PortadasFragmentMVP;
import app.dallevik.activity.databases.AppDatabase;
import app.dallevik.activity.databases.portada.ItemPortadaEntity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;

import java.util.ArrayList;
import java.util.List;

public class TaskLoadPortadaOffline extends AsyncTask<Void, Void, String> {
    private AppDatabase db;
    private ItemPortadaEntity itemPortadaEntity;
    private PortadasFragmentMVP portada;

        public TaskLoadPortadaOffline(AppDatabase db, ItemPortadaEntity itemPortadaEntity, PortadasFragmentMVP portada) {
        this.db = db;
        this.itemPortadaEntity = itemPortadaEntity;
        this.portada = portada;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // When the table has no row or the query throws, the entity passed to the constructor
            // is kept as the fallback.
            ItemPortadaEntity itemEnDb = db.itemPortadaDAO().loadUltimaPortada();
            if (itemEnDb != null)
                itemPortadaEntity = itemEnDb;

        } catch (Exception e) {
            CustomLog.e(PortadaPresenter.LOG_TAG, "doInBackground() TaskLoadPortadaOffline" + e.getMessage());
        }
        return "task finished";
    }

    @Override
    protected void onPostExecute(String response) {
        List<ItemPortada> listadoDePortada = new ArrayList<ItemPortada>();
        for (ItemPortada item : itemPortadaEntity.getListItemPortada())
            if (!item.getTipoItemPortada().name().equals("ANEXO") && !item.getTipoItemPortada().name().equals("PUBLICIDAD"))
                listadoDePortada.add(item);
        portada.mostrar(listadoDePortada, portada.adapterNuevo, true);
    }
}
