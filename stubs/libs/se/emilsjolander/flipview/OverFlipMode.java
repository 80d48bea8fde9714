/* Stand-in for the FlipView library's OverFlipMode: how pulling past the first or last page
 * looks. */
package se.emilsjolander.flipview;

/**
 * Unlike the library's enum, this stub has no GLOW.
 */
public enum OverFlipMode {
    RUBBER_BAND
}
