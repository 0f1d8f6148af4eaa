/*
 * Abstract base for horizontal list rows. Binding views in the constructor fills a subclass's
 * annotated fields before any render call, and setColorView resolves a color resource through
 * ContextCompat and applies it as the text color.
 */
package app.dallevik.activity.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.model.ItemPortadaHorizontal;

import butterknife.ButterKnife;

public abstract class ViewHolderHorizontalNota extends RecyclerView.ViewHolder {

	public final String LOG_TAG = ViewHolderHorizontalNota.class.getSimpleName();

	public ViewHolderHorizontalNota(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public abstract void render(ItemPortadaHorizontal itemPortada, int posicion);

	public void setColorView(TextView view, int colorId, Context context) {
		int color = ContextCompat.getColor(context, colorId);
		view.setTextColor(color);
	}

}
