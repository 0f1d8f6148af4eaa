/*
 * Shows a dismissible sticky box that offers the family plan, inflated from its own layout. Its
 * click listeners are set in onResume: the close icon hides the box, and the prices button
 * notifies the host, finishes the host and then starts a new PaywallActivity in FAMILIAR mode.
 * That launch carries the three combo category values read from PaywallActivityFragment's
 * companion. The host must implement OnFragmentInteractionListener, which is checked in onAttach.
 */
package app.dallevik.compraln.paywall.paywallView

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.dallevik.compraln.R
import app.dallevik.compraln.Utils.CustomTextView

/**
 * [Fragment] subclass to display the sticky box offering the family plan
 */
class PaywallStickyFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach, so the button click relies on the fragment still
     * being attached.
     */
    var mListener: OnFragmentInteractionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.paywall_box_sticky_plan_familiar, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Listeners are set again on every resume; each call replaces the listener already on the
        // same view.
        setInitilizeOnClickListener()
    }

    private fun setInitilizeOnClickListener() {
        requireView().findViewById<ImageView>(R.id.image_closed_sticky).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Hides the box only within this view and sends no callback to the host.
                requireView().findViewById<ConstraintLayout>(R.id.constraintLayout5).visibility = View.GONE
            }
        })

        requireView().findViewById<CustomTextView>(R.id.button_ver_precios).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The order matters: the host shows its progress bar, finish() only schedules its
                // close, and activity is still available to start the family-plan PaywallActivity.
                mListener!!.onFragmentInteraction(null)
                activity!!.finish()
                irAPlanFamiliar()
            }
        })
    }



    override fun onAttach(context: Activity) {
        super.onAttach(context)
        // A host that does not implement the listener fails at attach time instead of at the first
        // click.
        if (context is OnFragmentInteractionListener) mListener =
            context

        else throw RuntimeException(
            context.toString()
                    + " must implement OnFragmentInteractionListener"
        )
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    companion object {
        /**
         * Arguments are an empty bundle; nothing in this class reads them.
         */
        fun newInstance(): PaywallStickyFragment {
            val fragment =
                PaywallStickyFragment()
            val args =
                Bundle()
            fragment.arguments = args
            return fragment
        }

        const val PAYWALL_STICKY_FRAGMENT = "PaywallStickyFragment"
    }

    private fun irAPlanFamiliar(){
        val intent = Intent(activity, PaywallActivity::class.java)
        // The FAMILIAR type makes PaywallActivity copy the three extras below into its fragment's
        // arguments.
        intent.type = "FAMILIAR"
        // These are companion statics of PaywallActivityFragment and may be null if it has not set
        // them.
        intent.putExtra("cvFcProductCategoryParaUrlCombo1",PaywallActivityFragment.cvFcProductCategoryParaUrlCombo1)
        intent.putExtra("cvFcProductCategoryParaUrlCombo2",PaywallActivityFragment.cvFcProductCategoryParaUrlCombo2)
        intent.putExtra("cvFcProductCategoryParaUrlCombo3",PaywallActivityFragment.cvFcProductCategoryParaUrlCombo3)
        activity!!.startActivity(intent)
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri?)
    }
}
