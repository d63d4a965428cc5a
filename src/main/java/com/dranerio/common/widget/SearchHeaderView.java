/*
 * A search bar that inflates layout_search into this LinearLayout. A text watcher keeps the
 * trimmed text in content, shows the clear icon only while that text is non-empty, and forwards
 * each change to the optional InputListener. Tapping the search icon and pressing the keyboard's
 * search key both deliver the trimmed text to onSearchViewActionSearch; only the keyboard path
 * hides the soft input.
 */
package com.dranerio.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dranerio.common.R;
import com.dranerio.common.utils.ZKKeyboardUtils;

public class SearchHeaderView extends LinearLayout {

    /**
     * Trimmed text from the last edit; it stays "" until the first change reaches the watcher.
     */
    private String content = "";
    private EditText editText;
    private InputListener inputListener;

    public interface InputListener {

        /**
         * 输入内容变化回调
         */
        void onSearchViewTextChanged(String content);

        /**
         * 点击搜索按钮或输入面板上的搜索键回调
         */
        void onSearchViewActionSearch(String text);
    }

    /**
     * Every constructor inflates the layout, so an instance built here has the search UI.
     */
    public SearchHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public SearchHeaderView(Context context, AttributeSet attrs ,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView(context);
    }
    /**
     * Delegates with defStyleAttr 0, so initView runs once per instance.
     */
    public SearchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }
    private void initView(Context context) {
        View.inflate(context, R.layout.layout_search, this);
        editText = (EditText) findViewById(R.id.et);
        ImageView ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ImageView ivClear = (ImageView) findViewById(R.id.ivClear);
        // The field starts empty, so the clear icon starts hidden.
        ivClear.setVisibility(GONE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, which hides the clear icon
                // and reports "" to the listener.
                content = s.toString().trim();
                ivClear.setVisibility(content.isEmpty() ? GONE : VISIBLE);
                if (inputListener != null) {
                    inputListener.onSearchViewTextChanged(content);
                }
            }
        });

        ivClear.setOnClickListener(v ->  {
            // Clearing the text triggers afterTextChanged, which hides the icon and reports the
            // empty text.
            editText.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 软键盘的搜索触发事件
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ZKKeyboardUtils.hideSoftInput(editText);
                    if (inputListener != null) {
                        inputListener.onSearchViewActionSearch(editText.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        ivSearch.setOnClickListener(v ->  {
            if (inputListener != null) {
                inputListener.onSearchViewActionSearch(editText.getText().toString().trim());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public String getContent() {
        return content;
    }

    /**
     * Goes through the text watcher, so content, the clear icon and the listener all update as for
     * typed input.
     */
    public void settext(String content) {
        editText.setText(content);
    }
    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Changes made before a listener is set are not replayed to it.
     */
    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

}
