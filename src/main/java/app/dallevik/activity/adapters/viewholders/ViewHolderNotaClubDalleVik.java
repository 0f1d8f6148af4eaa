/*
 * Binds a club card: one benefit is picked from the club's list, its type name, name and
 * description are shown or hidden, the card links to the club's URL, and an image is loaded.
 * render stores the context and item, then hands the club to obtenerItemBeneficio. Any exception
 * is logged, not thrown, so the card can be left partly updated. Every branch sets each view's
 * visibility and the click listener explicitly, so a reused holder never keeps values from the row
 * it showed before.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Benefit;
import app.dallevik.activity.model.ClubDalleVik;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.nota.contenidos.model.Constante;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Random;

public class ViewHolderNotaClubDalleVik extends ViewHolderNotaContenido {

    /**
     * Log entries from render use BaseUtils's simple name as their tag.
     */
    public static final String LOG_TAG = BaseUtils.class.getSimpleName();

    @BindView(R.id.benefitTypeName)
    public CustomTextView benefitTypeName;

    @BindView(R.id.benefitName)
    public CustomTextView benefitName;

    @BindView(R.id.benefitDescription)
    public CustomTextView benefitDescription;

    @BindView(R.id.cajaClubDalleVik)
    public LinearLayout cajaClubDalleVik;

    @BindView(R.id.benefit_imagen)
    public SimpleDraweeView imagen;


    /**
     * Replaced on every render.
     */
    public ItemNota itemNota;

    /**
     * Taken from itemView on every render. The click listener and the image width calculation both
     * read it later, so render must run before either.
     */
    public Context context;

    public ViewHolderNotaClubDalleVik (View itemView) {
        super(itemView);
        // Fills the @BindView fields through ViewHolderNotaClubDalleVik_ViewBinding, which throws
        // if any of the five views is missing from itemView.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void render(ItemNota itemNota, int position) {
        try {
            // Set before the benefit is bound because insertarImagenClubLN needs it to size the
            // image.
            this.context = itemView.getContext();

            this.itemNota = itemNota;

            // A null club is handled downstream by hiding every view.
            obtenerItemBeneficio(itemNota.getClubDalleVik());
        } catch(Exception e) {
            CustomLog.e(LOG_TAG, "render(): "+e.toString());
        }
    }

    /**
     * When the club is null or its list is null or empty, the texts and image are hidden and the
     * card has no link.
     */
    private void obtenerItemBeneficio(ClubDalleVik beneficioClubDalleVik) {

        if (beneficioClubDalleVik != null &&
                beneficioClubDalleVik.getListaBenefits() != null &&
                beneficioClubDalleVik.getListaBenefits().size() > 0){


            // min stays 0, so the draw is nextInt(size). For example, three benefits give index 0,
            // 1 or 2, and a single benefit always uses index 0. A new Random on every bind means
            // scrolling a row back into view can show a different benefit.
            int min = 0;
            int max = 0;
            int posicion = 0;

            // Elige un beneficio al azar cuando hay más de uno
            if(beneficioClubDalleVik.getListaBenefits().size() > 1){
                max = beneficioClubDalleVik.getListaBenefits().size();
                posicion = new Random().nextInt(max - min) + min;
            }

            Benefit itemBenefit = beneficioClubDalleVik.getListaBenefits().get(posicion);

           // Each text is shown only when BaseUtils.validarString accepts it; otherwise the view
           // is hidden so stale text from a recycled row is not shown.
           if(BaseUtils.validarString(itemBenefit.getName())) {
                benefitName.setVisibility(View.VISIBLE);
                benefitName.setText(itemBenefit.getName());
            } else {
                benefitName.setVisibility(View.GONE);
            }

            if(BaseUtils.validarString(itemBenefit.getBenefitTypeName())){
                benefitTypeName.setText(itemBenefit.getBenefitTypeName());
                benefitTypeName.setVisibility(View.VISIBLE);
            } else {
                benefitTypeName.setVisibility(View.GONE);
            }

            if(BaseUtils.validarString(itemBenefit.getDescription())) {
                benefitDescription.setText(itemBenefit.getDescription());
                benefitDescription.setVisibility(View.VISIBLE);
            } else {
                benefitDescription.setVisibility(View.GONE);
            }

            // The link belongs to the club, not the chosen benefit, so every benefit of a club
            // opens the same destination.
            String url = beneficioClubDalleVik.getLink();

            if(BaseUtils.validarString(url) ) {
                // Built once per bind and captured by the listener; it is launched with the
                // context stored by render.
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                cajaClubDalleVik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(browserIntent);
                }
            });

            } else {
                // Removes the listener left by a previous bind of this holder.
                cajaClubDalleVik.setOnClickListener(null);
            }

            // Only the first image in each list is checked. The benefit's image is used when it is
            // non-null with a positive id, and the club's image is the fallback. For example,
            // benefit images [null, img] fall through to the club's image.
            if(itemBenefit.getImagenes() != null &&
                    itemBenefit.getImagenes().size() > 0 &&
                    itemBenefit.getImagenes().get(0) != null &&
                    itemBenefit.getImagenes().get(0).getId() != null &&
                    itemBenefit.getImagenes().get(0).getId() > 0){
                insertarImagenClubLN(itemBenefit.getImagenes().get(0));
            } else if(beneficioClubDalleVik.getImagenes() != null &&
                    beneficioClubDalleVik.getImagenes().size() > 0 &&
                    beneficioClubDalleVik.getImagenes().get(0) != null &&
                    beneficioClubDalleVik.getImagenes().get(0).getId() != null &&
                    beneficioClubDalleVik.getImagenes().get(0).getId() > 0){
                insertarImagenClubLN(beneficioClubDalleVik.getImagenes().get(0));
            }  else {
                imagen.setVisibility(View.GONE);


            }
        } else {
            // Without any benefit, the whole card is emptied and made non-clickable.
            benefitName.setVisibility(View.GONE);
            benefitTypeName.setVisibility(View.GONE);
            benefitDescription.setVisibility(View.GONE);
            imagen.setVisibility(View.GONE);
            cajaClubDalleVik.setOnClickListener(null);
        }

    }

    /**
     * The parameter shadows the view field, so this.imagen is the view. The URL is built from the
     * image id and extension and sized for a half-width slot, and the view is fixed to 16:9.
     */
    private void insertarImagenClubLN(Imagen imagen) {

        this.imagen.setVisibility(View.VISIBLE);


        String mostrarImagen = ImagenesUtil.obteneryArmarUrlImagenClubLN(imagen.getId(), imagen.getExtension());
        String urlCompleta = ImagenesUtil.obtenerURLCompletaImagen(mostrarImagen, ImagenesUtil.obtenerAnchoOptimoParaImagenesAl50(context));

        this.imagen.setImageURI(urlCompleta);
        this.imagen.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);

    }

}
