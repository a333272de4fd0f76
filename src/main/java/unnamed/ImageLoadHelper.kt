package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an image URL into a view with Glide; an empty URL leaves the view as it is.
 */
object ImageLoadHelper {

    @JvmStatic
    fun loadImage(context: Context?, url: String, imageView: ImageView) {
        if (context == null || url.isEmpty()) return
        Glide.with(context).load(url).into(imageView)
    }
}
