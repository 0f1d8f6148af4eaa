package app.dallevik.compraln.Utils

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the purchase module's screens: keeps the analytics instance and swaps fragments in a container.
 */
open class CompraLNBaseActivity : AppCompatActivity() {

    val transaction: FragmentManager = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LNFirebaseAnalyticsSingleton.setmFirebaseAnalytics(this)
    }

    /**
     * True adds on top under the given back-stack name; false replaces the container's content.
     */
    fun setUpViewFragment(fragment: Fragment, contentFrame: Int, backStack: Boolean, animEnter: Int, animExit: Int, tag: String) {
        val fragmentTransaction = transaction.beginTransaction().setCustomAnimations(animEnter, animExit)
        when (backStack) {
            true -> fragmentTransaction.add(contentFrame, fragment).addToBackStack(tag)
            false -> fragmentTransaction.replace(contentFrame, fragment)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun removeFragment(fragment: Fragment, animEnter: Int, animExit: Int) {
        transaction
                .beginTransaction()
                .setCustomAnimations(animEnter, animExit)
                .remove(fragment)
                .commitAllowingStateLoss()
    }

    fun getCurrentFragment(id: Int): Fragment? {
        return transaction.findFragmentById(id)
    }
}
