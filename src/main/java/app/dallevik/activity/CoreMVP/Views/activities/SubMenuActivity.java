/*
 * Shows a submenu screen for a menu Element passed in the launching intent. onCreate binds the
 * views, then setToolbar reads the element and sets the toolbar title from it. When a
 * SubMenuFragment attaches, the element's contents are handed to it. The Up button first tries to
 * step back in the static web view held by FragmentWebViewCLub, and uses normal back navigation
 * only when that view is absent or has no history.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.fragments.FragmentWebViewCLub;
import app.dallevik.activity.fragments.SubMenuFragment;
import app.dallevik.activity.model.menu.Element;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SubMenuActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{

    @BindView(R.id.toolbar_submenu)
    public Toolbar toolbar;

    /**
     * Filled from the "elementDetail" parcelable extra in setToolbar; it stays null when the
     * intent has no such extra.
     */
    public Element element;

    @Override
    public int getLayout() {
        return R.layout.activity_submenu;
    }

    @Override
    public int getToolbarTitle() {
        // Returns 0 instead of a string resource; the visible title is written straight onto the
        // toolbar in setToolbar.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before setToolbar, because setToolbar uses the bound toolbar
        // field.
        ButterKnife.bind(this);
        setToolbar();
    }

    private void setToolbar() {
        element = null;
        // The extra is read twice, once for the null test and once for the assignment; a missing
        // extra leaves element null.
        if (getIntent() != null && getIntent().getParcelableExtra("elementDetail") != null) {
            element = getIntent().getParcelableExtra("elementDetail");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title is set after the toolbar becomes the action bar; with no element the fixed
        // text ELSUBMENU is shown.
        if(element!=null) {
            toolbar.setTitle(element.getName());
        }else{
            toolbar.setTitle("ELSUBMENU");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SubMenuFragment) {
            // A fragment that attaches before setToolbar has assigned element finds it null and
            // gets no contents.
            if (element!=null) {
                ((SubMenuFragment) fragment).showMenu(element.getContents());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // A static field shared with FragmentWebViewCLub; while it holds a page with
                // history, Up moves back in that page instead of closing the screen.
                if (FragmentWebViewCLub.serviciosWeView != null) {
                    if (FragmentWebViewCLub.serviciosWeView.canGoBack()) {
                        FragmentWebViewCLub.serviciosWeView.goBack();
                    } else {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }

                break;
            default:
                break;
        }

        // Reached after Up is handled as well, so the return value is always whatever the base
        // class gives.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        }
    }


}
