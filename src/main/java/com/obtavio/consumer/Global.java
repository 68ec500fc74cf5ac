package com.obtavio.consumer;

/**
 * Holds what the library takes from the application that uses it.
 */
public class Global {

	public static AppSpecific appSpecific = new AppSpecific();
}
