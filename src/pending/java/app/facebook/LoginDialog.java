/*
 * Dialog created on a FragmentActivity with a fixed theme resource id that keeps a ViewLazyInit
 * owner. Back presses use Dialog's default handling.
 */
package app.facebook;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

public final class LoginDialog extends Dialog {

    public final ViewLazyInit owner;

    public LoginDialog(ViewLazyInit owner, FragmentActivity ownerActivity) {
        super(ownerActivity, 2131952799);
        this.owner = owner;
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
