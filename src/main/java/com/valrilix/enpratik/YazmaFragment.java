/*
 * Builds one writing-test page from the "En" and "Tr" arguments: Tr is shown as the prompt, and a
 * text watcher compares each edit of the answer field with En. A right answer and CevabiGoster
 * both end the page through testiSonlandir, which reveals En and disables the field. The watcher
 * and harfAc both check that disabled state, so neither acts once the page has ended. Each view
 * creates its own speech engine, and dinle speaks only after a non-error init has set biSesVar;
 * onDestroy stops the engine and shuts it down.
 */
package com.valrilix.enpratik;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

/**
 * One page of the writing test: the meaning is the question and the user writes the English
 * word. The test of the word ends when it is written right or when its answer is shown.
 */
public class YazmaFragment extends Fragment {

    private String En = "";
    private String Tr = "";
    private EditText tbCevap;
    private TextView lblSonuc;
    private TextView lblCevap;
    /**
     * Stays false until onInit reports a status other than ERROR, so dinle is silent before the
     * engine is ready or when init fails.
     */
    private boolean biSesVar = false;
    private TextToSpeech t1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before Tr is shown and before the watcher compares against En.
        getExtra();
        View view = inflater.inflate(R.layout.fragment_yazma, container, false);
        ((TextView) view.findViewById(R.id.txtAnlam)).setText(Tr);
        lblSonuc = (TextView) view.findViewById(R.id.lblSonuc);
        lblCevap = (TextView) view.findViewById(R.id.lblCevap);

        tbCevap = (EditText) view.findViewById(R.id.tbCevap);
        tbCevap.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case and surrounding spaces do not count.
                if (tbCevap.isEnabled() && s.toString().trim().equalsIgnoreCase(En.trim())) {
                    lblSonuc.setText("Doğru!");
                    testiSonlandir();
                }
            }
        });

        //Text To Speech
        t1 = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    biSesVar = true;
                    // isLanguageAvailable returns a negative code when a language is missing, so
                    // English is tried as US, then UK, then plain English; if none is available,
                    // the engine keeps its default language.
                    if (t1.isLanguageAvailable(Locale.US) >= 0) {
                        t1.setLanguage(Locale.US);
                    } else if (t1.isLanguageAvailable(Locale.UK) >= 0) {
                        t1.setLanguage(Locale.UK);
                    } else if (t1.isLanguageAvailable(Locale.ENGLISH) >= 0) {
                        t1.setLanguage(Locale.ENGLISH);
                    }
                    // 1.0 is the normal value for both, so the word is spoken slightly higher and
                    // slower than normal.
                    t1.setPitch((float) 1.1);
                    t1.setSpeechRate((float) 0.8);
                }
            }
        });
        return view;
    }

    private void getExtra() {
        En = getArguments().getString("En");
        Tr = getArguments().getString("Tr");
    }

    public void dinle() {
        try {
            if (biSesVar) {
                // QUEUE_FLUSH drops any speech still queued, so repeated taps restart the word
                // instead of stacking up.
                t1.speak(En, TextToSpeech.QUEUE_FLUSH, null);
            }
        } catch (Exception e) {  }
    }

    /**
     * The hint: the field gets the start of En, one letter longer than the part already written
     * right.
     */
    public void harfAc() {
        if (!tbCevap.isEnabled()) return;
        String yazilan = tbCevap.getText().toString().toLowerCase(Locale.ENGLISH);
        String kelime = En.toLowerCase(Locale.ENGLISH);
        int dogruHarf = 0;
        // Counts the length of the common prefix, comparing in lower case. For example, with En
        // "House", "hoX" gives 2 and the field becomes "Hou", an empty field gives "H", and
        // "housey" gives 5.
        while (dogruHarf < yazilan.length() && dogruHarf < kelime.length() && yazilan.charAt(dogruHarf) == kelime.charAt(dogruHarf)) {
            dogruHarf++;
        }
        // min keeps the cut within En, so "housey" becomes "House". setText fires the watcher, so
        // a hint that completes the word ends the page as right.
        tbCevap.setText(En.substring(0, Math.min(dogruHarf + 1, En.length())));
        // Moves the cursor to the end, because setText resets it.
        tbCevap.setSelection(tbCevap.getText().length());
    }

    public void CevabiGoster() {
        ((YazmaActivity) getActivity()).cevapGosterildi();
        testiSonlandir();
    }

    /**
     * Shows the word and takes no more input.
     */
    public void testiSonlandir() {
        lblCevap.setText(En);
        tbCevap.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        if (t1 != null) {
            t1.stop();
            t1.shutdown();
        }
        super.onDestroy();
    }
}
