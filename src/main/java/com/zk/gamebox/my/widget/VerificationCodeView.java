/*
 * A six-box code entry built on a hidden EditText. Each piece of typed or pasted text is moved
 * into mStringBuffer, the EditText is emptied again, and the buffered characters are copied into
 * the TextViews, one each. The key listener intercepts delete presses, and onKeyDelete removes the
 * last buffered character. Each append or removal passes the whole buffer to the InputListener.
 * Only the two- and three-argument constructors inflate the layout; with the other constructors,
 * initView must be called before the view is used.
 */
package com.zk.gamebox.my.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zk.gamebox.my.R;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeView extends RelativeLayout {
    private EditText mEditText;
    private List<TextView> mTextViewList = new ArrayList<>();
    private StringBuffer mStringBuffer = new StringBuffer();
    /**
     * 验证码长度
     */
    private final int codeLength = 6;
    /**
     * Tracks the buffer length after each append and delete and marks where onKeyDelete removes
     * from; it starts at codeLength while the buffer is empty.
     */
    private int countInput = codeLength;
    private InputListener inputListener;
    private String TAG = "  ---- VerificationCodeView  ";


    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The layout must supply an EditText with id et and TextViews tv1 to tv6, which fill in that
     * order. Clearing the list first keeps it at six entries if this method runs again.
     */
    public void initView(Context context, int layoutID) {
        View.inflate(context, layoutID, this);
        mTextViewList.clear();
        mEditText = (EditText) findViewById(R.id.et);
        mTextViewList.add((TextView) findViewById(R.id.tv1));
        mTextViewList.add((TextView) findViewById(R.id.tv2));
        mTextViewList.add((TextView) findViewById(R.id.tv3));
        mTextViewList.add((TextView) findViewById(R.id.tv4));
        mTextViewList.add((TextView) findViewById(R.id.tv5));
        mTextViewList.add((TextView) findViewById(R.id.tv6));
        initEditText();
    }

    public void initView(Context context) {
        initView(context, R.layout.view_verification_code);
    }

    private void initEditText() {
        mEditText.setCursorVisible(false);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The setText("") calls below re-enter this method with an empty editable;
                // returning here stops that from looping.
                if (editable.toString().isEmpty()) {
                    return;
                }
                // Once all six boxes are filled, further input is thrown away.
                if (mStringBuffer.length() > codeLength - 1) {
                    mEditText.setText("");
                    return;
                }
                // Appends only what still fits: with "1234" buffered and "5678" pasted, min(4, 6 -
                // 4) = 2, so "56" is added and the rest is dropped.
                mStringBuffer.append(editable, 0, Math.min(editable.length(), codeLength - mStringBuffer.length()));
                countInput = mStringBuffer.length();
                mEditText.setText("");
                if (inputListener != null) {
                    inputListener.getContent(mStringBuffer.toString());
                }
                // Writes only the filled positions; boxes past the buffer length are blanked by
                // onKeyDelete or clearEditText.
                for (int i = 0; i < mStringBuffer.length(); i++) {
                    mTextViewList.get(i).setText("" + mStringBuffer.charAt(i));
                }
            }
        });
        mEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acting on ACTION_DOWN alone gives one removal per press, and returning true
                // consumes the event so the EditText does not handle it itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    onKeyDelete();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 处理删除事件
     */
    private boolean onKeyDelete() {
        // countInput reaches 0 only after the last character has been deleted; this branch just
        // resets it to codeLength and removes nothing.
        if (countInput == 0) {
            countInput = codeLength;
            return true;
        }

        // Removes the character at countInput - 1, the last one while countInput matches the
        // buffer length: with "123" buffered, delete(2, 3) leaves "12" and box index 2 is blanked.
        if (mStringBuffer.length() > 0) {
            mStringBuffer.delete(countInput - 1, countInput);
            countInput--;
            mTextViewList.get(mStringBuffer.length()).setText("");
            if (inputListener != null) {
                inputListener.getContent(mStringBuffer.toString());
            }
        }

        return false;
    }
    /**
     * Empties the buffer and all boxes without notifying the InputListener or changing countInput;
     * the next append sets countInput again.
     */
    public void clearEditText(){
        mStringBuffer.delete(0, mStringBuffer.length());
        for (TextView textView : mTextViewList){
            textView.setText("");
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    public interface InputListener {
        void getContent(String content);
    }
}
