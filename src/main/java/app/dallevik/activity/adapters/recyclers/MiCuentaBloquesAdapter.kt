/*
 * Shows a RecyclerView list whose first row is a header with the logged-in user's avatar, nickname
 * and email, read from PreferenciasLogin on each bind. Each later row shows one BlocksItem,
 * shifted by one, so adapter position n shows listData[n - 1]. Each block row holds a nested list
 * of only its items whose isVisibleMobile is true. Clicks in those nested lists go to the one
 * listener set through setOnClickChildItemListener, which must be set before any nested row is
 * clicked.
 */
package app.dallevik.activity.adapters.recyclers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dallevik.activity.CoreMVP.Models.ModelObjects.BlocksItem
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemsItem
import app.dallevik.activity.R
import app.dallevik.activity.util.ImagenesUtil
import app.dallevik.activity.util.Preferencias.PreferenciasLogin
import com.facebook.drawee.view.SimpleDraweeView

class MiCuentaBloquesAdapter(private val mContext: Context, private val listData: List<BlocksItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The nested adapters read this field when a click happens, not when a row is bound, so a
     * listener set after binding still gets the clicks.
     */
    private var onClickChildItemListener: MiCuentaListHijoAdapter.OnClickChildItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ITEM) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.row_group_mi_cuenta, parent, false)
            return ViewHolder(v)
        }
        if (viewType == TYPE_HEADER) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.linear_user, parent, false)
            return ViewHolderHeader(v)
        }
        // getItemViewType returns only TYPE_ITEM or TYPE_HEADER, so any other viewType throws
        // here.
        throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The binding is chosen by the holder's class, so header rows never reach getItem.
        val viewHolder = holder as? ViewHolder
        if (viewHolder != null) {
            viewHolder.bind(getItem(position))
        } else {
            val viewHolderHeader = holder as? ViewHolderHeader
            if (viewHolderHeader != null) {
                viewHolderHeader.bind()
            }
        }
    }

    override fun getItemCount(): Int {
        // With three blocks the count is four: the header at 0 and blocks at 1 to 3. An empty list
        // still shows the header.
        return listData.size + 1 // One extra for header
    }

    override fun getItemViewType(position: Int): Int {
        return if (isPositionHeader(position)) TYPE_HEADER else TYPE_ITEM
    }

    private fun getItem(position: Int): BlocksItem {
        // Subtracts one for the header, so position 1 returns listData[0].
        return listData[position - 1]
    }

    private fun isPositionHeader(position: Int): Boolean {
        return position == 0
    }

    fun setOnClickChildItemListener(onClickChildItemListener: MiCuentaListHijoAdapter.OnClickChildItemListener) {
        this.onClickChildItemListener = onClickChildItemListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var title: TextView
        internal var recyclerView: RecyclerView

        init {
            title = itemView.findViewById(R.id.tittle_group)
            recyclerView = itemView.findViewById(R.id.recycler_child_micuenta)
        }

        fun bind(bloque: BlocksItem) {
            // Both branches set visibility because holders are recycled. A title shown for one
            // block must be hidden again for a block without a name or without isShowHeader.
            if(bloque.nombre.isNotEmpty() && bloque.isShowHeader) {
                title.visibility = View.VISIBLE
                title.text = bloque.nombre
            } else {
                title.visibility = View.GONE
            }

            // Builds a filtered copy and leaves bloque.items unchanged. A block with no visible
            // items gets an empty nested list.
            val lstChildDos = ArrayList<ItemsItem>()
            val childList = bloque.items
            for (itemsItem in childList ) {
                if(itemsItem.isVisibleMobile) {
                    lstChildDos.add(itemsItem)
                }
            }
            // A new nested adapter and layout manager are made on every bind, so a recycled row
            // never keeps the previous block's items.
            val adapter = MiCuentaListHijoAdapter(lstChildDos)
            adapter.setOnClickChildItemListener(object : MiCuentaListHijoAdapter.OnClickChildItemListener {
                override fun onClickChildItem(contentItem: ItemsItem) {
                    onClickChildItemListener!!.onClickChildItem(contentItem)
                }

                override fun onClickSignOut() {
                    onClickChildItemListener!!.onClickSignOut()
                }
            })

            // Set Layout Manager
            val lmRecicler = LinearLayoutManager(mContext)
            recyclerView.layoutManager = lmRecicler
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = adapter
        }
    }

    inner class ViewHolderHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var nameUser: TextView
        internal var imageProfile: SimpleDraweeView
        internal var mailUser: TextView

        init {
            nameUser = itemView.findViewById(R.id.name_user)
            imageProfile = itemView.findViewById(R.id.image_profile)
            mailUser = itemView.findViewById(R.id.suscriptor)
        }

        fun bind() {
            ImagenesUtil.dibujarAvatar(
                imageProfile
                ,PreferenciasLogin.obtenerAvatarId(mContext)
                ,mContext
            )
            nameUser.text = PreferenciasLogin.obtenerNickname(mContext)
            mailUser.text = PreferenciasLogin.obtenerEmail(mContext)
            mailUser.visibility = View.VISIBLE
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        /**
         * TYPE_ITEM must stay different from TYPE_HEADER. If both were 0, onCreateViewHolder would
         * check TYPE_ITEM first and make a ViewHolder for position 0, and getItem(0) would then
         * read index -1.
         */
        @JvmField
        var TYPE_ITEM = 1
    }
}
