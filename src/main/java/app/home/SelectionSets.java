/*
 * Maps an integer id to a fixed, ordered list of integers: the constructor stores the id, and
 * items() picks the list by switching on it. Nothing changes after construction, so repeated calls
 * on one instance give lists with equal contents.
 */
package app.home;

import java.util.List;

import kotlin.collections.CollectionsKt;

/* Fixed index sets, one per id; ids without an own case share the default set. */
public final class SelectionSets {
  /**
   * Set once by the constructor. Any int is accepted; values outside 0 to 27 fall through to the
   * default list.
   */
  public final int id;

  public SelectionSets(int id) {
    this.id = id;
  }

  /**
   * Builds each list from a fresh array on every call. Several ids give equal lists: 0, 1, 5, 6
   * and 7 all give the same eleven values, and 9, 23 and 25 match the default. Editing one case
   * therefore changes only that id.
   */
  public final List<Integer> items() {
    switch (id) {
      case 0:
        return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19});
      case 1:
        return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19});
      case 2:
        return CollectionsKt.listOf(new Integer[]{12, 2, 11, 4, 8, 23});
      case 3:
        return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 23, 4, 8, 15, 19});
      case 4:
        return CollectionsKt.listOf(new Integer[]{2, 11, 4, 8, 15});
      case 5:
        return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19});
      case 6:
        return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19});
      case 7:
        return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19});
      case 8:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
      case 9:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
      case 10:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 18, 8, 15, 21});
      case 11:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
      case 12:
        return CollectionsKt.listOf(new Integer[]{2, 4, 8});
      case 13:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
      case 14:
        return CollectionsKt.listOf(new Integer[]{2, 4, 8, 15});
      case 15:
        return CollectionsKt.listOf(new Integer[]{5, 6, 2, 4, 7, 8, 15, 19});
      case 16:
        return CollectionsKt.listOf(new Integer[]{2, 4});
      case 17:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
      case 18:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 18, 21, 4, 8, 15});
      case 19:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 9});
      case 20:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
      case 21:
        // Has the same members as case 9 but in a different order (0, 14, 16 before 2, 20), so any
        // caller that depends on order sees a different list.
        return CollectionsKt.listOf(new Integer[]{0, 14, 16, 2, 20, 4, 8, 15});
      case 22:
        return CollectionsKt.listOf(new Integer[]{0, 14, 17, 16, 2, 20, 4, 8, 15});
      case 23:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
      case 24:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
      case 25:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
      case 26:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 18, 8, 15, 21, 22});
      case 27:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 18, 8, 15, 21});
      // Reached for negative ids and any id above 27; for example, id 40 gives 0, 2, 20, 14, 16,
      // 4, 8, 15.
      default:
        return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
    }
  }
}
