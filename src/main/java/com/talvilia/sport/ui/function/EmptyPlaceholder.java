/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvilia.sport.ui.function;

public class EmptyPlaceholder {
}
