/*
 * Displays a list of VisitedNote rows and opens a note screen when a row is tapped. Each row's
 * layout resource id doubles as its view type, so getItemViewType picks the image or no-image
 * layout and onCreateViewHolder inflates that id directly. add replaces the whole list and stores
 * the list type. The holders' click code later reads that list type to choose the origin extra and
 * to decide whether the tap also saves the note as recommended. After launching the note activity,
 * a click also records the tapped position as the application's current section.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.myNotes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.dallevik.activity.DalleVikApplication
import app.dallevik.activity.R
import app.dallevik.activity.activities.BaseActivity
import app.dallevik.activity.model.VisitedNote

import app.dallevik.activity.util.MyNotesUtils

import com.squareup.picasso.Picasso

class MyNoteRecyclerViewAdapter(private var listener: ItemListClickListener) :
    RecyclerView.Adapter<MyNoteRecyclerViewAdapter.NoImageViewHolder>() {

    /**
     * Replaced wholesale by add; the positions passed to the holders index into this list.
     */
    private var values: ArrayList<VisitedNote> = ArrayList()
    /**
     * Set by add and read by the holders to choose the origin extra and whether a tap also saves
     * the note as recommended.
     */
    private var currentListType = "Recomendadas"

    open inner class NoImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView = view.findViewById(R.id.titulo)

        fun setearOnClickListenerNota(
            nota: VisitedNote,
            v: View,
            posicion: Int,
            context: Context?
        ) {
            // The bundle is built at bind time, so its origin reflects the list type at binding,
            // while the recommended check below reads currentListType at click time.
            val bundle = armarExtras(nota.id, "", "", posicion, null)
            // The host context must be a BaseActivity; the cast throws for any other non-null
            // context.
            val baseActivity = context as BaseActivity?
            v.setOnClickListener {
                // Only the recommended list saves the opened note and flags that navigation came
                // from it.
                when (currentListType) {
                    "Recomendadas" -> {
                        MyNotesUtils.saveRecomended(v.context, nota)
                        MyNotesUtils.fromRecomended = true
                    }
                }
                // The target activity is looked up by name at runtime; Class.forName throws
                // ClassNotFoundException if no such class exists.
                val intent = Intent(baseActivity, Class.forName("app.dallevik.nota.contenidos.view.NotaActivity"))
                intent.putExtras(bundle)
                val app = baseActivity?.applicationContext as DalleVikApplication
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                baseActivity!!.startActivity(intent)

                // Runs after the launch, e.g. tapping the row at position 3 sets the section to
                // Nota3.
                app.setSeccionActual("Nota" + posicion)
            }
        }

        /**
         * Packs the note id, section, site, position and an optional id list; the only caller
         * passes empty strings and a null list.
         */
        private fun armarExtras(
            notaId: String,
            seccion: String,
            keySitio: String,
            keyPrimerVisible: Int,
            listaIdNota: ArrayList<String>?
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("NOTA_ID", notaId)
            bundle.putString("SECTION", seccion)
            bundle.putSerializable("NOTA_LIST", listaIdNota)
            bundle.putString("SITIO", keySitio)
            bundle.putInt("KEY_PRIMER_VISIBLE", keyPrimerVisible)
            // Known list types map to fixed origin tags; any other value falls back to the
            // application's current section.
            val origen = when (currentListType) {
                "Guardadas" -> "mis_notas_guardadas"
                "Visitadas" -> "mis_notas_visitadas"
                "Recomendadas" -> "mis_notas_recomendadas"
                "Siguiendo" -> "mis_notas_siguiendo"
                else -> (itemView.context as BaseActivity).app.getSeccionActual()
            }
            bundle.putString("origin", origen)
            return bundle
        }

        open fun bind(item: VisitedNote, position: Int, viewType: Int) {
            title.text = item.title
            setearOnClickListenerNota(item, itemView, position, itemView.context)
        }
    }

    /**
     * Same title and click behaviour as its parent, plus loading the item's image into
     * nota_acu_imagen with Picasso.
     */
    inner class ImageViewHolder(view: View) : NoImageViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.nota_acu_imagen)
        override fun bind(item: VisitedNote, position: Int, viewType: Int) {
            title.text = item.title
            setearOnClickListenerNota(item, itemView, position, itemView.context)
            Picasso.get().load(item.image).into(image)
        }
    }

    /**
     * viewType is a layout id from getItemViewType, so it is inflated as given; only the image
     * layout gets an ImageViewHolder, and any other id gets a NoImageViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoImageViewHolder {
        when (viewType) {
            R.layout.item_nota_my_notes_image -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)
                return ImageViewHolder(v)
            }
        }
        val v =
            LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        return NoImageViewHolder(v)
    }


    override fun onBindViewHolder(holder: NoImageViewHolder, position: Int) {
        val item = values[position]
        holder.bind(item, position, getItemViewType(position))
    }

    /**
     * Copies the given items into a fresh ArrayList, so later changes to the caller's list do not
     * reach the adapter, then redraws every row.
     */
    fun add(values: List<VisitedNote>, listType: String) {
        currentListType = listType
        this.values = ArrayList<VisitedNote>()
        this.values.addAll(values)
        notifyDataSetChanged()
    }

    /**
     * A null or empty image string, such as "", selects the no-image layout; any other string
     * selects the image layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (values[position].image != null && values[position].image?.isNotEmpty() == true) {
            R.layout.item_nota_my_notes_image
        } else {
            R.layout.item_nota_my_notes_no_image
        }
    }

    override fun getItemCount(): Int = values.size

    interface ItemListClickListener {
        fun onItemListClick(view: View?, position: Int)
    }
}
