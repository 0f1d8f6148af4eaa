/*
 * Base activity for screens that swap fragments through one FragmentManager, read once from
 * supportFragmentManager into a shared field. On creation it stores the analytics instance so that
 * later analytics calls find it set. Subclasses use setUpViewFragment to either add a fragment
 * with a back stack entry or replace the current one. They can also remove, look up, count, or add
 * tagged fragments, optionally hidden.
 */
package app.dallevik.clublanacion.utils

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

open class ClubBaseActivity : AppCompatActivity() {

    val transaction: FragmentManager = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClubFirebaseAnalyticsSingleton.setmFirebaseAnalytics(this)
    }

    /**
     * With true, the fragment is added on top and a back stack entry is recorded so Back pops it.
     * With false, the container's content is replaced and no entry is recorded.
     */
    fun setUpViewFragment(fragment: Fragment, contentFrame: Int, backStack: Boolean, animEnter: Int, animExit: Int) {
        when (backStack) {
            true -> addFragment(fragment, contentFrame, animEnter, animExit)
            false -> replaceFragment(fragment, contentFrame, animEnter, animExit)
        }
    }

    /**
     * commitAllowingStateLoss lets this run even after the activity state is saved, but the change
     * may be lost if the activity is later restored.
     */
    private fun replaceFragment(f: Fragment, c: Int, animEnter: Int, animExit: Int) {
        transaction
                .beginTransaction()
                .setCustomAnimations(animEnter, animExit)
                .replace(c, f)
                .commitAllowingStateLoss()

    }

    private fun addFragment(f: Fragment, c: Int, animEnter: Int, animExit: Int) {
        transaction
                .beginTransaction()
                .setCustomAnimations(animEnter, animExit)
                .add(c, f)
                .addToBackStack("")
                .commitAllowingStateLoss()
    }

    fun getBackStackCounty(): Int {
        return transaction.backStackEntryCount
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

    /**
     * This uses commit, so unlike the methods above it throws if called after the state is saved.
     * The fragment is attached but stays hidden until a later transaction shows it.
     */
    fun addAndHideFragmentWithTag(container:Int, fragment: Fragment, tag:String) {
        transaction
            .beginTransaction()
            .add(container, fragment, tag)
            .hide(fragment)
            .commit()
    }

    fun addFragmentWithTag(container: Int, fragment: Fragment, tag: String) {
        transaction
            .beginTransaction()
            .add(container, fragment, tag)
            .commit()
    }
}
