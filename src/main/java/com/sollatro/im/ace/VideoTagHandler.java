/*
 * An Html.TagHandler that makes the text between a video opening tag and its closing tag
 * clickable. Tapping it starts an ACTION_VIEW intent with that text as a video URI.
 */
package com.sollatro.im.ace;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * &lt;video&gt;address&lt;/video&gt; in the content: the address becomes a link that plays it.
 */
class VideoTagHandler implements Html.TagHandler {
	final TaskActivity activity;
	/**
	 * Output length recorded when the opening tag is seen. The closing call spans from here to the
	 * current end of the output.
	 */
	private int start;

	VideoTagHandler(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (!tag.equalsIgnoreCase("video")) {
			return;
		}
		if (opening) {
			start = output.length();
			return;
		}
		// The text is trimmed so whitespace around the address does not end up in the URI.
		final String url = output.subSequence(start, output.length()).toString().trim();
		output.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/*");
				activity.startActivity(intent);
			}
		}, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
