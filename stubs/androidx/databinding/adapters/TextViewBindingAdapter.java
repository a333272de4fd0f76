// Stand-in for the data binding adapters' TextViewBindingAdapter (androidx.databinding.adapters,
// not served): what a binding calls to show a text in a TextView.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /** Shows the text unless the view already shows the same; null shows nothing. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (TextUtils.equals(text, old) || (text == null && old.length() == 0)) {
            return;
        }
        view.setText(text);
    }
}
