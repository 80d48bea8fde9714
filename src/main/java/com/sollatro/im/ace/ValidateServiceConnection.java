/*
 * Links the validate-code fragment to its PokeService. On connection it stores the binder's
 * service in the fragment and installs a listener built from the fragment's activity, so results
 * reach that activity. Disconnection leaves the fragment's service reference untouched.
 */
package com.sollatro.im.ace;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound PokeService to RegValidatecodeFragment, and the service's results to
 * EntryActivity.
 */
class ValidateServiceConnection implements ServiceConnection {
    private final RegValidatecodeFragment fragment;

    ValidateServiceConnection(RegValidatecodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.pokeService = ((PokeService.PokeBinder) service).getService();
        fragment.pokeService.setListener(new EntryResultListener(fragment.activity));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
