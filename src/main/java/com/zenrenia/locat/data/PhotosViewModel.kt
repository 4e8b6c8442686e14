/*
 * Pages the device's images, newest modified first and twenty at a time, from MediaStore and
 * publishes them as one growing list through LiveData. fetchPhotos runs the query on the IO
 * dispatcher, replaces or extends the posted list, then advances offset by the rows read. The
 * fetching flag drops calls that arrive while a page is loading.
 */
package com.zenrenia.locat.data

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenrenia.locat.LocatApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotosViewModel : ViewModel() {
    /**
     * Set on the calling thread and cleared from the IO coroutine once a page has been posted.
     */
    var fetching = false
    var offset = 0
    private val photos = MutableLiveData<List<Photo>>(emptyList())

    fun photosLiveData(): LiveData<List<Photo>> = photos

    /**
     * The context argument only gates the call; the query itself goes through LocatApp.context.
     */
    fun fetchPhotos(context: Context?, refresh: Boolean = false) {
        if (!fetching && context != null) {
            fetching = true
            if (refresh) offset = 0
            viewModelScope.launch(Dispatchers.IO) {
                val photos = mutableListOf<Photo>()
                val projection = arrayOf(MediaStore.Images.Media._ID)
                // Paging rides on the sort clause: 20 most recently modified images from offset.
                // Android 11 and later refuse LIMIT there, so they get the same page as query
                // arguments.
                val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC LIMIT 20 OFFSET ${offset}"
                val pageArgs = Bundle().apply {
                    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Images.Media.DATE_MODIFIED))
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    putInt(ContentResolver.QUERY_ARG_LIMIT, 20)
                    putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
                }
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) LocatApp.context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, pageArgs, null
                ) else LocatApp.context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder
                ))?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        // Each row's id becomes a content uri under the external images
                        // collection.
                        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                        photos.add(Photo(id, uri.toString(), false))
                    }
                }
                // A zero offset means a first page or a refresh, so the list is replaced; later
                // pages are appended to the current value.
                if (offset == 0) this@PhotosViewModel.photos.postValue(photos)
                else this@PhotosViewModel.photos.postValue(
                    this@PhotosViewModel.photos.value?.toMutableList()?.apply { addAll(photos) }
                )
                // Offset moves only by the rows actually read, so offset 20 plus a short page of
                // 13 gives 33 for the next call.
                offset += photos.size
                fetching = false
            }
        }
    }
}
