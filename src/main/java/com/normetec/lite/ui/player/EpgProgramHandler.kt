/*
 * Pushes the current EPG program's title, description, progress and time range into the overlay,
 * ignoring a null program.
 */
package com.normetec.lite.ui.player

import com.normetec.lite.data.model.EpgProgram

internal class EpgProgramHandler(private val activity: PlayerActivity) {

    suspend fun handle(program: EpgProgram?) {
        if (program != null) {
            activity.overlayManager.updateEpg(
                program.title,
                program.description,
                program.progress,
                program.timeRange
            )
        }
    }
}
