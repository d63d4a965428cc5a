/*
 * Shows a feedback form where the user picks a question category from a three-column grid, types
 * content and submits it through ZKMineViewModel. initData sets up the category list, the expand
 * toggle and the submit button, then requests the categories. The tapped category's id is kept in
 * categoryIdQuestion and read at submit time. Submission checks the content for emptiness and
 * sensitive words, and success closes the host activity.
 */
package com.zk.gamebox.my.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.utils.SensitiveWordsUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.setDrawableRight
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.my.R
import com.zk.gamebox.my.adapter.ZKHelpQuestionTypeItemBinder
import com.zk.gamebox.my.bean.HelpProblemBean
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import kotlinx.android.synthetic.main.fragment_feedback_submit.*

class ZKFeedbackSubmitFragment : ZKBaseVmFragment<ZKMineViewModel>() {

    override fun layoutId(): Int {
        return R.layout.fragment_feedback_submit
    }

    override fun initData(savedInstanceState: Bundle?) {

        rvQuestionType.layoutManager = GridLayoutManager(context, 3)
        val adapter = BaseBinderAdapter()
        val itemBinder = ZKHelpQuestionTypeItemBinder()
        adapter.addItemBinder(HelpProblemBean::class.java, itemBinder)
        rvQuestionType.adapter = adapter
        itemBinder.setOnclickListener(object : ZKHelpQuestionTypeItemBinder.OnClickListener {
            override fun getBean(bean: HelpProblemBean) {
                // Keeps the last tapped category, which submitHelpQuestion sends later.
                categoryIdQuestion = bean.id
            }
        })

        // The tag holds the expanded state as a Boolean; it must be set here because the click
        // listener casts it with as Boolean.
        tvUnfold.tag = false
        tvUnfold.setOnClickListener {
            tvUnfold.tag = !(tvUnfold.tag as Boolean)
            tvUnfold.text = if (tvUnfold?.tag == true) "收起" else "展开"
            tvUnfold.setDrawableRight(if (tvUnfold.tag == true) R.mipmap.ic_arrow_up_red else R.mipmap.ic_arrow_down_red)
            itemBinder.unfold( tvUnfold.tag as Boolean)
        }

        getMarketingProblemCategory(itemBinder)

        tvSubmit.setOnClickListener {
            submitHelpQuestion()
        }
    }


    // Stays -1 until a category is tapped, and submitHelpQuestion sends it without checking.
    var categoryIdQuestion = -1

    /*营销-获取问题类型列表*/
    private fun getMarketingProblemCategory(itemBinder: ZKHelpQuestionTypeItemBinder) {
        mViewModel.getMarketingProblemCategory()
        mViewModel.getMarketingProblemCategory.observe(this) {
            parseState(it, { dataList ->
                itemBinder.setList(rvQuestionType, dataList)
                // The toggle appears only above six categories, that is, more than two full rows
                // of three.
                tvUnfold.show(dataList.size > 6)
            }, { error ->
                ZKXToastUtils.show(error.errorMsg)
            })
        }
    }


    /*营销-提交问题反馈*/
    private fun submitHelpQuestion() {
        val content = etContentQuestion.content
        if (TextUtils.isEmpty(content)) {
            // The field's hint doubles as the prompt when nothing was typed.
            ZKXToastUtils.show(etContentQuestion.hint)
            return
        }

        if (SensitiveWordsUtils.isContainsSensitiveWords(context, content)) {
            ZKXToastUtils.show("昵称中含敏感词汇,请重新输入")
            return
        }

        mViewModel.submitHelpQuestion(categoryIdQuestion,content)

        // The observer is attached only on the first submit; later submits reuse it, so each
        // result toasts once rather than once per tap.
        if (mViewModel.submitHelpQuestion.hasObservers()) return
        mViewModel.submitHelpQuestion.observe(this) {
            // Runs for every emitted state, including states the when below ignores.
            dismissDialog()
            when (it) {
                is HttpResultState.Error -> ZKXToastUtils.show(it.error?.errorMsg)
                is HttpResultState.Success -> {
                    ZKXToastUtils.show("提交成功")
                    mActivity?.finish()
                }
                else -> {}
            }
        }
    }

}
