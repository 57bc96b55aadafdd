/*
 * Function object that ignores its argument and always yields null.
 */
package unnamed

public object ReturnNull : Function1<Any?, Void?> {
   public fun returnNull(it: Any?): Void? {
      return null;
   }

   public override operator fun invoke(it: Any?): Void? {
      return returnNull(it);
   }
}
