package api

import app.network.DeferredCallAdapterFactory
import app.ui.misc.Result
import com.welvorix.amazfitwatchface.models.FavoritesFaceIdsRequest
import com.welvorix.amazfitwatchface.models.FilterRequest
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import kotlinx.coroutines.Deferred
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Where the catalogue server is: the system property "catalogue.baseUrl", or set here before the API is made. */
object ApiConfig {
    @JvmField
    var baseUrl: String = System.getProperty("catalogue.baseUrl") ?: "http://catalogue.example/"
}

/** The catalogue server's requests; an empty model path means every model. */
interface WatchFaceService {
    @POST("faces/{path}")
    fun getWatchFaces(
        @Path("path") categoryPath: String,
        @Query("page") page: Int,
        @Query("lang") lang: String?,
        @Query("clockType") clockType: String?,
        @Query("search") search: String?,
        @Query("xiaomiType") xiaomiType: String?,
        @Body filters: FilterRequest
    ): Deferred<List<WatchFaceItem>>

    @POST("favorites/{path}")
    fun getFavoriteFaces(@Path("path") path: String, @Body request: FavoritesFaceIdsRequest): Deferred<List<WatchFaceItem>>
}

/** The catalogue as the view models ask it: the faces of a request, or the exception that ended it. */
class WatchFaceApi(private val service: WatchFaceService) {

    suspend fun getWatchFaces(
        categoryPath: String, page: Int, lang: String?, clockType: String?, search: String?,
        xiaomiType: String?, filters: FilterRequest
    ): Result<List<WatchFaceItem>> =
        result { service.getWatchFaces(categoryPath, page, lang, clockType, search, xiaomiType, filters).await() }

    suspend fun getFavoriteFaces(path: String, request: FavoritesFaceIdsRequest): Result<List<WatchFaceItem>> =
        result { service.getFavoriteFaces(path, request).await() }

    @Suppress("UNCHECKED_CAST")
    private suspend fun result(request: suspend () -> List<WatchFaceItem>): Result<List<WatchFaceItem>> =
        try {
            Result.Success(request())
        } catch (e: Exception) {
            Result.Failure(e) as Result<List<WatchFaceItem>>
        }
}

fun createWatchFaceApi(baseUrl: String = ApiConfig.baseUrl): WatchFaceApi = WatchFaceApi(
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(DeferredCallAdapterFactory())
        .build()
        .create(WatchFaceService::class.java)
)
