/*
 * An AssertionError subtype, thrown here by FragmentResult when a switch meets an enum constant it
 * does not handle.
 */
package ru.vellanix.apps.khl.utils;

public class UnexpectedEnumValueError extends AssertionError {}
