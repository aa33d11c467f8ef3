package com.welvorix.amazfitwatchface.models

/** The ids of the favourite faces the catalogue is asked for. */
data class FavoritesFaceIdsRequest(val ids: List<String>)
