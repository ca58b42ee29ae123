/*
 * Builds the Compose login screen for the admin app. Login places LoginForm either full-screen or
 * in a fixed-width raised panel, and shows an update prompt driven by an Rx Observable. LoginForm
 * holds the typed login, the password and the progress and error state. It splits an optional
 * '#server' suffix off the login and resolves it to a Server, or to Global.defaultServer, to build
 * the API URL. It then subscribes to authAPI.login and reports success through onLogin. The
 * top-level regexes check email, domain and IP text, and the Server helpers map each environment
 * to an admin subdomain or parse it back from its string.
 */
package io.valsario.admin.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.valsario.admin.R
import io.valsario.admin.model.UserDto
import io.valsario.admin.services.AuthAPIType
import io.valsario.admin.services.apiDomain
import io.valsario.admin.services.httpApiUrl
import io.valsario.admin.services.httpUrl
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.RosterMgmtTheme
import java.io.FileNotFoundException

/**
 * Matches one or more labels, each followed by a dot, then a 2 to 6 letter top-level part and an
 * optional ":port". Each label is 1 to 63 letters, digits or hyphens and cannot start or end with
 * a hyphen. For example, "api.example.com:8080" fits.
 */
const val domainRegexString = """((?!\-)[A-Za-z0-9\-]{1,63}(?<!\-)\.)+[A-Za-z]{2,6}(\:\d+)?"""

/**
 * Four dot-separated groups of 1 to 3 digits with an optional ":port". Only the digit counts are
 * checked, not the octet values.
 */
const val ipRegexString = """\d{1,3}\.\d{1,3}\.\d{1,3}\.\d{1,3}(\:\d+)?"""

/**
 * An allowed-character part of up to 256 characters, then '@', then a host label starting with a
 * letter or digit, then at least one ".label" part.
 */
private const val emailRegexString =
    """[a-zA-Z0-9\+\.\_\%\-\+]{1,256}\@[a-zA-Z0-9][a-zA-Z0-9\-]{0,64}(\.[a-zA-Z0-9][a-zA-Z0-9\-]{0,25})+"""

/**
 * Compiled once at load time so that callers reuse the same Regex instead of rebuilding it.
 */
val domainRegex = Regex(domainRegexString)

val apiRegex = Regex(ipRegexString)

/**
 * Used by LoginForm to enable the Log In button. The match is against the text before any '#'.
 */
private val loginRegex = Regex(emailRegexString)

/**
 * Matches a colon followed by one or more digits, such as ":8080".
 */
const val portRegexString = "\\:\\d+"

/**
 * The when has no else branch, so adding a Server entry stops compiling until it is given a
 * subdomain here.
 */
val Server.subdomain: String
    get() = when (this) {
        Server.Staging -> "stageadmin"
        Server.Dev -> "devadmin"
        Server.Prod -> "admin"
        Server.Local -> "localadmin"
    }

/**
 * The extension getter above already compiles to a JVM method named getSubdomain(Server). The
 * rename avoids that signature clash and exposes this function to Java as subdomainOf.
 */
@JvmName("subdomainOf")
fun getSubdomain(server: Server): String = server.subdomain

/**
 * Exact, case-sensitive match on the server string. Returns null when nothing matches.
 */
fun ServerFromString(string: String): Server? = Server.values().find { it.string == string }

/**
 * Hosts the login form and an update prompt. onLogin receives the signed-in user's userIdPk and
 * the server text the user typed after '#'.
 */
@Composable
fun Login(authApi: AuthAPIType, compact: Boolean, requestUpdate: Observable<Boolean>,
    onLogin: (Long, String) -> Unit, onUpdate: () -> Unit
) {

    // Starts as false until the Observable emits. Each later emission recomposes and can show or
    // hide the update dialog.
    val updateRequest by requestUpdate.subscribeAsState(false)
    // Remembered, so after "Not Now" the prompt stays hidden for as long as this composable stays
    // composed, even if requestUpdate emits true again.
    var cancelUpdate by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Compact layouts use the whole screen. Otherwise the form sits in a 580dp-wide raised
        // Surface that is 75% of the available height.
        if (compact) {
            // Passes an empty initial login, so the form starts blank.
            LoginForm("", authApi) { userDto, server -> onLogin(userDto.user.userIdPk, server) }
        } else {
            Surface(
                modifier = Modifier
                    .width(580.dp)
                    .fillMaxHeight(0.75f),
                elevation = 10.dp,
            ) {
                LoginForm("", authApi) { userDto, server -> onLogin(userDto.user.userIdPk, server) }
            }
        }
    }

    // Drawn after the Column, so the dialog appears over the form.
    if (updateRequest && !cancelUpdate) {
        AlertDialog(
            onDismissRequest = { /* no dismiss, must choose update or cancel */ },
            confirmButton = {
                TextButton(onClick = onUpdate) {
                    Text("Deploy Update")
                }
            },
            dismissButton = {
                TextButton(onClick = { cancelUpdate = true }) {
                    Text("Not Now")
                }
            },
            title = {
                Text("Update Queued")
            }
        )
    }

}

/**
 * The login argument seeds the text field only on first composition, because remember ignores
 * later changes to it. onLogin gets the UserDto and the raw text after '#', or "" when there is
 * none.
 */
@Composable
fun LoginForm(login: String, authAPI: AuthAPIType,
    onLogin: (UserDto, String) -> Unit) {

    val manager = LocalFocusManager.current
    val uriHandler = LocalUriHandler.current

    var loginLocal by remember { mutableStateOf(login) }
    var password by remember { mutableStateOf("") }
    var loggingIn by remember { mutableStateOf(false) }
    var loginError: Throwable? by remember { mutableStateOf(null) }
    // Keeps the exception together with the URL that failed, so the dialog can tell the user which
    // address to open by hand.
    var uriError: Pair<Throwable, String>? by remember { mutableStateOf(null) }

    // If openUri throws, the link error dialog at the bottom of the form takes over instead of the
    // app crashing.
    val onLinkClick: (String) -> Unit = { uriString ->
        try {
            uriHandler.openUri(uriString)
        } catch (ex: Throwable) {
            uriError = ex to uriString
        }
    }

    // Holds the in-flight login subscription so that a new attempt or leaving the screen can
    // cancel it.
    var loginDisp: Disposable? by remember { mutableStateOf(null) }
    // Keyed on Unit, so it is set up once. Its onDispose cancels any pending login when the form
    // leaves composition, which stops callbacks into discarded state.
    DisposableEffect(Unit) {
        onDispose { loginDisp?.dispose() }
    }
    val onAttemptLogin = {
        manager.clearFocus()
        loginDisp?.dispose()
        loggingIn = true
        // The login may carry a server name after '#'
        val login = loginLocal.split("#")
        val serverName = login.getOrNull(1)
        val server = ServerFromString(serverName ?: "")
        val loginServer = server ?: Global.defaultServer
        val apiUrl = httpApiUrl(httpUrl(apiDomain(loginServer)))
        loginDisp = authAPI.login(login[0], password, apiUrl).subscribe(
            { userDto ->
                loggingIn = false
                // Passes serverName as typed, not the resolved Server, so an unmatched or missing
                // suffix still reaches onLogin as that text or "".
                onLogin(userDto, serverName ?: "")
            },
            { error ->
                loginError = error
                // Clearing loggingIn here is not visible until the error dialog is dismissed,
                // because a non-null loginError replaces the whole input block.
                loggingIn = false
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // A non-filling weight of 0.5 lets the logo shrink to leave room for the fields
            // instead of forcing them off-screen.
            Image(
                painterResource(id = R.mipmap.login_logo),
                contentDescription = "Clubhouse logo",
                modifier = Modifier
                    .weight(0.5f, false)
                    .padding(top = 8.dp, bottom = 32.dp),
                contentScale = ContentScale.Fit
            )

            // Both fields and the button exist only while there is no error. Try Again clears
            // loginError and brings them back with their text kept.
            if (loginError == null) {
                TextField(
                    loginLocal,
                    onValueChange = { loginLocal = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loggingIn,
                    label = { Text("Email") },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = { manager.moveFocus(FocusDirection.Down) }
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent
                    )
                )

                TextField(
                    password,
                    onValueChange = { password = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loggingIn,
                    label = { Text("Password") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Go
                    ),
                    keyboardActions = KeyboardActions(
                        onGo = { onAttemptLogin() }
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent
                    )
                )

                Text(
                    text = Global.versionText,
                    modifier = Modifier.padding(top = 8.dp)
                )

                // The spinner takes the button's place, which prevents a second tap while a
                // request is pending.
                if (loggingIn) {

                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(top = 8.dp)
                    )

                } else {

                    Button(
                        onClick = onAttemptLogin,
                        modifier = Modifier
                            .padding(top = 8.dp),
                        enabled = loginLocal.substringBefore("#").matches(loginRegex) && password.isNotEmpty()
                    ) {
                        Text(text = "Log In")
                    }
                }

            } else {
                AlertDialog(
                    onDismissRequest = { /* no dismiss, must choose try again */ },
                    confirmButton = {
                        TextButton(onClick = { loginError = null }) {
                            Text("Try Again")
                        }
                    },
                    title = {
                        Text("Login Error")
                    },
                    text = {
                        val message = when (loginError) {

                            is FileNotFoundException ->
                                stringResource(R.string.login_error_message)

                            else ->
                                String.format(stringResource(R.string.login_error_message),
                                    loginError?.localizedMessage ?: "")
                        }
                        Text(
                            text = message
                        )
                    }
                )
            }
        }

        // Each link gets weight 1, so the three buttons share the row width equally.
        Row (
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            TextButton(
                onClick = {
                    onLinkClick("https://resource.clubhouse.example/legal/mgmt/Terms.html")
                },
                modifier = Modifier.weight(1f),
            ) {
                Text("Terms of Service")
            }

            TextButton(
                onClick = {
                    onLinkClick("https://resource.clubhouse.example/legal/consumer/Privacy.html")
                },
                modifier = Modifier.weight(1f),
            ) {
                Text("Privacy Policy")
            }

            TextButton(
                onClick = {
                    onLinkClick("https://resource.clubhouse.example/legal/consumer/Copyright.html")
                },
                modifier = Modifier.weight(1f),
            ) {
                Text("Copyright")
            }
        }

        // Shown whenever openUri has failed. Either dismissing the dialog or pressing OK sets
        // uriError back to null.
        uriError?.also {
            AlertDialog(
                onDismissRequest = { uriError = null },
                confirmButton = {
                    TextButton(onClick = { uriError = null }) {
                        Text("OK")
                    }
                },
                title = {
                    Text("Failed to Open Link")
                },
                text = {
                val message = (it.first.localizedMessage ?: it.first.toString()) +
                    ".\n\nPlease visit ${it.second} in your browser."
                Text(
                    text = message
                )
            })
        }
    }
}

@Preview
@Composable
fun LoginPreview() {
    RosterMgmtTheme {
        // Seeds the field with "coach", which has no '@', so this preview shows the Log In button
        // disabled.
        LoginForm(
            login = "coach",
            authAPI = MockAuthApi(),
            { _, _ -> /* no action */ }
        )
    }
}

@Preview
@Composable
fun LoginPreviewDark() {
    RosterMgmtTheme {
        // A full email address, but the password starts empty, so the button is still disabled in
        // this preview.
        LoginForm(
            login = "coach@mail.example",
            authAPI = MockAuthApi(),
            { _, _ -> /* no action */ }
        )
    }
}
