// Stand-in for the image loader's signatures: the app-version key per package and a key that adds
// the night mode to it, both Glide Keys.
package signatures

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * Only the cache exists; Glide's obtain, which fills it per package, is absent.
 */
object AppVersionSignatures {
    val cache = ConcurrentHashMap<String, Key>()
}

data class UiModeSignature(private val uiMode: Int, private val key: Key) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        key.updateDiskCacheKey(messageDigest)
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array())
    }
}
