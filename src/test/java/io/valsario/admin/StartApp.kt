package io.valsario.admin

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onRoot
import org.junit.Test
import java.io.File

/**
 * The start (README, ./start): launches the app under Robolectric against the replacement server, prints the first
 * screen's text and saves it as a PNG; given start.user and start.password, logs in and does the same for the meetings list.
 * Not a test: surefire runs it only when asked for by name.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        waitForText("Log In")
        show("login")
        val user = System.getProperty("start.user").orEmpty()
        val password = System.getProperty("start.password").orEmpty()
        if (user.isNotEmpty()) {
            logIn(user, password)
            show("meetings")
        }
    }

    private fun show(name: String) {
        compose.waitForIdle()
        println("==== $name screen ====")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("[${it.text}]") }
                node.children.forEach(::walk)
            }
            walk(root)
        }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val file = File(System.getProperty("start.dir", "target/start"), "$name.png").apply { parentFile.mkdirs() }
            file.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("(saved ${file.absolutePath})")
        } else {
            println("(no PNG: Robolectric's native graphics are not available on this machine)")
        }
    }
}
