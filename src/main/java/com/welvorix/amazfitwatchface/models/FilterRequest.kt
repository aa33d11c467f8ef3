package com.welvorix.amazfitwatchface.models

/** The feature filters of a catalogue request; a filter that is off is an empty string. */
data class FilterRequest(
    val digital: String,
    val analog: String,
    val date: String,
    val seconds: String,
    val steps: String,
    val heartrate: String,
    val distance: String,
    val calories: String
)
