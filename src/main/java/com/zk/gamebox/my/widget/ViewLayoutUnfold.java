/*
 * A collapsible question-and-answer row. setData fills the title and answer text from a
 * HelpProblemBean. Tapping the title toggles isOpen, which shows or hides the answer, swaps the
 * arrow icon and sets the divider. The answer starts hidden from init. The click listener captures
 * isLastPos, so the divider stays hidden for the last row.
 */
package com.zk.gamebox.my.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dranerio.common.utils.ZKStringUtil;
import com.zk.gamebox.my.R;
import com.zk.gamebox.my.bean.HelpProblemBean;

public class ViewLayoutUnfold extends LinearLayout {
    private boolean isOpen = false;//记录是否展开
    private TextView tvTitle;
    private TextView tvContent;
    private String title;
    private String content;
    private Context context;
    private View lineView;

    public ViewLayoutUnfold(Context context) {
        super(context);
        init(context);
    }

    public ViewLayoutUnfold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewLayoutUnfold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        View.inflate(context, R.layout.view_layout_unfold, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        lineView = findViewById(R.id.lineView);

        tvContent.setVisibility(GONE);
    }

    public void setData(HelpProblemBean bean){
        setData(bean,false);
    }

    public void setData(HelpProblemBean bean,boolean isLastPos){
        if (bean == null){
            return;
        }
        // Set before the text, so the length filters that TextView applies inside setText cut the
        // title to 20 chars and the answer to 30.
        tvTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        tvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        setTitle(bean.getQuestion(),isLastPos);
        setContent(bean.getAnswer());
    }

    private void setContent(String content) {
        tvContent.setText(ZKStringUtil.get(content));
    }

    private void setTitle(String title,boolean isLastPos) {
        tvTitle.setText(ZKStringUtil.get(title));
        // Each call replaces the previous listener, but isOpen is a field and keeps its value
        // across a new setData.
        tvTitle.setOnClickListener(view -> {
            isOpen = !isOpen;  //这里布尔值用于判断箭头方向
            tvContent.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            // The divider shows only when the row is collapsed and is not the last one.
            lineView.setVisibility(isOpen || isLastPos ? View.GONE : View.VISIBLE);

            Drawable drawable = getDrawable(isOpen ? R.mipmap.ic_arrow_up_black : R.mipmap.ic_arrow_down_black);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
    private Drawable getDrawable(int imgRes) {
        return ContextCompat.getDrawable(context, imgRes);
    }

    /**
     * Returns only what setTitle(String) stored; it does not read the displayed title.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public View getLineView() {
        return lineView;
    }
}
