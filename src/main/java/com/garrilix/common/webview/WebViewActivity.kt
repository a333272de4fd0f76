/*
 * Builds its whole screen in code from the intent extras, with no layout file: a bar of fixed
 * height stacked over a WebView that takes the rest. The title text starts from the extra and is
 * replaced by page titles only when that extra was empty. startWebView is the way in and packs the
 * three extras under the companion's keys.
 */
package com.garrilix.common.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.utils.ScreenUtils

/**
 * The in-app browser: a title bar (back, title, and a close button when "isShowClose") over a
 * WebView that loads "Url". Without a "Title" the page's own title shows. Back goes back in the
 * page's history first. "Task" names why the page was opened ("Login", "H5").
 */
class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras read as empty strings and false, so the page opens with no URL or title
        // rather than failing.
        val extras = intent.extras ?: Bundle()
        val url = extras.getString(EXTRA_URL).orEmpty()
        val title = extras.getString(EXTRA_TITLE).orEmpty()

        val barHeight = ScreenUtils.dp2px(this, 48f)
        // The back button goes through onBackPressed, so it steps back in the page's history like
        // the system key.
        val back = barButton("‹", 24f) { onBackPressed() }
        titleView = TextView(this).apply {
            text = title
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val bar = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.WHITE)
            addView(back, LinearLayout.LayoutParams(barHeight, barHeight))
            addView(titleView, LinearLayout.LayoutParams(0, barHeight, 1f))
            val close = barButton("关闭", 15f) { finish() }
            // INVISIBLE keeps the close button's slot, so the title's width is the same with or
            // without the button.
            close.visibility = if (extras.getBoolean(EXTRA_SHOW_CLOSE)) android.view.View.VISIBLE else android.view.View.INVISIBLE
            addView(close, LinearLayout.LayoutParams(barHeight + barHeight / 2, barHeight))
        }
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps followed links loading inside this WebView.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                    // title is the extra captured above, so a page title never overrides one the
                    // caller gave.
                    if (title.isEmpty() && !pageTitle.isNullOrEmpty()) titleView.text = pageTitle
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight))
            // Height 0 with weight 1 makes the WebView fill whatever height is left under the bar.
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // With an empty URL nothing is loaded and the page stays blank.
        if (url.isNotEmpty()) webView.loadUrl(url)
    }

    private fun barButton(text: String, sp: Float, onClick: () -> Unit) = TextView(this).apply {
        this.text = text
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        gravity = Gravity.CENTER
        setOnClickListener { onClick() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // Destroys the WebView along with the activity so it does not outlive it.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "Url"
        const val EXTRA_TITLE = "Title"
        const val EXTRA_SHOW_CLOSE = "isShowClose"

        /** Opens [url] under [title]; [showClose] adds the close button. */
        @JvmStatic
        fun startWebView(context: Context?, url: String?, title: String?, showClose: Boolean) {
            // A null context opens nothing.
            val ctx = context ?: return
            val intent = Intent(ctx, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url.orEmpty())
                .putExtra(EXTRA_TITLE, title.orEmpty())
                .putExtra(EXTRA_SHOW_CLOSE, showClose)
            // A context that is not an activity, such as the application, cannot start an activity
            // without NEW_TASK.
            if (ctx !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }
}
