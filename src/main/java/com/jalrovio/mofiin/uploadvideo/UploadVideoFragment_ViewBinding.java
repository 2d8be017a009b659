/*
 * Connects UploadVideoFragment's fields and handlers to its inflated layout. Each required view is
 * looked up by id and assigned to the fragment, with click handlers on the thumbnail and tag
 * container and a text watcher on the title. The wired views and the watcher are kept so that
 * unbind can detach them and null every fragment field. After unbind the fragment's view fields
 * are null, which its own callbacks must allow for.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.tagview.InputTagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class UploadVideoFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Null after unbind; a second unbind call throws.
     */
    private UploadVideoFragment target;

    private View thumbView;
    private View titleView;
    private TextWatcher titleWatcher;
    private View tagContainerView;

    public UploadVideoFragment_ViewBinding(final UploadVideoFragment fragment, View source) {
        super(fragment, source);
        this.target = fragment;

        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that message.
        View thumbCandidate = Utils.findRequiredView(source, R.id.uploadVideoFragment_imgThumb,
                "field 'imgThumb' and method 'viewVideo'");
        fragment.imgThumb = Utils.castView(thumbCandidate, R.id.uploadVideoFragment_imgThumb,
                "field 'imgThumb'", SimpleDraweeView.class);
        thumbView = thumbCandidate;
        // Butter Knife's debouncing listener ignores further clicks until it is re-enabled on the
        // main looper, so a double tap starts playback once.
        thumbCandidate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.viewVideo();
            }
        });

        fragment.tvCharacterCount = Utils.findRequiredViewAsType(source, R.id.uploadVideoFragment_tvCharacterCount,
                "field 'tvCharacterCount'", TextView.class);

        View titleCandidate = Utils.findRequiredView(source, R.id.uploadVideoFragment_edtTitle,
                "field 'edtTitle' and method 'onNoteTextChanged'");
        fragment.edtTitle = Utils.castView(titleCandidate, R.id.uploadVideoFragment_edtTitle,
                "field 'edtTitle'", EditText.class);
        titleView = titleCandidate;
        // Only onTextChanged forwards, so the counter updates before the fragment's
        // afterTextChanged guard runs. If the guard reverts an edit, its setText fires this
        // watcher again and the count falls back to the restored length.
        titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onNoteTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) titleCandidate).addTextChangedListener(titleWatcher);

        fragment.edtTags = Utils.findRequiredViewAsType(source, R.id.uploadVideoFragment_edtTags,
                "field 'edtTags'", InputTagView.class);

        // The container view is kept only so that its click listener can be removed; the fragment
        // has no field for it.
        View tagContainerCandidate = Utils.findRequiredView(source, R.id.uploadVideoFragment_lnlTagContainer,
                "method 'requestFocusInputTagView'");
        tagContainerView = tagContainerCandidate;
        tagContainerCandidate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.requestFocusInputTagView();
            }
        });
    }

    @Override
    public void unbind() {
        UploadVideoFragment fragment = this.target;
        // target is the bound flag, so a second unbind fails loudly.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these drops the fragment's references to the destroyed views; setThumbBitmap
        // checks imgThumb for exactly this state.
        fragment.imgThumb = null;
        fragment.tvCharacterCount = null;
        fragment.edtTitle = null;
        fragment.edtTags = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the fragment.
        thumbView.setOnClickListener(null);
        thumbView = null;

        ((TextView) titleView).removeTextChangedListener(titleWatcher);
        titleWatcher = null;
        titleView = null;

        tagContainerView.setOnClickListener(null);
        tagContainerView = null;

        // The base bindings are released last.
        super.unbind();
    }
}
