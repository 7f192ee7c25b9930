// Stand-in for AndroidX Fragment (androidx.fragment:fragment), handing on to android.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import b.k.b.e;
import b.k.b.t;

/**
 * A framework fragment whose lifecycle callbacks run the short hooks (M, i0, g0, j0, T, R).
 * Activity results and permission results come back through the activity (b.k.b.e) to H and f0.
 */
public class Fragment extends android.app.Fragment {

    /** Hidden. */
    public boolean z;
    /** The fragment's view, set once created and null after it is destroyed. */
    public View H;
    /** Set by the hooks, as a mark that the base hook ran. */
    public boolean F;
    /** The inflater last handed out for this fragment. */
    public LayoutInflater O;
    /** The host, non-null while attached. */
    public t t_2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        t_2 = new t((e) getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        M(savedInstanceState);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return O = super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        H = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        i0();
    }

    @Override
    public void onResume() {
        super.onResume();
        g0();
    }

    @Override
    public void onStop() {
        super.onStop();
        j0();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        T();
        H = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        R();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        t_2 = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        z = hidden;
    }

    // onCreate
    public void M(Bundle savedInstanceState) {
        F = true;
    }

    // onDestroy
    public void R() {
        F = true;
    }

    // onDestroyView
    public void T() {
        F = true;
    }

    // onResume
    public void g0() {
        F = true;
    }

    // onStart
    public void i0() {
        F = true;
    }

    // onStop
    public void j0() {
        F = true;
    }

    /** Result of an activity started with H0. */
    public void H(int requestCode, int resultCode, Intent data) {
    }

    /** Result of a permission request made with q0. */
    public void f0(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Starts an activity whose result comes back to H. */
    public void H0(Intent intent, int requestCode) {
        host().n(this, intent, requestCode, null);
    }

    /** Requests permissions; the answer comes back to f0. */
    public void q0(String[] permissions, int requestCode) {
        host().requestPermissions(this, permissions, requestCode);
    }

    public void y0(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public LayoutInflater n0(Bundle savedInstanceState) {
        return onGetLayoutInflater(savedInstanceState);
    }

    public boolean C() {
        return isAdded();
    }

    public Context l() {
        return getContext();
    }

    public e i() {
        return (e) getActivity();
    }

    public Resources u() {
        return getResources();
    }

    public String z(int resId) {
        return getString(resId);
    }

    private t host() {
        if (t_2 == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return t_2;
    }
}
