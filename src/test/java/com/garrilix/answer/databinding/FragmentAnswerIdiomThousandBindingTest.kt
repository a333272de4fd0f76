package com.garrilix.answer.databinding

import androidx.fragment.app.FragmentActivity
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.fragment.AnswerIdiomThousandFragment
import com.garrilix.answer.mvvm.viewmodel.AnswerIdiomThousandViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The idiom quiz page's binding (nothing opens that page yet): inflated in a host activity through
 * its own inflate, it holds the layout's views and takes its two variables.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentAnswerIdiomThousandBindingTest {

    @Test
    fun inflateAndBindFindTheLayoutsViews() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding = FragmentAnswerIdiomThousandBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        binding.setVM(AnswerIdiomThousandViewModel())
        binding.setView(AnswerIdiomThousandFragment())

        assertEquals(R.id.btnSubmit, binding.btnSubmit.id)
        assertEquals("提交答案", binding.btnSubmit.text.toString())
        assertEquals(R.id.stageProgress, binding.stageProgress.id)
        assertSame(binding.rlContent, binding.refreshLayout.getChildAt(0))
        assertSame(binding.btnSubmit, FragmentAnswerIdiomThousandBinding.bind(binding.root).btnSubmit)
    }
}
