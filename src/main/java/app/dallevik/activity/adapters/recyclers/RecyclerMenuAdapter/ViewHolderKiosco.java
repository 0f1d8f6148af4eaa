/*
 * Binds a menu Element to a row with text, an icon and a button. The element name may hold one
 * <b>…</b> pair whose inner text is shown bold once the tags are stripped out. getPositions must
 * run before setSpanBold, because it fills the two position fields with offsets already shifted
 * for the stripped text. The row hides itself when the element has no id or no icon, and the
 * button reports the element to the listener.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.util.BaseUtils;

import java.util.Objects;

public class ViewHolderKiosco extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imageView;
    public Button button;

    /**
     * For "Ver <b>hoy</b>" the start is 4 and the end is 10 - 3 = 7, which in the stripped "Ver
     * hoy" covers exactly "hoy" (end is exclusive).
     */
    public int position_start_span_feture;
    public int position_final_span_feture;

    public ViewHolderKiosco(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.imageView);
        textView = itemView.findViewById(R.id.textView);
        button = itemView.findViewById(R.id.button);
    }

    public void bind(Element element, boolean hayQueOcultarDivider, ElementosAdapter.OnItemClickListener listener) {
        getPositions(element.getName());

        // The raw name, tags included, is set first because setSpanBold rebuilds the text from
        // what the TextView holds.
        textView.setText(element.getName());
        setSpanBold(textView, position_start_span_feture, position_final_span_feture);

        // Visibility is set in both directions because holders are recycled: a row hidden for one
        // element must become visible again for the next.
        if (element.getId() != null) {
            // A result of 0 is treated as no icon for this id, which hides the whole row.
            int iconResId = BaseUtils.obtenerImagenMenu(element.getId());
            if (iconResId != 0) {
                imageView.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(itemView.getContext()), iconResId));
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }

        // A new handler is set at each bind so the button reports the element currently bound, not
        // one from an earlier use of this holder.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickItem(element);
            }
        });

    }

    private void setSpanBold(TextView text, int start, int end) {
        // A start of -1 means the name has no "<b>", and the name is left as set, without bolding.
        if (start > -1) {
            SpannableStringBuilder cadenaEnNegrita = new SpannableStringBuilder(removeTagFeatures(text.getText().toString()));
            cadenaEnNegrita.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            text.setText(cadenaEnNegrita);
        }
    }

    private String removeTagFeatures(String textoEnriquecido) {
        // Removes every occurrence of both tags, not just the first pair.
        return textoEnriquecido.replace("<b>", "").replace("</b>", "");
    }

    // The end position is shifted by the length of the removed "<b>" tag
    private void getPositions(String text) {
        position_start_span_feture = text.indexOf("<b>");
        position_final_span_feture = text.indexOf("</b>") - 3;
    }
}
