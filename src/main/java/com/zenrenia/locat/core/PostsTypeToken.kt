/*
 * Keeps the generic type Collection<Post> available to Gson at runtime, despite type erasure.
 */
package com.zenrenia.locat.core

import com.zenrenia.locat.data.Post
import com.google.gson.reflect.TypeToken

class PostsTypeToken : TypeToken<Collection<Post>>()
