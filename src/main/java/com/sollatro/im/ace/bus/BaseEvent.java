/*
 * Holds one bus event: an int code, a status string, a message, one data object, a list of items
 * and a type string. Constructors fill the fields they take and leave the rest at their defaults,
 * and the is-methods read the status back ignoring case.
 */
package com.sollatro.im.ace.bus;

import android.support.annotation.StringRes;

import com.sollatro.im.ace.ui.app.DrawApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Event Bus Base.
 */
public class BaseEvent {
	/**
	 * Every field starts non-null, so an event from the no-arg constructor has code -1, empty
	 * message and type, a placeholder data object, an empty list and status "SUCCESS", which makes
	 * isSuccess true.
	 */
	protected int code = -1;
	protected Object data = new Object();
	protected String message = "";
	protected String status = "SUCCESS";
	protected String type = "";
	protected List<Object> items = new ArrayList<Object>();

	public BaseEvent() {
	}

	public BaseEvent(int code) {
		this.code = code;
	}

	public BaseEvent(int code, Object data) {
		this.code = code;
		this.data = data;
	}

	/**
	 * The string resource is looked up at once through the application instance, so this
	 * constructor can run only after that instance exists.
	 */
	public BaseEvent(int code, String status, @StringRes int messageId) {
		this(code, status, DrawApp.get().getString(messageId));
	}

	public BaseEvent(int code, String status, String message) {
		this.code = code;
		this.status = status;
		this.message = message;
	}

	public BaseEvent(int code, String status, String message, Object data) {
		this.code = code;
		this.status = status;
		this.message = message;
		this.data = data;
	}

	/**
	 * The list reference is stored as given, and getItems returns that same list.
	 */
	public BaseEvent(int code, List<Object> items) {
		this.code = code;
		this.items = items;
	}

	public BaseEvent(String type, int code) {
		this.type = type;
		this.code = code;
	}

	public BaseEvent(String type, int code, Object data) {
		this.type = type;
		this.code = code;
		this.data = data;
	}

	public BaseEvent(String type, int code, String status, String message) {
		this.type = type;
		this.code = code;
		this.status = status;
		this.message = message;
	}

	public BaseEvent(String type, int code, String status, String message, Object data) {
		this.type = type;
		this.code = code;
		this.status = status;
		this.message = message;
		this.data = data;
	}

	public BaseEvent(String type, int code, List<Object> items) {
		this.type = type;
		this.code = code;
		this.items = items;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setItems(List<Object> items) {
		this.items = items;
	}

	public boolean isSuccess() {
		return "SUCCESS".equalsIgnoreCase(status);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Broader than isSuccess: status "INTERVAL", any other text, or null gives true here but false
	 * from isSuccess.
	 */
	public boolean isNotFailed() {
		return !"FAIL".equalsIgnoreCase(status);
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isInterval() {
		return "INTERVAL".equalsIgnoreCase(status);
	}

	public boolean isFail() {
		return "FAIL".equalsIgnoreCase(status);
	}

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public List<Object> getItems() {
		return items;
	}
}
