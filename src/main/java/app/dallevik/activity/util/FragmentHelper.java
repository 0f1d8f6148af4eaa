package app.dallevik.activity.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dallevik.activity.R;
import app.dallevik.activity.CoreMVP.Views.fragments.portada.PortadaPrincipalesFragmentMVP;

/**
 * Solapas de la pantalla principal: cada fragment se crea una vez, con su clase como tag, y al
 * cambiar de solapa se oculta el actual y se muestra el pedido.
 */
public class FragmentHelper {

    /**
     * Una solapa que al volver a tocarse vuelve al principio de su lista.
     */
    public interface ScrollToTopListener {
        void scrollToTop();
    }

    /**
     * @param tipoMenu se entrega al fragment en el argumento "tipoMenu"
     */
    public void showFragment(FragmentManager fragmentManager, String className, String actualClassName,
                             Context context, int tipoMenu) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (actualClassName != null && !actualClassName.equals(className)) {
            Fragment actual = fragmentManager.findFragmentByTag(actualClassName);
            if (actual != null) {
                transaction.hide(actual);
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(className);
        if (fragment == null) {
            fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), className);
            Bundle argumentos = new Bundle();
            argumentos.putInt("tipoMenu", tipoMenu);
            fragment.setArguments(argumentos);
            transaction.add(R.id.activity_portada_contenedor_fragment, fragment, className);
        } else {
            if (fragment.getArguments() != null) {
                fragment.getArguments().putInt("tipoMenu", tipoMenu);
            }
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Actualiza la solapa de la clase dada con la posición indicada, si ya fue creada.
     */
    public void updateFragment(FragmentManager fragmentManager, String className, int position) {
        Fragment fragment = fragmentManager.findFragmentByTag(className);
        if (fragment instanceof UpdateDataFragment && fragment.getView() != null) {
            ((UpdateDataFragment) fragment).updateFragment(position);
        }
    }

    /**
     * Vuelve a pedir la portada principal, si ya fue creada.
     */
    public void updatePortadaFragment(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(PortadaPrincipalesFragmentMVP.class.getName());
        if (fragment instanceof PortadaPrincipalesFragmentMVP && fragment.getView() != null) {
            ((PortadaPrincipalesFragmentMVP) fragment).onRefresh();
        }
    }
}
