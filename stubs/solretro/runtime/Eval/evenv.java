// Stand-in for the interpreter's global environment, where the interpreter looks names up.
package solretro.runtime.Eval;

import java.util.HashMap;
import java.util.Map;
import solretro.procedure;
import solretro.symbol;
import solretro.unspecified;

public class evenv
{
   public static final Map<symbol, procedure> primops = new HashMap<>();

   // each variable's procedure reads it by funcall0 and sets it by funcall1
   public static final Map<symbol, procedure> variables = new HashMap<>();

   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] from) {
      return unspecified.unspecified;
   }

   public static Object BgL_definezd2primopz12zc0(final symbol name, final procedure proc) {
      primops.put(name, proc);
      return unspecified.unspecified;
   }

   public static Object BgL_definezd2primopzd2refz12z12(final symbol name, final procedure accessor) {
      variables.put(name, accessor);
      return unspecified.unspecified;
   }
}
