package com.zenrenia.locat.core

import com.zenrenia.locat.data.Post
import com.google.gson.reflect.TypeToken

// Gson type token for deserializing a single Post
class LikePostTypeToken : TypeToken<Post>() {

}
