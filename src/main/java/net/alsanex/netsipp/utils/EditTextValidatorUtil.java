/*
 * Validates form text fields and shows failures on the enclosing TextInputLayout. Each check
 * returns true when the field is invalid; it then sets an error string from resources and moves
 * focus to the field with the soft keyboard shown. A valid field has its error cleared.
 * getInstance creates the single instance lazily, and that instance holds no state.
 */
package net.alsanex.netsipp.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import net.alsanex.netsipp.R;

public class EditTextValidatorUtil {

    private static EditTextValidatorUtil instance;

    private EditTextValidatorUtil() {
    }

    public static EditTextValidatorUtil getInstance() {
        if (instance == null) {
            instance = new EditTextValidatorUtil();
        }
        return instance;
    }

    /**
     * Returns true when the trimmed text is empty, so input made only of whitespace counts as
     * empty.
     */
    public boolean isFormEmpty(Activity activity, TextInputLayout textInputLayout, EditText editText) {
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(activity.getString(R.string.empty_error));
            requestFocus(activity, editText);
            return true;
        }
        textInputLayout.setErrorEnabled(false);
        return false;
    }

    /**
     * Returns true on error: an account id must be all digits, and a name needs at least two
     * characters. Example: "12a" fails the id check. " a" passes the name check, because emptiness
     * uses the trimmed text while the length uses the untrimmed text.
     */
    public boolean isFormMatchPatternForAddAppAccount(Activity activity, TextInputLayout textInputLayout, EditText editText, boolean isForAccountId) {
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(activity.getString(R.string.empty_error));
            requestFocus(activity, editText);
            return true;
        }

        if (isForAccountId) {
            if (!isFieldNumeric(editText.getText().toString())) {
                textInputLayout.setError(activity.getString(R.string.error_not_numeric));
                requestFocus(activity, editText);
                return true;
            }
            textInputLayout.setErrorEnabled(false);
        } else {
            if (!(editText.getText().toString().length() >= 2)) {
                textInputLayout.setError(activity.getString(R.string.error_not_valid_name));
                requestFocus(activity, editText);
                return true;
            }
            textInputLayout.setErrorEnabled(false);
        }
        return false;
    }

    // Returns true when every character is a digit.
    private boolean isFieldNumeric(String text) {
        boolean isNumeric = true;
        // Each character is parsed on its own, and the first one that parseInt rejects returns
        // false. Characters Character.digit accepts, including non-ASCII Unicode digits, pass, and
        // an empty string returns true.
        for (char c : text.toCharArray()) {
            try {
                Integer.parseInt(c + "");
                isNumeric = true;
            } catch (Exception e) {
                return false;
            }
        }
        return isNumeric;
    }

    private void requestFocus(Activity activity, View view) {
        // The keyboard is forced visible only when focus actually moved to the view.
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
