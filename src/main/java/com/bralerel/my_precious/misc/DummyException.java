/*
 * Declares a checked exception type with no members of its own.
 */
package com.bralerel.my_precious.misc;

public class DummyException extends Exception {
}
