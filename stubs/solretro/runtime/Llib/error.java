// Stand-in for the runtime's error module.
package solretro.runtime.Llib;

import solretro.unspecified;

public class error
{
   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] from) {
      return unspecified.unspecified;
   }

   // the type error, its message naming the procedure, the expected type and the value given
   public static Object BgL_typezd2errorzd2(final Object fname, final Object location, final byte[] proc, final byte[] type, final Object obj) {
      return new String(proc) + ": wrong type: " + new String(type) + " expected, " + obj + " given";
   }
}
