// Stand-in for the runtime's pairlist module, which has nothing to initialize here.
package solretro.runtime.Ieee;

import solretro.unspecified;

public class pairlist
{
   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] from) {
      return unspecified.unspecified;
   }
}
