/*
 * Declares an empty public class in this package, with no members.
 */
package org.jdesktop.layout;

public class Dummy {}
