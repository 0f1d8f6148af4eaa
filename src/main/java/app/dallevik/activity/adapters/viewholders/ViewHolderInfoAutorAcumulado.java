/*
 * Renders an author card inside an accumulated note list: photo, name, mail and Twitter handle,
 * each shown only when the author has that value. render stores the item and the row's context,
 * hides all four parts, then reveals and fills those that have data. For mail and handle it also
 * sets taps that open an external app through openUrlInBrowser. Any exception while filling is
 * logged rather than thrown, leaving the remaining parts hidden.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemAcumulado;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.widgets.CustomTextView;
import app.dallevik.nota.contenidos.model.Constante;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ViewHolderInfoAutorAcumulado extends ViewHolderNotaAcumulado {


	public final String LOG_TAG = ViewHolderInfoAutorAcumulado.class.toString();

	@BindView(R.id.imagen_info_autor)
	public SimpleDraweeView imagenInfoAutor;
	@BindView(R.id.autor)
	public CustomTextView autorNombre;
	@BindView(R.id.mail_info_autor)
	public CustomTextView mail;
	@BindView(R.id.twitter_info_autor)
	public CustomTextView twitter;
	@BindView(R.id.contenedor_twitter_info_autor)
	public View contenedorTwitter;
	@BindView(R.id.contenedor_mail_info_autor)
	public View contenedorMail;

	public ItemAcumulado itemAcumulado;
	/**
	 * Context captured in render; openUrlInBrowser uses it, so taps rely on render having run
	 * first.
	 */
	public Context context;

	/**
	 * Note id list set at construction or through setListaIdNota; render does not read it.
	 */
	public List<String> listaIdNota;

	public ViewHolderInfoAutorAcumulado(View itemView, List<String> listaIdNota) {
		super(itemView);
		this.listaIdNota = listaIdNota;
	}

	@Override
	public void render(ItemAcumulado itemAcumulado, int posicion) {

		this.itemAcumulado = itemAcumulado;

		context = itemView.getContext();

		// Photo, name, mail and Twitter start hidden on every render, so a recycled row does not keep the
		// previous author's data.
		ocultarVistasPreRender();

		try {
			// Without author info all four parts stay hidden.
			if (this.itemAcumulado.getInfoAutor() != null) {

				Autor infoAutor = this.itemAcumulado.getInfoAutor();
				// A null or empty result leaves the photo hidden.
				String imagenAutor = ImagenesUtil.obtenerImagenAutor(infoAutor, context);

				if (imagenAutor != null && !imagenAutor.equals("")) {
					imagenInfoAutor.setVisibility(View.VISIBLE);
					imagenInfoAutor.setImageURI(imagenAutor);
					imagenInfoAutor.setAspectRatio(Constante.ASPECT_RATIO_IMAGEN_16_9);
					imagenInfoAutor.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}

				if (infoAutor.getNombre() != null && !infoAutor.getNombre().isEmpty()) {
					autorNombre.setVisibility(View.VISIBLE);
					autorNombre.setText(infoAutor.getNombre());
				}

				if (infoAutor.getAutor_twitter() != null && !infoAutor.getAutor_twitter().isEmpty()) {
					contenedorTwitter.setVisibility(View.VISIBLE);
					twitter.setText(infoAutor.getAutor_twitter());

					// The handle is stripped of @ and surrounding spaces before the profile
					// address is formed, so a handle stored as "@foo " links to the profile foo.
					twitter.setOnClickListener(v -> openUrlInBrowser("https://twitter.com/" + infoAutor.getAutor_twitter().replace("@", "").trim()));
				}


				if (infoAutor.getAutor_mail() != null && !infoAutor.getAutor_mail().isEmpty()) {
					contenedorMail.setVisibility(View.VISIBLE);
					mail.setText(infoAutor.getAutor_mail());

					// The same view intent is used with a mailto address, so the tap goes to
					// whatever app handles mail links.
					mail.setOnClickListener(v -> openUrlInBrowser("mailto:" + infoAutor.getAutor_mail()));
				}



            }

		} catch (Exception e) {
			CustomLog.e(LOG_TAG, "Está fallando el envío de parámetros a la nota: " + e.getMessage());
		}
	}

	private void openUrlInBrowser(String url) {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// The new-task flag lets the start work when the context is not an Activity; when no
			// app can open the link, the error is only logged.
			context.startActivity(viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			CustomLog.e(LOG_TAG, "No hay aplicación para abrir: " + e.getMessage());
		}
	}

	private void ocultarVistasPreRender() {
		imagenInfoAutor.setVisibility(View.GONE);
		autorNombre.setVisibility(View.GONE);
		contenedorMail.setVisibility(View.GONE);
		contenedorTwitter.setVisibility(View.GONE);
	}

	@Override
	public void setListaIdNota(List<String> listaIdNota) {
		this.listaIdNota = listaIdNota;
	}

}
