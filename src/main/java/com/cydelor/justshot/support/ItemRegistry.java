/*
 * Holds a shared, mutable static list of items, each with an id and a rank, and finds one by the
 * string form of its integer id.
 */
package com.cydelor.justshot.support;

import java.util.ArrayList;
import java.util.List;

public class ItemRegistry {

  public static List<Item> items = new ArrayList<>();

  public static class Item {

    private int id;
    private int rank;

    public int getId() {
      return id;
    }

    public int getRank() {
      return rank;
    }
  }

  /**
   * Null or no match gives null, and the first match wins. For example, "7" finds id 7, but "07"
   * does not.
   */
  public static Item findById(String id) {
    if (id == null) {
      return null;
    }
    for (Item item : items) {
      if (id.equals(String.valueOf(item.getId()))) {
        return item;
      }
    }
    return null;
  }

}
