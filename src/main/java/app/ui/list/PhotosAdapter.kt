/*
 * Binds a list of Photo to item_photo cells, loading each image with Glide from its uri and
 * caching it on disk, and shows the icon only for photos whose _selected flag is set. A tap goes
 * through PhotoClickListener to the PhotoItemListener with the photo and the position it had when
 * bound.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.holder.PhotoClickListener
import app.chat.holder.PhotoViewHolder
import com.zenrenia.locat.R
import com.zenrenia.locat.data.Photo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Grid of gallery photos; the icon marks a selected photo.
 */
class PhotosAdapter(private val listener: PhotoItemListener) : RecyclerView.Adapter<PhotoViewHolder>() {
    var items: List<Photo> = listOf()

    /**
     * Replaces the whole list and redraws every cell; assigning items directly does not notify.
     */
    fun updateItems(list: List<Photo>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = items[position]
        Glide.with(holder.photoImage)
            .load(photo.uri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.photoImage)
        holder.photoIcon.visibility = if (photo._selected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(PhotoClickListener(listener, photo, position))
    }

    override fun getItemCount() = items.size
}
