/*
 * Robolectric tests that launch activities and look inside them. They flatten the view tree to
 * find a WebView or the single Compose root, then read that root's semantics nodes. From those
 * nodes the tests check the content description, run the click action and read the text layout's
 * colour. semanticsNodes idles the main looper first, so pending composition has run before the
 * nodes are read.
 */
package velrato.android.virtuagym

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityHistoryFilterType
import velrato.android.virtuagym.presentation.screen.home.community.view.CameraPermissionDeniedText
import velrato.android.virtuagym.presentation.screen.privacypolicy.PrivacyPolicyActivity
import velrato.android.virtuagym.pro.habufa.R

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * setup() drives the activity through creation to resume and visibility, so its content is in
     * place when returned.
     */
    fun <T : Activity> launch(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    /**
     * Depth-first, each parent listed before its children, so the whole window hierarchy becomes
     * one flat list.
     */
    fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { (0 until it.childCount).flatMap { i -> it.getChildAt(i).tree() } } ?: listOf())

    fun SemanticsNode.tree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.tree() }

    /**
     * single() throws unless the decor view holds exactly one Compose root.
     */
    fun Activity.semanticsNodes(): List<SemanticsNode> {
        // Runs queued main-thread work so composition has produced semantics before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        return window.decorView.tree().filterIsInstance<ViewRootForTest>().single().semanticsOwner.rootSemanticsNode.tree()
    }

    @Test
    fun privacyPolicyLoadsPrivacyStatementWithJavaScript() {
        val activity = launch(PrivacyPolicyActivity::class.java)
        val webView = activity.window.decorView.tree().filterIsInstance<WebView>().single()
        assertEquals(activity.getString(R.string.privacy_statement_url), shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test
    fun privacyPolicyBackButtonFinishes() {
        val activity = launch(PrivacyPolicyActivity::class.java)
        // Relies on the back button being the only node with a content description; single() fails
        // on zero or several.
        val back = activity.semanticsNodes().single { it.config.contains(SemanticsProperties.ContentDescription) }
        assertEquals(listOf("Back"), back.config[SemanticsProperties.ContentDescription])
        // Invokes the node's click handler directly, standing in for a tap.
        back.config[SemanticsActions.OnClick].action!!()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cameraPermissionDeniedTextInPrimaryTextColour() {
        val activity = launch(ComponentActivity::class.java)
        activity.setContent { CameraPermissionDeniedText() }
        val text = activity.semanticsNodes().single { it.config.contains(SemanticsActions.GetTextLayoutResult) }
        val layout = mutableListOf<TextLayoutResult>()
        // The action appends layout results to the given list, so layout[0] is the text's first
        // result.
        text.config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        assertEquals(activity.getString(R.string.camera_permission_denied_text), layout[0].layoutInput.text.text)
        // The resource's ARGB Int is wrapped in a Compose Color so it compares equal to the
        // style's colour.
        assertEquals(Color(activity.getColor(R.color.fg_text_primary)), layout[0].layoutInput.style.color)
    }

    @Test
    fun activityHistoryFilterTypesNameTheirLabels() {
        val activity = launch(ComponentActivity::class.java)
        val labels = ActivityHistoryFilterType.entries.map { activity.getString(it.nameId) }
        // Compares in entries order, so reordering the enum breaks this test as surely as changing
        // a label.
        assertEquals(listOf("Duration", "Max weight", "Max seconds", "Max reps"), labels)
    }
}
