/*
 * Pager adapter that supplies two preference pages, titled with the "temas" and "autores" strings.
 * Each page's fragment is made on first request and kept in an array for reuse.
 */
package app.dallevik.activity.adapters.viewpagers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.dallevik.activity.R;
import app.dallevik.activity.fragments.BaseFragment;
import app.dallevik.activity.fragments.ConfiguracionPreferenciasFragment;

public class ConfiguracionPreferenciasViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at two slots, so getCount always returns 2; each slot holds the fragment built for
     * that position once it has been requested.
     */
    public BaseFragment[] fragments = new BaseFragment[2];
    public Context context;

    public ConfiguracionPreferenciasViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.temas);
            case 1:
                return context.getString(R.string.autores);
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is created lazily and cached, so later calls for the same position return
        // the same instance. Any position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        if (this.fragments[position] == null)
            this.fragments[position] = ConfiguracionPreferenciasFragment.newInstance(position);
        return (Fragment) this.fragments[position];
    }

}
