// Stand-in for the JGL collections, which can't be had here: a growable list kept in order.
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Objects;

public class Array implements Sequence
{
  private final ArrayList<Object> items = new ArrayList<Object>();

  /**
   * JGL's add returns an Object, null when the item is added; this stub returns nothing.
   */
  public void add(Object item)
  {
    items.add(item);
  }

  public void pushBack(Object item)
  {
    items.add(item);
  }

  /** Drops every element equal to item and returns how many were dropped. */
  public int remove(Object item)
  {
    int before = items.size();
    items.removeIf(each -> Objects.equals(each, item));
    return before - items.size();
  }

  public int size()
  {
    return items.size();
  }

  public Enumeration elements()
  {
    return Collections.enumeration(items);
  }
}
