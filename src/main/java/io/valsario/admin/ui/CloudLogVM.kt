/*
 * Holds the sharing flag and builds the debug archive. share sets the flag, then on an RxJava IO
 * thread zips the RPC log with the database file and any -shm and -wal files. It then returns to
 * the main thread to clear the flag and pass the zip to onDone.
 */
package io.valsario.admin.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.valsario.admin.services.DataAPIImplementation
import java.io.ByteArrayInputStream
import java.io.File
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import org.joda.time.Instant

class CloudLogVM(val dataApi: DataAPIImplementation): ViewModel() {
    var sharing by mutableStateOf(false)
        private set

    fun share(ctx: Context, onDone: (File) -> Unit){
        sharing = true
        Schedulers.io().scheduleDirect {
            // The name is fixed, so each share replaces the last archive. The old file is deleted
            // first so zip4j starts a new archive instead of adding entries to the old one.
            val filePath = ctx.cacheDir.toString() + "/roster-debug-info.rdbg"
            val file = File(filePath)
            if (file.exists()){
                file.delete()
            }
            val zipFile = ZipFile(file.path)
            val bytes = dataApi.rpcService.getLog().toByteArray()
            val inputStream = ByteArrayInputStream(bytes)

            val params = ZipParameters().apply {
                // The log entry's name carries the current time in epoch milliseconds.
                fileNameInZip = "cloud_" + Instant.now().millis + ".log"
            }

            zipFile.addStream(inputStream, params)

            val path = dataApi.dbService.openHelper.writableDatabase.path
            zipFile.addFile(path)
            // These files can hold pages not yet merged into the main database, so each is added
            // when present.
            if (File("$path-shm").exists()){
                zipFile.addFile("$path-shm")
            }
            if (File(path + "-wal").exists()){
                zipFile.addFile("$path-wal")
            }
            zipFile.close()

            // The flag and the callback run on the main thread, where the UI reads the state and
            // launches the intent.
            AndroidSchedulers.mainThread().scheduleDirect {
                sharing = false
                onDone(zipFile.file)
            }
        }
    }
}
