/*
 * Supplies lambda3's block: a material Surface whose content slot renders lambda2.
 */
package io.valsario.admin.ui.result

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsResultEdit7 {
      val content: @Composable () -> Unit = {
              Surface(
                content = ComposableSingletonsResultEdit.lambda2
              )
      }
    }
