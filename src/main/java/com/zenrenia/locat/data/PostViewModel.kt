/*
 * Holds paged lists of posts or liking users and loads them through ApiService on the main
 * dispatcher. All three fetch methods share one cursor and one apiCode. A request in flight
 * therefore blocks the others, and switching to another list needs reset = true to start again at
 * page zero. Each response is a triple of items, next cursor and result code. onDeletePost and
 * onUpdatePost edit the loaded posts list directly instead of reloading it.
 */
package com.zenrenia.locat.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PostViewModel : ViewModel() {

    private val posts = MutableLiveData<List<LocatData>>(listOf())
    private val users = MutableLiveData<List<User>>(listOf())
    val apiCode = MutableLiveData(ApiCode.INITIAL)

    /**
     * A value of 0 loads the first page and replaces the list, other values append to it, and -1
     * stops further fetching.
     */
    private var cursor: Int = 0

    fun postsLiveData(): LiveData<List<LocatData>> = posts
    fun usersLiveData(): LiveData<List<User>> = users

    fun fetchPostLikes(post: Post, reset: Boolean = false) {
        // Ignores calls while a request is pending, and this check covers all three fetch methods
        // because they share apiCode.
        if (apiCode.value == ApiCode.REQUEST) {
            return
        }

        if (reset) {
            cursor = 0
        }

        apiCode.value = ApiCode.REQUEST

        viewModelScope.launch(Dispatchers.Main) {
            // At -1 nothing is fetched, but apiCode must still leave REQUEST, or every later call
            // would return early.
            if (cursor == -1) {
                apiCode.value = ApiCode.SUCCESS
                return@launch
            }

            val response = ApiService.getPostLikes(post.id, cursor)

            // Page zero replaces the users, while later pages copy and extend the list so that
            // LiveData receives a new list instance.
            if (cursor == 0) {
                users.value = response.first
            } else {
                users.value = (users.value ?: listOf()).toMutableList()
                        .apply { addAll(response.first) }
            }

            cursor = response.second
            apiCode.value = response.third
        }
    }

    fun fetchPosts(reset: Boolean = false) {
        if (apiCode.value == ApiCode.REQUEST) {
            return
        }

        if (reset) {
            cursor = 0
        }

        apiCode.value = ApiCode.REQUEST

        viewModelScope.launch(Dispatchers.Main) {
            if (cursor == -1) {
                apiCode.value = ApiCode.SUCCESS
                return@launch
            }

            val response = ApiService.getPosts(cursor)

            // On the first page, a pending open chat from ApiService is put in front of the
            // fetched posts, at index 0.
            val newList: List<LocatData> = if (cursor == 0) {
                mutableListOf<LocatData>().apply {
                    addAll(response.first)

                    // openchatが今後ある場合表示させます
                    ApiService.nextOpenChat?.let { openChat ->
                        add(0, openChat)
                    }
                }
            } else {
                (posts.value ?: listOf()).toMutableList()
                        .apply { addAll(response.first) }
            }

            posts.value = newList
            cursor = response.second
            apiCode.value = response.third
        }
    }

    fun fetchUserPosts(user: User, reset: Boolean = false) {
        if (apiCode.value == ApiCode.REQUEST) {
            return
        }

        if (reset) {
            cursor = 0
        }

        apiCode.value = ApiCode.REQUEST

        viewModelScope.launch(Dispatchers.Main) {
            if (cursor == -1) {
                apiCode.value = ApiCode.SUCCESS
                return@launch
            }

            val response = ApiService.getUserPosts(user.id, cursor)
            // Pages after the first start from a copy of the current posts, and each branch then
            // gets the response items appended.
            val newList = if (cursor == 0) {
                // The first page starts with the user as a header. Your own profile uses a clone
                // of me and then an empty Post().
                val isMe = user.id == ApiService.me.id
                mutableListOf<LocatData>(if (isMe) ApiService.me.clone() else user).apply {
                    if (isMe) {
                        add(Post())
                    }
                }
            } else {
                (posts.value ?: listOf()).toMutableList()
            }.apply { addAll(response.first) }

            posts.value = newList
            cursor = response.second
            apiCode.value = response.third
        }
    }

    fun onDeletePost(post: Post) {
        // Keeps every User header and drops the post with the matching id; any item that is
        // neither User nor Post is dropped as well.
        posts.value = posts.value?.filter {
            it is User || (it is Post && it.id != post.id)
        } ?: listOf()
    }

    fun onUpdatePost(post: Post) {
        // Swaps in the given post wherever the ids match and leaves every other item as it is; a
        // null list becomes empty.
        posts.value = posts.value?.map {
            if (it is Post && it.id == post.id) {
                post
            } else it
        } ?: listOf()
    }
}
