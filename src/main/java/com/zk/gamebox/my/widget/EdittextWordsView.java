/*
 * A multi-line text box with a live character counter. init inflates the layout, reads the
 * styleable attributes and applies them to the inner EditText, the counter and the rounded
 * background; missing attributes fall back to 200 characters, 10 lines, 10 px corners and the
 * default colours. Each edit passes through the input filters first. afterTextChanged then
 * refreshes the "n/max" counter, stores the text in content and forwards it to any InputListener.
 * When emoji support is off, emojiFilter rejects any insertion that contains a character outside
 * its allowed set.
 */
package com.zk.gamebox.my.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranerio.common.utils.ZKXToastUtils;
import com.dranerio.common.widget.roundview.RRelativeLayout;
import com.dranerio.core.log.ZKLog;
import com.zk.gamebox.my.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EdittextWordsView extends LinearLayout {
    private int bgColorDefault = R.color.bgF5;
    private int textColorDefault = R.color.textBlack12;

    private Context context;
    private int editextWordCornerRadius;
    private int editextWordBackground;
    private int editextWordTextColor;
    private int editextWordMaxLength;
    private int editextWordTextSize;
    private int editextWordMaxLine;
    private String editextWordHintText;
    /**
     * Mirrors the EditText text after each change and holds an empty string until the first edit.
     */
    private String content = "";
    private String hint = "";
    private InputListener inputListener;

    public EdittextWordsView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public EdittextWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public EdittextWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        // Stored before any attribute is read, because getColor below resolves colours through
        // this context.
        this.context = context;
        View.inflate(context, R.layout.view_layout_edittext_word, this);
        EditText etContent = (EditText) findViewById(R.id.etContent);
        TextView tvLetterCount = (TextView) findViewById(R.id.tvLetterCount);
        RRelativeLayout rlBg = (RRelativeLayout) findViewById(R.id.rlBg);
        // With a null attrs, as from the one-argument constructor, no XML values are supplied and
        // every default below applies.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.EdittextWordsView);
        editextWordHintText = attrsArray.getString(R.styleable.EdittextWordsView_editextWordHintText);
        editextWordMaxLength = attrsArray.getInt(R.styleable.EdittextWordsView_editextWordMaxLength, 200);
        editextWordMaxLine = attrsArray.getInt(R.styleable.EdittextWordsView_editextWordMaxLine, 10);
        // The fallback 10 is taken as raw pixels, not dp.
        editextWordCornerRadius = attrsArray.getDimensionPixelSize(R.styleable.EdittextWordsView_editextWordCornerRadius, 10);
        editextWordBackground = attrsArray.getColor(R.styleable.EdittextWordsView_editextWordBackground,getColor(bgColorDefault));
        editextWordTextColor = attrsArray.getColor(R.styleable.EdittextWordsView_editextWordTextColor, getColor(textColorDefault));
        boolean editextSupportEmoji = attrsArray.getBoolean(R.styleable.EdittextWordsView_editextSupportEmoji, false);
        attrsArray.recycle();

        // Seeds the counter before any text exists, for example "0/200" with the default limit.
        tvLetterCount.setText("0/" + editextWordMaxLength);
        rlBg.getHelper().setBackgroundColorNormal(editextWordBackground);
        rlBg.getHelper().setCornerRadius(editextWordCornerRadius);
        etContent.setHint(editextWordHintText);
        etContent.setMaxLines(editextWordMaxLine);
        etContent.setTextColor(editextWordTextColor);
        // Keeps hint in step with what the EditText shows, storing "" rather than null when no
        // hint attribute was given.
        setHint(etContent.getHint() == null ? "" : etContent.getHint().toString());
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ZKLog.d("  ------  " + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ZKLog.d("  ------  " + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                ZKLog.d("  ------  " + s.toString());
                // Counts chars of the text after filtering, the same unit LengthFilter counts; for
                // example 37 chars with the default limit shows "37/200".
                int length = s.length();
                tvLetterCount.setText(length + "/" + editextWordMaxLength);
                setContent(s.toString());
                if (inputListener != null) {
                    inputListener.getContent(s.toString());
                }
            }
        });
        // Filters run in array order, so with emoji support off a rejected insertion is dropped
        // before the length limit is checked; in both branches LengthFilter caps the text at
        // editextWordMaxLength.
        if (!editextSupportEmoji){
            etContent.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(editextWordMaxLength)});
        }else{
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editextWordMaxLength)});
        }
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getHint() {
        return hint;
    }
    public void setHint(String hint) {
        this.hint = hint;
    }
    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * As a field initializer it is built before the constructor body calls init, so it already
     * exists when init installs it.
     */
    InputFilter emojiFilter = new InputFilter() {
        // A negated character class: find() succeeds as soon as the text holds any single
        // character missing from the listed set.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_"+",.?!:;\u2026~_\\-\"\"/@*+\'()<>{}/"+"[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642" + "#\u00A5\u00A3\u00A2\u20AC\"^`"+" \uFF0C\u3002\uFF1F\uFF01\uFF1A\uFF1B\u2026\u2026\uFF5E\u201C\u201D\u3001\u201C\uFF08\uFF09\u201D\u3001\uFF08\u2014\u2014\uFF09\u2018\u2019\uFF20\u2018\u00B7\u2019\uFF06\uFF0A\uFF03\u300A" + "\u300B\uFFE5\u300A\u3008\u3009\u300B\u3008\uFF04\u3009\uFF3B\uFF3D\uFFE1\uFF3B\uFF3D\uFF5B\uFF5D\uFF5B\uFF5D\uFFE0\u3010\u3011\u3010\u3011\uFF05" + "\u3016\u3017\u3016\u3017\uFF0F\u3014\u3015\u3014\u3015\uFF3C\u300E\u300F\u300E\u300F\uFF3E\u300C\u300D\u300C\u300D\uFF5C\uFE41\uFE42\uFF40\uFF0E" + "]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Scans the whole source sequence, not only start..end. Returning "" discards the
            // entire insertion and shows a toast, while null accepts it unchanged.
            Matcher matcher = pattern.matcher(source);
            if(matcher.find()){
                ZKXToastUtils.show("不支持输入表情");
                return "";
            }
            return null;
        }
    };
    /**
     * Resolves a colour resource id to an ARGB value through the stored context; used for the
     * attribute defaults.
     */
    private int getColor(int color) {
        return context.getResources().getColor(color);
    }

    /**
     * Receives the full current text after every change, deletions included.
     */
    public interface InputListener {
        void getContent(String content);
    }
}
