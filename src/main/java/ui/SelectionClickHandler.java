package ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.pribenix.black_men_hairstyles.guide.MainActivityGuidePRIBENIX;

/**
 * The language dialog's Select button (index 5): applies the checked language's tag as the app's
 * locale, which AppCompat keeps across starts, and closes the dialog.
 */
public class SelectionClickHandler implements View.OnClickListener {
    public final RadioGroup radioGroup;
    public final Dialog dialog;

    public SelectionClickHandler(MainActivityGuidePRIBENIX activity, RadioGroup radioGroup, Dialog dialog, int index) {
        this.radioGroup = radioGroup;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String language = (String) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()).getTag();
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language));
        dialog.dismiss();
    }
}
