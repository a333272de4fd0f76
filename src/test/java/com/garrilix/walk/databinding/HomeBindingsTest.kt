/*
 * Inflates two generated bindings over their layouts and checks that their fields resolve, and
 * that the red-envelope binding accepts its click proxy variable. It also mounts NewUserFragment
 * in a bare FragmentActivity and checks its texts, the title image swap on click and its removal
 * on close. Each test gets its own activity because JUnit creates a new instance of the class for
 * every test method.
 */
package com.garrilix.walk.databinding

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.garrilix.jxjb.redenveloprain.fragment.RedEnvelopRainFragment
import com.garrilix.walk.R
import com.garrilix.walk.home.HomeHost.idle
import com.garrilix.walk.home.HomeHost.texts
import com.garrilix.walk.home.fragment.NewUserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The three bindings of the first commit, inflated over their layouts. */
@RunWith(RobolectricTestRunner::class)
class HomeBindingsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun withdrawVerifyBindingFindsItsViews() {
        val binding = DialogWithdrawVerifyBinding.inflate(LayoutInflater.from(activity))
        // The layout's outer view carries an id, so the binding's root and its rootLayout field
        // are the same view.
        assertSame(binding.root, binding.rootLayout)
        assertEquals("去验证", binding.verifyBtn.text.toString())
        assertNotNull(binding.closeIv)
    }

    @Test
    fun newUserPageShowsItsModelAndItsButtonsWork() {
        val page = NewUserFragment()
        // commitNow attaches the fragment synchronously, so requireView() is ready after the
        // looper drains.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idle()
        val root = page.requireView()
        assertTrue(texts(root).containsAll(listOf("新人专享", "0.3", "元", "新人红包")))
        val title = root.findViewById<android.widget.ImageView>(R.id.ivTitle)
        assertEquals(R.drawable.pic_user_bg7, shadowOf(title.drawable).createdFromResId)

        title.performClick()
        idle()
        // A tap on the title switches its image from bg7 to bg2.
        assertEquals(R.drawable.pic_user_bg2, shadowOf(title.drawable).createdFromResId)

        root.findViewById<android.view.View>(R.id.ivClose).performClick()
        idle()
        // The close button removes the fragment, leaving nothing in the content container.
        assertNull(activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }

    @Test
    fun redEnvelopRainBindingFindsItsViewsAndKeepsItsProxy() {
        val binding = FragmentRedEnvelopRainBinding.inflate(LayoutInflater.from(activity))
        listOf(binding.rivIcon, binding.tvConfirm, binding.lavRain, binding.flRain, binding.rvList, binding.tvOpen,
            binding.lavOpen, binding.ivOpen, binding.tvTip, binding.tvHint, binding.tvAction, binding.tvBottom).forEach(::assertNotNull)
        assertEquals("确定", binding.tvConfirm.text.toString())
        // setVariable returns true only when the binding declares that variable, so this proves
        // clickProxy is bound in the layout.
        assertTrue(binding.setVariable(com.garrilix.walk.BR.clickProxy, RedEnvelopRainFragment().ProxyClick()))
    }
}
