/*
 * Connects CreditosActivity's fields to views found under a source view and wires a debounced
 * click on the credits view to creditos; unbind reverses this once.
 */
package app.dallevik.activity.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CreditsRollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreditosActivity_ViewBinding extends BaseActivity_ViewBinding {
    public CreditosActivity target;

    public View viewCreditsRoll;

    @UiThread
    public CreditosActivity_ViewBinding(CreditosActivity target) {
        // With no explicit source, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditosActivity_ViewBinding(final CreditosActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.creditsroll, "field 'creditsRollView' and method 'creditos'");
        target.creditsRollView = Utils.castView(view, R.id.creditsroll, "field 'creditsRollView'", CreditsRollView.class);
        // Kept so unbind can detach the click listener without looking the view up again.
        viewCreditsRoll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.creditos();
            }
        });
        target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo_creditos, "field 'titulo'", TextView.class);
        target.barraDeProgreso = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'barraDeProgreso'", SeekBar.class);
    }

    @Override
    public void unbind() {
        CreditosActivity target = this.target;
        // A second unbind finds target already null and throws, so bindings are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.creditsRollView = null;
        target.titulo = null;
        target.barraDeProgreso = null;

        // Removing the listener stops a later click from calling creditos on a target whose fields
        // are now null.
        viewCreditsRoll.setOnClickListener(null);
        viewCreditsRoll = null;

        super.unbind();
    }
}
