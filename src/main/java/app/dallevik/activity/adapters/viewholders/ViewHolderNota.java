/*
 * Binds news-note data to the cards of a feed list, plus small helpers for click-through, margins
 * and scoreboard colors, for subclasses to use. Rendering goes through renderizarNotaLN9, which
 * first sets the text views (label badge, summary, title with its lead-in, tag or author) and then
 * the image views. The text step branches on whether the note or item is opinion content; the
 * image step's choice between article photo and author photo is made by validarMuestraDeImagen.
 * Since view holders are recycled, most branches set both VISIBLE and GONE explicitly so that no
 * state is left over from a previous note. Most methods catch exceptions, log them through
 * CustomLog and report them to FirebaseAnalyticsUtils, so a bad note leaves its card partly
 * rendered instead of crashing the list.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ColorSeccionTablerosFutbol;
import app.dallevik.activity.model.ColorSeccionTablerosTenis;
import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.NotaItem;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.ImagenesUtilsArc;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.nota.contenidos.model.Constante;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Abstract base for the feed's view holders; subclasses declare the bound view fields and call
 * these helpers from their bind step.
 */
public abstract class ViewHolderNota extends RecyclerView.ViewHolder {
    /**
     * Class.toString() yields "class " plus the fully qualified name, and it names this base class
     * even when a subclass logs.
     */
    public final String LOG_TAG = ViewHolderNota.class.toString();
    public final int margenEntreCards = 10;

    public ViewHolderNota(View itemView) {
        super(itemView);
        // ButterKnife fills the subclass's annotated view fields from itemView, so the bound views
        // exist before any rendering helper runs.
        ButterKnife.bind(this, itemView);
    }

    /**
     * An empty URL counts the same as a missing one, so "" gives false.
     */
    public boolean tieneImagenLaNotaLN9(NotaItem nota) {
        return nota.getUrlImagen() != null && !nota.getUrlImagen().isEmpty();
    }

    /**
     * The color argument is a color resource id, not an ARGB value; ContextCompat.getColor turns
     * it into the actual color.
     */
    public void setColorView(TextView tv, int color, Context context) {
        tv.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * Title-only rendering: the title goes in as plain text with no HTML and no lead-in, and the
     * view is hidden when the title is null or empty.
     */
    private void renderizarNotaPortadaBaseSinFotoLN9(NotaItem nota, CustomTextView tvTitulo) {
        if (nota.getTitulo() != null && !nota.getTitulo().isEmpty()) {
            tvTitulo.setText(nota.getTitulo());
            tvTitulo.setVisibility(View.VISIBLE);
        } else {
            tvTitulo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the label badge. It expects the container's first child to be the LinearLayout that
     * carries the background, and the bullet to hold an AnimationDrawable.
     */
    private void renderizarChapita(TextView tvChapita, String mostrarEtiqueta, AppCompatImageView ivBullet, LinearLayout chapita) {
        LinearLayout background = (LinearLayout) chapita.getChildAt(0);
        chapita.setVisibility(View.VISIBLE);
        ivBullet.setVisibility(View.GONE);
        tvChapita.setText(mostrarEtiqueta.toUpperCase());
        // The default badge drawable is set on every bind, so a color applied for an earlier note
        // does not remain; the checks below may then replace it with a flat color.
        background.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.chapita));
        // The comparison is on the upper-cased text, so "En vivo" matches too; only this label
        // shows the bullet and starts its animation.
        if (mostrarEtiqueta.toUpperCase().equals("EN VIVO")) {
            ((AnimationDrawable) ivBullet.getDrawable()).start();
            ivBullet.setVisibility(View.VISIBLE);
        }
        // Both spellings are caught after lower-casing, e.g. "Content Lab Especial" becomes
        // "content lab especial" and takes the theme color.
        if (mostrarEtiqueta.toLowerCase().startsWith("contentlab") || mostrarEtiqueta.toLowerCase().startsWith("content lab")) {
            background.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.tema_nota_color));
        }
        if (mostrarEtiqueta.toLowerCase().equals("espacio patrocinado")) {
            background.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.grisEspacioPatrocinado));
        }
    }

    /**
     * Sets every text-side view of a full card and then hands the tag and lead-in views to the
     * opinion or base helper. Optional views are looked up by id and null-checked, because not
     * every card layout contains them.
     */
    private void renderizarNotaPortadaBaseLN9(View itemView, NotaItem nota, CustomTextView tvVolanta, CustomTextView tvTitulo,
                                              CustomTextView tvTag, Boolean esPortadaApertura, Boolean esPortadaPrincipal, Boolean mostrarAutor, Boolean esItemOpinion, Boolean esPortada, int tipoTheme) {
        LinearLayout chapitaContainer = itemView.findViewById(R.id.contenedor_chapita);
        LinearLayout ivContenedorLN = itemView.findViewById(R.id.contendor_solo_ln);
        ConstraintLayout containerExclusivo = itemView.findViewById(R.id.container_exclusivo);

        if (chapitaContainer != null) {
            TextView chapita = itemView.findViewById(R.id.chapita);
            AppCompatImageView bulletEnVivo = itemView.findViewById(R.id.bullet_en_vivo);

            // The badge is shown only when the label text is valid and the note also has an image
            // object; text-only notes hide the badge container.
            if (BaseUtils.validarString(nota.getMostrarEtiqueta()) && nota.getImagen() != null) { // Si tiene etiqueta
                renderizarChapita(chapita, nota.getMostrarEtiqueta(), bulletEnVivo, chapitaContainer);
            } else {
                chapitaContainer.setVisibility(View.GONE);
            }
        }
        if (containerExclusivo != null) {
            // Type 12 is the only note type that shows the exclusive container.
            if (nota.getTipo() == 12) {
                containerExclusivo.setVisibility(View.VISIBLE);
            } else {
                containerExclusivo.setVisibility(View.GONE);
            }
        }

        CustomTextView tvBajada = itemView.findViewById(R.id.nota_apertura_bajada);

        if (tvBajada != null) {
            // Theme 1 always shows the summary, even when the note itself would not.
            if (nota.debeMostrarBajada() || tipoTheme == 1) {
                tvBajada.setVisibility(View.VISIBLE);
                tvBajada.setText(nota.getBajada());
            } else {
                tvBajada.setVisibility(View.GONE);
            }
        }
        String titulo = "";
        if (BaseUtils.validarString(nota.getTitulo())) {
            titulo = nota.getTitulo();

            // With the volanta flags below, the lead-in is prefixed to the title for a non-main
            // front page; on the main front page it is prefixed only for a template-3 note without
            // an image, or for a note that is not the first one.
            Boolean muestraVolantaATemplate3 = (nota.getTipoTemplate() == 3 && nota.getImagen() == null) || !nota.esPrimeraNotaPortada;
            Boolean muestraVolantaEnNota = !esPortadaPrincipal || (esPortadaPrincipal && muestraVolantaATemplate3);

            // Example: volanta "Economía" and title "Suben precios" give "<b>Economía</b> Suben
            // precios". Theme 1 never prefixes the lead-in, because renderItemPortadaTextosBase
            // shows it in its own view.
            if (BaseUtils.validarString(nota.getVolanta()) && tipoTheme != 1 && muestraVolantaEnNota) {
                titulo = "<b>" + nota.getVolanta() + "</b> " + titulo;
            } else if (esPortadaPrincipal && nota.esPrimeraNotaPortada) {
                titulo = "<b>" + nota.getTitulo() + "</b>";
            }

            // Html.fromHtml is needed so that the <b> tags added above render as bold and do not
            // appear as literal text.
            tvTitulo.setText(Html.fromHtml(titulo));
            tvTitulo.setVisibility(View.VISIBLE);
        } else {
            tvTitulo.setVisibility(View.GONE);
        }

        if (ivContenedorLN != null) {
            if (nota.getExclusivoLN()) {
                ivContenedorLN.setVisibility(View.VISIBLE);
            } else {
                ivContenedorLN.setVisibility(View.GONE);
            }
        }

        // LOGICA PORTADA DE OPINION
        if (esItemOpinion || nota.esDeOpinion()) {
            // The item flag from the caller or the note's own opinion flag is enough to pick the
            // opinion path; the two paths differ in how they use tvTag and tvVolanta.
            rendeItemPortadaTextosOpinion(nota, tvTag, tvVolanta, esPortadaPrincipal, mostrarAutor, itemView, esItemOpinion);
        } else {
            renderItemPortadaTextosBase(nota, tvVolanta, tvTag, esPortadaPrincipal, itemView, esPortada, tipoTheme);
        }
    }

    // PORTADA OPINION

    private void rendeItemPortadaTextosOpinion(NotaItem nota, CustomTextView tvTag, CustomTextView tvVolanta, Boolean esPortadaPrincipal, Boolean mostrarAutor, View itemView, Boolean esItemOpinion) {
        // Any exception, such as one from a null tag string, is logged and ends the method,
        // leaving the views set before it as they are.
        try {
            LinearLayout layoutVolantaRevista = itemView.findViewById(R.id.contendor_volanta_revista);
            LinearLayout layoutImagenRevista = itemView.findViewById(R.id.imagen_revista);
            TextView tvVolantaEtiqueta = itemView.findViewById(R.id.volanta_etiqueta);
            ImageView tagImagen = itemView.findViewById(R.id.tag_imagen);

            // Magazine lead-in, label and tag-logo views are never used for opinion items, so each
            // one that exists in the layout is hidden first.
            if (layoutVolantaRevista != null) {
                layoutVolantaRevista.setVisibility(View.GONE);
            }
            if (tvVolantaEtiqueta != null) {
                tvVolantaEtiqueta.setVisibility(View.GONE);
            }
            if (layoutImagenRevista != null) {
                layoutImagenRevista.setVisibility(View.GONE);
            }
            if (tagImagen != null) {
                tagImagen.setVisibility(View.GONE);
            }


            // For a non-opinion item a tag text wins over the author; an opinion item or a caller
            // asking for the author gets the author line. If neither applies, tvVolanta and tvTag
            // are not changed here.
            if (!esItemOpinion && !nota.getTagVisible().equals("")) {
                tvVolanta.setVisibility(View.GONE);
                tvTag.setText(nota.getTagVisible());
                tvTag.setVisibility(View.VISIBLE);
            } else if (esItemOpinion || mostrarAutor) {
                tvVolanta.setVisibility(View.GONE);
                tvTag.setText(getAutor(nota));
                tvTag.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "rendeItemPortadaTextosOpinion(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "rendeItemPortadaTextosOpinion(): " + e.toString());
        }
    }


    /**
     * The author line shown on opinion cards is taken from the note's marquesina.
     */
    private String getAutor(NotaItem nota) {
        return (nota).getMarquesina();
    }

    // PORTADA NOTAS BASE
    private void renderItemPortadaTextosBase(NotaItem nota, CustomTextView tvVolanta, CustomTextView tvTag, boolean esPortadaPrincipal,
                                             View vistaNota, Boolean esItemPortada, int tipoTheme) {
        try {
            // These two views are looked up in the holder's own itemView, while the tag image and
            // label are looked up in the vistaNota argument.
            LinearLayout imagenRevista = itemView.findViewById(R.id.imagen_revista);
            LinearLayout layoutVolantaRevista = itemView.findViewById(R.id.contendor_volanta_revista);
            ImageView tagImagen = vistaNota.findViewById(R.id.tag_imagen);
            TextView tvVolantaEtiqueta = vistaNota.findViewById(R.id.volanta_etiqueta);

            if (layoutVolantaRevista != null) {
                layoutVolantaRevista.setVisibility(View.VISIBLE);
            }

            if (tvVolantaEtiqueta != null) {
                // This uses the same main-page and first-note flags as the title builder, so the
                // lead-in moves here exactly when the title was bolded whole.
                Boolean mostrarVolantaEnEtiqueta = BaseUtils.validarString(nota.getVolanta()) &&
                        esPortadaPrincipal && nota.esPrimeraNotaPortada;

                if (mostrarVolantaEnEtiqueta) {
                    tvVolantaEtiqueta.setText(nota.getVolanta().toUpperCase());
                    tvVolantaEtiqueta.setVisibility(View.VISIBLE);
                } else {
                    tvVolantaEtiqueta.setVisibility(View.GONE);
                }
            }

             // Theme 1 shows the lead-in in tvVolanta, next to the tag logo when the note has one,
             // and hides tvTag; the tag block below may show tvTag again.
             if (BaseUtils.validarString(nota.getVolanta()) && tipoTheme == 1) {
                tvVolanta.setVisibility(View.VISIBLE);
                tvVolanta.setText(nota.getVolanta());
                // A logo resource id of 0 means there is no logo, so the image view is hidden and
                // does not keep a logo from a recycled note.
                if (nota.getLogoTagVisible() != 0) {
                    // también muestra el logo
                    if (tagImagen != null) {
                        tagImagen.setVisibility(View.VISIBLE);
                        tagImagen.setImageResource(nota.getLogoTagVisible());
                    }
                } else { // Si no hay logo de la etiqueta a mostrar hay que esconder la view
                    if (tagImagen != null)
                        tagImagen.setVisibility(View.GONE);
                }

                tvTag.setVisibility(View.GONE);


            } else {
                tvVolanta.setVisibility(View.GONE);
            }

            // A non-empty tag text is rendered here, and the tag logo and magazine views are then
            // hidden whatever style was picked.
            if (!nota.getTagVisible().equals("")) {
                if (tipoTheme == 1) {
                    // With theme 1 the tag goes in tvTag; tvVolanta stays only if the note has a
                    // valid lead-in shown above.
                    if (!BaseUtils.validarString(nota.getVolanta())) {
                        tvVolanta.setVisibility(View.GONE);
                    }
                    tvTag.setText(nota.getTagVisible());
                    tvTag.setVisibility(View.VISIBLE);
                } else {
                    // Tag styles: 1 is a plain tag in tvTag; 2 puts the tag in tvVolanta as white
                    // text on the theme color; 3 does the same on the sponsored gray; 4 uses white
                    // text only. Any other value shows no tag at all.
                    if (nota.getTagStyle() == 1) {
                        tvVolanta.setVisibility(View.GONE);
                        tvTag.setText(nota.getTagVisible());
                        tvTag.setVisibility(View.VISIBLE);
                    } else if (nota.getTagStyle() == 2) {
                        tvTag.setVisibility(View.GONE);
                        tvVolanta.setText(nota.getTagVisible());
                        tvVolanta.setVisibility(View.VISIBLE);
                        tvVolanta.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blanco));
                        tvVolanta.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.tema_nota_color));
                        // dpToPx converts the 4 dp inset to pixels for the current screen density
                        // on each side.
                        tvVolanta.setPadding(BaseUtils.dpToPx(4), BaseUtils.dpToPx(4), BaseUtils.dpToPx(4), BaseUtils.dpToPx(4));
                    } else if (nota.getTagStyle() == 3) { // Estilo para etiqueta de "Espacio patrocinado"
                        tvTag.setVisibility(View.GONE);
                        tvVolanta.setText(nota.getTagVisible());
                        tvVolanta.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blanco));
                        tvVolanta.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.grisEspacioPatrocinado));
                        tvVolanta.setPadding(BaseUtils.dpToPx(4), BaseUtils.dpToPx(4), BaseUtils.dpToPx(4), BaseUtils.dpToPx(4));
                        tvVolanta.setVisibility(View.VISIBLE);
                    } else if (nota.getTagStyle() == 4) {
                        tvTag.setVisibility(View.GONE);
                        tvVolanta.setText(nota.getTagVisible());
                        tvVolanta.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blanco));
                        tvVolanta.setVisibility(View.VISIBLE);
                    } else { // Cualquier otro estilo no muestra etiqueta
                        tvVolanta.setVisibility(View.GONE);
                        tvTag.setVisibility(View.GONE);
                    }

                }
                if (layoutVolantaRevista != null) {
                    layoutVolantaRevista.setVisibility(View.GONE);
                }
                if (imagenRevista != null) {
                    imagenRevista.setVisibility(View.GONE);
                }
                if (tagImagen != null) {
                    tagImagen.setVisibility(View.GONE);
                }

            } else { // Si no hay etiqueta que mostrar
                // With no tag text, a non-zero logo id either becomes a text product label on
                // half-width notes or is shown as the logo image.
                if (nota.getLogoTagVisible() != 0) {
                    if (nota.getEsAl50()) {
                        // The product id and value from the note's product tag are turned into a
                        // label and upper-cased; style 4 colors it white, and other styles use the
                        // product's theme color.
                        tvTag.setText(BaseUtils.getStringProducto(nota.getTagProducto().getId(), nota.getTagProducto().getValor(), itemView.getContext()).toUpperCase());
                        tvTag.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                (nota.getTagStyle() == 4 ? R.color.blanco : BaseUtils.getColorProducto(nota.getTagProducto().getId()).getColorTema())));
                        tvTag.setVisibility(View.VISIBLE);
                        tvVolanta.setVisibility(View.GONE);
                        if (tagImagen != null) {
                            tagImagen.setVisibility(View.GONE);
                        }
                        if (imagenRevista != null) {
                            imagenRevista.setVisibility(View.GONE);
                        }
                        if (layoutVolantaRevista != null) {
                            layoutVolantaRevista.setVisibility(View.GONE);
                        }
                    } else {
                        // No se muestra etiqueta de texto, se muestra el logo
                        if (tagImagen != null) {
                            tagImagen.setVisibility(View.VISIBLE);
                            tagImagen.setImageResource(nota.getLogoTagVisible());
                        }

                        tvTag.setVisibility(View.GONE);
                        if (imagenRevista != null) {
                            imagenRevista.setVisibility(View.GONE);
                        }
                        if (layoutVolantaRevista != null) {
                            layoutVolantaRevista.setVisibility(View.GONE);
                        }
                        tvVolanta.setVisibility(View.GONE);
                    }
                } else {
                    // With neither tag text nor logo, only the magazine and logo views are hidden;
                    // tvTag and tvVolanta keep whatever the earlier steps set.
                    if (layoutVolantaRevista != null) {
                        layoutVolantaRevista.setVisibility(View.GONE);
                    }
                    if (imagenRevista != null) {
                        imagenRevista.setVisibility(View.GONE);
                    }
                    if (tagImagen != null) {
                        tagImagen.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "renderItemPortadaTextosBase(): " + e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "renderItemPortadaTextosBase(): " + e.toString());
        }

    }

    /**
     * Fills the image area of a card. The horizontal drawee is hidden first and then reshown only
     * when needed. Nothing happens unless both the main drawee and its container exist, and
     * removeImagen hides both.
     */
    public void renderizarImagenNotaPortadaBaseLN9(Context context, NotaItem nota, SimpleDraweeView simpleDraweeView, View layoutImagen, SimpleDraweeView simpleDraweeViewLavorizontal, boolean removeImagen, boolean isModOpinion, boolean esItemOpinion) {
        try {
            if (simpleDraweeViewLavorizontal != null) {
                simpleDraweeViewLavorizontal.setVisibility(View.GONE);
            }

            if (simpleDraweeView != null && layoutImagen != null) {
                if (!removeImagen) {
                    // The article image is used only for non-opinion items that pass check 1;
                    // opinion items always skip to the author-photo branch.
                    if (validarMuestraDeImagen(nota, esItemOpinion, isModOpinion, 1) && !esItemOpinion) {
                        String url = nota.getUrlImagen(context);

                        layoutImagen.setVisibility(View.VISIBLE);
                        // The main drawee is used when the image is horizontal or the layout has
                        // no horizontal drawee; otherwise the horizontal drawee shows the URL at
                        // its own layout ratio.
                        if (nota.isImagenHorizontal() || simpleDraweeViewLavorizontal == null) {
                            if (nota.getImagen() == null) {
                                simpleDraweeView.setVisibility(View.GONE);
                            } else {
                                simpleDraweeView.setVisibility(View.VISIBLE);
                                simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                if (simpleDraweeViewLavorizontal != null) {
                                    simpleDraweeViewLavorizontal.setVisibility(View.GONE);
                                }
                                simpleDraweeView.setImageURI(url);
                                // The main drawee is fixed at 16:9 with center crop, so the photo
                                // fills the width and is trimmed instead of letterboxed.
                                simpleDraweeView.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
                            }
                        } else {
                            simpleDraweeView.setVisibility(View.GONE);
                            if (simpleDraweeViewLavorizontal != null) {
                                simpleDraweeViewLavorizontal.setVisibility(View.VISIBLE);
                                simpleDraweeViewLavorizontal.setImageURI(url);
                            }
                        }
                    } else if (validarMuestraDeImagen(nota, esItemOpinion, isModOpinion, 2) || esItemOpinion) {
                        // The author photo URL comes from the note's author, and it is shown
                        // fit-center so that the whole photo stays visible inside the 16:9 frame.
                        String urlAutor = ImagenesUtilsArc.obtenerURLAutor(nota.getAutor());

                        if (!TextUtils.isEmpty(urlAutor)) {
                            simpleDraweeView.setVisibility(View.VISIBLE);
                            layoutImagen.setVisibility(View.VISIBLE);
                            simpleDraweeView.setImageURI(urlAutor);
                            simpleDraweeView.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
                            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            // With no author URL, only the drawee is made visible; the container
                            // and the image source are not changed here.
                            simpleDraweeView.setVisibility(View.VISIBLE);
                        }
                    } else { // para las que no tienen imagen ni logo de autor
                        simpleDraweeView.setVisibility(View.GONE);
                        layoutImagen.setVisibility(View.GONE);
                    }
                } else {
                    simpleDraweeView.setVisibility(View.GONE);
                    layoutImagen.setVisibility(View.GONE);
                }
            }
        } catch (OutOfMemoryError e) {
            CustomLog.e(LOG_TAG, String.format("renderizarImagenNotaPortadaBaseLN9() El dispositivo se quedó sin memoria, %s", e.toString()));
            FirebaseAnalyticsUtils.registroError(LOG_TAG, String.format("renderizarImagenNotaPortadaBaseLN9() El dispositivo se quedó sin memoria, %s", e.toString()));
        }

    }

    // tipoImagenCard: 1 = imagen de la nota, 2 = imagen del autor
    private boolean validarMuestraDeImagen(NotaItem nota, Boolean isHome, Boolean isHomeOpinion, int tipoImagenCard) {
        boolean muestraDeImagen = false;

        try {
            if (tipoImagenCard == 1) {
                // Any non-opinion note passes check 1 whether or not it has an image URL, because
                // the last clause covers it alone. An opinion note passes when it is modified and
                // isHome is false, or when it is unmodified and isHomeOpinion is false.
                if ((!nota.esDeOpinion()
                        && tieneImagenLaNotaLN9(nota))
                        || (nota.esDeOpinion() && nota.esItemDeOpinionModificado() && !isHome)
                        || ((nota.esDeOpinion() && !nota.esItemDeOpinionModificado()) && !isHomeOpinion)
                        || !nota.esDeOpinion()) {
                    muestraDeImagen = true;
                }
            } else if (tipoImagenCard == 2) {
                // Check 2 passes only for opinion notes: either unmodified ones when isHomeOpinion
                // is true, or any of them when isHome is true.
                if (((nota.esDeOpinion() && !nota.esItemDeOpinionModificado()) && isHomeOpinion)
                        || (nota.esDeOpinion() && isHome)) {
                    muestraDeImagen = true;
                }
            }
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "validarMuestraDeImagen(): " + ex.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "validarMuestraDeImagen(): " + ex.toString());
        }

        // An exception during the checks leaves the result false, so the card falls through to the
        // branch that hides the image.
        return muestraDeImagen;
    }

    /**
     * Main entry point for a full card: the text views first, then the image views. isModOpinion
     * also acts as the show-author flag for the opinion text path.
     */
    public void renderizarNotaLN9(View itemView, NotaItem nota, CustomTextView tvVolanta, CustomTextView tvTitulo,
                                  CustomTextView tvTag, SimpleDraweeView simpleDraweeView, View layoutImagen,
                                  SimpleDraweeView simpleDraweeViewLavorizontal, boolean removeImagen, boolean esPortadaApertura,
                                  boolean esPortadaPrincipal, boolean isModOpinion, boolean esItemOpinion, boolean esPortada, int tipoTheme) {
        renderizarNotaPortadaBaseLN9(itemView, nota, tvVolanta, tvTitulo, tvTag, esPortadaApertura, esPortadaPrincipal, isModOpinion, esItemOpinion, esPortada, tipoTheme);
        renderizarImagenNotaPortadaBaseLN9(itemView.getContext(), nota, simpleDraweeView, layoutImagen, simpleDraweeViewLavorizontal, removeImagen, isModOpinion, esItemOpinion);
    }

    // NOTA SIN FOTO
    public void renderizarNotaSinFotoLN9(NotaItem nota, CustomTextView tvTitulo) {
        renderizarNotaPortadaBaseSinFotoLN9(nota, tvTitulo);
    }

    //EXTRAS
    public Bundle armarExtras(String id, String seccion, String sitio, int centerPos, ArrayList<String> idsOrigenAll) {
        // Builds the extras for opening a note. The keys written here are what the receiving
        // screen reads, so they must not be renamed on just one side.
        Bundle bundle = new Bundle();
        // This casts the item view's context to BaseActivity, so the holder must be attached to a
        // view created within a BaseActivity.
        String anteriorActual = ((BaseActivity) itemView.getContext()).app.getSeccionActual();
        String seccionTab = FirebaseAnalyticsUtils.homeSelectedTab;

        // From the home screen, the section argument is replaced by the selected home tab.
        // Example: tab "" gives section "Hoy" and origin "home", while tab "Deportes" gives
        // section "Deportes" and origin "acumulado_tab_home".
        if (anteriorActual.equalsIgnoreCase("home")) {

            if (seccionTab.isEmpty()) {
                seccion = "Hoy";
            } else {
                seccion = seccionTab;
            }

            if (!seccion.equalsIgnoreCase("Hoy")) {
                anteriorActual = "acumulado_tab_home";
            }

        }

        bundle.putString("NOTA_ID", id);
        bundle.putString("SECTION", seccion);
        bundle.putSerializable("NOTA_LIST", idsOrigenAll);
        bundle.putString("SITIO", sitio);
        bundle.putInt("KEY_PRIMER_VISIBLE", centerPos);
        bundle.putString("origin", anteriorActual);

        return bundle;
    }

    //NOTA EXTERNA
    public void abrirNotaExternaBrowser(NotaItem notaItem, View view) {
        // Does nothing when the note or its URL is null or empty, so the view keeps any click
        // listener it had before.
        if (notaItem != null && notaItem.getUrl() != null && !notaItem.getUrl().equalsIgnoreCase("")) {
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notaItem.getUrl()));
            // The intent is first pinned to one browser package. When that app is not installed,
            // startActivity throws ActivityNotFoundException, and the catch clears the package so
            // the system can pick any handler for the URL.
            browserIntent.setPackage("com.android.chrome");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        itemView.getContext().startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        browserIntent.setPackage(null);
                        itemView.getContext().startActivity(browserIntent);
                    }
                }
            });
        }
    }

    /**
     * Sets the card padding by front-page item type, in dp converted to pixels. Example:
     * NOTA_BASE_AL_50 gets 14 dp left and right, 15 dp top and 0 bottom, and a full-width bomb
     * note gets 30 dp bottom only.
     */
    public void darMargenTableroDolar(View itemView, ItemPortada itemPortada) {
        switch (itemPortada.getTipoItemPortada()) {
            case NOTA_BOMBA_AL_100:
                itemView.setPadding(0, 0, 0, BaseUtils.dpToPx(30));
                break;
            case NOTA_BASE_AL_50:
            case NOTA_TEMA_AL_50:
            case NOTA_BOMBA_AL_50:
            case NOTA_BOMBA_AL_100_SIN_FOTO:
                itemView.setPadding(BaseUtils.dpToPx(14), BaseUtils.dpToPx(15), BaseUtils.dpToPx(14), BaseUtils.dpToPx(0));
                break;
            case CANAL_NOTA_AL_100:
                itemView.setPadding(0, 0, 0, BaseUtils.dpToPx(15));
                break;
            default:
                itemView.setPadding(0, 0, 0, BaseUtils.dpToPx(15));
                break;
        }
    }

    // TABLEROS DE TENIS Y DE FUTBOL

    public void darEstilosDeTableroFutbol(View itemView, ItemPortada itemPortada, Context mContext) {
        // Colors a football scoreboard from the section's style. A style value of 0 or less means
        // unset and leaves the view as it is, and views missing from this layout are skipped.
        try {
            if (
                    itemView != null &&
                            itemPortada.getColorSeccion() != null &&
                            itemPortada.getColorSeccion().getColorSeccionTableros() != null
            ) {
                ColorSeccionTablerosFutbol estilo = itemPortada.getColorSeccion().getColorSeccionTableros();
                if (estilo.getContenedor_tablero_portada() > 0 && itemView.findViewById(R.id.contenedor_tablero_portada) != null)
                    itemView.findViewById(R.id.contenedor_tablero_portada).setBackgroundColor(ContextCompat.getColor(mContext, estilo.getContenedor_tablero_portada()));
                if (estilo.getEstado_separador() > 0 && itemView.findViewById(R.id.estado_separador) != null)
                    itemView.findViewById(R.id.estado_separador).setBackgroundColor(ContextCompat.getColor(mContext, estilo.getEstado_separador()));
                if (estilo.getSeparador_de_goles() > 0 && itemView.findViewById(R.id.separador_de_goles) != null)
                    itemView.findViewById(R.id.separador_de_goles).setBackgroundColor(ContextCompat.getColor(mContext, estilo.getSeparador_de_goles()));
                if (estilo.getSeparador_de_goles_penales_portada() > 0 && itemView.findViewById(R.id.separador_de_goles_penales_portada) != null)
                    itemView.findViewById(R.id.separador_de_goles_penales_portada).setBackgroundColor(ContextCompat.getColor(mContext, estilo.getSeparador_de_goles_penales_portada()));
                if (estilo.getSeparador_de_goles_portada() > 0 && itemView.findViewById(R.id.separador_de_goles_portada) != null)
                    itemView.findViewById(R.id.separador_de_goles_portada).setBackgroundColor(ContextCompat.getColor(mContext, estilo.getSeparador_de_goles_portada()));
                if (estilo.getEstado_separador_del_separador() > 0 && itemView.findViewById(R.id.estado_separador_del_separador) != null)
                    itemView.findViewById(R.id.estado_separador_del_separador).setBackgroundColor(ContextCompat.getColor(mContext, estilo.getEstado_separador_del_separador()));
                if (estilo.getTiempo_estado() > 0 && itemView.findViewById(R.id.tiempo_estado) != null)
                    setColorView((TextView) itemView.findViewById(R.id.tiempo_estado), estilo.getTiempo_estado(), mContext);
                if (estilo.getTiempo_tiempo() > 0 && itemView.findViewById(R.id.tiempo_tiempo) != null)
                    setColorView((TextView) itemView.findViewById(R.id.tiempo_tiempo), estilo.getTiempo_tiempo(), mContext);
                if (estilo.getNombre_local() > 0 && itemView.findViewById(R.id.nombre_local) != null)
                    setColorView((TextView) itemView.findViewById(R.id.nombre_local), estilo.getNombre_local(), mContext);
                if (estilo.getNombre_visitante() > 0 && itemView.findViewById(R.id.nombre_visitante) != null)
                    setColorView((TextView) itemView.findViewById(R.id.nombre_visitante), estilo.getNombre_visitante(), mContext);
                if (estilo.getGoles_local() > 0 && itemView.findViewById(R.id.goles_local) != null)
                    setColorView((TextView) itemView.findViewById(R.id.goles_local), estilo.getGoles_local(), mContext);
                if (estilo.getGoles_visitante() > 0 && itemView.findViewById(R.id.goles_visitante) != null)
                    setColorView((TextView) itemView.findViewById(R.id.goles_visitante), estilo.getGoles_visitante(), mContext);
                if (estilo.getSeparador_goles_local_de_penal_fase_penales() > 0 && itemView.findViewById(R.id.separador_goles_local_de_penal_fase_penales) != null)
                    setColorView((TextView) itemView.findViewById(R.id.separador_goles_local_de_penal_fase_penales), estilo.getSeparador_goles_local_de_penal_fase_penales(), mContext);
                // The home penalty score and its identifier share one color, so both views are set
                // together under one check.
                if (estilo.getGoles_local_de_penal_fase_penales() > 0 && itemView.findViewById(R.id.goles_local_de_penal_fase_penales) != null) {
                    setColorView((TextView) itemView.findViewById(R.id.goles_local_de_penal_fase_penales), estilo.getGoles_local_de_penal_fase_penales(), mContext);
                    setColorView((TextView) itemView.findViewById(R.id.identificador_goles_local_de_penal_fase_penales), estilo.getGoles_local_de_penal_fase_penales(), mContext);
                }
                if (estilo.getGoles_local_durante_partido_fase_penales() > 0 && itemView.findViewById(R.id.goles_local_durante_partido_fase_penales) != null)
                    setColorView((TextView) itemView.findViewById(R.id.goles_local_durante_partido_fase_penales), estilo.getGoles_local_durante_partido_fase_penales(), mContext);
                if (estilo.getGoles_visitante_durante_partido_fase_penales() > 0 && itemView.findViewById(R.id.goles_visitante_durante_partido_fase_penales) != null)
                    setColorView((TextView) itemView.findViewById(R.id.goles_visitante_durante_partido_fase_penales), estilo.getGoles_visitante_durante_partido_fase_penales(), mContext);
                if (estilo.getSeparador_goles_visitante_de_penal_fase_penales() > 0 && itemView.findViewById(R.id.separador_goles_visitante_de_penal_fase_penales) != null)
                    setColorView((TextView) itemView.findViewById(R.id.separador_goles_visitante_de_penal_fase_penales), estilo.getSeparador_goles_visitante_de_penal_fase_penales(), mContext);
                if (estilo.getGoles_visitante_de_penal_fase_penales() > 0 && itemView.findViewById(R.id.goles_visitante_de_penal_fase_penales) != null) {
                    setColorView((TextView) itemView.findViewById(R.id.goles_visitante_de_penal_fase_penales), estilo.getGoles_visitante_de_penal_fase_penales(), mContext);
                    setColorView((TextView) itemView.findViewById(R.id.identificador_goles_visitante_de_penal_fase_penales), estilo.getGoles_visitante_de_penal_fase_penales(), mContext);
                }
                // The bottom padding in the style is in dp and is converted before it is applied;
                // the other edges are set to 0.
                if (itemView.findViewById(R.id.contenedor_tablero_portada) != null && estilo.getContenedor_tablero_portada_paddingBottom() > 0)
                    itemView.findViewById(R.id.contenedor_tablero_portada).setPadding(0, 0, 0, BaseUtils.dpToPx(estilo.getContenedor_tablero_portada_paddingBottom()));
            }
        } catch (Exception ex) {
            // Any failure, such as a style id that is not a real color resource, is logged and
            // stops the remaining styling steps.
            CustomLog.e(LOG_TAG, "darEstilosDeTableroFutbol() : " + ex.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "darEstilosDeTableroFutbol() : " + ex.toString());
        }
    }

    /**
     * Tennis version of the scoreboard styling: the same rule applies, where a value greater than
     * 0 is a color resource id and a missing view is skipped, covering the players and the points
     * of each of the five sets.
     */
    public void darEstilosDeTableroTenis(View itemView, ItemPortada itemPortada, Context mContext) {
        try {
            if (
                    itemView != null &&
                            itemPortada.getColorSeccion() != null &&
                            itemPortada.getColorSeccion().getColorSeccionTablerosTenis() != null
            ) {
                ColorSeccionTablerosTenis estilo = itemPortada.getColorSeccion().getColorSeccionTablerosTenis();
                if (estilo.getEstado_separador() > 0 && itemView.findViewById(R.id.estado_separador) != null)
                    itemView.findViewById(R.id.estado_separador).setBackgroundColor(ContextCompat.getColor(mContext, estilo.getEstado_separador()));
                if (estilo.getTablero_tenis() > 0 && itemView.findViewById(R.id.tablero_tenis) != null)
                    itemView.findViewById(R.id.tablero_tenis).setBackgroundColor(ContextCompat.getColor(mContext, estilo.getTablero_tenis()));
                if (estilo.getTiempo_tiempo() > 0 && itemView.findViewById(R.id.tiempo_tiempo) != null)
                    setColorView((TextView) itemView.findViewById(R.id.tiempo_tiempo), estilo.getTiempo_tiempo(), mContext);
                if (estilo.getNombre_tenista_local() > 0 && itemView.findViewById(R.id.nombre_tenista_local) != null)
                    setColorView((TextView) itemView.findViewById(R.id.nombre_tenista_local), estilo.getNombre_tenista_local(), mContext);
                if (estilo.getNombre_tenista_visitante() > 0 && itemView.findViewById(R.id.nombre_tenista_visitante) != null)
                    setColorView((TextView) itemView.findViewById(R.id.nombre_tenista_visitante), estilo.getNombre_tenista_visitante(), mContext);
                if (estilo.getPuntos_general_local() > 0 && itemView.findViewById(R.id.puntos_general_local) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_general_local), estilo.getPuntos_general_local(), mContext);
                if (estilo.getPuntos_general_visitante() > 0 && itemView.findViewById(R.id.puntos_general_visitante) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_general_visitante), estilo.getPuntos_general_visitante(), mContext);
                if (estilo.getPuntos_1_set_local() > 0 && itemView.findViewById(R.id.puntos_1_set_local) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_1_set_local), estilo.getPuntos_1_set_local(), mContext);
                if (estilo.getPuntos_2_set_local() > 0 && itemView.findViewById(R.id.puntos_2_set_local) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_2_set_local), estilo.getPuntos_2_set_local(), mContext);
                if (estilo.getPuntos_3_set_local() > 0 && itemView.findViewById(R.id.puntos_3_set_local) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_3_set_local), estilo.getPuntos_3_set_local(), mContext);
                if (estilo.getPuntos_4_set_local() > 0 && itemView.findViewById(R.id.puntos_4_set_local) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_4_set_local), estilo.getPuntos_4_set_local(), mContext);
                if (estilo.getPuntos_5_set_local() > 0 && itemView.findViewById(R.id.puntos_5_set_local) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_5_set_local), estilo.getPuntos_5_set_local(), mContext);
                if (estilo.getPuntos_1_set_visitante() > 0 && itemView.findViewById(R.id.puntos_1_set_visitante) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_1_set_visitante), estilo.getPuntos_1_set_visitante(), mContext);
                if (estilo.getPuntos_2_set_visitante() > 0 && itemView.findViewById(R.id.puntos_2_set_visitante) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_2_set_visitante), estilo.getPuntos_2_set_visitante(), mContext);
                if (estilo.getPuntos_3_set_visitante() > 0 && itemView.findViewById(R.id.puntos_3_set_visitante) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_3_set_visitante), estilo.getPuntos_3_set_visitante(), mContext);
                if (estilo.getPuntos_4_set_visitante() > 0 && itemView.findViewById(R.id.puntos_4_set_visitante) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_4_set_visitante), estilo.getPuntos_4_set_visitante(), mContext);
                if (estilo.getPuntos_5_set_visitante() > 0 && itemView.findViewById(R.id.puntos_5_set_visitante) != null)
                    setColorView((TextView) itemView.findViewById(R.id.puntos_5_set_visitante), estilo.getPuntos_5_set_visitante(), mContext);
                // The padding condition looks up the tennis board view, but the padding is applied
                // to the portada scoreboard container.
                if (estilo.getContenedor_tablero_portada_paddingBottom() > 0 && itemView.findViewById(R.id.tablero_tenis) != null)
                    itemView.findViewById(R.id.contenedor_tablero_portada).setPadding(0, 0, 0, BaseUtils.dpToPx(estilo.getContenedor_tablero_portada_paddingBottom()));
            }
        } catch (Exception ex) {
            CustomLog.e(LOG_TAG, "darEstilosDeTableroTenis() : " + ex.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "darEstilosDeTableroTenis() : " + ex.toString());
        }
    }

}
