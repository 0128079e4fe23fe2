package com.welsavex.base;

/** The pro dialog of the blank editor; its dismissal reaches the activity's onDialogDismissed. */
public class ProFeatureDialog extends AboutDialog {
    public void show(FragmentHost host, String tag) {
        show(host.manager, tag);
    }
}
