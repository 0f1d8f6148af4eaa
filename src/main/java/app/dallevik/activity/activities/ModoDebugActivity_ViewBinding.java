/*
 * Binds the debug activity's ButterKnife-annotated views by looking each one up by id in a source
 * view and casting it to the declared type, failing if a required view is missing. The
 * one-argument constructor uses the window's decor view as that source. unbind nulls every bound
 * field, refuses a second call with IllegalStateException, and then lets the parent binding clear
 * its own fields.
 */
package app.dallevik.activity.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.UiThread;

import app.dallevik.activity.R;

import butterknife.internal.Utils;

public class ModoDebugActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    public ModoDebugActivity target;

    @UiThread
    public ModoDebugActivity_ViewBinding(ModoDebugActivity target) {
        // The decor view is the root of the whole window, so every id is searched across the
        // entire layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModoDebugActivity_ViewBinding(ModoDebugActivity target, View source) {
        // The parent constructor runs first so the base activity's own views are bound before
        // these.
        super(target, source);

        this.target = target;

        target.layoutModoDebugAnalyticsInfo = Utils.findRequiredViewAsType(source, R.id.layout_modo_debug_analytics_info, "field 'layoutModoDebugAnalyticsInfo'", LinearLayout.class);
        target.layoutModoDebugUsuarioInfo = Utils.findRequiredViewAsType(source, R.id.layout_modo_debug_info_usuario, "field 'layoutModoDebugUsuarioInfo'", LinearLayout.class);
        target.layoutModoDebugAmazonInfo = Utils.findRequiredViewAsType(source, R.id.layout_modo_debug_amazon_sns_info, "field 'layoutModoDebugAmazonInfo'", LinearLayout.class);
        target.layoutModoDebugEnviarPorMail = Utils.findRequiredViewAsType(source, R.id.modo_debug_enviar_por_mail, "field 'layoutModoDebugEnviarPorMail'", Button.class);
        target.layoutModoDebugUrlsAlternativas = Utils.findRequiredViewAsType(source, R.id.layout_modo_debug_urls_alternativas, "field 'layoutModoDebugUrlsAlternativas'", LinearLayout.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.ambientes_spinner, "field 'spinner'", Spinner.class);
        target.spinnerMuduloCompraLN = Utils.findRequiredViewAsType(source, R.id.ambientes_spinner_modulo_compraln, "field 'spinnerMuduloCompraLN'", Spinner.class);
        target.switch_nota_sandbox = Utils.findRequiredViewAsType(source, R.id.switch_nota_sandbox, "field 'switch_nota_sandbox'", Switch.class);
    }

    @Override
    public void unbind() {
        ModoDebugActivity target = this.target;
        // A second unbind call fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutModoDebugAnalyticsInfo = null;
        target.layoutModoDebugUsuarioInfo = null;
        target.layoutModoDebugAmazonInfo = null;
        target.layoutModoDebugEnviarPorMail = null;
        target.layoutModoDebugUrlsAlternativas = null;
        target.spinner = null;
        target.spinnerMuduloCompraLN = null;
        target.switch_nota_sandbox = null;

        // The parent unbinds last, after this class has cleared its own fields.
        super.unbind();
    }
}
