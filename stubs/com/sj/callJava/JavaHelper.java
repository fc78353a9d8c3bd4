package com.sj.callJava;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the native game's receiving side (the native game is not in this repository): the
 * Java layer hands the game its results through doAction; this prints and keeps each one.
 */
public class JavaHelper {
	private static final List<String[]> actions = new ArrayList<String[]>();

	public static void doAction(String action, String value) {
		System.out.println("doAction: " + action + " = " + value);
		synchronized (actions) {
			actions.add(new String[] {action, value});
		}
	}

	/** The actions handed over so far, each as {action, value}. */
	public static List<String[]> actions() {
		synchronized (actions) {
			return new ArrayList<String[]>(actions);
		}
	}

	public static void clear() {
		synchronized (actions) {
			actions.clear();
		}
	}
}
