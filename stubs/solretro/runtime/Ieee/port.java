// Stand-in for the runtime's port module.
package solretro.runtime.Ieee;

import solretro.input_port;
import solretro.unspecified;

public class port
{
   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] from) {
      return unspecified.unspecified;
   }

   public static input_port BgL_openzd2inputzd2stringz12z12(final byte[] s, final Object start, final Object end) {
      // Unlike the runtime, start and end are not range-checked.
      return new input_port(s, (Integer)start, (Integer)end);
   }
}
