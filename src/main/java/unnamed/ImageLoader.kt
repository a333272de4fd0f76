package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Loads an image URL into an ImageView with Glide, corners rounded by [radius] pixels.
 */
object ImageLoader {

    @JvmStatic
    fun load(context: Context, url: String?, imageView: ImageView, radius: Int) {
        Glide.with(context).load(url).transform(RoundedCorners(radius)).into(imageView)
    }
}
