// Stand-in for the JGL collections, which can't be had here: only what the view calls.
package com.objectspace.jgl;

import java.util.Enumeration;

public interface Sequence
{
  Enumeration elements();
}
