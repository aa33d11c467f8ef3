package com.welvorix.amazfitwatchface.models

/** One watch model in the device chooser, saved as JSON when picked. */
data class DeviceSelector(
    val iconDrawableId: Int,
    val name: String,
    val replaceFolderNumber: Int,
    val replaceWfName: String,
    val requestEndingPath: String,
    var isSelected: Boolean?
)
