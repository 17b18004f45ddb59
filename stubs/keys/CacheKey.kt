// Stand-in for the image loader's cache key type: Glide's Key.
package keys

import com.bumptech.glide.load.Key

interface CacheKey : Key
