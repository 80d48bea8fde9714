/*
 * Bus event that can be sent. Each constructor passes its arguments to the matching BaseEvent one.
 * The with-methods change fields in place and return the same object so calls can be chained, and
 * post hands the object to the default greenrobot EventBus. A sender builds an event, chains
 * with-calls, then calls post.
 */
package com.sollatro.im.ace.bus;

import android.support.annotation.StringRes;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MainEvent extends BaseEvent {

	public MainEvent() {
		super();
	}

	public MainEvent(int code) {
		super(code);
	}

	public MainEvent(int code, Object data) {
		super(code, data);
	}

	public MainEvent(int code, String status, @StringRes int messageId) {
		super(code, status, messageId);
	}

	public MainEvent(int code, String status, String message) {
		super(code, status, message);
	}

	public MainEvent(int code, String status, String message, Object data) {
		super(code, status, message, data);
	}

	public MainEvent(int code, List<Object> items) {
		super(code, items);
	}

	public MainEvent(String type, int code) {
		super(type, code);
	}

	public MainEvent(String type, int code, Object data) {
		super(type, code, data);
	}

	public MainEvent(String type, int code, String status, String message) {
		super(type, code, status, message);
	}

	public MainEvent(String type, int code, String status, String message, Object data) {
		super(type, code, status, message, data);
	}

	public MainEvent(String type, int code, List<Object> items) {
		super(type, code, items);
	}

	/**
	 * Changes this instance rather than a copy, so changing an event after post also changes what
	 * any receiver that keeps it sees.
	 */
	public MainEvent withCode(int code) {
		this.code = code;
		return this;
	}

	public MainEvent withData(Object data) {
		this.data = data;
		return this;
	}

	public MainEvent withMessage(String message) {
		this.message = message;
		return this;
	}

	public MainEvent withStatus(String status) {
		this.status = status;
		return this;
	}

	public MainEvent withType(String type) {
		this.type = type;
		return this;
	}

	/**
	 * Uses the process-wide default bus, so only subscribers registered on EventBus.getDefault()
	 * receive it.
	 */
	public void post() {
		EventBus.getDefault().post(this);
	}
}
