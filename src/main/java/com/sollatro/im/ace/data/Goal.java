/*
 * Holds one goal's fields, with int constants for its status. The constructor turns the literal
 * text "null" in tasks or memo into an empty string. The setters make no such change, so that
 * clean-up happens only at construction.
 */
package com.sollatro.im.ace.data;

public class Goal {
	/**
	 * These constants are plain static fields compared against status. BAN and HIDDEN share the
	 * value -1, so a status of -1 cannot tell those two apart.
	 */
	public static int DELETED = -2;
	public static int BAN = -1;
	public static int HIDDEN = -1;
	public static int NORMAL = 1;
	public static int FULL = 2;

	private String id;
	private String title;
	private String period;
	private String targets;
	/**
	 * Boxed Float, so expense can be null and will throw on unboxing if it is.
	 */
	private Float expense;
	private Float returns;
	private String tasks;
	private String memo;
	/**
	 * Expected to hold one of the constants above, but nothing here checks that.
	 */
	private int status;
	private int members;
	/**
	 * Stored as an int flag, with no range enforced here.
	 */
	private int ismember;
	private String currentTask;

	public String getCurrentTask() {
		return currentTask;
	}

	public void setCurrentTask(String currentTask) {
		this.currentTask = currentTask;
	}

	public Goal(String id, String title, String period, String targets,
			Float expense, Float returns, String tasks, String memo,
			int status, int members, int ismember, String currentTask) {
		this.id = id;
		this.title = title;
		this.period = period;
		this.targets = targets;
		this.expense = expense;
		this.returns = returns;
		// Only the exact four-letter string "null" is replaced, so a real null reference is kept
		// as null. For example, "null" becomes "" while "None" is stored unchanged.
		if ("null".equals(tasks)) {
			this.tasks = "";
		} else {
			this.tasks = tasks;
		}

		if ("null".equals(memo)) {
			this.memo = "";
		} else {
			this.memo = memo;
		}
		this.status = status;
		this.members = members;
		this.ismember = ismember;
		this.currentTask = currentTask;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getTargets() {
		return targets;
	}

	public void setTargets(String targets) {
		this.targets = targets;
	}

	public Float getExpense() {
		return expense;
	}

	public void setExpense(Float expense) {
		this.expense = expense;
	}

	public Float getReturns() {
		return returns;
	}

	public void setReturns(Float returns) {
		this.returns = returns;
	}

	public String getTasks() {
		return tasks;
	}

	/**
	 * Stores the value as given, without the "null" to empty conversion the constructor applies.
	 */
	public void setTasks(String tasks) {
		this.tasks = tasks;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getMembers() {
		return members;
	}

	public void setMembers(int members) {
		this.members = members;
	}

	public int getIsmember() {
		return ismember;
	}

	public void setIsmember(int ismember) {
		this.ismember = ismember;
	}
}
