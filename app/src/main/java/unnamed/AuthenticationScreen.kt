/*
 * Draws a centred login form whose text fields read and write the view model's email and password
 * values directly, so each keystroke lands in the view model. The login button sets the auth state
 * to Loading, then launches performLogin in the view model's scope on its IO dispatcher. An Error
 * auth state shows its message above the fields, and the button's content is drawn from the
 * current auth state. Register launches performRegister the same way.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun AuthenticationScreen(viewModel: AuthenticationViewModel) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // widthIn caps the form at 600dp on wide screens. The 16dp horizontal padding keeps it off
        // the screen edges on narrow ones, and align centres it inside the full-screen Box.
        Column(
            modifier = Modifier.widthIn(max = 600.dp)
                .padding(horizontal = 16.dp).align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            Image(
                painter = painterResource("application.svg"),
                contentDescription = "Cereal",
                contentScale = ContentScale.Fit,
                modifier = Modifier.width(160.dp).height(160.dp).align(Alignment.CenterHorizontally)
            )

            Spacer(Modifier.height(64.dp))

            Text(
                text = "Login",
                style = MaterialTheme.typography.h2.copy(fontWeight = FontWeight.Bold)
            )

            Spacer(Modifier.height(16.dp))

            val authState = viewModel.authState.value
            // Only the Error case adds a line here; any other state shows nothing between the
            // spacers.
            if (authState is AuthState.Error) {
                Text(authState.message, color = MaterialTheme.colors.error)
            }

            Spacer(Modifier.height(16.dp))

            TextField(
                value = viewModel.email.value,
                onValueChange = { value ->
                    viewModel.email.value = value
                },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = AuthenticationComposables.emailLabel
            )

            Spacer(Modifier.height(16.dp))

            // PasswordVisualTransformation masks only what is drawn; the view model's password
            // value keeps the typed text.
            TextField(
                value = viewModel.password.value,
                onValueChange = { value ->
                    viewModel.password.value = value
                },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = AuthenticationComposables.passwordLabel,
                visualTransformation = PasswordVisualTransformation()
            )

            Spacer(Modifier.height(16.dp))

            PrimaryButton(
                onClick = {
                    if (viewModel.isLoading.value != true) {
                        // Loading is set before launching, so the button's indicator can change at
                        // once rather than after the IO work starts. Taps while isLoading is true
                        // launch nothing.
                        viewModel.authState.value = AuthState.Loading
                        viewModel.scope.launch(viewModel.dispatchers.io) {
                            viewModel.performLogin()
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The indicator gets the current auth state and the label to show.
                LoadingIndicator(viewModel.authState.value, "Login")
            }

            TextButton(
                onClick = {
                    viewModel.scope.launch(viewModel.dispatchers.io) {
                        // This path has no loading check and no state change, so every tap
                        // launches another performRegister.
                        viewModel.performRegister()
                    }
                },
                modifier = Modifier.fillMaxWidth(), content = AuthenticationComposables.registerLabel
            )

            Spacer(Modifier.height(64.dp))
        }
    }
}
