/*
 * Another Gson TypeToken capturing List<Channel>, so Gson can deserialize channel lists by generic
 * type.
 */
package com.normetec.lite.data.repository

import com.normetec.lite.data.model.Channel
import com.google.gson.reflect.TypeToken

internal class ChannelListTypeTokenSecond : TypeToken<List<Channel>>() {}
