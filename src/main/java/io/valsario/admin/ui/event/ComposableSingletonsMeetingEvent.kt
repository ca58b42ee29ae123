/*
 * Keeps the meeting event screen's fixed composable blocks as fields of one object, so each lambda
 * is built once and every reader gets the same instance. Most fields only forward to a
 * meetingEventLambda function. lambda-2 builds a filled-in MeetingEventItem with ten attempts and
 * both notes, and lambda-3 wraps that same lambda-2 in a Surface. The receiver type decides where
 * a block fits: RowScope blocks go in row content slots, the LazyItemScope block goes in a lazy
 * list item, and plain blocks go in any content parameter.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R
import androidx.compose.ui.text.AnnotatedString

/**
 * Suppresses the naming-convention inspection, since every field name here contains a dash and is
 * written in backticks.
 */
@Suppress("KotlinLocalVariablesNamingConvention")
object `ComposableSingletons$MeetingEventKt` {
    /**
     * As a val, the lambda is created once, when the object is first used. Passing it as content
     * therefore hands Compose the same reference on every recomposition.
     */
    internal val `lambda-1`: @Composable () -> Unit = { meetingEventLambda1() }

    // Sample row used by the meeting event preview.
    internal val `lambda-2`: @Composable () -> Unit = {
        MeetingEventItem(
            rank = "1.",
            name = "Grzegorz Brzęczyszczykiewicz",
            time = ResultTextConfig(
                text = "11:00",
                index = 0,
                isAttempt = true,
            ),
            score = AnnotatedString("Points: 861"),
            attempts = listOf(
                ResultTextConfig(
                    text = "12",
                    index = 0,
                ),
                ResultTextConfig(
                    text = "13",
                    index = 1,
                ),
                ResultTextConfig(
                    text = "14",
                    index = 2,
                ),
                ResultTextConfig(
                    text = "14.01",
                    index = 3,
                ),
                ResultTextConfig(
                    text = "14.02",
                    index = 4,
                ),
                ResultTextConfig(
                    text = "14.03",
                    index = 5,
                ),
                ResultTextConfig(
                    text = "14.04",
                    index = 6,
                ),
                ResultTextConfig(
                    text = "14.05",
                    index = 7,
                ),
                ResultTextConfig(
                    text = "14.06",
                    index = 8,
                ),
                ResultTextConfig(
                    text = "14.07",
                    index = 9,
                ),
            ),
            isAdmin = false,
            bib = "BIB: 123456",
            club = "Klub z baaaaaaaaaaaaa1aaaaaaaaaardzo długą nazwą",
            placeValue = "4.75kg",
            canBeDecorated = true,
            hasNotes = true,
            publicNoteText = "Pub note",
            interNoteText = "Inter note which is pretty long, long, long, long",
            onClicked = null,
            shouldColor = true,
            onPublicNoteClicked = null,
            onInterNoteClicked = null,
        )
    }

    /**
     * Reuses lambda-2 as the Surface content instead of repeating the sample row. lambda-2 is
     * declared above, so it is already set when this initializer runs.
     */
    internal val `lambda-3`: @Composable () -> Unit = @Composable {
        Surface(content = `lambda-2`)
    }

    /**
     * The RowScope receiver means this block can be passed only where row content is expected.
     */
    internal val `lambda-4`: @Composable RowScope.() -> Unit = { meetingEventLambda4() }

    internal val `lambda-5`: @Composable () -> Unit = { meetingEventLambda5() }

    internal val `lambda-6`: @Composable () -> Unit = { meetingEventLambda6() }

    internal val `lambda-7`: @Composable () -> Unit = { meetingEventLambda7() }

    internal val `lambda-8`: @Composable () -> Unit = { meetingEventLambda8() }

    internal val `lambda-9`: @Composable () -> Unit = { meetingEventLambda9() }

    /**
     * The LazyItemScope receiver means this block can be used only inside an item of a lazy list.
     */
    internal val `lambda-10`: @Composable LazyItemScope.() -> Unit = { meetingEventLambda10() }

    internal val `lambda-11`: @Composable RowScope.() -> Unit = { meetingEventLambda11() }

    internal val `lambda-12`: @Composable () -> Unit = { meetingEventLambda12() }

    internal val `lambda-13`: @Composable () -> Unit = { meetingEventLambda13() }

    internal val `lambda-14`: @Composable RowScope.() -> Unit = { meetingEventLambda14() }

    /**
     * The OK text is read through stringResource during composition, so it follows the current
     * configuration's language.
     */
    internal val `lambda-15`: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.utility_ok))
    }
}
