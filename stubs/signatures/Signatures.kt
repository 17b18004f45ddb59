// Stand-in for the image loader's signatures: an app-version key per package and a key that adds
// the night mode, both Glide Keys.
package signatures

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import keys.CacheKey

object AppVersionSignatures {
    val cache = ConcurrentHashMap<String, CacheKey>()
}

data class VersionKey(private val version: String) : CacheKey {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(version.toByteArray(Key.CHARSET))
    }
}

data class UiModeSignature(private val uiMode: Int, private val key: CacheKey) : CacheKey {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        key.updateDiskCacheKey(messageDigest)
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array())
    }
}
