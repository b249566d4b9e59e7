// Stands in for Play services' module install results (an AAR), as ParcelCreator builds them.
package com.google.android.gms.common.moduleinstall

import android.app.PendingIntent

class ModuleAvailabilityResponse(val availabilityStatus: Int, val modulesAvailable: Boolean)

class ModuleInstallIntentResponse(val pendingIntent: PendingIntent?)

class ModuleInstallResponse(val sessionId: Int, val alreadyInstalled: Boolean)

class ModuleInstallStatusUpdate(
    val sessionId: Int,
    val installState: Int,
    val bytesDownloaded: Long?,
    val totalBytesToDownload: Long?,
    val errorCode: Int,
)
