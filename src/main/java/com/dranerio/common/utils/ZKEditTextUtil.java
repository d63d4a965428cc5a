/*
 * Attaches text watchers to an EditText that pass each finished edit to a ZKOnResponse callback:
 * textChange sends the raw text to getContent, and isPhoneNumber sends a mobile-number check from
 * ZKStringUtil to isPhoneNumber. Both watchers extend one private adapter that leaves the two
 * earlier TextWatcher callbacks empty, so only afterTextChanged does work. Each call adds another
 * listener, and earlier ones stay attached.
 */
package com.dranerio.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ZKEditTextUtil {

    /** Reports the text to getContent after every edit. */
    public static void textChange(EditText editText, ZKOnResponse<String> response) {
        editText.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                response.getContent(s.toString());
            }
        });
    }

    /** Reports to isPhoneNumber after every edit whether the trimmed text is a mobile number. */
    public static void isPhoneNumber(EditText editText, ZKOnResponse<String> response) {
        editText.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before matching, so " 13812345678 " counts as a phone
                // number; the pattern needs exactly 11 digits, starting with 1 and then 3 to 9.
                response.isPhoneNumber(ZKStringUtil.isPhone(s.toString().trim()));
            }
        });
    }

    /**
     * Subclasses only have to supply afterTextChanged.
     */
    private abstract static class AfterTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
