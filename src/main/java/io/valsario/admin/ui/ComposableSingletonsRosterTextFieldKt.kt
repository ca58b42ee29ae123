/*
 * Keeps fixed composable lambdas for RosterTextField: a clear image and two sample fields, one
 * filled and one empty with right-aligned text, each shown inside a Surface.
 */
package io.valsario.admin.ui

import androidx.compose.foundation.Image
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import io.valsario.admin.R

object `ComposableSingletons$RosterTextFieldKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Image(painterResource(R.mipmap.clear), contentDescription=null)
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        // The change handler is empty, so any edit it receives is dropped and the value stays "Bla
        // bla bla".
        RosterTextField(TextFieldValue("Bla bla bla"),
                        {},
                        "Iha ha ha")
    }

    internal val lambda_3: @Composable () -> Unit = @Composable {
        // Surface gives lambda_2 its background and content colour; lambda_5 does the same for
        // lambda_4.
        Surface(content=`ComposableSingletons$RosterTextFieldKt`.lambda_2)
    }

    internal val lambda_4: @Composable () -> Unit = @Composable {
        // An empty value shows what RosterTextField draws for no input, here aligned right.
        RosterTextField(TextFieldValue(""),
                        {},
                        "Iha ha ha",
                        textStyle=TextStyle(textAlign=TextAlign.Right))
    }

    internal val lambda_5: @Composable () -> Unit = @Composable {
        Surface(content=`ComposableSingletons$RosterTextFieldKt`.lambda_4)
    }
}
