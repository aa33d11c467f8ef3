/*
 * Loads the watch faces whose ids are saved in preferences and publishes them through LiveData,
 * starting once at construction. It sets loading, and publishes an empty list at once when no ids
 * are stored. Otherwise it picks a path segment from preferences and requests the faces on the IO
 * dispatcher. A success publishes the list; a failure is recorded to Crashlytics and its message
 * published as an error. Loading is cleared on every path.
 */
package app.favorite.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.welvorix.amazfitwatchface.models.FavoritesFaceIdsRequest
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.misc.Result
import app.ui.misc.SingleLiveEvent
import prefs.PrefHelper
import api.WatchFaceApi

class FavoriteViewModel(private var repository: WatchFaceApi, context: Context) : BaseViewModel(){
    val loading = MutableLiveData<Boolean>()
    val faces = SingleLiveEvent<List<WatchFaceItem>>()
    val error = SingleLiveEvent<String>()

    init {
        launch {
            loadFavoriteFaces()
        }
    }
    private suspend fun loadFavoriteFaces(){
        loading.setValue(true)
        // Stored ids are joined with a custom separator; an empty value yields no ids
        val favIds = TextUtils.split(PrefHelper.getStringVal("FAVORITES_IDS", ""), "‚‗‚")
        val ids = favIds.toList()
        if (ids.isEmpty()) {
            loading.setValue(false)
            faces.setValue(mutableListOf())
            return
        }
        val request = FavoritesFaceIdsRequest(ids)
        // "API_ENDING_PATH" overrides "TREX_PATH" because it is checked second; "trexv2" is used
        // only when neither key exists.
        var downloadPath = "trexv2"
        if (PrefHelper.contains("TREX_PATH")){
            downloadPath = PrefHelper.getStringVal("TREX_PATH")
        }

        if (PrefHelper.contains("API_ENDING_PATH")){
            downloadPath = PrefHelper.getStringVal("API_ENDING_PATH")
        }
        // Only the request runs on IO; execution returns to the launching context for the setValue
        // calls below.
        val result = withContext(Dispatchers.IO){
            repository.getFavoriteFaces(downloadPath, request)
        }
        when(result){
            is Result.Success -> {
                faces.setValue(result.data)
                loading.setValue(false)
            }
            is Result.Failure ->{
                FirebaseCrashlytics.getInstance().recordException(result.exception)
                error.setValue(result.exception.message)
                loading.setValue(false)
            }
        }
    }
}
