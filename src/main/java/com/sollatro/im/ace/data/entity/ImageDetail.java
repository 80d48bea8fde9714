/*
 * Holds an image Uri with its width and height, both 0 until assigned.
 */
package com.sollatro.im.ace.data.entity;

import android.net.Uri;

public class ImageDetail {
    public int width = 0;
    public int height = 0;
    public Uri uri;
}
