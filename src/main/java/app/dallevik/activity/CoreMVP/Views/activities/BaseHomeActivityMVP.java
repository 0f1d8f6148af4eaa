package app.dallevik.activity.CoreMVP.Views.activities;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;

import butterknife.BindView;

/**
 * Base of the section home screens (sports, business community): a toolbar over one cover
 * fragment, which the subclass puts in with reemplazarFragmento.
 */
public abstract class BaseHomeActivityMVP extends BaseActivity {

    @BindView(R.id.container)
    public FrameLayout container;

    @Override
    public int getLayout() {
        return R.layout.activity_base_home;
    }

    public void reemplazarFragmento(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
