/*
 * Shows a swipeable full-screen gallery built from the "imagen_list" parcelable array, opening on
 * the image whose id matches the "imagen" extra, and closes when the close container is tapped.
 * The pager is set up only when the array holds at least one image.
 */
package app.dallevik.activity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.viewpagers.GaleriaPagerAdapter;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.util.MetricasUtils;

import java.util.ArrayList;
import java.util.List;

public class GaleriaActivity extends FragmentActivity {

    public List<Imagen> imagenes;
    /**
     * Pager index to open on; stays 0 when no image matches the selected one.
     */
    public int current = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galeria);
        Intent intent = getIntent();
        if (intent != null) {
            // A non-null intent is assumed to carry extras, since getExtras is dereferenced
            // directly.
            Imagen imagenSeleccionada = intent.getExtras().getParcelable("imagen");
            Parcelable[] imagenes_parsed = intent.getExtras().getParcelableArray("imagen_list");
            imagenes = new ArrayList<>();
            if (imagenes_parsed != null && imagenes_parsed.length > 0) {
                MetricasUtils.medirEventoAbrirGaleria(imagenes_parsed.length);
                int count = 0;
                for (Parcelable imagen_parseada : imagenes_parsed) {
                    // Every array element must be an Imagen, because it is cast without a check.
                    Imagen imagen = (Imagen) imagen_parseada;
                    imagenes.add(imagen);
                    // A later duplicate id overrides an earlier match; for ids A, B, C with B
                    // selected, current becomes 1.
                    if (imagenSeleccionada != null && imagen.getId().equals(imagenSeleccionada.getId())){
                        current = count;
                    }
                    count ++;

                }
                configurarViewPager();
            }
            // The close button is wired even when the list was empty and no pager was set up.
            RelativeLayout btn_cerrar = (RelativeLayout) findViewById(R.id.contenedor_btn_cerrar_foto);
            btn_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        } else {
            Toast.makeText(this, getString(R.string.galery_not_loaded), Toast.LENGTH_SHORT).show();
        }
    }

    private void configurarViewPager(){
        final ViewPager mViewPager = (ViewPager) findViewById(R.id.pager_galeria);
        GaleriaPagerAdapter pagerAdapter = new GaleriaPagerAdapter(this, imagenes, true);
        mViewPager.setAdapter(pagerAdapter);
        // The start page is applied after the adapter is set, because ViewPager ignores
        // setCurrentItem while it has no adapter.
        mViewPager.setCurrentItem(current);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
