package app.download

import download.DownloadState
import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Copies the body at url into stream, reporting Downloading, the percent done (when the length is
 * known), then Success or Error. The stream is closed at the end either way.
 */
fun HttpClient.downloadFlow(stream: OutputStream, url: String): Flow<DownloadState> = flow {
    emit(DownloadState.Downloading)
    val failed = try {
        prepareGet(url).execute { response ->
            if (!response.status.isSuccess()) throw IOException("HTTP ${response.status.value} for $url")
            val total = response.contentLength() ?: -1L
            val body = response.bodyAsChannel()
            val buffer = ByteArray(8192)
            var copied = 0L
            while (true) {
                val read = body.readAvailable(buffer, 0, buffer.size)
                if (read < 0) break
                stream.write(buffer, 0, read)
                copied += read
                if (total > 0) emit(DownloadState.Progress((copied * 100 / total).toInt()))
            }
        }
        false
    } catch (e: IOException) {
        true
    } finally {
        stream.close()
    }
    emit(if (failed) DownloadState.Error else DownloadState.Success)
}
