/*
 * Routes PokeService results for the wizard in EntryActivity's container. onResult weighs the
 * event's code, its success flags and the type of page now shown. It then opens the main screen,
 * moves to the next step through next, shows a message, or lets the page's button work again
 * through enableButton. Each wizard step also needs its matching page to be shown; otherwise the
 * result falls to the last branch.
 */
package com.sollatro.im.ace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.ui.actvt.MainActvt;

/**
 * PokeService's results on EntryActivity's page: an answer moves the wizard on to its next page,
 * and signed in, the main screen opens; anything refused is shown and the page's button works
 * again.
 */
class EntryResultListener implements PokeListener {
    private final EntryActivity activity;

    EntryResultListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MainEvent event) {
        int code = event.getCode();
        // A result that arrives while the activity is closing is dropped, so no transaction or
        // toast is started on a finishing screen.
        if (activity.isFinishing()) {
            return;
        }
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.entry_container);
        // Branches are tried in order and the first match wins. 31002 and 31005 move on when the
        // event is not a failure, while the other steps need isSuccess.
        if (event.isSuccess() && (code == 31008 || code == 31011)) {
            activity.startActivity(new Intent(activity, MainActvt.class));
            activity.finish();
        } else if (!event.isFail() && code == 31002 && page instanceof RegisterFragment) {
            next(new RegValidatecodeFragment(), ((RegisterFragment) page).mobile, null);
        } else if (!event.isFail() && code == 31005 && page instanceof PwdGetcodeFragment) {
            next(new PwdValidatecodeFragment(), ((PwdGetcodeFragment) page).inputText, null);
        } else if (event.isSuccess() && code == 31003 && page instanceof RegValidatecodeFragment) {
            next(new RegInfoFragment(), ((RegValidatecodeFragment) page).mobile, null);
        } else if (event.isSuccess() && code == 31006 && page instanceof PwdValidatecodeFragment) {
            // Only the password flow passes the event's message on, as the set-password page's
            // "mcode" argument.
            next(new PwdSetpwdFragment(), ((PwdValidatecodeFragment) page).mobile, event.getMessage());
        } else if ((code == 31002 || code == 31005)
                && (page instanceof RegValidatecodeFragment || page instanceof PwdValidatecodeFragment)) {
            // a code asked again on a code page
            SMsg.show(SignResultListener.codeAnswer(event));
        } else if (event.isSuccess() && code == 31012) {
            SMsg.show("邮件已发送至您的邮箱, 请前往邮箱重置密码");
        } else {
            // Any other result re-enables the current page's button and shows the event's message.
            enableButton(page);
            SMsg.show(event.getMessage());
        }
    }

    /**
     * The new page gets mobile and mcode as arguments, replaces the container's page and goes on
     * the back stack, so Back returns to the previous step. commitAllowingStateLoss lets this go
     * through even after the activity's state was saved.
     */
    private void next(Fragment page, String mobile, String mcode) {
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("mcode", mcode);
        page.setArguments(args);
        FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
        t.replace(R.id.entry_container, page);
        t.addToBackStack(null);
        t.commitAllowingStateLoss();
    }

    private void enableButton(Fragment page) {
        // Six page types take false through their post methods; the login page's button is enabled
        // directly instead.
        if (page instanceof RegisterFragment) {
            ((RegisterFragment) page).postGetCodeEnabled(false);
        } else if (page instanceof RegValidatecodeFragment) {
            ((RegValidatecodeFragment) page).postValidateEnabled(false);
        } else if (page instanceof RegInfoFragment) {
            ((RegInfoFragment) page).postButtonEnabled(false);
        } else if (page instanceof PwdGetcodeFragment) {
            ((PwdGetcodeFragment) page).postButtonEnabled(false);
        } else if (page instanceof PwdValidatecodeFragment) {
            ((PwdValidatecodeFragment) page).postButtonEnabled(false);
        } else if (page instanceof PwdSetpwdFragment) {
            ((PwdSetpwdFragment) page).postButtonEnabled(false);
        } else if (page instanceof LoginFragment) {
            ((LoginFragment) page).submitButton.setEnabled(true);
        }
    }
}
