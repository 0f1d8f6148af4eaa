/*
 * Shows authors in a three-column grid and opens an author's listing on tap. onCreate binds views
 * with ButterKnife, then asks an AutorPresenter backed by a GetAutoresInteractor for the authors.
 * The MainView callbacks below update the screen with the result. A tap builds an AcumuladoInfo of
 * type "autor" with a slug and starts AcumuladoActivity_MVP with it under "acumulado_info", the
 * key that activity reads.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.CoreMVP.Interfaces.ContratoAutores;
import app.dallevik.activity.CoreMVP.Interfaces.MainView;
import app.dallevik.activity.CoreMVP.Models.Instractors.GetAutoresInteractor;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Autor;
import app.dallevik.activity.CoreMVP.Presenters.AutorPresenter;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.adapters.recyclers.AutoresAdapterMVP;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.Normalizer;
import java.util.List;

public class AutoresActivity_MVP extends BaseActivity implements MainView<List<Autor>> {

    public static final String LOG_TAG = AutoresActivity_MVP.class.getSimpleName();
    public final int columnasEnGrilla = 3;

    public ContratoAutores.presenter presenter;
    public AutoresAdapterMVP adapterMVP;

    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    public View progressBar;
    @BindView(R.id.layout_sin_conexion)
    public View layoutSinConexion;

    @Override
    public int getLayout() {
        return R.layout.activity_autores__test;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_activity_autores;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the presenter request so the @BindView fields are set when the callbacks
        // use them.
        ButterKnife.bind(this);

        // Runs before the section is set to "Autores" below, so it reads the section as it was on
        // arrival.
        FirebaseAnalyticsUtils.trackearPageView("acumulados", app.getSeccionActual(), "Autores");

        DalleVikApplication dalleVikApplication = getDalleVikApplication();
        if (!dalleVikApplication.getSeccionActual().equalsIgnoreCase("Autores")) {
            dalleVikApplication.setSeccionActual("Autores");
        }

        setToolbarTitle("Autores", false);
        presenter = new AutorPresenter(this, new GetAutoresInteractor(this));
        presenter.getAutoresFromServer();

        FirebaseAnalyticsUtils.registrarPantallaActual(this, "acumulado/" + "Autores");

    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void OnResponseSuccess(List<Autor> objetoRespuesta) {
        // A new adapter is built on every success, and the grid uses columnasEnGrilla columns.
        adapterMVP = new AutoresAdapterMVP(this, objetoRespuesta);
        adapterMVP.setOnclickListener(autor -> irAAcumuladoAutor(autor));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnasEnGrilla));
        recyclerView.setAdapter(adapterMVP);
    }

    @Override
    public void OnResponseFailure(String mensajeToast) {
        // The spinner is replaced by the no-connection layout, and the list stays empty.
        progressBar.setVisibility(View.GONE);
        layoutSinConexion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }


    private void irAAcumuladoAutor(Autor autor) {
        try {
            Bundle extras = new Bundle();
            // A failure here, including a null author name during slug building, is logged and
            // reported, and nothing opens.
            AcumuladoInfo acumuladoInfo = AcumuladoInfo.buildForARC("autor", getAutorARCSlug(autor));

            extras.putSerializable("acumulado_info", acumuladoInfo);
            Intent intent = new Intent(this, AcumuladoActivity_MVP.class).putExtras(extras);

            startActivity(intent);
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "irAAcumuladoAutor(): " + ex.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "irAAcumuladoAutor(): " + ex.toString());
        }
    }

    private String getAutorARCSlug(Autor autor) {
        // NFD splits each accented letter into a base letter plus a combining mark, and the regex
        // removes the marks. For example, "José M. Pérez" with id 12 becomes "jose m. perez", then
        // "jose-m.-perez", then "jose-m-perez", and the result is "jose-m-perez-12".
        String autorNormalizado = Normalizer.normalize(autor.getInfo().getNombre(), Normalizer.Form.NFD);
        String slug = autorNormalizado
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase()
                .replace(" ", "-")
                .replace(".", "");

        return slug + "-" + autor.getInfo().getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Unlike AcumuladoActivity_MVP, home still goes on to super after finish.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until the first successful load; after that, returning to the screen rebinds the
        // existing rows.
        if (adapterMVP != null) adapterMVP.notifyDataSetChanged();
    }


}
