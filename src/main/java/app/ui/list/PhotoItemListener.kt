package app.ui.list

import com.zenrenia.locat.data.Photo

/**
 * Taps on the photos of PhotosAdapter; does nothing unless overridden.
 */
interface PhotoItemListener {
    fun onPhotoClick(photo: Photo, position: Int) {}
}
