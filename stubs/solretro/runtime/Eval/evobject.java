// Stand-in for the interpreter's class forms: it records each class whose form is registered.
package solretro.runtime.Eval;

import java.util.ArrayList;
import java.util.List;
import solretro.unspecified;

public class evobject
{
   public static final List<Object> instantiate = new ArrayList<>();

   public static final List<Object> duplicate = new ArrayList<>();

   public static final List<Object> withAccess = new ArrayList<>();

   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] from) {
      return unspecified.unspecified;
   }

   /**
    * Only appends the class to a list; the runtime's version instead makes the class's instantiate
    * form known to the interpreter.
    */
   public static Object BgL_evalzd2expandzd2instantiatez00(final Object klass) {
      instantiate.add(klass);
      return unspecified.unspecified;
   }

   public static Object BgL_evalzd2expandzd2duplicatez00(final Object klass) {
      duplicate.add(klass);
      return unspecified.unspecified;
   }

   public static Object BgL_evalzd2expandzd2withzd2accesszd2(final Object klass) {
      withAccess.add(klass);
      return unspecified.unspecified;
   }
}
