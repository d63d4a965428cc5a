package com.luck.picture.lib.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义字体加粗TextView
 *
 */
public class FakeBoldTextView extends AppCompatTextView {

    private int mViewWidth;

    private int mLineY;

    public FakeBoldTextView(Context context) {
        this(context, null);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        TextPaint tp = getPaint();
        // Fake bold thickens the glyph strokes on the paint, so the text looks bold with any
        // typeface.
        tp.setFakeBoldText(true);
    }

    /**
     * Every setText call goes through the truncating version, including the one made by the
     * TextView constructor. The buffer type passed in is ignored.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        //"【"  "】" 之间最多显示 8 个字符
        setText(text, "【", "】", 8);
    }

    /**
     * 限制两个指定字符之间显示的字数
     * 两个指定字符之间的字数超过 showSumCount 时，只显示前 showSumCount 个并加上...
     * 其余部分正常显示
     *
     * @param text         内容
     * @param key1         起始字符
     * @param key2         结束字符
     * @param showSumCount 显示字符的最大数
     */
    public void setText(CharSequence text, String key1, String key2, int showSumCount) {
        // A null text is treated as empty.
        if (text == null) {
            text = "";
        }
        //关键字在  内容中是否存在
        if (text.toString().contains(key1) && text.toString().contains(key2)
                && text.toString().lastIndexOf(key2) >= text.toString().indexOf(key1)) {
            int one = text.toString().indexOf(key1);
            // Uses the first key1 and the last key2. A last key2 before the first key1 leaves the
            // text as it is (the else branch).
            int two = text.toString().lastIndexOf(key2);
//            两个字符中间的字数相差过多，则我们显示字符中间的0到showSumCount字数
            String head = "";
            String center;
            String last;
            if (one > 0) {
                head = text.subSequence(0, one).toString();
            }
            // Example: "ab【0123456789】c" gives one = 2 and two = 13. Since 11 > 9, the result is
            // "ab【01234567...】c", with 8 characters kept after "【".
            if ((two - one) > showSumCount + 1) {
                center = text.subSequence(one, one + showSumCount + 1)+"...";
            } else {
                center = text.subSequence(one, two).toString();
            }
            last = text.subSequence(two, text.length()).toString();
            String tempString = head + center + last;
            String str = tempString.substring(0, tempString.length());
            super.setText(str, TextView.BufferType.NORMAL);

        } else {
            super.setText(text, TextView.BufferType.NORMAL);
        }


    }
}
