/*
 * Subclasses Gson's TypeToken so List<Channel> keeps its element type for deserialization.
 */
package com.normetec.lite.data.repository

import com.normetec.lite.data.model.Channel
import com.google.gson.reflect.TypeToken

internal class ChannelListTypeToken : TypeToken<List<Channel>>() {}
