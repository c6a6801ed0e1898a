/*
 * A third Gson TypeToken for List<Channel>, giving Gson the full generic list type.
 */
package com.normetec.lite.data.repository

import com.normetec.lite.data.model.Channel
import com.google.gson.reflect.TypeToken

internal class ChannelListTypeTokenThird : TypeToken<List<Channel>>() {}
