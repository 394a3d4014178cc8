/*
 * Base fragment that inflates its layout, runs the subclass's init on it, and opens other screens
 * with an optional bundle, using the host BasicActivity's entry animation. onAttachToContext is a
 * hook for subclasses.
 */
package com.dorvalia.common.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorvalia.common.BasicConstant;

/**
 * Inflates setLayoutId(), keeps the root for getRootView() and runs init() once the view exists.
 */
public abstract class BasicFragment extends Fragment {

    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    protected void onAttachToContext(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(setLayoutId(), container, false);
        // init runs before onCreateView returns, so getView() is still null there; use
        // getRootView().
        init();
        return rootView;
    }

    protected abstract int setLayoutId();

    protected abstract void init();

    protected View getRootView() {
        return rootView;
    }

    public void redirectTo(Class<?> cls) {
        redirectTo(cls, false, null);
    }

    public void redirectTo(Class<?> cls, boolean finish, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtra(BasicConstant.IntentKeysBase.BUNDLE, bundle);
        }
        startActivity(intent);
        if (getActivity() instanceof BasicActivity) {
            ((BasicActivity) getActivity()).setAnimationIn();
        }
        if (finish) {
            // finish closes the host activity, not just this fragment.
            getActivity().finish();
        }
    }
}
