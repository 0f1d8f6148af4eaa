/*
 * Binds WebViewActivity_MVP's toolbar, web view and progress wheel fields to their layout views
 * through ButterKnife, which throws if a required view is missing. On unbind it sets all three
 * fields to null and then releases the base class bindings. The one-argument constructor searches
 * from the activity window's decor view.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

public class WebViewActivity_MVP_ViewBinding extends BaseActivity_ViewBinding {
  public WebViewActivity_MVP target;

  @UiThread
  public WebViewActivity_MVP_ViewBinding(WebViewActivity_MVP target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_MVP_ViewBinding(WebViewActivity_MVP target, View source) {
    super(target, source);
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_webview, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source,R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    WebViewActivity_MVP target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressWheel = null;

    super.unbind();
  }
}
