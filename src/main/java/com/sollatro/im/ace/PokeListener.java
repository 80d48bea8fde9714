package com.sollatro.im.ace;

import com.sollatro.im.ace.bus.MainEvent;

/**
 * Through which PokeService hands each result back to the screen or page that bound it, as the
 * centre posted it.
 */
public interface PokeListener {
	void onResult(MainEvent event);
}
