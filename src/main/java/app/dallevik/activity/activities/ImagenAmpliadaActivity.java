/*
 * Shows one image full screen, taken from an Imagen parcelable passed in the launching intent
 * under the extra "imagen". onCreate chooses the extra-large path or the normal path from
 * isEmbebidoLarge. Each path inflates its own layout and loads the image URL into a
 * ZoomableDraweeView. It then fills caption and credit through armarImagenBase and appends the
 * result to the screen's container. Any exception during setup is logged and swallowed, so the
 * activity stays open rather than crashing.
 */
package app.dallevik.activity.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.dallevik.activity.Nota.NotaUtils.NotaUtils;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.activity.widgets.ZoomableDraweeView.zoomable.ZoomableDraweeView;
import app.dallevik.nota.contenidos.model.Constante;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

public class ImagenAmpliadaActivity extends Activity{

    public Context contexto;
    public static final String LOG_TAG = ImagenAmpliadaActivity.class.getSimpleName();
    /**
     * Set in onCreate before either insert method runs; both inflate their layouts through it.
     */
    public LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagen_ampliada);
        try{
            Intent i_imagen = getIntent();
            inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(i_imagen != null){
                Bundle bundle = i_imagen.getExtras();
                // If the intent carries no extras, bundle is null and this throws; the catch below
                // logs it and leaves an empty screen.
                Imagen imagen = (Imagen) bundle.getParcelable("imagen");
                if(imagen != null){
                    LinearLayout contenedorImagenAmpliada = (LinearLayout) findViewById(R.id.contenedor_imagen_ampliada);
                    if(imagen.isEmbebidoLarge()){
                        insertarImagenXLAmpliada(imagen, contenedorImagenAmpliada);
                    }else{
                        insertarImagenAmpliada(imagen, contenedorImagenAmpliada);
                    }
                }

                // The close button is wired whenever the intent exists, even when no image was
                // found, so the user can still leave.
                RelativeLayout botonCerrar = (RelativeLayout) findViewById(R.id.contenedor_btn_cerrar_foto);
                botonCerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

            }else{
                // Only reached when getIntent returns null; no image or close handler is set up in
                // that case.
                Toast.makeText(this, getString(R.string.galery_not_loaded), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            CustomLog.e(LOG_TAG, "onCreate(): " + e.toString());
        }
    }

    private void insertarImagenAmpliada(Imagen imagen, LinearLayout contenedor){
        // Passes false where the extra-large path passes true, so the two paths may resolve
        // different sources for the same Imagen.
        final String URL = NotaUtils.obtenerSrcImagen(imagen, this, false);
        int layoutId;

        // Taller than wide picks the vertical layout: 800 wide by 1200 high is vertical, while a
        // square 1000 by 1000 goes to the large layout.
        if(imagen.getAlto() > imagen.getAncho()){
            layoutId = R.layout.nota_imagen_vertical_ampliada;
        }else{
            layoutId = R.layout.nota_imagen_large_ampliada;
        }

        // Inflated with no parent, so the view is attached later by addView on the container.
        ViewGroup contenedorImagen = (ViewGroup) inflater.inflate(layoutId, null);

        if(contenedorImagen != null){
            ZoomableDraweeView imagenDraweeView = (ZoomableDraweeView) contenedorImagen.findViewById(R.id.nota_apertura_imagen_destacada);
            // GIFs get an explicit controller with auto-play so their animation starts once
            // loaded, which a plain setImageURI would not request.
            if (URL.endsWith(".gif")) {
                //FRESCO
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(URL)
                        .setAutoPlayAnimations(true).build();

                // Only landscape or square images are forced to 16:9; portrait ones keep whatever
                // ratio the vertical layout defines.
                if(imagen.getAlto() <= imagen.getAncho()){
                    imagenDraweeView.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
                }
                imagenDraweeView.setController(controller);
            } else {
                if(imagen.getAlto() <= imagen.getAncho()) {
                    imagenDraweeView.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
                }
                Uri uri = Uri.parse("https://raw.githubusercontent.com/facebook/fresco/master/docs/static/logo.png");
                imagenDraweeView.setImageURI(URL);
            }

            // Caption and credit are filled before the view is added, so it appears with its text
            // already set.
            armarImagenBase(imagen, contenedorImagen);
            contenedor.addView(contenedorImagen);
        }
    }
    private void insertarImagenXLAmpliada(Imagen imagen, LinearLayout contenedor){
        final String URL = NotaUtils.obtenerSrcImagen(imagen, this, true);

        // The extra-large layout wraps the image in a horizontal scroll view that the delayed task
        // below moves.
        ViewGroup contenedorImagen = (ViewGroup) inflater.inflate(R.layout.nota_imagen_xl_ampliada, null);

        if(contenedorImagen != null){
            final ZoomableDraweeView imagenDestacada = (ZoomableDraweeView) contenedorImagen.findViewById(R.id.nota_apertura_imagen_destacada);
            final HorizontalScrollView horizontalScrollView = (HorizontalScrollView)contenedorImagen.findViewById(R.id.scroll_horizontal_imagen_xl);

            imagenDestacada.setImageURI(URL);
            // The ratio is always 16:9 here, whatever the image's own height and width.
            imagenDestacada.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
            armarImagenBase(imagen, contenedorImagen);
            contenedor.addView(contenedorImagen);
            final Handler datosFotosHandler = new Handler();
            // Posted after addView so the views can be measured first, since getWidth() is 0 until
            // layout. The offset is the image width minus the viewport width, e.g. 3000 - 1080 =
            // 1920 px, scrolled in pixels.
            datosFotosHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(ImagenAmpliadaActivity.this != null && imagen != null && horizontalScrollView != null) {
                            horizontalScrollView.scrollTo(imagenDestacada.getWidth() - horizontalScrollView.getWidth(), 0);
                        }
                    }catch (Exception e){
                        CustomLog.e(LOG_TAG, "onLoadingComplete(): " + e.toString());
                    }
                }
            },10);
        }
    }

    /**
     * Each text view is shown only when its string passes validarString, and the shared wrapper
     * becomes visible if either one is shown. For example, with an empty caption and a present
     * credit, the credit and the wrapper are shown and the caption keeps its layout default.
     */
    private void armarImagenBase(Imagen imagen, ViewGroup contenedor){
        boolean mostrarContenedor = false;
        //EPIGRAFE
        if(NotaUtils.validarString(imagen.getEpigrafe())){
            mostrarContenedor = true;
            CustomTextView epigrafe = (CustomTextView) contenedor.findViewById(R.id.nota_apertura_imagen_destacada_epigrafe);
            epigrafe.setVisibility(View.VISIBLE);
            epigrafe.setText(imagen.getEpigrafe());
        }

        //CREDITO Y FUENTE
        if (NotaUtils.validarString(imagen.getFuenteYCredito())) {
            mostrarContenedor = true;
            CustomTextView fuenteYCredito = (CustomTextView) contenedor.findViewById(R.id.nota_apertura_imagen_destacada_credito);
            fuenteYCredito.setVisibility(View.VISIBLE);
            fuenteYCredito.setText(imagen.getFuenteYCredito());
        }
        if (mostrarContenedor) {
            View contenedorEpigrafe = contenedor.findViewById(R.id.contenedor_epigrafe);
            contenedorEpigrafe.setVisibility(View.VISIBLE);
        }
    }
}
