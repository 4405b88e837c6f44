/*
 * Shows a club terms or privacy page full-screen in a WebView, under a top app bar tinted with the
 * injected brand colour. onCreate injects dependencies first, then chooses the URL from string
 * resources, then builds the Compose UI. The screen's back arrow simply finishes the activity.
 */
package velrato.android.virtuagym.presentation.screen.privacypolicy

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.habufa.R
import javax.inject.Inject

class PrivacyPolicyActivity : BaseActivity() {

    /**
     * Filled by the Injector component in onCreate. Because it is lateinit, reading it before that
     * inject call throws.
     */
    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * The opt-in is required because Material3's TopAppBar is marked experimental.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContent, since the top bar's container colour reads
        // primaryColor.
        Injector.getComponent(this).inject(this)

        // Falls back to the general privacy statement when the club has no terms URL
        val privacyURL = getString(if (getString(R.string.club_terms_and_conditions_url).isBlank()) R.string.privacy_statement_url else R.string.club_terms_and_conditions_url)
        // The title is always the privacy-statement string, even when the club terms URL is the
        // page loaded.
        val title = getString(R.string.privacy_statement)

        setContent {
            MaterialTheme {
                // Scaffold's innerPadding goes onto the WebView so the page starts below the top
                // bar. The AndroidView factory runs only when the view is first created, so
                // recomposition does not reload the URL. Setting a WebViewClient keeps link
                // navigation inside this WebView instead of handing it to another app.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        Column {
                            TopAppBar(
                                title = { Text(title) },
                                navigationIcon = {
                                    IconButton(onClick = { finish() }) {
                                        // The content description is a fixed English string, not a
                                        // string resource.
                                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                                    }
                                },
                                colors = TopAppBarDefaults.topAppBarColors(
                                    containerColor = Color(primaryColor.color),
                                    titleContentColor = Color.White,
                                    navigationIconContentColor = Color.White
                                )
                            )

                        }
                    }

                ) { innerPadding ->
                    AndroidView(
                        factory = {
                            val webView = WebView(it)
                            webView.webViewClient = WebViewClient()
                            webView.settings.javaScriptEnabled = true
                            webView.loadUrl(privacyURL)
                            webView
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                    )
                }
            }
        }
    }
}
