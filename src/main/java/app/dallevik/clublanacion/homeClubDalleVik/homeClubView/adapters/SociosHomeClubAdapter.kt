/*
 * Shows a single card with a login button. Tapping the button starts a login activity that is
 * located by class name at run time. Any failure to resolve or start that activity is caught, and
 * its message is shown in a long toast instead of crashing.
 */
package app.dallevik.clublanacion.homeClubDalleVik.homeClubView.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.clublanacion.R
import com.google.android.material.button.MaterialButton

class SociosHomeClubAdapter() :
    RecyclerView.Adapter<SociosHomeClubAdapter.SociosHomeClubAdapterViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SociosHomeClubAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.socios_home_club_adapter, parent, false)
        return SociosHomeClubAdapterViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: SociosHomeClubAdapterViewHolder,
        position: Int
    ) {
        holder.bind()
    }

    /**
     * There is always one card, and bind fills it the same way each time, so the position is not
     * used.
     */
    override fun getItemCount(): Int = 1

    class SociosHomeClubAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind() {
            val inicioSesion = itemView.findViewById<MaterialButton>(R.id.iniciaSesion)
            setOnClicks(inicioSesion)
        }

        private fun setOnClicks(iniciaSesion: MaterialButton) {
            iniciaSesion.setOnClickListener {
                try {
                    // Class.forName resolves the activity by its full name, so this adapter needs
                    // no compile-time reference to it. A missing class throws and lands in the
                    // catch below.
                    val intent = Intent(
                        itemView.context,
                        Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity")
                    )
                    itemView.context.startActivity(intent)
                } catch (e: Exception) {
                    // The catch takes any Exception, so failures from startActivity also end here
                    // as a toast.
                    Toast.makeText(itemView.context, e.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
