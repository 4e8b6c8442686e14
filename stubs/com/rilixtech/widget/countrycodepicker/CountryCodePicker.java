// Stand-in for the CountryCodePicker widget (com.rilixtech.widget.countrycodepicker.CountryCodePicker): shows the
// selected country's calling code and checks the registered number field against it with libphonenumber.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * A plain TextView that shows the selection as text such as "US +1", with no flag and no
 * country-choosing dialog, unlike the library's widget, so here the country changes only through
 * setDefaultCountryUsingNameCodeAndApply.
 */
public class CountryCodePicker extends TextView {
    public interface PhoneNumberInputValidityListener {
        void onFinish(CountryCodePicker ccp, boolean isValid);
    }

    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private String nameCode = "US";
    private TextView numberView;
    private PhoneNumberInputValidityListener validityListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        showCountry();
    }

    /** Selects the country with this ISO 3166 code (any case); an unknown or empty code keeps the current one. */
    public void setDefaultCountryUsingNameCodeAndApply(String code) {
        if (code == null) return;
        String upper = code.toUpperCase(Locale.US);
        if (!util.getSupportedRegions().contains(upper)) return;
        nameCode = upper;
        showCountry();
        notifyValidity();
    }

    public void registerPhoneNumberTextView(TextView textView) {
        numberView = textView;
        textView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                notifyValidity();
            }
        });
        notifyValidity();
    }

    public void setPhoneNumberInputValidityListener(PhoneNumberInputValidityListener listener) {
        validityListener = listener;
    }

    public boolean isValid() {
        if (numberView == null) return false;
        try {
            return util.isValidNumberForRegion(util.parse(numberView.getText().toString(), nameCode), nameCode);
        } catch (NumberParseException e) {
            return false;
        }
    }

    public String getSelectedCountryNameCode() {
        return nameCode;
    }

    public String getSelectedCountryCode() {
        return String.valueOf(util.getCountryCodeForRegion(nameCode));
    }

    /** Calling code and national number, digits only, e.g. "821012345678" for "010-1234-5678" in KR. */
    public String getFullNumber() {
        String text = numberView == null ? "" : numberView.getText().toString();
        try {
            return util.format(util.parse(text, nameCode), PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
        } catch (NumberParseException e) {
            return getSelectedCountryCode() + text.replaceAll("[^0-9]", "");
        }
    }

    public String getFullNumberWithPlus() {
        return "+" + getFullNumber();
    }

    private void showCountry() {
        setText(nameCode + " +" + getSelectedCountryCode());
    }

    private void notifyValidity() {
        if (validityListener != null && numberView != null) validityListener.onFinish(this, isValid());
    }
}
