/*
 * Each connection serves one target, chosen by which constructor was used. On connect it stores
 * the bound service on that target and installs a result listener. SignActivity gets a
 * SignResultListener. For PwdGetcodeFragment, results go to its EntryActivity through an
 * EntryResultListener. A disconnect changes nothing.
 */
package com.sollatro.im.ace;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound PokeService to SignActivity or to PwdGetcodeFragment, and the service's results
 * to the screen.
 */
class PokeServiceConnection implements ServiceConnection {
    private SignActivity signActivity;
    private PwdGetcodeFragment getcodeFragment;

    PokeServiceConnection(SignActivity signActivity) {
        this.signActivity = signActivity;
    }

    PokeServiceConnection(PwdGetcodeFragment getcodeFragment) {
        this.getcodeFragment = getcodeFragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PokeService pokeService = ((PokeService.PokeBinder) service).getService();
        // The fragment constructor leaves signActivity null, so it takes the else branch, where
        // getcodeFragment must be set.
        if (signActivity != null) {
            signActivity.pokeService = pokeService;
            pokeService.setListener(new SignResultListener(signActivity));
        } else {
            getcodeFragment.pokeService = pokeService;
            pokeService.setListener(new EntryResultListener(getcodeFragment.entryActivity));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
