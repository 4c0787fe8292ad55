/*
 * Holds data-binding field ids. Only the catch-all id 0 is defined.
 */
package com.daldalor.tennis_app;

public class BR {
  public static final int _all = 0;
}
