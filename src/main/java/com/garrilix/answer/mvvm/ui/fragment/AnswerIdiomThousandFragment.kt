package com.garrilix.answer.mvvm.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.FragmentAnswerIdiomThousandBinding
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerIdiomThousandViewModel
import com.garrilix.answer.view.AnswerDoneView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.app.eventViewModel
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.MoneyUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.AnswerCallback
import unnamed.PageCallback
import unnamed.SpUtils

/**
 * The idiom quiz page (the layout variable "view" of fragment_answer_idiom_thousand). The answer row
 * shows the idiom of the user's level with its blanks; the options fill the blanks in turn and a tap
 * on a filled blank gives its character back; submit sends the answer. The result shows in
 * AnswerDoneView (in flContainer), which calls back here for the next question, the red packets and
 * the lives. The header shows the user's money, the level and the round's progress toward its
 * target. When the page closes, or the round it was opened in ends (the page then closes), the
 * answer page is told through answerRefreshEvent, so it loads the round's result.
 */
class AnswerIdiomThousandFragment : BaseVmDbFragment<AnswerIdiomThousandViewModel, FragmentAnswerIdiomThousandBinding>(),
    AnswerCallback, PageCallback {

    private val answerAdapter = WordAdapter()
    private val optionAdapter = WordAdapter()
    private var answerDoneView: AnswerDoneView? = null
    private var energyOverDialog: EnergyOverDialog? = null

    /** The challenge's status when the page first loaded: 2 while a round is on. */
    private var roundStatus: Int? = null

    /** Whether the result panel shows an answer's result (else it shows only for the red packets). */
    private var answered = false
    private var answerPageTold = false

    override fun layoutId(): Int = R.layout.fragment_answer_idiom_thousand

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setVM(mViewModel)
        mDatabind.setView(this)
        val doneView = AnswerDoneView(requireActivity(), this, this)
        doneView.onCreateView(savedInstanceState)
        mDatabind.flContainer.addView(doneView.doneLayout)
        doneView.setDoneLayoutVisible(false)
        answerDoneView = doneView
        initGrid(mDatabind.answerRecyclerView, answerAdapter) { mViewModel.giveBack(it) }
        initGrid(mDatabind.optionRecyclerView, optionAdapter) { mViewModel.fill(it) }
        if (!SpUtils.getBoolean(KEY_GUIDE_SHOWN, false)) {
            mDatabind.maskView.visible()
            mDatabind.imgGuide.visible()
        }
        // The bottom ad, as the result panel has it: none for VIP users.
        if (!AppConstants.isVip()) {
            val ad = AdPresenter.get(requireActivity())
            ad.load(false, "成语闯关页", "")
            ad.showInto(requireActivity(), mDatabind.flBottom)
        }
    }

    /** A grid of [SPAN] words whose tap on a word runs [onTap], which says whether the words changed. */
    private fun initGrid(grid: RecyclerView, adapter: WordAdapter, onTap: (Int) -> Boolean) {
        grid.layoutManager = GridLayoutManager(context, SPAN)
        grid.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> if (onTap(position)) showWords() }
    }

    override fun createObserver() {
        mViewModel.pageLiveData.observe(this, Observer { onPage(it) })
        mViewModel.questionLiveData.observe(this, Observer { onQuestion(it) })
        mViewModel.resultLiveData.observe(this, Observer { onResult(it) })
        mViewModel.lifeLiveData.observe(this, Observer { answerDoneView?.onLifeAdded(it) })
        mViewModel.takeLivesLiveData.observe(this, Observer { onTakeLives(it) })
        mViewModel.redListLiveData.observe(this, Observer {
            answerDoneView?.setDoneLayoutVisible(true)
            answerDoneView?.setRedList(it)
        })
        mViewModel.redRewardLiveData.observe(this, Observer { answerDoneView?.showRedReward(it) })
    }

    override fun initData() {
        mViewModel.loadPage()
        mViewModel.loadQuestion()
    }

    override fun onDestroy() {
        answerDoneView?.onDestroy()
        tellAnswerPage()
        super.onDestroy()
    }

    /** The answer page reloads and, once its round is over, shows the round's result; told once. */
    private fun tellAnswerPage() {
        if (answerPageTold) return
        answerPageTold = true
        eventViewModel.answerRefreshEvent.setValue(true)
    }

    /**
     * The header: money, level, the round's progress as a bar, in parts and in per cent, and the red
     * packet while some are left. A round that was on when the page opened and is over now (passed
     * or out of time) closes the page.
     */
    @SuppressLint("SetTextI18n")
    private fun onPage(page: AnswerPageBean) {
        answerDoneView?.updateAnswerPage(page)
        mDatabind.tvCoin.text = MoneyUtils.formatMoney(page.money)
        mDatabind.tvProgress.text = "第${page.level}关"
        mDatabind.progressBar.max = page.pass_target
        mDatabind.progressBar.progress = page.pass_num
        mDatabind.stageProgress.setProgress(page.pass_num, page.pass_target)
        mDatabind.tvPercent.text = MoneyUtils.format(page.pass_num * 100.0 / page.pass_target.coerceAtLeast(1)) + "%"
        if (page.remove_red_num > 0) mDatabind.imgRedpacket.visible() else mDatabind.imgRedpacket.gone()
        if (roundStatus == null) roundStatus = page.bm_cg_status
        if (roundStatus == 2 && page.bm_cg_status != 2) {
            tellAnswerPage()
            onBack()
        }
    }

    private fun onQuestion(question: QuestionIdiomBean) {
        answered = false
        answerDoneView?.setQuestion(question)
        answerDoneView?.setDoneLayoutVisible(false)
        mDatabind.btnSubmit.isEnabled = true
        mDatabind.tvHint.text = HINT
        mDatabind.lottieView.gone()
        showWords()
    }

    private fun showWords() {
        answerAdapter.setList(mViewModel.answerWords())
        optionAdapter.setList(mViewModel.optionWords())
    }

    /** The result panel shows the result; a right answer also plays its animation over the page. */
    private fun onResult(result: AnswerResultBean) {
        answered = true
        answerDoneView?.setDoneLayoutVisible(true)
        answerDoneView?.showAnswerResult(result)
        if (result.isRight) {
            mDatabind.lottieView.visible()
            mDatabind.lottieView.setAnimation("click_right.json")
            mDatabind.lottieView.playAnimation()
        }
        showWords()
        mViewModel.loadPage()
    }

    private fun onTakeLives(taken: Boolean) {
        energyOverDialog?.dismiss()
        if (taken) {
            ToastHelper.show("免费领能量成功")
            mViewModel.loadPage()
        }
    }

    /** Back: closes the page (AnswerQYActivity) or goes back to the answer page (the home's quiz tab). */
    fun onBack() {
        activity?.onBackPressed()
    }

    /** Sends the filled idiom, or asks for the empty blanks first. */
    fun submit() {
        if (!mViewModel.submit()) ToastHelper.show("请先填满所有空格")
    }

    /** The hint: the idiom's meaning. */
    fun showHint() {
        mDatabind.tvHint.text = mViewModel.questionLiveData.value?.questions?.explain ?: return
    }

    /** A tap on the guide's mask closes the guide for good. */
    fun closeGuide() {
        mDatabind.maskView.gone()
        mDatabind.imgGuide.gone()
        SpUtils.putBoolean(KEY_GUIDE_SHOWN, true)
    }

    override fun openRedPacket() = mViewModel.loadRedList()

    override fun onNextQuestion() = mViewModel.loadQuestion()

    /** Submit waits while the next question loads. */
    override fun setNextEnabled(enabled: Boolean) {
        mDatabind.btnSubmit.isEnabled = enabled
    }

    /** Lives, countdown and progress anew; a panel opened only for the red packets goes. */
    override fun onAnswerDone() {
        if (!answered) answerDoneView?.setDoneLayoutVisible(false)
        mViewModel.loadPage()
    }

    override fun onLifeAddClick(url: String?) = mViewModel.addLife()

    /** No lives left: the free energy popup, as the answer page has it. */
    override fun onNoLives(live: LiveBean) {
        if (activity == null) return
        if (energyOverDialog == null) {
            energyOverDialog = EnergyOverDialog(requireActivity(), onTakeLives = { mViewModel.takeLives() })
            xPopupBuilder().asCustom(energyOverDialog)
        }
        energyOverDialog?.show()
    }

    /** The reward is in: the quiz goes on with the question of the user's level. */
    override fun onRewardDone() = mViewModel.loadQuestion()

    override fun onRedSelected(index: String) = mViewModel.openRed(index)

    /** One word of the answer row or of the options. */
    private class WordAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_idiom_word) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvIdiomWord, item)
        }
    }

    private companion object {
        const val SPAN = 4
        const val HINT = "提示"
        const val KEY_GUIDE_SHOWN = "KEY_IDIOM_GUIDE_SHOWN"
    }
}
