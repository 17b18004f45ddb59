/*
 * A smoke run of app launch under Robolectric. With the network marked online, it creates Splash
 * and lets the main looper run. It then starts by hand whatever screen Splash asked for and lists
 * that screen's non-blank texts.
 */
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pririlia.millo.begin.Splash
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import support.Network

// Starts the app as the launcher does, under Robolectric (the host here), and prints the screen
// that comes up after the splash delay. Run: mvn -B test -Dtest=AppStart
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        Network.online(true)
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Robolectric records started intents instead of launching them, so the next screen is
        // built from the recorded intent.
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Screen: ${screen.javaClass.simpleName}")
        // A depth-first walk over the view tree, so texts print in layout order; EditText and
        // Button count as TextView here.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        texts(screen.window.decorView).filter { it.isNotBlank() }.forEach { println("  shows: $it") }
    }
}
