/*
 * Declares an empty public class in this package, with no members.
 */
package org.netbeans.lib.awtextra;

public class Dummy {}
