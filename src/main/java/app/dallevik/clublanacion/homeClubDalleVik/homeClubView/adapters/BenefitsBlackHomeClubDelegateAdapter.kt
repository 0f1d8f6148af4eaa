/*
 * Wraps the benefit carousel as a single list item: one row that holds a nested horizontal
 * RecyclerView fed by BenefitsBlackHomeClubAdapter, plus a button that opens a subscription page
 * in WebViewClubLandingActivity. The BenefitsBlack response can be given at construction or later
 * through setBenefitsBlack; until then the nested list shows placeholder cards.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.clublanacion.R
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack
import app.dallevik.clublanacion.homeClubDalleVik.homeClubView.activities.WebViewClubLandingActivity

import com.google.android.material.button.MaterialButton

class BenefitsBlackHomeClubDelegateAdapter() :
    RecyclerView.Adapter<BenefitsBlackHomeClubDelegateAdapter.BenefitsBlackHomeClubDelegateAdapterViewHolder>() {

    private var benefitsBlack: BenefitsBlack? = null

    constructor(benefitsBlack: BenefitsBlack) : this() {
        this.benefitsBlack = benefitsBlack
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BenefitsBlackHomeClubDelegateAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BenefitsBlackHomeClubDelegateAdapterViewHolder(
            inflater.inflate(
                R.layout.benefits_black_delegate_adapter,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BenefitsBlackHomeClubDelegateAdapterViewHolder,
        position: Int
    ) {
        holder.bind(benefitsBlack)
    }

    /**
     * Only stores the response; the row shows it after it is bound again, and this method does not
     * trigger that.
     */
    fun setBenefitsBlack(benefitsBlack: BenefitsBlack) {
        this.benefitsBlack = benefitsBlack
    }

    /**
     * Always one row, whether or not data is present, so the section and its button appear before
     * loading ends.
     */
    override fun getItemCount(): Int = 1

    class BenefitsBlackHomeClubDelegateAdapterViewHolder(private val view: View) :
        RecyclerView.ViewHolder(view) {


        @SuppressLint("WrongConstant")
        fun bind(benefitsBlack: BenefitsBlack?) {
            val recyclerBenefitsBlack =
                view.findViewById<RecyclerView>(R.id.recyclerBenefitsBlack)
            val quieroSerBlackButton = view.findViewById<MaterialButton>(R.id.quieroSerBlackButton)
            // Both branches install the same horizontal layout manager and a new nested adapter on
            // each bind; null makes that adapter show its placeholder cards.
            if (benefitsBlack != null) {
                recyclerBenefitsBlack.layoutManager =
                    LinearLayoutManager(
                        view.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                recyclerBenefitsBlack.adapter = BenefitsBlackHomeClubAdapter(benefitsBlack)
            }else{
                recyclerBenefitsBlack.layoutManager =
                    LinearLayoutManager(
                        view.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    recyclerBenefitsBlack.adapter = BenefitsBlackHomeClubAdapter(null)
            }
            setOnClicks(quieroSerBlackButton)
        }

        private fun setOnClicks(quieroSerBlackButton: MaterialButton) {
            quieroSerBlackButton.setOnClickListener {
                // Only the url extra is sent, so the landing activity keeps an empty title.
                val intent = Intent(view.context, WebViewClubLandingActivity::class.java)
                intent.putExtra("url", "https://www.subscriptions.example/subscribe-club-black")
                view.context.startActivity(intent)

            }
        }
    }
}
