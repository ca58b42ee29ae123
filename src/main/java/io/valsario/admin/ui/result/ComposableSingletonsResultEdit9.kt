/*
 * Supplies lambda5's block: a material Surface whose content slot renders the attempts editor
 * preview held in lambda4.
 */
package io.valsario.admin.ui.result

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsResultEdit9 {
      val content: @Composable () -> Unit = {
              Surface(
                content = ComposableSingletonsResultEdit.lambda4
              )
      }
    }
