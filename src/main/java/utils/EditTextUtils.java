/*
 * Masks password input by installing a PasswordTransformationMethod whose transformed text reports
 * the source's length and returns '*' at every index.
 */
package utils;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class EditTextUtils {

    /**
     * 密码显示为 *
     */
    public static void asteriskTransform(EditText editText) {
        editText.setTransformationMethod(new PasswordTransformationMethod() {
            @Override
            public CharSequence getTransformation(final CharSequence source, android.view.View view) {
                return new CharSequence() {
                    @Override
                    public int length() {
                        // The length is read from source on every call, so the mask follows edits
                        // to the wrapped text without being rebuilt.
                        return source.length();
                    }

                    @Override
                    public char charAt(int index) {
                        return '*';
                    }

                    @Override
                    public CharSequence subSequence(int start, int end) {
                        return source.subSequence(start, end);
                    }
                };
            }
        });
    }
}
