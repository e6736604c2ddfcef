/*
 * An abstract class with no members; it holds no state and no behaviour.
 */
package com.google.common.util.concurrent;

public abstract class y0_2 {
}
