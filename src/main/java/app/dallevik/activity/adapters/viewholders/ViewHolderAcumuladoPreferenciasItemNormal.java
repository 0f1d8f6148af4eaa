/*
 * Binds one note row: the title, a read or unread marker, a formatted date and an uppercased
 * author or tag label. Clicking the row marks the Nota as read and starts NotaActivity for result
 * 200. The extras carry the note id, the id list given to the constructor and the current section
 * as origin. The context passed to the constructor must be a BaseActivity, because both onClick
 * and the extras builder cast it.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.view.NotaActivity;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ViewHolderAcumuladoPreferenciasItemNormal extends ViewHolderAcumulado implements View.OnClickListener {

    @BindView(R.id.imagen_nota_no_leida)
    public View imagen_nota_no_leida;

    @BindView(R.id.imagen_nota_leida)
    public View imagen_nota_leida;

    @BindView(R.id.titulo)
    public CustomTextView titulo;

    @BindView(R.id.fecha)
    public CustomTextView fecha;

    @BindView(R.id.nota_acu_tema)
    public CustomTextView nota_acu_tema;

    public Nota nota;

    public List<String> listaIdNota;


    public ViewHolderAcumuladoPreferenciasItemNormal(View itemView, Context context, List<String> listaIdNota) {
        super(itemView);
        // Fills the @BindView fields. mostrarAcumulado uses these fields, so this must run first.
        ButterKnife.bind(this, itemView);
        this.listaIdNota = listaIdNota;
        this.context = context;
    }

    /**
     * Left empty; the id list is set only by the constructor.
     */
    @Override
    public void setListaIdsNota(List<String> listaIdsNota) {
    }

    /**
     * The label uses the first author's name, or else the first tag's value. If neither exists,
     * nota_acu_tema is cleared.
     */
    @Override
    public void mostrarAcumulado(final Nota nota) {
        this.nota = nota;
        String s = "";
        if (nota.getAutores() != null && nota.getAutores().size() > 0) {
            s = nota.getAutores().get(0).getNombre();
        } else if (nota.getTags() != null && nota.getTags().size() > 0) {
            s = nota.getTags().get(0).getValor();
        }
        // Only the value 1 counts as read. Any other value shows the unread marker.
        if (nota.getEstadoLeido() == 1) {
            imagen_nota_no_leida.setVisibility(View.GONE);
            imagen_nota_leida.setVisibility(View.VISIBLE);
        } else {
            imagen_nota_no_leida.setVisibility(View.VISIBLE);
            imagen_nota_leida.setVisibility(View.GONE);
        }

        titulo.setText(nota.getTitulo());
        Long fechitaNota = nota.getFechaActualizacion() != null ? Long.valueOf(nota.getFechaActualizacion()) : null;
        // A null or non-positive date clears fecha. A valid date is formatted in the
        // device locale and uppercased.
        if (fechitaNota != null && fechitaNota > 0) {
            DateFormat formatoFecha = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date valor = new Date(fechitaNota);
            fecha.setText(formatoFecha.format(valor).toUpperCase());
        } else {
            fecha.setText("");
        }

        // s stays empty when there are no authors or tags, so the label is cleared.
        nota_acu_tema.setText(s.toUpperCase());
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The read flag is set on the model before the activity starts, so this same Nota shows as
        // read when it is rebound.
        nota.setEstadoLeido(1);
        Intent intent = new Intent(context, NotaActivity.class);
        Bundle bundle = extrasParaRenderizarLaNota();
        intent.putExtras(bundle);
        ((BaseActivity) context).startActivityForResult(intent, 200);
    }

    /**
     * Builds a smaller bundle than armarExtras: only the id, the list and the origin, with no
     * section, site or first-visible key.
     */
    private Bundle extrasParaRenderizarLaNota() {
        Bundle extras = new Bundle();
        String seccion = ((BaseActivity) context).app.getSeccionActual();
        extras.putString("NOTA_ID", nota.getId());
        // listaIdNota must be an ArrayList or null, or this cast throws ClassCastException.
        extras.putSerializable("NOTA_LIST", (ArrayList<String>) listaIdNota);
        extras.putString("origin", seccion);
        return extras;
    }

}
