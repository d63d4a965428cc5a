package com.zk.gamebox.home.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The text watcher callback the binding compiler emits for an afterTextChanged binding: hands the text on to
 * the binding with its callback id.
 */
public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
    final Listener mListener;
    final int mSourceId;

    public AfterTextChanged(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        mListener._internalCallbackAfterTextChanged(mSourceId, s);
    }

    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId, Editable s);
    }
}
