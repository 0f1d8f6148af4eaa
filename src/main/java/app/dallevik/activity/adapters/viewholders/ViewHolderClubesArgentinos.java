/*
 * Renders a front-page grid of first-division clubs. Each render opens the clubs database for the
 * version number stored in preferences, reads every team, and gives them to a new
 * GridViewTeamsAdapter. Any failure is logged and leaves the grid as it was.
 */
package app.dallevik.activity.adapters.viewholders;

import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.gridView.GridViewTeamsAdapter;
import app.dallevik.activity.databases.EquipoDePrimera;
import app.dallevik.activity.databases.handlers.EquiposDePrimeraDatabaseHandler;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.util.Preferencias.PreferenciasVersion;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderClubesArgentinos extends ViewHolderNotaPortada {
    @BindView(R.id.item_grid_card_view_clubes)
    public GridView gridViewClubes;

    public ViewHolderClubesArgentinos(View itemView, List<?> lista) {
        super(itemView);
    }

    @Override
    public void render(ItemPortada portada, int position) {
        try {
            // Integer.parseInt throws NumberFormatException on a null or non-numeric version
            // string, and the catch below logs that exception.
            EquiposDePrimeraDatabaseHandler database = new EquiposDePrimeraDatabaseHandler(itemView.getContext(), Integer.parseInt(PreferenciasVersion.obtenerVersionDeEquiposDePrimeraActual(itemView.getContext())));

            List<EquipoDePrimera> listaEquipos = database.obtenerTodosLosEquipos();
            GridViewTeamsAdapter adapter = new GridViewTeamsAdapter(itemView.getContext(), (ArrayList<EquipoDePrimera>) listaEquipos);

            // Gravity centres the grid's cells horizontally within each row.
            gridViewClubes.setGravity(Gravity.CENTER_HORIZONTAL);
            gridViewClubes.setAdapter(adapter);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "render(): " + e.toString());
        }
    }

    @Override
    public void setListaIdNota(List<String> listaIdNota) {}
}
