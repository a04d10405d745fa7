package photo

import android.content.Intent
import com.google.firebase.messaging.EnhancedIntentService

/** The intent service's work for one intent (its public handleIntent). */
internal fun EnhancedIntentService.d(intent: Intent) = handleIntent(intent)
