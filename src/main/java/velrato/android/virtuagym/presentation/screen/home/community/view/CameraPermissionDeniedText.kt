/*
 * Renders one Material 3 Text composable whose wording and colour both come from app resources,
 * with no parameters or state.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import velrato.android.virtuagym.pro.habufa.R

@Composable
fun CameraPermissionDeniedText() {
    // Resolving both values at composition lets them follow the active locale and night-mode
    // resource qualifiers.
    Text(
        text = stringResource(id = R.string.camera_permission_denied_text),
        color = colorResource(id = R.color.fg_text_primary)
    )
}
