package velrato.android.common.presentation.base

import androidx.activity.ComponentActivity

/** The base of the app's activities, a ComponentActivity for Compose. */
abstract class BaseActivity : ComponentActivity()
