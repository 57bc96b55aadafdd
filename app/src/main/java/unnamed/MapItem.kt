/*
 * Returns function applied to the list element at a given index.
 */
package unnamed

public class MapItem(private val function: Function1<Any, Any?>, private val list: List<Any>) : Function1<Int, Any?> {
   public override operator fun invoke(it: Int): Any? {
      return function(list.get(it));
   }
}
