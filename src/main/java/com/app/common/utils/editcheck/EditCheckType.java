/*
 * Each constant checks one EditText and returns null when its text passes, otherwise the message
 * to show. PHONE and PASSWORD first apply the NORMAL blank check with the caller's nullmsg. They
 * then match the trimmed text against a pattern from ValidationType, using a built-in message when
 * illegalmsg is empty.
 */
package com.app.common.utils.editcheck;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.utils.ValidationType;

public enum EditCheckType {

    NORMAL {
        // Text that is blank after trimming fails; without a nullmsg the EditText's hint, if any,
        // becomes the message.
        @Override
        public String check(EditText editText, String nullmsg, String illegalmsg) {
            return editText.getText().toString().trim().length() == 0
                    ? (TextUtils.isEmpty(nullmsg) ? (editText.getHint() != null ? editText.getHint().toString() : "") : nullmsg)
                    : null;
        }
    },
    PHONE {
        @Override
        public String check(EditText editText, String nullmsg, String illegalmsg) {
            String nullResult = NORMAL.check(editText, nullmsg, null);
            // A blank field with no nullmsg and no hint gets "" from NORMAL, which counts as empty
            // here, so its trimmed text still goes on to the pattern match.
            if (TextUtils.isEmpty(nullResult)) {
                String phone = editText.getText().toString().trim();
                // String.matches needs the whole trimmed text to match the pattern.
                if (phone.matches(ValidationType.PHONE_NUMBER.getRule())) {
                    return null;
                }

                return TextUtils.isEmpty(illegalmsg) ? "请输入正确的手机号码" : illegalmsg;
            }

            return nullResult;
        }
    },
    PASSWORD {
        @Override
        public String check(EditText editText, String nullmsg, String illegalmsg) {
            String nullResult = NORMAL.check(editText, nullmsg, null);
            if (TextUtils.isEmpty(nullResult)) {
                String password = editText.getText().toString().trim();
                if (password.matches(ValidationType.PASSWORD.getRule())) {
                    return null;
                }

                return TextUtils.isEmpty(illegalmsg)
                        ? "密码必须包含字母、数字、字符中的两种及以上"
                        : illegalmsg;
            }

            return nullResult;
        }
    };

    /**
     * Contract for all constants: null means pass, and non-null is the prompt text.
     */
    public abstract String check(EditText editText, String nullmsg, String illegalmsg);
}
