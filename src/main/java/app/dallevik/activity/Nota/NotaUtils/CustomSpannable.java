/*
 * Clickable text span that draws its text opaque blue and underlined; a click on it does nothing.
 */
package app.dallevik.activity.Nota.NotaUtils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomSpannable extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xff0000FF);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {

    }
}
