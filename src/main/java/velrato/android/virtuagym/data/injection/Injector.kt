/*
 * Builds a component over the application context and uses it to set the privacy policy activity's
 * primaryColor from the primary_color resource; callers get a component, then call inject.
 */
package velrato.android.virtuagym.data.injection

import android.content.Context
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.virtuagym.presentation.screen.privacypolicy.PrivacyPolicyActivity
import velrato.android.virtuagym.pro.habufa.R

/** Hand-written injection: the app's component sets the @Inject fields. */
object Injector {
    /**
     * Keeps the application context, not the caller's, so the component outlives any one activity.
     */
    fun getComponent(context: Context) = Component(context.applicationContext)

    class Component(private val context: Context) {
        fun inject(activity: PrivacyPolicyActivity) {
            activity.primaryColor = PrimaryColor(context.getColor(R.color.primary_color))
        }
    }
}
