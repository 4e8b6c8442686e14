/*
 * Subclassing TypeToken keeps the generic type Collection<Post> available to Gson at runtime.
 */
package com.zenrenia.locat.core

import com.zenrenia.locat.data.Post
import com.google.gson.reflect.TypeToken

class UserPostsItemsType: TypeToken<Collection<Post>>()
